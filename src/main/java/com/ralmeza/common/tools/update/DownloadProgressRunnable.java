/*
 * Shows the downloaded and total sizes, formatted by the updater, in the download dialog while it
 * is still showing; 1536 of 5,242,880 bytes reads 下载进度1.50K/5.00M.
 */
package com.ralmeza.common.tools.update;

class DownloadProgressRunnable implements Runnable {

    final DownloadProgressListener owner;
    final long downloaded;
    final long total;

    DownloadProgressRunnable(DownloadProgressListener owner, long downloaded, long total) {
        this.owner = owner;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        if (owner.dialog.isShowing()) {
            owner.dialog.setContentText("下载进度" + owner.updater.formatSize(downloaded) + "/" + owner.updater.formatSize(total));
        }
    }
}

/*
 * Bridges download callbacks, which may arrive on a background thread, to the updater's Handler,
 * so each change to the progress dialog runs on the Handler's thread as one Runnable per callback.
 */
package com.ralmeza.common.tools.update;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DownloadProgressListener implements ApkDownloadThread.DownloadListener {

    final SweetAlertDialog dialog;
    final AppUpdater updater;
    final Activity activity;

    DownloadProgressListener(AppUpdater updater, SweetAlertDialog dialog, Activity activity) {
        this.updater = updater;
        this.dialog = dialog;
        this.activity = activity;
    }


    @Override
    public void onError(String message) {
        updater.handler.post(new DownloadErrorRunnable(this,message));
    }

    @Override
    public void onProgress(long downloaded, long total) {
        updater.handler.post(new DownloadProgressRunnable(this, downloaded, total));
    }

    @Override
    public void onFinished(final String apkPath) {
        // The path is passed on unchanged to DownloadFinishedRunnable.
        updater.handler.post(new DownloadFinishedRunnable(this, apkPath));
    }
}

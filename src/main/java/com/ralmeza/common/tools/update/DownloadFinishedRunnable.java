/*
 * Runs once an APK has been downloaded. It reads the dialog and activity of its
 * DownloadProgressListener, closes that dialog if it is still up, and asks the system to view the
 * file at apkPath as an Android package.
 */
package com.ralmeza.common.tools.update;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Closes the progress dialog and hands the downloaded APK to the system installer.
 */
class DownloadFinishedRunnable implements Runnable {

    final DownloadProgressListener owner;
    final String apkPath;

    DownloadFinishedRunnable(DownloadProgressListener owner, String apkPath) {
        this.owner = owner;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        // The dialog is checked first because it may already have been closed.
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is what lets the installer claim the intent.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
    }
}

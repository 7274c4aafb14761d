/*
 * Runs on the updater's Handler to close the download dialog and show the error as a toast through
 * the application-wide context.
 */
package com.ralmeza.common.tools.update;

import android.widget.Toast;

import com.ralmeza.common.config.AppConfig;

class DownloadErrorRunnable implements Runnable {

    final DownloadProgressListener owner;
    final String message;

    DownloadErrorRunnable(DownloadProgressListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // If the dialog was already closed, for example by a tap outside it, neither step happens.
        if (owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            Toast.makeText(AppConfig.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

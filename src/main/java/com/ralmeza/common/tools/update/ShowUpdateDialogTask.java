/*
 * Posted to the updater's Handler when a newer version is found, and shows the update dialog with
 * the server's description if the activity is still alive and not finishing.
 */
package com.ralmeza.common.tools.update;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShowUpdateDialogTask implements Runnable {

    final VersionResultHandler handler;
    final AppVersion version;

    ShowUpdateDialogTask(VersionResultHandler handler, AppVersion appVersion) {
        this.handler = handler;
        this.version = appVersion;
    }

    @Override
    public void run() {
        Activity activity = handler.owner.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // A non-forced version also gets a 下次再说 cancel button; a forced one gets only the
            // confirm button, with its own listener class.
            if (version.force == false) {
                SweetAlertDialog sDialog = new SweetAlertDialog(activity)
                        .setTitleText("版本更新")
                        .setConfirmText("立刻更新")
                        .setCancelText("下次再说")
                        .setContentText(version.desc)
                        .setConfirmClickListener(new UpdateNowClickListener(this));
                sDialog.show();
            } else {
                SweetAlertDialog sDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("版本更新")
                        .setConfirmText("立刻更新")
                        .setContentText(version.desc)
                        .setConfirmClickListener(new ForcedUpdateClickListener(this));
                sDialog.show();
            }
        }
    }
}

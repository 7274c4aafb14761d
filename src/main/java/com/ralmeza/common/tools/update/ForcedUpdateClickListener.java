/*
 * Confirm button of the forced update dialog: starts the download and progress dialog for the
 * stored version, without dismissing this dialog.
 */
package com.ralmeza.common.tools.update;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ForcedUpdateClickListener implements SweetAlertDialog.OnSweetClickListener {

    final ShowUpdateDialogTask task;

    ForcedUpdateClickListener(ShowUpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        task.handler.owner.startDownload(task.version);
    }
}

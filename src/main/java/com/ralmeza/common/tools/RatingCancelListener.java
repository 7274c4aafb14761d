/*
 * Handles the refusal button of the rating dialog: the owner's cancel hook runs first, then the
 * dialog is dismissed.
 */
package com.ralmeza.common.tools;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RatingCancelListener implements SweetAlertDialog.OnSweetClickListener {

    final AppRatingPrompt owner;

    RatingCancelListener(AppRatingPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        owner.onRatingCancelled();
        owner.ratingDialog.dismiss();
    }
}

package com.ralmeza.common.tools;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RatingConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final AppRatingPrompt owner;

    RatingConfirmListener(AppRatingPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + owner.context.getPackageName()));
            owner.context.startActivity(intent);
        } catch (Exception ex) {
            owner.marketMissingDialog.show();
        }
        // Runs whether or not the store opened; the rating dialog is not dismissed here.
        owner.onRatingConfirmed();
    }
}

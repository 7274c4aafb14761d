/*
 * Asks the user for an app-store rating through a dialog built once in the constructor, along with
 * an error dialog for when no market app can open the store link. Subclasses decide when to ask
 * through shouldShowRating and react through the confirm and cancel hooks, which the two listener
 * classes call.
 */
package com.ralmeza.common.tools;

import android.content.Context;

import com.ralmeza.common.AppConfig;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 应用市场好评提示
 */
public abstract class AppRatingPrompt {

    SweetAlertDialog ratingDialog;
    SweetAlertDialog marketMissingDialog;
    Context context;

    protected abstract boolean shouldShowRating();

    protected abstract void onRatingConfirmed();

    protected abstract void onRatingCancelled();

    protected abstract void onInit();

    public AppRatingPrompt(Context context) {
        this.context = context;
        this.ratingDialog = new SweetAlertDialog(this.context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("收集资料不容易")
                .setContentText("给个好评吧！|".replace("|", "\n"))
                .setConfirmText("   去好评   ")
                .setCancelText("  残忍拒绝  ")
                .setCustomImage(AppConfig.getNiceCommentIcon())
                .setConfirmClickListener(new RatingConfirmListener(this))
                .setCancelClickListener(new RatingCancelListener(this));
        this.ratingDialog.setCanceledOnTouchOutside(false);

        this.marketMissingDialog = new SweetAlertDialog(this.context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("糟糕")
                .setContentText("没有发现应用市场，请检查是否安装了应用市场！")
                .setConfirmText("知道了");

        // onInit runs from this constructor after both dialogs exist, so subclass field
        // initializers have not run yet when it executes.
        onInit();
    }

    public void showRatingIfNeeded() {
        if (shouldShowRating()) {
            this.ratingDialog.show();
        }
    }
}

package com.brirenix.boringcore.media;

import android.widget.PopupWindow;

import com.ralmeza.common.ui.view.SharePopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final VideoBridge owner;

    final SharePopupWindow callback;

    /**
     * Closing the popup hands back to the share popup so it can restore the window alpha.
     */
    PopupDismissListener(VideoBridge vContainer, SharePopupWindow comment) {
        owner = vContainer;
        callback = comment;
    }

    @Override
    public void onDismiss() {
        callback.restoreWindowAlpha();
    }

}

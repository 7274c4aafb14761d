/*
 * When the popup closes, this listener asks the share popup it was built with to restore the
 * window alpha; it also keeps the owning video bridge.
 */
package com.brirenix.boringcore.media;

import android.widget.PopupWindow;

import com.ralmeza.common.ui.view.SharePopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final VideoBridge owner;

    final SharePopupWindow popup;

    PopupDismissListener(VideoBridge owner, SharePopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.restoreWindowAlpha();
    }

}

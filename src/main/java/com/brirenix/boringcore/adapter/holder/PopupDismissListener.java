/*
 * Restores the window alpha whenever the share popup is dismissed, whether by a share listener or
 * any other way.
 */
package com.brirenix.boringcore.adapter.holder;

import android.widget.PopupWindow;

import com.ralmeza.common.ui.view.SharePopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MoreClickListener parent;
    final SharePopupWindow popup;

    PopupDismissListener(MoreClickListener parent, SharePopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.restoreWindowAlpha();
    }
}

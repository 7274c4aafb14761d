/*
 * Click handler that closes the given share popup and then puts its host window's alpha back to
 * fully opaque.
 */
package com.ralmeza.common.ui.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SharePopupWindow popup;

    DismissClickListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        popup.restoreWindowAlpha();
    }
}

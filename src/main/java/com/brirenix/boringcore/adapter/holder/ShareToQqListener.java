package com.brirenix.boringcore.adapter.holder;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToQqListener implements View.OnClickListener {
    final MoreClickListener parent;
    final SharePopupWindow popup;

    ShareToQqListener(MoreClickListener parent, SharePopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Shares without a bitmap, so getShareBitmap is not called; the popup closes after the
        // call returns.
        WuliaoShareUtil.shareToQq(parent.holder.item, parent.holder.shareTarget, this);
        popup.dismiss();
    }
}

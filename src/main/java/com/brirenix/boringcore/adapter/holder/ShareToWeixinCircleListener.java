package com.brirenix.boringcore.adapter.holder;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToWeixinCircleListener implements View.OnClickListener {
    final MoreClickListener parent;
    final SharePopupWindow popup;

    ShareToWeixinCircleListener(MoreClickListener parent, SharePopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Shares to Weixin Circle with the share bitmap, passing this listener along with the
        // item and share target.
        WuliaoShareUtil.shareToWeixinCircle(parent.holder.item, parent.holder.getShareBitmap(), parent.holder.shareTarget, this);
        popup.dismiss();
    }
}

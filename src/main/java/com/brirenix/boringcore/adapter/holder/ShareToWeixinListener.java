package com.brirenix.boringcore.adapter.holder;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToWeixinListener implements View.OnClickListener {
    final MoreClickListener parent;
    final SharePopupWindow popup;

    ShareToWeixinListener(MoreClickListener parent, SharePopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Shares with the holder's share bitmap, which getShareBitmap builds again on every
        // click; the popup closes after the call returns.
        WuliaoShareUtil.shareToWeixin(parent.holder.item, parent.holder.getShareBitmap(), parent.holder.shareTarget, this);
        popup.dismiss();
    }
}

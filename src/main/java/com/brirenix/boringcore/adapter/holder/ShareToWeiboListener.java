package com.brirenix.boringcore.adapter.holder;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToWeiboListener implements View.OnClickListener {
    final MoreClickListener parent;
    final SharePopupWindow popup;

    ShareToWeiboListener(MoreClickListener parent, SharePopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Shares to Weibo with the share bitmap, built again by getShareBitmap on each click;
        // the popup closes afterwards.
        WuliaoShareUtil.shareToWeibo(parent.holder.item, parent.holder.getShareBitmap(), parent.holder.shareTarget, this);
        popup.dismiss();
    }
}

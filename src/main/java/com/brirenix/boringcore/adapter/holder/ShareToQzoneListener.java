package com.brirenix.boringcore.adapter.holder;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToQzoneListener implements View.OnClickListener {
    final MoreClickListener parent;
    final SharePopupWindow popup;

    ShareToQzoneListener(MoreClickListener parent, SharePopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Like the QQ share but via shareToQzone; no share bitmap is built for
        // this path.
        WuliaoShareUtil.shareToQzone(parent.holder.item, parent.holder.shareTarget, this);
        popup.dismiss();
    }
}

package com.brirenix.boringcore.media;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

/**
 * Uses shareToWeixinCircle with the mask bitmap captured when the popup opened, then dismisses
 * the popup.
 */
class ShareToWeixinCircleListener implements View.OnClickListener {

	final VideoBridge owner;
	final SharePopupWindow dialog;
	ShareToWeixinCircleListener(VideoBridge owner, SharePopupWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		WuliaoShareUtil.shareToWeixinCircle(owner.item, owner.maskBitmap, owner.shareHelper, this);
		dialog.dismiss();
	}
}

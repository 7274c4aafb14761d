package com.brirenix.boringcore.media;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

/**
 * Calls shareToWeibo with the mask bitmap captured in showShareDialog, then dismisses the popup.
 */
class ShareToWeiboListener implements View.OnClickListener {

	final VideoBridge owner;
	final SharePopupWindow dialog;
	ShareToWeiboListener(VideoBridge owner, SharePopupWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		WuliaoShareUtil.shareToWeibo(owner.item, owner.maskBitmap, owner.shareHelper, this);
		dialog.dismiss();
	}
}

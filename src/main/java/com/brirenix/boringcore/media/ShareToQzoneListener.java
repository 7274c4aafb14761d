package com.brirenix.boringcore.media;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

/**
 * Uses the shareToQzone variant without an image, and dismisses the popup after the
 * share call returns.
 */
class ShareToQzoneListener implements View.OnClickListener {

	final VideoBridge owner;
	final SharePopupWindow dialog;
	ShareToQzoneListener(VideoBridge owner, SharePopupWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		WuliaoShareUtil.shareToQzone(owner.item, owner.shareHelper, this);
		dialog.dismiss();
	}
}

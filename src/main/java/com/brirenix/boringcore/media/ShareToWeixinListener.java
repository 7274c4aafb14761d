/*
 * Shares the bridge's item with the mask bitmap captured when the share popup opened, using the
 * share helper and passing itself to the share call, then dismisses the popup.
 */
package com.brirenix.boringcore.media;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToWeixinListener implements View.OnClickListener {

	final VideoBridge owner;
	final SharePopupWindow dialog;
	ShareToWeixinListener(VideoBridge owner, SharePopupWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		WuliaoShareUtil.shareToWeixin(owner.item, owner.maskBitmap, owner.shareHelper, this);
		dialog.dismiss();
	}
}

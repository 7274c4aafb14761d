/*
 * Shares the bridge's item to QQ through its share helper, passing itself to the share call, then
 * dismisses the share popup; unlike the image targets it passes no mask bitmap.
 */
package com.brirenix.boringcore.media;

import android.view.View;

import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.ui.view.SharePopupWindow;

class ShareToQqListener implements View.OnClickListener {

	final VideoBridge owner;
	final SharePopupWindow dialog;
	ShareToQqListener(VideoBridge owner, SharePopupWindow dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		WuliaoShareUtil.shareToQq(owner.item, owner.shareHelper, this);
		dialog.dismiss();
	}
}

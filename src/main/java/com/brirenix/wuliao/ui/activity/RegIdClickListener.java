/*
 * Click handler that takes the string returned by c.g for the application context and passes it to
 * the ShareTarget's sendToComputer.
 */
package com.brirenix.wuliao.ui.activity;

import android.view.View;

import com.brirenix.wuliao.app.MyApplication;
import com.ralmeza.common.share.ShareTarget;
import com.xiaomi.mipush.sdk.c;

class RegIdClickListener implements View.OnClickListener {
	final WuliaoMainActivity activity;
	final ShareTarget helper;

	RegIdClickListener(WuliaoMainActivity activity, ShareTarget helper) {
		this.activity = activity;
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		String regId = c.g(MyApplication
				.getInstance().getApplicationContext());
		helper.sendToComputer(regId);
	}
}

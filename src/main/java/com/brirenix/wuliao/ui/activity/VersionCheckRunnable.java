/*
 * Posted on each main-screen resume. It builds a new VersionUpdateChecker for the activity and
 * runs its check.
 */
package com.brirenix.wuliao.ui.activity;

import com.brirenix.wuliao.prompt.VersionUpdateChecker;

class VersionCheckRunnable implements Runnable {
	final WuliaoMainActivity activity;
	VersionCheckRunnable(WuliaoMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		new VersionUpdateChecker(activity).check();
	}
}

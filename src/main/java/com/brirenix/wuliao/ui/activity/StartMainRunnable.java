/*
 * Runs on the welcome screen's handler after the delay. It refreshes the Umeng online
 * configuration, then launches WuliaoMainActivity.
 */
package com.brirenix.wuliao.ui.activity;

import com.umeng.analytics.MobclickAgent;

class StartMainRunnable implements Runnable {
	final DelayedStartThread thread;
	StartMainRunnable(DelayedStartThread thread){
		this.thread = thread;
	}

	@Override
	public void run() {
		MobclickAgent.updateOnlineConfig(thread.activity);
		thread.activity.launchActivity(WuliaoMainActivity.class);
	}
	
}

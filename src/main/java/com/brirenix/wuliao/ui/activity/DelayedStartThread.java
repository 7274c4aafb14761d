/*
 * Background thread that immediately posts StartMainRunnable to the welcome screen's handler,
 * delayed 1500 ms.
 */
package com.brirenix.wuliao.ui.activity;

class DelayedStartThread extends Thread {
	final WelcomeActivity activity;
	
	DelayedStartThread(WelcomeActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(new StartMainRunnable(this),1500);
	}
	
}

/*
 * Runnable posted to the UI thread by ShareDispatcher when a share agent is not set up; it starts
 * the configured target activity and then finishes the current one.
 */
package com.ralmeza.common.share;

import android.content.Intent;

import com.ralmeza.common.config.AppConfig;

class LaunchActivityTask implements Runnable {
	
	final ShareDispatcher dispatcher;

	LaunchActivityTask(final ShareDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.dispatcher.activity, AppConfig.getInstance().getTargetClass());
		this.dispatcher.activity.startActivity(intent);
		this.dispatcher.activity.finish();
	}
	
}

/*
 * Posted five seconds after each main-screen resume. It calls niceDialogHelper.tryShow() only
 * while the activity is still referenced and not finishing.
 */
package com.brirenix.wuliao.ui.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

class RatingPromptRunnable implements Runnable {
	final WuliaoMainActivity activity;
	WeakReference<Activity> activityRef;
	RatingPromptRunnable(WuliaoMainActivity activity) {
		this.activity = activity;
		activityRef = new WeakReference<Activity>(this.activity);
	}

	@Override
	public void run() {
    	if(activityRef.get() != null && !activityRef.get().isFinishing()){
    		activity.niceDialogHelper.tryShow();
    	}
	}
	
}

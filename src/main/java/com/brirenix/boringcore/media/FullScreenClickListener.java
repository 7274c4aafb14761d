/*
 * Handles the full-screen button according to orientation: in landscape it ends playback through
 * the listener, if any, and finishes the activity; in any other orientation it asks the listener
 * to toggle full-screen mode.
 */
package com.brirenix.boringcore.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

class FullScreenClickListener implements View.OnClickListener {

	final SmallVideoView view;
	FullScreenClickListener(SmallVideoView v) {
		view = v;
	}

    @Override
	public void onClick(View view) {
		if(this.view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(this.view.videoViewListener != null) {
				this.view.videoViewListener.exitPlayback();
			}
			((Activity)this.view.getContext()).finish();
		}
		else {
			if (this.view.videoViewListener != null) {
				this.view.videoViewListener.toggleFullScreen();
			}
		}
	}
}

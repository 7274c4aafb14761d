/*
 * Restarts the view's overlay hide timer on each click, then asks the listener, if any, to pause
 * the player.
 */
package com.brirenix.boringcore.media;

import android.view.View;

class PausePlayClickListener implements View.OnClickListener {

	PausePlayClickListener(SmallVideoView view) {
		this.view = view;
	}
	@Override
	public void onClick(View view) {
		this.view.hideHandler.restartHideTimer();
		
		if(this.view.videoViewListener != null) {
			this.view.videoViewListener.pausePlayer();
		}
	}
	final SmallVideoView view;
}

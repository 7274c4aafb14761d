/*
 * On click, restarts the video view's overlay hide timer and, when a listener is set, asks it to
 * pause the player.
 */
package com.brirenix.boringcore.media;

import android.view.View;

class ControlBarClickListener implements View.OnClickListener {

	final SmallVideoView view;
	ControlBarClickListener(SmallVideoView v) {
		view = v;
	}

    @Override
	public void onClick(View view) {
		this.view.hideHandler.restartHideTimer();

		if(this.view.videoViewListener != null) {
			this.view.videoViewListener.pausePlayer();
		}
	}
}

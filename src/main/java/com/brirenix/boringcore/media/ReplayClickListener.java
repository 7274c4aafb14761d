/*
 * Forwards a click to the view's listener, if one is set, as a request to replay the video.
 */
package com.brirenix.boringcore.media;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {

	final SmallVideoView view;
	ReplayClickListener(SmallVideoView v) {
		view = v;
	}

    @Override
	public void onClick(View view) {
		if(this.view.videoViewListener != null) {
			this.view.videoViewListener.replayVideo();
		}
	}
}

/*
 * Starts playback through the view's listener on click and, only when a listener exists, records a
 * click_video_play analytics event with the clicked view's context.
 */
package com.brirenix.boringcore.media;

import android.view.View;

import com.ralmeza.common.analytics.EventStats;

class PlayClickListener implements View.OnClickListener {

	final SmallVideoView view;
	PlayClickListener(SmallVideoView v) {
		view = v;
	}

	@Override
	public void onClick(View view) {
		if(this.view.videoViewListener != null) {
			this.view.videoViewListener.startPlayer();
			EventStats.trackEvent(view.getContext(), "click_video_play");
		}
	}
}

/*
 * Forwards a click to the view's listener, if one is set, as a request to retry playback.
 */
package com.brirenix.boringcore.media;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final SmallVideoView view;
	RetryClickListener(SmallVideoView v) {
		view = v;
	}

    @Override
	public void onClick(View view) {
		if(this.view.videoViewListener != null) {
			this.view.videoViewListener.retryPlayback();
		}
	}
}

/*
 * Forwards a click to the view's listener, if one is set, as a request to open the share dialog.
 */
package com.brirenix.boringcore.media;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final SmallVideoView view;
	ShareClickListener(SmallVideoView v) {
		view = v;
	}

	@Override
	public void onClick(View view) {
		if(this.view.videoViewListener != null) {
			this.view.videoViewListener.showShareDialog();
		}
	}
}

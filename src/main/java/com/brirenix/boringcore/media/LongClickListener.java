/*
 * Forwards a long press to the view's texture view and returns false, leaving the event
 * unconsumed.
 */
package com.brirenix.boringcore.media;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {

	final SmallVideoView view;
	LongClickListener(SmallVideoView v) {
		view = v;
	}

	@Override
	public boolean onLongClick(View view) {
		this.view.textureView.onLongPress();
		return false;
	}
}

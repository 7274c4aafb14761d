/*
 * Finishes the hosting activity when clicked, casting the wrapped video view's context to
 * Activity.
 */
package com.brirenix.boringcore.media;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final SmallVideoView view;
	CloseClickListener(SmallVideoView v) {
		view = v;
	}

    @Override
	public void onClick(View view) {
		((Activity)this.view.getContext()).finish();
	}
}

/*
 * Tracks user drags on the seek bar: while dragging it stores the percent progress, keeps the hide
 * timer fresh and previews the target time; on release it hands the final percent to the
 * listener's seekTo.
 */
package com.brirenix.boringcore.media;

import android.view.View;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SmallVideoView view;
	SeekBarListener(SmallVideoView v) {
		view = v;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if(fromUser) {
			if (this.view.videoViewListener != null) {
				this.view.currentProgress = progress;

				this.view.hideHandler.restartHideTimer();

				this.view.sliderText.setVisibility(View.VISIBLE);
				// Progress is a percent of durationMs in integer math, so 40 of 90000 ms gives
				// 36000 ms.
				int time = this.view.durationMs * progress / 100;
				this.view.sliderText.setText(this.view.formatTime(time));
				this.view.videoViewListener.showBottomBar();
                this.view.centerLayout.setVisibility(View.INVISIBLE);

			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		view.hideHandler.restartHideTimer();
		view.currentProgress = seekbar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		this.view.sliderText.setVisibility(View.INVISIBLE);

		if(view.videoViewListener != null) {
			this.view.currentProgress = seekbar.getProgress();
			this.view.videoViewListener.seekTo(this.view.currentProgress);
		}
	}
}

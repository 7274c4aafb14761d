/*
 * Keeps the bottom tab bar and the page title in step with the main pager, and records the
 * selected position in the activity's currentPage.
 */
package com.brirenix.wuliao.ui.activity;

import android.support.v4.view.ViewPager;

import com.brirenix.wuliao.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final WuliaoMainActivity activity;

	PageChangeListener(WuliaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {

		switch (pos) {
		case 0:
			// The reset runs before the highlight, so the previously selected tab loses its colour
			// and only the new one keeps it.
			activity.resetTabIcons();
			activity.videoTabIcon.setImageResource(R.mipmap.video_icon_high);
			activity.videoTabText.setTextColor(activity.getResources()
					.getColor(R.color.item_share_text_color));
			activity.pageTitle.setText(R.string.funny_video);
			break;
		case 1:
			activity.resetTabIcons();
			activity.jokeTabIcon.setImageResource(R.mipmap.joke_icon_high);
			activity.jokeTabText.setTextColor(activity.getResources().getColor(
					R.color.item_share_text_color));
			activity.pageTitle.setText(R.string.joke);
			break;
		case 2:
			activity.resetTabIcons();
			activity.pictureTabIcon
					.setImageResource(R.mipmap.picture_icon_high);
			activity.pictureTabText.setTextColor(activity.getResources()
					.getColor(R.color.item_share_text_color));
			activity.pageTitle.setText(R.string.picture);
			break;
		default:
			break;
		}
		// Stored after the repaint. onPostResume and checkCurrentPageForNewData use it to choose
		// which cached fragment to act on.
		activity.currentPage = pos;

	}
}

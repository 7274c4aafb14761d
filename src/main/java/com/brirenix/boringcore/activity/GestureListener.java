/*
 * Photo touch listener for image pages: a tap closes the viewer through the adapter's activity
 * reference, and a long press does nothing.
 */
package com.brirenix.boringcore.activity;

import com.ralmeza.common.gesture.PhotoTouchListener;

class GestureListener implements PhotoTouchListener {
    final BoringShowHeadActivity.ImagePagerAdapter pagerAdapter;

    GestureListener(BoringShowHeadActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onLongPress() {
    }
    @Override
    public void onTap() {
        pagerAdapter.activity.finish();
    }
}

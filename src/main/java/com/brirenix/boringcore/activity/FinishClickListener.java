/*
 * Closes the image viewer when the GIF page's finish area is clicked, reaching the activity
 * through the pager adapter.
 */
package com.brirenix.boringcore.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BoringShowHeadActivity.ImagePagerAdapter pagerAdapter;

    FinishClickListener(BoringShowHeadActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        pagerAdapter.activity.finish();
    }
}

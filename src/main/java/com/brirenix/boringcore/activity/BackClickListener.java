/*
 * Finishes the detail activity it was built with whenever the clicked view, the top back icon, is
 * tapped.
 */
package com.brirenix.boringcore.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BoringDetailActivity detailActivity;

    BackClickListener(BoringDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.finish();
    }
}

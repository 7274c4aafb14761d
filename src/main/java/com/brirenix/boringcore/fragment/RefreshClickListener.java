/*
 * Click handler for the refresh icon of BoringBaseFragment2.
 */
package com.brirenix.boringcore.fragment;

import android.view.View;

/**
 * The listener tapping the refresh icon
 */
class RefreshClickListener implements View.OnClickListener {
    final BoringBaseFragment2 fragment;

    RefreshClickListener(BoringBaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the toast variant so a "refresh finished" message appears after this user-triggered
        // refresh.
        fragment.refreshWithToast();
    }
}

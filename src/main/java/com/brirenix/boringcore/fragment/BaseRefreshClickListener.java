/*
 * Click handler for BoringBaseFragment's refresh icon that scrolls to the top and starts a
 * refresh.
 */
package com.brirenix.boringcore.fragment;

import android.view.View;

/**
 * The listener tapping the refresh icon
 */
class BaseRefreshClickListener implements View.OnClickListener {
    final BoringBaseFragment fragment;

    BaseRefreshClickListener(BoringBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set before refreshing so BaseDataListener shows the finished toast for this refresh,
        // then clears the flag.
        fragment.refreshToastPending = true;
        fragment.recyclerView.scrollToPosition(0);
        fragment.refreshLayout.beginRefreshing();
    }
}

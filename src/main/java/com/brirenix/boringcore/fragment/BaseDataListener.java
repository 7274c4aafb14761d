/*
 * Result callback for BoringBaseFragment that applies delivered items to the fragment's adapter
 * and refresh layout. It chooses the action from the "req_type" value in the request bundle. It
 * works on the fragment's package-private fields, so it shares the adapter, refresh layout and
 * toast flag with the fragment and its refresh click listener.
 */
package com.brirenix.boringcore.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.brirenix.boringcore.AppResources;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.analytics.EventStats;

import java.util.List;

/**
 * The request callback with the items available and deliver the items and the request type.
 */
class BaseDataListener implements JokesCallback {
    final BoringBaseFragment fragment;

    BaseDataListener(BoringBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<?> wuliaoItems, Bundle requestParams) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without "req_type" is handled as
        // an initial load. An unknown value changes nothing but is still logged below.
        switch (requestParams.getInt("req_type")) {
            // Initial load: the delivered list replaces the adapter's items, and there is no
            // refresh spinner to stop.
            case 0: {
                fragment.adapter.setItems((List) wuliaoItems);
                break;
            }
            // Refresh: the list replaces the items, the spinner is stopped, and the "refresh
            // finished" toast appears only when a tap on the refresh icon set the pending flag.
            case 1: {
                if (wuliaoItems.size() > 0) {
                    EventStats.trackEvent(fragment.getContext(), "refresh_wuliao_has_new_data");
                } else {
                    EventStats.trackEvent(fragment.getContext(), "refresh_wuliao_no_new_data");
                }
                fragment.adapter.setItems((List) wuliaoItems);
                fragment.refreshLayout.endRefreshing();
                if (fragment.refreshToastPending) {
                    Toast.makeText(fragment.getContext(), fragment.getResources().getString(AppResources.Strings.refresh_finished), Toast.LENGTH_SHORT).show();
                    fragment.refreshToastPending = false;
                }
                break;
            }
            // Load more: items are appended rather than replaced, and the load-more indicator is
            // ended.
            case 2: {
                EventStats.trackEvent(fragment.getContext(), "load_more_wuliao_count");
                fragment.adapter.addItems((List) wuliaoItems, true);
                fragment.refreshLayout.endLoadingMore();
                break;
            }
        }
        MyLog.log(BoringBaseFragment.TAG, "onDataAvailable() : .items.size=" + wuliaoItems.size());
    }
}

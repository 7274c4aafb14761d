/*
 * Routes request results back to a RefreshFragment using the "type" int in the result bundle, and
 * each case stops the loading indicators that belong to it.
 */
package com.ralmeza.common.refresh;

import android.os.Bundle;

import com.ralmeza.common.request.JokesCallback;

import java.util.List;

class RefreshDataListener implements JokesCallback {
    final RefreshFragment fragment;

    RefreshDataListener(final RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final List<?> list, Bundle param) {
        // A missing "type" reads as 0, so such results are handled as a full refresh. Any value
        // other than 0, 1 or 2 is ignored and leaves both indicators running.
        int type = param.getInt("type", 0);
        switch (type) {
            case 0:
                fragment.onRefreshData(list, param);
                fragment.refreshLayout.endRefreshing();
                fragment.refreshLayout.endLoadingMore();
                break;
            case 1:
                fragment.onNewData(list, param);
                fragment.refreshLayout.endRefreshing();
                break;
            case 2:
                fragment.onMoreData(list, param);
                fragment.refreshLayout.endLoadingMore();
                break;

            default:
                break;
        }

    }


}

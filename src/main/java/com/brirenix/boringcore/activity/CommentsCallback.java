/*
 * Receives comment pages for BoringDetailActivity and routes them by the req_type the request
 * stored in its bundle. Type 0 goes to setComments, and type 1 goes to splitComments after logging
 * an analytics event. An empty result leaves the adapter untouched, and other types are ignored.
 */
package com.brirenix.boringcore.activity;

import android.os.Bundle;

import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.analytics.EventStats;

import java.util.List;

class CommentsCallback implements JokesCallback {
    final BoringDetailActivity detailActivity;

    CommentsCallback(BoringDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onResult(List<?> result, Bundle data) {
        int reqType = data.getInt("req_type");
        // Bundle.getInt returns 0 when the key is absent.
        int niceCommentsSize = data.getInt("niceCommentsSize");
        switch (reqType) {
            case 0: // 首次请求
                if (result.size() > 0) {
                    detailActivity.adapter.setComments((List) result,niceCommentsSize);
                }
                break;
            case 1: // 向下加载
                // Tracked on every scroll load, even one that returns nothing.
                EventStats.trackEvent(detailActivity, "view_wuliao_comment_count");
                if (result.size() > 0) {
                    detailActivity.adapter.splitComments((List) result,niceCommentsSize);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Asks for the next page of comments when the detail list scrolls to its end.
 */
package com.brirenix.boringcore.activity;

import android.os.Bundle;

import com.brirenix.boringcore.LoadMoreRecyclerView;

class ScrollToEndListener implements LoadMoreRecyclerView.OnScrollToEndListener {
    final BoringDetailActivity detailActivity;

    ScrollToEndListener(BoringDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onScrollToEnd() {
        Bundle data = new Bundle();
        data.putInt("req_type", 1);
        // The offset is the adapter's current item count, so with 10 items shown it asks for 10
        // more starting at offset 10. req_type 1 sends the result to splitComments.
        detailActivity.dataManager.requestComments(detailActivity.item.getId(), detailActivity.item.getType(), detailActivity.adapter.getItemCount(), 10, this, detailActivity.commentCallback, data);
    }
}

/*
 * Item click handler for BoringBaseFragment2 that opens BoringDetailActivity for the clicked item.
 * The item is passed as a serializable extra under "wuliao_item".
 */
package com.brirenix.boringcore.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.brirenix.boringcore.activity.BoringDetailActivity;
import com.brirenix.boringcore.adapter.BoringAdapter;
import com.brirenix.boringcore.bean.WuliaoItem;

/**
 * The opener of the item in the host fragment
 */
class BoringItemOpener implements BoringAdapter.ItemClickListener {
    final BoringBaseFragment2 fragment;

    BoringItemOpener(BoringBaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(WuliaoItem item) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The item must be Serializable to travel in the Intent; the receiving activity reads it
        // back under this key.
        data.putSerializable("wuliao_item", item);
        intent.putExtras(data);
        intent.setClass(fragment.getContext(), BoringDetailActivity.class);
        fragment.startActivity(intent);
    }
}

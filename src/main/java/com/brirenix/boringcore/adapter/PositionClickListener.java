/*
 * Reports a tap on a BoringAdapter row by looking up the item at the position stored at bind time
 * and passing it to the adapter's listener, if one is set.
 */
package com.brirenix.boringcore.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final BoringAdapter adapter;
    final int position;

    PositionClickListener(BoringAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter.items.get(position));
        }
    }
}

/*
 * Click handler for the hint banner that refreshes the host fragment without a toast.
 */
package com.brirenix.boringcore.fragment;

import android.view.View;

import com.brirenix.boringcore.bus.events.BusEventHintVisibility;

import de.greenrobot.event.EventBus;

/**
 * The listener for taping the hint
 */
class HintClickListener implements View.OnClickListener {
    final BoringBaseFragment2 fragment;

    HintClickListener(BoringBaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
        // Announces that the hint is hidden so other subscribers can update.
        EventBus.getDefault().post(new BusEventHintVisibility(false));
    }
}

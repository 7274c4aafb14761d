package com.brirenix.boringcore.adapter;

import com.brirenix.boringcore.adapter.holder.BoringViewHolder;
import com.brirenix.boringcore.adapter.holder.SmallVideoHolder;

import java.lang.ref.WeakReference;

class HolderReadyListener implements SmallVideoHolder.VideoCallback {

    final BoringAdapter adapter;
    final BoringViewHolder holder;

    HolderReadyListener(BoringAdapter adapter, BoringViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPlaybackStart() {
        // Only the latest holder to start playback is kept; it replaces any earlier one, so pause
        // and resume reach one video.
        adapter.holderRef = new WeakReference<>((SmallVideoHolder) holder);
    }
}

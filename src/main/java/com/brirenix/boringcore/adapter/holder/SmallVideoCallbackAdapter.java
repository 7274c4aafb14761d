/*
 * Forwards the video bridge's playback-start event to the holder's callback as soon as it fires;
 * with no callback set, nothing happens.
 */
package com.brirenix.boringcore.adapter.holder;

import com.brirenix.boringcore.media.VideoBridge;

class SmallVideoCallbackAdapter implements VideoBridge.PlaybackStartListener {
    final SmallVideoHolder holder;

    SmallVideoCallbackAdapter(SmallVideoHolder holder){
        this.holder = holder;
    }

    @Override
    public void onStart() {
        if (holder.callback != null){
            holder.callback.onPlaybackStart();
        }
    }
}

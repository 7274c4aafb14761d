/*
 * Video callback for the item row of CommentAdapter: when playback starts, it stores the holder in
 * the adapter's holderRef, replacing any earlier one, so pauseVideos and resumeVideos reach it.
 */
package com.brirenix.boringcore.adapter;

import android.support.v7.widget.RecyclerView;

import com.brirenix.boringcore.adapter.holder.SmallVideoHolder;

import java.lang.ref.WeakReference;

class CommentHolderReadyListener implements SmallVideoHolder.VideoCallback {
    final CommentAdapter adapter;
    final RecyclerView.ViewHolder holder;

    CommentHolderReadyListener(CommentAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPlaybackStart() {
        adapter.holderRef = new WeakReference<>((SmallVideoHolder) holder);
    }
}

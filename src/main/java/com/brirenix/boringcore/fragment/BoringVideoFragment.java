/*
 * Tab for the "video" item type that saves its newest create time under "video_item_max_time". Its
 * onEvent handler for BusEventPlayFullScreenVideo starts the full-screen activity with request
 * code 111. When that activity returns, the adapter's videos resume regardless of result; onStop
 * pauses them.
 */
package com.brirenix.boringcore.fragment;

import android.content.Intent;

import com.brirenix.boringcore.activity.BoringVideoFullScreenActivity;
import com.brirenix.boringcore.bus.events.BusEventPlayFullScreenVideo;

/**
 * Stands for the fragment to show the videos.
 */
public class BoringVideoFragment extends BoringBaseFragment2 {

    @Override
    String getJokeType() {
        return "video";
    }

    @Override
    public String getMaxTimeKey() {
        return "video_item_max_time";
    }

    public void onEvent(BusEventPlayFullScreenVideo event) {
        Intent intent = new Intent();
        intent.setClass(getContext(), BoringVideoFullScreenActivity.class);
        // The code 111 is checked in onActivityResult; the hot tab uses 222 for the same activity.
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            adapter.resumeVideos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.pauseVideos();
    }
}

/*
 * Tab for the "hot" item type that saves its newest create time under "hot_item_max_time". A
 * BusEventPlayFullScreenVideo handled by onEvent opens the full-screen video activity with request
 * code 222. When that activity returns, the adapter's videos resume, whatever the result code.
 * Leaving the foreground through onStop pauses them.
 */
package com.brirenix.boringcore.fragment;

import android.content.Intent;

import com.brirenix.boringcore.activity.BoringVideoFullScreenActivity;
import com.brirenix.boringcore.bus.events.BusEventPlayFullScreenVideo;

/**
 * Stands for the fragment to show the hot items.
 */
public class BoringHotFragment extends BoringBaseFragment2 {
    private static final String TAG = BoringHotFragment.class.getSimpleName();

    @Override
    String getJokeType() {
        return "hot";
    }

    @Override
    public String getMaxTimeKey() {
        return "hot_item_max_time";
    }

    public void onEvent(BusEventPlayFullScreenVideo event) {
        Intent intent = new Intent();
        intent.setClass(getContext(), BoringVideoFullScreenActivity.class);
        // The code 222 is what onActivityResult matches to resume playback.
        startActivityForResult(intent, 222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            adapter.resumeVideos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.pauseVideos();
    }
}

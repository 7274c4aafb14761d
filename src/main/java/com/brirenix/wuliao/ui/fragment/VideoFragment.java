/*
 * Records how long the video tab stays visible and forwards the time to EventStats. Visibility
 * hints and the resume/pause callbacks share userVisible and visibleStartTime: a true hint or a
 * resume while visible stamps a start time. A false hint or a pause while visible hands the period
 * to saveUseTime. That method converts the period to seconds, adds the total stored in Prefs, then
 * either keeps the sum or reports it and resets it.
 */
package com.brirenix.wuliao.ui.fragment;

import android.os.Bundle;

import com.brirenix.boringcore.fragment.BoringVideoFragment;
import com.brirenix.wuliao.app.Prefs;
import com.ralmeza.common.analytics.EventStats;

public class VideoFragment extends BoringVideoFragment {
    private boolean created = false;
    private boolean userVisible = false;
    private long visibleStartTime = 0;
    private long visibleEndTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.created = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts timing after a return to the foreground; the time spent paused was already
        // closed out by onPause.
        if (this.userVisible) {
            this.markUseStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.userVisible) {
            this.saveUseTime();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.userVisible = true;
            this.markUseStart();
        } else {
            this.userVisible = false;
            // Before onCreate has run, a false hint only clears userVisible and leaves any open
            // start time untouched.
            if (this.created) {
                this.saveUseTime();
            }
        }
    }

    private void markUseStart() {
        this.visibleStartTime = System.currentTimeMillis();
    }

    // Accumulates seconds on screen; once more than 3 are stored they are reported (unless a day or more) and reset.
    private void saveUseTime() {
        if (this.visibleStartTime != 0) {
            this.visibleEndTime = System.currentTimeMillis();
            // The division truncates toward zero, so periods shorter than one second never reach
            // Prefs.
            long useTime = (this.visibleEndTime - this.visibleStartTime) / 1000;
             if (useTime > 0) {
                 useTime += Prefs.getLong("wuliao_video_fragment_use_time", 0);
                 if (useTime > 3) {
                     if (useTime < 24 * 3600) {
                         EventStats.trackEventWithCount(getContext(), "wuliao_video_tab_use_time", useTime);
                     }
                     useTime = 0;
                 }
                 // Stores either the sum that is still at or below 3 or the 0 left after crossing
                 // it, so small periods carry over until the total grows past the threshold.
                 Prefs.putLong("wuliao_video_fragment_use_time", useTime);
             }
            this.visibleStartTime = 0;
            this.visibleEndTime = 0;
        }
    }
}

package com.brirenix.boringcore.media.gesture;

import android.view.MotionEvent;

/**
 * What SwipeGestureListener reports to the video view.
 */
public interface ControlsVisibilityListener {
    /**
     * A single tap.
     */
    void toggleControls();

    /**
     * A horizontal slide; delta is the x distance from the gesture's down event.
     */
    void onSlide(MotionEvent event, float delta);

    void onDoubleTap();
}

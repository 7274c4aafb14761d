/*
 * Turns touch gestures into control actions. A single tap toggles the controls and a double tap is
 * passed on to the listener. Each scroll is locked to one axis: the first axis decided stays in
 * force until reset() is called, so a caller has to reset between gestures. Horizontal slides go
 * to the listener with the total horizontal distance, and vertical ones are only recorded.
 */
package com.brirenix.boringcore.media.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ControlsVisibilityListener listener;
    
    private static final int DIRECTION_HORIZONTAL = 1;
    private static final int DIRECTION_VERTICAL = 2;
    
    /**
     * 0 means no axis has been decided yet. onScroll sets it and only reset() clears it.
     */
    private int direction = 0;

    public SwipeGestureListener(ControlsVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        listener.toggleControls();
        Log.i("VideoGestureListener", "SingleTapUp");
        // Each handler returns false, so the detector reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        Log.i("VideoGestureListener", "DoubleTap");
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("VideoGestureListener", "Scroll");
        // The deltas are measured from the gesture's down event e1, not from the previous scroll
        // step, so they are totals for the whole drag.
        float deltaY = e2.getY() - e1.getY();
        float deltaX = e2.getX() - e1.getX();
        if(Math.abs(deltaX) > Math.abs(deltaY)) {
            // A horizontal step is ignored once the gesture is locked vertical.
            if (Math.abs(deltaX) > 0 && direction != DIRECTION_VERTICAL) {
                this.direction = DIRECTION_HORIZONTAL;
                listener.onSlide(e2, deltaX);
                if(deltaX > 0) {
                    Log.i("VideoGestureListener", "Slide right");
                }
                else {
                    Log.i("VideoGestureListener", "Slide left");
                }
            }
        }
        else {
            if(Math.abs(deltaY) > 0) {
                if (direction != DIRECTION_HORIZONTAL) {
                    this.direction = DIRECTION_VERTICAL;
                    // A vertical slide is only logged here; callers see it through
                    // isVerticalSlide().
                    if(deltaY > 0) {
                        Log.i("VideoGestureListener", "Slide down");
                    } 
                    else {
                        Log.i("VideoGestureListener", "Slide up");
                    }
                }
                else {
                    // A gesture locked horizontal keeps sliding even when a later step is mostly
                    // vertical, and deltaX is still passed. For example, dx 30 and dy 50 still
                    // slide by 30.
                    listener.onSlide(e2, deltaX);
                }
            }
        }
        return false;
    }
    
    public boolean isHorizontalSlide() {
        return direction == DIRECTION_HORIZONTAL;
    }
    
    public boolean isVerticalSlide() {
        return direction == DIRECTION_VERTICAL;
    }
    
    public void reset() {
        direction = 0;
    }

}

/*
 * The ZoomTouchHandler registers this class as both the gesture listener and the double-tap
 * listener, so a single tap is reported only once the GestureDetector has ruled out a second tap.
 */
package com.ralmeza.common.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Single tap and long press go to the handler's callback; a double tap zooms.
 */
class TapListener extends GestureDetector.SimpleOnGestureListener {

    final ZoomTouchHandler handler;

    TapListener(ZoomTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no callback set, the tap is still consumed.
        if (handler.callback != null) {
            handler.callback.onTap();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The handler gets the touch point in view coordinates and zooms from it.
        handler.zoomStep(e.getX(), e.getY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (handler.callback != null) {
            handler.callback.onLongPress();
        }
    }
}

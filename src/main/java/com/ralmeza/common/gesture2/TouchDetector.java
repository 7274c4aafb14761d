/*
 * The contract the factory returns: attach a listener, feed touch events, and ask whether a pinch
 * is in progress.
 */
package com.ralmeza.common.gesture2;

import android.view.MotionEvent;

public interface TouchDetector {

	void setListener(OnGestureListener listener);

	boolean isScaling();

	boolean onTouchEvent(MotionEvent event);
}

/*
 * Receives drag deltas with a pointer count, the start point and velocity of a fling, and pinch
 * scale with its focus.
 */
package com.ralmeza.common.gesture2;

public interface OnGestureListener {

	void onDrag(float dx, float dy, int pointers);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}

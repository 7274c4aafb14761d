/*
 * Turns single-pointer touch events into drag and fling callbacks. A down event opens a velocity
 * tracker and records the start point. Moves are ignored until the finger has gone at least the
 * touch slop from that point; after that, each move reports its delta and advances the last point.
 * On up, a fast enough drag is reported as a fling, and up or cancel releases the tracker.
 * Subclasses choose which pointer is read by overriding extractX and extractY.
 */
package com.ralmeza.common.gesture2;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer drag and fling detector, used below android 2.0.
 * 
 */
public class BasicGestureDetector implements TouchDetector {

	/**
	 * Obtained on each down and recycled on up or cancel, so it is null between gestures; every
	 * use is null-checked.
	 */
	private VelocityTracker velocityTracker;

	/**
	 * Set to false on each down; once the slop is crossed it stays true for the rest of the
	 * gesture.
	 */
	private boolean dragging;

	/**
	 * Not advanced before dragging starts, so the slop is measured from the down point: with slop
	 * 8, moves to x=3 then x=9 report one drag of dx=9.
	 */
	float lastX;

	float lastY;

	/**
	 * Pixels, scaled by ViewConfiguration for screen density.
	 */
	final float touchSlop;

	/**
	 * Pixels per second, compared against the tracker's velocity at lift-off.
	 */
	final float minFlingVelocity;

	protected OnGestureListener listener;

	@Override
	public void setListener(OnGestureListener listener) {
		this.listener = listener;
	}

	public BasicGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	float extractX(MotionEvent ev) {
		return ev.getX();
	}

	float extractY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
				velocityTracker = VelocityTracker.obtain();
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				} else {
					Log.i("CupcakeGestureDetector", "Velocity tracker is null");
				}
				lastX = extractX(ev);
				lastY = extractY(ev);
				dragging = false;
			} catch (Exception e) {
			}
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				final float x = extractX(ev);
				final float y = extractY(ev);
				final float dx = x - lastX;
				final float dy = y - lastY;
				if (!dragging) {
					// Use Pythagoras to see if drag length is at least the touch
					// slop
					dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}
				if (dragging) {
					// The listener must be set through setListener before any drag.
					listener.onDrag(dx, dy,ev.getPointerCount());
					lastX = x;
					lastY = y;
					if (velocityTracker != null) {
						velocityTracker.addMovement(ev);
					}
				}
			} catch (Exception e) {
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			try {
				if (dragging) {
					if (velocityTracker != null) {
						lastX = extractX(ev);
						lastY = extractY(ev);
						velocityTracker.addMovement(ev);
						// A unit of 1000 gives pixels per second, the same unit as
						// minFlingVelocity.
						velocityTracker.computeCurrentVelocity(1000);
						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// Velocities are passed with their signs reversed, opposite to the
							// finger's motion.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			} catch (Exception e) {
			}
			break;
		}
		// Every event is reported as consumed, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
}

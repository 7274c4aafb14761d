/*
 * Follows one active pointer through multi-touch gestures and drives the inherited drag and fling
 * logic with that pointer's coordinates. Each event first updates the active pointer id: down
 * takes the first pointer, up or cancel clears it, and lifting the active pointer hands over to
 * another. The event then resolves that id to an index in the event, which extractX and extractY
 * read, before the base class runs.
 */
package com.ralmeza.common.gesture2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.ralmeza.common.gesture.ViewUtils;

/**
 * Gesture detector that follows the active pointer, used from android 2.0 (Eclair)
 * up to 2.2.
 * 
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BasicGestureDetector {

	/**
	 * -1 means no gesture is in progress; the index lookup then uses pointer id 0.
	 */
	private int activePointerId = -1;

	private int pointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	float extractX(MotionEvent ev) {
		float f;
		try {
			// If the index is unusable for this event, the first pointer's coordinate is read
			// instead.
			f = ev.getX(pointerIndex);
		} catch (Exception e) {
			f = ev.getX();
		}
		return f;
	}

	@Override
	float extractY(MotionEvent ev) {
		float f;
		try {
			f = ev.getY(pointerIndex);
		} catch (Exception e) {
			f = ev.getY();
		}
		return f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Masking removes the pointer-index bits, so ACTION_POINTER_UP matches whichever pointer
		// lifted.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			try {
				activePointerId = ev.getPointerId(0);
			} catch (Exception e) {
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			try {
				final int pointerIndex = ViewUtils.getPointerIndex(ev.getAction());
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// If pointer 0 lifted, pointer 1 takes over, otherwise pointer 0. Resetting
					// lastX and lastY stops the next delta from jumping by the distance between
					// the fingers.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
			} catch (Exception e) {
			}
			break;
		}
		try {
			final int trackedPointerId = activePointerId != -1 ? activePointerId : 0;
			pointerIndex = ev.findPointerIndex(trackedPointerId);
		} catch (Exception e) {
		}

		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			return false;
		}
	}

}

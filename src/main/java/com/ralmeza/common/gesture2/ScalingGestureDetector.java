/*
 * Feeds each event first to the platform ScaleGestureDetector for pinch, then to the multi-pointer
 * drag and fling logic. One event can therefore produce both a scale callback and a drag callback.
 * isScaling reports whether a pinch is underway.
 */
package com.ralmeza.common.gesture2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch-to-zoom, used on android 2.2 (Froyo) or higher
 * 
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ScalingGestureDetector extends MultiPointerGestureDetector {

	protected final ScaleGestureDetector scaleDetector;

	public ScalingGestureDetector(Context context) {
		super(context);
		ScaleListener scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			scaleDetector.onTouchEvent(ev);
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			// An exception from either detector makes the event count as not consumed.
			return false;
		}
	}
}

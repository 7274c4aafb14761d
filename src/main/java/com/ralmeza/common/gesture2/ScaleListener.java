/*
 * Forwards pinch callbacks from the platform ScaleGestureDetector to the OnGestureListener of the
 * owning detector, passing each finite scale factor with its focus point.
 */
package com.ralmeza.common.gesture2;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final ScalingGestureDetector gestureDetector;

	ScaleListener(ScalingGestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();

		// NaN or infinite factors are skipped; returning false lets the platform detector keep
		// accumulating from the last accepted span.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
			return false;

		gestureDetector.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets every pinch begin.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

}

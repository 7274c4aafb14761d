/*
 * Picks a detector by API level: the single-pointer one below Eclair, the multi-pointer one below
 * Froyo, and the pinch-capable one otherwise. It then attaches the listener, so the caller gets a
 * ready detector.
 */
package com.ralmeza.common.gesture2;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

	public static TouchDetector create(Context context, OnGestureListener listener) {
		int currentVersion = Build.VERSION.SDK_INT;

		TouchDetector gestureDetector;
		if (currentVersion < Build.VERSION_CODES.ECLAIR) {// < 2.0
			gestureDetector = new BasicGestureDetector(context);
		} else if (currentVersion < Build.VERSION_CODES.FROYO) { // < 2.2
			gestureDetector = new MultiPointerGestureDetector(context);
		} else { // >= 2.2
			gestureDetector = new ScalingGestureDetector(context);
		}

		gestureDetector.setListener(listener);

		return gestureDetector;

	}
}

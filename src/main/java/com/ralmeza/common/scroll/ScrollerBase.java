package com.ralmeza.common.scroll;

import android.content.Context;
import android.os.Build;

/**
 * Fling scroller over Scroller or OverScroller, whichever the platform has.
 */
public abstract class ScrollerBase {

	public static ScrollerBase getScroller(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new ScrollerImpl(context);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new OverScrollerImpl(context);
		} else {
			return new OverScrollerImplApi14(context);
		}
	}

	/**
	 * Advances the scroll; true while it is still running.
	 */
	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}

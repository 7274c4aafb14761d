/*
 * Adapts the platform OverScroller to the ScrollerBase methods, passing fling, finish and position
 * calls straight through, overscroll distances included.
 */
package com.ralmeza.common.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerImpl extends ScrollerBase {
	
	protected final OverScroller scroller;

    /**
     * When true, the next computeScrollOffset advances the scroller one extra step before the step
     * whose result is returned, and the flag then clears.
     */
    private boolean restartPending = false;
    
	public OverScrollerImpl(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
        if (restartPending) {
            scroller.computeScrollOffset();
            restartPending = false;
        }
		// True while the animation is still running, so callers keep polling getCurrX and getCurrY
		// until it turns false.
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX,
			int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}

}

/*
 * The same OverScroller adapter for API level 14 and up, except that computeScrollOffset makes a
 * single call and skips the parent's pending-restart step.
 */
package com.ralmeza.common.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerImplApi14 extends OverScrollerImpl { 
	
	public OverScrollerImplApi14(Context context) {
		super(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
	
}

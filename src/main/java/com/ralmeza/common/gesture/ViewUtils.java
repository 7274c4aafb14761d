package com.ralmeza.common.gesture;

import android.view.MotionEvent;

public class ViewUtils {

    /**
     * The pointer index packed into a MotionEvent action (bits 8 to 15).
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}

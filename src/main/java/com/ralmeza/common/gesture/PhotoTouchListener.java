package com.ralmeza.common.gesture;

/**
 * Single tap and long press on a LargeImageView, as its ZoomTouchHandler reports them.
 */
public interface PhotoTouchListener {
    public void onTap();

    public void onLongPress();
}

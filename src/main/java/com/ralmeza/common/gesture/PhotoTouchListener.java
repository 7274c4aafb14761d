package com.ralmeza.common.gesture;

/**
 * 手势监听实现: the taps ZoomTouchHandler reports for a LargeImageView.
 */
public interface PhotoTouchListener {
    public void onTap();

    public void onLongPress();
}

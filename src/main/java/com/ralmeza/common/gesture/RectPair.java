package com.ralmeza.common.gesture;

import android.graphics.Rect;

/**
 * 缩放定位信息: the content area and the displayed image in it, as LargeImageView reports them.
 */
public class RectPair {
    public Rect displayRect;
    public Rect adjustedRect;
}

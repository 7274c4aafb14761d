package com.ralmeza.common.gesture;

import android.graphics.Rect;

/**
 * Where LargeImageView shows its image: the content area at the origin (displayRect) and the
 * displayed image in that space (adjustedRect).
 */
public class RectPair {
    public Rect displayRect;
    public Rect adjustedRect;
}

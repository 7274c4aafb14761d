package com.ralmeza.common.config;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen density (dpi) and size in pixels, read from the context's current display metrics.
 */
public class ScreenStore {

    private final Context context;

    ScreenStore(Context context) {
        this.context = context;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getDensity() {
        return metrics().densityDpi;
    }

    public int getWidth() {
        return metrics().widthPixels;
    }

    public int getHeight() {
        return metrics().heightPixels;
    }
}

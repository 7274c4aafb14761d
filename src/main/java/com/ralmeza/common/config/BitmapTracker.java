package com.ralmeza.common.config;

import android.graphics.Bitmap;

import com.bumptech.glide.profile.ObjectTracker;

/**
 * Hands tracked bitmaps and errors on to ObjectTracker, which does nothing while no tracker
 * implementation is installed.
 */
public class BitmapTracker {

    public void trackBitmap(String runId, Bitmap bitmap) {
        ObjectTracker.trackIt(runId, bitmap);
    }

    /**
     * Called on decode failures and OutOfMemoryError: dumps what is tracked.
     */
    public void trackError() {
        ObjectTracker.dump();
    }
}

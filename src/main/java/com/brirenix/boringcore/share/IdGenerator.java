package com.brirenix.boringcore.share;

import android.content.res.Resources;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for views built in code (the minimum API level lacks View.generateViewId) and dp to px.
 */
public class IdGenerator {
    // Like View.generateViewId: starts at 1 and stays below 0x00FFFFFF, so it never meets aapt's ids.
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Same source as generateViewId, so ids from both never clash within one layout.
     */
    public static int generateId() {
        return generateViewId();
    }

    public static int dpToPx(float dp, Resources resources) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}

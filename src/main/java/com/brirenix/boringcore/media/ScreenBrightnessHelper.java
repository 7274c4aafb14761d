package com.brirenix.boringcore.media;

import android.content.Context;
import android.provider.Settings;

public class ScreenBrightnessHelper {

    /**
     * The system screen brightness in 0~255; 0 when the setting is missing.
     */
    public static int getCurrentBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }
}

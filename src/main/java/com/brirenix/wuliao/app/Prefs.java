package com.brirenix.wuliao.app;

import com.brirenix.boringcore.cache.WuliaoPreferences;

/**
 * Static front for WuliaoPreferences, which MyApplication loads at start.
 */
public class Prefs {

    public static long getLong(String key, long defValue) {
        return WuliaoPreferences.getInstance().getLong(key, defValue);
    }

    /**
     * Stores value under key, replacing what was there.
     */
    public static void putLong(String key, long value) {
        WuliaoPreferences.getInstance().save(key, value);
    }
}

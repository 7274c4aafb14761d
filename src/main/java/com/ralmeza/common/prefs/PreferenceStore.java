package com.ralmeza.common.prefs;

import android.content.SharedPreferences;

/**
 * Stores values in the SharedPreferences set through setPreferences, which must come first.
 */
public class PreferenceStore {

    private SharedPreferences preferences;

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}

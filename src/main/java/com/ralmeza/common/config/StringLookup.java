package com.ralmeza.common.config;

/**
 * Hands back, by index, the values the app was configured with (AppConfig.init). It decodes
 * nothing; an index with no value gives "".
 */
public class StringLookup {

    private final String[] values;

    StringLookup(String[] values) {
        this.values = values != null ? values : new String[0];
    }

    public String getString(int index) {
        if (index < 0 || index >= values.length || values[index] == null) {
            return "";
        }
        return values[index];
    }

    public String getValue(int index) {
        return getString(index);
    }
}

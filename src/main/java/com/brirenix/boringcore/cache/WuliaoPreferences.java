/*
 * Process-wide preference store backed by the private "wuliao_pref" shared preferences, reached
 * through one lazily created instance. BoringBaseFragment2 uses it to save each list's newest
 * create time.
 */
package com.brirenix.boringcore.cache;

import android.content.Context;

import com.ralmeza.common.prefs.PreferenceStore;

public class WuliaoPreferences extends PreferenceStore {
    private static WuliaoPreferences instance = null;

    public static WuliaoPreferences getInstance() {
        if (instance == null) {
            synchronized (WuliaoPreferences.class) {
                if (instance == null) {
                    instance = new WuliaoPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Points the inherited store at the shared preferences file, so it has to be called with a
     * Context before values are read or saved.
     */
    public void loadPreferences(Context context) {
        setPreferences(context.getSharedPreferences("wuliao_pref", Context.MODE_PRIVATE));
    }
}

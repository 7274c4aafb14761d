package com.brirenix.wuliao.app;

import android.app.Application;

import com.brirenix.boringcore.cache.WuliaoPreferences;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.ralmeza.common.config.AppConfig;
import com.xiaomi.mipush.sdk.c;

public class MyApplication extends Application {

    private static MyApplication instance = null;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Sets up the config (backend address from R.string.backend_host; the main screen as the
     * target screen, since it prepares the share agents), loads the preferences and starts the
     * push registration. No hidden keys are configured: the lookup hands back "" for each.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.getInstance().init(this, getString(R.string.backend_host), WuliaoMainActivity.class, new String[0]);
        WuliaoPreferences.getInstance().loadPreferences(this);
        c.registerPush(this, AppConfig.getInstance().getStringLookup().getString(0),
                AppConfig.getInstance().getStringLookup().getString(1));
    }
}

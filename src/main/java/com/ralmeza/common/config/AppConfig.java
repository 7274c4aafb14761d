package com.ralmeza.common.config;

import android.content.Context;

/**
 * Settings the application hands over at start (see MyApplication). Until init has run,
 * isInitialized is false and the context, address, lookup, target class and store are null.
 */
public class AppConfig {

    private static AppConfig instance = null;

    private boolean initialized = false;
    private Context context;
    private String backendUrl;
    private Class<?> targetClass;
    private StringLookup stringLookup;
    private BitmapTracker tracker = new BitmapTracker();
    private ScreenStore store;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * @param context     kept as its application context
     * @param backendUrl  the backend's base address; URLs are built as backendUrl + "/api/..."
     * @param targetClass the screen opened when a share target is not ready
     * @param lookupValues the values getStringLookup hands back, by index
     */
    public void init(Context context, String backendUrl, Class<?> targetClass, String[] lookupValues) {
        this.context = context.getApplicationContext();
        this.backendUrl = backendUrl;
        this.targetClass = targetClass;
        this.stringLookup = new StringLookup(lookupValues);
        this.store = new ScreenStore(this.context);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getBackendUrl() {
        return backendUrl;
    }

    public StringLookup getStringLookup() {
        return stringLookup;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public BitmapTracker getTracker() {
        return tracker;
    }

    public ScreenStore getStore() {
        return store;
    }
}

/*
 * Fetches the latest version information from the backend as one process-wide instance registered
 * on the default EventBus. requestVersion posts an event to itself, so the Volley request is built
 * in onEventMainThread on the main thread, and the answer reaches the single listener through
 * VersionResponseListener. Both the requesting target and the listener are held weakly.
 */
package com.ralmeza.common.tools.update;

import com.android.volley.toolbox.StringRequest;

import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.net.HeaderStringRequest;
import com.ralmeza.common.request.VolleyRequester;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 版本号比较管理器
 */
public class VersionCheckManager extends VolleyRequester {

    private static VersionCheckManager instance = null;

    public VersionCheckManager() {
        EventBus.getDefault().register(this);
    }

    public static VersionCheckManager getInstance() {
        if (instance == null) {
            synchronized (VersionCheckManager.class) {
                if (instance == null) {
                    instance = new VersionCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * The target is referenced only weakly; if it is collected before the event is delivered, no
     * request is sent.
     */
    public void requestVersion(Object target) {
        //发个Event给自己
        EventBus.getDefault().post(new BusEvent_RequestVersion(target));
    }

    static class BusEvent_RequestVersion {
        WeakReference<Object> target;

        BusEvent_RequestVersion(Object target) {
            this.target = new WeakReference<Object>(target);
        }
    }

    /**
     * Replaces any earlier listener; the caller must keep its own strong reference, or replies are
     * dropped once it is collected.
     */
    public void setListener(VersionCheckListener listener) {
        this.listener = new WeakReference<VersionCheckListener>(listener);
    }

    public interface VersionCheckListener {
        public void onVersionChecked(AppVersion appVersion);
    }

    WeakReference<VersionCheckListener> listener;

    public void onEventMainThread(final BusEvent_RequestVersion event) {
        if (event.target.get() == null) {
            return;
        }
        String url = AppConfig.getInstance().getBackendUrl() + com.ralmeza.common.AppConfig.getAverApiPath();
        StringRequest request = new HeaderStringRequest(url, new VersionResponseListener(this, event), new VersionErrorListener(this, event));
        // The target becomes the request tag, which lets Volley cancel that target's requests by
        // tag.
        Object tag = event.target.get();
        if (tag != null) {
            request.setTag(tag);
        }
        addRequest(request);
    }


}

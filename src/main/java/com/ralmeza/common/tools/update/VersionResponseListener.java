/*
 * Turns the backend's JSON reply into an AppVersion with fastjson and hands it to the listener
 * currently registered on the manager, if that listener is still reachable.
 */
package com.ralmeza.common.tools.update;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.ralmeza.common.logger.MyLog;

class VersionResponseListener implements Response.Listener<String> {

    final VersionCheckManager manager;
    final VersionCheckManager.BusEvent_RequestVersion event;

    VersionResponseListener(VersionCheckManager manager, VersionCheckManager.BusEvent_RequestVersion event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // The listener call sits inside the try as well, so an exception thrown by
        // onVersionChecked is logged with the raw response just like a parse failure.
        try {
            AppVersion appVersion = JSON.parseObject(response, AppVersion.class);
            if (manager.listener != null) {
                VersionCheckManager.VersionCheckListener versionCheckListener = manager.listener.get();
                if (versionCheckListener != null) {
                    versionCheckListener.onVersionChecked(appVersion);
                }
            }
        } catch (Exception ex) {
            // Not retried: the same answer would fail again.
            MyLog.log("VersionCheckManager", "exception e=" + ex.getMessage() + ", response=<" + response + ">");
        }
    }

}

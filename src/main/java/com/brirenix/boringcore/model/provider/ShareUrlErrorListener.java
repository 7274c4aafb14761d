/*
 * Volley error callback for a share-url request: it keeps the manager and request event it was
 * built with and only logs the failure, so the share listener gets no call.
 */
package com.brirenix.boringcore.model.provider;

import com.android.volley.VolleyError;

import com.ralmeza.common.logger.MyLog;

class ShareUrlErrorListener implements com.android.volley.Response.ErrorListener {

    final ShareUrlManager manager;
    final ShareUrlManager.BusEvent_RequestShareUrl event;

    ShareUrlErrorListener(ShareUrlManager manager, ShareUrlManager.BusEvent_RequestShareUrl event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Not retried: tapping the share target again asks again.
        MyLog.log("ShareUrlManager", "onErrorResponse");
    }
}

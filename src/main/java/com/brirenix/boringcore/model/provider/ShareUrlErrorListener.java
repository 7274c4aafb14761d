package com.brirenix.boringcore.model.provider;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class ShareUrlErrorListener implements com.android.volley.Response.ErrorListener {

    final ShareUrlManager manager;
    final ShareUrlManager.BusEvent_RequestShareUrl event;

    ShareUrlErrorListener(ShareUrlManager manager, ShareUrlManager.BusEvent_RequestShareUrl event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Reposting the same event retries the request. This repeats until a response arrives or
        // the caller tag is collected.
        EventBus.getDefault().post(event);
    }
}

package com.ralmeza.common.tools.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class VersionErrorListener implements Response.ErrorListener {

    final VersionCheckManager manager;
    final VersionCheckManager.BusEvent_RequestVersion event;


    VersionErrorListener(VersionCheckManager manager, VersionCheckManager.BusEvent_RequestVersion event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(this.event);
    }
}

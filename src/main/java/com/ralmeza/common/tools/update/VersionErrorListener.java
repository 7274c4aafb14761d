package com.ralmeza.common.tools.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralmeza.common.logger.MyLog;

class VersionErrorListener implements Response.ErrorListener {

    final VersionCheckManager manager;
    final VersionCheckManager.BusEvent_RequestVersion event;


    VersionErrorListener(VersionCheckManager manager, VersionCheckManager.BusEvent_RequestVersion event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Not retried: the check runs again the next time it is asked for.
        MyLog.log("VersionCheckManager", "onErrorResponse");
    }
}

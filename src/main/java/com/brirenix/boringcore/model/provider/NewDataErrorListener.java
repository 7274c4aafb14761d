package com.brirenix.boringcore.model.provider;

import com.android.volley.VolleyError;

import de.greenrobot.event.EventBus;

class NewDataErrorListener implements com.android.volley.Response.ErrorListener {

    final WuliaoNewDataManager manager;
    final WuliaoNewDataManager.BusEvent_CheckNewData event;

    NewDataErrorListener(WuliaoNewDataManager manager, WuliaoNewDataManager.BusEvent_CheckNewData event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Retries with the same event. This repeats until a response arrives or the caller tag is
        // collected.
        EventBus.getDefault().post(event);
    }
}

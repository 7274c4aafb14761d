/*
 * Volley error callback for a new-data check: it keeps the manager and the check event it was
 * built with and only logs the failure, so no listener hears about it.
 */
package com.brirenix.boringcore.model.provider;

import com.android.volley.VolleyError;

import com.ralmeza.common.logger.MyLog;

class NewDataErrorListener implements com.android.volley.Response.ErrorListener {

    final WuliaoNewDataManager manager;
    final WuliaoNewDataManager.BusEvent_CheckNewData event;

    NewDataErrorListener(WuliaoNewDataManager manager, WuliaoNewDataManager.BusEvent_CheckNewData event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Not retried: the next scheduled check asks again.
        MyLog.log("WuliaoNewDataManager", "onErrorResponse");
    }
}

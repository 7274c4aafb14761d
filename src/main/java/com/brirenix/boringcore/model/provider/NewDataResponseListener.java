/*
 * Volley success callback for a new-data check: it parses the String body into a
 * WuliaoNewDataState with fastjson. It then hands the hasNew flag, with the list position stored
 * in the originating check event, to the manager's weakly held listener.
 */
package com.brirenix.boringcore.model.provider;

import com.alibaba.fastjson.JSON;
import com.brirenix.boringcore.bean.WuliaoNewDataState;
import com.ralmeza.common.logger.MyLog;

class NewDataResponseListener implements com.android.volley.Response.Listener {

    final WuliaoNewDataManager manager;
    final WuliaoNewDataManager.BusEvent_CheckNewData event;

    NewDataResponseListener(WuliaoNewDataManager manager, WuliaoNewDataManager.BusEvent_CheckNewData event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request yielding String bodies, as the StringRequest built by the
        // manager does.
        parseNewDataState((String) response);
    }

    public void parseNewDataState(String response) {
        // The catch also covers exceptions thrown by onNewDataState. Nothing is resent: the next
        // scheduled check asks again.
        try {
            WuliaoNewDataState newDataState = JSON.parseObject(response, WuliaoNewDataState.class);
            if(manager.listener != null) {
                WuliaoNewDataManager.WuliaoNewDataListener l = manager.listener.get();
                if(l != null) {
                    l.onNewDataState(newDataState.isHasNew(), event.position);
                }
            }
        } catch (Exception e) {
            MyLog.log("WuliaoNewDataManager", "exception e=" + e.getMessage() + ", response=<" + response + ">");
        }

    }

}

package com.brirenix.boringcore.model.provider;

import com.alibaba.fastjson.JSON;
import com.brirenix.boringcore.bean.WuliaoNewDataState;
import com.ralmeza.common.logger.MyLog;

import de.greenrobot.event.EventBus;

class NewDataResponseListener implements com.android.volley.Response.Listener {

    final WuliaoNewDataManager manager;
    final WuliaoNewDataManager.BusEvent_CheckNewData event;

    NewDataResponseListener(WuliaoNewDataManager manager, WuliaoNewDataManager.BusEvent_CheckNewData event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onResponse(Object response) {
        parseNewDataState((String) response);
    }

    /**
     * position is handed back unchanged, so the listener knows which list position this answer
     * belongs to.
     */
    public void parseNewDataState(String response) {
        // The catch also covers exceptions thrown by onNewDataState, and those likewise trigger a
        // resend.
        try {
            WuliaoNewDataState newDataState = JSON.parseObject(response, WuliaoNewDataState.class);
            if(manager.listener != null) {
                WuliaoNewDataManager.WuliaoNewDataListener l = manager.listener.get();
                if(l != null) {
                    l.onNewDataState(newDataState.isHasNew(), event.position);
                }
            }
        } catch (Exception e) {
            //解析异常重新请求
            MyLog.log("WuliaoNewDataManager", "exception e=" + e.getMessage() + ", response=<" + response + ">");
            // Resends the original event, so maxTime, type and position stay the same on the
            // retry.
            EventBus.getDefault().post(event);
        }

    }

}

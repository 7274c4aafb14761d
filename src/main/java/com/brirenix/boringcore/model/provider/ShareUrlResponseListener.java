package com.brirenix.boringcore.model.provider;

import com.alibaba.fastjson.JSON;
import com.brirenix.boringcore.bean.WuliaoShareUrl;

class ShareUrlResponseListener implements com.android.volley.Response.Listener {

    final ShareUrlManager manager;

    ShareUrlResponseListener(ShareUrlManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object response) {
        parseShareUrl((String) response);
    }

    /**
     * The listener is looked up when the response arrives, so the one set most recently gets the
     * URL, whichever caller asked for it.
     */
    public void parseShareUrl(String response) {
        WuliaoShareUrl wuliaoShareUrl = JSON.parseObject(response, WuliaoShareUrl.class);

        if(manager.listener != null) {
            manager.listener.onShareUrl(wuliaoShareUrl.getUrl());
        }
    }

}

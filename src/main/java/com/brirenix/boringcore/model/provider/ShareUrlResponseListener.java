/*
 * Volley success callback for a share-url request: it parses the String body into a WuliaoShareUrl
 * with fastjson and passes its url to the manager's listener.
 */
package com.brirenix.boringcore.model.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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

    public void parseShareUrl(String response) {
        WuliaoShareUrl wuliaoShareUrl;
        try {
            wuliaoShareUrl = JSON.parseObject(response, WuliaoShareUrl.class);
        } catch (JSONException e) {
            // Only a JSONException is turned into null here; other exceptions from parsing are not
            // caught.
            wuliaoShareUrl = null;
        }

        // An empty or unreadable body shares nothing.
        if(manager.listener != null && wuliaoShareUrl != null) {
            manager.listener.onShareUrl(wuliaoShareUrl.getUrl());
        }
    }

}

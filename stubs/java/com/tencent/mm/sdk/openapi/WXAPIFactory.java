// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served by any
// registry). Written from its caller WeixinAgent: the IWXAPI it creates logs its calls and keeps
// every request sent (getSentRequests(), for tests). WeChat sends nothing back that the code awaits.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static final String TAG = "WXAPI";
    private static final List<SendMessageToWX.Req> sentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        Log.d(TAG, "createWXAPI()");
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                Log.d(TAG, "registerApp()");
                return true;
            }

            @Override
            public void unregisterApp() {
                Log.d(TAG, "unregisterApp()");
            }

            @Override
            public void detach() {
                Log.d(TAG, "detach()");
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Log.d(TAG, "sendReq() transaction=" + req.transaction + " scene=" + req.scene
                        + " title=" + req.message.title + " description=" + req.message.description
                        + " url=" + req.message.mediaObject.webpageUrl);
                synchronized (WXAPIFactory.class) {
                    sentRequests.add(req);
                }
                return true;
            }
        };
    }

    /** For tests: every request sent, in order. */
    public static synchronized List<SendMessageToWX.Req> getSentRequests() {
        return new ArrayList<>(sentRequests);
    }

    public static synchronized void reset() {
        sentRequests.clear();
    }
}

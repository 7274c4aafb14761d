// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served by any registry):
// the calls WeixinAgent makes. WXAPIFactory returns the recording implementation.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    void detach();

    boolean sendReq(SendMessageToWX.Req req);
}

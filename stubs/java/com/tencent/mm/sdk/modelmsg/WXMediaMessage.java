// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (not served by any
// registry): the message WeixinAgent builds around a web page, with title, description and thumbnail.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.TextObject (not served by any registry): the
// text of a WeiboMultiMessage, as WeiboAgent fills it.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}

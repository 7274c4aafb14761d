// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.ImageObject (not served by any registry): the
// picture of a WeiboMultiMessage, kept as the bitmap WeiboAgent sets.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

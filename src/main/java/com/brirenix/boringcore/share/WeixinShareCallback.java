/*
 * Sends a WuliaoItem to a Weixin chat once the share URL arrives, with the bitmap passed in as the
 * picture.
 */
package com.brirenix.boringcore.share;

import android.graphics.Bitmap;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.model.provider.ShareUrlManager;
import com.ralmeza.common.share.ShareTarget;

final class WeixinShareCallback implements ShareUrlManager.ShareUrlListener {
    final WuliaoItem item;
    final ShareTarget callback;
    final Bitmap bitmap;

    WeixinShareCallback(WuliaoItem item, ShareTarget callback, Bitmap bitmap) {
        this.item = item;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void onShareUrl(String shareUrl) {
        // Empty content becomes the default text for types 2 and 3, and stays "" for any other
        // type. Type 1 never sends the bitmap.
        if (item.getContent().equals("")) {
            // 如果没有 content 就使用默认文字
            callback.shareToWeixin(
                    WuliaoShareUtil.shareTextFor(item),
                    shareUrl,
                    (item.getType() != 1) ? bitmap : null,
                    item.getType());
        } else {
            callback.shareToWeixin(
                    item.getContent(),
                    shareUrl,
                    (item.getType() != 1) ? bitmap : null,
                    item.getType());
        }
    }
}

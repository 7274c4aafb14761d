/*
 * Builds the Weibo share once the share URL arrives, choosing the text, bitmap and flag by the
 * item's type and handing them to shareToSina on the ShareTarget.
 */
package com.brirenix.boringcore.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.model.provider.ShareUrlManager;
import com.ralmeza.common.share.ShareTarget;

final class WeiboShareCallback implements ShareUrlManager.ShareUrlListener {
    final WuliaoItem item;
    final ShareTarget callback;
    /**
     * Passed on only for types 2 and 3; type 1 sends null in its place.
     */
    final Bitmap bitmap;

    WeiboShareCallback(WuliaoItem item, ShareTarget callback, Bitmap bitmap) {
        this.item = item;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void onShareUrl(String shareUrl) {
        // Type 1 sends no bitmap and no default text. Types other than 1, 2 and 3 share nothing.
        if (item.getType() == 1) {
            callback.shareToSina(
                    item.getContent(),
                    null,
                    shareUrl, false, item.getType());
        } else if (item.getType() == 2) {
            // TextUtils.isEmpty treats null and "" alike, so a null content here falls back to
            // shareTextFor without calling equals; for example, a picture item with content ""
            // sends the default text together with the bitmap.
            callback.shareToSina(
                    TextUtils.isEmpty(item.getContent()) ?
                            WuliaoShareUtil.shareTextFor(item) : item.getContent(),
                    bitmap,
                    shareUrl, false, item.getType());
        } else if (item.getType() == 3) {
            // Same as type 2, except that only type 3 passes true as the fourth argument.
            callback.shareToSina(
                    TextUtils.isEmpty(item.getContent()) ?
                            WuliaoShareUtil.shareTextFor(item) : item.getContent(),
                    bitmap,
                    shareUrl, true, item.getType());
        }
    }
}

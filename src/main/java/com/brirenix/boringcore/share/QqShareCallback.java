/*
 * Shares a WuliaoItem to QQ once ShareUrlManager hands over its share URL. The item type picks the
 * picture: the app logo for type 1, the first image for type 2, and the first video's thumbnail
 * for type 3. Empty content is replaced by WuliaoShareUtil.shareTextFor. Any other type sends
 * nothing.
 */
package com.brirenix.boringcore.share;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.model.provider.ShareUrlManager;
import com.ralmeza.common.AppConfig;
import com.ralmeza.common.share.ShareTarget;

final class QqShareCallback implements ShareUrlManager.ShareUrlListener {
    final WuliaoItem item;
    final ShareTarget callback;

    QqShareCallback(WuliaoItem item, ShareTarget callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onShareUrl(String shareUrl) {
        // Type 1 passes its content as it is, even when it is empty.
        if (item.getType() == 1) {
            callback.shareToQq(item.getContent(),
                    AppConfig.getLogoUrl(),
                    shareUrl, item.getType());
        } else if (item.getType() == 2) {
            // get(0) needs at least one image, or it throws.
            if (item.getContent().equals("")) {
                callback.shareToQq(WuliaoShareUtil.shareTextFor(item),
                        item.getImages().get(0).getUrl(),
                        shareUrl, item.getType());
            } else {
                callback.shareToQq(item.getContent(),
                        item.getImages().get(0).getUrl(),
                        shareUrl, item.getType());
            }
        } else if (item.getType() == 3) {
            // get(0) needs at least one video, or it throws.
            if (item.getContent().equals("")) {
                callback.shareToQq(WuliaoShareUtil.shareTextFor(item),
                        item.getVideos().get(0).getThumbUrl(),
                        shareUrl, item.getType());
            } else {
                callback.shareToQq(item.getContent(),
                        item.getVideos().get(0).getThumbUrl(),
                        shareUrl, item.getType());
            }
        }
    }
}

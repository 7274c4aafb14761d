/*
 * Shares a WuliaoItem to Qzone once the share URL arrives, passing a list of picture URLs that
 * depends on the item type. Empty content for types 2 and 3 is replaced by the default text from
 * WuliaoShareUtil.shareTextFor. Any other type makes no call.
 */
package com.brirenix.boringcore.share;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bean.WuliaoItemImage;
import com.brirenix.boringcore.model.provider.ShareUrlManager;
import com.ralmeza.common.share.ShareTarget;

import java.util.ArrayList;

final class QzoneShareCallback implements ShareUrlManager.ShareUrlListener {
    final WuliaoItem item;
    final ShareTarget callback;

    QzoneShareCallback(WuliaoItem item, ShareTarget callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onShareUrl(String shareUrl) {
        if (item.getType() == 1) {
            // Type 1 is text only, so a null list is passed in place of pictures.
            callback.shareToQzone(
                    item.getContent(),
                    (ArrayList<String>) null,
                    shareUrl, item.getType());
        } else if (item.getType() == 2) {
            // Every image URL is added in list order, so an item with no images sends an empty
            // list.
            ArrayList<String> photoUrls = new ArrayList<>();
            for (WuliaoItemImage image : item.getImages()) {
                photoUrls.add(image.getUrl());
            }
            if (item.getContent().equals("")) {
                callback.shareToQzone(WuliaoShareUtil.shareTextFor(item), photoUrls, shareUrl, item.getType());
            } else {
                callback.shareToQzone(item.getContent(), photoUrls, shareUrl, item.getType());
            }
        } else if (item.getType() == 3) {
            // Only the first video's thumbnail is sent, and get(0) throws when there are no
            // videos.
            ArrayList<String> videos = new ArrayList<>();
            videos.add(item.getVideos().get(0).getThumbUrl());
            if (item.getContent().equals("")) {
                callback.shareToQzone(WuliaoShareUtil.shareTextFor(item), videos, shareUrl, item.getType());
            } else {
                callback.shareToQzone(item.getContent(), videos, shareUrl, item.getType());
            }
        }
    }
}

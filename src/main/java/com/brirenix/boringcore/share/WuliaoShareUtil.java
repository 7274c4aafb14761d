/*
 * Helpers for sharing a WuliaoItem. captureViewBitmap shrinks a view snapshot for use as a share
 * picture, and shareTextFor supplies default text when an item's content is empty. Each share
 * method asks the ShareUrlManager singleton for the item's share URL, tagged with the caller's
 * tag. It then sets a platform-specific callback as the listener, which receives the URL through
 * onShareUrl and makes the ShareTarget call.
 */
package com.brirenix.boringcore.share;

import android.graphics.Bitmap;
import android.view.View;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.model.provider.ShareUrlManager;
import com.ralmeza.common.share.ShareTarget;
import com.ralmeza.common.logger.MyLog;

public class WuliaoShareUtil {

    public static Bitmap captureViewBitmap(View view) {
        Bitmap cachedBitmap;
        try {
            // The drawing cache has to be on for getDrawingCache to work, and the finally block
            // turns it off again on every path.
            view.setDrawingCacheEnabled(true);

            int width = view.getWidth();
            int height = view.getHeight();
            // The longer side is scaled to 150 and the aspect ratio is kept. Example: 600x300
            // gives ratio 4.0 and a 150x75 bitmap. Views no larger than 150 keep their size.
            int maxLen = Math.max(width, height);
            if (maxLen > 150) {
                float ratio = 1.0f * maxLen / 150;
                height = (int) (height / ratio);
                width = (int) (width / ratio);
            }
            MyLog.log("WuliaoShareUtil", "bitmap size : width = " + width + ", height = " + height);

            cachedBitmap = Bitmap.createScaledBitmap(view.getDrawingCache(), width, height, false);
        } catch (Exception | OutOfMemoryError e) {
            // Any exception or out-of-memory error returns null, so callers must accept a missing
            // bitmap.
            cachedBitmap = null;
        } finally {
            view.setDrawingCacheEnabled(false);
        }
        return cachedBitmap;
    }

    /**
     * Type 3 gets video text and type 2 gets image text. Every other type gets "", which leaves
     * empty content unchanged.
     */
    static String shareTextFor(WuliaoItem item) {
        if (item.getType() == 3) {
            return "这个视频太好玩了，智商100以下的别来！";
        } else if (item.getType() == 2) {
            return "这张图好魔性，不仅走肾还有心！";
        } else {
            return "";
        }
    }

    public static void shareToWeixin(WuliaoItem item, Bitmap bitmap, ShareTarget target, Object tag) {
        // A null target returns before any URL request is made.
        if (target == null) return;

        // The request is started first, and the callback for this platform is set as the listener
        // right after.
        ShareUrlManager.getInstance().requestShareUrl(item.getId(), item.getType(), tag);
        ShareUrlManager.getInstance().setListener(new WeixinShareCallback(item, target, bitmap));
    }

    public static void shareToWeixinCircle(WuliaoItem item, Bitmap bitmap, ShareTarget target, Object tag) {
        if (target == null) return;

        ShareUrlManager.getInstance().requestShareUrl(item.getId(), item.getType(), tag);
        ShareUrlManager.getInstance().setListener(new WeixinCircleShareCallback(item, target, bitmap));
    }

    public static void shareToQq(WuliaoItem item, ShareTarget target, Object tag) {
        if (target == null) return;

        ShareUrlManager.getInstance().requestShareUrl(item.getId(), item.getType(), tag);
        ShareUrlManager.getInstance().setListener(new QqShareCallback(item, target));
    }

    public static void shareToQzone(WuliaoItem item, ShareTarget target, Object tag) {
        if (target == null) return;

        ShareUrlManager.getInstance().requestShareUrl(item.getId(), item.getType(), tag);
        ShareUrlManager.getInstance().setListener(new QzoneShareCallback(item, target));
    }

    public static void shareToWeibo(WuliaoItem item, Bitmap bitmap, ShareTarget target, Object tag) {
        if (target == null) return;

        ShareUrlManager.getInstance().requestShareUrl(item.getId(), item.getType(), tag);
        ShareUrlManager.getInstance().setListener(new WeiboShareCallback(item, target, bitmap));
    }
}

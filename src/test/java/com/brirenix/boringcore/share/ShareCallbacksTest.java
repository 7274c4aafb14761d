/*
 * Calls each share callback's onShareUrl directly with a fixed URL and records what it passes on
 * to a ShareTarget, whose every method appends one line naming the target and its arguments to
 * calls. Items are parsed from the backend's JSON into new WuliaoItem objects, so changing one
 * with setType leaves the backend's data as it was. The bitmap given to the callbacks prints as
 * "picture", so the expected lines show that exact bitmap was passed through. The last test asks
 * ShareUrlManager against a failing backend instead.
 */
package com.brirenix.boringcore.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.model.provider.ShareUrlManager;
import com.brirenix.wuliao.AppTestSupport;
import com.ralmeza.common.share.ShareTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the share callbacks add to ShareFromStartTest's joke, picture and video shares: the default
 * text of items with empty content, every image of a picture with more than one, and nothing for
 * other item types. Items from the backend's data: 204 two pictures, 212 picture and 312 video
 * with empty content.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCallbacksTest {
    private static final String URL = "http://share.example/1";
    /**
     * Default texts expected verbatim for a picture and for a video whose content is empty.
     */
    private static final String PICTURE_TEXT = "这张图好魔性，不仅走肾还有心！";
    private static final String VIDEO_TEXT = "这个视频太好玩了，智商100以下的别来！";

    private final List<String> calls = new ArrayList<>();
    /**
     * A 1x1 bitmap that picture() recognizes by identity.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private final ShareTarget target = new ShareTarget() {
        @Override
        public void shareToQq(String desc, String imgUrl, String targetUrl, int type) {
            calls.add("qq " + desc + " | " + imgUrl + " | " + targetUrl + " | " + type);
        }

        @Override
        public void shareToQzone(String desc, ArrayList<String> path, String targetUrl, int type) {
            calls.add("qzone " + desc + " | " + path + " | " + targetUrl + " | " + type);
        }

        @Override
        public void shareToWeixin(String message, String url, Bitmap defaultPic, int type) {
            // Bitmaps are logged through picture(), so any other bitmap shows up as its toString
            // in a failing comparison.
            calls.add("weixin " + message + " | " + url + " | " + picture(defaultPic) + " | " + type);
        }

        @Override
        public void shareToWeixinCircle(String message, String url, Bitmap defaultPic, int type) {
            calls.add("circle " + message + " | " + url + " | " + picture(defaultPic) + " | " + type);
        }

        @Override
        public void shareToSina(String shareMsg, Bitmap bm, String targetUrl, boolean isVideo, int type) {
            // isVideo is logged so the expected lines show it true only for the video item.
            calls.add("sina " + shareMsg + " | " + picture(bm) + " | " + targetUrl + " | " + isVideo + " | " + type);
        }

        @Override
        public void sendToComputer(String desc) {
            calls.add("computer " + desc);
        }
    };

    @Test
    public void emptyContentSharesTheDefaultTextOfItsType() {
        // 212 is the empty picture and 312 the empty video, so the expected list holds five
        // picture lines, then five video lines, in callback order.
        for (long id : new long[] {212, 312}) {
            WuliaoItem item = item(id);
            new WeixinShareCallback(item, target, bitmap).onShareUrl(URL);
            new WeixinCircleShareCallback(item, target, bitmap).onShareUrl(URL);
            new QqShareCallback(item, target).onShareUrl(URL);
            new QzoneShareCallback(item, target).onShareUrl(URL);
            new WeiboShareCallback(item, target, bitmap).onShareUrl(URL);
        }

        // The trailing number is the type argument, 2 for the picture and 3 for the video; QQ
        // receives one image URL and Qzone a list holding it.
        assertEquals(Arrays.asList(
                "weixin " + PICTURE_TEXT + " | " + URL + " | picture | 2",
                "circle " + PICTURE_TEXT + " | " + URL + " | picture | 2",
                "qq " + PICTURE_TEXT + " | media/p4.png | " + URL + " | 2",
                "qzone " + PICTURE_TEXT + " | [media/p4.png] | " + URL + " | 2",
                "sina " + PICTURE_TEXT + " | picture | " + URL + " | false | 2",
                "weixin " + VIDEO_TEXT + " | " + URL + " | picture | 3",
                "circle " + VIDEO_TEXT + " | " + URL + " | picture | 3",
                "qq " + VIDEO_TEXT + " | media/thumb.png | " + URL + " | 3",
                "qzone " + VIDEO_TEXT + " | [media/thumb.png] | " + URL + " | 3",
                "sina " + VIDEO_TEXT + " | picture | " + URL + " | true | 3"), calls);
    }

    @Test
    public void picturesSendTheFirstImageToQqAndEveryImageToQzone() {
        new QqShareCallback(item(204), target).onShareUrl(URL);
        new QzoneShareCallback(item(204), target).onShareUrl(URL);

        // Item 204 has content, so its own text is shared rather than a default text.
        String text = AppTestSupport.backend().item(204).getString("content");
        // QQ takes only the first of the two images, while Qzone gets both in their order.
        assertEquals(Arrays.asList(
                "qq " + text + " | media/p1.png | " + URL + " | 2",
                "qzone " + text + " | [media/p1.png, media/p2.png] | " + URL + " | 2"), calls);
    }

    @Test
    public void otherItemTypesShareNothing() {
        WuliaoItem other = item(204);
        // Type 4 is none of the types shared in the other tests, so all three callbacks must stay
        // silent.
        other.setType(4);

        new QqShareCallback(other, target).onShareUrl(URL);
        new QzoneShareCallback(other, target).onShareUrl(URL);
        new WeiboShareCallback(other, target, bitmap).onShareUrl(URL);

        assertTrue(calls.isEmpty());
    }

    @Test
    public void aFailingShareUrlRequestIsAskedOnceAndSharesNothing() {
        List<String> urls = new ArrayList<>();
        ShareUrlManager manager = ShareUrlManager.getInstance();
        // The listener collects each delivered share URL; a failed request must deliver none.
        manager.setListener(urls::add);
        // Both a 200 with an empty body and a 500 are asked exactly once.
        assertEquals(1, AppTestSupport.askFailingBackend(200, "", () -> manager.requestShareUrl(101, 1, this)));
        assertEquals(1, AppTestSupport.askFailingBackend(500, "", () -> manager.requestShareUrl(101, 1, this)));
        assertTrue(urls.isEmpty());
    }

    private String picture(Bitmap b) {
        return b == bitmap ? "picture" : String.valueOf(b);
    }

    private static WuliaoItem item(long id) {
        // Round-trips through JSON text to build a separate WuliaoItem on every call.
        return JSON.parseObject(AppTestSupport.backend().item(id).toJSONString(), WuliaoItem.class);
    }
}

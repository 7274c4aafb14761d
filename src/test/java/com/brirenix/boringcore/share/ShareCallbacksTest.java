package com.brirenix.boringcore.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.wuliao.AppTestSupport;
import com.ralmeza.common.AppConfig;
import com.ralmeza.common.share.ShareTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The share callbacks' rules by item type (1 joke, 2 picture, 3 video): which text, picture or
 * image list each hands to its target once the share URL arrives. Items from the backend's data:
 * 101 joke, 204 two pictures, 212 picture and 312 video with empty content, 301 video.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCallbacksTest {
    private static final String URL = "http://share.example/1";
    private static final String PICTURE_TEXT = "这张图好魔性，不仅走肾还有心！";
    private static final String VIDEO_TEXT = "这个视频太好玩了，智商100以下的别来！";

    private final List<String> calls = new ArrayList<>();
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
            calls.add("weixin " + message + " | " + url + " | " + picture(defaultPic) + " | " + type);
        }

        @Override
        public void shareToWeixinCircle(String message, String url, Bitmap defaultPic, int type) {
            calls.add("circle " + message + " | " + url + " | " + picture(defaultPic) + " | " + type);
        }

        @Override
        public void shareToSina(String shareMsg, Bitmap bm, String targetUrl, boolean type, int typeCategory) {
            calls.add("sina " + shareMsg + " | " + picture(bm) + " | " + targetUrl + " | " + type + " | " + typeCategory);
        }

        @Override
        public void sendToComputer(String desc) {
            calls.add("computer " + desc);
        }
    };

    @Test
    public void weixinCallbacksSendThePictureExceptForJokesAndDefaultTextForEmptyContent() {
        new BitmapShareCallback(item(101), target, bitmap).onShareUrl(URL);
        new BitmapShareCallback(item(212), target, bitmap).onShareUrl(URL);
        new BitmapShareByUrlCallback(item(204), target, bitmap).onShareUrl(URL);
        new BitmapShareByUrlCallback(item(312), target, bitmap).onShareUrl(URL);

        assertEquals(Arrays.asList(
                "weixin " + text(101) + " | " + URL + " | null | 1",
                "weixin " + PICTURE_TEXT + " | " + URL + " | picture | 2",
                "circle " + text(204) + " | " + URL + " | picture | 2",
                "circle " + VIDEO_TEXT + " | " + URL + " | picture | 3"), calls);
    }

    @Test
    public void qqCallbackSendsTheLogoTheFirstImageOrTheVideoThumbnail() {
        new ImageOrVideoShareCallback(item(101), target).onShareUrl(URL);
        new ImageOrVideoShareCallback(item(204), target).onShareUrl(URL);
        new ImageOrVideoShareCallback(item(212), target).onShareUrl(URL);
        new ImageOrVideoShareCallback(item(312), target).onShareUrl(URL);

        assertEquals(Arrays.asList(
                "qq " + text(101) + " | " + AppConfig.getLogoUrl() + " | " + URL + " | 1",
                "qq " + text(204) + " | media/p1.png | " + URL + " | 2",
                "qq " + PICTURE_TEXT + " | media/p4.png | " + URL + " | 2",
                "qq " + VIDEO_TEXT + " | media/thumb.png | " + URL + " | 3"), calls);
    }

    @Test
    public void qzoneCallbackSendsNoListEveryImageOrTheVideoThumbnail() {
        new ImageListShareCallback(item(101), target).onShareUrl(URL);
        new ImageListShareCallback(item(204), target).onShareUrl(URL);
        new ImageListShareCallback(item(212), target).onShareUrl(URL);
        new ImageListShareCallback(item(312), target).onShareUrl(URL);

        assertEquals(Arrays.asList(
                "qzone " + text(101) + " | null | " + URL + " | 1",
                "qzone " + text(204) + " | [media/p1.png, media/p2.png] | " + URL + " | 2",
                "qzone " + PICTURE_TEXT + " | [media/p4.png] | " + URL + " | 2",
                "qzone " + VIDEO_TEXT + " | [media/thumb.png] | " + URL + " | 3"), calls);
    }

    @Test
    public void weiboCallbackSendsThePictureExceptForJokesAndMarksVideos() {
        new MediaShareCallback(item(101), target, bitmap).onShareUrl(URL);
        new MediaShareCallback(item(212), target, bitmap).onShareUrl(URL);
        new MediaShareCallback(item(301), target, bitmap).onShareUrl(URL);
        new MediaShareCallback(item(312), target, bitmap).onShareUrl(URL);

        assertEquals(Arrays.asList(
                "sina " + text(101) + " | null | " + URL + " | false | 1",
                "sina " + PICTURE_TEXT + " | picture | " + URL + " | false | 2",
                "sina " + text(301) + " | picture | " + URL + " | true | 3",
                "sina " + VIDEO_TEXT + " | picture | " + URL + " | true | 3"), calls);
    }

    @Test
    public void otherItemTypesShareNothing() {
        WuliaoItem other = item(204);
        other.setType(4);

        new ImageOrVideoShareCallback(other, target).onShareUrl(URL);
        new ImageListShareCallback(other, target).onShareUrl(URL);
        new MediaShareCallback(other, target, bitmap).onShareUrl(URL);

        assertTrue(calls.isEmpty());
    }

    private String picture(Bitmap b) {
        return b == bitmap ? "picture" : String.valueOf(b);
    }

    private static JSONObject data(long id) {
        for (Object o : AppTestSupport.backend().data().getJSONArray("items")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no item " + id);
    }

    private static WuliaoItem item(long id) {
        return JSON.parseObject(data(id).toJSONString(), WuliaoItem.class);
    }

    private static String text(long id) {
        return data(id).getString("content");
    }
}

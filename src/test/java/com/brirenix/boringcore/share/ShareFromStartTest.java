/*
 * Starts the main activity, finds a feed card by its content text and drives the share popup end
 * to end. Each tap on a share view shows the latest popup with the window alpha at 0.5. Tapping a
 * target closes it, restores alpha 1 and leads to a share-URL request. The requests recorded by
 * WXAPIFactory, Tencent and WeiboShareSDK, and the MobclickAgent events, are then compared with
 * what the item's JSON predicts. setUp clears those recorders so each test's lists start empty,
 * and tearDown finishes the activity each test starts.
 */
package com.brirenix.boringcore.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirenix.boringcore.media.MediaPlayerManager;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendServer;

/**
 * From the app's start: a card's share area (and the video's complete screen) opens the
 * share popup over a dimmed window; each target asks the backend for the item's share URL and
 * reaches its SDK stand-in with what ShareDispatcher and the agents build, counted in EventStats.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFromStartTest {
    /**
     * Tap order of the popup's targets; the reached checks in shareToAll and the event order in
     * counted follow it.
     */
    private static final int[] TARGETS = {R.id.weixin_iv, R.id.wx_circle_iv, R.id.qq_iv, R.id.qq_zone_iv, R.id.weibo_iv};

    private BackendServer backend;
    private ActivityController<WuliaoMainActivity> app;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        MobclickAgent.reset();
        Tencent.reset();
        WXAPIFactory.reset();
        WeiboShareSDK.reset();
    }

    @After
    public void tearDown() {
        app.pause().stop().destroy();
    }

    @Test
    public void pictureCardSharesToEachTargetAndCloseRestoresTheWindow() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        main.findViewById(R.id.id_tab_picture).performClick();
        JSONObject item = backend.item(201);
        // Waits for the picture feed to show item 201 before finding its share area.
        View share = shareAreaOf(main, item);
        // Only requests made after this point are counted below.
        int requestsBefore = backend.requests().size();

        shareToAll(main, share);

        String url = shareUrl(item);
        // One share-URL request per target, five in all, with the picture's type 2.
        assertEquals(5, backend.requests().subList(requestsBefore, backend.requests().size()).stream()
                .filter(r -> r.equals("/api/wuliao/getShareUrl?id=201&type=2&from=wuliao")).count());
        List<SendMessageToWX.Req> wx = WXAPIFactory.getSentRequests();
        // The first Weixin request goes to the chat scene and the second to the timeline, matching
        // the tap order.
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.get(1).scene);
        for (SendMessageToWX.Req req : wx) {
            assertEquals(item.getString("content"), req.message.title);
            // A picture sends its content as the title and an empty description; the joke test
            // below shows a different split.
            assertEquals("", req.message.description);
            assertEquals(url, req.message.mediaObject.webpageUrl);
            assertNotNull(req.message.thumbData);
        }
        List<String> images = imageUrls(item);
        // QQ gets the first image URL and Qzone the whole list, each resolved against the
        // backend's base URL.
        Bundle qq = sent("shareToQQ");
        assertEquals(item.getString("content"), qq.getString("title"));
        assertEquals("", qq.getString("summary"));
        assertEquals(images.get(0), qq.getString("imageUrl"));
        assertEquals(url, qq.getString("targetUrl"));
        Bundle qzone = sent("shareToQzone");
        assertEquals(item.getString("content"), qzone.getString("summary"));
        assertEquals(images, qzone.getStringArrayList("imageUrl"));
        assertEquals(url, qzone.getString("targetUrl"));
        WeiboMultiMessage weibo = WeiboShareSDK.getSentRequests().get(0).multiMessage;
        // The Weibo text is the content, a fixed tag text and then the share URL, joined without
        // spaces.
        assertEquals(item.getString("content") + "#无聊#看搞笑段子图片视频请戳" + url, weibo.textObject.text);
        assertNotNull(weibo.imageObject.bitmap);
        // Each of the five targets logs a type-specific event followed by the total counter.
        assertEquals(counted("share_photo_count"), shareEvents());

        // Opening the popup again and closing it without choosing a target must also restore full
        // opacity.
        share.performClick();
        PopupWindow popup = shownPopup(main);
        popup.getContentView().findViewById(R.id.close_share_rl).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void jokeCardSharesWithoutPicture() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        main.findViewById(R.id.id_tab_joke).performClick();
        JSONObject item = backend.item(101);
        String text = item.getString("content");

        shareToAll(main, shareAreaOf(main, item));

        String url = shareUrl(item);
        List<SendMessageToWX.Req> wx = WXAPIFactory.getSentRequests();
        // A joke sends an empty title with the text as description to a chat, and the text as both
        // title and description to the timeline.
        assertEquals("", wx.get(0).message.title);
        assertEquals(text, wx.get(0).message.description);
        assertEquals(text, wx.get(1).message.title);
        assertEquals(text, wx.get(1).message.description);
        assertNotNull(wx.get(0).message.thumbData);
        String logo = com.ralmeza.common.AppConfig.getLogoUrl();
        Bundle qq = sent("shareToQQ");
        // QQ gets a single space as title and the text as summary. Without a picture, the logo URL
        // from AppConfig is the image for both QQ and Qzone.
        assertEquals(" ", qq.getString("title"));
        assertEquals(text, qq.getString("summary"));
        assertEquals(logo, qq.getString("imageUrl"));
        assertEquals(Arrays.asList(logo), sent("shareToQzone").getStringArrayList("imageUrl"));
        WeiboMultiMessage weibo = WeiboShareSDK.getSentRequests().get(0).multiMessage;
        assertEquals(text + "#无聊#看搞笑段子图片视频请戳" + url, weibo.textObject.text);
        // No image object is attached to the Weibo message for a joke.
        assertNull(weibo.imageObject);
        assertEquals(counted("share_joke_count"), shareEvents());
    }

    @Test
    public void videoCompleteScreenShareButtonSharesToEachTarget() {
        // Registers the clip with a 1000 ms duration and no preparation delay, so playback can
        // finish under the simulated clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.baseUrl() + "/media/clip.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerManager player = MediaPlayerManager.getInstance();
        player.setListener(null);
        player.init();
        player.destroy();
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        JSONObject item = backend.item(301);
        // The card is two levels above the share area, and the video views are looked up inside
        // it.
        View card = (View) shareAreaOf(main, item).getParent().getParent();
        // Tapping the mask starts playback; the surface callback is then fired by hand because
        // Robolectric renders no surface.
        card.findViewById(R.id.small_video_layout_mask_rl).performClick();
        ((TextureView) card.findViewById(R.id.small_video_layout_texture_view)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        // Advancing 1500 ms passes the end of the 1000 ms clip, so the complete screen with its
        // share button is shown.
        AppTestSupport.advance(1500);
        assertTrue(card.findViewById(R.id.small_video_layout_complete_rl).isShown());

        shareToAll(main, card.findViewById(R.id.small_video_layout_complete_share_iv));

        String url = shareUrl(item);
        String text = item.getString("content");
        // The video's thumbnail URL, resolved against the base URL, is the image sent to QQ and
        // Qzone.
        String thumb = backend.baseUrl() + "/" + item.getJSONArray("videos").getJSONObject(0).getString("thumbUrl");
        List<SendMessageToWX.Req> wx = WXAPIFactory.getSentRequests();
        assertEquals(text, wx.get(0).message.title);
        assertEquals(url, wx.get(1).message.mediaObject.webpageUrl);
        Bundle qq = sent("shareToQQ");
        assertEquals(text, qq.getString("title"));
        assertEquals(thumb, qq.getString("imageUrl"));
        assertEquals(url, qq.getString("targetUrl"));
        assertEquals(Arrays.asList(thumb), sent("shareToQzone").getStringArrayList("imageUrl"));
        WeiboMultiMessage weibo = WeiboShareSDK.getSentRequests().get(0).multiMessage;
        assertEquals(text + "#无聊#看搞笑段子图片视频请戳" + url, weibo.textObject.text);
        assertNotNull(weibo.imageObject.bitmap);
        assertEquals(counted("share_video_count"), shareEvents());
    }

    /** Opens the popup through the share view, then taps each target in turn. */
    private static void shareToAll(Activity main, View share) {
        // One condition per tap, in TARGETS order; Weixin requests accumulate, so the second
        // target waits for two of them.
        BooleanSupplier[] reached = {
            () -> WXAPIFactory.getSentRequests().size() == 1,
            () -> WXAPIFactory.getSentRequests().size() == 2,
            () -> Tencent.getSent().stream().anyMatch(s -> s.method.equals("shareToQQ")),
            () -> Tencent.getSent().stream().anyMatch(s -> s.method.equals("shareToQzone")),
            () -> WeiboShareSDK.getSentRequests().size() == 1,
        };
        for (int i = 0; i < TARGETS.length; i++) {
            share.performClick();
            PopupWindow popup = shownPopup(main);
            popup.getContentView().findViewById(TARGETS[i]).performClick();
            // The popup is dismissed and opacity restored as soon as a target is tapped, before
            // the share itself is sent.
            assertFalse(popup.isShowing());
            assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
            // A collection while the share URL is on its way must not lose the share.
            System.gc();
            // Polls until the request of the i-th target is recorded.
            AppTestSupport.waitUntil("share " + i, reached[i]);
        }
    }

    private static PopupWindow shownPopup(Activity main) {
        // Takes the latest popup the application showed, so it must be called right after the tap
        // that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
        return popup;
    }

    /** The share area of the card showing the item, once its feed has loaded. */
    private static View shareAreaOf(Activity main, JSONObject item) {
        View[] content = new View[1];
        // Advances the clock 100 ms per poll so the feed can load and bind its cards.
        AppTestSupport.waitUntil("the card of item " + item.getLongValue("id"), () -> {
            AppTestSupport.advance(100);
            content[0] = findText(main.getWindow().getDecorView(), item.getString("content"));
            return content[0] != null;
        });
        // The content view's parent is the card that holds the share area.
        ViewParent card = content[0].getParent();
        return ((View) card).findViewById(R.id.boring_view_holder_share_rl);
    }

    /**
     * Depth-first search of the view tree, returning the first match or null when none is found.
     */
    private static View findText(View view, String text) {
        // Matching needs both the content view's id and the exact text, so other views showing the
        // same text are skipped.
        if (view.getId() == R.id.boring_view_holder_content_tv && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    private String shareUrl(JSONObject item) {
        // Expected share URL, built from the item's id and type; for item 201 of type 2 it ends in
        // "/share?id=201&type=2&from=wuliao".
        return backend.baseUrl() + "/share?id=" + item.getLongValue("id") + "&type=" + item.getIntValue("type") + "&from=wuliao";
    }

    private List<String> imageUrls(JSONObject item) {
        List<String> urls = new ArrayList<>();
        for (Object o : item.getJSONArray("images")) {
            urls.add(backend.baseUrl() + "/" + ((JSONObject) o).getString("url"));
        }
        return urls;
    }

    private static Bundle sent(String method) {
        // First recorded Tencent call of that method; get() fails the test if none was made.
        return Tencent.getSent().stream().filter(s -> s.method.equals(method)).findFirst().get().params;
    }

    private static List<String> shareEvents() {
        List<String> events = new ArrayList<>();
        for (String e : MobclickAgent.getEvents()) {
            // Keeps only share events, so other MobclickAgent events do not disturb the
            // comparison.
            if (e.startsWith("share_")) {
                events.add(e);
            }
        }
        return events;
    }

    private static List<String> counted(String key) {
        List<String> events = new ArrayList<>();
        // One pair per target in tap order, the type-specific event then the total counter, ten
        // entries in all.
        for (String type : new String[] {"weixin", "weixincircle", "qq", "qq_zone", "sina"}) {
            events.add(key + ":type=" + type);
            events.add("share_wuliao_total_count");
        }
        return events;
    }
}

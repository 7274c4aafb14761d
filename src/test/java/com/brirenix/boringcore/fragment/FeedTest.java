/*
 * Starts the whole app against the stub backend and checks the three tabs' feeds. The checks cover
 * each tab's first page and the layout of every kind of card, a pull-down that brings in a newer
 * item, a scroll to the end that loads the next page, and the refresh icon with and without a
 * network. Each test sets backend and app; content, createTime and closeApp read them afterwards.
 * closeApp first waits for the video, joke and image sources to go idle, then destroys the
 * activity. The static helpers find a card's direct children by class or by id, count image rows
 * by distinct tops, and count requests by path prefix.
 */
package com.brirenix.boringcore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.media.SmallVideoView;
import com.brirenix.boringcore.model.provider.JokeDataManager;
import com.brirenix.boringcore.view.GifBadgeImageView;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.request.RequestState;
import com.ralmeza.common.request.StatefulTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The three tabs' feeds from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private BackendServer backend;
    private ActivityController<WuliaoMainActivity> app;

    @After
    public void closeApp() {
        // A page still loading would keep its shared source busy for the next test's app.
        for (String type : new String[] {"video", "joke", "image"}) {
            // The source is looked up with a bundle carrying only joke_type, the same key each
            // tab's source is fetched by, and cast to StatefulTask so its request state can be
            // polled.
            Bundle params = new Bundle();
            params.putString("joke_type", type);
            StatefulTask source = (StatefulTask) JokeDataManager.getInstance().getJokeSource(params);
            AppTestSupport.waitUntil("the " + type + " source idle", () -> source.getState() == RequestState.IDLE);
        }
        // Paused fragments leave the bus, so they take no requests of later tests.
        app.pause().stop().destroy();
    }

    @Test
    public void eachTabShowsItsFirstPageWithEveryKindOfCard() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        backend = AppTestSupport.backend();

        // Each tab's first page has ten items; the newest video, joke and picture are items 301,
        // 101 and 201.
        RecyclerView videos = loadedList(AppTestSupport.tab(main, BoringVideoFragment.class), 10);
        View video = AppTestSupport.card(videos, 0);
        assertEquals(content(301), text(video, AppResources.Ids.boring_view_holder_content_tv));
        assertEquals(1, childrenOf(video, SmallVideoView.class).size());

        RecyclerView jokes = loadedList(AppTestSupport.tab(main, BoringJokeFragment.class), 10);
        View joke = AppTestSupport.card(jokes, 0);
        assertEquals(content(101), text(joke, AppResources.Ids.boring_view_holder_content_tv));
        // The joke card shows the comment heading and two comment blocks. childrenWith counts each
        // direct child that holds a name view, so each comment counts once.
        assertTrue(hasText(joke, "神评论"));
        assertEquals(2, childrenWith(joke, AppResources.Ids.boring_smart_comment_name_tv).size());

        RecyclerView pictures = loadedList(AppTestSupport.tab(main, BoringPictureFragment.class), 10);
        View one = AppTestSupport.card(pictures, 0);
        assertEquals(content(201), text(one, AppResources.Ids.boring_view_holder_content_tv));
        assertEquals(1, childrenOf(one, GifBadgeImageView.class).size());
        assertEquals(2, childrenWith(one, AppResources.Ids.boring_smart_comment_name_tv).size());
        // The hint to share the full picture appears on the tall picture at position 1 but not on
        // the first picture.
        String hint = main.getString(AppResources.Strings.click_to_share_full_picture);
        assertFalse(hasText(one, hint));
        View tall = AppTestSupport.card(pictures, 1);
        assertEquals(1, childrenOf(tall, GifBadgeImageView.class).size());
        assertTrue(hasText(tall, hint));
        View gif = AppTestSupport.card(pictures, 2);
        assertEquals(1, childrenOf(gif, GifBadgeImageView.class).size());
        // The GIF card has exactly two ImageView children: the photo and the button that starts
        // the GIF.
        assertEquals(2, childrenOf(gif, ImageView.class).size()); // the image and its GIF button
        // Rows are counted by distinct image tops: card 3 lays its images in one row, card 4 in
        // two, and card 5 spreads seven images over three.
        assertEquals(1, rows(AppTestSupport.card(pictures, 3)));
        assertEquals(2, rows(AppTestSupport.card(pictures, 4)));
        View seven = AppTestSupport.card(pictures, 5);
        assertEquals(7, childrenOf(seven, GifBadgeImageView.class).size());
        assertEquals(3, rows(seven));
    }

    @Test
    public void pullingDownBringsInANewItemAndScrollingToTheEndLoadsTheNextPage() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        backend = AppTestSupport.backend();
        Fragment jokeTab = AppTestSupport.tab(main, BoringJokeFragment.class);
        RecyclerView jokes = loadedList(jokeTab, 10);
        // The item is added to the backend only after the first page has loaded, so only a refresh
        // can bring it into the list.
        Map<String, Object> added = new HashMap<String, Object>();
        added.put("id", 113);
        added.put("type", 1);
        added.put("content", "Added after the first page.");
        added.put("createTime", 1717250000000L);
        added.put("hotDegree", 5);
        backend.addItem(added);
        // The video request count is noted now, so that the end of the test can show joke paging
        // sent no video requests.
        int videoAsked = count(backend.requests(), "/api/wuliao/getVideo");

        // Drags the refresh layout 220 px downward from y = 20: a pull-down that starts the
        // refresh.
        drag(jokeTab.getView().findViewById(AppResources.Ids.boring_hot_fragment_refresh_layout), 20, 220);
        AppTestSupport.waitUntil("the added item on top", () -> {
            // Each poll advances the clock by 20 ms so the refresh and its request make progress
            // between checks.
            AppTestSupport.advance(20);
            return "Added after the first page.".equals(text(AppTestSupport.card(jokes, 0), AppResources.Ids.boring_view_holder_content_tv));
        });
        // After the refresh the list holds a page of ten with the new item first, not eleven
        // items.
        assertEquals(10, jokes.getAdapter().getItemCount());

        // An upward drag of 20000 px from y = 300 moves the list past its end, which asks for the
        // next page.
        drag(jokes, 300, -20000);
        // The next page adds three items (10 to 13). The request carries item 109's createTime as
        // its time parameter, and the last card holds item 112.
        loadedList(jokeTab, 13);
        assertEquals(content(112), text(AppTestSupport.card(jokes, 12), AppResources.Ids.boring_view_holder_content_tv));
        assertTrue(backend.requests().contains("/api/wuliao/getJoke?time=" + createTime(109)));
        assertEquals(videoAsked, count(backend.requests(), "/api/wuliao/getVideo")); // other tabs stay as they are
    }

    @Test
    public void refreshIconRefreshesWithItsToastAndWithoutNetworkOnlyTheToastShows() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        backend = AppTestSupport.backend();
        Fragment pictureTab = AppTestSupport.tab(main, BoringPictureFragment.class);
        loadedList(pictureTab, 10);
        View icon = pictureTab.getView().findViewById(AppResources.Ids.boring_fragment_refresh_iv);
        // The image request count before the click: one click must add exactly one request.
        int asked = count(backend.requests(), "/api/wuliao/getImage");

        icon.performClick();
        AppTestSupport.waitUntil("the refresh toast", () ->
                main.getString(AppResources.Strings.refresh_finished).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asked + 1, count(backend.requests(), "/api/wuliao/getImage"));

        // The shadow connectivity service is made to report a disconnected Wi-Fi network, which
        // the refresh icon's handler checks before sending a request.
        ConnectivityManager manager = (ConnectivityManager) AppConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Clears earlier toasts, so the toast read below can only come from the second click.
        ShadowToast.reset();
        icon.performClick();
        AppTestSupport.advance(1000);
        assertEquals("网络不给力，请检查网络连接", ShadowToast.getTextOfLatestToast());
        BGARefreshLayout refreshLayout = (BGARefreshLayout) pictureTab.getView()
                .findViewById(AppResources.Ids.boring_hot_fragment_refresh_layout);
        // Without a network the layout is not left refreshing, and the image request count stays
        // at asked + 1.
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(asked + 1, count(backend.requests(), "/api/wuliao/getImage"));
    }

    /**
     * Waits for exactly the given count, so the wait continues if more items than expected arrive.
     */
    private static RecyclerView loadedList(Fragment fragment, int items) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(AppResources.Ids.boring_hot_fragment_recycler_view);
        AppTestSupport.waitUntil(items + " items in " + fragment.getClass().getSimpleName(),
                () -> list.getAdapter().getItemCount() == items);
        return list;
    }

    /** A real drag: down, one move by dy, up. */
    private static void drag(View view, float y, float dy) {
        // All events share the same down time. The two moves, at +50 ms and +100 ms, go half then
        // the whole of dy, and the up comes at +150 ms at the final point. For y = 20 and dy =
        // 220, the points are 20, 130, 240 and 240.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /**
     * Package-private so that BoringHotFragmentTest can reuse it on its own cards.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Only TextViews that are direct children of the card are compared, and only by exact text.
     */
    private static boolean hasText(View card, String text) {
        for (View child : childrenOf(card, TextView.class)) {
            if (text.equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts the card to ViewGroup and checks only its direct children, in child order.
     */
    private static List<View> childrenOf(View card, Class<?> type) {
        List<View> found = new ArrayList<View>();
        ViewGroup group = (ViewGroup) card;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(group.getChildAt(i));
            }
        }
        return found;
    }

    private static List<View> childrenWith(View card, int id) {
        List<View> found = new ArrayList<View>();
        ViewGroup group = (ViewGroup) card;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById on a child also matches the child itself, and returns at most one view
            // per child.
            View inner = group.getChildAt(i).findViewById(id);
            if (inner != null) {
                found.add(inner);
            }
        }
        return found;
    }

    /** The number of image rows of a card. */
    private static int rows(View card) {
        // Images in the same row share a top, so the number of distinct tops is the row count; for
        // example, tops 0, 0, 0 and 340 give 2.
        Set<Integer> tops = new HashSet<Integer>();
        for (View image : childrenOf(card, GifBadgeImageView.class)) {
            tops.add(image.getTop());
        }
        return tops.size();
    }

    private static int count(List<String> requests, String path) {
        int n = 0;
        for (String request : requests) {
            // A prefix match lets a request with a query string, such as getJoke?time=…, count
            // under its bare path.
            if (request.startsWith(path)) {
                n++;
            }
        }
        return n;
    }


    /**
     * Reads the stub backend's record, so the calling test must have set backend first.
     */
    private String content(int id) {
        return backend.item(id).getString("content");
    }

    private long createTime(int id) {
        return backend.item(id).getLongValue("createTime");
    }
}

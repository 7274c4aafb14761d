/*
 * Robolectric tests of the video tab's new-data hint. Setup starts the app and waits for the first
 * page of 10 cards. It adds a newer item to the stub backend, pauses the activity and advances 60
 * s, so the paused check asks getNewRemind and the tab sets its hint flag while the hint view
 * stays GONE. Each test then resumes: one checks the hint's five-second display and
 * tap-to-refresh, the other backdates lastPauseTime past ten minutes. firstContent reads the top
 * card's text, and teardown runs the activity down from its resumed state.
 */
package com.brirenix.wuliao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.fragment.BoringBaseFragment2;
import com.brirenix.boringcore.fragment.BoringVideoFragment;
import com.brirenix.wuliao.AppTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The new-data check while the main screen is paused, and the hint on resume. */
@RunWith(RobolectricTestRunner.class)
public class NewDataHintTest {
    /**
     * The text that identifies the added item, matched against the top card to show a refresh
     * brought it in.
     */
    private static final String ADDED = "A newer video than the first page.";

    private ActivityController<WuliaoMainActivity> app;
    private BackendServer backend;
    private BoringBaseFragment2 videoTab;
    private RecyclerView list;
    /**
     * The hint layout the user sees; the tab's isHintVisible() flag is separate and can be true
     * while this view is GONE, as the setup shows.
     */
    private View hint;

    @Before
    public void startWithNewerDataOnTheServer() {
        app = AppTestSupport.startApp();
        backend = AppTestSupport.backend();
        videoTab = (BoringBaseFragment2) AppTestSupport.tab(app.get(), BoringVideoFragment.class);
        list = (RecyclerView) videoTab.getView().findViewById(AppResources.Ids.boring_hot_fragment_recycler_view);
        hint = videoTab.getView().findViewById(AppResources.Ids.boring_fragment_layout_refresh_hint_rl);
        // The first page must be loaded before item 301's time is read; the condition is polled
        // until the adapter holds 10 items.
        AppTestSupport.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Item 301's createTime becomes the maxTime the check sends, as the request asserted below
        // shows.
        long firstTime = backend.item(301).getLongValue("createTime");

        Map<String, Object> added = new HashMap<String, Object>();
        added.put("id", 313);
        added.put("type", 3);
        added.put("content", ADDED);
        // Newer than item 301 by 1000, and type 3 matches the "&type=3" in the expected query, so
        // the check's answer reports new data.
        added.put("createTime", firstTime + 1000);
        added.put("videos", backend.item(301).getJSONArray("videos"));
        backend.addItem(added);

        // Pausing, then advancing the clock 60000 ms, lets the paused-state check run and get its
        // answer.
        app.pause();
        AppTestSupport.advance(60000);
        AppTestSupport.waitUntil("the check's answer", () -> videoTab.isHintVisible());
        assertTrue(backend.requests().contains("/api/wuliao/getNewRemind?maxTime=" + firstTime + "&type=3"));
        // While paused, the answer only sets the tab's flag; the view is shown on resume.
        assertEquals(View.GONE, hint.getVisibility());
    }

    @After
    public void closeApp() {
        app.pause().stop().destroy();
    }

    @Test
    public void resumeShowsTheHintWhichHidesAfterFiveSecondsAndRefreshesOnATap() {
        // On resume, the flag set during the pause turns into the visible hint.
        app.resume();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Advancing 4900 ms and then 200 more brackets the 5 s timeout: visible at 4900, GONE at
        // 5100.
        AppTestSupport.advance(4900);
        assertEquals(View.VISIBLE, hint.getVisibility());
        AppTestSupport.advance(200);
        assertEquals(View.GONE, hint.getVisibility());

        // A second pause and resume shows the hint again because the flag is still set after the
        // timeout hid the view.
        app.pause().resume();
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        AppTestSupport.waitUntil("the newer video on top", () -> ADDED.equals(firstContent()));
        // After the tap's refresh both the view and the flag are cleared.
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(videoTab.isHintVisible());
    }

    @Test
    public void afterMoreThanTenMinutesAwayTheTabRefreshesInstead() {
        // Moving lastPauseTime back 600001 ms, one past ten minutes, makes the resume refresh the
        // list rather than show the hint.
        app.get().lastPauseTime -= 600001L;
        app.resume();
        assertEquals(View.GONE, hint.getVisibility());
        AppTestSupport.waitUntil("the newer video on top", () -> ADDED.equals(firstContent()));
    }

    private String firstContent() {
        // Advances 20 ms on each poll so posted layout and adapter work runs, then returns null
        // while position 0 has no holder, which the waitUntil condition treats as not yet.
        AppTestSupport.advance(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null
                : ((TextView) holder.itemView.findViewById(AppResources.Ids.boring_view_holder_content_tv)).getText().toString();
    }
}

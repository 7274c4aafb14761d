/*
 * Hosts BoringHotFragment in a bare FragmentActivity and waits until its list holds ten items from
 * the stub backend. It then checks three things: the hot endpoint was requested, the first three
 * cards carry the contents of items 101, 201 and 301 in that order, and the third card contains a
 * SmallVideoView. closeHost tears down the activity that the test stored in host.
 */
package com.brirenix.boringcore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.media.SmallVideoView;
import com.brirenix.wuliao.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The library's hot feed in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class BoringHotFragmentTest {
    private ActivityController<FragmentActivity> host;

    @Test
    public void showsTheHotFeedOfAllTypes() {
        BackendServer backend = AppTestSupport.backend();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BoringHotFragment hot = new BoringHotFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists when getView
        // is called on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();

        RecyclerView list = (RecyclerView) hot.getView().findViewById(AppResources.Ids.boring_hot_fragment_recycler_view);
        AppTestSupport.waitUntil("the hot feed", () -> list.getAdapter().getItemCount() == 10);
        // The list must come from the hot endpoint, not from one of the per-type feeds.
        assertTrue(backend.requests().contains("/api/wuliao/getHot"));
        // Newest first among items of hot degree 50 or more: a joke, a picture, a video.
        int[] ids = {101, 201, 301};
        for (int i = 0; i < ids.length; i++) {
            View card = AppTestSupport.card(list, i);
            // Each card's content text is compared with the backend's own record for that id, so
            // the test holds whatever text the stub serves.
            assertEquals(backend.item(ids[i]).getString("content"), FeedTest.text(card, AppResources.Ids.boring_view_holder_content_tv));
        }
        ViewGroup video = (ViewGroup) AppTestSupport.card(list, 2);
        boolean player = false;
        // Only direct children of the card are scanned, so a player nested deeper in the card
        // would not count.
        for (int i = 0; i < video.getChildCount(); i++) {
            player |= video.getChildAt(i) instanceof SmallVideoView;
        }
        assertTrue(player);
    }

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }
}

/*
 * Robolectric tests of the detail screen. The first test starts from the main screen and takes the
 * intent a card click asked for. It builds BoringDetailActivity from that intent, then checks the
 * rows of the comment list, the loading of page 2 and the back arrow. The second test builds the
 * detail directly from a retyped item. The static helpers find the fully visible list and gather
 * the visible texts of a row, and BoringShowHeadActivityTest reuses feedWithItems.
 */
package com.brirenix.boringcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the app's start: a card of the picture feed opens the detail with the item, the hot
 * and latest comments; the end of the list loads page 2; the back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BoringDetailActivityTest {

    @Test
    public void cardOpensDetailWithCommentsMoreOnScrollAndBackCloses() {
        // The controller is kept so the main screen can be paused and stopped by hand once the
        // detail opens.
        ActivityController<WuliaoMainActivity> mainController = AppTestSupport.startApp();
        WuliaoMainActivity main = mainController.get();
        // The cards tested here live in the picture tab's feed.
        main.findViewById(R.id.id_tab_picture).performClick();
        RecyclerView feed = feedWithItems(main);
        // Newest first: 201..206; item 206 has two nice comments and twelve comments.
        View card = AppTestSupport.card(feed, 5);
        // The expected text comes from the backend's copy of item 206, so the card must show the
        // content as served.
        String content = AppTestSupport.backend().item(206).getString("content");
        assertEquals(content, ((TextView) card.findViewById(R.id.boring_view_holder_content_tv)).getText().toString());
        // The detail is built below from the intent this click asked to start, so it gets exactly
        // the extras the app sent.
        card.performClick();
        Intent opened = AppTestSupport.nextStarted(main);
        // The host pauses the screen below while the detail is in front.
        mainController.pause().stop();
        // setup takes the detail through create, start and resume, so its list is laid out.
        ActivityController<BoringDetailActivity> controller = Robolectric.buildActivity(BoringDetailActivity.class, opened).setup();
        BoringDetailActivity detail = controller.get();

        RecyclerView list = (RecyclerView) detail.findViewById(R.id.boring_detail_activity_recycler_view);
        // item, hot header, 2 nice comments, latest header, 10 comments
        AppTestSupport.waitUntil("comment page 1", () -> list.getAdapter().getItemCount() == 15);
        // Row 0 is the item card, and its content is its second visible text.
        assertEquals(content, textsAt(list, 0).get(1));
        assertEquals(detail.getString(R.string.hot_comments), textsAt(list, 1).get(0));
        // Row 2 is the first of the two hot comments.
        assertTrue(textsAt(list, 2).contains("Best thing I've seen today!"));
        // Row 4 comes after the item, the hot header and the two hot comments: 1 + 1 + 2 = 4.
        assertEquals(detail.getString(R.string.latest_comments), textsAt(list, 4).get(0));
        // Row 5 is the first of the latest comments.
        assertTrue(textsAt(list, 5).contains("Comment 1 on item 206."));

        // Requests made before the scroll are counted so that the check below looks only at the
        // new ones.
        int asked = AppTestSupport.backend().requests().size();
        // Scrolling to row 14, the last of 15, is what makes the list ask for more.
        list.smoothScrollToPosition(14);
        AppTestSupport.waitUntil("comment page 2", () -> {
            // Frames run on each poll so that the smooth scroll moves and the loaded page can
            // land.
            AppTestSupport.frames(detail.getWindow().getDecorView(), 16);
            // Page 2 adds the last two of the twelve comments: 15 + 2 = 17 rows.
            return list.getAdapter().getItemCount() == 17;
        });
        assertTrue(AppTestSupport.backend().requests().subList(asked, AppTestSupport.backend().requests().size())
                .contains("/api/wuliao/getComment?id=206&type=2&page=2"));
        // Row 16, now the last one, holds comment 12.
        assertTrue(textsAt(list, 16).contains("Comment 12 on item 206."));

        detail.findViewById(R.id.top_back_iv).performClick();
        assertTrue(detail.isFinishing());
        // The detail is taken through its full teardown so nothing carries into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void itemOfAnotherTypeOpensWithoutItsCard() {
        // A JSON round trip makes a separate copy, so the type change leaves the backend's item
        // 206 unchanged.
        WuliaoItem item = JSON.parseObject(AppTestSupport.backend().item(206).toJSONString(), WuliaoItem.class);
        item.setType(4);
        ActivityController<BoringDetailActivity> controller = Robolectric.buildActivity(
                BoringDetailActivity.class, new Intent().putExtra("wuliao_item", item)).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.boring_detail_activity_recycler_view);
        // A hundred frames give the list time to lay out everything it is going to show.
        AppTestSupport.frames(list, 100);
        // A single laid-out row is expected for an item of this type.
        assertEquals(1, list.getChildCount());
        controller.pause().stop().destroy();
    }

    /** The list of the page on screen, once it has items. */
    static RecyclerView feedWithItems(android.app.Activity activity) {
        // A one-element array holds the result, because the lambda may only write into an
        // effectively final local.
        RecyclerView[] found = new RecyclerView[1];
        AppTestSupport.waitUntil("the feed on screen", () -> {
            // Frames run before each search so that the pager settles on its current page.
            AppTestSupport.frames(activity.getWindow().getDecorView(), 50);
            found[0] = listOnScreen(activity.getWindow().getDecorView());
            // The wait ends only when a list is found and it has at least one item.
            return found[0] != null && found[0].getAdapter().getItemCount() > 0;
        });
        return found[0];
    }

    static RecyclerView listOnScreen(View view) {
        // getGlobalVisibleRect fills this with the visible part, and a width equal to the view's
        // own means no side is clipped.
        Rect shown = new Rect();
        // Wholly on screen, not a page passing by in the pager.
        if (view instanceof RecyclerView && view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth()) {
            return (RecyclerView) view;
        }
        // The search is depth first, taking children in order, and the first match is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = listOnScreen(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    static java.util.List<String> textsAt(RecyclerView list, int position) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        // The row's view tree is walked depth first, so the list order matches the layout order.
        collect(AppTestSupport.card(list, position), texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> out) {
        // Only visible TextViews count, so hidden fields do not shift the indexes the tests read.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

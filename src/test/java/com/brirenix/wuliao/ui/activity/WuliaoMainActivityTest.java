/*
 * Drives WuliaoMainActivity through tab switching and stored tab times. The first test taps the
 * joke tab, lets its smooth scroll finish, then swipes with swipeLeft; after each switch
 * assertSelected checks the title, each tab's icon resource and label colour. The second test
 * seeds two stored use times in Prefs before starting the app, then checks which one produced an
 * analytics event and that both keys were reset to 0. MobclickAgent is reset before each test, so
 * the recorded events come only from that test.
 */
package com.brirenix.wuliao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.app.Prefs;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tabs switch by tap and swipe and restyle; stored tab times are reported and reset. */
@RunWith(RobolectricTestRunner.class)
public class WuliaoMainActivityTest {

    @Before
    public void setUp() {
        MobclickAgent.reset();
    }

    @Test
    public void tapAndSwipeSwitchPagesAndRestyleTheTabs() {
        WuliaoMainActivity main = AppTestSupport.startApp().get();
        ViewPager pager = main.findViewById(R.id.wuliao_activity_layout_view_pager);

        main.findViewById(R.id.id_tab_joke).performClick();
        // A tap on the joke tab selects page 1 and records a click event for it.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(MobclickAgent.getEvents().contains("click_joke_tab_count"));
        assertSelected(main, 1, R.string.joke);
        AppTestSupport.advance(1000);
        pager.computeScroll(); // as the next drawn frame would: the tab's smooth scroll ends there

        swipeLeft(pager);
        // From page 1, a right-to-left swipe moves to page 2, the picture tab.
        assertEquals(2, pager.getCurrentItem());
        assertSelected(main, 2, R.string.picture);
    }

    @Test
    public void storedTabTimesAreReportedOrDroppedAndReset() {
        Prefs.putLong("wuliao_video_fragment_use_time", 3600);
        Prefs.putLong("wuliao_joke_fragment_use_time", 90000);
        AppTestSupport.startApp();
        assertTrue(MobclickAgent.getEvents().contains("wuliao_video_tab_use_time:__ct__=3600"));
        // The joke tab's stored 90000 produces no use-time event of any kind, yet its key is still
        // reset to 0 below.
        assertTrue(MobclickAgent.getEvents().stream().noneMatch(e -> e.startsWith("wuliao_joke_tab_use_time")));
        // A default of -1 tells a value reset to 0 apart from a removed key.
        assertEquals(0, Prefs.getLong("wuliao_video_fragment_use_time", -1));
        assertEquals(0, Prefs.getLong("wuliao_joke_fragment_use_time", -1));
    }

    /** The title, the selected tab's _high icon and colour, the others' plain icon and colour. */
    private static void assertSelected(WuliaoMainActivity main, int selected, int title) {
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.page_title)).getText().toString());
        // Each row holds the icon view id, the label view id, the plain icon and the _high icon,
        // in that order.
        int[][] tabs = {
                {R.id.id_tab_video_img, R.id.id_tab_video_tv, R.mipmap.video_icon, R.mipmap.video_icon_high},
                {R.id.id_tab_joke_img, R.id.id_tab_joke_tv, R.mipmap.joke_icon, R.mipmap.joke_icon_high},
                {R.id.id_tab_picture_img, R.id.id_tab_picture_tv, R.mipmap.picture_icon, R.mipmap.picture_icon_high}};
        for (int i = 0; i < tabs.length; i++) {
            ImageView icon = main.findViewById(tabs[i][0]);
            // Column 3 (_high) is expected for the selected index, column 2 for the other tabs.
            assertEquals(tabs[i][i == selected ? 3 : 2], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(main.getColor(i == selected ? R.color.item_share_text_color
                    : R.color.bottom_layout_text_color_unselected),
                    ((TextView) main.findViewById(tabs[i][1])).getCurrentTextColor());
        }
    }

    /** A finger drawn from right to left across the pager. */
    private static void swipeLeft(ViewPager pager) {
        int width = pager.getWidth();
        int y = pager.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        // Every event of the gesture reuses the same down time, which is how MotionEvent ties the
        // stream to one gesture.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        // Eight moves, 10 ms apart, each 10% of the width further left: for a width of 1000 the
        // finger goes from 900 to 100 and lifts at 100.
        for (int i = 1; i <= 8; i++) {
            AppTestSupport.advance(10);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        // Gives the page change, started by the lift, time to run before the page is read.
        AppTestSupport.advance(1000);
    }
}

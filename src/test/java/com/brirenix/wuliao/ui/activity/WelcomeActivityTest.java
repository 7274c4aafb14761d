/*
 * Builds WelcomeActivity with Robolectric and checks that its logo comes from the launcher icon.
 * It then finds the splash timer as the main looper's last scheduled task and steps the clock to
 * one millisecond before, then to that time, to show the main screen opens only then. The intent
 * that was started is used to build WuliaoMainActivity, whose first page, title and analytics page
 * record are checked. MobclickAgent is reset before each test so its counts belong to this test.
 */
package com.brirenix.wuliao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher shows the logo and opens the main screen 1.5 s later, on the video tab. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        MobclickAgent.reset();
        AppTestSupport.backend();
    }

    @Test
    public void showsLogoThenOpensMainScreenAfterOneAndAHalfSeconds() {
        // Taken before setup, so the timer posted from the thread is due at no less than created +
        // 1500, however late the thread posts it.
        long created = SystemClock.uptimeMillis();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        long shown = SystemClock.uptimeMillis();
        ImageView logo = welcome.findViewById(R.id.loading_iv);
        assertEquals(R.mipmap.ic_launcher,
                shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromResId());

        // The timer is posted from a thread during onCreate: 1.5 s from then it opens the main screen.
        AppTestSupport.waitUntil("the splash timer", () -> lastTaskTime() >= created + 1500);
        // The due time is bounded above by shown + 1500; for example, shown 100 and due 1600 make
        // the advance 1499, reaching 1599 with nothing started, and the next 1 ms fires it.
        long due = lastTaskTime();
        assertTrue(due <= shown + 1500);
        AppTestSupport.advance(due - shown - 1);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        AppTestSupport.advance(1);
        Intent main = AppTestSupport.nextStarted(welcome);
        assertEquals(WuliaoMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue("the splash leaves the back stack", welcome.isFinishing());
        // Exactly one online-config update is asked for during the splash.
        assertEquals(1, MobclickAgent.getOnlineConfigUpdates());

        WuliaoMainActivity activity = Robolectric.buildActivity(WuliaoMainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.wuliao_activity_layout_view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.funny_video),
                ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
        // The analytics page record takes the form "start:" plus the activity's simple name.
        assertTrue(MobclickAgent.getPages().contains("start:WuliaoMainActivity"));
    }

    private static long lastTaskTime() {
        // Uptime in milliseconds of the latest task scheduled on the main looper; this test relies
        // on the splash timer being that task.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis();
    }
}

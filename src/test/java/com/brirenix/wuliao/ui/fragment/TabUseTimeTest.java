package com.brirenix.wuliao.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.app.Prefs;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tab's whole seconds on screen are added to the stored total, which is reported and reset
 * once above 3. The fragments time with System.currentTimeMillis(), which Robolectric leaves to the
 * wall clock in app classes (it only moves SystemClock), so the test lets real time pass.
 */
@RunWith(RobolectricTestRunner.class)
public class TabUseTimeTest {

    @Before
    public void setUp() {
        MobclickAgent.reset();
    }

    @Test
    public void videoTabTimeIsAddedUpThenReported() throws InterruptedException {
        WuliaoMainActivity main = AppTestSupport.startApp().get();
        // Ends the span the start opened (its length is the start's), then times a fresh one.
        main.findViewById(R.id.id_tab_joke).performClick();
        MobclickAgent.reset();
        Prefs.putLong("wuliao_video_fragment_use_time", 2);
        main.findViewById(R.id.id_tab_video).performClick();
        Thread.sleep(1200);
        main.findViewById(R.id.id_tab_joke).performClick();
        assertEquals(3, Prefs.getLong("wuliao_video_fragment_use_time", -1));
        assertEquals(Collections.emptyList(), useTimeEvents());

        main.findViewById(R.id.id_tab_video).performClick();
        Thread.sleep(1200);
        main.findViewById(R.id.id_tab_joke).performClick();
        assertEquals(0, Prefs.getLong("wuliao_video_fragment_use_time", -1));
        assertEquals(Collections.singletonList("wuliao_video_tab_use_time:__ct__=4"), useTimeEvents());
    }

    private static List<String> useTimeEvents() {
        return MobclickAgent.getEvents().stream().filter(e -> e.startsWith("wuliao_video_tab_use_time"))
                .collect(Collectors.toList());
    }
}

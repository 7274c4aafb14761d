/*
 * Starts the app, waits for a card's share button, and releases both QqAgent and WeixinAgent so
 * neither is ready. For each of the QQ and WeChat targets it opens the share popup and taps the
 * target. Each tap must start AppConfig's target class and finish the main screen. Afterwards no
 * share request may have reached the Tencent or WeChat stubs and no share_ analytics event may be
 * recorded; the stubs are reset before the test and the activity is torn down after it.
 */
package com.ralmeza.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.ralmeza.common.config.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * ShareDispatcher's readiness rule: while the QQ or WeChat agent is not ready, a share opens the
 * configured target screen (and finishes the current one) instead of sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {
    private ActivityController<WuliaoMainActivity> app;

    @Before
    public void setUp() {
        MobclickAgent.reset();
        Tencent.reset();
        WXAPIFactory.reset();
    }

    @After
    public void tearDown() {
        app.pause().stop().destroy();
    }

    @Test
    public void targetScreenOpensWhileTheQqOrWeixinAgentIsNotReady() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        // The share view exists only once a card from the backend's page is bound.
        AppTestSupport.waitUntil("a card", () -> main.findViewById(R.id.boring_view_holder_share_rl) != null);
        View share = main.findViewById(R.id.boring_view_holder_share_rl);
        // Release leaves each agent in the not-ready state the dispatcher checks.
        QqAgent.getInstance().release();
        WeixinAgent.getInstance().release();

        for (int target : new int[] {R.id.qq_iv, R.id.weixin_iv}) {
            share.performClick();
            // The share popup is found as the application's latest popup window, and its content
            // view holds the target icons.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(target).performClick();
            AppTestSupport.waitUntil("the target screen", () -> shadowOf(main).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, so on the second pass the peek waits for
            // a new start instead of seeing the first one.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AppConfig.getInstance().getTargetClass().getName(), intent.getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
        assertFalse(Tencent.getSent().stream().anyMatch(s -> s.method.startsWith("share")));
        assertTrue(WXAPIFactory.getSentRequests().isEmpty());
        assertFalse(MobclickAgent.getEvents().stream().anyMatch(e -> e.startsWith("share_")));
    }
}

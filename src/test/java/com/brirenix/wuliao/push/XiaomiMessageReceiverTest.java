/*
 * Checks that push clicks and item-carrying intents open the detail screen, and that registration
 * results post the token event. setUp resets the analytics agent and registers the instance on the
 * default EventBus, so onEvent collects BusEventUploadDeviceToken posts into tokens; tearDown
 * unregisters it. The item tests expect ids and content from the backend's data and capture the
 * detail start through openedItem. askFailingBackend points the app at a failing server for one
 * request and then back again. The click tests call c.notifyClicked with a JSON payload, and the
 * registration tests wait on the tokens list.
 */
package com.brirenix.wuliao.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brirenix.boringcore.activity.BoringDetailActivity;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.bus.event.BusEventUploadDeviceToken;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.c;
import com.xiaomi.mipush.sdk.d;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/**
 * A push notification click or an intent with itemId/itemType opens the item's detail; a
 * push registration result posts BusEventUploadDeviceToken.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiMessageReceiverTest {
    /**
     * Filled only through onEvent; the tests poll it with waitUntil because the event can come
     * after the call that causes it.
     */
    private final List<BusEventUploadDeviceToken> tokens = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // Resetting first means the getEvents checks below start from a freshly reset agent.
        MobclickAgent.reset();
        app = (Application) AppTestSupport.context();
        // EventBus finds the handler by its public onEvent method name.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Each test has a new instance, so without this the default bus would keep delivering to
        // earlier instances and their lists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must stay public and named onEvent to be found when the instance is registered.
     */
    public void onEvent(BusEventUploadDeviceToken event) {
        tokens.add(event);
    }

    @Test
    public void notificationClickOpensTheItemsDetail() {
        // The returned backend provides the expected item data for id 204.
        BackendServer backend = AppTestSupport.backend();
        ActivityController<WuliaoMainActivity> main = AppTestSupport.startApp();
        // Clears what the app start queued, so the next started activity comes from the click.
        shadowOf(app).clearNextStartedActivities();

        // The payload carries action 1, itemId 204 and itemType 2, which the intent extras below
        // must carry back.
        c.notifyClicked(app, "{\"action\":1,\"itemId\":204,\"itemType\":2}");
        AppTestSupport.waitUntil("the receiver's start", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(WuliaoMainActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(1, push.getIntExtra("action", 0));
        assertEquals(204, push.getIntExtra("itemId", 0));
        assertEquals(2, push.getIntExtra("itemType", 0));
        assertTrue(MobclickAgent.getEvents().contains("click_wuliao_push_count"));

        // The main screen is singleTask and running: the click reaches it through onNewIntent.
        main.newIntent(push);
        // Item 204 of type 2 is expected in the detail with the backend's content and its two
        // images.
        WuliaoItem item = openedItem(main.get());
        JSONObject expected = backend.item(204);
        assertEquals(204, item.getId());
        assertEquals(2, item.getType());
        assertEquals(expected.getString("content"), item.getContent());
        assertEquals(2, item.getImages().size());
    }

    @Test
    public void intentWithAnItemOpensItsDetailAndAnUnknownIdNothing() {
        BackendServer backend = AppTestSupport.backend();
        // Started with the ids, as a notification click starts it when the app is not running.
        Intent launch = new Intent(app, WuliaoMainActivity.class).putExtra("itemId", 103).putExtra("itemType", 1);
        // The ids are already in the launch intent, so setup alone leads to the detail start, with
        // no newIntent needed.
        ActivityController<WuliaoMainActivity> controller = Robolectric.buildActivity(WuliaoMainActivity.class, launch).setup();
        WuliaoMainActivity main = controller.get();
        WuliaoItem item = openedItem(main);
        assertEquals(103, item.getId());
        assertEquals(backend.item(103).getString("content"), item.getContent());

        Intent unknown = new Intent(app, WuliaoMainActivity.class).putExtra("itemId", 999).putExtra("itemType", 2);
        controller.newIntent(unknown);
        // The request path carries the extras as given: itemId 999 becomes id=999 and itemType 2
        // becomes type=2.
        AppTestSupport.waitUntil("the getItem request", () -> backend.requests().contains("/api/wuliao/getItem?id=999&type=2"));
        // Gives a late answer half a second to arrive, so the null check below also covers a slow
        // response.
        AppTestSupport.settle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // A failing backend: an empty answer opens nothing, and an error is not asked again.
        Intent again = new Intent(app, WuliaoMainActivity.class).putExtra("itemId", 103).putExtra("itemType", 1);
        // An empty 200 body reaches the failing server exactly once within the half second and
        // opens nothing.
        assertEquals(1, AppTestSupport.askFailingBackend(200, "", () -> controller.newIntent(again)));
        // A 500 status is also asked exactly once, so the error is not retried.
        assertEquals(1, AppTestSupport.askFailingBackend(500, "", () -> controller.newIntent(again)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pushRegistrationResultPostsTheTokenEvent() {
        // MyApplication started the registration; its result arrives as a broadcast.
        AppTestSupport.waitUntil("the token event", () -> !tokens.isEmpty());
        // The registration started at app start posts an event with result 1.
        assertEquals(1, tokens.get(0).result);
    }

    @Test
    public void failedRegistrationPostsNothing() {
        // Waiting for the start's event before clearing keeps it from arriving later and being
        // taken for a post caused by the call below.
        AppTestSupport.waitUntil("the start's token event", () -> !tokens.isEmpty());
        tokens.clear();
        // The receiver's method a is called directly with this d value, and the list must stay
        // empty afterwards.
        new XiaomiMessageReceiver().a(app, new d("register", Collections.singletonList("id"), 70000001L));
        assertTrue(tokens.isEmpty());
    }

    @Test
    public void clickWithoutItemTypeStartsNothing() {
        shadowOf(app).clearNextStartedActivities();
        // The payload has no itemType, unlike the one in notificationClickOpensTheItemsDetail.
        c.notifyClicked(app, "{\"action\":1,\"itemId\":204}");
        // The recorded click_push_count event shows the click was handled, so the checks below are
        // not made too early.
        AppTestSupport.waitUntil("the click's event", () -> MobclickAgent.getEvents().contains("click_push_count"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(MobclickAgent.getEvents().contains("click_wuliao_push_count"));
    }

    /** The item of the detail screen the main screen opened, once it did. */
    private static WuliaoItem openedItem(WuliaoMainActivity main) {
        // peek does not consume the intent, so the wait leaves it in place for
        // getNextStartedActivity to take.
        AppTestSupport.waitUntil("the detail screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BoringDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the item serialized under the "wuliao_item" extra.
        return (WuliaoItem) detail.getSerializableExtra("wuliao_item");
    }
}

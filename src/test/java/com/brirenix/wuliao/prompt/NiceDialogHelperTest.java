/*
 * Checks the rating dialog in two ways: through the full app start and its timed show, and by
 * calling tryShow directly on a plain activity. setUp turns on activity checking on the shadow
 * application, so a market intent that nothing resolves makes startActivity fail. That failure is
 * what sends confirm to the error dialog in the first test. The second test registers a resolver
 * so that the same confirm starts an activity instead. Both tests read dialogs through
 * ShadowDialog.getLatestDialog, which returns the most recently created dialog.
 */
package com.brirenix.wuliao.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 5 s after resume the rating dialog shows when due; confirm opens the market or, with
 * none, the "no market" dialog; cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NiceDialogHelperTest {
    /**
     * confirmOpensTheMarket compares the started intent's data string with this text exactly.
     */
    private static final String MARKET = "market://details?id=com.brirenix.wuliao";
    private Application app;

    @Before
    public void setUp() {
        app = (Application) AppTestSupport.context();
        // startActivity throws ActivityNotFoundException when nothing resolves the intent.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void ratingDialogShowsWhenDueAndConfirmWithoutMarketShowsNoMarket() {
        ActivityController<WuliaoMainActivity> main = AppTestSupport.startApp();
        // Frames drawn meanwhile move Robolectric's clock on too: the check keeps a margin.
        AppTestSupport.advance(4000);
        // The assert passes either when no dialog exists yet or when the latest one has no title,
        // so at 4000 ms the rating dialog must not have appeared.
        assertNull(ShadowDialog.getLatestDialog() == null ? null : ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // This brings the total to 5000 ms after startApp returned, the point at which the rating
        // dialog is due.
        AppTestSupport.advance(1000);
        SweetAlertDialog rating = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertEquals("收集资料不容易", rating.getTitleText());

        // No resolver for the market intent is registered in this test, so confirm cannot start
        // it; the error dialog appears and nothing is started, as the next lines check.
        rating.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        SweetAlertDialog noMarket = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, noMarket.getAlerType());
        assertEquals("没有发现应用市场，请检查是否安装了应用市场！", noMarket.getContentText());
        assertTrue(noMarket.isShowing());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // The rating dialog is still open after confirm; only cancel closes it.
        rating.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(rating.isShowing());

        // Answered: no longer due on the next resume.
        main.pause().resume();
        // This repeats the same 5000 ms wait as at the start. The latest dialog staying the
        // no-market one shows that no new rating dialog was created.
        AppTestSupport.advance(5000);
        assertSame(noMarket, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmOpensTheMarket() {
        // Registers an activity that resolves ACTION_VIEW on MARKET, so with activity checking on,
        // the start goes through.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "com.example.market.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        // A bare Activity has no timer of its own, so only the direct tryShow call below shows the
        // dialog, and it shows at once.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new NiceDialogHelper(activity).tryShow();
        SweetAlertDialog rating = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent started = AppTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(MARKET, started.getDataString());
        // After a successful start no further dialog is created.
        assertSame(rating, ShadowDialog.getLatestDialog());
    }
}

package com.brirenix.wuliao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brirenix.wuliao.ui.activity.WelcomeActivity;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/**
 * What the job tests share: the stand-in backend on the port the app's backend_host names, waiting
 * on the main looper while Volley and Glide answer from their threads, and the app's start.
 */
public final class AppTestSupport {
    private static BackendServer backend;

    private AppTestSupport() {
    }

    /** The stand-in backend, started once, with the data file's contents as they ship. */
    public static synchronized BackendServer backend() {
        try {
            if (backend == null) {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT);
            } else {
                backend.reload();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for half a second of real time, so a late answer would land. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil("half a second", () -> System.currentTimeMillis() > end);
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent the activity started last, or fails if it started none. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            fail(activity.getClass().getSimpleName() + " started no activity");
        }
        return intent;
    }

    /**
     * Starts the app as the launcher does: the welcome screen, 1.5 s later the main screen it
     * opens, created and resumed from that intent.
     */
    public static ActivityController<WuliaoMainActivity> startApp() {
        backend();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the welcome screen's timer", () -> {
            advance(100);
            return shadowOf(welcome).peekNextStartedActivity() != null;
        });
        Intent main = nextStarted(welcome);
        return Robolectric.buildActivity(WuliaoMainActivity.class, main).setup();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper on for the given time, drawing the view's window every 16 ms as the
     * host would: pager and list scrolls only move on in computeScroll, which drawing calls.
     */
    public static void frames(android.view.View view, long millis) {
        android.view.View root = view.getRootView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            advance(16);
            root.draw(canvas);
        }
    }

    /**
     * Shows the activity's window as the window manager of a device does (Robolectric leaves
     * it hidden: views report window visibility GONE, so drawables such as GIFs don't run).
     */
    public static void showWindow(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.brirenix.wuliao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brirenix.wuliao.ui.activity.WelcomeActivity;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.ralmeza.common.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/**
 * What the tests share: the stand-in backend on the port the app's backend_host names, waiting
 * on the main looper while Volley and Glide answer from their threads, and the app's start.
 */
public final class AppTestSupport {
    private static BackendServer backend;
    /** When the finger of the last touch went down. */
    private static long downTime;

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

    /**
     * Points the app's backend address at a server on this machine that answers every request with
     * this status and body, as a failing backend does, and makes the request; returns how many
     * requests that server had half a second after the first. Then the app is pointed back at the
     * stand-in backend.
     */
    public static int askFailingBackend(int status, String body, Runnable request) {
        AtomicInteger asked = new AtomicInteger();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        setBackendAddress("http://127.0.0.1:" + server.getAddress().getPort());
        try {
            request.run();
            waitUntil("the failing backend's first request", () -> asked.get() > 0);
            settle();
        } finally {
            server.stop(0);
            setBackendAddress(context().getString(R.string.backend_host));
        }
        return asked.get();
    }

    /** Sets the backend address as MyApplication does at the start. */
    private static void setBackendAddress(String address) {
        AppConfig.getInstance().init(context(), address, WuliaoMainActivity.class, new String[0]);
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

    /** The main screen's tab of that fragment type. */
    public static Fragment tab(WuliaoMainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The card at the position, scrolled into view and laid out. */
    public static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("card " + position, () -> {
            advance(20);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && !holder.itemView.isLayoutRequested();
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** One touch event at (x, y) on the view, part of the gesture its last ACTION_DOWN began. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A finger down and up again 50 ms later at (x, y). */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        advance(50);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper on for the given time, drawing the view's window every 16 ms as the
     * host would: pager and list scrolls only move on in computeScroll, which drawing calls.
     */
    public static void frames(View view, long millis) {
        View root = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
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

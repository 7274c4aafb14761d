/*
 * Drives the app from launch to its main screen and leaves a text dump and a screenshot of it.
 * After startApp, the test idles the main looper until some shown RecyclerView has at least one
 * child, then moves the clock on a further second. It walks the decor view twice: once in
 * collectText for visible, non-empty text, and once when drawing into a bitmap that is saved as a
 * PNG. shownList and collectText are both depth-first searches that visit children in index order.
 */
package com.brirenix.wuliao;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the stand-in backend, the launcher's welcome screen, the main screen it
 * opens, the first tab's items; prints what the screen shows and writes target/main-screen.png.
 * Not part of the test run (its name is no test's): mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // startApp hands back a controller that is already set up, so the activity is created,
        // started and resumed with its window attached.
        WuliaoMainActivity main = AppTestSupport.startApp().get();
        View root = main.getWindow().getDecorView();
        // shownList is searched again on each pass because the list may not be attached or shown
        // yet; until then it returns null and the condition stays false.
        AppTestSupport.waitUntil("the first tab's items", () -> {
            RecyclerView list = shownList(root);
            return list != null && list.getChildCount() > 0;
        });
        // Runs everything posted on the main looper that falls due within the next 1000 ms of its
        // clock before the screen is read.
        AppTestSupport.advance(1000);
        StringBuilder screen = new StringBuilder("Main screen:\n");
        collectText(root, screen);
        System.out.println(screen);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either dimension
        // is 0, so the window must have been measured.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // compress returns false when it cannot encode, and the assert turns that into a test
            // failure; the stream is closed either way, and the relative target/ directory must
            // already exist.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen written to target/main-screen.png");
    }

    /**
     * Pre-order search that returns the first RecyclerView that is shown, or null. A hidden
     * RecyclerView is not returned, but as a ViewGroup its children are still searched.
     */
    static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = shownList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Skips the whole subtree of a view that is not shown or has no part inside the window, since
     * getGlobalVisibleRect returns false in that case.
     */
    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty text adds nothing; otherwise a TextView reading "Hot" adds the line "  Hot\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}

/*
 * Robolectric tests of the image viewer, opened from the main screen by clicking an image on a
 * feed card and building BoringShowHeadActivity from the intent that click asked for. The first
 * test swipes to the next page, double taps to double the image width, drags the zoomed image and
 * taps to close. The second test checks that tiles come from the downloaded file, that recycling
 * them ends one worker thread, and that a GIF page plays. One controller field holds the viewer
 * under test: closeViewer tears it down after each test, and openViewer does so before opening
 * another.
 */
package com.brirenix.boringcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirenix.boringcore.view.BoringHeadView;
import com.brirenix.boringcore.view.GifBadgeImageView;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralmeza.common.ui.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the app's start: an image of a picture card opens the viewer on that image; swipe,
 * double tap, drag and tap; long images in tiles; GIF pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BoringShowHeadActivityTest {
    /**
     * openViewer sets this, so after a second open only the latest viewer is torn down at the end.
     */
    private ActivityController<BoringShowHeadActivity> controller;

    @After
    public void closeViewer() {
        controller.pause().stop().destroy();
    }

    @Test
    public void imageOpensViewerSwipesZoomsDragsAndTapCloses() {
        BoringShowHeadActivity viewer = openViewer(5, 2); // item 206, seven images, the third
        HackyViewPager pager = (HackyViewPager) viewer.findViewById(R.id.boring_show_head_activity_view_pager);
        // The pager opens on the index of the clicked image.
        assertEquals(2, pager.getCurrentItem());
        // No touches are sent before the picture is in.
        shownImage(pager);

        // A drag from x 300 to x 20 moves 280 px to the left, which is enough to turn to the next
        // page.
        swipe(pager, 300, 20);
        // A thousand frames let the page change finish.
        AppTestSupport.frames(pager, 1000);
        assertEquals(3, pager.getCurrentItem());
        BoringHeadView page = shownImage(pager);
        // The fitted rect of the unzoomed page is the base the zoom is measured against.
        RectF fit = page.getDisplayRectF();

        // Two taps 100 ms apart at the same point make a double tap; y 235 matches the height
        // swipe uses.
        AppTestSupport.tap(pager, 160, 235);
        AppTestSupport.advance(100);
        AppTestSupport.tap(pager, 160, 235);
        RectF zoomed = page.getDisplayRectF();
        // The double tap is expected to double the width, within 1 px for rounding.
        assertEquals(2 * fit.width(), zoomed.width(), 1);

        // This 60 px drag to the right moves the zoomed image, and the pager stays on page 3,
        // because the image view keeps the gesture while the image can still move.
        swipe(pager, 200, 140);
        assertNotEquals(zoomed, page.getDisplayRectF());
        assertEquals(3, pager.getCurrentItem());

        // The frames let any fling or snap-back end before the closing tap.
        AppTestSupport.frames(pager, 1000);
        AppTestSupport.tap(pager, 160, 235);
        // A single tap is confirmed only after the double-tap timeout has passed, so 400 ms go by
        // before the check.
        AppTestSupport.advance(400);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void longImageShowsInTilesFromItsFileAndGifPagePlays() {
        BoringShowHeadActivity viewer = openViewer(1, 0); // item 202, 100 x 3000
        HackyViewPager pager = (HackyViewPager) viewer.findViewById(R.id.boring_show_head_activity_view_pager);
        BoringHeadView page = shownImage(pager);
        View spinner = viewer.findViewById(R.id.head_scan_view_progress_bar_circular_indeterminate);
        // The spinner turning invisible is taken as the end of the download.
        AppTestSupport.waitUntil("the downloaded file", () -> spinner.getVisibility() == View.INVISIBLE);
        // Tiles cut the file's own pixels (100 wide), not the thumbnail's.
        assertEquals(100, page.getCenterBitmap().getWidth());
        // Released tiles end their decoding thread.
        long running = tileThreads();
        page.recycleTiles();
        // Exactly one thread fewer than the count taken just before the recycle.
        AppTestSupport.waitUntil("the tile thread's end", () -> tileThreads() == running - 1);

        // openViewer closes the tall-image viewer before it opens this one.
        viewer = openViewer(2, 0); // item 203, a GIF
        ImageView gif = (ImageView) viewer.findViewById(R.id.boring_show_head_gif_view);
        View thumb = viewer.findViewById(R.id.boring_show_head_gif_thumb_iv);
        // The thumbnail is hidden once the GIF is in.
        AppTestSupport.waitUntil("the GIF", () -> thumb.getVisibility() == View.GONE);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        assertTrue(((GifDrawable) gif.getDrawable()).isRunning());
    }

    private BoringShowHeadActivity openViewer(int card, int image) {
        // This is null on the first open of a test.
        if (controller != null) {
            closeViewer();
        }
        ActivityController<WuliaoMainActivity> mainController = AppTestSupport.startApp();
        WuliaoMainActivity main = mainController.get();
        main.findViewById(R.id.id_tab_picture).performClick();
        RecyclerView feed = BoringDetailActivityTest.feedWithItems(main);
        List<View> images = new ArrayList<View>();
        // The images are gathered in layout order, so image indexes count across the whole card.
        collectImages(AppTestSupport.card(feed, card), images);
        images.get(image).performClick();
        Intent opened = AppTestSupport.nextStarted(main);
        // The host pauses the screen below while the viewer is in front.
        mainController.pause().stop();
        controller = Robolectric.buildActivity(BoringShowHeadActivity.class, opened).setup();
        AppTestSupport.showWindow(controller.get());
        return controller.get();
    }

    private static void collectImages(View view, List<View> out) {
        // A match is added before its children are searched, which keeps the order parent first.
        if (view instanceof GifBadgeImageView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectImages(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The tile decoders' worker threads that are running. */
    private static long tileThreads() {
        // Threads are matched by name, and the result is only compared with an earlier count,
        // never with a fixed number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> "111".equals(t.getName())).count();
    }

    /** The photo page on screen, once its picture is in. */
    private static BoringHeadView shownImage(HackyViewPager pager) {
        BoringHeadView[] page = new BoringHeadView[1];
        AppTestSupport.waitUntil("the picture", () -> {
            AppTestSupport.frames(pager, 16);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // The page whose left edge equals the pager's scroll offset is the one on screen.
                if (child.getLeft() == pager.getScrollX() && child instanceof BoringHeadView) {
                    page[0] = (BoringHeadView) child;
                }
            }
            // A zero width means the picture has not been laid out yet.
            return page[0] != null && page[0].getDisplayRectF().width() > 0;
        });
        return page[0];
    }

    /** A horizontal drag at mid height from fromX to toX in steps of 10 px, 10 ms apart. */
    private static void swipe(View v, float fromX, float toX) {
        float y = 235;
        AppTestSupport.touch(v, MotionEvent.ACTION_DOWN, fromX, y);
        // The sign of the step follows the direction, so the same loop serves left and right
        // drags.
        float step = toX > fromX ? 10 : -10;
        // The loop stops when x comes within 1 px of toX; from 300 to 20 that means 27 moves.
        for (float x = fromX + step; Math.abs(x - toX) >= 1; x += step) {
            AppTestSupport.advance(10);
            AppTestSupport.touch(v, MotionEvent.ACTION_MOVE, x, y);
        }
        AppTestSupport.advance(10);
        // The UP event lands exactly on toX, even if the steps did not.
        AppTestSupport.touch(v, MotionEvent.ACTION_UP, toX, y);
    }
}

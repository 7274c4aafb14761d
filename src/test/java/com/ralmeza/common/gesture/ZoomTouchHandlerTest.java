/*
 * Puts a LargeImageView inside a Parent FrameLayout that records
 * requestDisallowInterceptTouchEvent as "keep" or "hand off". A listener records taps and long
 * presses into the same list. Tests drive the view with AppTestSupport touches and clock advances,
 * then read getDisplayRectF. doubleTap sends two taps 100 ms apart and waits past the double-tap
 * timeout so the gesture is settled. drag moves in 10 px steps 100 ms apart and rests 500 ms
 * before lifting.
 */
package com.ralmeza.common.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.brirenix.wuliao.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of ZoomTouchHandler and LargeImageView the image viewer rests on: a 60 x 60 picture
 * in a 320 x 470 view, fixed width (mode 2), horizontal hand-off (edge type 1), as the viewer
 * sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomTouchHandlerTest {
    /**
     * Shared by Parent and the listener so their calls can be read in one order; tests clear it
     * before the part they check.
     */
    private final List<String> calls = new ArrayList<String>();
    private LargeImageView view;

    /** The pager's part: whether the child lets it take the gesture. */
    private final class Parent extends FrameLayout {
        Parent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            calls.add(disallow ? "keep" : "hand off");
        }
    }

    @Before
    public void setUp() {
        Context context = AppTestSupport.context();
        Parent parent = new Parent(context);
        view = new LargeImageView(context);
        parent.addView(view);
        view.setShowMode(2);
        view.setViewEdgeType(1);
        view.setOnPhotoImageViewTouchListener(new PhotoTouchListener() {
            @Override
            public void onTap() {
                calls.add("tap");
            }

            @Override
            public void onLongPress() {
                calls.add("long press");
            }
        });
        // The 60 x 60 bitmap is the content the fit and zoom steps below are measured against.
        view.setImageBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        // Both are laid out to 320 x 470, so the display rect is computed against that view size.
        parent.layout(0, 0, 320, 470);
        view.layout(0, 0, 320, 470);
    }

    @Test
    public void doubleTapStepsTwoFourOneAndPinchStopsAtMax() {
        // Fixed-width fit scales the 60 px square to 320 x 320, centred vertically at (470 - 320)
        // / 2 = 75, giving top 75 and bottom 395.
        assertEquals(new RectF(0, 75, 320, 395), view.getDisplayRectF());
        doubleTap();
        // Doubled to 640 about the tap point (160, 235): left 160 - 2·160 = -160, top 235 - 2·(235
        // - 75) = -85, right 480, bottom 555.
        assertEquals(new RectF(-160, -85, 480, 555), view.getDisplayRectF());
        doubleTap();
        // The second double tap gives 4x fit, 1280 wide; a further 1.5x pinch leaves 1280, so 4x
        // is the cap.
        assertEquals(1280, view.getDisplayRectF().width(), 0);
        view.zoomAt(1.5f, 160, 235);
        assertEquals(1280, view.getDisplayRectF().width(), 0);
        doubleTap();
        // A third double tap returns to fit, and neither tap of a double tap is reported as a
        // single tap.
        assertEquals(new RectF(0, 75, 320, 395), view.getDisplayRectF());
        assertFalse(calls.contains("tap"));
    }

    @Test
    public void releaseSnapsBackFromBelowFitAndFromOffTheEdge() {
        view.zoomAt(0.5f, 160, 235);
        // Half of fit is 160 wide; a bare down and up counts as a release and snaps back to the
        // fit rect.
        assertEquals(160, view.getDisplayRectF().width(), 0);
        AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, 160, 235);
        AppTestSupport.touch(view, MotionEvent.ACTION_UP, 160, 235);
        assertEquals(new RectF(0, 75, 320, 395), view.getDisplayRectF());

        doubleTap();
        // At 640 wide, a left edge at 40 leaves a gap; on release the image moves to left 0 and
        // keeps its size and vertical place.
        view.setShowRectF(new RectF(40, -85, 680, 555)); // a gap on the left
        AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, 160, 235);
        AppTestSupport.touch(view, MotionEvent.ACTION_UP, 160, 235);
        assertEquals(new RectF(0, -85, 640, 555), view.getDisplayRectF());
    }

    @Test
    public void dragMovesZoomedImageAndHandsOffAtTheEdge() {
        // At fit a drag to the right cannot move the image, so the gesture is handed to the
        // parent.
        drag(100);
        assertEquals("hand off", calls.get(calls.size() - 1));
        assertEquals(new RectF(0, 75, 320, 395), view.getDisplayRectF());

        doubleTap();
        calls.clear();
        // At 2x, left -160 can go as far as -320, so a 100 px drag left moves the image and keeps
        // the gesture; top stays -85 because the drag is horizontal.
        drag(-100);
        assertFalse(calls.contains("hand off"));
        RectF moved = view.getDisplayRectF();
        assertTrue(moved.left < -160);
        assertEquals(-85, moved.top, 0);

        calls.clear();
        // The left edge is clamped at -320, where the right edge meets the 320 px view edge, and
        // reaching it hands off.
        drag(-400);
        assertEquals(-320, view.getDisplayRectF().left, 0);
        assertTrue(calls.contains("hand off"));
    }

    @Test
    public void tapAndLongPressReachTheCallback() {
        AppTestSupport.tap(view, 160, 235);
        // A single tap is reported only once the double-tap timeout passes with no second tap.
        AppTestSupport.advance(ViewConfiguration.getDoubleTapTimeout() + 50);
        assertTrue(calls.contains("tap"));
        assertFalse(calls.contains("long press"));

        calls.clear();
        AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, 160, 235);
        // Holding past the long-press timeout fires the long press, and the later up is not
        // counted as a tap.
        AppTestSupport.advance(ViewConfiguration.getLongPressTimeout() + 100);
        AppTestSupport.touch(view, MotionEvent.ACTION_UP, 160, 235);
        AppTestSupport.advance(ViewConfiguration.getDoubleTapTimeout() + 50);
        assertTrue(calls.contains("long press"));
        assertFalse(calls.contains("tap"));
    }

    private void doubleTap() {
        AppTestSupport.tap(view, 160, 235);
        AppTestSupport.advance(100);
        AppTestSupport.tap(view, 160, 235);
        AppTestSupport.advance(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    /** A slow horizontal drag (no fling) from the middle by dx, in 10 px steps. */
    private void drag(float dx) {
        float x = 160;
        AppTestSupport.touch(view, MotionEvent.ACTION_DOWN, x, 235);
        float step = Math.signum(dx) * 10;
        // Runs |dx| / 10 times: dx -100 gives 10 moves of -10 px, from 160 to 60.
        for (int i = 0; i < Math.abs(dx) / 10; i++) {
            AppTestSupport.advance(100);
            x += step;
            AppTestSupport.touch(view, MotionEvent.ACTION_MOVE, x, 235);
        }
        AppTestSupport.advance(500);
        AppTestSupport.touch(view, MotionEvent.ACTION_UP, x, 235);
    }
}

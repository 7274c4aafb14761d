package com.ralmeza.common.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.ralmeza.common.gesture2.GestureDetectorFactory;
import com.ralmeza.common.gesture2.OnGestureListener;
import com.ralmeza.common.gesture2.TouchDetector;

/**
 * Touch handling of a LargeImageView: drag, fling and pinch through the gesture2 detectors, tap,
 * double tap and long press through a GestureDetector. The view keeps the gesture from its parent
 * until a drag cannot move the image (scrollBy returns true); then the parent, e.g. a pager, may
 * take it over.
 */
public class ZoomTouchHandler implements View.OnTouchListener, OnGestureListener {

    final LargeImageView view;
    private final TouchDetector dragDetector;
    private final GestureDetector tapDetector;
    PhotoTouchListener callback;
    private boolean enabled = true;
    /**
     * True until the first drag of a gesture, which decides the drag direction in scrollBy.
     */
    private boolean strokePending = false;
    private FlingRunnable flingRunnable;

    public ZoomTouchHandler(LargeImageView view) {
        this.view = view;
        view.setOnTouchListener(this);
        dragDetector = GestureDetectorFactory.create(view.getContext(), this);
        TapListener tapListener = new TapListener(this);
        tapDetector = new GestureDetector(view.getContext(), tapListener);
        tapDetector.setOnDoubleTapListener(tapListener);
    }

    public void setCallback(PhotoTouchListener callback) {
        this.callback = callback;
    }

    /**
     * While disabled the view takes no touches at all.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                strokePending = true;
                cancelFling();
                break;
            default:
                break;
        }
        tapDetector.onTouchEvent(ev);
        dragDetector.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back from a pinch below the fit size or an image left off its edges.
                RectF adjusted = view.getAdjustedRectF();
                if (adjusted != null) {
                    view.setShowRectF(adjusted);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDrag(float dx, float dy, int pointers) {
        if (dragDetector.isScaling()) {
            return;
        }
        boolean isStroke = strokePending;
        strokePending = false;
        if (view.scrollBy((int) dx, (int) dy, isStroke)) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        flingRunnable = new FlingRunnable(this);
        flingRunnable.fling((int) velocityX, (int) velocityY);
        view.post(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        view.zoomAt(scaleFactor, focusX, focusY);
    }

    /**
     * Double tap: the next zoom step, centered in the view.
     */
    void zoomStep(float x, float y) {
        view.setShowRectF(view.getZoomRect(x, y));
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.cancel();
            flingRunnable = null;
        }
    }
}

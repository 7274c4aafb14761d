package com.ralmeza.common.gesture;

import android.graphics.RectF;
import android.support.v4.view.ViewCompat;

import com.ralmeza.common.scroll.ScrollerBase;

/**
 * Moves the image of a fling step by step through scrollBy. Positions are scroll positions, the
 * negated image offset, so a positive velocity moves the image left or up.
 */
class FlingRunnable implements Runnable {

    final ZoomTouchHandler handler;
    private final ScrollerBase scroller;
    private int currentX, currentY;

    FlingRunnable(ZoomTouchHandler handler) {
        this.handler = handler;
        this.scroller = ScrollerBase.getScroller(handler.view.getContext());
    }

    void fling(int velocityX, int velocityY) {
        LargeImageView view = handler.view;
        RectF rect = view.getDisplayRectF();
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        // An image no larger than the content on a side does not move on that side.
        int minX, maxX, minY, maxY;
        if (rect.width() > view.contentWidth) {
            minX = 0;
            maxX = Math.round(rect.width() - view.contentWidth);
        } else {
            minX = maxX = startX;
        }
        if (rect.height() > view.contentHeight) {
            minY = 0;
            maxY = Math.round(rect.height() - view.contentHeight);
        } else {
            minY = maxY = startY;
        }
        currentX = startX;
        currentY = startY;
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    void cancel() {
        scroller.forceFinished(true);
    }

    @Override
    public void run() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            handler.view.scrollBy(currentX - newX, currentY - newY, false);
            currentX = newX;
            currentY = newY;
            ViewCompat.postOnAnimation(handler.view, this);
        }
    }
}

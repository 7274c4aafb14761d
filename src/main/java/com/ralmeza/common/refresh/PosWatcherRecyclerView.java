/*
 * Follows the last visible item of a RecyclerView and hands it to a single listener.
 * onScrollStateChanged records the scroll state, and onScrolled uses it to filter its callbacks.
 * The last reported position is kept in bottomItemPos and can be read through getBottomItemPos.
 */
package com.ralmeza.common.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Notifies the watcher of the bottom position only while dragging or settling, and only when
 * the position changes.
 */
public class PosWatcherRecyclerView extends RecyclerView {

    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Starts at 0, so a first scroll that ends with item 0 as the last visible one sends no
     * report.
     */
    private int bottomItemPos = 0;
    private BottomPosListener watcher;
    public PosWatcherRecyclerView(Context context) {
        super(context);
    }

    public PosWatcherRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosWatcherRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollState == SCROLL_STATE_DRAGGING || scrollState == SCROLL_STATE_SETTLING) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // The cast requires a LinearLayoutManager or a subclass to be set; RefreshFragment
            // installs one in onCreateView.
            int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // When findLastVisibleItemPosition() gives -1, findLastCompletelyVisibleItemPosition() is used instead.
            if (lastVisiblePosition == -1) {
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            }
            // Comparing with the stored value suppresses repeated reports. A -1 left over from
            // both finders is stored and reported like any other position.
            if (bottomItemPos != lastVisiblePosition) {
                bottomItemPos = lastVisiblePosition;
                if (watcher != null) {
                    watcher.onBottomPosChanged(bottomItemPos);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The state is stored here so that onScrolled() can check it.
        scrollState = state;
        super.onScrollStateChanged(state);
    }

    public void setWatcher(BottomPosListener watcher) {
        this.watcher = watcher;
    }


    public interface BottomPosListener {
        void onBottomPosChanged(int position);
    }

    /**
     * Only onScrolled updates this value, so after the adapter's data changes without scrolling it
     * can still hold the old position.
     */
    public int getBottomItemPos() {
        return bottomItemPos;
    }
}

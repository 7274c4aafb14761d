package com.brirenix.boringcore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Holds the last state passed to onScrollStateChanged. It starts idle and is set before
     * super.onScrollStateChanged runs, so onScrolled always checks the current state.
     */
    private int scrollState;
    private LoadMoreRecyclerView.OnScrollToEndListener scrollToEndListener;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scrollState = SCROLL_STATE_IDLE;
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollState = SCROLL_STATE_IDLE;
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        this.scrollState = SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only dragging and settling run the end check; an idle list never calls the listener.
        if (this.scrollState == SCROLL_STATE_DRAGGING || this.scrollState == SCROLL_STATE_SETTLING) {
            int loc = ((android.support.v7.widget.LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() + 1;
            // The listener fires only on a downward scroll (dy > 0) when the item count equals the
            // last visible position + 1 and a listener is set.
            if (dy <= 0 || getAdapter().getItemCount() != loc || scrollToEndListener == null) {
                return;
            } else {
                scrollToEndListener.onScrollToEnd();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        this.scrollState = state;
        super.onScrollStateChanged(state);
    }

    public void setOnScrollToEnd(OnScrollToEndListener listener) {
        this.scrollToEndListener = listener;
    }

    public interface OnScrollToEndListener {
        public void onScrollToEnd();
    }
}

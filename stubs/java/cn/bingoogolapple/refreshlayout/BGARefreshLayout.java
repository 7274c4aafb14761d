// Stand-in for cn.bingoogolapple.refreshlayout.BGARefreshLayout (pull-to-refresh layout, not served
// by any registry). Written from its callers (RefreshFragment, RefreshDataListener, BoringBaseFragment,
// BoringBaseFragment2, BaseDataListener, BaseRefreshClickListener): a vertical LinearLayout holding
// one content view. A pull down (ACTION_DOWN, ACTION_MOVE down past the threshold while the content
// is at its top, ACTION_UP) or beginRefreshing() shows the holder's header and calls the delegate's
// onBGARefreshLayoutBeginRefreshing; endRefreshing() hides it again. Calls are logged.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {
    private static final String TAG = "BGARefreshLayout";
    /** Pull distance in dp past which a release starts a refresh. */
    private static final int PULL_THRESHOLD_DP = 60;

    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder viewHolder;
    private boolean refreshing;
    private float downY;
    private boolean pullFromTop;

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (viewHolder != null) {
            removeView(viewHolder.headerView);
        }
        viewHolder = refreshViewHolder;
        viewHolder.headerView.setVisibility(GONE);
        addView(viewHolder.headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        Log.d(TAG, "beginRefreshing()");
        refreshing = true;
        showHeader("正在刷新...");
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        Log.d(TAG, "endRefreshing()");
        refreshing = false;
        hideHeader();
    }

    public void endLoadingMore() {
        Log.d(TAG, "endLoadingMore()");
    }

    /** For tests: whether a refresh is under way. */
    public boolean isRefreshing() {
        return refreshing;
    }

    private void showHeader(String text) {
        if (viewHolder != null) {
            viewHolder.showState(text);
            viewHolder.headerView.setVisibility(VISIBLE);
        }
    }

    private void hideHeader() {
        if (viewHolder != null) {
            viewHolder.headerView.setVisibility(GONE);
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (viewHolder == null || child != viewHolder.headerView) {
                return child;
            }
        }
        return null;
    }

    /** Watches every gesture passing through, so the content keeps getting its touches. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - downY;
        boolean pastThreshold = pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                View content = getContentView();
                pullFromTop = !refreshing && (content == null || !content.canScrollVertically(-1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullFromTop && pulled > 0) {
                    showHeader(pastThreshold ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullFromTop) {
                    pullFromTop = false;
                    if (pastThreshold) {
                        beginRefreshing();
                    } else if (!refreshing) {
                        hideHeader();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pullFromTop && !refreshing) {
                    hideHeader();
                }
                pullFromTop = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Takes the gesture when no child does, so the pull still arrives here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}

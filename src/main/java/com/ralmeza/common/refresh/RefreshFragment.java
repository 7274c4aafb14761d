/*
 * Base for list screens that pair a PosWatcherRecyclerView with a BGARefreshLayout and request
 * data over EventBus. A pull to refresh, or a scroll that reaches the last item, takes params from
 * the subclass, tags them with getRequestTag(), sets type 1 or 2 and posts a
 * LocalBusEvent_RequestData. The fragment receives that event on the main thread and passes the
 * bundle to onRequestData. Results come back through dataListener, which dispatches by type to
 * onRefreshData, onNewData or onMoreData. The fragment stays registered on the bus from onCreate,
 * onResume or onActivityResult until onPause.
 */
package com.ralmeza.common.refresh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.ui.base.BaseFragment;
import com.ralmeza.common.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public abstract class RefreshFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    protected PosWatcherRecyclerView recyclerView;
    protected BGARefreshLayout refreshLayout;
    /**
     * Both flags are private and no code in this class reassigns them, so the checks in refresh
     * and loadMore always pass.
     */
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    /**
     * Built by the field initializer, so it exists before onCreate and subclasses can hand it to
     * their request code at any time. It keeps a reference to this fragment.
     */
    protected JokesCallback dataListener = new RefreshDataListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so every registration point
        // checks first. onActivityResult also registers because it can run before onResume, after
        // onPause has unregistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);
        // createContentView must assign both recyclerView and refreshLayout, because the wiring
        // below depends on both.
        if (recyclerView == null || refreshLayout == null) {
            throw new NullPointerException("recyclerView or refreshLayout has not been initialized");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setWatcher(new FragmentBottomPosListener(this));
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        return contentView;

    }


    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment is off the bus, so request events posted during that time
        // never reach onRequestData.
        EventBus.getDefault().unregister(this);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void onEventMainThread(LocalBusEvent_RequestData event) {
        // Every registered subscriber receives each posted event. Only the fragment whose
        // getRequestTag() matches the bundle's "tag" handles it.
        if (event.bundle.getString("tag", "").equals(getRequestTag())) {
            // The event puts itself into its own bundle under "request_event", so onRequestData
            // can reach the originating event.
            event.bundle.putSerializable("request_event", event);
            onRequestData(event.bundle);
        }
    }

    protected abstract void onRequestData(Bundle bundle);

    protected abstract void onRefreshData(List<?> list, Bundle bundle);

    protected abstract void onNewData(List<?> list, Bundle bundle);

    protected abstract void onMoreData(List<?> list, Bundle bundle);


    protected abstract Bundle getRefreshParams();

    protected abstract Bundle getMoreParams();

    protected abstract String getRequestTag();


    /**
     * The tag is written last, so it overrides any "tag" the params bundle already held.
     */
    protected void postRequest(Bundle bundle) {
        bundle.putString("tag", getRequestTag());
        EventBus.getDefault().post(new LocalBusEvent_RequestData(bundle));
    }


    protected void requestMore(Bundle bundle) {
        // Types 2 and 1 select onMoreData and onNewData in RefreshDataListener. Type 0
        // (onRefreshData) is never set in this class.
        bundle.putInt("type", 2);
        postRequest(bundle);
    }

    protected void requestRefresh(Bundle bundle) {
        bundle.putInt("type", 1);
        postRequest(bundle);
    }


    protected void onBottomReached(int bottomPosition) {
        // Loads more only when bottomPosition + 1 equals the adapter's getItemCount().
        if (recyclerView.getAdapter() != null && bottomPosition + 1 == recyclerView.getAdapter().getItemCount()) {
            loadMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A request is sent only with a network, refreshEnabled and non-null params. Without a
        // network, a toast is shown and endRefreshing() is called.
        if(NetworkUtils.isNetworkAvailable()){
            if (refreshEnabled) {
                // The header is closed before the request is posted, so it does not stay open
                // while data loads. RefreshDataListener calls endRefreshing() again when the
                // result arrives.
                refreshLayout.endRefreshing();
                Bundle refreshParams = getRefreshParams();
                if (refreshParams != null) {
                    requestRefresh(refreshParams);
                }
            }
        }else {
            Toast.makeText(getContext(),"网络不给力，请检查网络连接",Toast.LENGTH_SHORT).show();
            refreshLayout.endRefreshing();
        }


    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false declines the layout's own load-more, so paging comes only from
        // onBottomReached through the scroll watcher.
        return false;
    }

    /**
     * Runs the same network and flag checks as refresh, but there is no indicator to close here. A
     * null from getMoreParams sends nothing.
     */
    public void loadMore() {
        if(NetworkUtils.isNetworkAvailable()){
            if (loadMoreEnabled) {
                Bundle moreParams = getMoreParams();
                if (moreParams != null) {
                    requestMore(moreParams);
                }
            }
        }else {
            Toast.makeText(getContext(),"网络不给力，请检查网络连接",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Serializable so that it can be stored in the very bundle it carries.
     */
    private static class LocalBusEvent_RequestData implements Serializable {
        Bundle bundle;

        public LocalBusEvent_RequestData(Bundle bundle) {
            this.bundle = bundle;
        }
    }


}

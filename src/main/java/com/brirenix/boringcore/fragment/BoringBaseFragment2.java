/*
 * Base fragment for the item tabs, built on RefreshFragment. Its overridden hooks supply request
 * bundles (offset -1 for a fresh page, the current item count for more) and receive the results.
 * It also runs a refresh hint banner, which a HintTimerHandler hides after 5000 ms unless the
 * timer is reset. New data hides the banner, cancels the timer and posts
 * BusEventHintVisibility(false) on the default EventBus. Every non-empty fresh or new list saves
 * its first item's create time in WuliaoPreferences under the subclass's getMaxTimeKey.
 */
package com.brirenix.boringcore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.adapter.BoringAdapter;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bus.events.BusEventHintVisibility;
import com.brirenix.boringcore.cache.WuliaoPreferences;
import com.brirenix.boringcore.model.provider.JokeDataManager;
import com.ralmeza.common.request.JokeRequester;
import com.ralmeza.common.share.ShareDispatcher;
import com.ralmeza.common.share.ShareTarget;
import com.ralmeza.common.analytics.EventStats;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.refresh.PosWatcherRecyclerView;
import com.ralmeza.common.refresh.RefreshFragment;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BoringBaseFragment2 extends RefreshFragment {
    protected BoringAdapter adapter;
    private JokeDataManager dataManager;
    private JokeRequester jokeSource;
    private RelativeLayout hintLayout;
    private ImageView refreshIcon;
    private ShareDispatcher shareDispatcher;
    /**
     * True only between refreshWithToast and the next onNewData, which shows the toast and clears
     * the flag.
     */
    private boolean refreshPending = false;
    /**
     * Read by updateHintVisibility and isHintVisible; set from outside through setHintVisible and
     * cleared by onNewData. showHint does not change it.
     */
    private boolean hintVisible = false;
    HintTimerHandler hintTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create the data source to access to the items
        dataManager = JokeDataManager.getInstance();
        MyLog.log("BoringBaseFragment2", "onCreate() : .mDataMgr=" + dataManager);

        Bundle params = new Bundle();
        params.putString("joke_type", getJokeType());
        jokeSource = dataManager.getJokeSource(params);
        MyLog.log("BoringBaseFragment2", "onCreate() : .mJokeSrc=" + jokeSource);

        //create the share dispatcher
        shareDispatcher = new ShareDispatcher(getActivity(), false);

        // Scheduled here in onCreate, before any view exists, which is why the handler checks
        // hintLayout for null before hiding it.
        hintTimer = new HintTimerHandler(5000, this);
        hintTimer.schedule();

        // Created before the first request so incoming items can be applied; offset -1 matches
        // getRefreshParams.
        adapter = new BoringAdapter(getShareTarget());
        Bundle params2 = new Bundle();
        params2.putInt("offset", -1);
        postRequest(params2);

    }

    public ShareTarget getShareTarget() {
        return shareDispatcher;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.Layouts.boring_hot_fragment_layout, container, false);

        recyclerView = (PosWatcherRecyclerView) root.findViewById(AppResources.Ids.boring_hot_fragment_recycler_view);
        recyclerView.setAdapter(adapter);

        refreshLayout = (BGARefreshLayout) root.findViewById(AppResources.Ids.boring_hot_fragment_refresh_layout);

        refreshIcon = (ImageView) root.findViewById(AppResources.Ids.boring_fragment_refresh_iv);

        hintLayout = (RelativeLayout) root.findViewById(AppResources.Ids.boring_fragment_layout_refresh_hint_rl);
        // Starts hidden; only updateHintVisibility or showHint can make it visible.
        hintLayout.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter.setItemClickListener(new BoringItemOpener(this));
        refreshIcon.setOnClickListener(new RefreshClickListener(this));
        hintLayout.setOnClickListener(new HintClickListener(this));

        // Applies the stored hint flag now that hintLayout exists, and restarts the 5000 ms hide
        // timer.
        updateHintVisibility();
    }

    /**
     * Scrolls to the top first so the refresh header at the top of the list is in view when
     * refreshing starts.
     */
    public void refresh() {
        recyclerView.scrollToPosition(0);
        refreshLayout.beginRefreshing();
    }

    public void refreshWithToast() {
        refreshPending = true;
        refresh();
    }

    @Override
    protected Bundle getRefreshParams() {
        Bundle params = new Bundle();
        params.putInt("offset", -1);
        return params;
    }

    @Override
    protected Bundle getMoreParams() {
        Bundle params = new Bundle();
        // Example: with 100 items loaded, the next request starts at offset 100 and asks for up to
        // 100 more.
        params.putInt("offset", adapter.getItemCount());
        return params;
    }

    @Override
    protected void onRequestData(Bundle requestParams) {
        // The bundle is passed through whole, so the hooks below receive the same bundle,
        // including its offset.
        jokeSource.requestJokes(requestParams.getInt("offset"), 100, this, dataListener, requestParams);
    }

    @Override
    protected String getRequestTag() {
        // Gives each subclass a distinct tag, for example "BoringBaseFragment2#video".
        return "BoringBaseFragment2#" + getJokeType();
    }

    @Override
    protected void onRefreshData(List<?> wuliaoItems, Bundle requestParams) {
        // Stores the first item's create time, cast to WuliaoItem. An empty list leaves the saved
        // value unchanged.
        if (wuliaoItems.size() > 0) {
            WuliaoPreferences.getInstance()
                    .save(getMaxTimeKey(), ((WuliaoItem) wuliaoItems.get(0)).getCreateTime());
        }
        adapter.setItems((List) wuliaoItems);
    }

    @Override
    protected void onNewData(List<?> wuliaoItems, Bundle requestParams) {
        // New data makes the hint pointless, so it is hidden and its flag cleared before the items
        // are applied.
        hintLayout.setVisibility(View.GONE);
        hintVisible = false;
        if (wuliaoItems.size() > 0) {
            WuliaoPreferences.getInstance()
                    .save(getMaxTimeKey(), ((WuliaoItem) wuliaoItems.get(0)).getCreateTime());
            EventStats.trackEvent(getContext(), "refresh_wuliao_has_new_data");
        } else {
            EventStats.trackEvent(getContext(), "refresh_wuliao_no_new_data");
        }
        adapter.setItems((List) wuliaoItems);
        refreshLayout.endRefreshing();
        if (refreshPending) {
            Toast.makeText(getContext(), getResources().getString(AppResources.Strings.refresh_finished), Toast.LENGTH_SHORT).show();
            refreshPending = false;
        }
        // Tells other subscribers the hint is gone. The pending hide message is then cancelled
        // because the banner is already hidden.
        EventBus.getDefault().post(new BusEventHintVisibility(false));
        hintTimer.cancel();
    }

    @Override
    protected void onMoreData(List<?> wuliaoItems, Bundle requestParams) {
        EventStats.trackEvent(getContext(), "load_more_wuliao_count");
        // Appends instead of replacing, so the offset for the next getMoreParams grows by the size
        // of this list.
        adapter.addItems((List) wuliaoItems, true);
        refreshLayout.endLoadingMore();
    }

    abstract String getJokeType();
    public abstract String getMaxTimeKey();

    /**
     * Restarts the timer so a hint shown now disappears 5000 ms later unless reset again.
     */
    public void updateHintVisibility(){
        hintTimer.reset();
        hintLayout.setVisibility(hintVisible? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the banner and the timer, not the stored hintVisible flag.
     */
    public void showHint(boolean show) {
        hintLayout.setVisibility(show? View.VISIBLE:View.GONE);
        hintTimer.reset();
    }

    public boolean isHintVisible() {
        return hintVisible;
    }

    public void setHintVisible(boolean hintVisible) {
        this.hintVisible = hintVisible;
    }

    /**
     * Handler that hides the host's hint banner when its delayed message 111 arrives. It holds the
     * fragment through a WeakReference so a pending message does not keep the fragment alive. With
     * the no-argument Handler constructor it runs on the looper of the thread that created it,
     * here the thread running onCreate.
     */
    static private class HintTimerHandler extends Handler {
        /**
         * The 10000 default is always replaced by the constructor's value, which
         * BoringBaseFragment2 sets to 5000.
         */
        private int delayMillis = 10000;
        // WeakReference to the outer class's instance.
        private WeakReference<BoringBaseFragment2> fragmentRef;

        HintTimerHandler(int delayMillis, BoringBaseFragment2 hostFragment) {
            fragmentRef = new WeakReference<BoringBaseFragment2>(hostFragment);
            this.delayMillis = delayMillis;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:{
                    if (fragmentRef != null) {
                        BoringBaseFragment2 fragment = fragmentRef.get();
                        if (fragment != null && fragment.hintLayout != null) {
                            fragment.hintLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * Cancelling first removes every pending hide, so exactly one hide message is left after a
         * reset.
         */
        public void reset() {
            cancel();
            schedule();
        }

        public void schedule() {
            Message hintHide = this.obtainMessage(111);
            this.sendMessageDelayed(hintHide, delayMillis);
        }

        public void cancel() {
            this.removeMessages(111);
        }
    }
}

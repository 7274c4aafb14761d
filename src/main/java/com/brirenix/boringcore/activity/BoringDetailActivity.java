/*
 * Shows one item, taken from the "wuliao_item" extra, with a paged list of its comments. onCreate
 * builds the comment adapter, asks the data manager for the first 10 comments tagged req_type 0,
 * and attaches a scroll-to-end listener that asks for more; CommentsCallback passes each result to
 * the adapter. While resumed, the activity is registered on the event bus. A full-screen video
 * event opens the full-screen player with request code 222, and when that returns the adapter's
 * videos resume after onStop paused them.
 */
package com.brirenix.boringcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.LoadMoreRecyclerView;
import com.brirenix.boringcore.adapter.CommentAdapter;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bus.events.BusEventPlayFullScreenVideo;
import com.brirenix.boringcore.model.provider.JokeDataManager;
import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.share.ShareDispatcher;
import com.ralmeza.common.ui.base.BaseActivity;

import de.greenrobot.event.EventBus;

public class BoringDetailActivity extends BaseActivity {

    /**
     * Package-private so ScrollToEndListener and CommentsCallback can read the data manager, item
     * and adapter directly.
     */
    JokeDataManager dataManager;

    WuliaoItem item;
    CommentAdapter adapter;

    /**
     * One callback serves the first load and every scroll load, and the req_type in each request's
     * bundle tells them apart.
     */
    JokesCallback commentCallback = new CommentsCallback(this);

    private ShareDispatcher shareDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_boring_detail);
        setImmerseLayout(findViewById(AppResources.Ids.boring_detail_activity_top_frame_layout));
        dataManager = JokeDataManager.getInstance();
        // The extra must be present, because item is dereferenced a few lines below.
        item = (WuliaoItem) getIntent().getSerializableExtra("wuliao_item");
        Bundle data = new Bundle();
        data.putInt("req_type", 0);
        shareDispatcher = new ShareDispatcher(this, false);
        adapter = new CommentAdapter(item, shareDispatcher);
        // Offset 0 and page size 10; the bundle marks this as the first load (req_type 0).
        dataManager.requestComments(item.getId(), item.getType(), 0, 10, this, commentCallback, data);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) findViewById(AppResources.Ids.boring_detail_activity_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollToEnd(new ScrollToEndListener(this));
        findViewById(AppResources.Ids.top_back_iv).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.pauseVideos();
    }


    public void onEvent(BusEventPlayFullScreenVideo event) {
        Intent intent = new Intent();
        intent.setClass(this, BoringVideoFullScreenActivity.class);
        // onActivityResult matches 222 to resume videos when the full-screen player returns.
        startActivityForResult(intent, 222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            adapter.resumeVideos();
        }
    }

}

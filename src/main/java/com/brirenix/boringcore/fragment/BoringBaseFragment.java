/*
 * Base fragment that shows one type of item, chosen by the subclass through getJokeType, in a
 * RecyclerView wrapped by a BGARefreshLayout. onCreate obtains the matching source from
 * JokeDataManager, builds the share dispatcher and adapter, then requests the first page. Results
 * go to the shared BaseDataListener, which updates the adapter and refresh layout through
 * package-private fields. onCreateView builds the views, and onActivityCreated attaches the item
 * and refresh-icon listeners once those views exist.
 */
package com.brirenix.boringcore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.adapter.BoringAdapter;
import com.brirenix.boringcore.model.provider.JokeDataManager;
import com.ralmeza.common.request.JokeRequester;
import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.share.ShareDispatcher;
import com.ralmeza.common.share.ShareTarget;
import com.ralmeza.common.logger.MyLog;

public abstract class BoringBaseFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    static final String TAG = BoringBaseFragment.class.getSimpleName();

    private JokeDataManager dataManager;
    private JokeRequester jokeSource;
    RecyclerView recyclerView;
    protected BoringAdapter adapter;
    BGARefreshLayout refreshLayout;
    /**
     * Set by BaseRefreshClickListener and cleared by BaseDataListener after it shows the
     * refresh-finished toast.
     */
    boolean refreshToastPending = false;
    private ImageView refreshIcon;
    private ShareDispatcher shareDispatcher;
    /**
     * One listener instance serves every request; the req_type in each request bundle tells it
     * what to do with the results.
     */
    private JokesCallback dataListener = new BaseDataListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create the data source to access to the items
        dataManager = JokeDataManager.getInstance();
        MyLog.log(TAG, "onCreate() : .mDataMgr=" + dataManager);

        Bundle params = new Bundle();
        params.putString("joke_type", getJokeType());
        // The "joke_type" entry selects which source JokeDataManager returns, so each subclass
        // type gets its own source.
        jokeSource = dataManager.getJokeSource(params);
        MyLog.log(TAG, "onCreate() : .mJokeSrc=" + jokeSource);

        //create the share dispatcher
        shareDispatcher = new ShareDispatcher(getActivity(), false);

        // The dispatcher is assigned before this line because getShareTarget returns it. The
        // adapter must exist before the request below so that results have somewhere to go.
        adapter = new BoringAdapter(getShareTarget());
        // Offset -1 with req_type 0 asks for the first page as an initial load.
        requestItems(-1, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.Layouts.boring_hot_fragment_layout, container, false);
        recyclerView = (RecyclerView) root.findViewById(AppResources.Ids.boring_hot_fragment_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout = (BGARefreshLayout) root.findViewById(AppResources.Ids.boring_hot_fragment_refresh_layout);
        // Pull gestures on the layout are reported to this fragment as its delegate.
        refreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshIcon = (ImageView) root.findViewById(AppResources.Ids.boring_fragment_refresh_iv);

        MyLog.log(TAG, "view created");
        return root;
    }

    public ShareTarget getShareTarget() {
        return shareDispatcher;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here rather than in onCreate because refreshIcon only exists
        // after onCreateView.
        adapter.setItemClickListener(new FragmentItemOpener(this));
        refreshIcon.setOnClickListener(new BaseRefreshClickListener(this));
    }

    /**
     * Puts reqType in the bundle that travels with the request, since BaseDataListener switches on
     * the same "req_type" key. It asks for up to 100 items starting at offset.
     */
    private void requestItems(int offset, int reqType) {
        MyLog.log(TAG, "requestHotItems() : .offset=" + offset);
        Bundle params = new Bundle();
        params.putInt("req_type", reqType);
        jokeSource.requestJokes(offset, 100, this, dataListener, params);
    }

    abstract String getJokeType();
}

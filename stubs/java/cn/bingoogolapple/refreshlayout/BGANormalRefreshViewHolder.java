// Stand-in for BGARefreshLayout's normal refresh view holder (cn.bingoogolapple.refreshlayout, not
// served by any registry). Written from its callers (RefreshFragment, BoringBaseFragment): it holds
// the load-more flag it is built with and gives the layout a plain text header.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {

    final boolean loadingMoreEnabled;
    final TextView headerView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.loadingMoreEnabled = isLoadingMoreEnabled;
        headerView = new TextView(context);
        headerView.setGravity(android.view.Gravity.CENTER);
        headerView.setPadding(0, 20, 0, 20);
    }

    void showState(String text) {
        headerView.setText(text);
    }
}

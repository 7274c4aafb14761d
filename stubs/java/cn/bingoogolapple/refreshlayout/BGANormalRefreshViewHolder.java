// Stand-in for BGARefreshLayout's normal refresh view holder (cn.bingoogolapple.refreshlayout, not
// served by any registry). Written from its callers (RefreshFragment, BoringBaseFragment): it gives
// the layout a plain text header.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {

    final TextView headerView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        headerView = new TextView(context);
        headerView.setGravity(android.view.Gravity.CENTER);
        headerView.setPadding(0, 20, 0, 20);
    }

    void showState(String text) {
        headerView.setText(text);
    }
}

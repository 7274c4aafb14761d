/*
 * Opens a new share popup each time the share area is tapped, wiring five share-target listeners
 * and a dismiss listener, and shows the popup centered on the holder's root view.
 */
package com.brirenix.boringcore.adapter.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ralmeza.common.ui.view.SharePopupWindow;

class MoreClickListener implements View.OnClickListener {
    final BoringViewHolder holder;

    MoreClickListener(BoringViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The holder view's context must be an Activity, or this cast throws ClassCastException.
        final SharePopupWindow popupWindow = new SharePopupWindow((Activity) holder.itemView.getContext());
        popupWindow.setShareListeners(
                new ShareToWeixinListener(this, popupWindow),
                new ShareToWeixinCircleListener(this, popupWindow),
                new ShareToQqListener(this, popupWindow),
                new ShareToQzoneListener(this, popupWindow),
                new ShareToWeiboListener(this, popupWindow)
        );

        popupWindow.setOnDismissListener(new PopupDismissListener(this, popupWindow));

        popupWindow.showAtLocation(holder.itemView.getRootView(), Gravity.CENTER, 0, 0);
    }
}

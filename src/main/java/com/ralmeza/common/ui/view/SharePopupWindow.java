/*
 * Full-screen, focusable popup that inflates a share layout, dims the host activity's window to
 * half opacity and lets callers attach click listeners to five share targets. Its close control
 * dismisses it through DismissClickListener, which then calls restoreWindowAlpha to undo the
 * dimming.
 */
package com.ralmeza.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralmeza.common.ResourceIds.LayoutIds;
import com.ralmeza.common.ResourceIds.StyleIds;
import com.ralmeza.common.ResourceIds.ViewIds;

public class SharePopupWindow extends PopupWindow {

    private Activity activity;
    LayoutInflater inflater;
    private View contentView;

    public SharePopupWindow(Activity activity) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(LayoutIds.share_popwindow_layout, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(StyleIds.popwin_anim_style);
        // The dimming is applied here in the constructor, before any show call, so creating an
        // instance changes the activity window even if it is never displayed.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = .5f;
        activity.getWindow().setAttributes(params);
        // Gives the popup a non-null transparent background; on older platform versions a
        // PopupWindow needs one to be dismissed by outside touches or the back key.
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setShareListeners(View.OnClickListener
                                 weixinClickListener, View.OnClickListener wxCircleListener,
                                 View.OnClickListener qqListener,
                                 View.OnClickListener qqZoneListener,
                                 View.OnClickListener weiboListener) {

        // Each id must exist in the inflated layout, otherwise findViewById returns null and this
        // throws NullPointerException. The five listeners are attached as given; only the close
        // control below is wired here to dismiss and restore alpha.
        contentView.findViewById(ViewIds.weixin_iv).
                setOnClickListener(weixinClickListener);
        contentView.findViewById(ViewIds.wx_circle_iv).
                setOnClickListener(wxCircleListener);
        contentView.findViewById(ViewIds.qq_iv).
                setOnClickListener(qqListener);
        contentView.findViewById(ViewIds.qq_zone_iv).
                setOnClickListener(qqZoneListener);
        contentView.findViewById(ViewIds.weibo_iv).
                setOnClickListener(weiboListener);

        contentView.findViewById(ViewIds.close_share_rl).
                setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Writes alpha 1 back to the activity window's attributes, undoing the 0.5 set in the
     * constructor; dismiss is not overridden, so other ways of closing the popup do not call this.
     */
    public void restoreWindowAlpha() {
        //恢复窗口透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}

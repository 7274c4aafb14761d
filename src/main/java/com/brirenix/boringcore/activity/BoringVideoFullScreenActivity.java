/*
 * Plays, full screen, the item currently held by the MediaPlayerManager singleton. onCreate
 * stretches the video view to the display's pixel size. If the manager has an item, it wraps the
 * view and item in a VideoBridge, attaches a share helper and starts playback, and onStop resets
 * the bridge's view state. With no item nothing plays and videoBridge stays null, which onStop
 * checks.
 */
package com.brirenix.boringcore.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.media.MediaPlayerManager;
import com.brirenix.boringcore.media.SmallVideoView;
import com.brirenix.boringcore.media.VideoBridge;
import com.ralmeza.common.share.ShareDispatcher;
import com.ralmeza.common.ui.base.BaseActivity;

public class BoringVideoFullScreenActivity extends BaseActivity {

    SmallVideoView videoView;
    VideoBridge videoBridge;
    private ShareDispatcher shareDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.video_full_screen_layout);
        videoView = (SmallVideoView) findViewById(AppResources.Ids.single_small_video_view);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast requires the video view's parent in this layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        videoView.setLayoutParams(layoutParams);
        shareDispatcher = new ShareDispatcher(this, false);
        WuliaoItem item = MediaPlayerManager.getInstance().getItem();
        if (item != null) {
            videoBridge = VideoBridge.create(videoView, item);
            videoBridge.setShareHelper(shareDispatcher);
            videoBridge.startPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoBridge != null) {
            videoBridge.resetViewState();
        }
    }


}

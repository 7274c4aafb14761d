/*
 * List row holding one video player placed below the post text. getAnchorView inflates the player,
 * wires a VideoBridge to it with the share helper and a start listener, and sizes it 4:3 across
 * the screen minus padding. resume and pause delegate to that bridge, so getAnchorView must have
 * run before either is called. setCallback may come at any time, because the adapter reads
 * callback only when playback actually starts.
 */
package com.brirenix.boringcore.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.share.IdGenerator;
import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.media.SmallVideoView;
import com.brirenix.boringcore.media.VideoBridge;
import com.ralmeza.common.share.ShareTarget;

public class SmallVideoHolder extends BoringViewHolder{
	VideoCallback callback;
	VideoBridge videoController;
	SmallVideoView videoView;

	private ShareTarget shareHelper;

	public SmallVideoHolder(View itemView,boolean isNice,ShareTarget shareHelper) {
		super(itemView,isNice);
		this.shareHelper = shareHelper;
	}

    @Override
    View getAnchorView(WuliaoItem item) {
		Context context = itemView.getContext();

		// Caps the post text at three lines and ends it with an ellipsis when it runs longer.
		contentText.setMaxLines(3);
		contentText.setEllipsize(TextUtils.TruncateAt.END);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		videoView = (SmallVideoView) inflater.inflate(AppResources.Layouts.small_video_view_layout_single, null);
		videoView.setId(IdGenerator.generateId());
		videoController = VideoBridge.create(videoView, item);
		videoController.setShareHelper(shareHelper);
		videoController.setPlaybackStartListener(new SmallVideoCallbackAdapter(this));
		DisplayMetrics metric = new DisplayMetrics();
		// The row's context must be an Activity; any other context makes this cast throw.
		WindowManager wm = ((Activity)context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
		// Width is the screen width minus padding on both sides, and height is three quarters of
		// that. With 1080px and padding 30, the player is 1020 by 765.
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(screenWidth-padding*2,(int)((screenWidth-padding*2)*0.75f));
		videoParams.addRule(RelativeLayout.BELOW,contentText.getId());
		videoParams.leftMargin = padding;
		videoParams.rightMargin = padding;
		videoParams.topMargin = (int)(padding*0.75);
		((RelativeLayout) itemView).addView(videoView,videoParams);

		return videoView;
    }

	@Override
	Bitmap getShareBitmap() {
		// Captures the player's mask view as the bitmap used for sharing.
		return WuliaoShareUtil.captureViewBitmap(videoView.getMaskView());
	}

	public interface VideoCallback{
		void onPlaybackStart();
	}

	public void setCallback(VideoCallback callback) {
		this.callback = callback;
	}

	public void resume(){
		videoController.restartPlayer();
	}

	public void pause(){
		videoController.resetViewState();
	}
}

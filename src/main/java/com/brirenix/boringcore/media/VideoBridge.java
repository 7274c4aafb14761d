/*
 * Connects one SmallVideoView and one item to the shared MediaPlayerManager. View actions arrive
 * through the SurfaceListener and control methods and become manager commands; manager events come
 * back as PlaybackListener calls that update the view. A play request waits in pendingPlay until a
 * SurfaceTexture exists, and lock keeps that hand-off consistent between startPlayer and
 * onSurfaceAvailable. Progress is polled by a ProgressUpdater posted on handler, which keeps
 * running only while playing is set and controls are hidden.
 */
package com.brirenix.boringcore.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bus.events.BusEventExitFullScreenVideo;
import com.brirenix.boringcore.bus.events.BusEventPlayFullScreenVideo;
import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.share.ShareTarget;
import com.ralmeza.common.ui.view.SharePopupWindow;

import de.greenrobot.event.EventBus;

public class VideoBridge implements PlaybackListener, SurfaceListener {
	SurfaceTexture surfaceTexture = null;
	SmallVideoView view;
	MediaPlayerManager playerManager;
	WuliaoItem item;
	/**
	 * Set once a surface has been handed to the manager; cleared by onPlaybackStopped.
	 */
	boolean playing = false;
	private boolean pendingPlay = false;
	private final Object lock = new Object();
	/**
	 * True while the user seeks or the bottom bar is shown; the progress poll stops while it is
	 * set.
	 */
	boolean controlsVisible = false;
	private boolean looping = false;
	private PlaybackStartListener listener;
	/**
	 * Bound to the constructing thread's looper and used only for the progress poll.
	 */
	Handler handler = new Handler();
	Runnable progressTask = new ProgressUpdater(this);
	private boolean fullScreen = false;
	ShareTarget shareHelper;
	Bitmap maskBitmap;

    public void setPlaybackStartListener(PlaybackStartListener l) {
        this.listener = l;
    }

	public static interface PlaybackStartListener {
		public abstract void onStart();
	}

	public static VideoBridge create(SmallVideoView  view, WuliaoItem item) {
		return new VideoBridge(view, item);
	}

	public VideoBridge(SmallVideoView view, WuliaoItem item) {
		this.view = view;
		// All bridges share the manager singleton; startPlayer claims it by becoming its listener.
		playerManager = MediaPlayerManager.getInstance();
		this.item = item;
		this.view.setVideoViewListener(this);
		this.view.setTitle(this.item.getContent());
        // Thumbnail and length come from the first video only.
        if(this.item.getVideos() != null && this.item.getVideos().get(0) != null) {
            this.view.setThumb(this.item.getVideos().get(0).getThumbUrl());
            this.view.setVideoLength(this.item.getVideos().get(0).getLength());
        }
	}

	public void stopPlayer() {
		// Sleep keeps the player, so restartPlayer can resume it without preparing again when it
		// had already prepared.
		playerManager.sleep();
	}

	public void restartPlayer() {
		MyLog.log("VideoBridge2" , "restart player");
		view.showPauseState();
		// Playback restarts only when the manager is asleep; otherwise only the pause icon
		// changes.
		if(playerManager.isSleeping()) {
			startPlayer();
		}
	}

	public void resetViewState(){
		view.destroySurface();
	}

	public void setShareHelper(ShareTarget shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onSurfaceAvailable(SurfaceTexture surface) {
		// Guarded by the same lock as startPlayer so that a pending play is either taken here or
		// started there, not both.
		synchronized (lock) {
			surfaceTexture = surface;
			if (pendingPlay) {
				MyLog.log("VideoBridge2" , "onSurfaceAvailable play");
				playing = true;
				playerManager.setSurfaceTexture(surfaceTexture);
				pendingPlay = false;
				// The progress poll onPrepared started ends while nothing plays, so it starts again here.
				handler.postDelayed(progressTask, 100);
			}
		}

	}

	@Override
	public void onSurfaceDestroyed() {
		// Only a bridge that started playback destroys the player when its surface goes away.
		if (playing) {
            playerManager.destroy();
			view.hideOverlays();
			view.setMaskVisibility(View.VISIBLE);
		}
	}


	@Override
	public void startPlayer() {
		// Queues INIT, PREPARE, then START; START is sent here only when a surface exists,
		// otherwise onSurfaceAvailable sends it later.
		synchronized (lock) {
			if (listener != null) {
				listener.onStart();
			}

			// Becoming the listener stops any other bridge through onPlaybackStopped.
			playerManager.setListener(this);
			playerManager.init();
			playerManager.prepare(item);
			MyLog.log("VideoBridge2" , "restart player mSurfaceTexture = " + surfaceTexture);
			if (surfaceTexture == null) {
				pendingPlay = true;
			} else {
				MyLog.log("VideoBridge2", "startPlayer play");
				playing = true;
				playerManager.setSurfaceTexture(surfaceTexture);
				pendingPlay = false;
			}

		}
	}

	@Override
	public void pausePlayer() {
		// PAUSE is a toggle in the manager, so the same call resumes a paused video.
		if (playing) {
			playerManager.pause();
		}
	}

	@Override
    public void showBottomBar(){
		// Marks controls visible, which halts the progress poll until onSeekComplete clears it.
		controlsVisible = true;
		view.setBottomLLVisibility(View.VISIBLE);
        view.setCenterRLVisibility(View.INVISIBLE);
	}

	@Override
	public void seekTo(int progress) {
		view.setLoadingVisibility(View.VISIBLE);
        view.setCenterRLVisibility(View.VISIBLE);
		playerManager.seekTo(progress);
	}

	@Override
	public void toggleFullScreen() {
		stopPlayer();
		// Clearing the texture makes the next startPlayer wait for a fresh surface.
		surfaceTexture = null;
		// Posts the exit event when fullScreen is set, otherwise the play-full-screen event.
		EventBus.getDefault().post(fullScreen ? new BusEventExitFullScreenVideo() : new BusEventPlayFullScreenVideo());
	}

	@Override
	public void exitPlayback() {
		stopPlayer();
		surfaceTexture = null;
	}

	@Override
	public void retryPlayback() {
		MyLog.log("VideoBridge2", "start retry");
		view.hideOverlays();
		view.setLoadingVisibility(View.VISIBLE);
		startPlayer();
	}

	@Override
	public void replayVideo(){
		view.hideOverlays();
		// START replays from 0 when the manager is in COMPLETE.
		playerManager.play();
	}

	@Override
	public void onSeekStart() {
		// Stops progress polling so the swipe preview stays on the bar; onSeekComplete resumes it.
		controlsVisible = true;
	}

	@Override
	public void onDoubleTap() {
		// Toggles like the pause buttons.
		pausePlayer();
	}

	@Override
	public void showShareDialog() {
		SharePopupWindow dialog = new SharePopupWindow((Activity) view.getContext());
		// The mask view is captured now, so the image share targets use the frame shown when the
		// popup opened.
		maskBitmap = WuliaoShareUtil.captureViewBitmap(view.getMaskView());
		dialog.setShareListeners(
				new ShareToWeixinListener(this, dialog),
				new ShareToWeixinCircleListener(this, dialog),
				new ShareToQqListener(this, dialog),
				new ShareToQzoneListener(this, dialog),
				new ShareToWeiboListener(this, dialog)
		);
		dialog.setOnDismissListener(new PopupDismissListener(this, dialog));
        dialog.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onPlaybackStopped() {
		view.setMaskVisibility(View.VISIBLE);
		// A stopped bridge no longer reacts to surface loss or pause requests.
		playing = false;
	}

	@Override
	public void onPrepared() {
		view.setLoadingVisibility(View.INVISIBLE);
		// Starts the progress poll; it ends on its own if nothing is playing yet.
		handler.postDelayed(progressTask, 100);
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		if(width > 0 && height > 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
			MyLog.log("VideoBridge2" , "lp : width " + lp.width + ", height" + lp.height);
			int newWidth;
			int newHeight;
			// Fits the video inside the layout size by aspect: for a 1080x600 layout and 1280x720
			// video, 600*1280=768000 is below 1080*720=777600, so height stays 600 and width
			// becomes 600*1280/720=1066.
			if (lp.height * width < lp.width * height) {
				newHeight = lp.height;
				newWidth = newHeight * width / height;
			} else {
				newWidth = lp.width;
				newHeight = newWidth * height / width;
			}
			view.setVideoSize(newWidth, newHeight);
		}else {
			MyLog.log("VideoBridge2" , "invalid value : width " + width + ", height" + height);
		}
	}

	@Override
	public void onPlaybackPaused() {
		view.showPlayState();
	}

	@Override
	public void onPlaybackStarted() {
		view.showPauseState();
		// Restarts progress polling once playback resumes.
		handler.postDelayed(progressTask, 100);
	}

	@Override
	public void setBufferProgress(int progress) {
		view.setCurrentBuffProgress(progress);
	}

	@Override
	public void onBuffering() {
		view.hideOverlays();
		view.setLoadingVisibility(View.VISIBLE);
	}

	@Override
	public void onSeekComplete() {
        view.setLoadingVisibility(View.INVISIBLE);
        view.setCenterRLVisibility(View.VISIBLE);
        // Clearing controlsVisible lets the reposted poll run again.
        controlsVisible = false;
        handler.postDelayed(progressTask, 100);
	}

	@Override
	public void onError() {
		view.hideOverlays();
		view.setErrorRLVisibility(View.VISIBLE);
        view.resetControls();
	}

	@Override
	public void onCompletion() {
		// Without looping, completion shows the completion overlay and resets the controls.
		if (looping) {
			playerManager.play();
		} else {
			view.hideOverlays();
            view.setCompleteRLVisibility(View.VISIBLE);
            view.resetControls();
		}
	}
}

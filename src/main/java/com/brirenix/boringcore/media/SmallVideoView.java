/*
 * A FrameLayout that inflates its own player controls around an ExTextureView and reports surface
 * lifecycle and seek gestures to a SurfaceListener. Inflation in onFinishInflate drives findViews,
 * which wires the click listeners and then initState, which sets up the hide handler, the gesture
 * detector, the saved volume and brightness, and the loading spin. Touch events go through a
 * GestureDetector whose SwipeGestureListener receives this view as its ControlsVisibilityListener;
 * on finger up a changed horizontal drag is committed through seekTo. Player code drives the
 * display through updateProgress, setVideoLength and the visibility setters, and simplifiedMode
 * makes most overlay setters return early.
 */
package com.brirenix.boringcore.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.media.gesture.ControlsVisibilityListener;
import com.brirenix.boringcore.media.gesture.SwipeGestureListener;
import com.ralmeza.common.analytics.EventStats;
import com.ralmeza.common.util.GlideUrlFactory;
import com.ralmeza.common.logger.MyLog;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class SmallVideoView extends FrameLayout implements
		TextureView.SurfaceTextureListener, ControlsVisibilityListener {

	/**
	 * Looked up in findViews; destroySurface asks it to release its surface.
	 */
	ExTextureView textureView;
	/**
	 * The most recent texture given by the TextureView callbacks; it becomes null once the surface
	 * is destroyed.
	 */
	private SurfaceTexture surfaceTexture;
	/**
	 * Null until setVideoListener is called, so every callback checks it before forwarding.
	 */
	public SurfaceListener videoViewListener = null;
	private GestureDetector gestureDetector;
    private SwipeGestureListener gestureListener;

    //
    // Top area
    //
    private LinearLayout topLayout;
    private ImageView backIcon;
    private TextView titleText;

    //
    // Central area
    //
    RelativeLayout centerLayout;
    private ImageView centerPlayIcon;

    //
    // Bottom area
    //
    private LinearLayout bottomLayout;
    private ImageView startPauseIcon;
    private SeekBar seekBar;
    private TextView currentProgressText;
    private TextView videoLengthText;
    private ImageView fullscreenIcon;

    //
    // Seek area
    //
    private RelativeLayout seekLayout; //dragging to rewind / forward
    private TextView seekText;
    private ImageView seekIcon;

    //
    // Loading area
    //
    private LinearLayout loadingLayout;
    private ImageView loadingIcon;
    private TextView loadingSpeedText;

    //
    // Brightness area
    //
    private RelativeLayout brightnessLayout;
    private TextView brightnessText;

	//
	// Sound area
	//
	private RelativeLayout soundLayout;
	private TextView soundText;
    @SuppressWarnings("unused")
    private ImageView soundIcon;

    //
    // Mask area
    //
    private RelativeLayout maskLayout;
    private ImageView thumbView;
    private ImageView startPlayButton;
    TextView sliderText;

    //
    // Error area
    //
    private RelativeLayout errorLayout;
    private ImageView replayIcon;
    @SuppressWarnings("unused")
    private TextView replayText;

    //
    // Complete area
    //
    private RelativeLayout completeLayout;
    private ImageView restartIcon;
    private ImageView shareIcon;
    
    // 
    // Member variables
    //
    int durationMs = 0;
    // Always in 0~100
    int currentProgress = 0;
    /**
     * Progress previewed during a horizontal drag, clamped to 0..100; on finger up it is committed
     * only if it differs from currentProgress.
     */
    private int tempProgress = 0;
    /**
     * Music stream volume as a fraction 0..1, read once in initState.
     */
    private float savedVolume = 0.0f;
    /**
     * Starts equal to savedVolume and is copied into it when a vertical slide ends.
     */
    private float tempVolume = 0.0f;
    /**
     * Screen brightness read from ScreenBrightnessHelper in initState.
     */
    private int savedBrightness = 0;
    /**
     * Starts equal to savedBrightness and is copied into it when a vertical slide ends.
     */
    private int tempBrightness = 0;
    
    /**
     * Created in initState before any toggle, so the show and hide paths can schedule and cancel
     * the delayed hide.
     */
    HideControlsHandler hideHandler;
    
    /**
     * True until the first texture arrives; destroySurface only releases the surface when this is
     * false.
     */
    private boolean surfaceDestroyed = true;

    /**
     * When true the mask, loading, complete and error setters do nothing and the bottom bar is
     * never shown.
     */
    private boolean simplifiedMode = false;
    
	/**
	 * onFinishInflate runs only when the view is inflated from XML, so an instance made with new
	 * has no children and every child field stays null.
	 */
	public SmallVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmallVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmallVideoView(Context context) {
		super(context);
	}

	/**
	 * Must run after the layout is inflated; initState comes last because it uses textureView,
	 * loadingIcon, replayIcon and fullscreenIcon found here.
	 */
	private void findViews() {
		textureView = (ExTextureView) findViewById(AppResources.Ids.small_video_layout_texture_view);

		// Top area
		topLayout = (LinearLayout) findViewById(AppResources.Ids.small_video_layout_top_ll);
		backIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_back_iv);
		titleText = (TextView)findViewById(AppResources.Ids.small_video_layout_title_tv);

		// Center area
		centerLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_center_rl);
		centerPlayIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_center_play_iv);

        // Bottom area
        bottomLayout = (LinearLayout) findViewById(AppResources.Ids.small_video_layout_bottom_ll);
        startPauseIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_start_pause_iv);
        seekBar = (SeekBar)findViewById(AppResources.Ids.small_video_layout_slider);
        currentProgressText = (TextView)findViewById(AppResources.Ids.small_video_layout_current_progress_tv);
        videoLengthText = (TextView)findViewById(AppResources.Ids.small_video_layout_video_length_tv);
        fullscreenIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_fullscreen_iv);
        
        // Seeking area
        seekLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_seek_rl);
        seekText = (TextView)findViewById(AppResources.Ids.small_video_layout_seek_tv);
        seekIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_seek_iv);

        // Loading area
        loadingLayout = (LinearLayout) findViewById(AppResources.Ids.small_video_layout_loading_rl);
        loadingIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_loading_iv);
        loadingSpeedText = (TextView)findViewById(AppResources.Ids.small_video_layout_loading_speed_tv);

        // Brightness area
        brightnessLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_brightness_rl);
        brightnessText = (TextView)findViewById(AppResources.Ids.small_video_layout_brightness_tv);

		// Sound area
		soundLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_sound_rl);
		soundText = (TextView) findViewById(AppResources.Ids.small_video_layout_sound_tv);
		soundIcon = (ImageView) findViewById(AppResources.Ids.small_video_layout_sound_iv);
		
        // Mask area
        maskLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_mask_rl);
        thumbView = (ImageView)findViewById(AppResources.Ids.small_video_layout_thumb_iv);
        startPlayButton = (ImageView)findViewById(AppResources.Ids.small_video_layout_start_play_iv);
        sliderText = (TextView)findViewById(AppResources.Ids.small_video_layout_slider_tv);

        // error area
        errorLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_error_rl);
        replayIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_replay_iv);
        replayText = (TextView)findViewById(AppResources.Ids.small_video_layout_replay_tv);

        // complete area
        completeLayout = (RelativeLayout) findViewById(AppResources.Ids.small_video_layout_complete_rl);
        restartIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_complete_restart_iv);
        shareIcon = (ImageView)findViewById(AppResources.Ids.small_video_layout_complete_share_iv);
        
        // Register listeners
        backIcon.setOnClickListener(new CloseClickListener(this));
        // Each listener receives this view, so its callbacks work on the same state as the gesture
        // path.
        maskLayout.setOnClickListener(new PlayClickListener(this));
        startPauseIcon.setOnClickListener(new ControlBarClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        fullscreenIcon.setOnClickListener(new FullScreenClickListener(this));
        replayIcon.setOnClickListener(new RetryClickListener(this));
        restartIcon.setOnClickListener(new ReplayClickListener(this));
        shareIcon.setOnClickListener(new ShareClickListener(this));
        centerPlayIcon.setOnClickListener(new PausePlayClickListener(this));
        centerPlayIcon.setOnLongClickListener(new LongClickListener(this));
        
        // Initialize state
        initState();
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaches the layout as children of this FrameLayout, which is what lets findViews find
        // them with findViewById.
        LayoutInflater.from(getContext()).inflate(AppResources.Layouts.small_video_view_layout, this);
        findViews();
    }

    /**
     * Creates the hide handler, registers the texture and gesture listeners, and reads volume and
     * brightness, so it must run before any touch or surface callback.
     */
    private void initState() {
        // Initialize hide message handler
    	hideHandler = new HideControlsHandler(this);
    	
        // Register surface texture listener
        textureView.setSurfaceTextureListener(this);
        
        // Register gesture detector
        gestureListener = new SwipeGestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        
		// Get volume and brightness from system
        savedBrightness = ScreenBrightnessHelper.getCurrentBrightness(getContext());
        tempBrightness = savedBrightness;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Multiplying by 1.0f forces float division; for example 7 of 15 gives about 0.467, where
		// int division would give 0.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		tempVolume = savedVolume;
        
		// Initialize loading animation
        RotateAnimation rotateAnim = getRotateAnimation();
        // A one-second infinite spin is attached and started once here, not each time the loading
        // layout is shown.
        loadingIcon.setAnimation(rotateAnim);
        rotateAnim.startNow();
        
		// Adjust layout
		final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Only landscape at init time enlarges the replay icon by 1.2, so 50 px becomes 60, and
		// shows the back drawable on the fullscreen icon.
		if (isLandscape) {
			RelativeLayout.LayoutParams layoutPara = (RelativeLayout.LayoutParams) replayIcon.getLayoutParams();
			layoutPara.width = (int) (layoutPara.width * 1.2);
			layoutPara.height = (int) (layoutPara.height * 1.2);
			replayIcon.setLayoutParams(layoutPara);

			fullscreenIcon.setImageResource(AppResources.Drawables.game_video_fullscreen_btn_back);
		} else {
			fullscreenIcon.setImageResource(AppResources.Drawables.game_video_fullscreen_btn_normal);
		}
    }
    
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		MyLog.log("SmallVideoView", "onSurfaceTextureAvailable : width = " + width + ", height = " + height);
		// Marks the surface live so destroySurface will release it later.
		surfaceDestroyed = false;
		surfaceTexture = surface;
		if (videoViewListener != null) {
			videoViewListener.onSurfaceAvailable(surfaceTexture);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		Log.d("small video view", "onSurfaceTextureSizeChanged : width = " + width + ", height = " + height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		MyLog.log("SmallVideoView", "onSurfaceTextureDestroyed");
		surfaceDestroyed = true;
		surfaceTexture = null;
		if (videoViewListener != null) {
			videoViewListener.onSurfaceDestroyed();
		}
		// By the TextureView contract, returning false means the view does not release the
		// SurfaceTexture itself.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		// Called for each new frame; it keeps the stored reference current.
		surfaceTexture = surface;
	}

	public void setVideoViewListener(SurfaceListener listener) {
		this.videoViewListener = listener;
	}
	
	/**
	 * The cast requires textureView's parent to use FrameLayout.LayoutParams; width and height are
	 * given in pixels.
	 */
	public void setVideoSize(int width, int height) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textureView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		textureView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event is fed to the detector first, so taps, slides and double taps are recognised
		// before the finger-up handling below.
		gestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP 
				|| ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// Gesture panels are hidden whatever the gesture type when the finger lifts.
			hideGestureOverlays();
			
			if (gestureListener.isHorizontalSlide()) {
                MyLog.log("SmallVideoView", "mCurrentProgress = " + currentProgress +", mTempProgress" + tempProgress);
                // A seek is sent only if the value changed: dragging from 40 to 55 sets the bar to
                // 55 and calls seekTo(55), a 0..100 percentage and not milliseconds.
                if (videoViewListener != null && currentProgress != tempProgress) {
                    currentProgress = tempProgress;
                    seekBar.setProgress(tempProgress);
                    videoViewListener.seekTo(tempProgress);
                }
			} else if (gestureListener.isVerticalSlide()) {
				// A finished vertical slide makes the previewed volume and brightness the new base
				// values.
				savedVolume = tempVolume;
				savedBrightness = tempBrightness;
			}
			
            // Reset gesture listener 
            gestureListener.reset();
		}
		// Always consuming the event keeps the rest of the gesture stream coming to this view.
		return true;
	}

	@Override
	public void toggleControls() {
		// While any state overlay is showing, tapping leaves the controls as they are.
		if (maskLayout.getVisibility() == View.VISIBLE ||
			loadingLayout.getVisibility() == View.VISIBLE ||
			errorLayout.getVisibility() == View.VISIBLE ||
			completeLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		
        final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The bottom bar's visibility decides the direction; hiding cancels the pending auto-hide,
        // and showing schedules one 2000 ms later.
        if (isLandscape) {
            // In landscape mode the title at the top is toggled as well
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                topLayout.setVisibility(View.INVISIBLE);
                centerLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                hideHandler.cancelHide();
            } else {
                topLayout.setVisibility(View.VISIBLE);
                centerLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                hideHandler.scheduleHide();
            }
        } else {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                centerLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                hideHandler.cancelHide();
            } else {
                centerLayout.setVisibility(View.VISIBLE);
                // In simplified mode portrait shows only the centre layout, while the auto-hide is
                // still scheduled.
                if (!simplifiedMode) {
                    // Don't show this in simplified mode
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                hideHandler.scheduleHide();
            }
        }
	}

	@Override
	public void onSlide(MotionEvent event, float delta) {
		// Slides are ignored while the complete or error overlay is visible, and in portrait.
		if (completeLayout.getVisibility() == View.VISIBLE
				|| errorLayout.getVisibility() == View.VISIBLE) {
			return;
		}
        
        // Only support in landscape mode
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

		if (videoViewListener != null) {
			// onSeekStart is sent on every slide event, not only the first one of a drag.
			videoViewListener.onSeekStart();
		}

		// A full-width drag moves 20 percent: width 1000 px and delta 250 give 100*250/5/1000 = 5;
		// int truncation turns delta 40 into 0.
		int deltaProgress = (int)(100 * delta / 5 / getWidth());
		tempProgress = currentProgress + deltaProgress;
		if (tempProgress < 0) {
			tempProgress = 0;
		}
		if (tempProgress > 100) {
			tempProgress = 100;
		}
		// Only the bar previews the new value; the player is told on finger up in onTouchEvent.
		seekBar.setProgress(tempProgress);
		
		MyLog.log("SmallVideoView", "deltaProgress = " + deltaProgress + ", mCurrentProgress = " + currentProgress);
		hideGestureOverlays();
		seekLayout.setVisibility(View.VISIBLE);
		// Converts the percentage to milliseconds: 50 percent of 300000 ms gives 150000, shown as
		// 02:30.
		int ms = tempProgress * durationMs / 100;
		// A delta of exactly 0 shows the rewind icon.
		if (delta > 0) {
			seekIcon.setImageResource(AppResources.Drawables.play_gesture_forward);
		} else {
            seekIcon.setImageResource(AppResources.Drawables.play_gesture_rewind);
		}
		seekText.setText(formatTime(ms) + "/" + formatTime(durationMs));
	}

	@Override
	public void onDoubleTap() {
		if (videoViewListener != null) {
			videoViewListener.onDoubleTap();
		}
	}

	/**
	 * Ignored in simplified mode; values other than the three visibility constants are dropped by
	 * setVisibilitySafe.
	 */
	public void setMaskVisibility(int visibility) {
		if (simplifiedMode) {
			return;
		}
		setVisibilitySafe(maskLayout, visibility);
	}
	
	public void setLoadingVisibility(int visibility) {
		if (simplifiedMode) {
			return;
		}
		setVisibilitySafe(loadingLayout, visibility);
	}

	public void setThumb(String url) {
		// A null or blank url leaves whatever image the thumbnail already shows.
		if (url != null && !url.trim().equals("")) {
			Glide.with(getContext()).load(GlideUrlFactory.fromUrl(url)).into(thumbView);
		}
	}

	public void showPlayState() {
		startPauseIcon.setImageResource(AppResources.Drawables.game_video_land_play_contrl_play);
        centerPlayIcon.setImageResource(AppResources.Drawables.play_btn_play_big_detail_down);
	}
	
	public void showPauseState() {
        startPauseIcon.setImageResource(AppResources.Drawables.game_video_land_play_contrl_pause);
        centerPlayIcon.setImageResource(AppResources.Drawables.pause_btn_play_big_detail_down);
	}

	public void setTitle(String title) {
	    // This is not shown on small video
	}
	
	/**
	 * Takes seconds: 125 becomes 125000 ms, shown as 02:05.
	 */
	public void setVideoLength(int length) {
        // Convert seconds to ms
        durationMs = length * 1000;
        videoLengthText.setText(formatTime(length * 1000));
	}
	
    /**
     * Position and duration share one unit; 30000 of 120000 gives 25. A duration of 0 throws
     * ArithmeticException.
     */
    public void updateProgress(int position, int duration) {
        currentProgressText.setText(formatTime(position));
        // Num range : currentProgress is in 0~100
        currentProgress = position * 100 / duration;
        seekBar.setProgress(currentProgress);
    }
    
	public void setCurrentBuffProgress(int percent) {
        // Buffering progress is shown as the secondary progress
        seekBar.setSecondaryProgress(percent);
	}
	
	/**
	 * In simplified mode the bar stays as it is, but showing still restarts the 2000 ms auto-hide.
	 */
	public void setBottomLLVisibility(int visibility) {
		if (!simplifiedMode) {
			bottomLayout.setVisibility(visibility);
		}
		
		if (visibility == View.VISIBLE) {
			hideHandler.restartHideTimer();
		}
	}

	public void setCenterRLVisibility(int visibility) {
		centerLayout.setVisibility(visibility);
	}

	public void setCompleteRLVisibility(int visibility) {
		if (simplifiedMode) {
			return;
		}
		
		setVisibilitySafe(completeLayout, visibility);
	}
	
	/**
	 * The error event is tracked on every call outside simplified mode, including calls that hide
	 * the layout.
	 */
	public void setErrorRLVisibility(int visibility) {
		if (simplifiedMode) {
			return;
		}
		
		EventStats.trackEvent(errorLayout.getContext(), "play_video_error_count");
		
		setVisibilitySafe(errorLayout, visibility);
	}
	
	/**
	 * Only VISIBLE, INVISIBLE and GONE are applied; any other int is silently ignored.
	 */
	private void setVisibilitySafe(View view, int visibility) {
		if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
			view.setVisibility(visibility);
		}
	}
	
	/**
	 * Clears the four overlays that make toggleControls return early, so taps can toggle the
	 * controls again.
	 */
	public void hideOverlays() {
		maskLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
		errorLayout.setVisibility(View.INVISIBLE);
		completeLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Landscape keeps the title visible and cancels any pending auto-hide; portrait hides it.
	 * Centre and bottom are hidden in both.
	 */
	public void resetControls() {
		final boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isLandscape) {
	    	topLayout.setVisibility(View.VISIBLE);
	    	hideHandler.cancelHide();
		} else {
			topLayout.setVisibility(View.INVISIBLE);
		}
		centerLayout.setVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);
	}
	
    /**
     * Called at each slide event and on finger up, so only one gesture panel shows at a time.
     */
    private void hideGestureOverlays() {
        brightnessLayout.setVisibility(View.INVISIBLE);
        soundLayout.setVisibility(View.INVISIBLE);
        seekLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Return the video length with format 00:00:00 if length is at least an hour, else 00:00
     * @param lengthMs length in milliseconds
     * @return the formatted time
     */
    final String formatTime(int lengthMs) {
        // Fractional seconds are dropped: 3725000 ms is 3725 s, 62 min 5 s, then 1 h 2 min, giving
        // 01:02:05; 59000 gives 00:59.
        int totalSeconds = lengthMs / 1000;
        
        int seconds = totalSeconds;
        int minutes = 0;
        int hours = 0;
        
        if (totalSeconds >= 60){
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        }
        
        if (minutes >= 60){
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        
        StringBuilder durationbuf = new StringBuilder();
        if (hours != 0) {
            durationbuf.append(twoDigits(hours)).append(":");
        }
        durationbuf.append(twoDigits(minutes)).append(":").append(twoDigits(seconds));
        
        return durationbuf.toString();
    }    
    
    /**
     * Pads values below 10 with a zero, so 5 becomes 05; values of 100 or more are not cut.
     */
    private String twoDigits(int x) {
        return new StringBuilder().append((x < 10) ? "0" : "").append(x)
                .toString();
    }
	
    /**
     * One linear turn about the centre per second, repeated forever.
     */
    private RotateAnimation getRotateAnimation(){
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);

        return rotateAnim;
    }
    
    /**
     * Returns the thumbnail image, not the whole mask layout.
     */
    public View getMaskView() {
		return thumbView;
	}
    
    /**
     * Skipped when no surface is live; releaseSurface runs TextureView's onDetachedFromWindow.
     */
    public void destroySurface() {
    	MyLog.log("SmallVideoView", "destroySurface manually");
    	if (!surfaceDestroyed) {
    		textureView.releaseSurface();
    	}
    }
    
    /**
     * Only affects later setter calls; overlays already visible keep their state.
     */
    public void setSimplifiedMode(boolean mode) {
    	simplifiedMode = mode;
    }
    
    /**
     * Messages for layout scheduling
     */
    static class HideControlsHandler extends Handler {
        /**
         * The single message type; cancelHide removes only this one.
         */
        static final int HIDE_CONTROLS = 1;
        /**
         * The delayed message holds this handler, and a weak reference lets the view be collected;
         * a cleared reference makes the message do nothing.
         */
        WeakReference<SmallVideoView> viewRef;
        
        HideControlsHandler(SmallVideoView view) {
            viewRef = new WeakReference<SmallVideoView>(view);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Hides top, bottom and centre together, which is also what toggleControls and
            // resetControls treat as hidden.
            switch (msg.what) {
                case HIDE_CONTROLS:
                    // Hide controls
                    SmallVideoView view = viewRef.get();
                    if (view != null) {
                        view.topLayout.setVisibility(View.INVISIBLE);
                        view.bottomLayout.setVisibility(View.INVISIBLE);
                        view.centerLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
        
        /**
         * Cancelling first keeps at most one pending hide, so repeated calls move the deadline to
         * 2000 ms after the last one.
         */
        public void restartHideTimer() {
            cancelHide();
            scheduleHide();
        }
        
        /**
         * Controls hide 2000 ms after being shown unless cancelHide runs first.
         */
        public void scheduleHide() {
            sendMessageDelayed(obtainMessage(HIDE_CONTROLS), 2000);
        }
        
        public void cancelHide() {
            removeMessages(HIDE_CONTROLS);
        }
    }
}

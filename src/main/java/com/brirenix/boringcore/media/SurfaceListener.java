package com.brirenix.boringcore.media;

import android.graphics.SurfaceTexture;

/**
 * What SmallVideoView and its click listeners report to the one driving playback (VideoBridge).
 */
public interface SurfaceListener {
    void onSurfaceAvailable(SurfaceTexture surface);

    void onSurfaceDestroyed();

    void startPlayer();

    void pausePlayer();

    void showBottomBar();

    /**
     * @param progress position in 0~100
     */
    void seekTo(int progress);

    void toggleFullScreen();

    void exitPlayback();

    void retryPlayback();

    void replayVideo();

    void showShareDialog();

    void onSeekStart();

    void onDoubleTap();
}

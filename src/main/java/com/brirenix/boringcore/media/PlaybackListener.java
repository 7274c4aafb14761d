package com.brirenix.boringcore.media;

/**
 * What MediaPlayerManager reports to its current listener.
 */
public interface PlaybackListener {
    void onBuffering();

    void onPrepared();

    void onVideoSizeChanged(int width, int height);

    /**
     * Told to the previous listener when another one takes over.
     */
    void onPlaybackStopped();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void setBufferProgress(int progress);

    void onCompletion();

    void onError();

    void onSeekComplete();
}

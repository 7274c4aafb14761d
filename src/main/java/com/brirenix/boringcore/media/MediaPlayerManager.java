/*
 * Drives one shared MediaPlayer through a message-based state machine. Public commands such as
 * init, prepare, setSurfaceTexture, play, pause, sleep and destroy only queue messages on a
 * Handler; handleMessage applies each one against the current state, and a message that the
 * current state does not list is dropped. MediaPlayer callbacks feed back the same way: prepared,
 * completion and error queue messages, and they also notify the single PlaybackListener. A normal
 * start queues INIT, PREPARE and START in that order; START can arrive before preparation
 * finishes, so it is remembered and applied when PREPARED is handled.
 */
package com.brirenix.boringcore.media;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.ralmeza.common.logger.MyLog;

import java.io.IOException;

public class MediaPlayerManager implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    private static MediaPlayerManager instance = null;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    private static final String LOG_TAG = "MediaPlayerManager2";
    /**
     * Current lifecycle state, changed only inside handleMessage and also read by onCompletion and
     * isSleeping.
     */
    private int state = IDLE;

    /**
     * Command codes carried in Message.what; each state in handleMessage reacts to only some of
     * them.
     */
    private static final int
            MESSAGE_INIT = 10,
            MESSAGE_PREPARE = 11,
            MESSAGE_START = 12,
            MESSAGE_PREPARED = 13,
            MESSAGE_PAUSE = 14,
            MESSAGE_DESTROY = 15,
            MESSAGE_SLEEP = 16,
            MESSAGE_ERROR = 17,
            MESSAGE_COMPLETE = 18;

    /**
     * Lifecycle states. SLEEP keeps the current player object, possibly paused, so a later INIT
     * can reuse it if it had finished preparing.
     */
    private static final int
            IDLE = 0,
            INIT = 1,
            PREPARING = 2,
            PREPARED = 3,
            PLAYING = 4,
            PAUSED = 5,
            COMPLETE = 6,
            SLEEP = 7;

    private MediaPlayer player = null;
    private WuliaoItem item;
    private Surface surface = null;
    /**
     * Session id of the live player; releasePlayer resets it to 0.
     */
    private int audioSessionId;
    /**
     * Single receiver of playback events; setListener notifies the previous one before replacing
     * it.
     */
    private PlaybackListener listener;

    private MessageHandler messageHandler = new MessageHandler();

    /**
     * Records a START that arrived while still PREPARING, so playback begins as soon as PREPARED
     * is handled.
     */
    private boolean startAfterPrepared = false;

    /**
     * Set when the current player has finished preparing. SLEEP wakes only such a player as it is;
     * one put to sleep before it was prepared is replaced on INIT.
     */
    private boolean playerPrepared = false;

    /**
     * Created with the manager, so it runs on the looper of the thread that first called
     * getInstance; messages are handled one at a time, so commands issued in sequence take effect
     * in that order.
     */
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            MyLog.log(LOG_TAG, "mPlayerState = " + stateName(state) + ", msg.what = " + messageName(msg.what));

            switch (state) {
                case IDLE:
                    if (msg.what == MESSAGE_INIT) {
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    }
                    break;
                case INIT:
                    // Any INIT outside IDLE and SLEEP discards the current player and starts over
                    // with a new one.
                    if (msg.what == MESSAGE_INIT) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_PREPARE) {
                        // Sets the data source and starts asynchronous preparation; the result
                        // arrives later through onPrepared as a PREPARED message.
                        startPreparing();
                        state = PREPARING;
                    } else if (msg.what == MESSAGE_SLEEP) {
                        // Sleeping before preparation leaves playerPrepared false, so the next
                        // INIT builds a new player.
                        state = SLEEP;
                    } else if (msg.what == MESSAGE_DESTROY) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    }
                    break;
                case PREPARING:
                    if (msg.what == MESSAGE_INIT) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_START) {
                        MyLog.log(LOG_TAG, "set true");
                        // The surface can be supplied before preparation ends; the request is
                        // remembered instead of starting a player that is not yet prepared.
                        startAfterPrepared = true;
                    } else if (msg.what == MESSAGE_PREPARED) {
                        // playerPrepared lets a later SLEEP followed by INIT reuse this player.
                        state = PREPARED;
                        playerPrepared = true;
                        MyLog.log(LOG_TAG, "startAfterPrepared = " + startAfterPrepared);
                        if (startAfterPrepared) {
                            MyLog.log(LOG_TAG, "set false, mSurface = " + surface);
                            startAfterPrepared = false;
                            state = PLAYING;
                            startPlayback();
                        }
                    } else if (msg.what == MESSAGE_SLEEP) {
                        state = SLEEP;
                    }
                    else if (msg.what == MESSAGE_PREPARE) {
                        // A repeat PREPARE while preparing, as queued on the SLEEP wake-up path,
                        // replays the buffering, prepared and size callbacks for the reused player
                        // instead of preparing again.
                        if(listener != null){
                            if(player != null){
                                listener.onBuffering();
                                listener.onPrepared();
                                listener.onVideoSizeChanged(player.getVideoWidth(), player.getVideoHeight());
                            }
                        }
                    }else if (msg.what == MESSAGE_DESTROY) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    }
                    break;
                case PREPARED:
                    if (msg.what == MESSAGE_INIT) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_START) {
                        state = PLAYING;
                        startPlayback();
                    } else if (msg.what == MESSAGE_SLEEP) {
                        state = SLEEP;
                    } else if (msg.what == MESSAGE_DESTROY) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    }
                    break;
                case PLAYING:
                    if (msg.what == MESSAGE_INIT) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_PAUSE) {
                        pausePlayback();
                        state = PAUSED;
                    } else if (msg.what == MESSAGE_SLEEP) {
                        // SLEEP from PLAYING pauses but keeps the player, while DESTROY releases
                        // it.
                        pausePlayback();
                        state = SLEEP;
                    } else if (msg.what == MESSAGE_DESTROY) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_COMPLETE) {
                        state = COMPLETE;
                    }
                    break;
                case PAUSED:
                    if (msg.what == MESSAGE_INIT) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_PAUSE) {
                        // PAUSE acts as a toggle: in PAUSED it resumes, in PLAYING it pauses.
                        resumePlayback();
                        state = PLAYING;
                    } else if (msg.what == MESSAGE_SLEEP) {
                        state = SLEEP;
                    } else if (msg.what == MESSAGE_DESTROY) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_COMPLETE) {
                        state = COMPLETE;
                    }
                    break;
                case COMPLETE:
                    if (msg.what == MESSAGE_INIT) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_SLEEP) {
                        state = SLEEP;
                    } else if (msg.what == MESSAGE_DESTROY) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_ERROR) {
                        releasePlayer();
                        state = IDLE;
                    } else if (msg.what == MESSAGE_START) {
                        // Replay rewinds to 0 and restarts the same player without preparing it
                        // again.
                        player.seekTo(0);
                        player.start();
                        state = PLAYING;
                    }
                    break;
                case SLEEP:
                    // Only INIT leaves SLEEP, and a player that never prepared is replaced.
                    // Wake-up trace: startPlayer queues INIT, PREPARE and START; this INIT moves
                    // to PREPARING and onPrepared queues PREPARED behind them, so PREPARE replays
                    // the callbacks, START sets startAfterPrepared, and PREPARED then starts
                    // playback.
                    if (msg.what == MESSAGE_INIT && !playerPrepared) {
                        releasePlayer();
                        createPlayer();
                        state = INIT;
                    } else if (msg.what == MESSAGE_INIT) {
                        // wake up with the existing player instead of creating a new one
                        state = PREPARING;
                        onPrepared(player);
                    }
                    break;
            }

            super.handleMessage(msg);
        }

        /**
         * Appends cmd to the handler's queue; it is applied later on the handler's thread, not
         * during this call.
         */
        public void sendCommand(int cmd) {
            sendMessage(obtainMessage(cmd));
        }
    }

    /**
     * Setting the same listener again does nothing; a different one replaces the old one only
     * after the old one receives onPlaybackStopped.
     */
    public void setListener(PlaybackListener l) {
        MyLog.log(LOG_TAG ,  "mlistener = " + listener + ", l = " + l);
        if(listener != l){
            if(listener != null){
                listener.onPlaybackStopped();
            }

            listener = l;
        }
    }

    public void init() {
        messageHandler.sendCommand(MESSAGE_INIT);
    }

    /**
     * Stores the item before queuing PREPARE; startPreparing reads it only when that message is
     * handled, so the last item stored before then is the one played.
     */
    public void prepare(WuliaoItem item) {
        this.item = item;
        messageHandler.sendCommand(MESSAGE_PREPARE);
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        // Each call wraps the texture in a new Surface and also acts as the START command. The
        // previous Surface is released; a player drawing on it keeps its own reference.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        MyLog.log(LOG_TAG, "surface = " + texture + ", mSurface = " + surface);
        messageHandler.sendCommand(MESSAGE_START);
    }

    public void pause(){
        messageHandler.sendCommand(MESSAGE_PAUSE);
    }

    public void destroy(){
        messageHandler.sendCommand(MESSAGE_DESTROY);
    }

    public void sleep() {
        messageHandler.sendCommand(MESSAGE_SLEEP);
    }
    /**
     * Queues START without touching the surface; in COMPLETE this replays from the beginning.
     */
    public void play(){
        messageHandler.sendCommand(MESSAGE_START);
    }

    /**
     * Creates a fresh MediaPlayer that reports all its callbacks to this manager; playerPrepared
     * is cleared so the SLEEP wake-up path will not reuse it before it prepares.
     */
    private void createPlayer() {
        player = new MediaPlayer();
        playerPrepared = false;

        // Keeps a stored session id when one is set, otherwise records the new player's id.
        if (audioSessionId != 0) {
            player.setAudioSessionId(audioSessionId);
        } else {
            audioSessionId = player.getAudioSessionId();
        }

        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
    }

    private void releasePlayer() {
        if (player != null) {
            // An exception from reset is swallowed so that release still runs.
            try { player.reset(); } catch (Exception e) {  }
            player.release();
            player = null;
            // Clearing the id makes the next createPlayer adopt the new player's session.
            audioSessionId = 0;
        }
    }

    /**
     * Only the first video's URL is played.
     */
    private void startPreparing() {
        if (listener != null) {
            listener.onBuffering();
        }
        try {
            player.setDataSource(item.getVideos().get(0).getUrl());
            player.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be opened is reported as MEDIA_ERROR_UNKNOWN through onError,
            // which queues ERROR and returns the manager to IDLE.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void startPlayback() {
        // The surface is attached only at start, so the latest Surface from setSurfaceTexture is
        // the one drawn on.
        player.setSurface(surface);
        player.start();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Also called directly on the SLEEP wake-up path; it queues PREPARED instead of changing
        // state, so that message is handled after the ones already queued.
        messageHandler.sendCommand(MESSAGE_PREPARED);
        if (listener != null) {
            listener.onPrepared();
        }
    }

    private void resumePlayback() {
        if (player != null) {
            player.start();
            if (listener != null) {
                listener.onPlaybackStarted();
            }
        }
    }

    private void pausePlayback() {
        if (player != null) {
            player.pause();
            if (listener != null) {
                listener.onPlaybackPaused();
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int progress) {
        if (listener != null) {
            listener.setBufferProgress(progress);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Completion is acted on only in PLAYING or PAUSED and is ignored in every other state.
        if (state == PLAYING || state == PAUSED) {
            messageHandler.sendCommand(MESSAGE_COMPLETE);
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError();
        }

        messageHandler.sendCommand(MESSAGE_ERROR);
        MyLog.log(LOG_TAG , "what = " + what);

        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        MyLog.log(LOG_TAG, "onVideoSizeChanged : width = " + width + ",height = " + height);
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 means there is no player; ProgressUpdater stops polling when it sees it.
        return player != null ? player.getDuration() : -1;
    }

    public void seekTo(int progress) {
        if (player != null) {
            // progress is a percent of the duration: 25 of a 200000 ms track seeks to 50000 ms.
            int time = (int)(player.getDuration() * (progress * 1.0f / 100));
            player.seekTo(time);
            if (listener != null) {
                // onSeekComplete is reported right after the seek is issued, not when MediaPlayer
                // finishes seeking.
                listener.onSeekComplete();
            }
        }
    }

    public WuliaoItem getItem() {
        return item;
    }

    public boolean isSleeping() {
        return state == SLEEP;
    }

    /**
     * Maps a message code to its name for the log line in handleMessage.
     */
    private String messageName(int msgWhat) {
        String name = "";
        switch (msgWhat) {
            case MESSAGE_INIT:
                name = "MESSAGE_INIT";
                break;
            case MESSAGE_PREPARE:
                name = "MESSAGE_PREPARE";
                break;
            case MESSAGE_START:
                name = "MESSAGE_START";
                break;
            case MESSAGE_PREPARED:
                name = "MESSAGE_PREPARED";
                break;
            case MESSAGE_PAUSE:
                name = "MESSAGE_PAUSE";
                break;
            case MESSAGE_DESTROY:
                name = "MESSAGE_DESTROY";
                break;
            case MESSAGE_SLEEP:
                name = "MESSAGE_SLEEP";
                break;
            case MESSAGE_ERROR:
                name = "MESSAGE_ERROR";
                break;
            case MESSAGE_COMPLETE:
                name = "MESSAGE_COMPLETE";
                break;
        }
        return name;
    }

    private String stateName(int mState) {
        String name = "";
        switch (mState) {
            case IDLE:
                name = "IDLE";
                break;
            case INIT:
                name = "INIT";
                break;
            case PREPARING:
                name = "PREPARING";
                break;
            case PREPARED:
                name = "PREPARED";
                break;
            case PLAYING:
                name = "PLAYING";
                break;
            case PAUSED:
                name = "PAUSED";
                break;
            case COMPLETE:
                name = "COMPLETE";
                break;
            case SLEEP:
                name = "SLEEP";
                break;
        }
        return name;
    }
}

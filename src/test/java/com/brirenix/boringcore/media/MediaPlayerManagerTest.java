package com.brirenix.boringcore.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bean.WuliaoItemVideo;
import com.brirenix.wuliao.AppTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/**
 * The rules of MediaPlayerManager's state machine, on a manager of its own driving Robolectric's
 * media player: commands outside their states are dropped, START waits for PREPARED, DESTROY
 * releases the player and returns to IDLE, SLEEP keeps it paused until INIT wakes it. The pause
 * toggle, completion with replay and error with retry are VideoPlaybackTest's, from the card.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {
    private static final String URL = "http://127.0.0.1:18089/media/rules.mp4";
    private static final int DURATION_MS = 5000;
    private static final int PREPARATION_MS = 1000;

    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<String> told = new ArrayList<>();
    private MediaPlayerManager manager;
    private WuliaoItem item;

    /** Brings the shared manager back to IDLE with no listener, whatever an earlier test left. */
    static void resetManager() {
        MediaPlayerManager shared = MediaPlayerManager.getInstance();
        shared.setListener(null);
        shared.init();
        shared.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(DURATION_MS, PREPARATION_MS));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WuliaoItemVideo video = new WuliaoItemVideo();
        video.setUrl(URL);
        item = new WuliaoItem();
        item.setVideos(Collections.singletonList(video));
        manager = new MediaPlayerManager();
        manager.setListener(new Recorder());
    }

    @Test
    public void commandsOutsideTheirStatesAreDroppedAndStartWaitsForPrepared() {
        // IDLE takes only INIT.
        manager.prepare(item);
        manager.play();
        manager.pause();
        manager.sleep();
        AppTestSupport.advance(500);
        assertTrue(players.isEmpty());
        assertTrue(told.isEmpty());
        assertFalse(manager.isSleeping());

        // PAUSE is dropped while preparing and when prepared; START sent while preparing waits.
        manager.init();
        manager.prepare(item);
        manager.pause();
        AppTestSupport.advance(PREPARATION_MS);
        manager.pause();
        AppTestSupport.advance(100);
        assertEquals(State.PREPARED, state());
        manager.init();
        manager.prepare(item);
        manager.play();
        AppTestSupport.advance(100);
        assertEquals(State.PREPARING, state());
        AppTestSupport.advance(PREPARATION_MS);
        assertEquals(State.STARTED, state());
        assertEquals(2, players.size());

        // PAUSE is dropped after completion too.
        AppTestSupport.advance(DURATION_MS);
        assertEquals("completion", last());
        manager.pause();
        AppTestSupport.advance(100);
        assertEquals(State.PLAYBACK_COMPLETED, state());
        assertFalse(told.contains("paused"));
    }

    @Test
    public void destroyReleasesThePlayerAndReturnsToIdle() {
        playing();
        manager.destroy();
        AppTestSupport.advance(100);
        assertEquals(State.END, state());
        assertEquals(-1, manager.getDuration());
        manager.play();
        AppTestSupport.advance(DURATION_MS);
        assertEquals(1, players.size());
        assertFalse(told.contains("completion"));
    }

    @Test
    public void sleepPausesAndKeepsThePlayerUntilInitWakesIt() {
        playing();
        manager.sleep();
        AppTestSupport.advance(100);
        assertTrue(manager.isSleeping());
        assertEquals(State.PAUSED, state());

        // Only INIT leaves SLEEP, and it wakes the same player instead of creating one.
        manager.pause();
        manager.play();
        manager.destroy();
        AppTestSupport.advance(100);
        assertTrue(manager.isSleeping());
        assertEquals(State.PAUSED, state());
        told.clear();
        manager.init();
        manager.play();
        AppTestSupport.advance(100);
        assertFalse(manager.isSleeping());
        assertEquals(State.STARTED, state());
        assertEquals(1, players.size());
        assertEquals("prepared", told.get(0));

        // A player put to sleep while it prepares is replaced on waking, and the new one plays.
        manager.init();
        manager.prepare(item);
        manager.sleep();
        AppTestSupport.advance(100);
        assertTrue(manager.isSleeping());
        manager.init();
        manager.prepare(item);
        manager.play();
        AppTestSupport.advance(PREPARATION_MS + 100);
        assertEquals(State.STARTED, state());
        assertEquals(3, players.size());
    }

    private void playing() {
        manager.init();
        manager.prepare(item);
        manager.play();
        AppTestSupport.advance(PREPARATION_MS + 100);
        assertEquals(State.STARTED, state());
    }

    private State state() {
        return shadowOf(players.get(players.size() - 1)).getState();
    }

    private String last() {
        return told.get(told.size() - 1);
    }

    private class Recorder implements PlaybackListener {
        @Override public void onBuffering() { told.add("buffering"); }
        @Override public void onPrepared() { told.add("prepared"); }
        @Override public void onVideoSizeChanged(int width, int height) { told.add("size"); }
        @Override public void onPlaybackStopped() { told.add("stopped"); }
        @Override public void onPlaybackStarted() { told.add("started"); }
        @Override public void onPlaybackPaused() { told.add("paused"); }
        @Override public void setBufferProgress(int progress) { told.add("buffer"); }
        @Override public void onCompletion() { told.add("completion"); }
        @Override public void onError() { told.add("error"); }
        @Override public void onSeekComplete() { told.add("seek"); }
    }
}

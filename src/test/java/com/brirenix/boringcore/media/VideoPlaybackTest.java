/*
 * Plays the app's video cards end to end, with Robolectric's ShadowMediaPlayer standing in for the
 * device player. setUp resets the shared MediaPlayerManager, registers durations for the two clip
 * URLs and appends every created player to players, so current() is the newest one. The first test
 * walks one card through loading, pause, seek, completion, replay, error and retry. The second
 * opens full screen from the tab and from the detail screen, checks it reuses the same player and
 * item, and checks that after returning the next card starts its own clip. Every controller
 * started goes into opened, so tearDown can destroy it before resetting the manager again.
 */
package com.brirenix.boringcore.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.activity.BoringDetailActivity;
import com.brirenix.boringcore.activity.BoringVideoFullScreenActivity;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bus.events.BusEventPlayFullScreenVideo;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * From the app's start, with Robolectric's media player in the device's place: the
 * video tab's first card plays, pauses, seeks, completes, fails and retries; its full-screen
 * button, in the tab and in the detail screen, opens the full-screen player on the same item, and
 * coming back wakes the card, so that the next card plays its own video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    /**
     * An 8000 ms clip that takes 1000 ms to prepare; the positions and progress values below are
     * derived from these two numbers.
     */
    private static final int DURATION_MS = 8000;
    private static final int PREPARATION_MS = 1000;

    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Kept so the first test can schedule an error on the first clip and remove it again.
     */
    private ShadowMediaPlayer.MediaInfo media;
    /** The second video item's file (item 302). */
    private String clipB;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The manager is a singleton, so state left by an earlier test is cleared before each run.
        MediaPlayerManagerTest.resetManager();
        media = new ShadowMediaPlayer.MediaInfo(DURATION_MS, PREPARATION_MS);
        // The first card's file under the stub backend's base URL. Its MediaInfo carries the
        // duration and preparation time the shadow player uses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppTestSupport.backend().baseUrl() + "/media/clip.mp4"), media);
        clipB = AppTestSupport.backend().baseUrl() + "/media/clip2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clipB), new ShadowMediaPlayer.MediaInfo(DURATION_MS, PREPARATION_MS));
        // Every player the code under test creates is recorded in creation order, which lets the
        // tests count players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Destroys the activities in the order they were opened, before the manager is reset.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        MediaPlayerManagerTest.resetManager();
    }

    @Test
    public void cardVideoPlaysPausesSeeksCompletesAndRetries() {
        ActivityController<WuliaoMainActivity> mainController = AppTestSupport.startApp();
        opened.add(mainController);
        SmallVideoView card = firstVideoCard(mainController.get());

        // Tapped before its surface exists: loading, and playback waits for the surface.
        card.findViewById(AppResources.Ids.small_video_layout_mask_rl).performClick();
        AppTestSupport.advance(0);
        assertVisible(card, AppResources.Ids.small_video_layout_loading_rl, true);
        AppTestSupport.advance(PREPARATION_MS + 200);
        assertVisible(card, AppResources.Ids.small_video_layout_loading_rl, false);
        assertEquals(ShadowMediaPlayer.State.PREPARED, state());
        // Once the surface arrives, the waiting playback starts; 2000 ms later the player is
        // STARTED.
        surfaceAvailable(card);
        AppTestSupport.advance(2000);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        // While playing, the bar and centre buttons both show their pause icons.
        assertIcons(card, AppResources.Drawables.game_video_land_play_contrl_pause, AppResources.Drawables.pause_btn_play_big_detail_down);

        // The centre button pauses, the bar shows where; the bar button resumes; both icons follow.
        card.findViewById(AppResources.Ids.small_video_layout_center_play_iv).performClick();
        AppTestSupport.advance(200);
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertIcons(card, AppResources.Drawables.game_video_land_play_contrl_play, AppResources.Drawables.play_btn_play_big_detail_down);
        // About 2000 ms of playback ran before the pause, so position ≥ 2000. For example, 2150 ms
        // gives the text "00:02" and progress 2150 * 100 / 8000 = 26.
        int position = current().getCurrentPosition();
        assertTrue(position >= 2000);
        assertEquals(String.format("00:%02d", position / 1000), text(card, AppResources.Ids.small_video_layout_current_progress_tv));
        assertEquals(position * 100 / DURATION_MS, seekBar(card).getProgress());
        card.findViewById(AppResources.Ids.small_video_layout_start_pause_iv).performClick();
        AppTestSupport.advance(100);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertIcons(card, AppResources.Drawables.game_video_land_play_contrl_pause, AppResources.Drawables.pause_btn_play_big_detail_down);

        // Dragging the seek bar to 50 seeks to half the duration.
        SeekBar bar = seekBar(card);
        // The bar's listener is driven by hand: start tracking, set the progress to 50, stop
        // tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(50);
        drag.onStopTrackingTouch(bar);
        AppTestSupport.advance(200);
        // 50% of 8000 is 4000. After the 200 ms advance, the position is expected near 4250,
        // within ±250.
        assertEquals(DURATION_MS / 2 + 250, current().getCurrentPosition(), 250);
        assertVisible(card, AppResources.Ids.small_video_layout_loading_rl, false);
        // (4000 + ~250) / 8000 × 100 ≈ 53; the ±3 tolerance covers timing.
        assertEquals(53, bar.getProgress(), 3);

        // Completion shows replay and share; replay plays again from the start.
        AppTestSupport.advance(DURATION_MS);
        assertVisible(card, AppResources.Ids.small_video_layout_complete_rl, true);
        assertVisible(card, AppResources.Ids.small_video_layout_complete_share_iv, true);
        // The error is scheduled 3000 ms into the clip before replay is tapped, so it fires during
        // the replayed run.
        ShadowMediaPlayer.MediaEvent error = media.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        card.findViewById(AppResources.Ids.small_video_layout_complete_restart_iv).performClick();
        AppTestSupport.advance(1000);
        assertVisible(card, AppResources.Ids.small_video_layout_complete_rl, false);
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        // Replay restarts from the beginning: after 1000 ms the position is still under 2000.
        assertTrue(current().getCurrentPosition() < 2000);

        // An error during playback shows retry (not the complete screen); retry plays on a new player.
        AppTestSupport.advance(2500);
        assertVisible(card, AppResources.Ids.small_video_layout_error_rl, true);
        assertVisible(card, AppResources.Ids.small_video_layout_complete_rl, false);
        assertEquals(ShadowMediaPlayer.State.END, state());
        // Without removing the error, the new player on the same file would fail at the same
        // offset.
        media.removeEvent(error);
        card.findViewById(AppResources.Ids.small_video_layout_replay_iv).performClick();
        assertVisible(card, AppResources.Ids.small_video_layout_error_rl, false);
        AppTestSupport.advance(PREPARATION_MS + 500);
        // Retry builds a second player rather than reusing the released one.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
    }

    @Test
    public void fullScreenPlaysTheSameItemAndBackTheNextCardPlaysItsOwnVideo() {
        ActivityController<WuliaoMainActivity> mainController = AppTestSupport.startApp();
        opened.add(mainController);
        WuliaoMainActivity main = mainController.get();
        SmallVideoView card = firstVideoCard(main);
        View itemView = card;
        // Climbs from the player view up to the item view the RecyclerView holds, which is the
        // view that gets scrolled and clicked.
        while (!(itemView.getParent() instanceof RecyclerView)) {
            itemView = (View) itemView.getParent();
        }
        // Scrolled as a person would, until the next card shows below the first.
        ((RecyclerView) itemView.getParent()).scrollBy(0, itemView.getBottom() / 2);
        // videoCards keeps only shown views, so a second entry means the next card is actually on
        // screen.
        AppTestSupport.waitUntil("a second video card", () -> videoCards(main.getWindow().getDecorView()).size() > 1);
        SmallVideoView nextCard = videoCards(main.getWindow().getDecorView()).get(1);
        play(card);
        // The item the manager holds once the first card plays; full screen must reuse this same
        // instance.
        WuliaoItem item = MediaPlayerManager.getInstance().getItem();
        assertEquals(ShadowMediaPlayer.State.STARTED, state());

        // The video tab: full screen plays the same item; back wakes the card with its own item.
        FullScreenWatcher watcher = new FullScreenWatcher();
        EventBus.getDefault().register(watcher);
        fullScreenAndBack(mainController, card, item);
        EventBus.getDefault().unregister(watcher);
        assertEquals(1, watcher.posted);
        // Still one player: full screen and return reused the card's player.
        assertEquals(1, players.size());
        // Back in the tab, the first card shows its mask again.
        assertVisible(card, AppResources.Ids.small_video_layout_mask_rl, true);
        // The next card creates player 2 with the second clip.
        assertPlaysFromStart(nextCard, clipB, 2);

        // The detail screen of the first item: the same, then the next card in the tab.
        itemView.performClick();
        Intent detailIntent = AppTestSupport.nextStarted(main);
        mainController.pause().stop();
        ActivityController<BoringDetailActivity> detailController = Robolectric.buildActivity(BoringDetailActivity.class, detailIntent).setup();
        SmallVideoView detailCard = firstVideoCard(detailController.get());
        play(detailCard);
        // The detail card is bound to the very same item instance the tab's card played.
        assertSame(item, ((VideoBridge) detailCard.videoViewListener).item);
        // Playing in the detail screen created the third player.
        assertEquals(3, players.size());
        fullScreenAndBack(detailController, detailCard, item);
        // Going back mirrors Android's order: the detail screen pauses, the main screen restarts
        // and resumes, then the detail screen stops and is destroyed. After that the next card
        // plays on a fourth player.
        detailController.get().findViewById(AppResources.Ids.top_back_iv).performClick();
        detailController.pause();
        mainController.restart().resume();
        detailController.stop().destroy();
        assertPlaysFromStart(nextCard, clipB, 4);
    }

    /**
     * Opens the full screen from the card, checks it plays the card's item on the same player, and
     * goes back as the host does: the result reaches the screen below, which wakes its card.
     */
    private void fullScreenAndBack(ActivityController<? extends Activity> hostController, SmallVideoView card, WuliaoItem item) {
        Activity host = hostController.get();
        int playerCount = players.size();
        card.findViewById(AppResources.Ids.small_video_layout_fullscreen_iv).performClick();
        // Full screen must be started for a result; the result is what later wakes the card on the
        // screen below.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(BoringVideoFullScreenActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<BoringVideoFullScreenActivity> fullController =
                Robolectric.buildActivity(BoringVideoFullScreenActivity.class, started.intent).setup();
        // The host is paused and stopped only after full screen is set up, matching the order of a
        // real activity switch.
        hostController.pause().stop();
        SmallVideoView full = (SmallVideoView) fullController.get().findViewById(AppResources.Ids.single_small_video_view);
        // After the surface arrives, playback continues on the same player: the player count is
        // unchanged and its state is STARTED.
        surfaceAvailable(full);
        AppTestSupport.advance(1000);
        assertSame(item, ((VideoBridge) full.videoViewListener).item);
        assertEquals(playerCount, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertVisible(full, AppResources.Ids.small_video_layout_mask_rl, false);

        // The result is handed to the host before it restarts, and the full-screen activity is
        // destroyed last.
        fullController.get().onBackPressed();
        fullController.pause();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        hostController.restart().resume();
        fullController.stop().destroy();
        AppTestSupport.advance(1000);
        // After return, the manager is awake, holds the same item and has created no new player.
        assertFalse(MediaPlayerManager.getInstance().isSleeping());
        assertSame(item, MediaPlayerManager.getInstance().getItem());
        assertEquals(playerCount, players.size());
    }

    /** Hands the card its surface and taps it, then waits out the preparation. */
    private static void play(SmallVideoView card) {
        // The surface is handed over first so the tap can start playback. The extra 500 ms beyond
        // preparation lets it reach STARTED.
        surfaceAvailable(card);
        card.findViewById(AppResources.Ids.small_video_layout_mask_rl).performClick();
        AppTestSupport.advance(PREPARATION_MS + 500);
    }

    /** Taps the card: a new player with the card's own file plays from the start. */
    private void assertPlaysFromStart(SmallVideoView card, String url, int playerCount) {
        play(card);
        assertSame(((VideoBridge) card.videoViewListener).item, MediaPlayerManager.getInstance().getItem());
        assertEquals(playerCount, players.size());
        assertEquals(DataSource.toDataSource(url), shadowOf(current()).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        // Under 1000 ms into the clip proves the new player started from the beginning, not from
        // the earlier clip's position.
        assertTrue(current().getCurrentPosition() < 1000);
    }

    /**
     * EventBus calls onEvent by its name and event type, so the class and method are public;
     * posted counts the deliveries.
     */
    public static class FullScreenWatcher {
        int posted;

        public void onEvent(BusEventPlayFullScreenVideo event) {
            posted++;
        }
    }

    /**
     * The newest recorded player, which is the one under test.
     */
    private MediaPlayer current() {
        return players.get(players.size() - 1);
    }

    private ShadowMediaPlayer.State state() {
        return shadowOf(current()).getState();
    }

    /** Robolectric draws no hardware layer, so the texture view's surface is handed over here. */
    private static void surfaceAvailable(SmallVideoView view) {
        // The listener is called directly with a 640 × 480 size, since no real surface is ever
        // created.
        view.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
    }

    private static SmallVideoView firstVideoCard(Activity main) {
        View root = main.getWindow().getDecorView();
        // Waits until at least one card is shown, then takes the first in layout order.
        AppTestSupport.waitUntil("a video card", () -> !videoCards(root).isEmpty());
        return videoCards(root).get(0);
    }

    /** The video cards shown, in layout order. */
    private static List<SmallVideoView> videoCards(View view) {
        List<SmallVideoView> found = new ArrayList<>();
        // A shown SmallVideoView is collected without searching inside it; hidden players are
        // skipped.
        if (view instanceof SmallVideoView && view.isShown()) {
            found.add((SmallVideoView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(videoCards(group.getChildAt(i)));
            }
        }
        return found;
    }

    private static SeekBar seekBar(SmallVideoView card) {
        return (SeekBar) card.findViewById(AppResources.Ids.small_video_layout_slider);
    }

    private static String text(SmallVideoView card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void assertVisible(SmallVideoView card, int id, boolean visible) {
        View view = card.findViewById(id);
        // The resource entry name serves as the failure message, so a failure names the view that
        // was wrong.
        assertEquals(view.getResources().getResourceEntryName(id), visible, view.isShown());
    }

    private static void assertIcons(SmallVideoView card, int bar, int centre) {
        assertEquals(bar, iconOf(card, AppResources.Ids.small_video_layout_start_pause_iv));
        assertEquals(centre, iconOf(card, AppResources.Ids.small_video_layout_center_play_iv));
    }

    private static int iconOf(SmallVideoView card, int id) {
        // Compares the resource id the drawable was created from, which identifies the icon
        // without comparing pixels.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

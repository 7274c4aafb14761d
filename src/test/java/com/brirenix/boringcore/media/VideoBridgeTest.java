package com.brirenix.boringcore.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.bean.WuliaoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * VideoBridge's size fitting: the video is fitted into its view's box keeping its aspect ratio,
 * bound by the height when it is relatively wider than the box, by the width otherwise; sizes
 * that aren't positive leave the texture view as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoBridgeTest {

    @Test
    public void videoIsFittedIntoTheBoxKeepingItsAspect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallVideoView view = (SmallVideoView) LayoutInflater.from(activity)
                .inflate(AppResources.Layouts.small_video_view_layout_single, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(1080, 600));
        VideoBridge bridge = VideoBridge.create(view, new WuliaoItem());

        bridge.onVideoSizeChanged(1280, 720);
        assertTextureSize(view, 1066, 600);
        bridge.onVideoSizeChanged(720, 1280);
        assertTextureSize(view, 337, 600);
        bridge.onVideoSizeChanged(1280, 400);
        assertTextureSize(view, 1080, 337);
        bridge.onVideoSizeChanged(0, 720);
        bridge.onVideoSizeChanged(1280, -1);
        assertTextureSize(view, 1080, 337);
    }

    private static void assertTextureSize(SmallVideoView view, int width, int height) {
        ViewGroup.LayoutParams lp = view.textureView.getLayoutParams();
        assertEquals(width + "x" + height, lp.width + "x" + lp.height);
    }
}

/*
 * Starts the whole app, switches to the picture tab and waits for its feed. It then taps the GIF
 * button on the third card and checks the sequence that follows: the button hides, a still copy
 * and a spinning indicator appear over the photo, and once loading ends both hide and the photo
 * holds a running GifDrawable. The controller field is set by the test and read by closeApp, which
 * takes the activity through pause, stop and destroy so it does not carry into later tests.
 */
package com.brirenix.boringcore.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirenix.boringcore.fragment.BoringPictureFragment;
import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the app's start: the GIF button of a GIF card (item 203 on the picture tab) shows a
 * spinner over a still copy, then the GIF plays in the card.
 */
@RunWith(RobolectricTestRunner.class)
public class GifClickListenerTest {
    private ActivityController<WuliaoMainActivity> controller;

    @After
    public void closeApp() {
        controller.pause().stop().destroy();
    }

    @Test
    public void gifButtonShowsSpinnerThenPlaysGif() {
        controller = AppTestSupport.startApp();
        WuliaoMainActivity main = controller.get();
        AppTestSupport.showWindow(main);
        main.findViewById(R.id.id_tab_picture).performClick();
        // Gives the tab switch 1000 ms of frames on the window before the page and its list are
        // read.
        AppTestSupport.frames(main.getWindow().getDecorView(), 1000);
        View page = AppTestSupport.tab(main, BoringPictureFragment.class).getView();
        RecyclerView feed = (RecyclerView) page.findViewById(R.id.boring_hot_fragment_recycler_view);
        AppTestSupport.waitUntil("the picture feed", () -> feed.getAdapter().getItemCount() > 0);
        // newest first: 201, 202, 203
        WuliaoImageHolder holder = (WuliaoImageHolder) feed.getChildViewHolder(AppTestSupport.card(feed, 2));
        // The GIF button is found by position: it is the child placed directly after the first
        // photo in the card's own child list.
        ViewGroup card = (ViewGroup) holder.itemView;
        int photo = card.indexOfChild(holder.imageViews[0]);
        ImageView button = (ImageView) card.getChildAt(photo + 1);

        button.performClick();
        assertEquals(View.INVISIBLE, button.getVisibility());
        // The still copy and the spinner are read as the card's last two children. The test
        // therefore relies on them being added at the end of the card after the click.
        ImageView still = (ImageView) card.getChildAt(card.getChildCount() - 2);
        ImageView spinner = (ImageView) card.getChildAt(card.getChildCount() - 1);
        assertEquals(View.VISIBLE, still.getVisibility());
        assertNotNull(spinner.getAnimation());

        // The spinner going invisible marks the end of loading. At that same point the still must
        // also be hidden and the first image must hold a GifDrawable that is running.
        AppTestSupport.waitUntil("the GIF", () -> spinner.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, still.getVisibility());
        assertTrue(holder.imageViews[0].getDrawable() instanceof GifDrawable);
        assertTrue(((GifDrawable) holder.imageViews[0].getDrawable()).isRunning());
    }
}

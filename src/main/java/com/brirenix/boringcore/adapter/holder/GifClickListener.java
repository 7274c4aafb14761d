/*
 * Starts a GIF when its play button in a WuliaoImageHolder is tapped. The click hides the button
 * and lays a still copy of the first image over the anchor. It then shows a spinning loader where
 * the button was and loads the GIF for that same image into the holder's first image view.
 * GifLoadListener later hides the overlay and the spinner. The owner's images list and imageViews
 * array are read at index 0, so the owner must already have bound at least one image.
 */
package com.brirenix.boringcore.adapter.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.WuliaoImageLoader;

class GifClickListener implements View.OnClickListener{
    /**
     * Size of the image area; the still placeholder is made exactly this size and aligned to the
     * anchor's top-left corner so it covers it.
     */
    final int width;
    final int height;
    final View anchorView;
    final WuliaoImageHolder owner;
    /**
     * The play button's own layout params, reused for the spinner so it appears in the exact spot
     * the button occupied.
     */
    final RelativeLayout.LayoutParams layoutParams;

    GifClickListener(WuliaoImageHolder owner, int w, int h, View anchorView, RelativeLayout.LayoutParams lp){
        this.owner = owner;
        width = w;
        height = h;
        this.anchorView = anchorView;
        layoutParams = lp;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams gifPlaceholderLP = new RelativeLayout.LayoutParams(width, height);
        gifPlaceholderLP.addRule(RelativeLayout.ALIGN_TOP, anchorView.getId());
        gifPlaceholderLP.addRule(RelativeLayout.ALIGN_LEFT, anchorView.getId());
        final ImageView gifPlaceholderView = new ImageView(owner.itemView.getContext());
        ((RelativeLayout) owner.itemView).addView(gifPlaceholderView, gifPlaceholderLP);
        WuliaoImageLoader.loadImage(owner.images.get(0), gifPlaceholderView, true);

        ImageView loadingView = new ImageView(owner.itemView.getContext());
        loadingView.setImageResource(AppResources.Drawables.buffering_circle);
        ((RelativeLayout) owner.itemView).addView(loadingView,layoutParams);

        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // turn.
        Animation loadingAnim = AnimationUtils.loadAnimation(owner.itemView.getContext(),AppResources.Anims.anim_rotate);
        loadingAnim.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(loadingAnim);

        // Both temporary views go to the listener, which hides them once the GIF resource is
        // ready.
        GifLoadListener listener = new GifLoadListener(this, loadingView, gifPlaceholderView);
        WuliaoImageLoader.loadGif(owner.images.get(0), listener, owner.imageViews[0]);
    }
}

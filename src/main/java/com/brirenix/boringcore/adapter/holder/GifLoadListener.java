/*
 * Glide request listener for the GIF load started by GifClickListener. The two raw callbacks cast
 * their arguments and forward them to typed handlers. Both handlers return false, so Glide still
 * applies its default behaviour of putting the resource or the error into the target. On success
 * the spinner's animation is stopped and both the spinner and the still placeholder are hidden,
 * letting the GIF in the target view show.
 */
package com.brirenix.boringcore.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoadListener implements RequestListener{
    final GifClickListener parent;
    final ImageView spinnerView;
    final ImageView gifView;

    GifLoadListener(GifClickListener parent, ImageView spinnerView, ImageView gifView){
        this.parent = parent;
        this.spinnerView = spinnerView;
        this.gifView = gifView;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // The load model must be a GlideUrl, otherwise this cast throws; the same holds for the
        // cast on success.
        return handleLoadFailure(e, (GlideUrl) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        return handleResourceReady((GifDrawable) resource, (GlideUrl) model, target, isFirstResource, isFromMemoryCache);
    }

    public boolean handleLoadFailure(Exception e, GlideUrl model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    public boolean handleResourceReady(GifDrawable resource, GlideUrl model, Target<GifDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
        spinnerView.clearAnimation();
        spinnerView.setVisibility(View.INVISIBLE);
        gifView.setVisibility(View.INVISIBLE);

        return false;
    }


}

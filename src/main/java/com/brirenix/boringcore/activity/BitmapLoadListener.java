/*
 * Glide request listener for the normal-sized photo pages of the image viewer. The untyped
 * onException and onResourceReady callbacks cast their arguments and forward them to typed
 * handlers. A ready bitmap hides the activity's shared progress bar, and a failure changes
 * nothing. Both handlers return false, so Glide still hands the result to the target.
 */
package com.brirenix.boringcore.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadListener implements RequestListener {
    final BoringShowHeadActivity.ImagePagerAdapter pagerAdapter;

    BitmapLoadListener(BoringShowHeadActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    // 加载Bitmap出现异常情况，比如说URL错误、模型没加载到图片等情况
    public boolean handleException(Exception e, GlideUrl url, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    // 加载Bitmap成功，隐藏进度条
    public boolean onBitmapReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        pagerAdapter.activity.progressBar.setVisibility(View.INVISIBLE);
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        // Assumes the request was built from a GlideUrl model, since the cast depends on it.
        return handleException(e, (GlideUrl)model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        return onBitmapReady((Bitmap) resource, (GlideUrl) model, target, isFromMemoryCache, isFirstResource);
    }
}

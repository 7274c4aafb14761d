/*
 * Glide listener for GIF pages. The untyped callbacks cast their arguments and forward them to
 * typed handlers. On success it hides the shared progress bar and the page's still thumbnail, so
 * the animated GIF shows alone. On failure nothing changes and the thumbnail stays visible. Both
 * handlers return false, so Glide still delivers the result to the target.
 */
package com.brirenix.boringcore.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifLoadListener implements RequestListener {
    final BoringShowHeadActivity.ImagePagerAdapter pagerAdapter;
    final ImageView thumbView;

    GifLoadListener(BoringShowHeadActivity.ImagePagerAdapter pagerAdapter, ImageView thumbView) {
        this.pagerAdapter = pagerAdapter;
        this.thumbView = thumbView;
    }

    // 加载Gif异常
    public boolean handleException(Exception e, GlideUrl url, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    // Gif加载成功，去掉进度条
    public boolean handleGifReady(GifDrawable resource, GlideUrl model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        pagerAdapter.activity.progressBar.setVisibility(View.INVISIBLE);
        // GONE rather than INVISIBLE also frees the thumbnail's layout space.
        thumbView.setVisibility(View.GONE); // 隐藏缩略图
        return false;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return handleException(e, (GlideUrl) model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return handleGifReady((GifDrawable) resource, (GlideUrl) model, target, isFromMemoryCache, isFirstResource);
    }
}

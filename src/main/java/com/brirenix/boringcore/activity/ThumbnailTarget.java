/*
 * Glide view target for oversized photo pages. It receives only the downscaled thumbnail and hands
 * it to the BoringHeadView with setThumbnailBitmap, while the view gets the full image's URL from
 * the adapter. The untyped callback casts the resource and forwards it to showThumbnail.
 */
package com.brirenix.boringcore.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.brirenix.boringcore.view.BoringHeadView;
import com.ralmeza.common.logger.MyLog;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

class ThumbnailTarget extends ViewTarget {
    final BoringShowHeadActivity.ImagePagerAdapter pagerAdapter;
    final BoringHeadView photoView;

    ThumbnailTarget(BoringShowHeadActivity.ImagePagerAdapter adapter, View view, BoringHeadView photoView) {
        super(view);
        this.pagerAdapter = adapter;
        this.photoView = photoView;
    }

    // 显示缩略图
    public void showThumbnail(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        MyLog.log("BoringShowHeadActivity", "onResourceReady   显示缩略图");
        // The animation argument is ignored.
        photoView.setThumbnailBitmap(resource);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        showThumbnail((Bitmap) resource, glideAnimation);
    }
}

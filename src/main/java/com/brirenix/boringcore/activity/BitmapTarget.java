/*
 * Glide view target that takes the decoded bitmap for a normal-sized photo page and sets it on the
 * BoringHeadView. The untyped callback casts the resource and forwards it to showBitmap.
 */
package com.brirenix.boringcore.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.brirenix.boringcore.view.BoringHeadView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

class BitmapTarget extends ViewTarget {
    final BoringShowHeadActivity.ImagePagerAdapter adapter;
    final BoringHeadView photoView;

    BitmapTarget(BoringShowHeadActivity.ImagePagerAdapter adapter, View view, BoringHeadView photoView) {
        // Glide sizes and tracks the view passed to super, and the adapter passes the photo view
        // for both arguments.
        super(view);
        this.adapter = adapter;
        this.photoView = photoView;
    }

    // 显示Bitmap
    public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        photoView.setImageBitmap(resource);
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        showBitmap((Bitmap) resource, glideAnimation);
    }
}

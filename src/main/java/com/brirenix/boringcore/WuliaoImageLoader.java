/*
 * Loads the URL of a WuliaoItemImage with Glide into an ImageView or a ViewTarget, always passing
 * the URL through GlideUrlFactory.fromUrl first. isLongImage sorts out pictures taller than a 9:16
 * portrait frame, and that result picks the top-center crop over centerCrop in loadImage and
 * loadImageWithThumbnail. The methods share no state, and each call builds one request of its own
 * from the view's context or the given context.
 */
package com.brirenix.boringcore;

import android.content.Context;
import android.widget.ImageView;

import com.brirenix.boringcore.bean.WuliaoItemImage;
import com.ralmeza.common.transform.TopCenterCropTransformation;
import com.ralmeza.common.util.GlideUrlFactory;
import com.ralmeza.common.logger.MyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ViewTarget;

public class WuliaoImageLoader {

    public static boolean isLongImage(int width, int height) {
        // Cross-multiplies to test height/width > 16/9 with no division, so a zero width does not
        // throw. Example: 900x1700 gives 15300 > 14400 and counts as long, while 900x1600 gives
        // 14400 against 14400 and does not, so an exact 16:9 portrait is not long.
        return height * 9 > width * 16;
    }

    public static boolean isLongImageItem(WuliaoItemImage image) {
        return isLongImage(image.getWidth(), image.getHeight());
    }

    public static void loadImage(WuliaoItemImage image, ImageView view, boolean useTopCenterCropTransform) {
        // With the flag set, only long images take the top-center crop, which keeps the top of a
        // tall picture instead of its middle. All other images get centerCrop.
        if (useTopCenterCropTransform) {
            Context context = view.getContext();
            if (isLongImageItem(image)) {
                MyLog.log("GlideStrategy", "loadLongImageThumb url = " + image.getUrl());
                Glide.with(context).load(GlideUrlFactory.fromUrl(image.getUrl()))
                        .asBitmap().transform(new TopCenterCropTransformation(context)).into(view);
            } else if (image.isGif()) {
                // This builds the same request as the branch below. asBitmap makes a GIF show as
                // one still frame here.
                Glide.with(context).
                        load(GlideUrlFactory.fromUrl(image.getUrl()))
                        .asBitmap().centerCrop().into(view);
            } else {
                Glide.with(context).
                        load(GlideUrlFactory.fromUrl(image.getUrl()))
                        .asBitmap().centerCrop().into(view);
            }
        } else {
            // Without the flag, the long-image check is skipped entirely.
            if (image.isGif()) {
                Glide.with(view.getContext()).load(GlideUrlFactory.fromUrl(image.getUrl())).
                        asBitmap().centerCrop().into(view);
            } else {
                // There is no asBitmap call here, so Glide chooses the resource type from the
                // loaded data.
                Glide.with(view.getContext()).load(GlideUrlFactory.fromUrl(image.getUrl())).
                        centerCrop().into(view);
            }
        }
    }

    /**
     * Here the flag alone picks the crop, with no long-image check. override sets the decoded size
     * to targetWidth x targetHeight.
     */
    public static void loadImageToTarget(Context context, WuliaoItemImage image, ViewTarget target, int targetWidth, int targetHeight, boolean useTopCenterCropTransform) {
        if (useTopCenterCropTransform) {
            Glide.with(context).load(GlideUrlFactory.fromUrl(image.getUrl())).
                    asBitmap().transform(new TopCenterCropTransformation(context))
                    .override(targetWidth, targetHeight)
                    .into(target);
        } else {
            Glide.with(context).load(GlideUrlFactory.fromUrl(image.getUrl())).
                    asBitmap().centerCrop()
                    .override(targetWidth, targetHeight)
                    .into(target);
        }
    }

    /**
     * SOURCE keeps the original GIF bytes in the disk cache. listener receives the result of
     * this request.
     */
    public static void loadGif(WuliaoItemImage image, RequestListener listener, ImageView view) {
        // asGif asks for an animated decode, and the listener receives the outcome of this
        // request, success or failure.
        Glide.with(view.getContext())
                .load(GlideUrlFactory.fromUrl(image.getUrl()))
                .asGif()
                .listener(listener)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    /**
     * This always uses centerCrop at the given size, whatever the image's shape.
     */
    public static void loadImageSized(WuliaoItemImage image, ImageView view, int targetWidth, int targetHeight) {
        Glide.with(view.getContext())
                .load(GlideUrlFactory.fromUrl(image.getUrl()))
                .asBitmap().centerCrop()
                .override(targetWidth, targetHeight).into(view);
    }

    /**
     * The full bitmap loads while a cropped thumbWidth x thumbHeight thumbnail shows first. listener is
     * attached only to the full request. Long images get the top-center crop only when the flag is
     * set.
     */
    public static void loadImageWithThumbnail(Context context, WuliaoItemImage image, RequestListener listener, final ViewTarget target, int thumbWidth, int thumbHeight, boolean useTopCenterCropTransform) {
        // The thumbnail request loads the same URL again, so both requests fetch one source.
        if (useTopCenterCropTransform) {
            if (isLongImageItem(image)) {
                Glide.with(context)
                        .load(GlideUrlFactory.fromUrl(image.getUrl()))
                        .asBitmap()
                        .listener(listener)
                        .thumbnail(Glide.with(context)
                                .load(GlideUrlFactory.fromUrl(image.getUrl()))
                                .asBitmap().transform(new TopCenterCropTransformation(context))
                                .override(thumbWidth, thumbHeight))
                        .into(target);
            } else {
                Glide.with(context)
                        .load(GlideUrlFactory.fromUrl(image.getUrl()))
                        .asBitmap()
                        .listener(listener)
                        .thumbnail(Glide.with(context)
                                .load(GlideUrlFactory.fromUrl(image.getUrl()))
                                .asBitmap().centerCrop()
                                .override(thumbWidth, thumbHeight))
                        .into(target);
            }
        } else {
            Glide.with(context)
                    .load(GlideUrlFactory.fromUrl(image.getUrl()))
                    .asBitmap()
                    .listener(listener)
                    .thumbnail(Glide.with(context)
                            .load(GlideUrlFactory.fromUrl(image.getUrl()))
                            .asBitmap().centerCrop()
                            .override(thumbWidth, thumbHeight))
                    .into(target);
        }
    }
}

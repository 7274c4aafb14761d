/*
 * Glide transformation that scales the source to cover outWidth by outHeight, centring it
 * horizontally and cutting from the bottom so the top edge is kept. SIZE_ORIGINAL in either
 * dimension means the source's own size. The output bitmap comes from the BitmapPool or from a new
 * allocation that is tracked through AppConfig. If that allocation runs out of memory, the
 * untouched source resource is returned.
 */
package com.ralmeza.common.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ralmeza.common.config.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.target.Target;

/**
 * 裁剪图片,topCrop
 *
 */

public class TopCenterCropTransformation implements Transformation<Bitmap> {
    private BitmapPool pool;
    private static final String TAG = TopCenterCropTransformation.class.getSimpleName();
    public TopCenterCropTransformation(Context context){
        this.pool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap sourceBitmap = resource.get();
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        if (outWidth == Target.SIZE_ORIGINAL) {
            outWidth = sourceWidth;
        }

        if (outHeight == Target.SIZE_ORIGINAL) {
            outHeight = sourceHeight;
        }

        float scale;
        // the top edge is kept, so there is never a vertical offset
        float dx = 0, dy = 0;
        Matrix m = new Matrix();
        // Compares aspect ratios without dividing. For a 400x200 source into 100x100, 40000 >
        // 20000, so the source is wider: scale = 100/200 = 0.5, the scaled width is 200, and dx =
        // (100 - 200) * 0.5 = -50 trims 50 pixels from each side.
        if (sourceWidth * outHeight > outWidth * sourceHeight) {
            scale = (float) outHeight / sourceHeight;
            dx = (outWidth - sourceWidth * scale) * 0.5f;
        } else {
            // A source that is taller, or of equal aspect, scales by width, and any extra height
            // runs past the output's bottom edge and is cut.
            scale = (float) outWidth / sourceWidth;
        }


        m.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds the offsets to whole pixels.
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        Bitmap.Config config = sourceBitmap.getConfig() != null ?
                sourceBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        if (result == null) {
            try {
                // The fresh bitmap always uses ARGB_8888, even when the pool was asked for the
                // source's config.
                result = Bitmap.createBitmap(outWidth, outHeight,
                        Bitmap.Config.ARGB_8888);
                if (result != null) {
                    AppConfig.getInstance().getTracker().trackBitmap("createBitmap", result);
                }
            } catch (OutOfMemoryError error) {
                AppConfig.getInstance().getTracker().trackError();
                // Without memory for the crop, the source is shown as it is.
                return resource;
            }
        }
        // Copies the source's hasAlpha flag onto the result before drawing.
        TransformationUtils.setAlpha(sourceBitmap, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(sourceBitmap, m, paint);
        return BitmapResource.obtain(result, pool);

    }

    @Override
    public String getId() {
        return "TopCenterCropTransformation";
    }
}

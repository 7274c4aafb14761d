/*
 * Glide bitmap transformation that paints the source, at its own size, into an ARGB_8888 bitmap as
 * a rounded rectangle inset by margin pixels, with corner radii scaled from a percentage. The
 * output bitmap is reused from Glide's BitmapPool when one fits and is returned wrapped for that
 * pool.
 */
package com.ralmeza.common.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedTransformation implements Transformation<Bitmap>
{

    private BitmapPool pool;
    private int radius;
    private int margin;

    // radius is a percentage of half the drawn width/height
    // margin is the inset of the drawn area in pixels
    public RoundedTransformation(final Context context, final int radius, final int margin) {
        this(Glide.get(context).getBitmapPool(), radius, margin);
    }

    public RoundedTransformation(final BitmapPool pool, final int radius, final int margin) {
        this.pool = pool;
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // outWidth and outHeight are ignored, so the result always keeps the source's width and
        // height.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With a CLAMP shader the source pixels sit at their own coordinates, so the rounded shape
        // crops the image instead of scaling it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(margin, margin, width - margin, height - margin);

        // Dividing by 200 turns the percentage into a share of half the side. With radius 50 and a
        // 200-pixel-wide rect, the x radius is 50 * 200 / 200 = 50, half of the 100-pixel
        // half-width.
        canvas.drawRoundRect(rectF, radius * rectF.width() / 200, radius * rectF.height() / 200, paint);
        return BitmapResource.obtain(result, pool);
    }

    @Override
    public String getId() {
        // Both parameters are in the id, so Glide caches instances with different settings
        // separately.
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}

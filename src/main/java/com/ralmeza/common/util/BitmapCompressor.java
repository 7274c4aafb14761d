/*
 * Static helpers that turn bitmaps into encoded bytes or into a smaller bitmap. They encode JPEG
 * at quality 85, crop and encode a square PNG from the top-left corner, and produce a fixed 99x99
 * thumbnail.
 */
package com.ralmeza.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
    private static final String TAG = BitmapCompressor.class.getSimpleName();

    private static int TARGET_WIDTH = 720;
    private static int TARGET_HEIGHT = 720;

    // 压缩图片质量
    public static byte[] compressToJpeg(Bitmap bitmap) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos);
        return bos.toByteArray();
    }

    public static byte[] compressSquarePng(Bitmap bitmap, boolean recycle) {
        // w and h both take the shorter side, e.g. a 300x500 bitmap gives a 300x300 square.
        int w = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        int h = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        // Identical source and destination rects copy the top-left square pixel for pixel, with no
        // scaling, and drop the rest. Drawing into RGB_565 also loses any transparency.
        canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);

        // With recycle set, the caller's bitmap can no longer be used after this call.
        if (recycle) {
            bitmap.recycle();
        }

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bos);
        bmp.recycle();
        byte[] pngBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            // closing a ByteArrayOutputStream has no effect
        }
        return pngBytes;
    }

    public static Bitmap toThumbnail(Bitmap bitMap) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // Width and height scale independently, so the thumbnail is always 99x99. For example, a
        // 198x99 bitmap is squeezed by 0.5 horizontally and left at 1.0 vertically.
        float sx = (float) 99 / width;
        float sy = (float) 99 / height;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
    }
}

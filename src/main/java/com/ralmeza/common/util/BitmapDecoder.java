/*
 * Decodes a drawable resource, downsampled so its pixel count stays within a budget derived from
 * the screen size. A first bounds-only pass reads the image size, calculateInSampleSize turns it
 * into a power-of-two sample factor, and a second pass decodes. Any exception or OutOfMemoryError
 * is logged and tracked, and the method then returns null.
 */
package com.ralmeza.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.logger.MyLog;

public class BitmapDecoder {
    private static final String TAG = BitmapDecoder.class.getSimpleName();

    public static Bitmap decodeSampledResource(Context context, int resid) {
        Bitmap bmp = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            options.inDensity = AppConfig.getInstance().getStore().getDensity();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            BitmapFactory.decodeResource(
                    context.getResources(),
                    resid,
                    options);

            int outHeight = options.outHeight;
            int outWidth = options.outWidth;

            // Non-positive bounds mean the first pass could not read the image, so the full decode
            // is skipped and null is returned.
            if (outWidth > 0 && outHeight > 0) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = calculateInSampleSize(outHeight, outWidth);
                bmp = BitmapFactory.decodeResource(context.getResources(), resid,
                        options);
                // A decode that yields null, a recycled bitmap or an empty one also ends in null.
                if (isValidBitmap(bmp)) {
                    return bmp;
                }
            }
        } catch (Exception e) {
            MyLog.log(TAG, "exception e=" + e.getMessage());
            AppConfig.getInstance().getTracker().trackError();
        } catch (OutOfMemoryError e) {
            MyLog.log(TAG, "error oom=" + e.getMessage());
            AppConfig.getInstance().getTracker().trackError();
        }
        return null;
    }

    public static int calculateInSampleSize(int outHeight, int outWidth) {
        if (outHeight <= 0 || outWidth <= 0) {
            throw new RuntimeException("the target width and height must larger than zero!");
        }

        int inSampleSize = 1;
        int maxPixels = getMaxPixels();
        // smallest factor that keeps the decoded pixel count within the limit
        int factor = (int) Math.ceil(Math.sqrt((float) (outHeight * outWidth) / maxPixels));
        // The loop only raises factor when rounding of the square root left it too small.
        while (outWidth * outHeight > maxPixels
                * factor * factor) {
            factor++;
        }
        inSampleSize = (factor >= 1) ? factor : 1;
        // BitmapFactory rounds a sample size down to a power of two, so rounding up here keeps the
        // budget. In the example above, 3 becomes 4.
        return nextPowerOfTwo(inSampleSize);
    }

    public static int nextPowerOfTwo(int len) {
        int n = 1;
        // Doubles from 1 until it reaches len, e.g. 3 gives 4, 4 gives 4, and any len of 1 or less
        // gives 1.
        while (len > n) {
            n = n * 2;
        }
        return n;
    }

    public static int getMaxPixels(){
        // The screen area is scaled by 6/5 in integer arithmetic and capped. For 1080x1920:
        // 2,073,600 * 6 / 5 = 2,488,320, which is capped to 1,125,000.
        return Math.min(AppConfig.getInstance().getStore().getWidth() * AppConfig.getInstance().getStore().getHeight() * 6 / 5, 1125000);
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled()
                && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

}

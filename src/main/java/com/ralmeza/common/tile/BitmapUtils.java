/*
 * Validity checks for bitmaps and the power-of-two sample sizes used for decoding.
 */
package com.ralmeza.common.tile;

import android.graphics.Bitmap;

public class BitmapUtils {

	public static boolean isBitmapValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
	}

	public static double computeScale(int w, int h) {
		if (w > 0 && h > 0) {
			// 360000 = 600 * 600 pixels
			return Math.sqrt((w * (double) h) / 360000);
		} else {
			return 1;
		}
	}
	
	
	public static int toPowerOfTwo(float scale) {
		int p = 1;
		if (((int) scale) > 2) {
			do {
				p *= 2;
			} while (((int) (scale / p)) > 2);
		}
		// Picks the nearer of p and 2p: computeScale(2400,1500) gives about 3.16; the loop stops
		// at p=2, and 4 is nearer than 2, so the result is 4.
		return Math.abs(p - scale) < Math.abs(p * 2 - scale) ? p : p * 2;
	}

}

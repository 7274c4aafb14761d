/*
 * Pairs a bitmap with the rectangle, in full-image pixels, that it should cover.
 */
package com.ralmeza.common.tile;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Tile {

	public Tile(Bitmap bitmap, Rect region) {
		this.bitmap = bitmap;
		this.region = region;
	}

	public Bitmap bitmap;

	public Rect region;

}

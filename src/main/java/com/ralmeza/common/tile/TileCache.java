/*
 * Holds decoded tiles keyed by TileKey.key(), together with the single sample size they were all
 * decoded at.
 */
package com.ralmeza.common.tile;

import android.graphics.Bitmap;

import java.util.Map;

public class TileCache {

	Map<String, Bitmap> tiles;

	int sampleSize;

	public TileCache(int sampleSize, Map<String, Bitmap> tiles) {
		this.tiles = tiles;
		this.sampleSize = sampleSize;
	}
}

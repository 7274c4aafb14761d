/*
 * Holds a file path and builds a BitmapRegionDecoder from it on demand, passing the path anew to
 * newInstance on each createDecoder call.
 */
package com.ralmeza.common.region;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public class PathRegionDecoder {
	
	private String path;

	public PathRegionDecoder(String path) {
		this.path = path;
	}
	
	public BitmapRegionDecoder createDecoder() throws IOException{
		return  BitmapRegionDecoder.newInstance(path, false);
	}
	
}

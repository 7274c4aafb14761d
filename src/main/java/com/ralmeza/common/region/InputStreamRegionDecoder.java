/*
 * Wraps an input stream so a BitmapRegionDecoder can be built from it later; the stream is kept as
 * given and never closed here.
 */
package com.ralmeza.common.region;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamRegionDecoder {
	
	private InputStream stream;

	public InputStreamRegionDecoder(InputStream stream) {
		this.stream = stream;
	}
	
	public BitmapRegionDecoder createDecoder() throws IOException{
		return  BitmapRegionDecoder.newInstance(stream, false);
	}

}

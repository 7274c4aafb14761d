/*
 * Shows a large image as a whole-image preview at reduced resolution plus sharper tiles around the
 * visible area. getTiles runs on the caller's thread: it returns the preview and the tiles already
 * cached, and queues work for anything missing on a background HandlerThread (message 111 for the
 * preview, 222 for one tile). The worker decodes with BitmapRegionDecoder, stores results in the
 * shared TileCache, and calls maybeRefresh. That method throttles RefreshListener.onRefresh, so
 * the caller can call getTiles again to pick up the new bitmaps. release stops all further work.
 */
package com.ralmeza.common.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TileDecoder {

	private BitmapRegionDecoder decoder;

	/**
	 * Decoded once on the worker at sampleSize; until it is valid, getTiles returns null.
	 */
	private Bitmap preview;

	/**
	 * Edge length of a tile in output pixels; at sample p a tile covers tileSize*p image pixels.
	 */
	private final int tileSize;

	private TileCache cache;

	/**
	 * Sample size of the preview, written only by the worker; tiles are decoded only for finer
	 * (smaller) samples.
	 */
	private int sampleSize;

	private int imageWidth;

	private int imageHeight;

	/**
	 * Cleared by release, after which getTiles, decodeRegion and the worker all do nothing.
	 */
	private boolean active = false;

	private TileHandler handler;

	private HandlerThread thread;

	private long refreshIntervalMs = 30;

	private long lastRefreshTime = 0;

	private RefreshListener listener;

	public TileDecoder(Context context, BitmapRegionDecoder decoder, RefreshListener listener) {
		active = true;
		// 100dp in pixels: 200 at density 2.
		this.tileSize = dpToPx(context, 100F);
		this.decoder = decoder;
		this.listener = listener;
		this.imageWidth = decoder.getWidth();
		this.imageHeight = decoder.getHeight();
		if (thread != null) {
			thread.quit();
		}
		// All background decoding runs on this one thread, in message order.
		thread = new HandlerThread("111");
		thread.start();
		handler = new TileHandler(thread.getLooper());
	}

	/**
	 * The worker recycles the decoder after a decode it is running, then its thread ends.
	 */
	public void release() {
		// Cleared before posting, so tile and preview messages still queued are ignored by
		// handleMessage.
		active = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (null != decoder) {
						decoder.recycle();
					}
				} catch (Exception ex) {
				}
			}
		});
		// quitSafely still runs messages already due, including the recycle runnable, before the
		// looper stops.
		thread.quitSafely();
	}

	/**
	 * Decodes synchronously on the caller's thread. The rect is given in sampled coordinates and
	 * is scaled back to image pixels: scale 3.16 gives p=4, so (10,10,60,60) is read from
	 * (40,40,240,240) at sample 4.
	 */
	public Bitmap decodeRegion(float scale, Rect rect) {
		if (!active)
			return null;

		int p = BitmapUtils.toPowerOfTwo(scale);
		BitmapFactory.Options defaultOptions = new BitmapFactory.Options();
		defaultOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		defaultOptions.inSampleSize = p;

		Rect r = new Rect(rect.left * p, rect.top * p, rect.right * p, rect.bottom * p);

		return decoder.decodeRegion(r, defaultOptions);
	}

	public List<Tile> getTiles(float scale, Rect visibleRegion) {
		// Drops tile decodes queued for an earlier view; tiles still wanted are queued again
		// below.
		handler.removeMessages(222);
		if (!active)
			return null;

		List<Tile> tiles = new ArrayList<Tile>();

		if (!BitmapUtils.isBitmapValid(preview)) {
			// Asks the worker for the preview; the refresh after it is decoded prompts the next
			// call.
			handler.sendEmptyMessage(111);

			return null;
		}

		// The preview spans the whole image and is first in the list, followed by the cached
		// tiles.
		tiles.add(new Tile(preview, new Rect(0, 0, imageWidth, imageHeight)));

		int p = BitmapUtils.toPowerOfTwo(scale);

		// Tiles are needed only when the requested sample is finer than the preview's; otherwise
		// the preview alone is returned.
		if (p < sampleSize) {
			int currentTileSize = tileSize * p;
			// Last index of a ceiling division: width 1000 with 400-pixel tiles gives 2 plus 1 for
			// the remainder, minus 1, so columns 0 to 2.
			int lastCol = imageWidth / currentTileSize + (imageWidth % currentTileSize > 0 ? 1 : 0) - 1;
			int lastRow = imageHeight / currentTileSize + (imageHeight % currentTileSize > 0 ? 1 : 0) - 1;

			// The visible range is widened by one tile on each side, then clamped: left 500 gives
			// column 1, right 900 gives 4, clamped to 2.
			int initLeft = visibleRegion.left / currentTileSize + (visibleRegion.left % currentTileSize > 0 ? 1 : 0) - 1;
			int initRight = visibleRegion.right / currentTileSize + (visibleRegion.right % currentTileSize > 0 ? 1 : 0) + 1;
			int initTop = visibleRegion.top / currentTileSize + (visibleRegion.top % currentTileSize > 0 ? 1 : 0) - 1;
			int initBottom = visibleRegion.bottom / currentTileSize + (visibleRegion.bottom % currentTileSize > 0 ? 1 : 0) + 1;

			int left = initLeft < 0 ? 0 : initLeft;
			int right = initRight > lastCol ? lastCol : initRight;
			int top = initTop < 0 ? 0 : initTop;
			int bottom = initBottom > lastRow ? lastRow : initBottom;

			if (cache == null) {
				cache = new TileCache(p, new ConcurrentHashMap<String, Bitmap>());
			}

			// Switching sample size discards all old tiles; the worker's sample checks then drop
			// decodes still queued for the old size.
			if (cache.sampleSize != p) {
				cache.tiles.clear();
				cache.sampleSize = p;
			}

			Map<String, Bitmap> oldTiles = cache.tiles;
			// Collects only tiles inside the current range, so those outside are evicted from the
			// cache when it is refilled below.
			Map<String, Bitmap> newTiles = new ConcurrentHashMap<String, Bitmap>();

			for (int i = left; i <= right; i++) {
				for (int j = top; j <= bottom; j++) {
					TileKey tileKey = new TileKey(i, j);

					Bitmap oldBitmap = oldTiles.get(tileKey.key());

					if (BitmapUtils.isBitmapValid(oldBitmap)) {
						newTiles.put(tileKey.key(), oldBitmap);
						tiles.add(new Tile(oldBitmap, new Rect(i * currentTileSize, j * currentTileSize, Math.min((i + 1) * currentTileSize, imageWidth), Math.min(
								(j + 1) * currentTileSize, imageHeight))));
					} else {
						Message msg = Message.obtain();
						msg.what = 222;
						// The message carries key, sample and tile size, so the worker computes
						// the rect without reading getTiles' locals.
						msg.obj = tileKey;
						msg.arg1 = p;
						msg.arg2 = currentTileSize;
						handler.sendMessage(msg);
					}
				}
			}

			// The same map object is refilled, so the worker sees the pruned set through
			// cache.tiles.
			cache.tiles.clear();
			cache.tiles.putAll(newTiles);
		}

		return tiles;
	}

	public static int dpToPx(Context context, float dp) {
		float s = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel.
		return (int) (dp * s + 0.5f);
	}

	/**
	 * Runs on the worker thread; all decoding, cache writes and refresh calls happen here.
	 */
	class TileHandler extends Handler {

		public TileHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!active)
				return;
			switch (msg.what) {
			case 111: // decode a low-resolution preview of the whole image
				if (!BitmapUtils.isBitmapValid(preview)) {
					BitmapFactory.Options defaultOptions = new BitmapFactory.Options();
					defaultOptions.inPreferredConfig = Bitmap.Config.RGB_565;
					// For a 2400x1500 image the scale is about 3.16, which gives sample 4 and a
					// 600x375 preview.
					sampleSize = BitmapUtils.toPowerOfTwo((float) BitmapUtils.computeScale(imageWidth, imageHeight));
					defaultOptions.inSampleSize = sampleSize;
					preview = decoder.decodeRegion(new Rect(0, 0, imageWidth, imageHeight), defaultOptions);
					if (BitmapUtils.isBitmapValid(preview)) {
						maybeRefresh();
					}
				}
				break;
			case 222: // decode a single tile
				if (cache != null) {
					int currentSampleSize = msg.arg1;
					int currentTileSize = msg.arg2;
					TileKey tileKey = (TileKey) msg.obj;

					// Skips the decode if the sample size changed since the message was queued, or
					// if an earlier message already decoded this tile.
					if (cache.sampleSize == currentSampleSize && !BitmapUtils.isBitmapValid(cache.tiles.get(tileKey.key()))) {

						int left = currentTileSize * tileKey.col;
						int top = currentTileSize * tileKey.row;
						// Tiles in the last column or row are clipped at the image edge.
						int right = left + currentTileSize < imageWidth ? left + currentTileSize : imageWidth;
						int bottom = top + currentTileSize < imageHeight ? top + currentTileSize : imageHeight;

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = currentSampleSize;
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						Bitmap detailBmp = decoder.decodeRegion(new Rect(left, top, right, bottom), options);
						// Checked again after decoding, since getTiles may have switched sample
						// size during the decode.
						if (cache.sampleSize == currentSampleSize && BitmapUtils.isBitmapValid(detailBmp)) {
							cache.tiles.put(tileKey.key(), detailBmp);
							maybeRefresh();
						}
					}
				}
				break;
			case 333: // delayed, throttled refresh
				long now = SystemClock.uptimeMillis();
				// Dropped if another refresh already ran within the interval.
				if (now - lastRefreshTime > refreshIntervalMs) {
					handler.removeMessages(333);
					lastRefreshTime = now;
					// onRefresh is called on the worker thread, not the UI thread.
					listener.onRefresh();
				}
				break;
			}
		}
	}

	/**
	 * Calls the listener at once if more than refreshIntervalMs has passed; otherwise it defers to
	 * message 333. A refresh at 100ms followed by a tile at 120ms posts 333 for about 200ms, which
	 * then refreshes.
	 */
	private void maybeRefresh() {
		if (!active)
			return;
		long now = SystemClock.uptimeMillis();
		if (now - lastRefreshTime > refreshIntervalMs) {
			handler.removeMessages(333);
			lastRefreshTime = now;
			listener.onRefresh();
		} else {
			// Each throttled call posts another 333; the next refresh removes any still pending.
			handler.sendEmptyMessageDelayed(333, 80);
		}
	}

	public interface RefreshListener {
		void onRefresh();
	}
}

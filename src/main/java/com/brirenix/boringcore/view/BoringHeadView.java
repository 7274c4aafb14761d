/*
 * Image view that shows a thumbnail first and swaps in a large image once it has been downloaded.
 * setLargeImageUrl starts an ImageDownloader whose LargeImageDownloadCallback stores the file, and
 * setThumbnailBitmap shows the thumbnail. Whichever of the two finishes second, with the other
 * already done, posts LargeImageRunnable on the handler. That runnable loads the file, hides the
 * progress bar and clears thumbnailShown. Detaching from the window cancels the download.
 */
package com.brirenix.boringcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ralmeza.common.gesture.LargeImageView;
import com.ralmeza.common.download.ImageDownloader;
import com.ralmeza.common.loading.ProgressBarCircularIndeterminate;
import com.ralmeza.common.logger.MyLog;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;

public class BoringHeadView extends LargeImageView {

    /**
     * Created on the constructing thread, so posted runnables run on that thread's looper,
     * normally the main thread.
     */
    Handler handler = new Handler();

    /**
     * Guards imageFile and thumbnailShown, which LargeImageDownloadCallback also changes.
     */
    final Object lock = new Object();

    private ImageDownloader imageLoader = null;
    File imageFile = null;

    /**
     * Set when the thumbnail is shown and cleared by LargeImageRunnable.
     */
    boolean thumbnailShown = false;

    ProgressBarCircularIndeterminate progressBar;

    Runnable largeImageRunnable = new LargeImageRunnable(this);

    public BoringHeadView(Context context) {

        super(context);
    }

    public BoringHeadView(Context context, AttributeSet attrs){

        super(context, attrs);
    }

    public BoringHeadView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }







    public void setLargeImageUrl(String url) {
        // Each call replaces imageLoader, so only the latest download is cancelled on detach.
        imageLoader = new ImageDownloader(getContext(), new GlideUrl(url), new LargeImageDownloadCallback(this));
        imageLoader.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(imageLoader != null) {
            imageLoader.cancel();
        }
    }

    public void setThumbnailBitmap(Bitmap b) {

        synchronized (lock) {
            if(imageFile == null) {
                MyLog.log("BoringHeadView", "没有文件" + "   显示缩略图");
                setImageBitmap(b);
                thumbnailShown = true;
            } else {
                MyLog.log("BoringHeadView", "有文件" + "   显示大图");
                handler.post(largeImageRunnable);

            }
        }
    }

    /**
     * Shows the progress bar until the large image is shown; needs setProgressBar first.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressBar(ProgressBarCircularIndeterminate progressBar) {

        this.progressBar = progressBar;
    }
}

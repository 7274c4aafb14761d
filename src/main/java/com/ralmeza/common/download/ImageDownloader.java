/*
 * Downloads an image at original size on its own thread through Glide's downloadOnly and hands the
 * resulting file to a callback. Another thread may call cancel() to stop a download that is still
 * in progress.
 */
package com.ralmeza.common.download;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageDownloader extends Thread{

    private GlideUrl url;
    private DownloadCallback callback;
    private Context context;
    private FutureTarget<File> target;

    public ImageDownloader(Context context, GlideUrl url, DownloadCallback callback){
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // target is assigned only here, so a cancel() that runs before this line finds it null and
        // does nothing.
        target = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            // get() blocks this thread until the file is ready. If it throws, including after
            // cancel(), the exception is swallowed and onDownloaded is never called.
            File file = target.get();
            callback.onDownloaded(file);
        }catch (Exception e){
        }

    }

    public void cancel(){
        if (target != null && !target.isDone()){
            target.cancel(true);
        }
    }

    public interface DownloadCallback {
        void onDownloaded(File file);
    }
}

package com.brirenix.boringcore.view;

import com.ralmeza.common.download.ImageDownloader;
import com.ralmeza.common.logger.MyLog;

import java.io.File;

class LargeImageDownloadCallback implements ImageDownloader.DownloadCallback {

    final BoringHeadView view;

    LargeImageDownloadCallback(BoringHeadView view) {
        this.view = view;
    }

    @Override
    public void onDownloaded(File file) {

       synchronized (view.lock) {
            view.imageFile = file;
            // Without a shown thumbnail the file is only stored. A later setThumbnailBitmap call posts
            // the large image.
            if(view.thumbnailShown) {
                MyLog.log("BoringHeadView", "已有缩略图" + "   显示大图 : file = " + view.imageFile);
                view.handler.post(view.largeImageRunnable);
            }
        }
    }
}

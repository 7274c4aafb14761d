/*
 * Runs on BoringHeadView's handler to load the downloaded file as the large image and hide the
 * progress bar.
 */
package com.brirenix.boringcore.view;

import android.view.View;

class LargeImageRunnable implements Runnable {

    final BoringHeadView view;

    LargeImageRunnable(BoringHeadView view) {
        this.view = view;
    }

    @Override
    public void run() {

        view.setLargeImage(view.imageFile.getAbsolutePath());
        view.progressBar.setVisibility(View.INVISIBLE);
        view.thumbnailShown = false;
    }
}

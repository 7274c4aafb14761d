package com.brirenix.wuliao.prompt;

import android.app.Activity;
import android.content.Context;

import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.tools.update.ApkDownloadThread;
import com.ralmeza.common.tools.update.AppUpdater;
import com.ralmeza.common.tools.update.AppVersion;

/**
 * Asks the backend for the latest version; a newer one shows the update dialog (AppUpdater does
 * that), and the APK is fetched by an ApkDownloadThread.
 */
public class VersionUpdateChecker extends AppUpdater {

    private final Context context;
    private ApkDownloadThread downloadThread;

    public VersionUpdateChecker(Activity activity) {
        super(activity);
        context = activity.getApplicationContext();
    }

    public void check() {
        initialize();
    }

    @Override
    public void onReady() {
        checkVersion();
    }

    @Override
    public void onVersionFetched(int latestVersionCode) {
        MyLog.log("VersionUpdateChecker", "latest versionCode = " + latestVersionCode);
    }

    /**
     * Called without a listener when a newer version is found (the thread then fetches it on
     * Wi-Fi only), and with the progress listener when the user taps "update now" (any network).
     * A download still running keeps going and reports to the new listener.
     */
    @Override
    public void downloadApk(AppVersion version, boolean isForcedUpdate, ApkDownloadThread.DownloadListener downloadListener) {
        if (downloadThread != null && downloadThread.running) {
            downloadThread.setListener(downloadListener);
            return;
        }
        downloadThread = new ApkDownloadThread(version, context, isForcedUpdate);
        downloadThread.setListener(downloadListener);
        downloadThread.start();
    }
}

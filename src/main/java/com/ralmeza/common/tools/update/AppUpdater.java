/*
 * Drives the update check: initialize() wires the shared VersionCheckManager to this updater's
 * result handler and creates the Handler that later UI work is posted to, and checkVersion()
 * records the installed versionCode before asking for the server's. A newer version then leads
 * through the result handler to downloadApk and the update dialog, and startDownload shows the
 * progress dialog for a download the subclass performs.
 */
package com.ralmeza.common.tools.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ralmeza.common.config.AppConfig;

import java.lang.ref.WeakReference;

/**
 * app版本检查及升级
 */
public abstract class AppUpdater {

    /**
     * Kept as a field because VersionCheckManager holds its listener only through a WeakReference;
     * this strong reference keeps the handler alive as long as the updater.
     */
    VersionCheckManager.VersionCheckListener versionListener = new VersionResultHandler(this);
    private VersionCheckManager versionManager;
    WeakReference<Activity> activityRef;
    int currentVersionCode;

    public abstract void onReady();

    public abstract void onVersionFetched(int latestVersionCode);

    public abstract void downloadApk(AppVersion version, boolean isForcedUpdate, ApkDownloadThread.DownloadListener downloadListener);

    Handler handler;

    public AppUpdater(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Must run before checkVersion, which uses versionManager, and on a thread with a Looper,
     * since new Handler() binds to the calling thread.
     */
    public void initialize() {
        versionManager = VersionCheckManager.getInstance();
        versionManager.setListener(versionListener);
        handler = new Handler();
        onReady();
    }

    public void checkVersion() {
        Context context = AppConfig.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Stored before the request is sent because the result handler compares the server's
        // versionCode against it.
        currentVersionCode = pi.versionCode;
        versionManager.requestVersion(this);
    }


    void startDownload(AppVersion appVersion) {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {

                final SweetAlertDialog sDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                        .setTitleText("版本更新 (" + appVersion.currentVersion + ")")
                        .setContentText("正在下载");
                sDialog.setCanceledOnTouchOutside(true);
                sDialog.show();


                this.downloadApk(appVersion, true, new DownloadProgressListener(this, sDialog, activity));
            }
        }
    }

    /**
     * Thresholds are strict: 1024 gives "1024B", 1536 gives "1.50K" and 5,242,880 gives "5.00M".
     */
    String formatSize(long size) {
        String result = null;
        if (size > 1024 * 1024 * 1024) {
            result = String.format("%.2fG", ((float) size) / (1024 * 1024 * 1024));
        } else if (size > 1024 * 1024) {
            result = String.format("%.2fM", ((float) size) / (1024 * 1024));
        } else if (size > 1024) {
            result = String.format("%.2fK", ((float) size) / (1024));
        } else {
            result = size + "B";
        }
        return result;
    }

}

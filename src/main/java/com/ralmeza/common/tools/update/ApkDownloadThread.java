/*
 * Downloads the APK described by an AppVersion into the version directory on its own thread,
 * reporting progress, failure and the finished path through an optional DownloadListener whose
 * callbacks run on this thread. Bytes go to a temp_ file first, and only an archive that parses
 * with this app's package name is renamed to head_portrait_<version>.apk, so an existing final
 * file is taken as a completed download. The public running flag lets interrupt() stop the copy
 * loop from another thread.
 */
package com.ralmeza.common.tools.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralmeza.common.AppConfig;
import com.ralmeza.common.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载线程
 */
public class ApkDownloadThread extends Thread {

    private DownloadListener listener;
    private AppVersion version;
    private Context context;
    private boolean allowMobileDownload = false;
    /**
     * Volatile so that a clear made by interrupt() on another thread is seen by the copy loop in
     * run().
     */
    public volatile boolean running = false;

    public interface DownloadListener {

        void onProgress(long downloaded, long total);

        void onError(String errMsg);

        void onFinished(String apkLocalFullPath);

    }

    public ApkDownloadThread(AppVersion version, Context context, boolean allowMobileDownload) {
        this.version = version;
        this.context = context;
        this.allowMobileDownload = allowMobileDownload;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing running makes the copy loop abort after its next read returns; the cancellation
     * then takes the failure path and is reported through onError.
     */
    public void interrupt() {
        running = false;
        super.interrupt();
    }

    @Override
    public void run() {
        super.run();
        running = true;

        try {
            String versionDirPath = AppConfig.getVersionDirPath();
            File versionDir = new File(versionDirPath);
            if (!versionDir.exists() || !versionDir.isDirectory()) {
                versionDir.mkdirs();
            }

            // The final name depends only on currentVersion, so the file from an earlier finished
            // download of the same version ends the run at once.
            String apkFullPath = versionDirPath + File.separator + "head_portrait_" + this.version.currentVersion + ".apk";
            File apkFile = new File(apkFullPath);
            if (apkFile.exists()) {
                //已经下好了
                if (listener != null) {
                    listener.onFinished(apkFullPath);
                }
                running = false;
                return;
            }

            // Without permission, any network type but 2 ends the run with no callback at all;
            // with permission, types 0 and 1 are reported as an error and every other type
            // proceeds.
            int net = NetworkUtils.getNetworkType();

            //未允许时，只在网络类型为2时下载
            if (!allowMobileDownload && net != 2) {
                running = false;
                return;
            }

            if (net == 0 || net == 1) {
                if (listener != null) {
                    listener.onError("网络错误");
                }
                running = false;
                return;
            }

            String apkTempPath = versionDirPath + File.separator + "temp_" + this.version.currentVersion + ".apk";
            File apkTempFile = new File(apkTempPath);
            if (apkTempFile.exists()) {
                apkTempFile.delete();
            }


            FileOutputStream fileOutputStream = null;
            InputStream is = null;

            boolean downloadFail = false;

            try {
                URL url = new URL(version.downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(2 * 1000);// 2秒超时
                // getContentLength returns -1 when the server sends no length, and that value also
                // reaches onProgress as the total.
                long fileLength = connection.getContentLength();
                is = connection.getInputStream();
                apkTempFile.createNewFile();
                fileOutputStream = new FileOutputStream(apkTempPath);
                byte[] buffer = new byte[1024 * 4];
                int byteCount = 0;

                //每读取minReads次（至少5次）才考虑回调一次进度
                long minReads = Math.max(fileLength / 40000, 5);
                // With 4 KB reads, minReads is the length over 40000 but at least 5: a
                // 4,000,000-byte file gives 100 reads, about 400 KB, between progress checks, and
                // a length of -1 gives 5.
                long downloadedSize = 0;
                int readCount = 0;
                long currentTime = System.currentTimeMillis();

                // Progress fires only when at least minReads buffers have been read since the last
                // report and over 200 ms have passed; readCount is reset only when a report is
                // sent, so after minReads the time test alone gates it.
                while ((byteCount = is.read(buffer)) != -1) {
                    // Checked after each read, so cancellation takes effect between buffers; the
                    // thrown exception is caught below like any read failure.
                    if (!running) {
                        throw new InterruptedIOException("cancelled");
                    }
                    fileOutputStream.write(buffer, 0, byteCount);
                    downloadedSize += byteCount;
                    readCount++;
                    if (readCount >= minReads) {
                        long now = System.currentTimeMillis();
                        //最多0.2秒更新一次进度条
                        if (now - currentTime > 200) {
                            currentTime = now;
                            if (listener != null) {
                                listener.onProgress(downloadedSize, fileLength);
                            }
                            readCount = 0;
                        }
                    }
                }

            } catch (Exception ex) {
                downloadFail = true;
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            if (downloadFail) {
                //remove the broken temp file
                File delApkFile = new File(apkTempPath);
                if (delApkFile.exists()) {
                    delApkFile.delete();
                }
                if (listener != null) {
                    listener.onError("下载失败，请重试");
                }
            }

            boolean canReadAPK = true;
            //check the apk is OK
            try {
                // The archive must parse and carry this app's package name; a file that does not
                // parse, or that belongs to another package, fails here even when the stream ended
                // without error.
                PackageInfo downloadInfo = context.getPackageManager().getPackageArchiveInfo(apkTempPath, PackageManager.GET_ACTIVITIES);
                if (null == downloadInfo || !context.getPackageName().equals(downloadInfo.packageName)) {
                    canReadAPK = false;
                }
            } catch (Exception ex) {
                canReadAPK = false;
            }

            // A failed download has been reported above already.
            if (!canReadAPK && !downloadFail) {
                if (listener != null) {
                    listener.onError("下载失败，请重试");
                }
                downloadFail = true;
            }

            // A failed run leaves no temp file behind; a good one is renamed to the final name,
            // which the early exists() check treats as done on later runs.
            File apkTempFileTemp = new File(apkTempPath);
            if (downloadFail) {
                if (apkTempFileTemp.exists()) {
                    apkTempFileTemp.delete();
                }
            } else {
                File targetFile = new File(apkFullPath);
                apkTempFileTemp.renameTo(targetFile);
                if (listener != null) {
                    listener.onFinished(apkFullPath);
                }
            }

        } catch (Exception e) {
            if (listener != null) {
                listener.onError("下载失败，请重试");
            }
        }
        running = false;
    }
}

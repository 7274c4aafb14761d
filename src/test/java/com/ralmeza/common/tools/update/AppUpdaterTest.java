/*
 * Tests AppUpdater's parts against a plain Activity, with a VersionUpdateChecker whose handler and
 * current version 1 are set directly. RecordingUpdater counts what versionListener asks for, to
 * show that an answer with a nonzero rescode is ignored and a newer version is acted on. A
 * prepared apk file carries a forced update from its dialog to the installer intent. Other tests
 * fail a download with no active network and run ApkDownloadThread without a tap, first on the
 * default network and then on Wi-Fi against the stub backend. The last one checks the progress and
 * size text. version builds an AppVersion whose download URL points at the stub backend's apk.
 */
package com.ralmeza.common.tools.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.prompt.VersionUpdateChecker;
import com.ralmeza.common.AppConfig;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * The rules the version update rests on: the answer's rescode and version comparison, the
 * download's network rule and its finished and error paths, the progress text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private Activity activity;
    private AppUpdater checker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        checker = new VersionUpdateChecker(activity);
        // As initialize() sets it, without asking the backend.
        checker.handler = new Handler();
        checker.currentVersionCode = 1;
    }

    @Test
    public void answerWithAnErrorCodeIsIgnored() {
        RecordingUpdater updater = new RecordingUpdater(activity);
        AppVersion failed = version(5);
        // Rescode 1 marks a failed answer; the same version 5 with rescode left at its default is
        // accepted below.
        failed.rescode = 1;
        updater.versionListener.onVersionChecked(failed);
        // The condition is already true, so this only runs the tasks posted so far before the
        // checks, letting a fetch or a dialog appear if one was posted.
        AppTestSupport.waitUntil("the posted tasks", () -> true);
        assertEquals("[]", updater.fetched.toString());
        assertEquals(0, updater.downloads);
        assertNull(ShadowDialog.getLatestDialog());

        updater.versionListener.onVersionChecked(version(5));
        AppTestSupport.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Version 5 is above the current 1, so the updater records one fetch and asks for one
        // download.
        assertEquals("[5]", updater.fetched.toString());
        assertEquals(1, updater.downloads);
    }

    @Test
    public void forcedUpdateWithTheApkFetchedBeforeGoesToTheInstaller() throws Exception {
        AppVersion v = version(2);
        v.force = true;
        File dir = new File(AppConfig.getVersionDirPath());
        dir.mkdirs();
        // The expected file name is head_portrait_ + "1.2" + .apk in the version directory, and
        // having it in place lets the download find it without fetching.
        File apk = new File(dir, "head_portrait_" + v.currentVersion + ".apk");
        // Accepts a file left from an earlier run as well as a newly created one.
        assertTrue(apk.createNewFile() || apk.exists());

        // The automatic download finds the file first; then "update now" hands it on.
        checker.versionListener.onVersionChecked(v);
        AppTestSupport.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // A forced update shows no cancel button.
        assertFalse(update.isShowCancelButton());
        // A user reads the dialog before tapping; the automatic download has ended meanwhile.
        AppTestSupport.settle();
        update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Confirming replaces the update dialog with a progress dialog, which is dismissed once
        // the installer starts.
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, progress.getAlerType());
        AppTestSupport.waitUntil("the installer", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(progress.isShowing());
        apk.delete();
    }

    @Test
    public void withoutNetworkTheDownloadFails() {
        // A null active network info stands for no network at all.
        setNetwork(null);
        checker.startDownload(version(2));
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.waitUntil("the error toast", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void downloadWithoutATapRunsOnWifiOnly() throws Exception {
        BackendServer backend = AppTestSupport.backend();
        long fetches = apkFetches(backend);
        Recorder mobile = new Recorder();
        // The last argument false marks a download not started by a tap; the network is left as
        // the test starts, and the recorder is named for mobile.
        ApkDownloadThread thread = new ApkDownloadThread(version(2), activity, false);
        thread.setListener(mobile);
        thread.start();
        // Waits up to 10 s for the thread to end before the recorder and fetch count are read.
        thread.join(10000);
        // No callback and no apk request: without Wi-Fi, an untapped download does nothing.
        assertEquals("[]", mobile.calls.toString());
        assertEquals(fetches, apkFetches(backend));

        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Recorder wifi = new Recorder();
        thread = new ApkDownloadThread(version(2), activity, false);
        thread.setListener(wifi);
        thread.start();
        thread.join(10000);
        // On Wi-Fi the thread requests the apk once, and the test expects the error callback after
        // that request; the recorded calls are the failure message.
        assertEquals(fetches + 1, apkFetches(backend));
        assertTrue(wifi.calls.toString(), wifi.calls.contains("error 下载失败，请重试"));
    }

    @Test
    public void progressShowsTheSizesInTheirUnits() {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.show();
        DownloadProgressListener listener = new DownloadProgressListener(checker, dialog, activity);
        // 1536 bytes is 1536 / 1024 = 1.50K and 3·1024·1024 is 3.00M, shown after the progress
        // prefix.
        new DownloadProgressRunnable(listener, 1536, 3L * 1024 * 1024).run();
        assertEquals("下载进度1.50K/3.00M", dialog.getContentText());
        // Under 1024 the size is shown in whole bytes with B; 2·1024³ gives 2.00G.
        assertEquals("512B", checker.formatSize(512));
        assertEquals("2.00G", checker.formatSize(2L * 1024 * 1024 * 1024));
    }

    private static long apkFetches(BackendServer backend) {
        // Fetches are counted before and after, so only the requests made during this test affect
        // the comparison.
        return backend.requests().stream().filter("/media/wuliao-latest.apk"::equals).count();
    }

    private void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static AppVersion version(int versionCode) {
        AppVersion v = new AppVersion();
        v.versionCode = versionCode;
        v.currentVersion = "1." + versionCode;
        // The URL points at the stub backend, whose request log the fetch count reads.
        v.downloadUrl = AppTestSupport.backend().baseUrl() + "/media/wuliao-latest.apk";
        v.desc = "desc";
        return v;
    }

    /**
     * Ignores progress and records errors and finishes with their text, so the list is empty when
     * no callback fired.
     */
    private static class Recorder implements ApkDownloadThread.DownloadListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onProgress(long downloaded, long total) {
        }

        @Override
        public void onError(String errMsg) {
            calls.add("error " + errMsg);
        }

        @Override
        public void onFinished(String apkLocalFullPath) {
            calls.add("finished " + apkLocalFullPath);
        }
    }

    /** Records what VersionResultHandler asks of its updater. */
    private static class RecordingUpdater extends AppUpdater {
        final List<Integer> fetched = new ArrayList<>();
        int downloads;

        RecordingUpdater(Activity activity) {
            super(activity);
            // Set the way setUp sets them on checker, so versionListener can post and compare
            // versions without initialize.
            handler = new Handler();
            currentVersionCode = 1;
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onVersionFetched(int latestVersionCode) {
            fetched.add(latestVersionCode);
        }

        @Override
        public void downloadApk(AppVersion version, boolean isForcedUpdate, ApkDownloadThread.DownloadListener downloadListener) {
            // Only counts the request, so no download thread runs in the rescode test.
            downloads++;
        }
    }
}

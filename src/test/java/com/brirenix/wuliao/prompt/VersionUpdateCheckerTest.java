package com.brirenix.wuliao.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.ralmeza.common.tools.update.AppVersion;
import com.ralmeza.common.tools.update.VersionCheckManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * On resume the version check; a newer version on the server shows the update dialog,
 * "update now" downloads with a progress dialog and ends in the failed path (no valid APK).
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateCheckerTest {
    private final List<AppVersion> checked = new ArrayList<>();
    // The manager holds its listener weakly: the field keeps it.
    private final VersionCheckManager.VersionCheckListener listener = checked::add;

    @Test
    public void newerVersionShowsTheUpdateDialogAndUpdateNowEndsInTheFailedDownload() {
        ActivityController<WuliaoMainActivity> main = AppTestSupport.startApp();
        BackendServer backend = AppTestSupport.backend();
        // The start asked with the same versionCode (1): nothing shows.
        AppTestSupport.waitUntil("the start's version check", () -> backend.requests().contains("/api/wuliao/common/aver"));
        AppTestSupport.settle();
        assertNull(ShadowDialog.getLatestDialog());

        backend.setVersionCode(2);
        main.pause().resume();
        AppTestSupport.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        SweetAlertDialog update = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("版本更新", update.getTitleText());
        assertEquals(backend.data().getJSONObject("version").getString("desc"), update.getContentText());

        // A user reads the dialog first; meanwhile the automatic download gives up on mobile.
        AppTestSupport.settle();
        update.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, progress.getAlerType());
        assertEquals("版本更新 (1.0)", progress.getTitleText());
        assertTrue(progress.isShowing());
        AppTestSupport.waitUntil("the failed download", () -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertTrue(backend.requests().contains("/media/wuliao-latest.apk"));
    }

    @Test
    public void aFailingVersionCheckIsAskedOnce() {
        VersionCheckManager manager = VersionCheckManager.getInstance();
        manager.setListener(listener);
        assertEquals(1, AppTestSupport.askFailingBackend(500, "", () -> manager.requestVersion(this)));
        assertEquals(1, AppTestSupport.askFailingBackend(200, "oops", () -> manager.requestVersion(this)));
        assertTrue(checked.isEmpty());
    }
}

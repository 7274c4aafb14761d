/*
 * Starts the app with the Tencent and QQAvatar stubs reset, then calls QqAgent.setQqAvatar twice
 * with paths under the cache directory. The first call, made with no session, sends a login with
 * scope "all" and sets no avatar until the login completes; a success toast follows. The second
 * call sets its avatar at once, so only one login is recorded in total. The files are never
 * created; only their paths are turned into Uris.
 */
package com.ralmeza.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.brirenix.wuliao.AppTestSupport;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.tencent.connect.avatar.QQAvatar;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** QqAgent.setQqAvatar: without a session it logs in first, and the login goes on to set the avatar. */
@RunWith(RobolectricTestRunner.class)
public class QqAgentTest {
    /**
     * Assigned inside the test, so tearDown depends on the test having started the app.
     */
    private ActivityController<WuliaoMainActivity> app;

    @Before
    public void setUp() {
        Tencent.reset();
        QQAvatar.reset();
    }

    @After
    public void tearDown() {
        app.pause().stop().destroy();
    }

    @Test
    public void setQqAvatarLogsInFirstThenSetsTheAvatar() {
        app = AppTestSupport.startApp();
        WuliaoMainActivity main = app.get();
        File first = new File(main.getCacheDir(), "first.png");
        File second = new File(main.getCacheDir(), "second.png");

        QqAgent.getInstance().setQqAvatar(main, first.getPath());
        assertEquals("login", Tencent.getSent().get(0).method);
        assertEquals("all", Tencent.getSent().get(0).params.getString("scope"));
        // Right after the call nothing is set yet: the avatar waits on the login's answer.
        assertTrue(QQAvatar.getAvatars().isEmpty());
        AppTestSupport.waitUntil("the avatar", () -> !QQAvatar.getAvatars().isEmpty());
        assertEquals(Arrays.asList(Uri.fromFile(first)), QQAvatar.getAvatars());
        AppTestSupport.waitUntil("the success toast", () -> "QQ头像设置成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Logged in now: the avatar is set without another login.
        QqAgent.getInstance().setQqAvatar(main, second.getPath());
        // Each call appends its Uri, so the first file stays ahead of the second.
        assertEquals(Arrays.asList(Uri.fromFile(first), Uri.fromFile(second)), QQAvatar.getAvatars());
        assertEquals(1, Tencent.getSent().stream().filter(s -> s.method.equals("login")).count());
    }
}

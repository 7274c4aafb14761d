// Stand-in for the Tencent QQ SDK's com.tencent.connect.avatar.QQAvatar (not served by any
// registry). Written from its caller QqAgent.setQqAvatar: it logs and keeps the image URIs it is
// asked to set (getAvatars(), for tests) and answers the listener on the main thread with {"ret":0}.
package com.tencent.connect.avatar;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class QQAvatar {
    private static final List<Uri> avatars = new ArrayList<>();
    private final QQToken token;

    public QQAvatar(QQToken token) {
        this.token = token;
    }

    public void setAvatar(Activity activity, Uri imageUri, IUiListener listener, int exitAnim) {
        Log.d("QQAvatar", "setAvatar() uri=" + imageUri + " openid=" + token.getOpenId());
        synchronized (QQAvatar.class) {
            avatars.add(imageUri);
        }
        Tencent.answer(listener, Tencent.okAnswer());
    }

    /** For tests: the image URIs set as avatar, in order. */
    public static synchronized List<Uri> getAvatars() {
        return new ArrayList<>(avatars);
    }

    public static synchronized void reset() {
        avatars.clear();
    }
}

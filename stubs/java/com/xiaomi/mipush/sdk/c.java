// Stand-in for the Xiaomi push SDK's client (MiPushClient, shrunk name `c`, not served by any
// registry). g(Context) is the registration id XiaomiMessageReceiver and RegIdClickListener read.
// registerPush starts registration (the app calls it at start) and delivers a "register" command
// result with code 0 and the id to the receiver; notifyClicked lets a test deliver a
// notification click. Both go out as a PushMessageReceiver.ACTION broadcast and are logged.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.UUID;

public class c {
    private static final String TAG = "MiPushClient";
    private static String regId;

    /** The registration id, null until registerPush has run. */
    public static synchronized String g(Context context) {
        return regId;
    }

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = "standin-regid-" + UUID.randomUUID();
        }
        Log.d(TAG, "registerPush() package=" + context.getPackageName() + " regId=" + regId);
        PushMessageReceiver.deliver(context, PushMessageReceiver.KIND_COMMAND,
                new d("register", Collections.singletonList(regId), 0L));
    }

    /** For tests: delivers a clicked notification whose content (payload) is the given text. */
    public static void notifyClicked(Context context, String content) {
        Log.d(TAG, "notifyClicked() content=" + content);
        PushMessageReceiver.deliver(context, PushMessageReceiver.KIND_CLICKED, new e("", content));
    }
}

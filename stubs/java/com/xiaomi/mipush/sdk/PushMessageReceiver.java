// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (not served by any
// registry): a BroadcastReceiver base. The stand-in client `c` sends its results as broadcasts with
// ACTION to the app's own package (the manifest declares the subclass for that action); onReceive
// hands them to the callbacks XiaomiMessageReceiver overrides, named as it calls them.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.sdk.MESSAGE";
    private static final String EXTRA_KIND = "kind";
    private static final String EXTRA_MESSAGE = "message";
    static final String KIND_COMMAND = "command";
    static final String KIND_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        Log.d("PushMessageReceiver", "onReceive() kind=" + kind);
        if (KIND_COMMAND.equals(kind)) {
            d command = (d) message;
            if ("register".equals(command.a())) {
                b(context, command);
            }
            a(context, command);
        } else if (KIND_CLICKED.equals(kind)) {
            b(context, (e) message);
        }
    }

    static void deliver(Context context, String kind, Serializable message) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /** A pass-through message arrived. */
    public void a(Context context, e message) {
    }

    /** A notification was clicked. */
    public void b(Context context, e message) {
    }

    /** A notification arrived. */
    public void c(Context context, e message) {
    }

    /** A command finished. */
    public void a(Context context, d message) {
    }

    /** A registration finished. */
    public void b(Context context, d message) {
    }
}

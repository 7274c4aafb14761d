package com.ralmeza.common.logger;

import android.util.Log;

public class MyLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs the message, then one line for each stack frame.
     */
    public static void log(String tag, String msg, StackTraceElement[] stackTrace) {
        Log.d(tag, msg);
        if (stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                Log.d(tag, "    at " + element);
            }
        }
    }
}

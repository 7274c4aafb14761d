// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the served 6.0.1 lacks
// updateOnlineConfig). Written from its callers (EventStats, WuliaoMainActivity, StartMainRunnable):
// it logs and records the events and pages it is given, for tests to read.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> events = new ArrayList<>();
    private static final List<String> pages = new ArrayList<>();
    private static int onlineConfigUpdates;

    public static void onEvent(Context context, String eventId) {
        record(events, eventId);
    }

    /** Recorded as "eventId:key=value", several pairs in key order joined by ','. */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        StringBuilder entry = new StringBuilder(eventId).append(':');
        String sep = "";
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            entry.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = ",";
        }
        record(events, entry.toString());
    }

    public static void onPageStart(String pageName) {
        record(pages, "start:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record(pages, "end:" + pageName);
    }

    public static synchronized void updateOnlineConfig(Context context) {
        onlineConfigUpdates++;
        Log.d(TAG, "updateOnlineConfig()");
    }

    private static synchronized void record(List<String> list, String entry) {
        list.add(entry);
        Log.d(TAG, entry);
    }

    /** For tests: the events in the order received, "eventId" or "eventId:key=value". */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** For tests: "start:Page" and "end:Page" in the order received. */
    public static synchronized List<String> getPages() {
        return new ArrayList<>(pages);
    }

    public static synchronized int getOnlineConfigUpdates() {
        return onlineConfigUpdates;
    }

    /** For tests: forgets everything recorded. */
    public static synchronized void reset() {
        events.clear();
        pages.clear();
        onlineConfigUpdates = 0;
    }
}

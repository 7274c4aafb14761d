/*
 * Sends analytics events through MobclickAgent, either by id alone or with a one-entry string map
 * holding a "type" value or a "__ct__" count.
 */
package com.ralmeza.common.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventStats {

    public static void trackEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    public static void trackEventWithType(Context context, String id, String type) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        MobclickAgent.onEvent(context, id, param);
    }

    public static void trackEventWithCount(Context context,String eventId, long count) {
        Map<String, String> param = new HashMap<>();
        // The map holds only strings, so the long is turned into its decimal text, e.g. 42 becomes
        // "42".
        param.put("__ct__", count + "");
        MobclickAgent.onEvent(context, eventId, param);


    }
}

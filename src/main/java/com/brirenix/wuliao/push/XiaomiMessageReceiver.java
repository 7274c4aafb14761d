/*
 * Handles callbacks from the Xiaomi push SDK. Two callbacks only log, and the arrival callback
 * also counts the message in analytics. A click on a message whose payload carries item data
 * counts the click and opens WuliaoMainActivity with itemId and itemType extras, which
 * handleIntent there reads. One command result posts a BusEventUploadDeviceToken on the default
 * EventBus.
 */
package com.brirenix.wuliao.push;

import android.content.Context;
import android.content.Intent;

import com.brirenix.wuliao.app.MyApplication;
import com.brirenix.wuliao.bus.event.BusEventUploadDeviceToken;
import com.brirenix.wuliao.ui.activity.WuliaoMainActivity;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.analytics.EventStats;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.c;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.e;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiMessageReceiver extends PushMessageReceiver{
	private static String TAG = "XiaomiMessageReceiver";

    @Override
    public void a(Context context, e message) {
    	MyLog.log(TAG, "onReceivePassThroughMessage() entered, message : .title=" + message.g());
    }

    @Override
    public void c(Context context, e message) {
    	MyLog.log(TAG, "onNotificationMessageArrived() entered, message : .title=" + message.g());
    	EventStats.trackEvent(context, "receive_push_count");

    }

    @Override
    public void b(Context context, e message) {
    	MyLog.log(TAG, "onNotificationMessageClicked() entered, message : .title=" + message.g());
    	EventStats.trackEvent(context, "click_push_count");
    	// message.c() must parse as a JSON object with numeric action, itemId and itemType. A
    	// missing or non-numeric field throws JSONException before startActivity, so nothing opens
    	// and click_wuliao_push_count is not tracked.
    	try {
    		
    		JSONObject jsonObj = new JSONObject(message.c());
    		int action = jsonObj.getInt("action");
    		Intent intent = new Intent(context, WuliaoMainActivity.class);
		    // startActivity from a context that is not an Activity requires this flag.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    // WuliaoMainActivity.handleIntent reads only itemId and itemType. The action extra is
		    // carried but not used there.
		    intent.putExtra("action", action);
		    
		    int itemId = jsonObj.getInt("itemId");
		    int itemType = jsonObj.getInt("itemType");
		    intent.putExtra("itemId", itemId);
		    intent.putExtra("itemType", itemType);
		        
		    EventStats.trackEvent(context, "click_wuliao_push_count");
		    context.startActivity(intent);
        
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
    public void a(Context context, d message) {
    	MyLog.log(TAG, "onCommandResult() entered, message : .command=" + message.a());
        String command = message.a();
        List<String> arguments = message.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the "register" command with message.c() equal to 0 posts the event. Any other
        // command or value is just logged.
        if ("register".equals(command)) {
            if (message.c() == 0L) {
            	MyLog.log(TAG, "onCommandResult() : Mi regId=" + c.g(MyApplication.getInstance().getApplicationContext()));
            	// This method posts only result 1.
            	EventBus.getDefault().post(new BusEventUploadDeviceToken(1));
            }
        }
    }

    @Override
    public void b(Context context, d message) {
    	MyLog.log(TAG, "onReceiveRegisterResult() entered, message : .title=" + message.a());
    }
}

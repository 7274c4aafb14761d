// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK (not served by any
// registry). Written from its caller WeiboAgent: the IWeiboShareAPI it creates logs its calls and
// keeps every request sent (getSentRequests(), for tests). Weibo sends nothing back that the code awaits.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    private static final String TAG = "WeiboShareSDK";
    private static final List<SendMultiMessageToWeiboRequest> sentRequests = new ArrayList<>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        Log.d(TAG, "createWeiboAPI()");
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.d(TAG, "registerApp()");
                return true;
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                WeiboMultiMessage msg = request.multiMessage;
                Log.d(TAG, "sendRequest() transaction=" + request.transaction
                        + " text=" + (msg.textObject == null ? null : msg.textObject.text)
                        + " image=" + (msg.imageObject != null));
                synchronized (WeiboShareSDK.class) {
                    sentRequests.add(request);
                }
                return true;
            }
        };
    }

    /** For tests: every request sent, in order. */
    public static synchronized List<SendMultiMessageToWeiboRequest> getSentRequests() {
        return new ArrayList<>(sentRequests);
    }

    public static synchronized void reset() {
        sentRequests.clear();
    }
}

/*
 * Classifies the current connection as an int code and derives availability from it. The code is 0
 * when there is no ConnectivityManager, 1 when no active network exists or it is not CONNECTED,
 * and 2 for Wi-Fi, 3 for mobile or 4 for any other type. isNetworkAvailable is true for 2, 3 and
 * 4.
 */
package com.ralmeza.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralmeza.common.config.AppConfig;

public class NetworkUtils {
    public static int getNetworkType() {
        int netType;
        // The context comes from AppConfig, which must be set up before either method is called.
        ConnectivityManager manager = (ConnectivityManager) AppConfig.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return 1;
        }

        if (info.getState() != NetworkInfo.State.CONNECTED) {
            return 1;
        }

        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            netType = 2; // 网络类型为WIFI
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            netType = 3; // 网络类型为移动网络
        } else {
            netType = 4;
        }
        return netType;
    }
    public static boolean isNetworkAvailable(){
        int type = getNetworkType();
        return type != 0 && type != 1;
    }
}

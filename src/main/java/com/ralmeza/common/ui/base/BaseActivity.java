package com.ralmeza.common.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class BaseActivity extends Activity {

    /**
     * Lays the window out under a translucent status bar and pads the given top view by the
     * status bar's height, so its content stays below the bar.
     */
    protected void setImmerseLayout(View view) {
        setImmerseLayout(this, view);
    }

    /**
     * Shared with activities that do not extend BaseActivity. Does nothing below Android 4.4.
     */
    public static void setImmerseLayout(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = 0;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /** Opens the given screen in place of this one, so Back from it does not return here. */
    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }
}

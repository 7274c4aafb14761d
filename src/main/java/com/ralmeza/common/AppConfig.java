/*
 * Chooses app-specific strings, drawable ids, server paths and a storage location according to one
 * mode flag. The flag is whether the singleton in com.ralmeza.common.config.AppConfig has been
 * initialized. Each getter reads it on every call, so results follow that state at call time
 * rather than when this class loads.
 */
package com.ralmeza.common;

import android.os.Environment;

import java.io.File;

public class AppConfig {

    public static boolean isWuliaoMode() {
        return com.ralmeza.common.config.AppConfig.getInstance().isInitialized();
    }

    /**
     * Resolves the id through the context held by the config singleton, so that singleton must
     * have a context when this runs.
     */
    private static String getStringRes(int resId) {
        return com.ralmeza.common.config.AppConfig.getInstance().getContext().getString(resId);
    }

    public static String getAppTitle() {
        if (isWuliaoMode()) {
            return getStringRes(ResourceIds.StringIds.wuliao);
        } else {
            return getStringRes(ResourceIds.StringIds.head_portrait);
        }
    }

    public static String getShareApiPath() {
        if (isWuliaoMode()) {
            return "/api/wuliao/getShareUrl";
        } else {
            return "/api/wuliao/getShareUrl";
        }
    }

    public static String getLogoUrl() {
        if (isWuliaoMode()) {
            return "http://static.sharepics.example/img/wuliao/logo.png";
        } else {
            return "http://static.sharepics.example/img/touxiang/logo.png";
        }
    }

    public static String getAverApiPath() {
        if (isWuliaoMode()) {
            return "/api/wuliao/common/aver";
        } else {
            return "/api/common/aver";
        }
    }

    /**
     * Returns an id from ResourceIds rather than a loaded image; callers resolve it themselves.
     */
    public static int getDefaultShareIcon() {
        if (isWuliaoMode()) {
            return ResourceIds.DrawableIds.default_share_icon2;
        } else {
            return ResourceIds.DrawableIds.default_share_icon;
        }
    }

    public static int getNiceCommentIcon() {
        if (isWuliaoMode()) {
            return ResourceIds.DrawableIds.nice_comment2;
        } else {
            return ResourceIds.DrawableIds.nice_comment;
        }
    }

    /**
     * Example: with external storage at /storage/emulated/0 in wuliao mode this yields
     * /storage/emulated/0/wuliao/version; otherwise the middle segment is headPortrait.
     */
    public static String getVersionDirPath() {
        return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator)
            .append(isWuliaoMode() ? "wuliao" : "headPortrait").append(File.separator).append("version").toString();
    }
}

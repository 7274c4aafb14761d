package com.ralmeza.common.tools.update;

/**
 * The answer of the version check, filled by fastjson. rescode 0 means a valid answer.
 */
public class AppVersion {
    public int rescode;
    public int versionCode;
    /**
     * Version name, shown in the download dialog and part of the APK's file name.
     */
    public String currentVersion;
    public String downloadUrl;
    public boolean force;
    public String desc;

    public AppVersion() {
    }
}

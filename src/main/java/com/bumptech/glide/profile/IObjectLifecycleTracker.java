/*
 * Pluggable contract for recording objects per run id, dumping results, and reporting app screen
 * and memory figures.
 */
package com.bumptech.glide.profile;

public interface IObjectLifecycleTracker {
    public void trackIt(String runId,Object o);
    public void dump();
    public int getAppAvailableMemBytes();
    public int getAppScreenHeight();
    public int getAppScreenWidth();
    public int getAppHeapLimitMB();
}

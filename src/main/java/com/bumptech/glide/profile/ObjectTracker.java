/*
 * Static front for one IObjectLifecycleTracker held in shared state. Until
 * setIObjectLifecycleTrackerImpl installs one, trackIt and dump do nothing and every getter
 * returns 0.
 */
package com.bumptech.glide.profile;

public class ObjectTracker {
    /**
     * Replaced on each setter call; passing null turns tracking off again.
     */
    private static IObjectLifecycleTracker sIMPL=null;

    public static void setIObjectLifecycleTrackerImpl(IObjectLifecycleTracker impl){
        sIMPL=impl;
    }


    public static void trackIt(String runId,Object o){
        if(sIMPL!=null)sIMPL.trackIt(runId,o);
    }

    public static void dump(){
        if(sIMPL!=null)sIMPL.dump();
    }

    public static int getAppScreenWidth()
    {
        // Returns 0 while no implementation is installed.
        return sIMPL!=null?sIMPL.getAppScreenWidth():0;
    }

    public static int getAppScreenHeight()
    {
        return sIMPL!=null?sIMPL.getAppScreenHeight():0;
    }

    public static int getAppHeapLimitMB()
    {
        return sIMPL!=null?sIMPL.getAppHeapLimitMB():0;
    }

    public static int getAppAvailableMemBytes()
    {
        return sIMPL!=null? sIMPL.getAppAvailableMemBytes():0;
    }
}

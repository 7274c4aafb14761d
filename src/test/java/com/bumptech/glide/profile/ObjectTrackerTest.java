/*
 * Installs an anonymous IObjectLifecycleTracker that records trackIt run ids and dump calls. It
 * then calls the tracker held by AppConfig and checks what reaches the recorder. After the
 * implementation is removed, a further trackError must add nothing. Teardown clears the static
 * implementation so the recorder cannot leak into other tests.
 */
package com.bumptech.glide.profile;

import static org.junit.Assert.assertEquals;

import com.ralmeza.common.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The config's tracker hands trackBitmap and trackError on to the installed tracker's
 * trackIt and dump, and to none once it is removed.
 */
public class ObjectTrackerTest {

    @After
    public void tearDown() {
        ObjectTracker.setIObjectLifecycleTrackerImpl(null);
    }

    @Test
    public void configTrackerHandsOnToTheInstalledTracker() {
        List<String> seen = new ArrayList<>();
        ObjectTracker.setIObjectLifecycleTrackerImpl(new IObjectLifecycleTracker() {
            // Only trackIt and dump record anything; the size getters return 0 because the test
            // never reads them.
            public void trackIt(String runId, Object o) { seen.add(runId); }
            public void dump() { seen.add("dump"); }
            public int getAppAvailableMemBytes() { return 0; }
            public int getAppScreenHeight() { return 0; }
            public int getAppScreenWidth() { return 0; }
            public int getAppHeapLimitMB() { return 0; }
        });
        // "createBitmap" is passed through as trackIt's run id, here with a null object.
        AppConfig.getInstance().getTracker().trackBitmap("createBitmap", null);
        AppConfig.getInstance().getTracker().trackError();
        assertEquals(Arrays.asList("createBitmap", "dump"), seen);

        ObjectTracker.setIObjectLifecycleTrackerImpl(null);
        AppConfig.getInstance().getTracker().trackError();
        // Still 2 entries, so trackError with no installed tracker reached no recorder.
        assertEquals(2, seen.size());
    }
}

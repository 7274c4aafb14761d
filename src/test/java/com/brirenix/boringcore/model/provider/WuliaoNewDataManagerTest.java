/*
 * Checks that checkNewData turns a preference key into a getNewRemind request carrying the time
 * saved under that key and a numeric type. The answer goes to the registered listener, keyed by
 * the position passed in. answers maps each position to its hasNew flag, so a test waits on its
 * size.
 */
package com.brirenix.boringcore.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirenix.boringcore.cache.WuliaoPreferences;
import com.brirenix.wuliao.AppTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** checkNewData: the preference key decides the type asked for, with the time stored under it. */
@RunWith(RobolectricTestRunner.class)
public class WuliaoNewDataManagerTest {
    private final Map<Integer, Boolean> answers = new HashMap<Integer, Boolean>();
    // The manager holds its listener weakly: the field keeps it.
    private final WuliaoNewDataManager.WuliaoNewDataListener listener = (hasNew, position) -> answers.put(position, hasNew);

    @Test
    public void eachKeyAsksForItsTypeAndUnknownKeysForVideos() {
        BackendServer backend = AppTestSupport.backend();
        WuliaoNewDataManager manager = WuliaoNewDataManager.getInstance();
        manager.setListener(listener);
        // Between the newest joke (also the newest hot item) and the newest picture.
        long maxTime = 1717240000000L;
        // Index i pairs each key with the type it must ask for and the expected answer: hot gives
        // 0, joke 1, picture 2, video 3, and the unrecognized key also gives 3.
        String[] keys = {"hot_item_max_time", "joke_item_max_time", "picture_item_max_time", "video_item_max_time", "other_key"};
        int[] types = {0, 1, 2, 3, 3};
        // Only hot and joke have items newer than maxTime on the backend, so only they report new
        // data.
        boolean[] hasNew = {true, true, false, false, false};
        for (int i = 0; i < keys.length; i++) {
            WuliaoPreferences.getInstance().save(keys[i], maxTime);
            // Each key is saved just before its check, so every request carries the same maxTime.
            manager.checkNewData(keys[i], i, this);
        }
        // Answers arrive asynchronously; each lands under its own position, so five entries means
        // every check answered.
        AppTestSupport.waitUntil("five answers", () -> answers.size() == keys.length);
        for (int i = 0; i < keys.length; i++) {
            assertTrue(keys[i], backend.requests().contains("/api/wuliao/getNewRemind?maxTime=" + maxTime + "&type=" + types[i]));
            assertEquals(keys[i], hasNew[i], answers.get(i));
        }
    }

    @Test
    public void aFailingBackendIsAskedOnce() {
        WuliaoNewDataManager manager = WuliaoNewDataManager.getInstance();
        manager.setListener(listener);
        // Each failing check reaches the backend once, and the listener hears nothing on failure,
        // so answers stays empty.
        assertEquals(1, AppTestSupport.askFailingBackend(500, "", () -> manager.checkNewData("joke_item_max_time", 0, this)));
        assertEquals(1, AppTestSupport.askFailingBackend(200, "oops", () -> manager.checkNewData("joke_item_max_time", 1, this)));
        assertTrue(answers.isEmpty());
    }
}

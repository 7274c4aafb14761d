/*
 * Exercises JokeDataManager against the backend. getJokeSource hands out one cached source per
 * joke_type, and a source pages from its cache before it fetches older items. A comment refresh is
 * repeated, and failing backends are driven. Every request passes the shared callback, which
 * appends the delivered list to results. answer() waits until that list is non-empty and takes its
 * oldest entry, so pages and answers pair up in request order. The manager is a singleton, so the
 * sources it hands out are reused within a test.
 */
package com.brirenix.boringcore.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.wuliao.AppTestSupport;
import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.request.RequestState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The feed cache and paging of JokeDataManager's sources. */
@RunWith(RobolectricTestRunner.class)
public class JokeDataManagerTest {
    /**
     * Lists delivered to the callback, in arrival order; answer() always consumes from the front.
     */
    private final List<List<?>> results = new ArrayList<List<?>>();
    // The sources hold caller and callback weakly: fields keep them.
    private final Object caller = new Object();
    private final JokesCallback callback = (items, params) -> results.add(items);
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
    }

    @Test
    public void oneSourcePerTypeServesPagesFromItsCacheAndFetchesOlderItemsPastIt() {
        JokeDataManager manager = JokeDataManager.getInstance();
        // The cast exposes cachedItems, isEnded and getState, which the checks below read
        // directly.
        JokeDataManager.JokeSourceIMPL jokes = (JokeDataManager.JokeSourceIMPL) manager.getJokeSource(type("joke"));
        // The same joke_type yields the same instance, another type a different one, and an
        // unrecognized type null.
        assertSame(jokes, manager.getJokeSource(type("joke")));
        assertNotSame(jokes, manager.getJokeSource(type("video")));
        assertNull(manager.getJokeSource(type("unknown")));
        // The next call is accepted only while the source is idle, so the test waits for IDLE
        // before asking.
        AppTestSupport.waitUntil("the joke source idle", () -> jokes.getState() == RequestState.IDLE);

        // Offset -1 clears the cache and fetches the newest page; one request at a time.
        assertTrue(jokes.requestJokes(-1, 4, caller, callback, new Bundle()));
        // This is issued before answer() drains the first request, so the first fetch is still
        // running and this call is refused without adding a result.
        assertFalse(jokes.requestJokes(0, 4, caller, callback, new Bundle()));
        assertEquals(Arrays.asList(101, 102, 103, 104), ids(answer()));
        // The newest page brought ten items although four were asked for; the other six stay
        // cached for the following pages.
        assertEquals(10, jokes.cachedItems.size());
        // Backend request count before the next page, to show that page is served without a fetch.
        int asked = backend.requests().size();

        assertEquals(Arrays.asList(105, 106, 107, 108), ids(request(jokes, 4, 4)));
        assertEquals(asked, backend.requests().size()); // from the cache

        // Offset 8 with count 4 runs past the ten cached items (101 to 110), so the source fetches
        // older items using the createTime of item 110, the last cached one, as the time
        // parameter.
        assertEquals(Arrays.asList(109, 110, 111, 112), ids(request(jokes, 8, 4)));
        assertTrue(backend.requests().contains("/api/wuliao/getJoke?time=" + backend.item(110).getLongValue("createTime")));

        // Offset 12 finds neither cached nor older items: the answer is an empty page and the
        // source marks itself ended.
        assertEquals(0, request(jokes, 12, 4).size());
        assertTrue(jokes.isEnded);

        // Recommended videos: the hot videos, newest first.
        JokeDataManager.JokeSourceIMPL recommend = (JokeDataManager.JokeSourceIMPL) manager.getJokeSource(type("recommend"));
        AppTestSupport.waitUntil("the recommend source idle", () -> recommend.getState() == RequestState.IDLE);
        assertEquals(Arrays.asList(301, 302, 304), ids(request(recommend, -1, 3)));
        assertTrue(backend.requests().contains("/api/wuliao/getRecVideos"));
    }

    @Test
    public void commentRefreshAsksForTheFirstPageAgainWithItsNiceComments() {
        // Item 101 has two nice comments and two comments: a refresh before any page was fetched,
        // then one after.
        for (int round = 0; round < 2; round++) {
            Bundle data = new Bundle();
            // The manager fills the passed Bundle with niceCommentsSize, which is read below; a
            // true return in the second round shows the first refresh left the request free to run
            // again.
            assertTrue(JokeDataManager.getInstance().requestComments(101, 1, -1, 10, caller, callback, data));
            // The nice comments and the plain comments arrive together in one list of four.
            assertEquals(4, answer().size());
            assertEquals(2, data.getInt("niceCommentsSize"));
        }
    }

    @Test
    public void aFailingBackendIsAskedOnceAndTheCallerAnsweredFromTheCache() {
        JokeDataManager manager = JokeDataManager.getInstance();
        // A source takes the backend address when it is made: these two are made at the failing one.
        JokeDataManager.JokeSourceIMPL[] sources = new JokeDataManager.JokeSourceIMPL[2];
        // askFailingBackend returns how many requests the failing backend received, so 1 means no
        // retry. A 500 with an empty body is used here and a 200 with the body "oops" below.
        assertEquals(1, AppTestSupport.askFailingBackend(500, "", () -> {
            sources[0] = (JokeDataManager.JokeSourceIMPL) manager.getJokeSource(type("hot"));
            assertTrue(sources[0].requestJokes(-1, 4, caller, callback, new Bundle()));
        }));
        // A failed fetch still answers the caller, with an empty list, because offset -1 cleared
        // the cache.
        assertEquals(0, answer().size());
        assertEquals(1, AppTestSupport.askFailingBackend(200, "oops", () -> {
            sources[1] = (JokeDataManager.JokeSourceIMPL) manager.getJokeSource(type("image"));
            assertTrue(sources[1].requestJokes(-1, 4, caller, callback, new Bundle()));
        }));
        assertEquals(0, answer().size());
        // Both sources are back to IDLE after failing, so they would accept a new request.
        assertEquals(RequestState.IDLE, sources[0].getState());
        assertEquals(RequestState.IDLE, sources[1].getState());

        // Comments of item 201: the lock is free again after each failure.
        assertEquals(1, AppTestSupport.askFailingBackend(500, "", () ->
                assertTrue(manager.requestComments(201, 2, 0, 10, caller, callback, new Bundle()))));
        assertEquals(1, AppTestSupport.askFailingBackend(200, "oops", () ->
                assertTrue(manager.requestComments(201, 2, 0, 10, caller, callback, new Bundle()))));
        // Failed comment requests, unlike the joke sources above, deliver nothing to the callback.
        assertTrue(results.isEmpty());
    }

    /**
     * The only parameter getJokeSource reads in these tests to choose a source.
     */
    private static Bundle type(String type) {
        Bundle params = new Bundle();
        params.putString("joke_type", type);
        return params;
    }

    /**
     * Asserts the request was accepted, then waits for its answer.
     */
    private List<?> request(JokeDataManager.JokeSourceIMPL source, int offset, int num) {
        assertTrue(source.requestJokes(offset, num, caller, callback, new Bundle()));
        return answer();
    }

    private List<?> answer() {
        // Polls until the callback has delivered, then pops the oldest delivered list.
        AppTestSupport.waitUntil("the answer", () -> !results.isEmpty());
        return results.remove(0);
    }

    private static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object item : items) {
            ids.add(((WuliaoItem) item).getId());
        }
        return ids;
    }

}

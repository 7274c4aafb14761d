package com.ralmeza.common.request;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralmeza.common.config.AppConfig;

/**
 * Base of the data managers. All of them share one Volley request queue, made on first use from
 * the configured application context.
 */
public class VolleyRequester {

    private static RequestQueue requestQueue = null;

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppConfig.getInstance().getContext());
        }
        return requestQueue;
    }

    /**
     * Returns the source createJokes gives for these parameters.
     */
    public JokeRequester getJokeSource(Bundle bundle) {
        return createJokes(bundle);
    }

    /**
     * Subclasses that serve item lists return their source here; the base has none.
     */
    protected JokeRequester createJokes(Bundle bundle) {
        return null;
    }

    public void addRequest(Request<?> request) {
        getRequestQueue().add(request);
    }

    /**
     * Cancels the queued and running requests tagged with tag.
     */
    public void cancelRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}

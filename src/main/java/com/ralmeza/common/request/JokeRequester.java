package com.ralmeza.common.request;

import android.os.Bundle;

/**
 * A source of items, asked for num items from offset. The answer comes through the callback;
 * false means the request was not taken.
 */
public interface JokeRequester {
    boolean requestJokes(int offset, int num, Object caller, JokesCallback callback, Bundle bundle);
}

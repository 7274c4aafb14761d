package com.ralmeza.common.request;

import android.os.Bundle;

import java.util.List;

/**
 * Receives a requested list together with the bundle the request was made with.
 */
public interface JokesCallback {
    void onResult(List<?> result, Bundle data);
}

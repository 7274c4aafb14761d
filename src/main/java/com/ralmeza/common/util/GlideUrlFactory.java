/*
 * Wraps a URL string in a GlideUrl whose headers carry no Accept-Encoding value, because setting a
 * header to null in LazyHeaders clears it.
 */
package com.ralmeza.common.util;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class GlideUrlFactory {
    public static GlideUrl fromUrl(String url) {
        return new GlideUrl(url, new LazyHeaders.Builder()
                .setHeader("Accept-Encoding", (String) null)
                .build());
    }
}

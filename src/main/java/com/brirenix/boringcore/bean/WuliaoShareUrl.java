package com.brirenix.boringcore.bean;

import java.io.Serializable;

/**
 * Answer of the share-url request. Filled by fastjson.
 */
public class WuliaoShareUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

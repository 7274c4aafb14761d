/*
 * Serializable bean for one video in WuliaoItem's videos list; the QQ and Qzone shares use only
 * the first video's thumbUrl, never url or length.
 */
package com.brirenix.boringcore.bean;

import java.io.Serializable;

/**
 * One video of an item; length is in seconds. Filled by fastjson.
 */
public class WuliaoItemVideo implements Serializable {
    private String url;
    private String thumbUrl;
    private int length;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}

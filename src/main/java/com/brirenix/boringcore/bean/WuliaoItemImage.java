/*
 * Serializable bean for one image in WuliaoItem's images list; the share callbacks read only its
 * url, which the Qzone share collects for every image.
 */
package com.brirenix.boringcore.bean;

import java.io.Serializable;

/**
 * One image of an item. Filled by fastjson.
 */
public class WuliaoItemImage implements Serializable {
    private String url;
    /**
     * Width and height are stored unchecked and stay 0 when never set.
     */
    private int width;
    private int height;
    private boolean gif;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }
}

/*
 * Serializable bean for one comment in WuliaoItem's niceComments list: four fields with plain
 * getters and setters and no checks.
 */
package com.brirenix.boringcore.bean;

import java.io.Serializable;

/**
 * One comment on an item. Filled by fastjson.
 */
public class WuliaoItemComment implements Serializable {
    private String userName;
    private String avatar;
    private String content;
    /**
     * Stored as given; nothing here checks its range, and it stays 0 when never set.
     */
    private int praise;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }
}

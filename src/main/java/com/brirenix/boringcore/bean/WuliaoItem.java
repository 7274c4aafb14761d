/*
 * Plain serializable holder for one feed item: scalar fields plus lists of images, videos and
 * highlighted comments, each with a getter and setter and no logic of its own.
 */
package com.brirenix.boringcore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One feed item as the backend sends it: a joke (type 1), a picture (type 2) or a video (type 3). Filled by fastjson.
 */
public class WuliaoItem implements Serializable {
    private int id;
    private int type;
    /**
     * The share callbacks call equals("") on this, so it must not be null when an item is shared
     * there; an empty string makes them fall back to WuliaoShareUtil.shareTextFor.
     */
    private String content;
    private long createTime;
    private int hotDegree;
    private int praise;
    private int comment;
    /**
     * For a type 2 item the QQ share reads get(0) and the Qzone share sends every URL in order, so
     * the list needs at least one entry.
     */
    private List<WuliaoItemImage> images;
    /**
     * For a type 3 item the QQ and Qzone shares read the thumbnail of get(0), so the list needs at
     * least one entry.
     */
    private List<WuliaoItemVideo> videos;
    private List<WuliaoItemComment> niceComments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(int hotDegree) {
        this.hotDegree = hotDegree;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public List<WuliaoItemImage> getImages() {
        return images;
    }

    public void setImages(List<WuliaoItemImage> images) {
        this.images = images;
    }

    public List<WuliaoItemVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<WuliaoItemVideo> videos) {
        this.videos = videos;
    }

    public List<WuliaoItemComment> getNiceComments() {
        return niceComments;
    }

    public void setNiceComments(List<WuliaoItemComment> niceComments) {
        this.niceComments = niceComments;
    }
}

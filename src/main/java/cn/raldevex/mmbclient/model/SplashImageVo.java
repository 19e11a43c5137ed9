/*
 * Serializable splash screen entry: a type and id, an image URL, the link it opens, and begin and
 * end bounds. Fields are private and are accessed only through getters and setters. No method here
 * compares the bounds with the current time or checks that begin comes before end; that decision
 * rests with the code that reads them.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 启动的闪屏页面
 * 
 */
public class SplashImageVo implements Serializable {
    private int type;
    private int id;
    private String imageUrl;
    /**
     * Begin and end are kept as raw long values. Their unit is whatever the code filling this
     * object supplies.
     */
    private long beginTime;
    private long endTime;
    private String linkUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String toString() {
        return "SplashImageVo [type=" + type + ", id=" + id
                + ", realPos=, imageUrl=" + imageUrl + ", beginTime="
                + beginTime + ", linkUrl=" + linkUrl + ", endTime="
                + endTime + "]";
    }

}

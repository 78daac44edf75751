/*
 * Holds one advertisement's description as plain mutable fields: click and ext links, image, video
 * and native URLs, type, display time and a validity window. Each getter returns the field its
 * matching setter wrote, with no conversion or checks, so values read back exactly as given,
 * including null.
 */
package com.tortemex.android.model;

public class AdInfo implements Cloneable {

    private String linkUrl;// 点击跳转Url地址
    private String imgUrl;// 图片的地址
    private String adType;// 广告类型
    private String extLinkUrl;// Ext地址
    /**
     * Reads as 0 until set, and no range is enforced, so a negative value passes through
     * setShowTime unchanged.
     */
    private int showTime;
    private String videoUrl; // 视频播放地址
    private String nativeUrl; // 原生广告需要出现字段
    /**
     * Both bounds are raw longs with no ordering check, so a start later than the end is stored as
     * given; each defaults to 0.
     */
    private long validStartData; // 开始时间
    private long validEndData; // 结束时间

    /**
     * 广告类型
     */
    public String getAdType() {
        return adType;
    }

    public String getExtLinkUrl() {
        return extLinkUrl;
    }

    /**
     * 图片的地址
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 点击跳转Url地址
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 原生广告地址
     */
    public String getNativeUrl() {
        return nativeUrl;
    }

    /**
     * 广告展示时间
     */
    public int getShowTime() {
        return showTime;
    }

    /**
     * 广告有效时间  结束时间
     */
    public long getValidEndData() {
        return validEndData;
    }

    /**
     * 广告有效时间 开始时间
     */
    public long getValidStartData() {
        return validStartData;
    }

    /**
     * 视频播放地址
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setExtLinkUrl(String extLinkUrl) {
        this.extLinkUrl = extLinkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setValidEndData(long validEndData) {
        this.validEndData = validEndData;
    }

    public void setValidStartData(long validStartData) {
        this.validStartData = validStartData;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}

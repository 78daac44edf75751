/*
 * Holds advertising settings read from the "adInfo" object of a JSON response: a slot id plus, for
 * banner and inserted ads, an on/off switch and a starting number.
 */
package com.tortemex.fread.bookview.model;

import org.json.JSONObject;

public class AdSwichInfo {

    /**
     * Switch values are compared against these constants: 1 means on and 0 means off.
     */
    public static final int BANNER_AD_SWITCH_ON = 1;

    public static final int BANNER_AD_SWITCH_OFF = 0;

    public static final int CHAPTER_AD_SWITCH_ON = 1;

    public static final int CHAPTER_AD_SWITCH_OFF = 0;

    private int adSpId;
    private int bannerSwitch;
    private int bannerFromNum;
    private int insertSwitch;
    private int insertFromNum;

    /**
     * A null object or a missing "adInfo" leaves every field at 0, and optInt also returns 0 for a
     * missing or non-numeric key, so absent switches read as OFF. For example,
     * {"adInfo":{"bannerSwitch":1}} turns only banners on, with bannerFromNum left at 0.
     */
    public AdSwichInfo(JSONObject jsonObject){
        if (jsonObject != null){
            JSONObject adInfo = jsonObject.optJSONObject("adInfo");
            if (adInfo != null){
                this.adSpId = adInfo.optInt("adSpId");
                this.bannerSwitch = adInfo.optInt("bannerSwitch");
                this.bannerFromNum = adInfo.optInt("bannerFromNum");
                this.insertSwitch = adInfo.optInt("insertSwitch");
                this.insertFromNum = adInfo.optInt("insertFromNum");
            }
        }
    }

    public int getAdSpId() {
        return adSpId;
    }

    public int getBannerFromNum() {
        return bannerFromNum;
    }

    public int getBannerSwitch() {
        return bannerSwitch;
    }

    public int getInsertFromNum() {
        return insertFromNum;
    }

    public int getInsertSwitch() {
        return insertSwitch;
    }

    public void setAdSpId(int adSpId) {
        this.adSpId = adSpId;
    }

    public void setBannerFromNum(int bannerFromNum) {
        this.bannerFromNum = bannerFromNum;
    }

    public void setBannerSwitch(int bannerSwitch) {
        this.bannerSwitch = bannerSwitch;
    }

    public void setInsertFromNum(int insertFromNum) {
        this.insertFromNum = insertFromNum;
    }

    public void setInsertSwitch(int insertSwitch) {
        this.insertSwitch = insertSwitch;
    }
}

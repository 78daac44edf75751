/*
 * Read-only holder filled through its fields by a JSON parser; adInfo or setInfo is null when the
 * answer omits it, and a missing jumpBookNum reads as 0.
 */
package com.tortemex.android.model;

/**
 * Data of the open-screen ad answer (POST /api/openAd): the ad itself and the app settings sent
 * with it.
 */
public class GetAdBean {

    private AdInfo adInfo;
    private SetInfo setInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public SetInfo getSetInfo() {
        return setInfo;
    }

    public static class SetInfo {
        private int jumpBookNum; // 书架书籍达到此数时首页打开书架

        public int getJumpBookNum() {
            return jumpBookNum;
        }
    }
}

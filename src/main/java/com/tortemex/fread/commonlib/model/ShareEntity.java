/*
 * Wraps one NewShareInfo in adInfo; read-only here, with no setter.
 */
package com.tortemex.fread.commonlib.model;

/**
 * /api/user/getShareInfo 的 data：{adInfo}
 */
public class ShareEntity {

    private NewShareInfo adInfo;

    public NewShareInfo getAdInfo() {
        return adInfo;
    }
}

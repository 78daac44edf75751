/*
 * Keeps the whole config object as given and derives one flag from it.
 */
package com.tortemex.fread.commonlib.model;

import org.json.JSONObject;

/**
 * 应用配置（/api/user/config 的 data），原样保存以便缓存
 */
public class AppConfigInfo {

    private JSONObject jsonObject;
    private boolean openHotfix;

    public AppConfigInfo(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        if (jsonObject != null) {
            // Only the value 1 enables hotfix. A missing key, a null object or any other number
            // leaves it false.
            openHotfix = jsonObject.optInt("isOpenHotfix") == 1;
        }
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isOpenHotfix() {
        return openHotfix;
    }
}

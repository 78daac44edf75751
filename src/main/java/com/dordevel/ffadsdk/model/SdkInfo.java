/*
 * Holds the SDK name, app id, ad id and timeout read from a JSON object with opt getters, so
 * missing keys give empty strings and a timeout of 0.
 */
package com.dordevel.ffadsdk.model;

import org.json.JSONObject;

public class SdkInfo {

    private String sdkName;
    private String sdkAppId;
    private String sdkAdId;
    private int timeout = 0;

    public SdkInfo(JSONObject data){

        sdkName = data.optString("sn");
        sdkAppId = data.optString("sappid");
        sdkAdId = data.optString("sadid");
        timeout = data.optInt("vto");
    }

    public String getSdkName(){
        return this.sdkName;
    }

    public String getSdkAdId(){
        return this.sdkAdId;
    }

    public String getSdkAppId(){
        return this.sdkAppId;
    }

    public int getTimeout(){
        return this.timeout;
    }
}

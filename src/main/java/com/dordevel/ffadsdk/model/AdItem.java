/*
 * Parses one ad entry from JSON: the type code from "atype", the impression and click URL lists,
 * the request URL and optional icon text. The type then picks what else is read. Type 0 takes
 * "html" and "style", type 2 takes "code" and "style", and type 1 builds an SdkInfo from the "sdk"
 * object and takes its timeout. Any other type keeps the empty content, null style and the default
 * timeout.
 */
package com.dordevel.ffadsdk.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItem {

    private int adType = 0; // 0内联 1聚合 2自投
    /**
     * Stays 1000 for every type except 1, where it becomes the SDK value, which is 0 when "vto" is
     * absent.
     */
    private int timeout = 1000;
    private String content = "";
    private String iconText;
    private String requestUrl;
    private String style; //所用信息流样式

    private ArrayList<String> impressionUrls;
    private ArrayList<String> clickUrls;//点击URL数组
    private SdkInfo sdkInfo;

    public AdItem(JSONObject jitem){
        // The value read here is discarded, so "index" has no effect on the item.
        jitem.optInt("index");
        this.adType = jitem.optInt("atype");
        // A missing "murls" or "acurls" array passes null into parseUrls, which yields an empty list.
        this.impressionUrls = parseUrls(jitem.optJSONArray("murls"));
        this.clickUrls = parseUrls(jitem.optJSONArray("acurls"));
        this.requestUrl = jitem.optString("requrl");

        JSONObject jicon = jitem.optJSONObject("icon");
        // A missing "icon" object makes jicon null, and the icon text is then left empty.
        this.iconText = jicon != null ? jicon.optString("text") : "";

        switch (this.adType){

            case 0:
                this.content = jitem.optString("html");
                this.style = jitem.optString("style");
                break;

            case 1:
                JSONObject jsdk = jitem.optJSONObject("sdk");
                sdkInfo = new SdkInfo(jsdk);
                // The SDK timeout replaces the default, so an "sdk" object without "vto" gives a
                // timeout of 0 here.
                timeout = sdkInfo.getTimeout();
                break;
            case 2:
                this.content = jitem.optString("code");
                this.style = jitem.optString("style");
                break;
            default:
                break;
        }
    }

    /**
     * Keeps each element that getString reads, in order; an element for which getString throws is
     * skipped, so the list can be shorter than the array.
     */
    private ArrayList parseUrls(JSONArray jarray){

        ArrayList urls = new ArrayList();
        for(int i = 0;jarray != null && i < jarray.length();i++){
            try{
                urls.add(jarray.getString(i));
            }catch (JSONException e){
                continue;
            }
        }
        return urls;
    }

    public int getAdType(){
        return this.adType;
    }

    public String getContent(){
        return this.content;
    }

    public String getIconText(){
        return this.iconText;
    }

    public ArrayList<String> getImpressionUrls(){
        return this.impressionUrls;
    }

    public String getRequestUrl(){
        return this.requestUrl;
    }

    public String getStyle(){
        return this.style;
    }

    public int getTimeout(){
        return this.timeout;
    }

    public SdkInfo getSdkInfo(){
        return this.sdkInfo;
    }

    public ArrayList<String> getClickUrls(){
        return this.clickUrls;
    }

}

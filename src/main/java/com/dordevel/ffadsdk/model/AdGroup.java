/*
 * Builds one ad group from a JSON object by copying its id, style type and style, then filling a
 * list of AdItem entries. When the integer "type" is 2, the group object itself becomes the single
 * item after index, adType, reqUrl and style keys are written into it. Otherwise each entry of the
 * "alliances" array gets the group's style written in and becomes one item, in array order.
 */
package com.dordevel.ffadsdk.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdGroup {

    private String adId = "";
    private String styleType = "";
    private String style = "";
    private ArrayList<AdItem> items = new ArrayList<AdItem>();

    public AdGroup(JSONObject data) throws JSONException {
        this.adId = data.optString("adid");
        this.styleType = data.optString("styletype");
        this.style = data.optString("style");
        int type = data.optInt("type");
        if(type == 2){
            //单返回广告
            try{
                // These puts write into the object passed in, so the caller's JSON is changed as
                // well.
                data.put("index",0);
                data.put("adType",0);
                data.put("reqUrl","");
                data.put("style",style);
                items.add(new AdItem(data));
            }catch (JSONException e){
                throw e;
            }
        }else {
            // optJSONArray returns null when "alliances" is missing, and the group then has no
            // items.
            JSONArray jarray = data.optJSONArray("alliances");
            for (int i = 0; jarray != null && i < jarray.length(); i++) {
                // The group style is copied into each alliance entry before parsing, so every item
                // carries the group's style.
                jarray.optJSONObject(i).put("style",style);
                items.add(new AdItem(jarray.optJSONObject(i)));
            }
        }

    }

    public String getAdId(){
        return this.adId;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this group's items.
     */
    public ArrayList getItems(){
        return this.items;
    }

    public String getStyleType(){
        return this.styleType;
    }

}

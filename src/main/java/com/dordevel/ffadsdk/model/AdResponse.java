/*
 * Parses a JSON ad response string into an app id and a list of AdGroup objects, one per entry of
 * the "ads" array, in array order. Malformed JSON or a group that fails to parse passes the
 * JSONException on to the caller.
 */
package com.dordevel.ffadsdk.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    private String appId = "";
    private ArrayList<AdGroup> groups = new ArrayList<AdGroup>();

    public AdResponse(String data) throws JSONException{

        try{
            JSONObject jdata = new JSONObject(data);
            this.appId = jdata.optString("appid");
            // A missing "ads" array throws a JSONException here.
            JSONArray jgroup = jdata.getJSONArray("ads");
            for(int i = 0;i < jgroup.length();i++){
                groups.add(new AdGroup(jgroup.optJSONObject(i)));
            }
        }catch (JSONException e){
            throw e;
        }
    }

    public String getAppId(){
        return this.appId;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList getGroups(){
        return this.groups;
    }

}

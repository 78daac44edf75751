/*
 * Builds a ticket summary from a JSON object: two tip texts and a list of TickectInfo entries. The
 * constructor reads each one with org.json's opt methods and builds one TickectInfo per array
 * element, so missing keys give defaults instead of exceptions.
 */
package com.tortemex.fread.usercenter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TickectIBean {

    private String exchangeTips;
    private String ticketUseTips;
    private List<TickectInfo> ticketsList;

    public TickectIBean(JSONObject jsonObject) throws JSONException {

        // A null object leaves every field null, including ticketsList.
        if(jsonObject == null){
            return;
        }
        //兑换说明
        exchangeTips = jsonObject.optString("exchangeTips");
        //券使用说明
        ticketUseTips = jsonObject.optString("ticketUseTips");
        //列表
        JSONArray ticketsListJsonOArray = jsonObject.optJSONArray("ticketsList");
        // ticketsList is created only for a non-empty array. A missing or empty ticketsList key
        // leaves it null, not an empty list, so callers must check for null.
        if(ticketsListJsonOArray!=null&& ticketsListJsonOArray.length()>0){
            ticketsList = new ArrayList<>();
            for(int j=0; j < ticketsListJsonOArray.length();j++){
                JSONObject temp = null;
                if(ticketsListJsonOArray!=null){
                    // optJSONObject gives null for an element that is not an object. TickectInfo
                    // then keeps all its default values.
                    temp=ticketsListJsonOArray.optJSONObject(j);
                    if(ticketsList!=null){
                        ticketsList.add(new TickectInfo(temp));
                    }
                }
            }
        }
    }

    public String getExchangeTips() {
        return exchangeTips;
    }

    public String getTicketUseTips() {
        return ticketUseTips;
    }

    public List<TickectInfo> getTicketsList() {
        return ticketsList;
    }

    public void setExchangeTips(String exchangeTips) {
        this.exchangeTips = exchangeTips;
    }

    public void setTicketUseTips(String ticketUseTips) {
        this.ticketUseTips = ticketUseTips;
    }

    public void setTicketsList(List<TickectInfo> ticketsList) {
        this.ticketsList = ticketsList;
    }


}

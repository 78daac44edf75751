/*
 * Built directly from one JSON object; only type and isChecked can change afterwards.
 */
package com.tortemex.audiobooklib.audio.model;

import org.json.JSONObject;

/**
 * One purchase option of the buy dialog (an entry of "batchList"); isChecked marks the chosen one.
 */
public class AudioBatchInfo {
    public int type;
    private String title;
    private String subTitle;
    private int price;
    private String batchId;
    private int scrolls;
    public boolean isChecked;

    /**
     * The opt getters never throw: a missing key gives 0 for numbers and an empty string for text,
     * so a bare {} yields an option with price 0.
     */
    public AudioBatchInfo(JSONObject json) {
        type = json.optInt("type");
        title = json.optString("title");
        subTitle = json.optString("subTitle");
        price = json.optInt("price");
        batchId = json.optString("batchId");
        scrolls = json.optInt("scrolls");
    }

    public int getType() { return type; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public int getPrice() { return price; }
    public String getBatchId() { return batchId; }
    public int getScrolls() { return scrolls; }
}

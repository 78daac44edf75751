/*
 * Parsed once from a JSON object in the constructor; after that only isChecked can change.
 */
package com.tortemex.fread.bookview.model;

import org.json.JSONObject;

/**
 * One purchasable batch of chapters offered by the batch-buy dialog.
 */
public class BatchInfo {
    /**
     * Public and mutable; it starts from the reply's isChecked value.
     */
    public boolean isChecked;
    private String batchId;
    private String title;
    private String subTitle;
    /**
     * Prices are kept as the whole numbers sent; nothing is converted here.
     */
    private int price;
    private int monthlyChapterPrice;
    private int scrolls;

    /**
     * jsonObject must not be null. Missing keys fall back to the org.json defaults: "" for
     * strings, 0 for ints, false for booleans.
     */
    public BatchInfo(JSONObject jsonObject) {
        batchId = jsonObject.optString("batchId");
        title = jsonObject.optString("title");
        subTitle = jsonObject.optString("subTitle");
        price = jsonObject.optInt("price");
        monthlyChapterPrice = jsonObject.optInt("monthlyChapterPrice");
        scrolls = jsonObject.optInt("scrolls");
        isChecked = jsonObject.optBoolean("isChecked");
    }

    public String getBatchId() {
        return batchId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getPrice() {
        return price;
    }

    public int getMonthlyChapterPrice() {
        return monthlyChapterPrice;
    }

    public int getScrolls() {
        return scrolls;
    }
}

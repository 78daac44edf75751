/*
 * Reads the pay fields from a JSON object once; a null object leaves every field at its Java
 * default.
 */
package com.tortemex.fread.bookview.model;

import org.json.JSONObject;

/**
 * Pay details of the batch-buy reply ("payInfo"): chapter name, member state and whole-book prices.
 */
public class PayInfo {
    private String chapterName;
    private boolean isMonthly;
    private boolean isFirstRecharge;
    private String monthlyDes;
    private int bookPrice;
    private int monthlyBookPrice;

    public PayInfo(JSONObject jsonObject) {
        // With null input, strings stay null (not ""), flags false and prices 0.
        if (jsonObject == null) {
            return;
        }
        chapterName = jsonObject.optString("chapterName");
        // Only exactly 1 counts as true: 1 gives true, while 0, 2 or a missing key give false.
        isMonthly = jsonObject.optInt("isMonthly") == 1;
        isFirstRecharge = jsonObject.optInt("isFirstRecharge") == 1;
        monthlyDes = jsonObject.optString("monthlyDes");
        bookPrice = jsonObject.optInt("bookPrice");
        monthlyBookPrice = jsonObject.optInt("monthlyBookPrice");
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean getIsMonthly() {
        return isMonthly;
    }

    /**
     * The setters let the two flags change after parsing; the other fields stay as parsed.
     */
    public void setIsMonthly(boolean isMonthly) {
        this.isMonthly = isMonthly;
    }

    public boolean getIsFirstRecharge() {
        return isFirstRecharge;
    }

    public void setIsFirstRecharge(boolean isFirstRecharge) {
        this.isFirstRecharge = isFirstRecharge;
    }

    public String getMonthlyDes() {
        return monthlyDes;
    }

    public int getBookPrice() {
        return bookPrice;
    }

    public int getMonthlyBookPrice() {
        return monthlyBookPrice;
    }
}

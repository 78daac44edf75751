/*
 * Reads balance, scrolls and isNoTip from a JSON object, defaulting to 0. Balance and scrolls can
 * be changed later through setters.
 */
package com.tortemex.fread.commonlib.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 账户余额信息：书币与书券
 */
public class AccountInfo implements Serializable {

    private int balance;
    private int scrolls;
    private int isNoTip;

    public AccountInfo(JSONObject jsonObject) {
        // A null object leaves all three fields at 0, and missing keys give 0 through optInt.
        if (jsonObject != null) {
            balance = jsonObject.optInt("balance");
            scrolls = jsonObject.optInt("scrolls");
            isNoTip = jsonObject.optInt("isNoTip");
        }
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIsNoTip() {
        return isNoTip;
    }

    public int getScrolls() {
        return scrolls;
    }

    public void setScrolls(int scrolls) {
        this.scrolls = scrolls;
    }
}

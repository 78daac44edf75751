/*
 * Stores the raw flag as an int; the getter turns it into a boolean that is true only for 1.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 是否首充：isFirstRecharge 为 1 表示还未充值过（可享首充礼）
 */
public class IsFirstRechargeBean {

    private int isFirstRecharge;

    public boolean getIsFirstRecharge() {
        return isFirstRecharge == 1;
    }

    public void setIsFirstRecharge(int isFirstRecharge) {
        this.isFirstRecharge = isFirstRecharge;
    }
}

/*
 * Read-only holder; vipNum is 0 when the answer omits it.
 */
package com.tortemex.android.model;

/**
 * Data of the newbie answer (GET /api/user/getNewbie).
 */
public class GetNewBieBean {

    private int vipNum; // VIP用户数

    public int getVipNum() {
        return vipNum;
    }
}

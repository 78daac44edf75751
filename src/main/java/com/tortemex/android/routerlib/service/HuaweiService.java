/*
 * Login and purchase contract bound to an AppCompatActivity; payment takes product id, charge
 * point and type strings.
 */
package com.tortemex.android.routerlib.service;

import androidx.appcompat.app.AppCompatActivity;

public interface HuaweiService {
    void huaweiLogin(boolean isQuickLogin, AppCompatActivity appCompatActivity);

    void huaweiPay(AppCompatActivity appCompatActivity, String productId, String chargePoint, String type);
}

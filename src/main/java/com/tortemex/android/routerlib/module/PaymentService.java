/*
 * Payment contract reached through Router.getPaymentService. It covers support and readiness
 * checks, setup, a debug switch, refresh, order query, restore, logout and release. Most methods
 * take only a Context. pay instead needs an Activity, the pay spot and an EventCallback for event
 * reports.
 */
package com.tortemex.android.routerlib.module;

import android.app.Activity;
import android.content.Context;

import com.tortemex.android.routerlib.bean.PayInfoData.PayInfoNew;
import com.tortemex.android.routerlib.callback.EventCallback;

public interface PaymentService {
    boolean isPaySupported();

    void initPay(Context context);

    void setPayDebug(Context context, boolean isPayDebug);

    void refresh(Context context);

    void queryOrders(Context context);

    void restore(Context context);

    void logout(Context context);

    boolean isReady(Context context);

    void pay(Activity context, PayInfoNew mPaySpot, EventCallback eventCallback);

    void release(Context context);
}

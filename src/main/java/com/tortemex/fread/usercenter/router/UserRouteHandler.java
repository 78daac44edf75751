/*
 * Implements PaymentService by routing most calls to ActivityLauncher screens, treating a
 * non-empty sessionKey preference as logged in, and handing pay to a new AlipayPayer. What each
 * method opens follows its body, not its name; for example, queryOrders opens the sign-in screen
 * and release opens the VIP screen.
 */
package com.tortemex.fread.usercenter.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tortemex.android.routerlib.bean.PayInfoData;
import com.tortemex.android.routerlib.callback.EventCallback;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.helper2.ActivityLauncher;
import com.tortemex.fread.usercenter.helper2.AlipayPayer;

/**
 * 用户路由服务
 *
 */

public class UserRouteHandler implements PaymentService {

    @Override
    public boolean isPaySupported() {
        return !TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"));
    }

    @Override
    public void queryOrders(Context activity) {
        ActivityLauncher.startSign(activity);
    }

    @Override
    public void restore(Context activity) {
        ActivityLauncher.startLogin(activity);
    }

    @Override
    public void refresh(Context activity) {
        ActivityLauncher.startLoginFromMainBrowse(activity);
    }

    @Override
    public void release(Context activity) {
        ActivityLauncher.startVipEquity(activity);
    }

    @Override
    public boolean isReady(Context context) {
        // Uses the same login check as isPaySupported, and when sessionKey is empty it also opens
        // the login screen through restore before returning false.
        boolean isLogin = !TextUtils.isEmpty(PreferenceUtils.getString("sessionKey"));

        if (!isLogin) {
            restore(context);
            return false;
        }

        return true;
    }

    @Override
    public void logout(Context activity) {
        ActivityLauncher.startLoginFromNewbie(activity);
    }

    @Override
    public void initPay(Context activity) {
        ActivityLauncher.startRecharge(activity);
    }

    @Override
    public void setPayDebug(Context activity, boolean isDebug) {
        // The isDebug flag is forwarded as the recharge screen's finish extra, and nothing opens
        // while the bookstore is hidden.
        ActivityLauncher.startRechargeAndFinish(activity, isDebug);
    }

    @Override
    public void pay(Activity activity, PayInfoData.PayInfoNew payInfo, EventCallback payCallback) {
        // Each call gets a new payer, and because the payer's Handler binds to the calling thread,
        // pay must be called on a Looper thread.
        AlipayPayer payer = new AlipayPayer(activity, payCallback);

        payer.pay(payInfo);
    }
}

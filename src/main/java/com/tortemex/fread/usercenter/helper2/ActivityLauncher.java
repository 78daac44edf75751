/*
 * Static helpers that open the user-center screens by building an explicit Intent for the target
 * activity and starting it from the given context. Some helpers attach a named extra that the
 * target screen must read back under the same key. Both recharge helpers do nothing when
 * AppGlobals.isBookstoreVisible reports false. No launch flags are added, so the task each screen
 * joins depends on the context passed in, and Android requires FLAG_ACTIVITY_NEW_TASK when
 * starting from a context that is not an Activity.
 */
package com.tortemex.fread.usercenter.helper2;

import android.content.Context;
import android.content.Intent;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.fread.usercenter.view.SignActivity;
import com.tortemex.fread.usercenter.view.activity.MyAccountActivity;
import com.tortemex.fread.usercenter.view.activity.RechargeActivity;
import com.tortemex.fread.usercenter.view.activity.VipEquityActivity;
import com.tortemex.fread.usercenter.view.activity.VoteListActivity;

/**
 * 界面发射器
 *
 */

public class ActivityLauncher {

    /**
     * 去检测登录界面
     *
     * @param context
     * @param intentFlag
     */
    public static void startLoginFromGuide(Context context, int intentFlag) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The guide flag is stored under the key INTENT_FROM_GUIDE_FLAG, and LoginActivity has to
        // read that same key to see it.
        intent.putExtra("INTENT_FROM_GUIDE_FLAG", intentFlag);
        context.startActivity(intent);
    }

    /**
     * 去检测登录界面, 浏览页点击登录入口进入登录页面
     *
     * @param context
     */
    public static void startLoginFromMainBrowse(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isFromMainBrowNew", true);
        context.startActivity(intent);
    }

    /**
     * 去检测登录界面
     *
     * @param context
     */
    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 去我的账号界面
     *
     * @param context
     */
    public static void startMyAccount(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }

    /**
     * 去充值界面
     *
     * @param context
     */
    public static void startRecharge(Context context) {
        // When the bookstore is hidden, the call returns before any Intent is built, so the caller
        // gets no screen and no error.
        if (!AppGlobals.isBookstoreVisible(context)) {
            return;
        }
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    /**
     * 去签到页面
     *
     * @param context
     */
    public static void startSign(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    /**
     * 去特权领取界面
     *
     * @param context
     */
    public static void startVipEquity(Context context) {
        context.startActivity(new Intent(context, VipEquityActivity.class));
    }

    /**
     * 去充值界面
     *
     * @param context
     */
    public static void startRechargeAndFinish(Context context, boolean isFinish) {
        if (!AppGlobals.isBookstoreVisible(context)) {
            return;
        }
        Intent intent = new Intent(context, RechargeActivity.class);
        // Unlike startRecharge, this passes isFinish under INTENT_KEY_IS_FINISH, and the same
        // visibility check above applies.
        intent.putExtra("INTENT_KEY_IS_FINISH", isFinish);
        context.startActivity(intent);
    }

    /**
     * 进入投票排行界面
     *
     * @param context
     * @param tab
     */
    public static void startVoteList(Context context, int tab) {
        Intent intent = new Intent(context, VoteListActivity.class);
        // The tab index is sent unchecked as the position extra, so its valid range is whatever
        // VoteListActivity accepts.
        intent.putExtra("position", tab);
        context.startActivity(intent);
    }

    /**
     * 去检测登录界面, 新手礼包点击登录入口进入登录页面
     *
     * @param context
     */
    public static void startLoginFromNewbie(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isFromNewBie", true);
        context.startActivity(intent);
    }
}

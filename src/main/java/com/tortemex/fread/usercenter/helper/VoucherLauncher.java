/*
 * Opens the voucher screen (UserVoucherActivity) with a plain explicit intent from any given
 * context.
 */
package com.tortemex.fread.usercenter.helper;

import android.content.Context;
import android.content.Intent;

import com.tortemex.fread.usercenter.view.UserVoucherActivity;

/**
 * 代金券启动类
 */
public final class VoucherLauncher {

    /**
     * 启动入口页面
     */
    public static void startVoucherActivity(Context context) {
        Intent intent = new Intent(context, UserVoucherActivity.class);
        context.startActivity(intent);
    }

}

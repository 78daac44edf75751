package com.huawei.android.rservice;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.android.utils.HuaweiUtils;
import com.tortemex.android.routerlib.service.HuaweiService;

/**
 * Router-facing entry point that forwards Huawei login and pay calls straight to HuaweiUtils.
 */
public class FYHuaWeiServiceImpl implements HuaweiService {

    /**
     * 登陆
     *
     * @param isGUIRequired        是否需要弹框；若设置为true，则当用户未登录时，界面上会弹出登录框；否则，则不会弹出登录框
     * @param context              华为完成登陆后回调的activity
     */
    @Override
    public void huaweiLogin(boolean isGUIRequired, AppCompatActivity context) {
        HuaweiUtils.loginHuawei(isGUIRequired, context);
    }

    /**
     * 支付
     *
     * @param activity            发起支付的activity
     * @param type                请求参数 type
     * @param connectType         请求参数 money
     * @param id                  请求参数 vipId
     */
    @Override
    public void huaweiPay(AppCompatActivity activity, String type, String connectType, String id) {
        // connectType is passed through as the money parameter; this only starts the order
        // request, and payment begins after the server answers.
        HuaweiUtils.getHuaWeiPayInfo(activity, type, connectType, id);
    }

}

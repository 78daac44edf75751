/*
 * Drives Huawei account sign-in and payment through the HMS agent, linking each SDK step to a
 * request against the app's own server. Sign-in calls signIn. On a zero result with a non-null
 * account, it passes the open id and access token to bindUser, which sends a BindUserRequest.
 * Success posts a LoginInOutEvent, shows a toast and finishes the activity. Payment first fetches
 * order data with a HuaweiPayRequest, then copies its payInfo into a PayReq, starts HMS payment
 * and reports the return code by toast. All methods are static and keep no shared state.
 */
package com.huawei.android.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.model.HuaweiPayInfo;
import com.huawei.android.request.BindUserRequest;
import com.huawei.android.request.HuaweiPayRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tortemex.android.common.R;
import com.tortemex.fread.account.task.LoginListener;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;

import org.greenrobot.eventbus.EventBus;

public class HuaweiUtils {

    /**
     * 初始化华为SDK
     *
     * @param act Activity
     */
    public static void initHuawei(Activity act) {
        // The connect and update-check results are ignored, because both handlers are empty.
        HMSAgent.connect(act, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
            }
        });

        // 华为SDK检查是否升级
        HMSAgent.checkUpdate(act, new CheckUpdateHandler() {

            @Override
            public void onResult(int rst) { /*do nothing*/ }
        });
    }


    /**
     * desc:  华为用户登陆
     *
     * @param isGUIRequired        是否需要弹框；若设置为true，则当用户未登录时，界面上会弹出登录框；否则，则不会弹出登录框
     * @param context              华为完成登陆后回调的activity
     */
    public static void loginHuawei( boolean isGUIRequired, final AppCompatActivity context) {
        HMSAgent.Hwid.signIn(isGUIRequired, new SignInHandler() {
            @Override
            public void onResult(int rst, SignInHuaweiId signInResult) {
                // A non-zero result or a missing account ends the flow silently: no toast is shown
                // and no bind request is sent.
                if ((rst == 0) && (signInResult != null)) {
                    // This source value is sent as the bind request's type parameter.
                    String source = "2";
                    String openId = signInResult.getOpenId();
                    String accessToken = signInResult.getAccessToken();
                    bindUser(context,source, openId, accessToken);
                }
            }
        });
    }

    /**
     * desc:  华为用户注销
     */
    public static void signOut() {
    }


    /**
     * HuaWei账号登陆
     *
     * @param loginSource          登录类型
     * @param openId               华为openId
     * @param accessToken          华为AccessToken
     * @param activity             华为完成登陆后回调的activity
     */
    private static void bindUser(final AppCompatActivity activity,final String loginSource, String openId, String accessToken) {
        // The request starts itself in its constructor, so the created object needs no reference.
        new BindUserRequest(activity, loginSource, openId, accessToken, new LoginListener() {
            @Override
            public void success(Object object) {
                // 登陆成功，发送登录事件
                EventBus.getDefault().post(new LoginInOutEvent(true));
                // 提示登陆成功
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_login_success) + "!", false);
                // 关闭当前页面
                if (activity != null){
                    // The activity is finished only after the event is posted and the toast is
                    // shown, and only if an activity was supplied.
                    activity.finish();
                }
            }

            @Override
            public void fail(String msg) {
                // Both server-side failure paths only show the message, and the activity stays
                // open.
                ToastUtils2.showToast(msg, false);
            }

            @Override
            public void loginVerificationFail(String msg) {
                ToastUtils2.showToast(msg, false);
            }

            @Override
            public void loginAccountPasswordFail(String msg) {
                ToastUtils2.showToast(msg, false);
            }
        });


    }

    /**
     * 请求服务器 获取华为支付信息
     *
     * @param activity            发起支付的activity
     * @param type                请求参数 type
     * @param connectType         请求参数 money
     * @param id                  请求参数 vipId
     */
    public static void getHuaWeiPayInfo(AppCompatActivity activity, String type, String connectType, String id) {
        // 请求网络，获取支付信息
        new HuaweiPayRequest(activity, type, connectType, id, new ResultCallback() {
            @Override
            public void success(Object obj) {

                // The cast expects the object built by HuaweiPayRequest.onParserData. If that
                // object is null or has no payInfo, nothing is shown and payment does not start.
                HuaweiPayInfo bean = (HuaweiPayInfo) obj;
                // 拿到支付信息
                if (bean != null && bean.getPayInfo() != null) {
                    // 调起支付
                    huaweiPay(bean.getPayInfo());
                }
            }

            @Override
            public void fail(String errorMsg) {
                // 请求失败
                ToastUtils2.showToast(errorMsg, false);
            }
        });

    }

    /**
     * desc:  华为支付
     *
     * @param payInfo 支付信息
     */
    private static void huaweiPay(HuaweiPayInfo.PayInfoBean payInfo) {
        // Returning early on a null payInfo keeps createPayReq from dereferencing null.
        if (payInfo == null) {
            return;
        }
        // 构造一个支付请求对象
        PayReq payReq = createPayReq(payInfo);
        if (payReq != null) {
            // 调用支付接口
            HMSAgent.Pay.pay(payReq, new PayHandler() {
                @Override
                public void onResult(int rtnCode, PayResultInfo payResultInfo) {
                    // Return code 0 shows the success toast and 30000 shows the cancel toast.
                    // Every other code gets the same failure toast, with no further distinction.
                    if (rtnCode == 0) {
                        ToastUtils2.showToast("支付成功", false);
                    } else if (rtnCode == 30000) {
                        ToastUtils2.showToast("支付取消", false);
                    } else {
                        ToastUtils2.showToast("支付失败", false);
                    }
                }
            });
        }
    }

    /**
     * desc:  构造支付请求
     *
     * @param bean 华为支付信息
     */
    private static PayReq createPayReq(HuaweiPayInfo.PayInfoBean bean) {
        // Copies each field from the server's payInfo into the HMS request unchanged, except
        // sdkChannel, which goes through Integer.valueOf. Amount, order id and sign are therefore
        // whatever the server returned.
        PayReq payReq = new PayReq();
        payReq.productName = bean.getProductName();
        payReq.productDesc = bean.getProductDesc();
        payReq.merchantId = bean.getMerchantId();
        payReq.applicationID = bean.getApplicationId();
        payReq.amount = bean.getAmount();  //商品金额
        payReq.requestId = bean.getRequestId();  //商户的订单号
        payReq.url = bean.getUrl();
        payReq.sdkChannel = Integer.valueOf(bean.getSdkChannel());
        payReq.merchantName = bean.getMerchantName();
        payReq.serviceCatalog = bean.getServiceCatalog();
        payReq.sign = bean.getSign();
        return payReq;
    }

}

/*
 * Runs an Alipay app payment and turns its result into callbacks. pay starts PayTask.payV2 on a
 * new worker thread, adds the request URL and merchant order number to the returned map, and posts
 * the map to a Handler that reports success or failure to the EventCallback. The Handler is
 * created when the object is built, so construction must happen on a thread with a Looper, and the
 * callbacks then run on that thread.
 */
package com.tortemex.fread.usercenter.helper2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melrevia.common.util.ToastUtils;
import com.tortemex.android.routerlib.bean.PayInfoData;
import com.tortemex.android.routerlib.callback.EventCallback;
import com.tortemex.fread.pay.alipay.AlipayCancelTask;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付宝支付
 *
 */

public class AlipayPayer {

    private Activity activity;
    private EventCallback payCallback;

    public AlipayPayer(Activity activity, EventCallback callback) {
        this.payCallback = callback;
        this.activity = activity;
    }

    public void pay(PayInfoData.PayInfoNew payInfo) {
        try {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);

                    // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                    // thread, and passing true lets the SDK show its loading UI.
                    Map<String, String> result = alipay.payV2(payInfo.getOrderInfo(), true);
                    result.put("requestUrl", payInfo.getRequestUrl());
                    result.put("out_trade_no", payInfo.getOut_trade_no());
                    Message msg = new Message();
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            ToastUtils.showToast("支付失败");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> map = (Map<String, String>) msg.obj;

            String resultInfo = "";
            String resultStatus = "";
            String requestUrl = "";
            String out_trade_no = "";
            String memo = "";
            // Each field starts as an empty string, and a null value in the map is also read as
            // empty, so the string work below never sees null.
            for (String key : map.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = map.get(key) == null ? "" : map.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    resultInfo = map.get(key) == null ? "" : map.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = map.get(key) == null ? "" : map.get(key);
                } else if (TextUtils.equals(key, "requestUrl")) {
                    requestUrl = map.get(key) == null ? "" : map.get(key);
                } else if (TextUtils.equals(key, "out_trade_no")) {
                    out_trade_no = map.get(key) == null ? "" : map.get(key);
                }
            }
            // Example: resultStatus 9000, a result of
            // {"alipay_trade_app_pay_response":{"trade_no":"T1","out_trade_no":"O1"}} and a
            // requestUrl of /pay/done give /pay/done?trade_no=T1&out_trade_no=O1&refresh=true; a
            // URL that already holds ? gets & instead.
            if (resultStatus != null && resultStatus.equals("9000")) {
                // 支付成功
                try {
                    JSONObject response = new JSONObject(resultInfo);
                    JSONObject jsonObject = response.optJSONObject("alipay_trade_app_pay_response");
                    String trade_no = jsonObject.optString("trade_no");
                    String out_trade_no2 = jsonObject.optString("out_trade_no");
                    requestUrl += requestUrl.contains("?") ? "&" : "?";
                    requestUrl += "trade_no=" + trade_no + "&out_trade_no=" + out_trade_no2 + "&refresh=true";

                    if (payCallback != null) {
                        // Reports the order number taken from payInfo, not the one parsed from the
                        // response, and if parsing throws, the error is only printed and no
                        // callback runs.
                        payCallback.onEvent(out_trade_no, requestUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 支付失败
                if (payCallback != null) {
                    payCallback.onEventWithExtra(out_trade_no, resultStatus, memo);
                }
                // 支付取消任务
                AlipayCancelTask alipayCancelTask = new AlipayCancelTask(out_trade_no);
            }
        }
    };
}

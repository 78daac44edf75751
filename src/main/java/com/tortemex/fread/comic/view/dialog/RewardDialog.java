/*
 * Reward dialog for a comic that checks the account balance against the selected reward amount
 * before sending a reward request. submitReward runs checkBalance on the selected entry of
 * rewardPays, which also updates the submit label and the visibility of the recharge hint and
 * charge layout. Only a true result creates a RewardRequest, whose callback toasts and dismisses.
 * The charge layout's click handler logs welfare analytics when isWelfare is set. If a payment
 * service is registered, it then enables that service's pay debug mode, marks a charge and
 * dismisses.
 */
package com.tortemex.fread.comic.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.comic.request.RewardRequest;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.analytics.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class RewardDialog extends com.tortemex.fread.commonlib.view.other.RewardDialog {

    private String comicId;
    private boolean isWelfare;

    public RewardDialog(AppCompatActivity activity, RewardInfo rewardInfo, String id, boolean welfare) {
        super(activity);
        this.activity = activity;
        this.rewardInfo = rewardInfo;
        this.comicId = id;
        isWelfare = welfare;
        // show() runs last so rewardInfo, comicId and isWelfare are already set when the dialog's
        // onCreate runs on its first display.
        show();
    }

    @Override
    protected void submitReward() {
        // A failed balance check leaves the hint views visible and only shows the recharge toast;
        // no request is made.
        if (checkBalance(rewardPays.get(selectedIndex))) {
            new RewardRequest(activity, comicId, rewardPays.get(selectedIndex).getRewardId(), new ResultCallback() {

                @Override
                public void success(Object obj) {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_success), false);
                    dismiss();
                }

                @Override
                public void fail(String error) {
                    ToastUtils2.showToast(error + "", false);
                    dismiss();
                }
            });
        } else {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_recharge_first), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstChargeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ( isWelfare) {
                    Map<String, String> pays = new HashMap<String, String>();
                    pays.put("bookid", comicId + "");
                    pays.put("url", "");
                    pays.put("chapter", "");
                    pays.put("type", "comicDetail");
                    UmengAnalytics.trackEvent(activity, "IF_COMIC_DETAIL_BUY_WELFARE");
                    AnalyticsHelper.trackEventWithParams(this, "IF_COMIC_DETAIL_BUY_WELFARE", pays);
                }
                PaymentService payment = Router.getPaymentService();
                if (payment != null) {
                    payment.setPayDebug(activity, true);
                    AfterChargeTips.markCharged();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected boolean checkBalance(RewardInfo.FYRewardPay reward) {
        submitTv.setText(isWelfare ? activity.getString(com.tortemex.android.common.R.string.fy_first_charge_gift) : activity
                .getString(com.tortemex.android.common.R.string.fy_immediate_recharge));
        if (!TextUtils.isEmpty(rewardInfo.getAccount())) {
            // Drops the last two characters of the reward money before parsing, and both strings
            // must parse as integers or parseInt throws. For example, with account "300" and a
            // trimmed amount of "500", 300 < 500, so the hints appear and false is returned.
            String rewardMoney = reward.getRewardMoney().substring(0, reward.getRewardMoney().length() - 2);
            // 余额小于需要打赏时，提示充值
            if (Integer.parseInt(rewardInfo.getAccount()) < Integer.parseInt(rewardMoney)) {
                rechargeHintTv.setVisibility(View.VISIBLE);
                firstChargeLayout.setVisibility(View.VISIBLE);
                return false;
            } else {
                rechargeHintTv.setVisibility(View.GONE);
                // With enough balance the charge layout stays visible only in welfare mode.
                firstChargeLayout.setVisibility(isWelfare ? View.VISIBLE : View.GONE);
                return true;
            }
        } else {
            // An empty account string is treated as an insufficient balance.
            rechargeHintTv.setVisibility(View.VISIBLE);
            firstChargeLayout.setVisibility(View.VISIBLE);
        }
        return false;
    }
}

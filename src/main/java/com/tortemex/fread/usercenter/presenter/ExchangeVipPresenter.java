/*
 * Submits a VIP exchange for the given id through ExchangeVipRequest and reports the result to the
 * attached ExchangeContract view under "ACTION_POST_EXCHANGE_VIP". Each call builds a new request
 * that runs against the lifecycle given at construction.
 */
package com.tortemex.fread.usercenter.presenter;

import com.melrevia.common.util.ToastUtils;
import com.google.gson.JsonObject;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.usercenter.contract.ExchangeContract;
import com.tortemex.fread.usercenter.request.ExchangeVipRequest;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 兑换会员
 */
public class ExchangeVipPresenter extends MvpBasePresenter<ExchangeContract> {

    private LifecycleProvider lifecycle;
    private ExchangeVipRequest exchangeModel;

    public ExchangeVipPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 兑换会员
     */
    public void exchangeVip(int id) {
        // The id goes straight into the request; the field is overwritten on every call.
        exchangeModel = new ExchangeVipRequest(id);
        exchangeModel.execute(lifecycle, new HttpResultParser<JsonObject>() {

            @Override
            public void onSuccess(JsonObject json) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    // No null check here: a null JsonObject reaches showData as it is.
                    getView().showData("ACTION_POST_EXCHANGE_VIP", json);
                }
            }

            @Override
            public void onCancel() {
                // Cancellation goes to showError, failure to showMessage, so the view can tell
                // them apart.
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_POST_EXCHANGE_VIP");
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                // Logged before the attachment check, so these entries are written even with no
                // view.
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + desc);
                if (isViewAttached()) {
                     // The server text is toasted only while a view is attached, and the view then
                     // also receives code and text through showMessage.
                     ToastUtils.showToast(desc);
                    getView().showMessage("ACTION_POST_EXCHANGE_VIP", code, desc);
                }
            }
        });
    }


}

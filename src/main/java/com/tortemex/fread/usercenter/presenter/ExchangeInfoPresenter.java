/*
 * Requests the exchange code details through ExchangeInfoRequest and reports the outcome to the
 * attached VoucherContract view under the action key "ACTION_POST_EXCHANGE_INFO". Every callback
 * first records status through CheckUtils and then touches the view only if it is still attached.
 */
package com.tortemex.fread.usercenter.presenter;

import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.usercenter.contract.VoucherContract;
import com.tortemex.fread.usercenter.model.ExchangeInfoBean;
import com.tortemex.fread.usercenter.request.ExchangeInfoRequest;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 兑换码信息
 */
public class ExchangeInfoPresenter extends MvpBasePresenter<VoucherContract> {

    /**
     * Handed to every request's execute call; it is never replaced after construction.
     */
    private LifecycleProvider lifecycle;
    private ExchangeInfoRequest infoModel;

    public ExchangeInfoPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 获取兑换码详情
     */
    public void loadExchangeInfo() {
        // A new request is built on each call, so this field holds only the most recent one.
        infoModel = new ExchangeInfoRequest();
        infoModel.execute(lifecycle, new HttpResultParser<ExchangeInfoBean>() {

            @Override
            public void onSuccess(ExchangeInfoBean json) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    // A null body is not passed to showData; it goes to showMessage with code 0
                    // and empty text, the same method the failure path uses.
                    if (json != null) {
                        getView().showData("ACTION_POST_EXCHANGE_INFO", json);
                    } else {
                        getView().showMessage("ACTION_POST_EXCHANGE_INFO", 0, "");
                    }
                }
            }

            @Override
            public void onCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    // Cancellation is reported through showError rather than showMessage, so the
                    // view can tell it apart from a server failure.
                    getView().showError("ACTION_POST_EXCHANGE_INFO");
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                // Code and description are logged as two separate entries, before the attachment
                // check, so they are recorded even with no view.
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + desc);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_POST_EXCHANGE_INFO", code, desc);
                }
            }
        });
    }

}

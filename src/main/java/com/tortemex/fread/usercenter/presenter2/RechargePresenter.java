/*
 * Fetches recharge information with one POST request and reports the outcome to the attached view.
 * Every callback carries the same action string, so a view that receives several requests can tell
 * this one's results apart. The lifecycle provider given to the constructor is bound to the
 * request, which ties the subscription to that component's lifecycle. Each of the three outcomes
 * (parsed bean, error, or failure with code and message) reaches the view only while one is
 * attached, so results that arrive after detach are dropped.
 */
package com.tortemex.fread.usercenter.presenter2;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.usercenter.model.RechargeInfoBean;
import com.tortemex.fread.usercenter.view.contract.BaseContractView;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import net.core.http.request.RequestBuilder;

/**
 *
 * 充值中心 p层
 *
 */
public class RechargePresenter extends MvpBasePresenter<BaseContractView> {

    /**
     * 绑定生命周期
     */
    private LifecycleProvider lifecycleProvider;

    public RechargePresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * 加载充值信息
     */
    public void loadRechargeInfo() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setAction("ACTION_GET_RECHARGE_DATE");
        requestBuilder.post();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.path("/api/recharge/getRechargeInfo");
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        // The binding is set before build() so that the built request carries it.
        requestBuilder.bindLifecycle(lifecycleProvider);

        requestBuilder.build().subscribe(new HttpResultParser<RechargeInfoBean>() {
            @Override
            public void onSuccess(RechargeInfoBean rechargeInfoBean) {
                // The view may have detached while the request was in flight, so getView() is
                // called only after this check.
                if (isViewAttached()) {
                    getView().showData("ACTION_GET_RECHARGE_DATE", rechargeInfoBean);
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_RECHARGE_DATE");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_RECHARGE_DATE", code, msg);
                }
            }
        });
    }
}

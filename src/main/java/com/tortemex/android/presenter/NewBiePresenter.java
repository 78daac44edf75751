/*
 * Loads newbie information through NewBieRequest, bound to the presenter's lifecycle, and reports
 * it to the attached view under the tag API_GET_NEW_BIE. A successful response with a null body is
 * ignored. Network errors and server failures reach the view through showError and showMessage.
 */
package com.tortemex.android.presenter;

import com.tortemex.android.api.NewBieRequest;
import com.tortemex.android.model.GetNewBieBean;
import com.tortemex.android.view.contract.ContractViewA;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

public class NewBiePresenter extends MvpBasePresenter<ContractViewA> {
    private NewBieRequest newBieRequest;
    private LifecycleProvider lifecycle;

    public NewBiePresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void loadNewBie() {
        newBieRequest = new NewBieRequest();
        newBieRequest.request(lifecycle, new HttpResultParser<GetNewBieBean>() {
            @Override
            public void onSuccess(GetNewBieBean newBieBean) {
                CheckUtils.defaultStatus();
                // Both checks are required: a detached view cannot be updated, and a null bean is
                // not forwarded.
                if (isViewAttached() && null != newBieBean) {
                    getView().showData("API_GET_NEW_BIE", newBieBean);
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("API_GET_NEW_BIE");
                }
            }

            @Override
            public void onFailure(int result, String errorMsg) {
                CheckUtils.checkAlt("code:" + result);
                CheckUtils.checkAlt("desc:" + errorMsg);
                if (isViewAttached()) {
                    // The numeric code and the message are passed unchanged, so the view decides
                    // how to present them.
                    getView().showMessage("API_GET_NEW_BIE", result, errorMsg);
                }
            }
        });
    }
}

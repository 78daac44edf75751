/*
 * Posts the first-recharge check through PostIsFirstRechargeRequest and forwards the outcome to an
 * attached AccountView, tagged ACTION_POST_IS_FIRST_RECHARGE. Success passes the parsed bean to
 * showData and onError calls showError. onFailure sends the code and message through CheckUtils
 * and then to showMessage. Each view call is skipped when no view is attached at callback time, so
 * a result that arrives after detachment is dropped.
 */
package com.tortemex.fread.user.presenter;

import android.content.Context;

import com.tortemex.fread.user.request.PostIsFirstRechargeRequest;
import com.tortemex.fread.account.view.AccountView;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class IsFirstRechargePresenter extends MvpBasePresenter<AccountView>{

    private PostIsFirstRechargeRequest request;
    private LifecycleProvider lifecycleProvider;

    public IsFirstRechargePresenter(LifecycleProvider lifecycleProvider){
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Each call stores a new request in the field, replacing the previous one; nothing here
     * cancels the earlier request.
     */
    public void checkFirstRecharge(Context context){
        request = new PostIsFirstRechargeRequest();
        request.execute(lifecycleProvider, new HttpResultParser<IsFirstRechargeBean>() {
            @Override
            public void onSuccess(IsFirstRechargeBean response) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showData("ACTION_POST_IS_FIRST_RECHARGE", response);
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_POST_IS_FIRST_RECHARGE");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The code and message reach CheckUtils.checkAlt as prefixed strings. For example,
                // code 401 becomes "code:401".
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + msg);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_POST_IS_FIRST_RECHARGE", code, msg);
                }
            }
        });
    }
}

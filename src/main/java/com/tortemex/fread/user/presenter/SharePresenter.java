/*
 * Requests share info for a share type and id through ShareRequest and reports back to a
 * SessionView under the ACTION_SHARE tag. Before sending, it sets the view's ACTION_SHARE flag to
 * true. The callbacks then route success to showData, errors to showError and server failures to
 * showMessage, each only while a view is attached.
 */
package com.tortemex.fread.user.presenter;

import com.tortemex.fread.user.request.ShareRequest;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class SharePresenter extends MvpBasePresenter<SessionView> {

    private ShareRequest request;
    private LifecycleProvider lifecycleProvider;

    public SharePresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void share(int shareType,String id) {
        if (isViewAttached()) {
            // The flag is set only if a view is attached at call time, and nothing in this
            // presenter sets it back to false.
            getView().setFlag("ACTION_SHARE",true);
        }
        CheckUtils.defaultStatus();
        // shareType and id are handed unchanged to the request, which sends them as POST
        // parameters.
        request = new ShareRequest(shareType,id);
        request.execute(lifecycleProvider, new HttpResultParser<ShareEntity>() {
            @Override
            public void onSuccess(ShareEntity response) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showData("ACTION_SHARE", response);
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_SHARE");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // As in the other presenters, the code and message go to CheckUtils.checkAlt as
                // "code:" and "desc:" strings before the view is told.
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + msg);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_SHARE", code, msg);
                }
            }
        });
    }
}

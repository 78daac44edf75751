/*
 * Requests an auth code through AuthCodeRequest, using the caller's params string and the
 * lifecycle provider given to the constructor. The outcome goes to the attached ComicView under
 * the "ACTION_GET_AUTH_CODE" tag. Success shows the code as data, failure shows the numeric code
 * and description, and completion shows an error. Every view call is skipped when no view is
 * attached.
 */
package com.tortemex.fread.authcode.presenter;

import com.tortemex.fread.comic.contract.ComicView;
import com.tortemex.fread.auth.AuthCodeRequest;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class AuthCodePresenter extends MvpBasePresenter<ComicView> {

    private AuthCodeRequest authCodeRequest;
    private LifecycleProvider lifecycleProvider;

    public AuthCodePresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void requestAuthCode(String params) {
        // Each call replaces the stored request, so the presenter keeps a reference only to the
        // latest one.
        authCodeRequest = new AuthCodeRequest(params);
        authCodeRequest.requestAuthCode(lifecycleProvider, new HttpResultParser<String>() {
            @Override
            public void onSuccess(String o) {
                String authCode = o;
                this.handleAuthCode(authCode);
            }

            public void handleAuthCode(String data) {
                if (isViewAttached()) {
                    getView().showData("ACTION_GET_AUTH_CODE", data);
                }
            }

            @Override
            public void onComplete() {
                // onComplete reports through showError, not showData, under the same action tag.
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_AUTH_CODE");
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                // The code and description are each passed to CheckUtils.checkAlt before the view
                // sees them.
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + desc);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_AUTH_CODE", code, desc);
                }
            }

        });
    }
}

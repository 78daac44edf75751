/*
 * Posts a paged request for the VIP audiobook list and forwards the outcome to the attached
 * StoreTabView. The request is bound to the supplied LifecycleProvider, and results reach the view
 * only while it is attached. The request tag is reused as the action key in both showData and
 * showMessage, so one view can tell this result apart from others.
 */
package com.tortemex.fread.bookstore.presenter;

import com.tortemex.fread.bookstore.model.VipAudioModel;
import com.tortemex.fread.bookstore.view.store.StoreTabView;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

import net.core.http.request.RequestBuilder;

public class VipAudioPresenter extends MvpBasePresenter<StoreTabView> {
    private LifecycleProvider lifecycleProvider;

    public VipAudioPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The page size is fixed at 15; pageIndex is sent unchanged, so the caller decides whether
     * numbering starts at 0 or 1.
     */
    public void loadVipAudioBooks(int pageIndex) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        // Both values are sent as strings.
        params.put("pageNum", "" + pageIndex);
        params.put("pageSize", "15");

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setTag("ACTION_GET_VIP_AUDIO_BOOK_LIST");
        requestBuilder.post();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.path("/api/audiobook/vipBookList");
        requestBuilder.headers(com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils.getHeaders());
        requestBuilder.params(params);
        requestBuilder.lifecycle(lifecycleProvider);
        requestBuilder.build().execute(new HttpResultParser<VipAudioModel>() {
            @Override
            public void onSuccess(VipAudioModel data) {
                if (isViewAttached()) {
                    // A null response is passed on as a null list rather than skipped, so the view
                    // must handle null.
                    getView().showData("ACTION_GET_VIP_AUDIO_BOOK_LIST", data == null ? null : data.getList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    // The server's code and message go to the view untouched.
                    getView().showMessage("ACTION_GET_VIP_AUDIO_BOOK_LIST", code, message);
                }
            }

            @Override
            public void dispatchCancel() {

            }
        });
    }
}

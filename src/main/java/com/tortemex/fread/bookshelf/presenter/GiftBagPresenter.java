/*
 * Fetches gift bag info for a GiftBagView. Each fetch builds a new GiftBagRequest with the
 * presenter's lifecycle provider and sends the outcome to the view: success goes to showData,
 * cancel to showError and failure to showMessage. Every outcome carries the same action string the
 * request sets. Each callback checks isViewAttached first, because the reply can arrive after the
 * view has been detached.
 */
package com.tortemex.fread.bookshelf.presenter;

import com.tortemex.fread.bookshelf.request.GiftBagRequest;
import com.tortemex.fread.bookshelf.view.GiftBagView;
import com.tortemex.fread.bookstore.model.GiftInfo;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

public class GiftBagPresenter extends MvpBasePresenter<GiftBagView> {

    private GiftBagRequest request;
    private LifecycleProvider lifecycle;

    public GiftBagPresenter( LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void fetchGiftBagInfo() {
        // The field is replaced on every call, so only the latest request stays referenced.
        request = new GiftBagRequest();
        request.loadGiftBagInfo(lifecycle, new HttpResultParser<GiftInfo>() {
            @Override
            public void handleSuccess(GiftInfo data) {
                CheckUtils.defaultStatus();
                if (isViewAttached())
                    getView().showData("ACTION_GET_GIFT_BAG_INFO", data);
            }

            @Override
            public void dispatchCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached())
                    getView().showError("ACTION_GET_GIFT_BAG_INFO");
            }

            @Override
            public void handleFailure(int code, String desc) {
                // The failure code and description are passed as plain concatenated strings before
                // the view is told.
                CheckUtils.checkAlt("code:"+code);
                CheckUtils.isEmptyText("-----desc:"+desc);
                if (isViewAttached())
                    getView().showMessage("ACTION_GET_GIFT_BAG_INFO", code, desc);
            }
        });
    }



}

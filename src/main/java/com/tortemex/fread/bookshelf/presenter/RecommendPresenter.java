/*
 * Loads bookshelf recommendation data for a RecommendView. The view's flag is set for the
 * recommend action first, and then a new RecommendRequest is sent with the presenter's lifecycle
 * provider. Its parser sends success to showData, cancel to showError and failure to showMessage.
 * Every view call is tagged "ACTION_RECOMMAND", which matches the action the request sets. Each
 * view call first checks isViewAttached, since the reply may come after the view has gone.
 */
package com.tortemex.fread.bookshelf.presenter;

import com.tortemex.fread.bookshelf.model.HomeRecommendInfo;
import com.tortemex.fread.bookshelf.request.RecommendRequest;
import com.tortemex.fread.bookshelf.view.RecommendView;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

public class RecommendPresenter extends MvpBasePresenter<RecommendView> {

    private RecommendRequest request;
    private LifecycleProvider lifecycle;

    public RecommendPresenter(LifecycleProvider lifecycle){
        this.lifecycle = lifecycle;
    }

    /**
     * 书架推荐数据
     */
    public void fetchRecommend() {
        if (isViewAttached()){
            // The flag is set before the request starts, under the same action string the
            // callbacks later use, and only while a view is attached.
            getView().setFlag("ACTION_RECOMMAND", true);
        }
        CheckUtils.defaultStatus();
        // A new request object is made on every fetch, replacing the previous one in the field.
        request = new RecommendRequest();
        request.loadRecommend(lifecycle, new HttpResultParser<HomeRecommendInfo>() {
            @Override
            public void handleSuccess(HomeRecommendInfo data) {
                CheckUtils.defaultStatus();
                if (isViewAttached())
                    getView().showData("ACTION_RECOMMAND", data);
            }

            @Override
            public void dispatchCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached())
                    getView().showError("ACTION_RECOMMAND");
            }

            @Override
            public void handleFailure(int code, String desc) {
                CheckUtils.checkAlt("code:"+code);
                CheckUtils.checkAlt("desc:"+desc);
                if (isViewAttached())
                    getView().showMessage("ACTION_RECOMMAND", code, desc);
            }
        });
    }



}

/*
 * Fetches one page of vote records of the given type through VoteListRequest and reports to the
 * attached RechargeContract view under "ACTION_GET_VOTE_LIST". Each callback logs through
 * CheckUtils and then touches the view only while it is attached; a null success body goes to
 * showMessage with code 0 and empty text, the same method the failure path uses.
 */
package com.tortemex.fread.usercenter.presenter;

import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.usercenter.contract.RechargeContract;
import com.tortemex.fread.usercenter.model.VoteListsBean;
import com.tortemex.fread.usercenter.request.VoteListRequest;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 投票记录/更多票数详情
 */

public class VoteListPresenter extends MvpBasePresenter<RechargeContract> {

    private LifecycleProvider lifecycle;
    private VoteListRequest voteModel;

    public VoteListPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void loadVoteList(int type, int page) {
        // type and page go straight into the request; no paging state is kept here, so the caller
        // tracks which page comes next.
        voteModel = new VoteListRequest(type, page);
        voteModel.execute(lifecycle, new HttpResultParser<VoteListsBean>() {

            @Override
            public void onSuccess(VoteListsBean json) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    if (json != null) {
                        getView().showData("ACTION_GET_VOTE_LIST", json);
                    } else {
                        getView().showMessage("ACTION_GET_VOTE_LIST", 0, "");
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancellation is reported through showError, separately from failures.
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_VOTE_LIST");
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                // Code and description are logged as two entries even when no view is attached.
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + desc);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_VOTE_LIST", code, desc);
                }
            }
        });
    }

}

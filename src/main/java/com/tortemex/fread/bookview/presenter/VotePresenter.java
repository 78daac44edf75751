/*
 * Loads vote information and reports it to the attached VoteView under the ACTION_GET_VOTE tag.
 * loadVote builds a new VoteInfoRequest and raises the view flag before sending. It then routes
 * success, error and failure to the view, and each callback first checks isViewAttached.
 */
package com.tortemex.fread.bookview.presenter;

import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.bookview.contract.VoteView;
import com.tortemex.fread.bookview.request.VoteInfoRequest;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class VotePresenter extends MvpBasePresenter<VoteView> {

    /**
     * Replaced on every load, so it holds only the latest request.
     */
    private VoteInfoRequest voteRequest;

    private LifecycleProvider lifecycleProvider;

    public VotePresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void loadVote(int type) {

        voteRequest = new VoteInfoRequest(type);

        // The flag is raised before the request is sent, and only if a view is attached at that
        // moment.
        if (isViewAttached()) {
            getView().setFlag("ACTION_GET_VOTE", true);
        }

        voteRequest.loadVoteInfo(lifecycleProvider, new HttpResultParser<VoteBean>() {

            @Override
            public void onSuccess(VoteBean voteBean) {

                CheckUtils.defaultStatus();

                if (isViewAttached()) {
                    // A non-null bean goes to the generic showData, while a null bean is passed to
                    // showVote.
                    if (voteBean != null) {
                        getView().showData("ACTION_GET_VOTE", voteBean);
                    } else {
                        getView().showVote(voteBean);
                    }
                }
            }

            @Override
            public void onError() {
                // Error resets CheckUtils status, as success does.
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_VOTE");
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMessage) {

                // Failure logs the code and message through CheckUtils before forwarding both to
                // the view.
                CheckUtils.checkAlt("code:" + responseCode);
                CheckUtils.checkAlt("desc:" + responseMessage);

                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_VOTE", responseCode, responseMessage);
                }
            }
        });
    }

}

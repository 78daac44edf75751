/*
 * Posts a vote ticket for a book and reports the server response to the attached VoteTicketView
 * under ACTION_POST_VOTE_TICKET. postVoteTicket builds a VoteTicketRequest from the book id, vote
 * id and type. Success sends the raw JsonObject to showData, and error goes to showError. Failure
 * shows a toast and then calls showMessage.
 */
package com.tortemex.fread.bookview.presenter;

import com.melrevia.common.util.ToastUtils;
import com.google.gson.JsonObject;
import com.tortemex.fread.bookview.contract.VoteTicketView;
import com.tortemex.fread.bookview.request.VoteTicketRequest;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class VoteTicketPresenter extends MvpBasePresenter<VoteTicketView> {

    /**
     * Holds the latest request; each post replaces it.
     */
    private VoteTicketRequest ticketRequest;

    private LifecycleProvider lifecycleProvider;

    public VoteTicketPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }


    public void postVoteTicket(String bookId, String voteId, int type) {

        ticketRequest = new VoteTicketRequest(bookId,voteId,type);

        ticketRequest.postTicket(lifecycleProvider, new HttpResultParser<JsonObject>() {

            @Override
            public void onSuccess(JsonObject jsonObject) {

                // Success and error reset CheckUtils status first.
                CheckUtils.defaultStatus();

                if (isViewAttached()) {
                    getView().showData("ACTION_POST_VOTE_TICKET", jsonObject);

                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_POST_VOTE_TICKET");
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMessage) {

                CheckUtils.checkAlt("code:" + responseCode);
                CheckUtils.checkAlt("desc:" + responseMessage);

                if (isViewAttached()) {
                    // The toast appears only while a view is attached, and it shows the same
                    // message before the view receives the code and message.
                    ToastUtils.showToast(responseMessage);
                    getView().showMessage("ACTION_POST_VOTE_TICKET", responseCode, responseMessage);
                }
            }
        });
    }

}

/*
 * Fetches one book's details over HTTP and reports the outcome to the attached BookDetailView
 * under the API_GET_BOOK_DETAIL_DATE tag. Each loadBookDetail call builds a fresh
 * BookDetailRequest and hands it an HttpResultParser. The parser's success, error and failure
 * callbacks map to showData, showError and showMessage. Every callback checks isViewAttached
 * first, so results that arrive after the view detaches are dropped.
 */
package com.tortemex.fread.bookview.presenter;

import android.content.Context;

import com.tortemex.fread.bookview.model.BookDetailInfo;
import com.tortemex.fread.bookview.contract.BookDetailView;
import com.tortemex.fread.bookview.request.BookDetailRequest;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class BookDetailPresenter extends MvpBasePresenter<BookDetailView> {

    /**
     * Replaced on every load, so it refers only to the most recent request.
     */
    private BookDetailRequest detailRequest;

    private LifecycleProvider lifecycleProvider;

    public BookDetailPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void loadBookDetail(Context context, String bookId) {

        detailRequest = new BookDetailRequest(bookId);

        detailRequest.loadDetail(lifecycleProvider, new HttpResultParser<BookDetailInfo>() {

            @Override
            public void onSuccess(BookDetailInfo bookDetailInfo) {

                // Success and error both reset CheckUtils status before touching the view.
                CheckUtils.defaultStatus();

                if (isViewAttached()) {
                    getView().showData("API_GET_BOOK_DETAIL_DATE", bookDetailInfo);
                    if (bookDetailInfo != null) {
                        bookDetailInfo.getBookInfo();
                    }
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("API_GET_BOOK_DETAIL_DATE");
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMessage) {

                // Instead of resetting status, the failure path records the response code and
                // message as two separate CheckUtils entries.
                CheckUtils.checkAlt("code:" + responseCode);
                CheckUtils.checkAlt("desc:" + responseMessage);

                if (isViewAttached()) {
                    // The server's code and message are forwarded unchanged.
                    getView().showMessage("API_GET_BOOK_DETAIL_DATE", responseCode, responseMessage);
                }
            }
        });
    }
}

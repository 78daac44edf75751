/*
 * Fetches an album's detail for a buy screen and decides which purchase prompt to show. loadBook
 * issues an AlbumDetailRequest bound to the presenter's lifecycle provider. Its result parser
 * turns the reply into a buy dialog for the book, a buy-state refresh, an error or a no-book
 * screen, each only while a view is attached. showVipChapter works on a directory list the caller
 * already holds and opens the subscribe prompt at the first chapter still to be bought.
 */
package com.tortemex.audiobooklib.audio.presenter;

import com.tortemex.audiobooklib.audio.PlaybackEngine;
import com.tortemex.audiobooklib.audio.model.BookDetailBean;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.request.AlbumDetailRequest;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.audio.view.activity.buy.BuyView;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class AlbumDetailPresenter extends MvpBasePresenter<BuyView> {

    /**
     * Replaced on each loadBook call, so it holds the last request issued.
     */
    private AlbumDetailRequest bookRequest;
    private LifecycleProvider lifecycleProvider;

    public AlbumDetailPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void loadBook(String bookId, PlaybackEngine playbackEngine) {
        requestBook(bookId);
    }

    private void requestBook(String bookId) {
        bookRequest = new AlbumDetailRequest(bookId);
        bookRequest.load(lifecycleProvider, new HttpResultParser<BookDetailBean>() {
            @Override
            public void handleSuccess(BookDetailBean localResultBean) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    if (localResultBean != null) {
                        BookIBean mBookIBean = localResultBean.getBookInfo();
                        // Falls back to 20 parts per page when the reply has no extended block, so
                        // the book always carries a page size before it reaches the view.
                        int pagesize = 20;
                        BookDetailBean.PageBean extended = localResultBean.getExtended();
                        if (extended != null) {
                            pagesize = extended.getPartPageSize();
                        }
                        // A reply without book info refreshes the buy state instead of opening the
                        // dialog; a null reply does nothing at all.
                        if (mBookIBean != null) {
                            mBookIBean.setPagesize(pagesize);
                            getView().showBuyDialog(mBookIBean);
                        } else {
                            getView().refreshBuyState();
                        }
                    }
                }
            }

            @Override
            public void dispatchCancel() {
                CheckUtils.defaultStatus();
                CheckUtils.checkAlt("HttpObserver onCancel");
                if (isViewAttached()) {
                    getView().showError("API_GET_BOOK");
                } else {
                    CheckUtils.checkAlt("HttpObserver onCancel not isViewAttached");
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMessage) {
                CheckUtils.checkAlt("code:" + errorCode);
                CheckUtils.checkAlt("desc:" + errorMessage);

                if (isViewAttached()) {
                    // Error code 104 switches to the empty no-book screen, but only when the view
                    // is the AlbumDetailActivity; any other code or view gets the generic message
                    // with the action name, code and text.
                    if (errorCode == 104 && getView() != null && getView() instanceof AlbumDetailActivity) {
                        ((AlbumDetailActivity) getView()).showNoBookEmpty();
                    } else {
                        getView().showMessage("API_GET_BOOK", errorCode, errorMessage);
                    }
                }
            }
        });
    }

    public void showVipChapter(BookIBean book, List<BookDirectoryBean> directorys, PlaybackEngine playbackEngine, BookDirectoryBean bookDirectoryBean) {
        if (book == null || directorys == null || directorys.size() <= 0) {
            return;
        }

        //求第一个未购买的VIP章节，没有则取第一章
        int novipChapterIndex = 0;
        // Null entries are skipped, and the loop stops at the first chapter that is VIP and
        // unpaid. For flags [free, VIP paid, VIP unpaid, VIP unpaid] the index is 2; if none match
        // it stays 0 and the first chapter is used.
        for (int i = 0; i < directorys.size(); i++) {
            if (directorys.get(i) != null) {
                boolean vipChanpter = directorys.get(i).getIsVipChapter();
                boolean pay = directorys.get(i).getIsPay();
                if (vipChanpter && !pay) {
                    novipChapterIndex = i;
                    break;
                }
            }
        }


        // Opens the album-subscribe buy info for the chosen chapter; the guard above ensures the
        // list is non-empty, so the index is in range.
        getView().showBuyInfo(BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE, false, book, directorys.get(novipChapterIndex), novipChapterIndex);
    }


}

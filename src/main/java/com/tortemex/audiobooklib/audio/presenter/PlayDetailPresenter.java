/*
 * Loads an audiobook's detail and then its full chapter list for the play-detail screen, and
 * tracks which chapter is playing. loadBook requests the album detail and, once a book comes back
 * with its page size set, chains into loadDirectory. That request asks for the book's total part
 * count, reads the cached playback state and hands chapters, the playing chapter and the book to
 * showChapterList. Error toasts are read from resources through a cast of the view to
 * PlayDetailActivity, so the view is expected to be that activity. markPlayingChapter keeps the
 * list's play flags in step when the user switches chapters.
 */
package com.tortemex.audiobooklib.audio.presenter;

import com.melrevia.common.util.ToastUtils;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.BookDetailBean;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookDirectoryList;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.request.AlbumDetailRequest;
import com.tortemex.audiobooklib.audio.request.DirectoryRequest;
import com.tortemex.audiobooklib.audio.view.activity.PlayDetailActivity;
import com.tortemex.audiobooklib.audio.view.activity.buy.ChapterListView;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.audiocache.AudioBookCacheManager;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.AudioBookCacheInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * Business logic layer
 * 1.加载声音详情
 * 2.加载章节列表等
 */
public class PlayDetailPresenter extends MvpBasePresenter<ChapterListView> {

    /**
     * Both request fields are replaced on each call and hold the latest request.
     */
    private DirectoryRequest directoryRequest;
    private AlbumDetailRequest bookRequest;
    private LifecycleProvider lifecycleProvider;

    public PlayDetailPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }


    public void loadDirectory(BookIBean book) {

        String bookId = "";
        if (book != null && book.getBookId() != null) {
            bookId = book.getBookId();
        }
        // Requires a non-null book: its total part count goes into the request as the getNum
        // value, with chapterNum "0" and isOrder 0.
        directoryRequest = new DirectoryRequest(bookId, "0", book.getTotalPartNum() + "", 0);
        directoryRequest.load(lifecycleProvider, new HttpResultParser<BookDirectoryList>() {
            @Override
            public void handleSuccess(BookDirectoryList localResultBean) {
                CheckUtils.defaultStatus();

                if (isViewAttached()) {
                    if (localResultBean != null) {
                        final List<BookDirectoryBean> chapters = localResultBean.getChapterList();
                        if (chapters != null && chapters.size() > 0) {
                            // A book without an id hides the loader and stops before the cache
                            // lookup, which is keyed by that id.
                            if (book == null || StringUtils.isEmpty(book.getBookId())) {
                                getView().hideLoading();
                                return;
                            }
                            // The cache reply arrives in a callback. If the cached chapter is in
                            // the list, it gets its stored progress and is passed on as the
                            // playing chapter; otherwise null is passed.
                            AudioBookCacheManager.getInstance().loadAudioBookInfo(book.getBookId(), new AudioBookCacheManager.Callback() {
                                @Override
                                public void onResult(Object result) {
                                    //从缓存拿到当前正在播放的章节和播放进度
                                    AudioBookCacheInfo audioBookCacheInfo = (AudioBookCacheInfo) result;
                                    BookDirectoryBean chapterPlaying = findPlayingChapter(audioBookCacheInfo, chapters);
                                    getView().showChapterList(chapters, chapterPlaying, book);
                                }
                            });
                        } else {
                            //no chapters returned
                            getView().hideLoading();
                            // An empty chapter list counts as a network failure: the loader is
                            // hidden and the error toast shown.
                            ToastUtils.showErrorToast(((PlayDetailActivity) getView()).getResources().getString(R.string.fy_error_net_fail));
                        }
                    }
                }
            }

            @Override
            public void dispatchCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_POST_AUDIO_DIRECTORY");
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMessage) {
                CheckUtils.checkAlt("code:" + errorCode);
                CheckUtils.checkAlt("desc:" + errorMessage);

                if (isViewAttached()) {
                    // Every failure, whatever its code, shows the error toast and then the empty
                    // state.
                    ToastUtils.showErrorToast(((PlayDetailActivity) getView()).getResources().getString(R.string.fy_error_net_fail));
                    getView().showEmpty();
                }
            }
        });
    }

    /**
     * Fetches the book detail and, on success, goes straight on to loadDirectory for the returned
     * book.
     */
    public void loadBook(final boolean isNext, final String bookId) {
        bookRequest = new AlbumDetailRequest(bookId);
        bookRequest.load(lifecycleProvider, new HttpResultParser<BookDetailBean>() {
            @Override
            public void handleSuccess(BookDetailBean localResultBean) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    CheckUtils.checkAlt("mActivity=== success");
                    if (isViewAttached()) {

                        BookIBean mBookIBean = null;
                        if (localResultBean != null) {
                            mBookIBean = localResultBean.getBookInfo();
                            // Page size defaults to 20 when the reply has no extended block, the
                            // same fallback AlbumDetailPresenter uses.
                            int pagesize = 20;
                            BookDetailBean.PageBean extended = localResultBean.getExtended();
                            if (extended != null) {
                                pagesize = extended.getPartPageSize();
                            }
                            if (mBookIBean != null) {
                                mBookIBean.setPagesize(pagesize);
                            }

                        }
                        // Without book info, whether from a null reply or a missing field, only
                        // the error toast is shown and no directory is requested.
                        if (mBookIBean != null) {
                            loadDirectory(mBookIBean);
                        } else {
                            ToastUtils.showErrorToast(((PlayDetailActivity) getView()).getResources().getString(R.string.fy_error_net_fail));
                        }
                    } else {
                        CheckUtils.defaultStatus();
                    }

                }
            }

            @Override
            public void dispatchCancel() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("API_GET_BOOK");
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMessage) {
                CheckUtils.checkAlt("code:" + errorCode);
                CheckUtils.checkAlt("desc:" + errorMessage);

                if (isViewAttached()) {
                    ToastUtils.showErrorToast(((PlayDetailActivity) getView()).getResources().getString(R.string.fy_error_net_fail));
                    // After the toast, code 104 on a PlayDetailActivity shows the load-failed
                    // state; any other case shows the empty state.
                    if (errorCode == 104 && getView() != null && getView() instanceof PlayDetailActivity) {
                        ((PlayDetailActivity) getView()).showLoadFailed();
                    } else {
                        getView().showEmpty();
                    }
                }
            }
        });
    }


    //正在播放的章节
    private BookDirectoryBean findPlayingChapter(AudioBookCacheInfo audioBookCacheInfo, List<BookDirectoryBean> localResultBean) {

        // Same lookup as in DirectoryPresenter, except the match gets only the cached progress and
        // its playing flag is left unchanged.
        if (audioBookCacheInfo == null || audioBookCacheInfo.getChapterId() == null || localResultBean == null) {
            return null;
        }
        for (BookDirectoryBean bookDirectoryBean : localResultBean) {
            if (bookDirectoryBean == null) {
                continue;
            }
            if (audioBookCacheInfo.getChapterId().equals(bookDirectoryBean.getChapterId())) {
                bookDirectoryBean.setProgress(audioBookCacheInfo.getProgress());
                return bookDirectoryBean;
            }
        }

        return null;
    }

    /**
     * 控制播放状态的显示 单章切换
     *
     * @return the playing chapter position in the book
     */
    public int markPlayingChapter(final List<BookDirectoryBean> bookDirectoryBeans, BookDirectoryBean selectedDirectory) {

        // Returns 0 for a null selection, an empty id or an empty list, which reads the same as
        // the first chapter being selected.
        if (selectedDirectory == null || StringUtils.isEmpty(selectedDirectory.getChapterId()) || bookDirectoryBeans == null || bookDirectoryBeans.size() <= 0) {
            return 0;
        }
        int playChapterIndex = 0;
        for (int i = 0; i < bookDirectoryBeans.size(); i++) {
            BookDirectoryBean bookDirectoryBean = bookDirectoryBeans.get(i);
            if (bookDirectoryBean != null) {

                // The matching entry copies the selected chapter's playing and prepared flags, and
                // the others are reset to no progress and not playing. With repeated ids the last
                // match's index is returned.
                if (selectedDirectory.getChapterId().equals(bookDirectoryBean.getChapterId())) {
                    bookDirectoryBean.isPLaying = selectedDirectory.isPLaying;
                    bookDirectoryBean.isPrepared = selectedDirectory.isPrepared;
                    playChapterIndex = i;
                } else {
                    bookDirectoryBean.setProgress(0);
                    bookDirectoryBean.isPrepared = false;
                    bookDirectoryBean.isPLaying = false;
                }

            }
        }
        return playChapterIndex;
    }


}

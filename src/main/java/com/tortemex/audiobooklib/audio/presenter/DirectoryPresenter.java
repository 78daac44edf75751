/*
 * Loads an audiobook's chapter directory for the album screen, marks which chapter is playing and
 * splits the book into numbered page ranges. loadDirectoryFromFragment saves the book, then
 * loadDirectory sends a DirectoryRequest, and a successful reply is kept in chapters and passed to
 * showDirectory. That step reads the book's cached playback state asynchronously, flags the
 * matching chapter, hands the list to the view and then calls buildPages, which uses the saved
 * book's part count and page size. onPageChecked and markPlayingChapter react later to page picks
 * and chapter switches.
 */
package com.tortemex.audiobooklib.audio.presenter;

import com.tortemex.audiobooklib.audio.adapter.NumberSelectAdapter;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookDirectoryList;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.NumberBean;
import com.tortemex.audiobooklib.audio.request.DirectoryRequest;
import com.tortemex.audiobooklib.audio.chapterlist.ChapterListFragment;
import com.tortemex.audiobooklib.audio.directory.DirectoryView;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.audiocache.AudioBookCacheManager;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.AudioBookCacheInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class DirectoryPresenter extends MvpBasePresenter<DirectoryView> {



    /**
     * Latest chapter list from a successful directory reply; package-visible and overwritten on
     * each response.
     */
    List<BookDirectoryBean> chapters = null;
    private DirectoryRequest directoryRequest;
    private LifecycleProvider lifecycleProvider;
    /**
     * Set only by loadDirectoryFromFragment; showDirectory and buildPages read it, and buildPages
     * returns early while it is null.
     */
    private BookIBean book;

    public DirectoryPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public void loadDirectoryFromFragment(androidx.fragment.app.Fragment fragment, BookIBean book, String currentNum, int pagesize, int isOrder, int isLogin) {
        //save book info
        this.book = book;
        // The fragment must sit in an AlbumDetailActivity, since its activity is cast to that
        // type.
        loadDirectory((AlbumDetailActivity) fragment.getActivity(), book, currentNum, pagesize, isOrder, isLogin);
    }

    public void loadDirectory(final AlbumDetailActivity mActivity, BookIBean book, String currentNum, int pagesize, int isOrder, int isLogin) {

        // A null book or id leaves the id empty, and the request is still sent.
        String bookId = "";
        if (book != null && book.getBookId() != null) {
            bookId = book.getBookId();
        }
        // isLogin is sent as the chapterNum value and currentNum as getNum.
        directoryRequest = new DirectoryRequest(bookId, String.valueOf(isLogin), currentNum,isOrder);
        directoryRequest.load(lifecycleProvider, new HttpResultParser<BookDirectoryList>() {
            @Override
            public void handleSuccess(BookDirectoryList localResultBean) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    if (localResultBean != null) {

                        chapters = localResultBean.getChapterList();

                        showDirectory(mActivity, chapters, getView() ,null );
                    } else {
                        // A null reply keeps the loading state on screen rather than clearing it.
                        getView().showLoading();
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
                    // Code 137 also leaves the view loading; every other failure code hides the
                    // loader without any message.
                    if (errorCode == 137) {
                        getView().showLoading();
                    } else {
                        getView().hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Draws nothing for a null or empty list. With no playing chapter given, it first fetches the
     * cached playback info. The view may have detached by the time that callback runs, hence the
     * check inside it.
     */
    private void showDirectory(final AlbumDetailActivity mActivity, final List<BookDirectoryBean> chapters, final DirectoryView view, BookDirectoryBean chapterPlaying) {
        if (chapters != null && chapters.size() > 0) {
            if (chapterPlaying == null) {

                AudioBookCacheManager.getInstance().loadAudioBookInfo(book.getBookId(), new AudioBookCacheManager.Callback() {
                    @Override
                    public void onResult(Object result) {
                        if (isViewAttached()) {
                            //从缓存拿到当前正在播放的章节和播放进度
                            AudioBookCacheInfo audioBookCacheInfo = (AudioBookCacheInfo) result;
                            if (audioBookCacheInfo != null) {
                                CheckUtils.matchText("------ShowFragment", audioBookCacheInfo.getBookId() + audioBookCacheInfo.getProgress());
                            }

                            // Null cache info yields no playing chapter; the list is still shown
                            // with nothing marked.
                            BookDirectoryBean chapterPlaying = findPlayingChapter(audioBookCacheInfo, chapters);
                            view.showDirectory(chapters, chapterPlaying);
                            buildPages(mActivity, view);
                        }
                    }
                });
            } else {
                view.showDirectory(chapters, chapterPlaying);
                buildPages(mActivity, view);
            }
        }

    }

    /**
     * Needs a book with a non-zero page size, since the part count is divided by it. A zero part
     * count tells the view to show no page picker.
     */
    public void buildPages(final AlbumDetailActivity mActivity, final DirectoryView view) {

        if (book == null) {
            return;
        }

        int size = book.getTotalPartNum();
        int pagesize = book.getPagesize();


        if (size != 0) {
            //1.构建pages
            int cutSize = size % pagesize;
            int pageNum = size / pagesize;
            if (cutSize != 0) {
                pageNum = pageNum + 1;
            }

            ArrayList<NumberBean> numbers = new ArrayList<NumberBean>();
            for (int i = 0; i < pageNum; i++) {
                NumberBean numberBean = new NumberBean();
                int start = (i * pagesize) + 1;
                int endId = ((i + 1) * pagesize);
                // The last page is clamped to the part count: with 45 parts the third page would
                // run from 41 to 60 and is cut to 41-45.
                if ((i + 1) > pageNum || endId >= size) {
                    endId = size;
                }


                numberBean.setId(start);
                numberBean.setEndId(endId);
                // A one-part page, such as the last page when there are 41 parts at 20 per page,
                // gets the single number "41" as its title instead of a range.
                if (start != endId) {
                    numberBean.setTitle(start  + "-" + endId);
                } else {
                    numberBean.setTitle("" + start);
                }
                numbers.add(numberBean);
            }

            //2.view
            view.showNumbers(numbers,true);
        }else{
            view.showNumbers(null,false);
        }
    }

    /**
     * Shows the first checked page bean from the adapter and stops; a null adapter, empty data or
     * no checked bean shows nothing.
     */
    public void onPageChecked(NumberSelectAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                NumberBean numberBean = adapter.getData().get(i);
                if (numberBean.isChecked) {
                    getView().showNumber(numberBean);
                    break;

                }
            }
        }
    }


    //正在播放的章节
    private BookDirectoryBean findPlayingChapter(AudioBookCacheInfo audioBookCacheInfo, List<BookDirectoryBean> localResultBean) {

        // Returns null when there is no cached chapter id or no list. Otherwise the first entry
        // whose id equals the cached one gets the cached progress and the playing flag, and is
        // returned.
        if (audioBookCacheInfo == null || audioBookCacheInfo.getChapterId() == null || localResultBean == null) {
            return null;
        }
        for (BookDirectoryBean bookDirectoryBean : localResultBean) {
            if (bookDirectoryBean == null) {
                continue;
            }
            if (audioBookCacheInfo.getChapterId().equals(bookDirectoryBean.getChapterId())) {
                bookDirectoryBean.setProgress(audioBookCacheInfo.getProgress());
                bookDirectoryBean.isPLaying = true;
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

        // Invalid input returns 0, the same value as a match at the first position, and changes no
        // flags.
        if (selectedDirectory == null || StringUtils.isEmpty(selectedDirectory.getChapterId()) || bookDirectoryBeans == null || bookDirectoryBeans.size() <= 0) {
            return 0;
        }
        int playChapterIndex = 0;
        for (int i = 0; i < bookDirectoryBeans.size(); i++) {
            BookDirectoryBean bookDirectoryBean = bookDirectoryBeans.get(i);
            if (bookDirectoryBean != null) {

                // The matching entry takes the selected chapter's playing and prepared flags, and
                // every other entry loses its progress and flags. For chapters a, b, c with b
                // selected, the result is 1 and a and c are reset. If ids repeat, each match is
                // marked and the last index is returned.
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

/*
 * Coordinates the reading screen. It wires a PageView, a BookMarkView and a ListenView from the
 * given layout to one BookLoader, and routes touches, page turns, bookmarks and listen-mode
 * requests between them. The page and listen views pull pages through two adapter objects, which
 * move the loader forward or back and report chapter boundaries to the BookViewListener.
 * openChapter stores the book id, path and offset it was given, so the banner-ad methods can
 * reopen the same chapter later. The static isBusy and savedChapterOffset are shared by every
 * instance and tie the page-turn path to the ad show/hide paths.
 */
package com.tortemex.fread.bookview.view.bookView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.android.routerlib.service.AdService;
import com.tortemex.bookview.R;
import com.tortemex.fread.bookview.cache.BookViewCache;
import com.tortemex.fread.bookview.model.AdSwichInfo;
import com.tortemex.fread.bookview.view.bookView.bookmark.BookMarkListener;
import com.tortemex.fread.bookview.view.bookView.bookmark.BookMarkView;
import com.tortemex.fread.bookview.view.bookView.listenView.ListenCallback;
import com.tortemex.fread.bookview.view.bookView.listenView.ListenView;
import com.tortemex.fread.bookview.view.bookView.engine.BookLoader;
import com.tortemex.fread.bookview.view.bookView.engine.BookOpenCallback;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.bookView.pageView.PageNavigator;
import com.tortemex.fread.bookview.view.bookView.pageView.PageView;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.freadstyle.LanguageUtils;

import java.io.File;

/**
 * 阅读界面的总控制器
 * 包含三个子view的控制，同时也管理着数据的控制
 */
public class BookViewManager implements View.OnTouchListener {

    private Activity activity;
    private ListenView listenView;
    private BookMarkView bookMarkView;
    private PageView pageView;
    private BookViewListener listener;

    /**
     * Single loader behind every page query and page move in this class, used by the page view and
     * the listen view alike.
     */
    private BookLoader chapterManager;
    /**
     * Set when a press starts in the middle cell of the screen grid. Cleared on release, or once
     * the finger moves past touchSlop.
     */
    private boolean isCenterClick = false;
    /**
     * True while a press that is not a center tap is being followed, so its moves and release are
     * forwarded to pageView.
     */
    private boolean isTouch = false;

    /**
     * Latches once a drag moves more than touchSlop sideways within one gesture, and is reset on
     * ACTION_UP.
     */
    private boolean isHorizontal = false;
    /**
     * Movement threshold of 5dp converted to pixels. It is also the least downward pull that opens
     * the bookmark preview.
     */
    private final int touchSlop = ToastUtils2.dip2px(5.0F);
    private float oldX = 0f;
    private float oldY = 0f;


    /**
     * Written by getPreviousPage from the previous page's chapter offset unless isBusy is set.
     * Read by hideAdAndLoadChapter when isPopular is false.
     */
    public static int savedChapterOffset = 0;//用来保存章节位置

    private String bookId;
    private String bookPath;
    /**
     * Offset and flag from the latest openChapter call, reused when the ad paths reopen the
     * chapter.
     */
    private int chapterOffset;
    private boolean isOffsetAbsolute;
    /**
     * Static, so one flag is shared by all instances. Each ad method returns at once while it is
     * set.
     */
    public static boolean isBusy = false;//是否处理广告的显示或关闭状态 true 繁忙中
    private AdService adLoader;
    private View rootView;
    /**
     * Banner rules read by showAdIfNeeded; while this is null, no ad decision is made.
     */
    public AdSwichInfo adSwitchInfo;

    /**
     * 构造方法
     *
     * @param activity
     * @param outView
     * @param listener
     */
    public BookViewManager(Activity activity, View outView, BookViewListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.rootView = outView;
        this.chapterManager = new BookLoader();

        pageView = (PageView) outView.findViewById(R.id.fy_bookview);
        pageView.setActivity(activity);
        pageView.setListener(pageListener);
        // All page touches come to onTouch, which decides per gesture whether pageView, the
        // bookmark view or the center-tap callback handles them.
        pageView.setOnTouchListener(this);

        bookMarkView = (BookMarkView) outView.findViewById(R.id.fy_bookmarkview);
        bookMarkView.setListener(bookMarkListener);

        listenView = (ListenView) outView.findViewById(R.id.fy_listenview);
        listenView.setListener(listenListener);

        pageView.renderPage();
    }

    /**
     * touch事件处理类
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            //直接防重复点击
            if (pageView.pendingTouch) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.oldX = event.getX();
                    this.oldY = event.getY();
                    // A center press is still forwarded to pageView as a down event. It becomes a
                    // drag only if the finger later moves past touchSlop.
                    if (isInCenterTap(event)) {
                        pageView.onTouchEvent(event);
                        this.isCenterClick = true;
                    } else {
                        // Outside the center, touches are ignored while the listen view is
                        // showing.
                        if (isListenBusy()) {
                            return true;
                        }

                        this.isTouch = true;
                        pageView.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isCenterClick) {
                        // Straight-line distance from the press point. For example, a move 3px
                        // across and 4px down gives 5px, which stays a tap while touchSlop is
                        // larger.
                        float distance = (float) Math.hypot(event.getX() - oldX, event.getY() - oldY);

                        // Past the slop, the center press turns into a normal drag, so later moves
                        // take the else branch below.
                        if (distance > touchSlop) {
                            this.isCenterClick = false;
                            this.isTouch = true;
                        } else {
                            this.isCenterClick = true;
                        }
                    } else {
                        if (isListenBusy()) {
                            return true;
                        }

                        // Once the bookmark view has taken over the gesture, it gets every later
                        // move and the release.
                        if (bookMarkView.shouldTrigger()) {
                            bookMarkView.handleTouch(event);
                        } else if (isTouch) {
                            float disX = Math.abs(event.getX() - oldX);
                            float disY = event.getY() - oldY;
                            // Sideways movement of at least touchSlop, or a vertical change below
                            // touchSlop (any upward drag included), goes to the page-turn path.
                            // Only a downward pull of at least touchSlop with less than touchSlop
                            // sideways shows the bookmark preview. For example, with touchSlop 15,
                            // dx 4 and dy 30 shows the preview, while dx 20 and dy 30 turns the
                            // page.
                            if (isHorizontal || disX >= touchSlop || disY < touchSlop) {
                                // Until the gesture is latched horizontal, a move is forwarded
                                // only when dx exceeds touchSlop; smaller moves are dropped.
                                if (!isHorizontal) {
                                    if (disX > touchSlop) {
                                        isHorizontal = true;
                                        pageView.onTouchEvent(event);
                                    }
                                } else {
                                    pageView.onTouchEvent(event);
                                }
                            } else {
                                //竖直下拉且横向位移较小时，交给书签view处理
                                Bitmap bitmap = pageView.getPageBitmap(chapterManager.getCurrentPage(), false);
                                // The current page's bitmap, its bookmark state and the finger's y
                                // drive the pull-down preview.
                                bookMarkView.setBookMark(bitmap, isPageBookMarked(chapterManager.getCurrentPage()), event.getY());
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release that never left the slop counts as a center tap and goes to the
                    // listener, not to pageView.
                    if (this.isCenterClick) {
                        listener.onCenterTap();
                        this.isCenterClick = false;
                    } else {
                        if (isListenBusy()) {
                            return true;
                        }

                        if (bookMarkView.shouldTrigger()) {
                            bookMarkView.handleTouch(event);
                        } else if (isTouch) {
                            pageView.onTouchEvent(event);
                        }
                    }

                    // Reset for the next gesture. isCenterClick is cleared only in its own branch
                    // above.
                    this.isTouch = false;
                    this.isHorizontal = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 将广告布局隐藏掉
     *
     * @param chapterNum
     * @param isPopular
     */
    private void hideAdAndLoadChapter(int chapterNum, boolean isPopular) {
        if (BookViewManager.isBusy) {
            return;
        }
        BookViewManager.isBusy = true;
        ViewGroup mAdContainer = (ViewGroup) rootView.findViewById(R.id.ll_ad_layout);
        // Only a visible container is torn down. If it is already gone, nothing is reopened and
        // the flag is simply cleared.
        if (mAdContainer.getVisibility() == View.VISIBLE) {
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
            pageView.resetPaint();
            // With isPopular, the chapter reopens at the offset of the last openChapter call.
            // Otherwise it reopens at savedChapterOffset, the offset recorded by the last
            // getPreviousPage.
            if (isPopular) {
                this.openChapter(this.bookId, this.bookPath, chapterNum, this.chapterOffset, this.isOffsetAbsolute, null);
            } else {
                this.openChapter(this.bookId, this.bookPath, chapterNum, savedChapterOffset, this.isOffsetAbsolute, null);
            }

            Router.getAdService().resumeAd();
        }
        BookViewManager.isBusy = false;
    }

    /**
     * 显示广告布局
     *
     * @param chapterNum
     * @param isPopular
     */
    private void showAdLayout(final int chapterNum, final boolean isPopular) {
        if (BookViewManager.isBusy) {
            return;
        }
        BookViewManager.isBusy = true;
        ViewGroup mAdContainer = (ViewGroup) rootView.findViewById(R.id.ll_ad_layout);
        // A banner is requested only while the container is hidden.
        if (mAdContainer.getVisibility() == View.GONE) {
            adLoader = Router.getAdService();
            adLoader.showBanner(activity, (ViewGroup) rootView.findViewById(R.id.ll_ad_layout), -1, adLoader.getCountdownSeconds(), adLoader.getShowTime(), adLoader.getAdType(), adLoader.getImageUrl(), new AdCloseCallback() {
                @Override
                public void show() {
                    // Once the banner shows, the paint is reset to defaults and the chapter
                    // reopened: at the stored offset when isPopular, otherwise at offset 0.
                    pageView.resetPaintWithDefaults();
                    if (isPopular) {
                        openChapter(bookId, bookPath, chapterNum, chapterOffset, isOffsetAbsolute, null);
                    } else {
                        openChapter(bookId, bookPath, chapterNum, 0, isOffsetAbsolute, null);
                    }
                }

                @Override
                public void close() {
                }
            });
        }
        // The flag is cleared as soon as showBanner returns, whether or not show() has run yet.
        BookViewManager.isBusy = false;
    }

    /**
     * Returns the chapter of the page after the current one, or null when there is none or the
     * lookup throws.
     */
    public ChapterInfo getNextChapterInfo() {
        try {
            if (chapterManager == null || chapterManager.getNextPage() == null) {
                return null;
            }
            return chapterManager.getNextPage().getChapterInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断当前页是否已添加书签
     *
     * @return true：已有书签，false：没有书签
     */
    public boolean isCurrentPageBookMarked() {
        return isPageBookMarked(chapterManager.getCurrentPage());
    }

    /** True once a page of the chapter is laid out, so the reader can flip it. */
    public boolean isCurrentFlippable() {
        return chapterManager.getCurrentPage() != null;
    }

    /**
     * Both callbacks act on the loader's current page and do nothing when that page or its chapter
     * info is missing.
     */
    private BookMarkListener bookMarkListener = new BookMarkListener() {
        @Override
        public void onBookMarkAdd() {
            //书签
            PageLayout pageLayout = chapterManager.getCurrentPage();

            if (pageLayout == null || pageLayout.getChapterInfo() == null) {
                return;
            }

            // The bookmark records the chapter name, number and chapter offset, with the text of
            // the page's first line as its label.
            listener.onBookMarkAdded(pageLayout.getChapterInfo().getChapterName(), pageLayout.getChapterInfo().getChapterNum(), pageLayout.getChapterInfo().getChapterOffset(), pageLayout.getLine(0).toString());
        }

        @Override
        public void onBookMarkDelete() {
            PageLayout pageLayout = chapterManager.getCurrentPage();

            if (pageLayout == null || pageLayout.getChapterInfo() == null) {
                return;
            }

            // Uses the same arguments as isPageBookMarked (fixed deltas of 1 with the chapter and
            // absolute offsets), so it removes the mark that check finds.
            listener.deleteBookMark(pageLayout.getChapterInfo().getChapterNum(), 1, pageLayout.getChapterOffset(), 1, pageLayout.getAbsoluteOffset());
        }
    };
    /**
     * 书籍排版
     */
    private PageNavigator pageListener = new PageNavigator() {
        @Override
        public void setLocked(boolean locked) {
            // Repaints, reloading the chapter when locked is true.
            BookViewManager.this.repaint(locked);
        }

        @Override
        public PageLayout getNextPage() {
            ToastUtils2.debugLog("BVM:NextSrc");
            //next
            ChapterInfo chapterInfo = chapterManager.getCurrentChapter();
            // When the current page is the last of its chapter, that chapter's number is stored in
            // BookViewCache.currentIndex before the next page is fetched.
            if (chapterInfo != null && chapterManager.getCurrentPage() != null && chapterManager.getCurrentPage().isEnd()) {
                BookViewCache.currentIndex = chapterInfo.getChapterNum();
            }
            return chapterManager.getNextPage();
        }

        @Override
        public PageLayout getCurrentPage() {
            return chapterManager.getCurrentPage();
        }

        @Override
        public void refresh() throws Exception {
            ToastUtils2.debugLog("BVM:composePre");
            LogUtils.debug("PageView", "composePre");
            // Before the loader steps back, a current page that starts its chapter is reported
            // through onPageShown.
            if (chapterManager.getCurrentChapter() != null && chapterManager.getCurrentPage().isStart()) {
                listener.onPageShown(chapterManager.getCurrentPage());
            }
            chapterManager.prevPage();
        }

        @Override
        public PageLayout getPreviousPage() {
            ToastUtils2.debugLog("BVM:PreSrc");
            PageLayout tmpLayout = chapterManager.getPrevPage();
            // Records the previous page's chapter offset in savedChapterOffset, except while an ad
            // operation holds isBusy.
            if (tmpLayout != null && !BookViewManager.isBusy) {
                //非广告简单处理逻辑
                savedChapterOffset = tmpLayout.getChapterInfo().getChapterOffset();
            }

            return chapterManager.getPrevPage();
        }

        @Override
        public boolean contains(PageLayout pageLayout) {
            return isPageBookMarked(pageLayout);
        }

        @Override
        public void prepare() throws Exception {
            ToastUtils2.debugLog("BVM:composeNext");
            LogUtils.debug("PageView", "composeNext");
            // Advances the loader one page. A current page that ends its chapter is first reported
            // through onPageRecycled.
            if (chapterManager.getCurrentChapter() != null && chapterManager.getCurrentPage().isEnd()) {
                listener.onPageRecycled(chapterManager.getCurrentPage());
            }

            chapterManager.nextPage();
        }

        @Override
        public void setEnabled(boolean forward) {
            ToastUtils2.debugLog("BVM:flipChapter:" + forward);
            // Asks the listener to open a chapter. With no laid-out page, the current chapter is
            // reopened. Going forward from a chapter's last page opens the next number with
            // forceRecalc; going forward elsewhere reopens the same chapter. Going back opens the
            // previous number with keepDefault set. For example, forward from the end of chapter 4
            // requests chapter 5.
            PageLayout pageLayout = chapterManager.getCurrentPage();
            if (pageLayout == null) {
                ChapterInfo chapterInfo = chapterManager.getCurrentChapter();
                listener.onOpenChapter(chapterInfo.getChapterNum(), false, false);
            } else {
                int chapterNum = pageLayout.getChapterInfo().getChapterNum();
                if (forward) {
                    ChapterInfo chapterInfo = pageLayout.getChapterInfo();
                    if (pageLayout.isEnd()) {
                        listener.onOpenChapter(chapterNum + 1, false, true);
                    } else {
                        listener.onOpenChapter(chapterInfo.getChapterNum(), false, false);
                    }
                } else {
                    listener.onOpenChapter(chapterNum - 1, true, false);
                }
            }
        }
    };

    /**
     *
     * 听书
     */
    private ListenCallback listenListener = new ListenCallback() {
        @Override
        public PageLayout getNextChapter() throws Exception {
            // Makes the same chapter-end report as the page adapter, then advances the loader and
            // returns what its getNextPage gives after that move.
            if (chapterManager.getCurrentChapter() != null && chapterManager.getCurrentPage().isEnd()) {
                listener.onPageRecycled(chapterManager.getCurrentPage());
            }

            chapterManager.nextPage();
            return chapterManager.getNextPage();
        }

        @Override
        public PageLayout peekNextChapter() {
            return chapterManager.getNextPage();
        }

        @Override
        public PageLayout getCurrentChapter() {
            return chapterManager.getCurrentPage();
        }

        @Override
        public void onListenInterrupted() {
            // An interrupted listen session is reported as onPageReady.
            listener.onPageReady();
        }

        @Override
        public boolean isBookmarked(PageLayout pageLayout) {
            return isPageBookMarked(pageLayout);
        }

        @Override
        public void onListenStopped(boolean refresh) {
            // Repaints, reloading the chapter when refresh is true.
            BookViewManager.this.repaint(refresh);
        }

        @Override
        public void setChapterIndex(int chapterIndex) {
            listener.onChapterSelected(chapterIndex);
        }
    };

    public boolean togglePause() {
        return listenView.togglePause();
    }

    /**
     * 唤醒中间点击事件
     */
    public void tapCenter() {
        LogUtils.trace();
        long time = SystemClock.uptimeMillis();
        // Builds a down/up pair at x = 20 and half the view height and feeds it through onTouch.
        // In the 3x3 grid of isInCenterTap, x = 20 falls in column 0 on any screen wider than
        // 60px, so the pair takes the page-turn path rather than reaching onCenterTap.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, pageView.getHeight() / 2, 0);
        onTouch(pageView, down);
        long time2 = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(time2, time2, MotionEvent.ACTION_UP, 20, pageView.getHeight() / 2, 0);
        onTouch(pageView, up);
        // Events from obtain come from a pool and are returned to it here, after dispatch.
        up.recycle();
        down.recycle();
    }

    /**
     * 听书模式 开启listenView绘制
     */
    public void startListening() {
        // The listen view draws with the paint the page view uses.
        listenView.start(pageView.getPaint());
    }

    /**
     * 听书模式 停止listenView绘制
     */
    public void stopListening() {
        listenView.stop();
    }

    /**
     * 上下滑动过程中 生成还原pageView状态图 回调给bookMarkView
     */
    public void showBookMarkPreview() {
        Bitmap current = pageView.getPageBitmap(chapterManager.getCurrentPage(), false);
        // The bookmark view gets the current page bitmap with a y of 0 and is then told to notify
        // its listener.
        bookMarkView.setBookMark(current, isPageBookMarked(chapterManager.getCurrentPage()), 0);
        bookMarkView.notifyListener();
    }

    /**
     * 是否在听书中
     *
     * @return true 听书中，false 不在
     */
    public boolean isListenBusy() {
        return listenView.isShowing();
    }

    /**
     * 是否处于听书模式
     *
     * @return true 听书模式，false 不是
     */
    public boolean isListenActive() {
        return listenView.isPaused();
    }

    /**
     * 唤醒右边缘点击事件
     */
    public void tapRightEdge() {
        LogUtils.trace();
        long time = SystemClock.uptimeMillis();
        // Same synthetic tap as tapCenter, but 20px inside the right edge of the view.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, pageView.getWidth() - 20, pageView.getHeight() / 2, 0);
        onTouch(pageView, down);
        long time2 = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(time2, time2, MotionEvent.ACTION_UP, pageView.getWidth() - 20, pageView.getHeight() / 2, 0);
        onTouch(pageView, up);
        up.recycle();
        down.recycle();
    }

    public void setAdSwitchInfo(AdSwichInfo adSwitchInfo) {
        this.adSwitchInfo = adSwitchInfo;
    }

    /**
     * 判断是否展示广告图层
     *
     * @param currentChapterNum
     * @param isPopular
     */
    public void showAdIfNeeded(int currentChapterNum, boolean isPopular) {
        if (adSwitchInfo == null) {
            return;
        }
        // Chapters before getBannerFromNum, or any chapter when the banner switch is 0, take the
        // hide path; all others show the banner. For example, with a start of 5 and the switch on,
        // chapter 3 hides and chapter 7 shows.
        if (currentChapterNum < adSwitchInfo.getBannerFromNum()) {
            hideAdAndLoadChapter(currentChapterNum, isPopular);
        } else if (adSwitchInfo.getBannerSwitch() == 0) {
            hideAdAndLoadChapter(currentChapterNum, isPopular);
        } else {
            showAdLayout(currentChapterNum, isPopular);
        }

    }

    /**
     * 获取当前章节信息
     *
     * @return
     */
    public ChapterInfo getCurrentChapterInfo() {
        return chapterManager != null ? chapterManager.getCurrentChapter() : null;
    }

    /**
     * 设置外部语言
     *
     * @param lang
     */
    public void setLanguage(String lang) {
        // zh_CN sets keepOriginalText and zh_TW clears it. Any other value leaves it unchanged,
        // and the current page is reloaded either way.
        switch (lang) {
            case "zh_CN":
                LanguageUtils.keepOriginalText = true;
                break;
            case "zh_TW":
                LanguageUtils.keepOriginalText = false;
                break;
        }
        pageView.loadCurrentPage();
    }

    /**
     * 设置听书音色
     *
     * @param voice
     */
    public void setListenVoice(String voice) {
        listenView.setSpeaker(voice);
    }

    /**
     * 设置主题 更新样式
     *
     * @param bgColor
     * @param tvColor
     * @param btnColor
     */
    public void setTheme(int bgColor, int tvColor, int btnColor) {
        if (pageView != null) {
            // After the new colors are set, the chapter is reloaded and redrawn through
            // repaint(true).
            pageView.setTheme(bgColor, tvColor, btnColor);
            this.repaint(true);
        }
    }

    /**
     * Releases each view that is present, including the bookmark view's bitmaps.
     */
    public void releaseViews() {
        if (pageView != null) {
            pageView.release();
        }

        if (bookMarkView != null) {
            bookMarkView.recycleBitmaps();
        }

        if (listenView != null) {
            listenView.release();
        }
    }

    public void setFontLineSpacing(float fontSize, float lineSpace) {
        if (pageView != null) {
            // After the new font size and line spacing are set, the chapter is reloaded through
            // repaint(true).
            pageView.setFontLine(fontSize, lineSpace);
            this.repaint(true);
        }
    }

    /**
     * 打开章节
     *
     * @param bid
     * @param bookPath
     * @param chapterNum
     * @param chapterOffset
     * @param isKeepSize
     */
    public void openChapter(final String bid, final String bookPath, int chapterNum, int chapterOffset, boolean
            isKeepSize, final ChapterRenderCallback callback) {
        LogUtils.debug("openChapter chapterNum:" + chapterNum + " chapterOffset:" + chapterOffset);
        // The arguments are kept in fields so the ad methods can reopen the same book at the same
        // offset later.
        this.bookId = bid;
        this.bookPath = bookPath;
        this.chapterOffset = chapterOffset;
        this.isOffsetAbsolute = isKeepSize;
        // One-element array, so the anonymous callback can carry the name found in getChapterId on
        // to onFinish.
        final String[] chapterName = new String[1];
        // The loader lays the chapter out with the page view's paint. It calls back for the
        // chapter id, path and name, then calls onFinish or onError.
        chapterManager.openBook(pageView.getPaint(), bid, bookPath, chapterNum, chapterOffset, isKeepSize, new BookOpenCallback() {
            @Override
            public String getChapterId(String bookId, int chapterNum) {
                String rs = "";
                try {
                    LogUtils.trace();
                    LogUtils.info("openBookchapterNum", "chapterNum:" + chapterNum);
                    BookChapterDao dao = new BookChapterDao();
                    BookDirectoryInfo chapterInfo = dao.findChapter(bookId, chapterNum);
                    chapterName[0] = chapterInfo.getChapterName();
                    if (chapterInfo == null) {
                        LogUtils.debug("chapterInfo is null");
                    } else {
                        LogUtils.debug("chapterInfo is not null");
                    }
                    // An empty id is returned when no row exists, its id is empty or the lookup
                    // throws.
                    rs = chapterInfo != null && !SpanUtils.isEmptyContent(chapterInfo.getChapterID()) ? chapterInfo.getChapterID() : "";
                } catch (Exception e) {
                    rs = "";
                }
                return rs;
            }

            @Override
            public String getChapterPath(String bookId, int chapterNum) {
                LogUtils.trace();
                String path = null;
                String bid = bookId;
                BookChapterDao mChapterDao = new BookChapterDao();
                // With a directory row, the chapter file is looked for under primary storage, then
                // secondary. For example, book b1, chapter 3 maps to /fread/books/b1/b1_3.ifz
                // under either root. Null is returned when neither file exists.
                boolean flag = mChapterDao.hasChapter(bid, chapterNum);
                //数据库有chapterid吗？
                if (flag) {//有bookid，有chapterid
                    LogUtils.debug("bookViewManagerListener if");
                    String filePath = "/fread/books/" + bid + "/" + bid + "_" + chapterNum + ".ifz";
                    File file = new File(ToastUtils2.getPrimaryStoragePath() + filePath);
                    if (file.exists()) {
                        path = ToastUtils2.getPrimaryStoragePath() + filePath;
                    } else {
                        file = new File(ToastUtils2.getSecondaryStoragePath() + filePath);
                        if (file.exists()) {
                            path = ToastUtils2.getSecondaryStoragePath() + filePath;
                        }
                    }
                } else {//有bookid，没有chapterid 调用章节列表获取相应章节信息
                    LogUtils.debug("bookViewManagerListener else");
                    if (null != listener) {
                        LogUtils.debug("bookViewManagerListener not null");
                        // Without a row, null is returned and the listener is told the loader's
                        // current chapter number, not the requested one.
                        ChapterInfo chapterInfo = getCurrentChapterInfo();
                        if (chapterInfo != null) {
                            LogUtils.debug("chapterInfo not null");
                            LogUtils.debug("flipChapter chapterNum:" + chapterNum);
                            listener.onChapterSelected(chapterInfo.getChapterNum());
                        }
                    }
                }
                return path;
            }

            @Override
            public String getChapterName(String bookId, int chapterNum) {
                LogUtils.debug("getChapterName bookId:" + bookId + "-chapterNum:" + chapterNum);
                String rs = "";
                try {
                    LogUtils.debug("BookDirectoryInfo search");
                    BookChapterDao dao = new BookChapterDao();
                    BookDirectoryInfo chapterInfo = dao.findChapter(bookId, chapterNum);
                    // Empty name when the row is missing or the query throws.
                    rs = chapterInfo != null ? chapterInfo.getChapterName() : "";
                } catch (Exception e) {
                    rs = "";
                }

                return rs;
            }

            @Override
            public void onFinish() {
                try {
                    LogUtils.debug("renderFinish");
                    // Repaints without reloading the chapter, then reports the name captured in
                    // getChapterId.
                    BookViewManager.this.repaint(false);

                    if (callback != null) {
                        callback.onChapterRendered(chapterName[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final String reason) {
                // The toast is posted through runOnUiThread, so it shows on the UI thread
                // whichever thread reports the error.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.debug("read error:" + reason);
                        ToastUtils2.showToast(ToastUtils2.getString(R.string.error_read_sdcard), true);
                    }
                });
            }
        });
    }

    public void setListenRole(String role) {
        listenView.setSpeed(role);

    }

    /**
     * 重新初始化翻页并重绘
     */
    public void reloadPage() {
        // Resets the flip state before the chapter is reloaded and redrawn.
        pageView.initFlipPage();
        this.repaint(true);
    }

    /**
     * 重绘view用
     *
     * @param isBackToCurrentPage 是否重新加载当前章节
     * @return 始终返回false
     */
    public boolean repaint(boolean isBackToCurrentPage) {
        // When reloading fails, the page view re-renders and the method returns before
        // loadCurrentPage. The result is false on every path.
        if (isBackToCurrentPage) {
            try {
                chapterManager.reloadChapter();
            } catch (Exception e) {
                pageView.renderPage();
                e.printStackTrace();
                return false;
            }
        }
        pageView.loadCurrentPage();
        ToastUtils2.debugLog("BVM:repaint");

        return false;
    }

    /**
     * 判断是否为点击启用中间工具栏的场景
     *
     * @param ev
     * @return
     */
    private boolean isInCenterTap(MotionEvent ev) {
        // Splits the screen, not the view, into a 3x3 grid and accepts only the middle cell. For
        // example, on a 1080x1920 screen, x = 540 gives 540*3/1080 = 1 and y = 960 gives 1, a
        // center tap, while x = 20 gives column 0.
        int column = (int) (ev.getX() * 3 / ToastUtils2.getScreenWidth());
        return (int) (ev.getY() * 3 / ToastUtils2.getScreenHeight()) == 1 && column == 1;
    }

    /**
     * 判断此页是否已添加书签
     *
     * @param pageLayout
     * @return
     */
    private boolean isPageBookMarked(PageLayout pageLayout) {
        // A null page is never marked. Otherwise the listener is asked with fixed deltas of 1 and
        // the page's chapter and absolute offsets, the same key deleteBookMark uses.
        if (pageLayout == null) {
            return false;
        } else {
            return listener.hasBookMark(pageLayout.getChapterInfo().getChapterNum(), 1, pageLayout.getChapterOffset(), 1, pageLayout.getAbsoluteOffset());
        }
    }
}

/*
 * Drives the full-screen player page for an audiobook, binding a shared playback engine to the
 * views and forwarding user actions back to it. The page creates a ServiceAudioController, and
 * once the engine reports it is created, it reads the launch extras. It then either draws the book
 * it already has or asks PlayDetailPresenter to load the book, whose result arrives in
 * showChapterList. Engine callbacks such as progress, state, chapter and speed changes keep the
 * seek bar, labels and buttons current. EventBus events cover auto-purchase prompts, purchase
 * success, login loss and chapter-list refreshes. Share and user-info results come back through
 * showData, showMessage and setFlag.
 */
package com.tortemex.audiobooklib.audio.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.melrevia.common.view.circle.CircleImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.PlaybackEngine;
import com.tortemex.audiobooklib.audio.ServiceAudioController;
import com.tortemex.audiobooklib.audio.PlaybackController.PlaybackListener;
import com.tortemex.audiobooklib.audio.model.AudioBatchListInfo;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.BuySuccessEvent;
import com.tortemex.audiobooklib.audio.model.NeedLoginEvent;
import com.tortemex.audiobooklib.audio.model.PlayDetailShowDialogEvent;
import com.tortemex.audiobooklib.audio.model.PlayDetailsRefreshEvent;
import com.tortemex.audiobooklib.audio.model.SetOrderEvent;
import com.tortemex.audiobooklib.audio.model.TimeEntry;
import com.tortemex.audiobooklib.audio.presenter.PlayDetailPresenter;
import com.tortemex.audiobooklib.audio.view.activity.buy.ChapterListView;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.audiobooklib.util.TimeFormatter;
import com.tortemex.audiobooklib.util.TimerUtils;
import com.tortemex.audiobooklib.widget.AudioBuyDialog;
import com.tortemex.audiobooklib.widget.ChapterListDialog;
import com.tortemex.audiobooklib.widget.TimingDialog;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.UserInfoBean;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.user.presenter.SharePresenter;
import com.tortemex.fread.user.presenter.UserInfoPresenter;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.fread.framework.utils.BookUpdateChecker;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for all three presenters, the click handler for every control, the playback
 * listener, and the listener for the chapter-list and timing dialogs, so every callback lands on
 * this one instance.
 */
public class PlayDetailActivity extends BaseFragmentActivity implements ChapterListView, SessionView, ReaderView, View.OnClickListener, PlaybackListener, ChapterListDialog.ChapterListener, TimingDialog.TimeSelectListener {
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 当前集数标题
     */
    private TextView chapterNameText;
    /**
     * 分享按钮
     */
    private ImageView shareButton;
    /**
     * 封面
     */
    private ImageView coverImage;
    /**
     * 主播
     */
    private TextView anchorText;
    /**
     * 主播头像
     */
    private CircleImageView authorAvatar;
    /**
     * 速度图标
     */
    private ImageView speedIcon;
    /**
     * 速度文字
     */
    private TextView speedText;
    /**
     * 进度文字
     */
    private TextView progressText;
    /**
     * 进度条
     */
    private SeekBar seekBar;
    /**
     * 总时间
     */
    private TextView totalTimeText;
    /**
     * 计时布局
     */
    private LinearLayout timingLayout;
    /**
     * 速度布局
     */
    private LinearLayout speedLayout;
    /**
     * 章节列表布局
     */
    private LinearLayout chapterListLayout;
    /**
     * 添加书架布局
     */
    private LinearLayout addBookcaseLayout;
    /**
     * 添加书架图标
     */
    private ImageView addBookcaseIcon;
    /**
     * 添加书架文字
     */
    private TextView addBookcaseText;
    /**
     * 上一首按钮
     */
    private ImageView playLastButton;
    /**
     * 播放暂停按钮
     */
    private ImageView playPauseButton;
    /**
     * 加载进度条
     */
    private ProgressBar loadingBar;
    /**
     * 下一首按钮
     */
    private ImageView playNextButton;
    /**
     * 计时文字
     */
    private TextView timingText;
    /**
     * 播放器
     */
    private PlaybackEngine player;
    /**
     * 选中的章节
     */
    private BookDirectoryBean selectedDirectory;
    /**
     * 图书信息
     */
    private BookIBean bookInfo;
    /**
     * 书籍id
     */
    private String bookId;
    /**
     * 是否从专辑页进入
     */
    private boolean isFromAlbum;
    /**
     * 是否从列表页进入
     */
    private boolean isFromList;

    /**
     * The presenters are built as field initializers with this page as their view, and
     * createPresenters hands the same three instances to the base class.
     */
    private SharePresenter sharePresenter = new SharePresenter(this);
    private PlayDetailPresenter bookPresenter = new PlayDetailPresenter(this);
    private UserInfoPresenter userPresenter = new UserInfoPresenter(this);
    /**
     * 章节列表弹窗
     */
    private ChapterListDialog chapterDialog;
    /**
     * Created on the first timing click and reused afterwards; its time list is refreshed on every
     * open.
     */
    private TimingDialog timingDialog;
    /**
     * Holds the most recent auto-buy helper so that onResume and showData can push refreshed user
     * info into its dialog; it stays null until a PlayDetailShowDialogEvent asks for the dialog.
     */
    private BuyDialogHelper batchDialogHelper;
    /**
     * Static, so it is shared across instances; it is reset to an empty string when the engine is
     * created and set on each chapter prepare or change, with an empty string when the chapter or
     * its id is missing.
     */
    public static String currentChapterId;
    /**
     * Starts from the launch extras when entered from a list or album, then tracks the chapter
     * dialog's order choice, and is reapplied to the dialog each time it is opened.
     */
    private boolean isReverseOrder;
    /**
     * The first-run guide overlay, shown at most once by playChapter and hidden by a tap on
     * itself.
     */
    private ConstraintLayout guideLayout;
    /**
     * Covers the page while a book loads and shows the empty and error states; its retry handlers
     * reload the book by bookId.
     */
    private EmptyLayout emptyLayout;

    /**
     * 初始化进度条
     */
    private void initSeekBar() {
        // Replaces any earlier listener on the bar, so repeated calls from loadBookData leave just
        // one seek handler.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts, so a drag produces one seek instead of one per
            // progress tick. The value passed is the bar's own progress, in whatever unit its max
            // was last set with.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Must run after the engine exists, because it reads the engine's current book; initPlayer
     * calls it from the engine's create callback. With no extras at all, every field keeps its
     * default, and bookId stays null.
     */
    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        bookId = getIntent().getExtras().getString("intent_key_book_id", "");
        isFromAlbum = getIntent().getExtras().getBoolean("is_fromalbum", false);
        isFromList = getIntent().getExtras().getBoolean("is_fromlist", false);
        // bookInfo is filled here only when no id was passed or the id matches the book already
        // loaded in the engine. For example, an empty id takes this branch, while an id for a
        // different book leaves bookInfo null until showChapterList supplies it.
        if (TextUtils.isEmpty(bookId) || bookId.equals(player.getCurrentBook() != null ? player.getCurrentBook().getBookId() : "")) {
            // Album entries carry their own book object in the extras, while other entries reuse
            // the engine's current book.
            bookInfo = isFromAlbum ? (BookIBean) getIntent().getExtras().getSerializable("book_info") : player.getCurrentBook();
        }
        // Only list and album entries carry a chosen chapter and a list order; shelf and
        // floating-window entries keep the defaults.
        if (isFromList || isFromAlbum) {
            selectedDirectory = (BookDirectoryBean) getIntent().getExtras().getSerializable("select_item");
            isReverseOrder = getIntent().getExtras().getBoolean("is_reverse");
            CheckUtils.matchText("====PlayDetail:",isReverseOrder+"--getExtraData");
        }
    }

    /**
     * When bookInfo is null, the shelf state, cover and avatar are left as they are, and title and
     * anchor show the no-data text. It also registers the book with the update checker, and may start
     * playback depending on how the screen was entered.
     */
    private void loadBookData() {
        // Registers the book with the update checker as an entry of type 2. Empty id and title
        // become empty strings, and the current time is stamped on it.
        if (bookInfo != null) {
            final BookInfo info = new BookInfo();
            info.setType(2);
            info.setBookId(StringUtils.isEmpty(bookInfo.getBookId()) ? "" : bookInfo.getBookId());
            info.setBookName(StringUtils.isEmpty(bookInfo.getTitle()) ? "" : bookInfo.getTitle());
            // An empty serial flag maps to false without parsing; any other text goes through
            // ToastUtils2.parseBoolean.
            info.setSerial(StringUtils.isEmpty(bookInfo.getIsSerial()) ? false : ToastUtils2.parseBoolean(bookInfo.getIsSerial()));
            // The part count is turned into a string and back through NumberFormatUtils.toInteger,
            // so a numeric or a null field both end up as text first.
            info.setChapterTotalSize(NumberFormatUtils.toInteger(bookInfo.getTotalPartNum() + ""));
            info.setBookCoverPicUrl(bookInfo.getCoverImage());
            String nowdate = ToastUtils2.getCurrentTime();
            info.setTime(nowdate);
            List<BookInfo> arrayList = new ArrayList<>();
            arrayList.add(info);
            final BookUpdateChecker updateChecker = new BookUpdateChecker();
            // After the check completes, the chapter count of the same BookInfo is synced with
            // type 2.
            updateChecker.checkUpdates(this, arrayList, new BookUpdateChecker.CheckCallback() {
                @Override
                public void onChecked() {
                    updateChecker.syncChapterCount(info, 2, null);
                }
            });
        }
        // The last played chapter decides whether a list or album entry has to start playback or
        // can leave a running chapter alone.
        BookDirectoryBean lastPlayed = player.getLastPlayedChapter(this);
        if (isFromList || isFromAlbum) {
            if (selectedDirectory != null && !StringUtils.isEmpty(selectedDirectory.getChapterId())) {
                // The chosen chapter is the one already loaded. If the engine state is 1 or 2,
                // nothing is done. Otherwise play() resumes it rather than reloading it.
                if (lastPlayed != null && lastPlayed.getChapterId() != null && lastPlayed.getChapterId().equals(selectedDirectory.getChapterId())) {
                    if (player.isPlaying() != 1 && player.isPlaying() != 2)
                        //不在播放状态就要立刻播放
                    {
                        CheckUtils.matchText("-----initData", "暂停状态就要立刻播放");
                        playChapter(null);
                    }
                } else {
                    // A different chapter was picked, so it is handed to the engine through
                    // playChapter, which loads it.
                    playChapter(selectedDirectory);
                }
            } else {
                CheckUtils.matchText("-----initData", "点击立刻播放不是播放状态就去播放");
                // A list or album entry with no usable chapter id falls back to a plain play() of
                // whatever the engine holds.
                playChapter(null);
            }

        } else {
            // Shelf and floating-window entries leave playback untouched and only redraw the
            // screen.
            CheckUtils.matchText("-----initData", "来自于书架或者悬浮弹窗");
        }
        // Read again after any playChapter call above, so the chapter name reflects what the
        // engine now reports.
        BookDirectoryBean bookDirectoryBean = player.getLastPlayedChapter(this);
        titleText.setText((bookInfo == null || StringUtils.isEmpty(bookInfo.getTitle())) ? getString(R.string.string_no_data) : bookInfo.getTitle());
        if (bookInfo != null) {
            // Cover, avatar and shelf state are refreshed only when book data is present.
            refreshAddBookcaseState(bookInfo);
            ImageLoadUtils.loadImageWithPlaceholder(coverImage, bookInfo.getCoverImage(), 8, R.mipmap.ic_pic_bg);
            ImageLoadUtils.loadImageWithPlaceholderAndError(authorAvatar, bookInfo.getAuchorUrl(), R.mipmap.fy_hearder_default_icon, R.mipmap.fy_hearder_default_icon);
        }

        chapterNameText.setText((bookDirectoryBean == null || StringUtils.isEmpty(bookDirectoryBean.getChapterName())) ? getString(R.string.string_no_data) : bookDirectoryBean.getChapterName());
        anchorText.setText(getString(R.string.string_anchor_album) + getString(R.string.string_kongge2) + ((bookInfo == null || StringUtils.isEmpty(bookInfo.getAuchor())) ? getString(R.string.string_no_data) : bookInfo.getAuchor()));
        //更新播放按钮
        updatePlayIcon(player.isPlaying());
        // The speed, skip-button and timing widgets are drawn from the engine's current values, so
        // opening the page mid-playback shows the live state.
        onSpeedChanged(player.getPlaybackSpeed());
        updateSkipButtons(player.hasPrevChapter(true), player.hasNextChapter(true));
        // Installed here rather than in initViews, so seeking is wired up only once the engine
        // exists.
        initSeekBar();


        //进度条
        progressText.setText(TimeFormatter.formatSeconds(player.getProgress()));
        // Here max and progress are taken straight from getDuration and getProgress, while
        // formatSeconds labels the same values as seconds.
        seekBar.setMax((int) player.getDuration());
        seekBar.setProgress((int) player.getProgress());

        //总时间
        totalTimeText.setText(TimeFormatter.formatSeconds(player.getDuration()));
        // Play mode 0 shows the plain timing label; any other mode shows getCurrentPosition
        // formatted as a time.
        timingText.setText(player.getPlayMode() == 0 ? getResources().getString(R.string.string_timing) : TimeFormatter.formatSeconds(player.getCurrentPosition()));
    }


    /**
     * 点击事件
     */
    private void bindClickListeners() {
        // Only these nine controls route through onClick; the guide overlay and the empty layout
        // get their own inline listeners.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        addBookcaseLayout.setOnClickListener(this);
        playLastButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        playNextButton.setOnClickListener(this);
        chapterListLayout.setOnClickListener(this);
        timingLayout.setOnClickListener(this);
    }

    private void initPlayer() {
        // All engine-dependent setup waits for the create callback below, because the engine is
        // built here but only used once it reports it is ready.
        player = new ServiceAudioController(this);
        player.destroy();
        player.addCreateListener(new PlaybackEngine.OnCreateListener() {
            @Override
            public void onCreate() {
                // Cleared before the listener is added, so a stale id from an earlier page is not
                // seen before the first chapter event.
                currentChapterId = "";
                player.addListener(PlayDetailActivity.this);
                // Extras are read only inside the callback, because readIntentExtras needs the
                // engine's current book.
                readIntentExtras();
                // With no book id, the page draws whatever bookInfo readIntentExtras found. With
                // an id, both branches show the loader and ask the presenter to load the book, and
                // the reply continues in showChapterList.
                if (StringUtils.isEmpty(bookId)) {
                    CheckUtils.matchText("-----onCreate", "从非书架页面进来");
                    loadBookData();
                } else {
                    if (bookId.equals(player.getCurrentBook() != null ? player.getCurrentBook().getBookId() : "")) {
                        CheckUtils.matchText("-----onCreate", "书架页面的书正好是当前正在播放的" + player.isPlaying());
                        emptyLayout.showLoading();
                        bookPresenter.loadBook(true, bookId);
                    } else {
                        CheckUtils.matchText("-----onCreate", "进入书架并且非正在播放");
                        emptyLayout.showLoading();
                        bookPresenter.loadBook(true, bookId);
                    }
                }
            }
        });


    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The order here is the order the base class receives them in.
        return new MvpPresenter[]{userPresenter, sharePresenter, bookPresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_detail;
    }

    @Override
    public void initViews() {
        // Registered before any view or engine setup so that events posted during start-up are not
        // missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Sets a white, fully transparent status bar with dark icons, and has the content fit the
        // system windows.
        ImmersionBar barView = ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarAlpha(0.0F).statusBarDarkFont(true, 0.2F).fitsSystemWindows(true);
        barView.init();
        /**
         * 返回按钮
         */
        backButton = (ImageView) findViewById(R.id.iv_back);
        /**
         * 标题
         */
        titleText = (TextView) findViewById(R.id.tv_title);
        /**
         * 分享按钮
         */
        shareButton = (ImageView) findViewById(R.id.iv_share);
        /**
         * 当前集数标题
         */
        chapterNameText = (TextView) findViewById(R.id.tv_chapter_name);
        /**
         * 封面
         */
        coverImage = (ImageView) findViewById(R.id.iv_pic_bg);
        /**
         * 主播
         */
        anchorText = (TextView) findViewById(R.id.tv_anchor);
        /**
         * 速度图标
         */
        speedIcon = (ImageView) findViewById(R.id.iv_speed);
        /**
         * 速度文字
         */
        speedText = (TextView) findViewById(R.id.tv_speed);
        /**
         * 进度文字
         */
        progressText = (TextView) findViewById(R.id.tv_progress);
        /**
         * 进度条
         */
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        /**
         * 总时间
         */
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        /**
         * 计时布局
         */
        timingLayout = (LinearLayout) findViewById(R.id.ll_timing);
        /**
         * 速度布局
         */
        speedLayout = (LinearLayout) findViewById(R.id.ll_speed);
        /**
         * 章节列表布局
         */
        chapterListLayout = (LinearLayout) findViewById(R.id.ll_chapter_list);
        /**
         * 添加书架布局
         */
        addBookcaseLayout = (LinearLayout) findViewById(R.id.ll_add_bookcase);
        /**
         * 添加书架图标
         */
        addBookcaseIcon = (ImageView) findViewById(R.id.iv_add_bookcase);
        /**
         * 添加书架文字
         */
        addBookcaseText = (TextView) findViewById(R.id.tv_add_bookcase);
        /**
         * 上一首按钮
         */
        playLastButton = (ImageView) findViewById(R.id.btn_play_last);
        /**
         * 播放暂停按钮
         */
        playPauseButton = (ImageView) findViewById(R.id.btn_play_pause);
        /**
         * 加载进度条
         */
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        /**
         * 下一首按钮
         */
        playNextButton = (ImageView) findViewById(R.id.btn_play_next);
        /**
         * 计时文字
         */
        timingText = (TextView) findViewById(R.id.tv_timing);

        authorAvatar = (CircleImageView) findViewById(R.id.iv_head);
        guideLayout = (ConstraintLayout) findViewById(R.id.fy_guide_listen_view);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Both the load and the error retry show the loader again, but they only call the
        // presenter when a book id exists; with no id, the loader stays up.
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                if (!StringUtils.isEmpty(bookId)) {
                    bookPresenter.loadBook(true, bookId);
                }
            }
        });
        emptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                if (!StringUtils.isEmpty(bookId)) {
                    bookPresenter.loadBook(true, bookId);
                }
            }
        });
        // Listeners are bound before the engine is created, so a tap arriving before the engine's
        // create callback still finds a player object.
        bindClickListeners();
        initPlayer();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
        // Guarded because presenters may report before initViews has assigned the layout.
        if (emptyLayout != null) {
            emptyLayout.setEmptyMsg(getResources().getString(R.string.fy_no_book_empty_desc));
            emptyLayout.setImgEmptyIcon(R.mipmap.fy_search_empty_icon);
            emptyLayout.showEmpty();
        }
    }

    public void showLoading(String action) {
        // Only the share action shows a loading dialog; other actions are ignored. Because this is
        // a switch on a String, a null action throws NullPointerException.
        switch (action) {
            case "ACTION_SHARE":
                this.showDialog(getString(R.string.fy_load_of_the_text), true, null);
                break;
        }
    }


    /**
     * Reuses the empty state with the same icon as showEmpty, but shows a different message.
     */
    public void showLoadFailed() {
        if (emptyLayout != null) {
            emptyLayout.setEmptyMsg(getResources().getString(R.string.fy_book_low_frame_desc));
            emptyLayout.setImgEmptyIcon(R.mipmap.fy_search_empty_icon);
            emptyLayout.showEmpty();
        }
    }

    @Override
    public void showError(String action) {
        if (emptyLayout != null) {
            emptyLayout.showError();
        }
    }

    @Override
    protected void updateFloatLayout(boolean isFloat, boolean isLocking, Intent intent) {
        // The floating player is always hidden and its rotation stopped on this page, whatever the
        // arguments say.
        if (this.floatLayout != null) {
            this.floatLayout.setVisibility(View.GONE);
            this.floatLayout.stopRotation();
        }
    }

    @Override
    public void showSummary(String bookName, String chapterName, String type, int isOrdered, int isChaseUpdate) {

    }

    @Override
    public void showChapterList(List<BookDirectoryBean> chapterList, BookDirectoryBean selectedChapter, BookIBean bookInfo) {
        if (emptyLayout != null) {
            emptyLayout.hideAll();
        }
        this.bookInfo = bookInfo;
        BookIBean newBook = player.getCurrentBook();
        // The ids must match and be non-empty on both sides before the engine's last-played
        // chapter may override the presenter's selection.
        if (newBook != null && !StringUtils.isEmpty(newBook.getBookId()) && bookInfo != null && !StringUtils.isEmpty(bookInfo.getBookId()) && newBook.getBookId().equals(bookInfo.getBookId())) {
            BookDirectoryBean tm = player.getLastPlayedChapter(this);
            if (tm != null && !StringUtils.isEmpty(tm.getChapterId())) {
                // markPlayingChapter returns an index into chapterList, and the chapter at that
                // index becomes the one to play. For example, a return of 3 selects the fourth
                // entry.
                selectedChapter = chapterList.get(bookPresenter.markPlayingChapter(chapterList, tm));
            }
        }
        // The book and chapter list are given to the engine before releaseResources and playback,
        // so the chapter to play is looked up in the new list.
        player.setBook(bookInfo);
        player.setChapterList(chapterList);
        player.releaseResources();
        if (selectedChapter == null) {
            playChapter(null);
        } else {
            playChapter(selectedChapter);
        }


        // Redraws title, cover, shelf state and controls from the newly set bookInfo, and also
        // runs its own entry-based playback check.
        loadBookData();
        // An open chapter dialog is refreshed so that it shows the reloaded list.
        if (chapterDialog != null) {
            CheckUtils.matchText("-----PlayDetails", "刷新popwindow数据");
            chapterDialog.refresh();
        }
    }


    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result through to ShareUtils, which takes care of replies from share
        // targets.
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_share) {
            UmengAnalytics.trackEvent(this, "IF_PLAYDETAIL_SHARE_CLICK");
            // Sharing needs a non-empty book id, and the reply comes back through showData,
            // showMessage or setFlag under the share action.
            if (bookInfo != null && !StringUtils.isEmpty(bookInfo.getBookId())) {
                sharePresenter.share(2, bookInfo.getBookId());
            }
        } else if (id == R.id.ll_speed) {
            UmengAnalytics.trackEvent(this, "IF_PLAYDETAIL_SPEED_CLICK");
            // The speed control calls the engine's resetPlayer; the new speed, if any, is drawn by
            // onSpeedChanged.
            player.resetPlayer();
        } else if (id == R.id.ll_add_bookcase) {
            UmengAnalytics.trackEvent(this, "IF_PLAYDETAIL_ADDSHELF_CLICK");
            // With no book or id, adding fails straight away with a toast, and no shelf call is
            // made.
            if (bookInfo == null || TextUtils.isEmpty(bookInfo.getBookId())) {
                ToastUtils2.showToast(getString(R.string.fy_add_bookshelf_faild), false);
                return;
            }
            final BookInfo info = new BookInfo();
            info.setType(2);
            info.setBookId(StringUtils.isEmpty(bookInfo.getBookId()) ? "" : bookInfo.getBookId());
            info.setBookName(StringUtils.isEmpty(bookInfo.getTitle()) ? "" : bookInfo.getTitle());
            // Unlike loadBookData, an empty serial flag is still passed through parseBoolean, as
            // an empty string.
            info.setSerial(ToastUtils2.parseBoolean(StringUtils.isEmpty(bookInfo.getIsSerial()) ? "" : bookInfo.getIsSerial()));
            info.setChapterTotalSize(NumberFormatUtils.toInteger(bookInfo.getTotalPartNum() + ""));
            info.setBookCoverPicUrl(bookInfo.getCoverImage());
            String nowdate = ToastUtils2.getCurrentTime();
            info.setTime(nowdate);
            // A null result here counts as a successful add, and the control is then greyed out. A
            // non-null result shows the already-on-shelf toast.
            BookShelfManager.getInstance().addBookToShelf(info, new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    if (result == null) {
                        ToastUtils2.showToast(getString(R.string.fy_add_bookshelf_success), false);
                        addBookcaseLayout.setClickable(false);
                        addBookcaseIcon.setImageResource(R.mipmap.ic_add_bookcase_dis);
                        addBookcaseText.setTextColor(getResources().getColor(R.color.cBCBEC5));
                    } else {
                        ToastUtils2.showToast(getString(R.string.fy_add_bookshelf_repeat), false);
                    }
                }
            });
            // The analytics event is sent right after the shelf request is started, before its
            // result arrives, and is keyed to the audiobook detail type.
            Map map = new HashMap<>();
            map.put("bookid", StringUtils.isEmpty(bookInfo.getBookId()) ? "" : bookInfo.getBookId());
            map.put("url", "");
            map.put("chapter", "");
            map.put("type", "audioBookDetail");
            AnalyticsHelper.trackEventWithParams(this, "IF_PLAYDETAIL_ADDSHELF_CLICK", map);
        } else if (id == R.id.btn_play_last) {
            // The previous and next buttons are made unclickable by updateSkipButtons when the
            // engine reports there is no such chapter.
            player.getPreviousChapter();
        } else if (id == R.id.btn_play_pause) {
            // States 1 and 2 pause and state 3 plays. Any other state, such as 0, ignores the tap.
            if (player.isPlaying() == 1 || player.isPlaying() == 2) {
                player.pause();
            } else if (player.isPlaying() == 3) {
                player.play();
            }
        } else if (id == R.id.btn_play_next) {
            player.getNextChapter(true);
        } else if (id == R.id.ll_chapter_list) {
            UmengAnalytics.trackEvent(this, "IF_PLAYDETAIL_CATEGORY_CLICK");
            // Created once with the engine's chapter list at that moment; later list changes reach
            // it through refresh or setChapters.
            if (chapterDialog == null) {
                chapterDialog = new ChapterListDialog(this, player.getChapterList());
            }
            // The dialog is toggled first, then the current order and this listener are applied on
            // every open.
            chapterDialog.toggleVisibility();
            chapterDialog.applyOrder(isReverseOrder);
            chapterDialog.setListener(this);
        } else if (id == R.id.ll_timing) {
            UmengAnalytics.trackEvent(this, "IF_PLAYDETAIL_TIMING_CLICK");
            // Built lazily and reused, and its listener and time list are reset on each tap.
            if (timingDialog == null) {
                timingDialog = new TimingDialog(this, player.getTimingList());
            }
            timingDialog.setListener(this);
            timingDialog.toggleVisibility();
            timingDialog.setTimes(player.getTimingList());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and calls the engine's initialize before unregistering from EventBus
        // and releasing the immersion bar.
        TimerUtils.cancelTimer();
        player.initialize();
        EventBus.getDefault().unregister(this);
        ImmersionBar.destroy(this, null);
        super.onDestroy();
    }

    /**
     * Opens the auto-buy flow with the batch list, book, playing chapter and position from the
     * event, and pauses playback even when no dialog is asked for.
     */
    @Subscribe
    public void onEventMainThread(PlayDetailShowDialogEvent event) {//显示自动购买界面
        if (event.isNeedShow()) {
            int playPosition = event.getPlayPosition();
            BookDirectoryBean playingBean = event.getPlayingBean();
            AudioBatchListInfo toList = event.getBatchListInfo();
            // A fresh helper replaces any earlier one, so later user-info updates go to the latest
            // dialog only.
            batchDialogHelper = new BuyDialogHelper();
            batchDialogHelper.startBatchBuy(this, BuyDialogHelper.TYPE_AUTO_BUY, toList, bookInfo, playingBean, playPosition);
        }
        //无论是否显示都暂停
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the page while the buy dialog is visible refreshes the user info, and the
        // reply is forwarded to the helper in showData.
        if (batchDialogHelper != null) {
            AudioBuyDialog dialog = batchDialogHelper.getDialog();
            if (dialog != null) {
                if (dialog.isDialogShowing()) {
                    if (userPresenter != null) {
                        userPresenter.updateUserInfo(this);
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String action, int resultCode, String resultMsg) {
        // A share failure clears the loading status and shows the no-network toast; other actions
        // are ignored.
        switch (action) {
            case "ACTION_SHARE":
                CheckUtils.defaultStatus();
                ToastUtils2.showToast(getResources().getString(R.string.fy_no_net_work), false);
                break;
        }
    }

    @Override
    public void showCountdown(int wordCount) {

    }


    @Override
    public void showData(String action, Object object) {
        switch (action) {

            case "ACTION_SHARE":
                // Only a non-null share entity clears the status and builds the share dialog from
                // its ad info.
                ShareEntity entity = (ShareEntity) object;
                if (entity != null) {
                    CheckUtils.defaultStatus();
                    new ShareDialog(this, entity.getAdInfo());
                }
                break;
            // Fresh user info goes to the buy helper, if one exists, so its dialog can redraw with
            // it.
            case "ACTION_POST_UPDATE_USERINFO":
                UserInfoBean userInfoBean = (UserInfoBean) object;
                // Returns rather than breaking, which skips nothing else because this is the last
                // case.
                if (userInfoBean == null || userInfoBean.getUserInfo() == null) {
                    return;
                }
                UserInfo userInfo = userInfoBean.getUserInfo();
                if (batchDialogHelper != null) {
                    batchDialogHelper.updateUserInfo(userInfo);
                }
                break;
        }
    }

    @Override
    public void setFlag(String action, boolean flag) {
        // Every flag is logged, but only the share action acts on it, by clearing the loading
        // status.
        CheckUtils.checkAlt("action：" + action);

        switch (action) {
            case "ACTION_SHARE":
                CheckUtils.defaultStatus();
                break;

        }
    }

    /**
     * Seeking is turned off when a login is needed; onPlayStateChanged turns it back on on the
     * next state change for a chapter that is not blocked.
     */
    @Subscribe
    public void onEventMainThread(NeedLoginEvent event) {
        AppGlobals.isBookstoreVisible(this);
        seekBar.setEnabled(false);
        seekBar.setClickable(false);
    }

    /**
     * After a purchase, the page falls back to the engine's current book when it has none of its
     * own, and keeps that book.
     */
    @Subscribe
    public void onEventMainThread(BuySuccessEvent event) {
        if (event != null) {
            //购买成功后重新加载目录
            BookIBean bookInfo1 = bookInfo != null ? bookInfo : player.getCurrentBook();
            bookInfo = bookInfo1;
            // The directory is reloaded only for entries that came neither from a list nor from an
            // album.
            if (!isFromList && !isFromAlbum) {
                if (bookInfo1 != null && bookPresenter != null) {
                    bookPresenter.loadDirectory(bookInfo1);
                }
            }
        }
    }

    /**
     * Pushes the engine's chapter list into an open dialog, skipping a null or empty list so the
     * dialog does not go blank.
     */
    @Subscribe
    public void onEventMainThread(PlayDetailsRefreshEvent event) {
        if (chapterDialog != null) {
            CheckUtils.matchText("-----PlayDetailActivity", "专辑页面更新了数据弹窗也要更新数据");
            if (player.getChapterList() != null && player.getChapterList().size() > 0) {
                chapterDialog.setChapters(player.getChapterList());
            }
        }
    }

    /**
     * Redraws the chapter name and resets the progress widgets for the prepared chapter, then
     * records its id.
     */
    @Override
    public void onChapterPrepared(BookDirectoryBean chapter) {
        updateChapterInfo(chapter);
        currentChapterId = chapter != null && !StringUtils.isEmpty(chapter.getChapterId()) ? chapter.getChapterId() : "";
    }

    /**
     * Status 1 or 2 shows the pause image. Status 0 and every other value, such as 3, show the
     * play image.
     */
    public void updatePlayIcon(int status) {
        if (status == 0) {
            playPauseButton.setImageResource(R.drawable.selector_btn_play);
        } else if (status == 1 || status == 2) {
            playPauseButton.setImageResource(R.drawable.selector_btn_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.selector_btn_play);
        }
    }

    /**
     * 更换界面信息
     */
    private void updateChapterInfo(BookDirectoryBean chapter) {
        // Buffer and position are reset to zero before the new chapter's duration is known, and
        // the name falls back to a fixed no-data text.
        setBufferProgress(0);
        chapterNameText.setText(chapter != null && !StringUtils.isEmpty(chapter.getChapterName()) ? chapter.getChapterName() : "暂无数据");
        progressText.setText(TimeFormatter.formatSeconds(0));
        // The cast binds before the division, so a duration of 185000 gives a max of 185, which is
        // unlike the unscaled max used in loadBookData.
        seekBar.setMax((int) player.getDuration() / 1000);
        seekBar.setProgress(0);
        totalTimeText.setText(TimeFormatter.formatSeconds(player.getDuration()));
    }

    /**
     * A missing neighbour makes its button unclickable and swaps in the disabled image.
     */
    public void updateSkipButtons(final boolean hasPrevious, final boolean hasNext) {
        playLastButton.setClickable(hasPrevious);
        playLastButton.setImageResource(hasPrevious ? R.drawable.selector_play_last : R.drawable.ic_play_last_disable);
        playNextButton.setClickable(hasNext);
        playNextButton.setImageResource(hasNext ? R.drawable.selector_play_next : R.drawable.ic_play_next_disable);
    }

    /**
     * Closes the dialog, redraws the chapter fields, and then starts the clicked chapter.
     */
    @Override
    public void onChapterClick(int position, BookDirectoryBean chapterItem) {
        if (chapterDialog != null) {
            chapterDialog.dismiss();
        }
        updateChapterInfo(chapterItem);
        playChapter(chapterItem);
    }

    @Override
    public void onChapterCompleted(BookDirectoryBean chapter) {
        CheckUtils.matchText("----playDetailActivity", "onComplete" + (chapter == null));
        // Sent when the player steps back to the previous chapter: its name is shown and the play
        // icon until it is prepared.
        updateChapterInfo(chapter);
        updatePlayIcon(3);
    }

    @Override
    public void onChapterChanged(BookDirectoryBean chapter) {
        // Same redraw and id update as onChapterPrepared, for a chapter switch.
        updateChapterInfo(chapter);
        currentChapterId = chapter != null && !StringUtils.isEmpty(chapter.getChapterId()) ? chapter.getChapterId() : "";

    }

    @Override
    public void onOrderChanged(boolean isReverse) {
        // Keeps the new order for the next dialog open, and broadcasts it as a SetOrderEvent for
        // other subscribers.
        isReverseOrder = isReverse;
        CheckUtils.matchText("====PlayDetail:",isReverseOrder+"--setOrder");
        EventBus.getDefault().post(new SetOrderEvent(isReverse));
    }

    @Override
    public void onProgressUpdate(long watched, long totalInSeconds) {
        // Max and progress come from the same callback, so they share a unit; both are narrowed to
        // int.
        progressText.setText(TimeFormatter.formatSeconds(watched));
        seekBar.setMax((int) totalInSeconds);
        seekBar.setProgress((int) watched);
        totalTimeText.setText(TimeFormatter.formatSeconds(totalInSeconds));
    }

    @Override
    public void onPlayStateChanged(BookDirectoryBean currentChapter, int status) {
        CheckUtils.matchText("----playDetailActivity", "onPlayStatusChanged:" + status);
        // The loading bar shows only while the status is 0.
        if (status == 0) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
        updatePlayIcon(status);

        //当前章节是未购买且未准备好的vip章节时禁止拖动
        if (currentChapter != null && currentChapter.getIsVipChapter() && !currentChapter.getIsPay() && !currentChapter.isPrepared) {
            seekBar.setEnabled(false);
            seekBar.setClickable(false);

        } else {
            // Any chapter that is not an unpaid, unprepared VIP chapter, or a null chapter, gets
            // seeking back.
            seekBar.setEnabled(true);
            seekBar.setClickable(true);
        }
        // The dialog is refreshed on every state change, so its playing marker follows the engine.
        if (chapterDialog != null) {
            chapterDialog.refresh();
        }

    }

    @Override
    public void onSpeedChanged(float speed) {
        // The label is the float followed by the speed suffix; for example, 1.25f is shown as 1.25
        // plus the suffix.
        speedText.setText(speed + getString(R.string.string_speed));
        // The four compared speeds are exact in binary, so equality works. Any other speed updates
        // the text but keeps the previous icon.
        if (speed == 1.0) {
            speedIcon.setImageResource(R.mipmap.ic_speed);
        } else if (speed == 1.25) {
            speedIcon.setImageResource(R.mipmap.ic_speed125);
        } else if (speed == 1.5) {
            speedIcon.setImageResource(R.mipmap.ic_speed15);
        } else if (speed == 2) {
            speedIcon.setImageResource(R.mipmap.ic_speed200);
        }
    }

    @Override
    public void onBufferingChanged(boolean hasPrevious, boolean hasNext) {
        // The two flags drive the previous and next buttons directly.
        updateSkipButtons(hasPrevious, hasNext);

    }

    /**
     * Every start of playback from this page goes through here, so it also triggers the first-run
     * guide.
     */
    public void playChapter(BookDirectoryBean chapter) {
        CheckUtils.defaultStatus();
        //第一次引导
        if (!PreferenceUtils.getBoolean("guide_audio_play_key", false)) {
            // The preference is written before the guide is shown, so the guide appears only once
            // even if this page closes right away.
            PreferenceUtils.putBoolean("guide_audio_play_key", true);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideLayout.setVisibility(View.GONE);
                }
            });
        }
        // A null chapter means resume with play(); otherwise the engine is told to switch to that
        // chapter.
        if (chapter == null) {
            player.play();
        } else {
            player.updateChapter(chapter);
        }
    }

    @Override
    public void onSeekFinished(long remaining, boolean isFinished) {
        // Shows the remaining time while the timer runs, and the plain timing label once it has
        // finished.
        timingText.setText(isFinished ? getResources().getString(R.string.string_timing) : TimeFormatter.formatSeconds(remaining));
    }

    @Override
    public void onTimeSelected(int position, TimeEntry entry) {
        // A null entry is ignored, so a selection without data does not change the timer.
        if (entry == null) {
            return;
        }
        player.setTiming(entry, false);
    }

    /**
     * The bar's secondary progress is an int, so the long value is narrowed.
     */
    public void setBufferProgress(long progress) {
        seekBar.setSecondaryProgress((int) progress);
    }

    /**
     * Handles selection exactly as onChapterClick does: it closes the dialog, redraws the chapter,
     * and plays it.
     */
    @Override
    public void onChapterSelected(int position, BookDirectoryBean chapter) {
        if (chapterDialog != null) {
            chapterDialog.dismiss();
        }
        updateChapterInfo(chapter);
        playChapter(chapter);
    }

    /**
     * 刷新书架状态
     */
    private void refreshAddBookcaseState(BookIBean book) {
        // Asks the shelf manager for this book id; the callback sets the add control's
        // clickability, icon and text colour.
        BookShelfManager.getInstance().loadBookInfo(book.getBookId(), new BookShelfManager.ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A non-null result means the book is already on the shelf, so the control is
                // greyed out and made unclickable. A null result enables it.
                if (result != null) {
                    addBookcaseLayout.setClickable(false);
                    addBookcaseIcon.setImageResource(R.mipmap.ic_add_bookcase_dis);
                    addBookcaseText.setTextColor(getResources().getColor(R.color.cBCBEC5));
                } else {
                    addBookcaseLayout.setClickable(true);
                    addBookcaseIcon.setImageResource(R.mipmap.ic_add_bookcase);
                    addBookcaseText.setTextColor(getResources().getColor(R.color.c646977));
                }
            }
        });

    }

}

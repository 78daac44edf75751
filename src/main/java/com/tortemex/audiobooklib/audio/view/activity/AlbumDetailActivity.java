/*
 * Drives the detail screen of one audiobook album, whose id comes from the launching intent: a
 * collapsing header with cover, title, author, state and price, a shelf button, a tabbed pager,
 * and play and subscribe buttons. initViews binds the views and starts the player; once the player
 * reports it is created, loadAlbum hands the book id and player to the album presenter. Results
 * come back through view callbacks: showBuyDialog fills the header and builds the tabs,
 * setDirectoryList stores the chapters, and showMessage, showError, setFlag and showData react to
 * string action keys. The fields bookInfo, selectedChapter, directoryList and reverseOrder are
 * filled by these callbacks and read later by the click handlers. Playback callbacks update the
 * play button and the chapter list only while the player's current book is this album.
 */
package com.tortemex.audiobooklib.audio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.PlaybackEngine;
import com.tortemex.audiobooklib.audio.ServiceAudioController;
import com.tortemex.audiobooklib.audio.adapter.AlbumDetailPagerAdapter;
import com.tortemex.audiobooklib.audio.PlaybackController.PlaybackListener;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.presenter.AlbumDetailPresenter;
import com.tortemex.audiobooklib.audio.chapterlist.ChapterListFragment;
import com.tortemex.audiobooklib.audio.view.activity.buy.BuyView;
import com.tortemex.audiobooklib.route.AudioIntentLauncher;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.MagicIndicatorHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.audiobooklib.widget.AudioBuyDialog;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.UserInfoBean;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.commonlib.view.widget.BoldTextView;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.user.presenter.SharePresenter;
import com.tortemex.fread.user.presenter.UserInfoPresenter;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Acts as the view for three presenters at once and as a playback listener, so many interface
 * methods are empty and the string-keyed callbacks must tell apart actions coming from different
 * presenters.
 */
public class AlbumDetailActivity extends BaseFragmentActivity implements BuyView, SessionView, ReaderView, View.OnClickListener, PlaybackListener {
    private PlaybackEngine audioPlayer;
    private AlbumDetailPresenter albumPresenter = new AlbumDetailPresenter(this);
    private SharePresenter sharePresenter = new SharePresenter(this);
    private UserInfoPresenter accountPresenter = new UserInfoPresenter(this);
    private TextView titleView;
    private ImageView shareButton;

    private MagicIndicator magicIndicator;
    private MagicIndicatorHelper tabHelper;
    private AppBarLayout appBarLayout;
    /**
     * Last AppBarLayout offset seen, so the title is only reset when the offset actually changes.
     */
    private int scrollOffset;    //用于设置滑动距离


    private ViewPager viewPager;
    private AlbumDetailPagerAdapter tabAdapter;

    private String[] albumTabs;


    /**
     * Read in initViews from the intent extra "intent_key_book_id"; it is used for loading, shelf
     * lookups and sharing, and may be null.
     */
    private String bookId;      //点击进来需要bookId

    /**
     * Starts empty, so a subscribe tap before setDirectoryList passes an empty list to the
     * presenter; setDirectoryList replaces the reference rather than adding to it.
     */
    private List<BookDirectoryBean> directoryList = new ArrayList<>();
    private BookIBean bookInfo;
    /**
     * Set only by updatePlayButton with a non-null chapter; it stays null when nothing was played
     * before, and is then passed as null to the player screen and the subscribe flow.
     */
    private BookDirectoryBean selectedChapter;
    /**
     * Set from outside through setReverseOrder and only forwarded to the play-detail screen as
     * "is_reverse".
     */
    private boolean reverseOrder;
    private EmptyLayout emptyLayout;
    private RelativeLayout subscribeView;
    private TextView readButton;
    /**
     * Owns the buy dialog; onResume checks whether its dialog is showing, and showData pushes
     * refreshed user info into it.
     */
    private BuyDialogHelper playHelper;
    private ImageView coverImage;   //封面
    private BoldTextView bookNameView;   //专辑名
    private String bookName;
    private TextView authorView;  //作者
    private TextView stateView;  //状态
    private TextView priceView;  //金钱
    private RelativeLayout addBookLayout;
    private ImageView addBookIcon;
    private TextView addBookcaseView;


    /**
     * Wires all header buttons to onClick, and adds listeners for header collapse and for page
     * changes.
     */
    private void bindClickListeners() {
        shareButton.setOnClickListener(this);
        addBookLayout.setOnClickListener(this);
        stateView.setOnClickListener(this);
        subscribeView.setOnClickListener(this);
        readButton.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and grows negative while
                // collapsing; with a total scroll range of 300, an offset of -300 shows the book
                // name, while -150 shows the generic album-detail title.
                if (scrollOffset != verticalOffset) {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        titleView.setText(bookName);
                    } else {
                        titleView.setText(getString(R.string.string_album_detail));
                    }
                    scrollOffset = verticalOffset;
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 and every other page report different analytics events; nothing else
                // changes with the page.
                if (i == 0) {
                    UmengAnalytics.trackEvent(AlbumDetailActivity.this, "IF_AUDIOBOOK_SHOW_CLICK");
                } else {
                    UmengAnalytics.trackEvent(AlbumDetailActivity.this, "IF_AUDIOBOOK_DETAIL_CLICK");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initPlayer() {
        // destroy() binds the service; once it is connected this activity is added to the playback
        // listeners. Only then is the last chapter read and the album loaded, so loadAlbum never
        // runs before the player exists.
        audioPlayer = new ServiceAudioController(this);
        audioPlayer.destroy();
        audioPlayer.addCreateListener(new PlaybackEngine.OnCreateListener() {
            @Override
            public void onCreate() {
                audioPlayer.addListener(AlbumDetailActivity.this);
                // May return null when nothing was played; updatePlayButton then shows the default
                // play-now label.
                BookDirectoryBean lastChapter = audioPlayer.getLastPlayedChapter((Context) AlbumDetailActivity.this);
                updatePlayButton(lastChapter);       //更新播放按钮
                loadAlbum();
            }
        });
    }

    public void loadAlbum() {
        albumPresenter.loadBook(bookId, audioPlayer);
    }

    /**
     * Reads the book from the player rather than the bookInfo field, so the result is whatever
     * book the player currently holds, or null before initPlayer has run.
     */
    public BookIBean getBookInfo() {
        if (audioPlayer == null) {
            return null;
        }
        return audioPlayer.getCurrentBook();
    }

    /**
     * Also comes from the player's last played chapter, not from selectedChapter; it returns null
     * until initPlayer has created the player.
     */
    public BookDirectoryBean getCurrentChapter() {
        if (audioPlayer == null) {
            return null;
        }
        return audioPlayer.getLastPlayedChapter((Context) this);
    }

    public PlaybackEngine getAudioPlayer() {
        return audioPlayer;
    }

    /**
     * Hides every state of the empty layout, so it relies on initViews having already assigned
     * emptyLayout.
     */
    public void showLoading() {
        emptyLayout.hideAll();
    }

    public void showErrorState() {
        if (emptyLayout != null) {
            emptyLayout.showError();
        }
    }

    public void showNoBookEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setEmptyMsg(getResources().getString(R.string.fy_book_low_frame_desc));
            emptyLayout.setImgEmptyIcon(R.mipmap.fy_search_empty_icon);
            emptyLayout.showEmpty();
        }
    }

    /**
     * Assumes the first tab is a ChapterListFragment; it does nothing until setupTabs has created
     * the adapter and that fragment exists.
     */
    private void refreshPlayerView() {
        if (tabAdapter != null && tabAdapter.getFragment(0) != null) {
            ((ChapterListFragment) tabAdapter.getFragment(0)).notifyDirectoryChanged();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returns the three presenters that this activity serves as the view for.
        return new MvpPresenter[]{accountPresenter, albumPresenter, sharePresenter};
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @Override
    protected void initViews() {

        //初始化播放器
        initPlayer();

        //专辑作用专辑的沉浸
        ImmersionBar mStatusBar = ImmersionBar.with(this);
        // Uses a white, fully transparent status bar with dark icons, and keeps the layout out of
        // the system-window area.
        mStatusBar.statusBarColor(android.R.color.white);
        mStatusBar.statusBarAlpha(0.0f);
        mStatusBar.statusBarDarkFont(true, 0.2f);
        mStatusBar.fitsSystemWindows(true);
        mStatusBar.init();


        playHelper = new BuyDialogHelper();
        // Read after initPlayer has started the player, so it only matters that the id is set
        // before the player's create callback calls loadAlbum.
        bookId = getIntent().getStringExtra("intent_key_book_id");

        titleView = findViewById(R.id.nva_title);
        titleView.getPaint().setFakeBoldText(true);
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() { //头部返回
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        shareButton = findViewById(R.id.iv_share);  //分享

        appBarLayout = findViewById(R.id.appbarlayout);
        viewPager = findViewById(R.id.viewpager);

        //专辑详情
        coverImage = findViewById(R.id.iv_book_image);  //封面
        ImageView listenImage = (ImageView) findViewById(R.id.iv_listen);
        bookNameView = findViewById(R.id.tv_book_name);  //专辑名
        authorView = findViewById(R.id.tv_author);  //作者
        stateView = findViewById(R.id.tv_book_state);  //状态
        priceView = findViewById(R.id.tv_price);  //金钱
        addBookLayout = findViewById(R.id.rl_add_book);
        addBookIcon = findViewById(R.id.iv_add_book);
        addBookcaseView = findViewById(R.id.tv_add_bookcase);
        subscribeView = findViewById(R.id.rl_subscribe_view);
        readButton = findViewById(R.id.tv_read_btn);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The retry and error taps behave the same: they show the loading state and request the
        // album again.
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                loadAlbum();
            }
        });
        emptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                loadAlbum();
            }
        });
        // Loading stays visible until a presenter callback hides it, shows an error, or shows an
        // empty state.
        emptyLayout.showLoading();
        bindClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share utility, so a share flow that opened another screen
        // can finish here.
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Builds a shelf entry from the loaded book, and falls back to empty strings for a null
        // bookId or bookInfo, so a tap before loading still adds an entry with only defaults.
        if (v.getId() == R.id.rl_add_book) {   //添加书架
            BookInfo bookInfo = new BookInfo();
            // Type 2 marks the entry as an audiobook; the same type code is passed to
            // sharePresenter.share below.
            bookInfo.setType(2); //加入书架类型
            String id = bookId;
            if (id == null) {
                id = "";
            }
            bookInfo.setBookId(id);
            BookIBean info = this.bookInfo;
            bookInfo.setBookName(info == null ? "" : info.getTitle());
            BookIBean info2 = this.bookInfo;
            bookInfo.setSerial(ToastUtils2.parseSerial(info2 == null ? "" : info2.getIsSerial()));
            // The part count is turned into a string and parsed back; with no book loaded,
            // toInteger receives "".
            bookInfo.setChapterTotalSize(NumberFormatUtils.toInteger(this.bookInfo == null ? "" : "" + this.bookInfo.getTotalPartNum()));
            BookIBean info4 = this.bookInfo;
            bookInfo.setBookCoverPicUrl(info4 == null ? "" : info4.getCoverImage());
            bookInfo.setTime(ToastUtils2.currentTime());
            BookShelfManager.getInstance().addBookToShelf(bookInfo, new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // A null result means the add succeeded, so the button is greyed out and made
                    // unclickable; any other result shows the already-on-shelf toast and leaves
                    // the button unchanged.
                    if (o == null) {
                        ToastUtils2.showToast(getString(R.string.fy_add_bookshelf_success), false);
                        addBookcaseView.setText(getString(R.string.book_add_detail));
                        addBookIcon.setImageResource(R.mipmap.ic_album_add_book_disable);
                        addBookLayout.setClickable(false);
                        addBookcaseView.setTextColor(getResources().getColor(R.color.cBCBEC5));
                        addBookcaseView.setText(getString(R.string.book_add_detail)); //点击添加书架文字置灰
                    } else {
                        ToastUtils2.showToast(getString(R.string.fy_add_bookshelf_repeat), false);
                    }
                }
            });
            // The tap is reported twice: once as a plain event, and once with a parameter map
            // whose book id comes from the loaded book rather than from the intent.
            UmengAnalytics.trackEvent(this, "IF_AUDIOBOOK_ADDSHELF_CLICK");
            Map map = new HashMap<String, String>();
            BookIBean info5 = this.bookInfo;
            map.put("bookid", info5 != null && !StringUtils.isEmpty(info5.getBookId()) ? this.bookInfo.getBookId() : "");
            map.put("url", "");
            map.put("chapter", "");
            map.put("type", "audioBookDetail");  //有声书详情

            AnalyticsHelper.trackEventWithParams(this, "IF_AUDIOBOOK_ADDSHELF_CLICK", map);
        } else if (v.getId() == R.id.tv_read_btn) {
            //播放
            UmengAnalytics.trackEvent(this, "IF_AUDIOBOOK_PLAY_CLICK");
            ChapterListFragment fragment = null;
            // Playback needs the chapter-list tab, a loaded book with a non-empty id, and a loaded
            // chapter list; a tap that misses any of these does nothing.
            if (tabAdapter != null && tabAdapter.getFragment(0) != null) {
                fragment = (ChapterListFragment) tabAdapter.getFragment(0);
            }
            if (fragment == null || bookInfo == null || StringUtils.isEmpty(bookInfo.getBookId())) {
                return;
            }
            if (!fragment.dataLoaded) {
                return;
            }
            // Lets the chapter list start playback if needed before the player screen opens; the
            // bundle then carries the book, the last chosen chapter and the sort order.
            fragment.playAlbumIfNeeded();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_fromalbum", true);
            bundle.putBoolean("is_fromlist", false);
            bundle.putSerializable("book_info", bookInfo);
            bundle.putSerializable("select_item", selectedChapter);
            bundle.putBoolean("is_reverse", reverseOrder);
            AudioIntentLauncher.openPlayDetailWithBundle(this, bundle, false);
        } else if (v.getId() == R.id.rl_subscribe_view) {
            //订阅
            UmengAnalytics.trackEvent(this, "IF_AUDIOBOOK_SUSCRIBE_CLICK");
            // The subscribe view only becomes clickable in setDirectoryList, so a tap normally
            // passes the chapters already loaded, the player and the chosen chapter to the
            // presenter.
            albumPresenter.showVipChapter(bookInfo, directoryList, audioPlayer, selectedChapter);

        } else if (v.getId() == R.id.iv_share) {
            //分享
            if (bookInfo == null) {
                return;
            }
            //专辑详情页面点击分享
            UmengAnalytics.trackEvent(this, "IF_AUDIOBOOK_SHARE_CLICK");
            // The result arrives in showData under "ACTION_SHARE", and a failure arrives in
            // showMessage under the same key.
            sharePresenter.share(2, bookId); //分享


        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.destroy(this, null);
        // Calls initialize() on the player only if initPlayer created one.
        if (audioPlayer != null) {
            audioPlayer.initialize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shelf button shows any add or remove made on other screens;
        // a null result means the book is not on the shelf and the button is enabled.
        BookShelfManager.getInstance().loadBookInfo(bookId, new BookShelfManager.ResultCallback() {
            @Override
            public void onResult(Object o) {
                if (o == null) {
                    addBookIcon.setImageResource(R.mipmap.ic_album_add_book);
                    addBookLayout.setClickable(true);  //发现书架点击效果
                    addBookcaseView.setTextColor(getResources().getColor(R.color.c22293E));  //字体为黑色
                    addBookcaseView.setText(getString(R.string.string_add_book));   //设置加入书架
                } else {
                    //显示加入书架禁止点击
                    addBookIcon.setImageResource(R.mipmap.ic_album_add_book_disable);
                    addBookLayout.setClickable(false);//发现书架点击禁用
                    addBookcaseView.setTextColor(getResources().getColor(R.color.cBCBEC5));  //字体为灰色
                    addBookcaseView.setText(getString(R.string.book_add_detail));   //置灰
                }
            }
        });
        // When the buy dialog is still showing after a return to this screen, the user info is
        // fetched again; the reply reaches playHelper through showData under
        // "ACTION_POST_UPDATE_USERINFO".
        if (playHelper != null) {
            AudioBuyDialog dialog = playHelper.getDialog();
            if (dialog != null && dialog.isDialogShowing()) {
                if (accountPresenter != null) {
                    accountPresenter.updateUserInfo((Context) this);
                }
            }
        }
    }

    public void setupTabs(BookIBean info) {

        // The tab titles come from a string-array resource; their order has to match the adapter's
        // pages, since page 0 is cast to ChapterListFragment elsewhere.
        albumTabs = getResources().getStringArray(R.array.album_detail_tabs);

        tabHelper = new MagicIndicatorHelper();

        viewPager.setOffscreenPageLimit(0);
        magicIndicator = findViewById(R.id.view_pager_indicator);
        // A new adapter is built on each call, with the book passed in even when it is null.
        tabAdapter = new AlbumDetailPagerAdapter(getSupportFragmentManager(), this, info);
        viewPager.setAdapter(tabAdapter);
        tabHelper.bindTabs(this, magicIndicator, viewPager, albumTabs);
    }


    /**
     * Without a chapter, only the label changes and selectedChapter keeps its old value; with a
     * chapter, the label is a status line, a newline, and the chapter name.
     */
    public void updatePlayButton(BookDirectoryBean chapter) {
        if (chapter == null) {
            //默认立即播放
            readButton.setText(getString(R.string.string_play_now));
            return;
        }
        selectedChapter = chapter;
        String text = "";
        SpannableStringBuilder spannableStringBuilder;
        // The player reports its state as an int; values 3 and 0 pick the continue-playing label,
        // and any other value picks the now-playing label.
        if (audioPlayer.isPlaying() != 3 && audioPlayer.isPlaying() != 0) {
            //播放中
            text = getString(R.string.string_play_ing) + "\n" + selectedChapter.getChapterName();
            spannableStringBuilder = new SpannableStringBuilder(text);

        } else {
            //继续播放
            text = getString(R.string.string_play_continue) + "\n" + selectedChapter.getChapterName();
            spannableStringBuilder = new SpannableStringBuilder(text);
        }
        // 章节名部分缩小显示
        int startIndex = 4;
        // The smaller text span runs from index 4 to the name length plus 5, so it covers the
        // newline and the name only when the label before the newline is four characters long; for
        // example, a 6-character name gives a span from 4 to 11 in an 11-character text.
        int endIndex = chapter.getChapterName().length() + startIndex + 1;
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
        spannableStringBuilder.setSpan(relativeSizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        readButton.setText(spannableStringBuilder);
    }

    /**
     * Enables the subscribe button, since the subscribe flow needs the chapter list.
     */
    public void setDirectoryList(List<BookDirectoryBean> directoryList) {
        //加载完目录后可以点击订阅，
        subscribeView.setClickable(true);
        this.directoryList = directoryList;
    }

    @Override
    public void showError(String action) {
        // 65535 means no match; each hash case then confirms the match with equals. Only
        // "API_GET_BOOK" acts here, and "ACTION_SHARE" sets a value that the second switch does
        // not handle.
        char c = 65535;
        switch (action.hashCode()) {
            case -803490057:
                if (action.equals("API_GET_BOOK")) {
                    c = 1;
                    break;
                }
                break;
            case 788868214:
                if (action.equals("ACTION_SHARE")) {
                    c = 0;
                    break;
                }
                break;
            default:
                break;
        }
        // A failed book request only hides the loading state; the error view comes from
        // showMessage instead.
        switch (c) {
            case 1:
                if (emptyLayout != null) {
                    emptyLayout.hideAll();  //所有数据加载完毕
                    break;
                }
        }

    }

    @Override
    public void refreshBuyState() {
        // Reuses the empty state, with the no-book message and icon.
        if (emptyLayout != null) {
            emptyLayout.setEmptyMsg(getResources().getString(R.string.fy_no_book_empty_desc));
            emptyLayout.setImgEmptyIcon(R.mipmap.fy_search_empty_icon);
            emptyLayout.showEmpty();
        }
    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    @Override
    public void showCountdown(int countdown) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onProgressUpdate(long progress, long totalDuration) {

    }

    @Override
    public void onSeekFinished(long position, boolean success) {

    }

    @Override
    public void onChapterChanged(BookDirectoryBean chapter) {

    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    @Override
    public void showBuyDialog(BookIBean bookInfo) {
        // Despite its name, this fills the whole album header from the book and stores it for the
        // click handlers; a null book skips the header and still builds the tabs.
        this.bookInfo = bookInfo;
        if (bookInfo != null) {
            if (StringUtils.isEmpty(bookInfo.getTitle())) {
                bookName = getString(R.string.string_no_data);  //专辑名
            } else {
                bookName = bookInfo.getTitle();
            }
            // An empty cover URL is passed as "", so the placeholder icon is shown.
            ImageLoadUtils.loadImageWithPlaceholder(coverImage, StringUtils.isEmpty(bookInfo.getCoverImage()) ? "" : bookInfo.getCoverImage(), 3, R.mipmap.fy_square_book_default_icon);
            bookNameView.setText(bookName);
            bookNameView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Runs on each layout pass of the title; when the measured book name is
                        // wider than the view, the text drops to 14sp, after which the width test
                        // is repeated on the smaller text.
                        @Override
                        public void onGlobalLayout() {
                            // 标题超出宽度时缩小字号
                            if ((int) (bookNameView.getPaint().measureText(bookName)) > bookNameView.getWidth()) {
                                bookNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                            }
                        }
                    });        //标题设置

            // Empty author or anchor values become "", so the line still shows both labels around
            // the "|" separator.
            String author = StringUtils.isEmpty(bookInfo.getAuthor()) ? "" : bookInfo.getAuthor();
            String anchor = StringUtils.isEmpty(bookInfo.getAuchor()) ? "" : bookInfo.getAuchor();
            authorView.setText(getString(R.string.string_author) + getString(R.string.string_kongge2) + author + getString(R.string.string_kongge2) + "|" + getString(R.string.string_kongge2) + getString(R.string.string_anchor_album) + getString(R.string.string_kongge2) + anchor);   //作者

            stateView.setText(StringUtils.isEmpty(bookInfo.getIsSerial()) ? getString(R.string.string_no_data) : StringUtils.formatSerial(this, bookInfo.getIsSerial()));
            priceView.setText(StringUtils.isEmpty(bookInfo.getPriceDesc()) ? getString(R.string.string_no_data) : bookInfo.getPriceDesc());

            // Runs the same shelf check as onResume, so the shelf button matches the loaded book
            // even before the next resume.
            BookShelfManager.getInstance().loadBookInfo(bookId, new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object o) {
                    if (o == null) {
                        addBookIcon.setImageResource(R.mipmap.ic_album_add_book);
                        addBookLayout.setClickable(true);  //发现书架点击效果
                        addBookcaseView.setTextColor(getResources().getColor(R.color.c22293E));  //字体为黑色
                        addBookcaseView.setText(getString(R.string.string_add_book));   //设置加入书架
                    } else {
                        //显示加入书架禁止点击
                        addBookIcon.setImageResource(R.mipmap.ic_album_add_book_disable);
                        addBookLayout.setClickable(false);//发现书架点击禁用
                        addBookcaseView.setTextColor(getResources().getColor(R.color.cBCBEC5));  //字体为灰色
                        addBookcaseView.setText(getString(R.string.book_add_detail));   //置灰
                    }
                }
            });
        }

        // Builds the tabs after the header, so the chapter-list fragment is created with the same
        // book.
        setupTabs(bookInfo);
    }

    @Override
    public void setFlag(String action, boolean isChecked) {
        // Logs the action first; only "ACTION_SHARE" then resets the status through
        // CheckUtils.defaultStatus.
        CheckUtils.checkAlt("action：" + action);
        char c = 65535;
        switch (action.hashCode()) {
            case -803490057:
                if (action.equals("API_GET_BOOK")) {
                    c = 1;
                    break;
                }
                break;
            case 788868214:
                if (action.equals("ACTION_SHARE")) {
                    c = 0;
                    break;
                }
                break;
            default:
                break;
        }
        // The value 1 for "API_GET_BOOK" has no case here, so that action only gets logged.
        switch (c) {
            case 0:
                CheckUtils.defaultStatus();
                break;
        }
    }

    @Override
    public void showData(String action, Object data) {
        char c = 65535;
        switch (action.hashCode()) {
            case 670934649:
                if (action.equals("ACTION_POST_UPDATE_USERINFO")) {
                    c = 1;
                    break;
                }
                break;
            case 788868214:
                if (action.equals("ACTION_SHARE")) {
                    c = 0;
                    break;
                }
                break;
            default:
                break;
        }
        // "ACTION_SHARE" expects a ShareEntity and "ACTION_POST_UPDATE_USERINFO" expects a
        // UserInfoBean; any other action is ignored.
        switch (c) {
            case 0:
                // A null share result leaves the status unchanged; a non-null one resets it and
                // opens the share dialog with the entity's ad info.
                ShareEntity share = (ShareEntity) data;
                if (share != null) {
                    CheckUtils.defaultStatus();
                    new ShareDialog(this, share.getAdInfo());
                    return;
                }
                return;
            case 1:
                // A null bean or a bean without user info is dropped; otherwise the user info goes
                // to the buy-dialog helper.
                UserInfoBean bean = (UserInfoBean) data;
                if (bean != null && bean.getUserInfo() != null) {
                    UserInfo userInfo = bean.getUserInfo();
                    if (playHelper != null) {
                        playHelper.updateUserInfo(userInfo);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void showSummary(String totalPrice, String giftName, String saveMoneyDesc, int bookPrice, int giftPrice) {

    }

    @Override
    public void showBuyInfo(int bookId, boolean isNet, BookIBean bookInfo, BookDirectoryBean dirInfo, int count) {
        // Passes the purchase check to the buy helper with this activity as context, together with
        // the book, the chapter and the count.
        playHelper.checkBuyBeforePlay(bookId, false, this, bookInfo, dirInfo, count);
    }

    @Override
    public void showMessage(String action, int bookId, String message) {
        char c = 65535;
        switch (action.hashCode()) {
            case -803490057:
                if (action.equals("API_GET_BOOK")) {
                    c = 0;
                    break;
                }
                break;
            case 788868214:
                if (action.equals("ACTION_SHARE")) {
                    c = 1;
                    break;
                }
                break;
            default:
                break;
        }
        // "API_GET_BOOK" switches to the error view, and "ACTION_SHARE" resets the status and
        // shows a no-network toast.
        switch (c) {
            case 0:
                showErrorState();
                return;
            case 1:
                CheckUtils.defaultStatus();
                ToastUtils2.showToast(getResources().getString(R.string.fy_no_net_work), false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onChapterPrepared(BookDirectoryBean info) {

    }

    @Override
    public void onPlayStateChanged(BookDirectoryBean info, int state) {
        // An update is skipped only when both book ids are known and differ; if either id is
        // missing, the play button and the list still refresh.
        if (bookInfo != null && bookInfo.getBookId() != null) {
            if (audioPlayer != null && audioPlayer.getCurrentBook() != null) {
                if (!bookInfo.getBookId().equals(audioPlayer.getCurrentBook().getBookId())) {
                    return;
                }
            }
        }
        updatePlayButton(info);
        refreshPlayerView();
    }

    @Override
    public void onBufferingChanged(boolean isBuffering, boolean force) {
        // Uses the same book filter as onPlayStateChanged, but only the chapter list is refreshed.
        if (bookInfo != null && bookInfo.getBookId() != null) {
            if (audioPlayer != null && audioPlayer.getCurrentBook() != null) {
                if (!bookInfo.getBookId().equals(audioPlayer.getCurrentBook().getBookId())) {
                    return;
                }
            }
        }
        refreshPlayerView();
    }

    @Override
    protected void updateFloatLayout(boolean isVisible, boolean animate, Intent startIntent) {

        // Hides the floating layout and stops its rotation whatever isVisible says, so it never
        // shows on this screen.
        if (floatLayout != null) {
            floatLayout.setVisibility(View.GONE);
            floatLayout.stopRotation();
        }
    }

    @Override
    public void onChapterCompleted(BookDirectoryBean info) {

    }
}

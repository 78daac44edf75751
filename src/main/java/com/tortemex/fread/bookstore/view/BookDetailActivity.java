/*
 * Shows one book's detail page and keeps it in step with the shelf, downloads, votes, comments and
 * sharing. The book id comes from the launching intent in initViews. Detail is requested through
 * storePresenter on resume, pull-to-refresh, error retry, the web-refresh listener and after a
 * posted comment. bindBookInfo fills the views, and the needLoadRecommend, needRefreshInfo and
 * needLoadDesc flags decide which sections a bind rewrites. Presenter results come back through
 * showData, showError, showMessage and setFlag, keyed by action-tag strings. EventBus and
 * EventTracker registrations made in initViews are released in onDestroy.
 */
package com.tortemex.fread.bookstore.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.CancelCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookIBean;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.model.CommetIBean;
import com.tortemex.fread.bookstore.model.UserBean;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.presenter.BookDetailPresenter;
import com.tortemex.fread.bookstore.presenter.LifecyclePresenter;
import com.tortemex.fread.bookstore.view.store.StoreListView;
import com.tortemex.fread.bookstore.view.widget.BookTypeTextView;
import com.tortemex.fread.bookstore.view.widget.CommentItemView;
import com.tortemex.fread.bookstore.view.widget.CountDownView;
import com.tortemex.fread.bookstore.view.widget.VBookDetailItemView;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.helper2.BatchDialogManager;
import com.tortemex.fread.bookview.model.AddShelftEvent;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyBookDialog;
import com.tortemex.fread.bookview.view.batchbuy.DownloadDirectDialog;
import com.tortemex.fread.bookview.view.batchbuy.VoteDialog;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.download.directory.DownloadPromptManager;
import com.tortemex.fread.bookview.view.download.task.TaskState;
import com.tortemex.fread.bookview.presenter.VotePresenter;
import com.tortemex.fread.bookview.contract.VoteView;
import com.tortemex.fread.callbacks.ProgressListener;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.user.presenter.IsFirstRechargePresenter;
import com.tortemex.fread.user.presenter.SharePresenter;
import com.tortemex.fread.user.presenter.UserInfoPresenter;
import com.tortemex.fread.account.view.AccountView;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.UserInfoBean;
import com.tortemex.fread.commonlib.model.VoteSuccessEvent;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.commonlib.view.widget.AutoScaleTextView;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.ExpandTextView;
import com.tortemex.fread.commonlib.view.widget.FlowLayout;
import com.tortemex.fread.commonlib.view.widget.ObservableScrollView;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.http.model.State;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements several view and dialog callback contracts so the presenters and dialog managers used
 * here can call back into this one object. The shared presenter callbacks tell their callers apart
 * only by the action-tag string they receive.
 */
public class BookDetailActivity
        extends FYBaseFragmentActivity
        implements View.OnClickListener,
                ReaderView, AccountView, VoteView,
                StoreListView, SessionView,
                DownloadDirectDialog.OnLoginClickListener,
                BatchDialogManager.DialogCallback,
                VoteDialog.DismissListener {

    private TextView titleText;

    /**
     * Set by the reward callback in onClick and read when the first-recharge result arrives.
     * showData uses it without a null check, so the recharge check must be started only after this
     * is assigned, as onReward does.
     */
    private RewardInfo rewardInfo;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout weeksVoteLayout;
    private ImageView bookImage;
    private RelativeLayout authorLayout;
    private BookTypeTextView bookTypeText;
    private RelativeLayout monthlyVoteLayout;
    private AutoScaleTextView bookNameText;
    private TextView weeksVoteText;
    private TextView authorText;
    private TextView monthlyVoteText;
    private TextView classifyText;
    private TextView monthlyVoteDescText;
    private TextView stateText;
    private TextView weeksVoteDescText;
    private TextView contentNumText;
    /**
     * 0 after a weekly-vote click and 1 after a monthly-vote click; it is passed to the VoteDialog
     * as its "position" argument.
     */
    private int voteType;
    private TextView priceText;
    /**
     * Holds the most recent vote dialog; it is replaced on each ACTION_GET_VOTE result and
     * dismissed on VoteSuccessEvent and in onDestroy.
     */
    private VoteDialog voteDialog;
    private CountDownView countDownView;
    private ImageView weeksTicketIcon;
    private TextView rewardNumText;
    private ImageView monthlyTicketIcon;
    private ExpandTextView contentExpandText;
    private LinearLayout shareLayout;
    private RelativeLayout chapterRootLayout;
    private TextView authorNameText;
    private TextView chapterNameText;
    private TextView authorBooksText;
    private TextView chapterUpdateTimeText;
    private ImageView authorIcon;
    /**
     * Filled by bindMonthlyInfo; while it is null the give icon logic treats the user as not
     * monthly.
     */
    private UserBean userBean;
    private TextView commentNumText;
    private LinearLayout commentFloatLayout;
    private LinearLayout emptyCommentView;
    private LinearLayout moreCommentLayout;
    private FlowLayout recommendFlowLayout;
    private ObservableScrollView scrollView;
    /**
     * Last non-null book passed to bindBookInfo; until then it is null, and most handlers fall
     * back to "" for its fields.
     */
    private BookIBean bookBean;
    /**
     * Created in initViews; it owns the batch, buy, charge and fail dialogs, receives this
     * activity as its callback before a batch dialog is shown, and has that callback cleared in
     * onDestroy.
     */
    private BatchDialogManager bookOperator;
    private EmptyLayout emptyLayout;
    private TextView copyrightAuthorText;
    private TextView copyrightNameText;
    private LinearLayout copyrightLayout;
    private ImageView addShelfIcon;
    private TextView addShelfText;
    private RelativeLayout subscribeContentLayout;
    private RelativeLayout downloadViewLayout;
    private TextView downloadTipsText;
    private TextView downloadStatusText;
    private RelativeLayout vipDescLayout;
    private TextView vipDescText;
    private ImageView giveIcon;
    private CommentItemView commentOneView;
    private CommentItemView commentTwoView;
    private CommentItemView commentThreeView;
    private RelativeLayout subscribeViewLayout;

    /**
     * Loads the book detail and also formats the author, status, counts, coins, votes and update
     * time shown by bindBookInfo.
     */
    private BookDetailPresenter storePresenter = new BookDetailPresenter(this);
    /**
     * Starts as "" but is overwritten with the intent extra in initViews, which can be null, hence
     * the repeated null-to-"" guards below.
     */
    private String bookId = "";
    // 获取个人用户信息
    private UserInfoPresenter userPresenter = new UserInfoPresenter(this);
    // 是否首次充值
    private IsFirstRechargePresenter rechargePresenter = new IsFirstRechargePresenter(this);
    /**
     * Requests the vote data whose ACTION_GET_VOTE result opens the VoteDialog.
     */
    private VotePresenter votePresenter = new VotePresenter(this);
    private LifecyclePresenter readPresenter = new LifecyclePresenter(this);
    /**
     * Requests share data; its ACTION_SHARE result builds a ShareDialog.
     */
    private SharePresenter sharePresenter = new SharePresenter(this);


    /**
     * Forwards every activity result to ShareUtils so results returning from share flows reach it,
     * after the base class has handled them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Adds the book to the shelf only when the lookup returns null, meaning it is not there yet;
     * the BookInfo is built from bookBean with "" fallbacks, and the button is refreshed once the
     * add reports back. If the book is already on the shelf nothing is changed.
     */
    private void ensureBookInShelf() {
        BookShelfManager.getInstance().loadBookInfo(bookId, new BookShelfManager.ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result == null) {
                    BookInfo info = new BookInfo();
                    info.setBookId(bookId == null ? "" : bookId);
                    info.setBookName(bookBean == null ? "" : bookBean.getBookName());
                    // Serial flag is derived from the status string and the chapter total is
                    // parsed from a string, so a missing bookBean gives the converters "".
                    info.setSerial(ToastUtils2.toSerial(bookBean == null ? "" : bookBean.getStatus()));
                    info.setChapterTotalSize(NumberFormatUtils.toInteger(bookBean == null ? "" : bookBean.getChapterTotal()));
                    info.setBookCoverPicUrl(bookBean == null ? "" : bookBean.getImageUrl());
                    info.setTime(ToastUtils2.currentTime());
                    BookShelfManager.getInstance().addBookToShelf(info, new BookShelfManager.ResultCallback() {
                        @Override
                        public void onResult(Object inner) {
                            refreshAddShelfButton();
                        }
                    });
                }
            }
        });
    }

    /**
     * A non-null lookup result means the book is already shelved, so the gray icon and the
     * book_add_detail text are shown; otherwise the active icon and string_add_book. Called from
     * initViews, onResume, after shelf adds and on AddShelftEvent so the button always reflects
     * the current shelf state.
     */
    private void refreshAddShelfButton() {
        BookShelfManager.getInstance().loadBookInfo(bookId, new BookShelfManager.ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    addShelfIcon.setImageDrawable(getResources().getDrawable(R.mipmap.book_detail_add_shelf_gray_icon));
                    addShelfText.setText(R.string.book_add_detail);
                    addShelfText.setTextColor(Color.parseColor("#BCBEC5"));
                } else {
                    addShelfIcon.setImageDrawable(getResources().getDrawable(R.mipmap.book_detail_add_shelf_icon));
                    addShelfText.setText(R.string.string_add_book);
                    addShelfText.setTextColor(Color.parseColor("#646977"));
                }
            }
        });
    }

    /**
     * Callers set needRefreshInfo and needLoadRecommend beforehand to choose which sections the
     * following bind rewrites; this method only sends the request, using "" when no id was given.
     */
    private void requestBookDetail() {
        storePresenter.loadBookDetail(bookId == null ? "" : bookId);
    }

    /**
     * Does nothing when there is no author info. The click listener is attached only for original
     * authors, and it reads bookBean at click time, so it opens the URL of the most recently bound
     * book and ignores an empty URL.
     */
    private void bindAuthorInfo() {
        if (bookBean != null && bookBean.getSimpleAuthorInfo() != null) {
            authorNameText.setText(bookBean.getSimpleAuthorInfo().getPenName());
            authorBooksText.setText(bookBean.getSimpleAuthorInfo().getRepresentativeWork());

            // The avatar falls back to the default author header image while loading or when the
            // URL gives no image.
            ImageLoadUtils.loadImageWithPlaceholder(authorIcon, bookBean.getSimpleAuthorInfo().getImageUrl(), 3, R.mipmap.author_headers_default);
            if (bookBean.getSimpleAuthorInfo().isOriginal()) {
                authorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = bookBean.getSimpleAuthorInfo().getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            AppGlobals.openWebPage(BookDetailActivity.this, url, AppGlobals.MODE_NORMAL, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the same six presenter instances held in the fields, so the base activity and this
     * class work with one object per presenter.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                userPresenter,
                storePresenter,
                rechargePresenter,
                votePresenter,
                readPresenter,
                sharePresenter
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail_layout;
    }

    /**
     * Returns no view; the screen comes from getLayoutId alone.
     */
    @Override
    protected View getLayoutView() {
        return null;
    }

    /**
     * Order matters here: the id must be read from the intent before the directory load, and every
     * view must be looked up before showLoading and refreshAddShelfButton touch them at the end.
     */
    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; needed for the TaskState, LoginInOutEvent,
        // VoteSuccessEvent and AddShelftEvent subscribers below.
        EventBus.getDefault().register(this);
        // A web refresh rewrites only the author, vote and comment section; recommendations and
        // the description keep their earlier content because their flags are not set.
        EventTracker.getInstance().registerListener("event_web_refresh", new EventTracker.Listener() {
            @Override
            public void onEvent(Object value) {
                needRefreshInfo = true;
                requestBookDetail();
            }
        });
        bookOperator = new BatchDialogManager();
        // May be null when the extra is missing; later code substitutes "" before passing it on.
        bookId = getIntent().getStringExtra("intent_key_book_id");

        // Starts loading the chapter directory right away with the raw id from the intent.
        BookDirectoryManager.getInstance().loadDirectory(this, bookId);

        titleText = findViewById(R.id.nva_title);
        titleText.getPaint().setFakeBoldText(true);
        // Hidden and empty at first; bindBookInfo sets the name and the scroll listener decides
        // visibility.
        titleText.setVisibility(View.INVISIBLE);
        titleText.setText("");
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check keeps a quick double tap from calling finish twice.
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        subscribeViewLayout = findViewById(R.id.rl_subscribe_view);
        findViewById(R.id.rl_subscribe_view).setOnClickListener(this);
        giveIcon = findViewById(R.id.img_give);
        subscribeContentLayout = findViewById(R.id.rl_subscribe_content);
        downloadViewLayout = findViewById(R.id.rl_download_view);
        downloadTipsText = findViewById(R.id.tv_download_tips);
        downloadStatusText = findViewById(R.id.tv_download_status);
        findViewById(R.id.tv_read_btn).setOnClickListener(this);
        addShelfIcon = findViewById(R.id.iv_add_shelf);
        addShelfText = findViewById(R.id.tv_add_shelf);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh rewrites author, votes, comments and recommendations; needLoadDesc is
        // not reset, so the description stays as first bound. showRefresh ends the animation.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                needLoadRecommend = true;
                needRefreshInfo = true;
                requestBookDetail();
            }
        });
        scrollView = findViewById(R.id.scroll_view);

        scrollView.setScrollViewListener(new ProgressListener() {
            @Override
            public void onProgress(int x, int y, int oldX, int oldY) {

                // The toolbar title appears once the page has scrolled more than 20dp; for example
                // at density 2 the threshold is 40px, so y of 41 shows it and y of 40 hides it
                // with GONE rather than the initial INVISIBLE.
                if (y > ToastUtils2.dp2px(20f)) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }
        });

        initBookInfoViews();

        initChapterViews();

        initVoteAndCommentViews();

        initRecommendViews();

        initCopyrightViews();


        emptyLayout = findViewById(R.id.empty_layout);
        // Tapping the empty state does nothing.
        emptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Retrying from the error state shows the loading view again and asks for a full rebind of
        // author, votes, comments and recommendations.
        emptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                needLoadRecommend = true;
                needRefreshInfo = true;
                requestBookDetail();
            }
        });
        // The loading state stays until bindBookInfo calls hideAll or one of the empty or error
        // methods below replaces it.
        emptyLayout.showLoading();
        refreshAddShelfButton();
    }

    /**
     * Looks up the header views; the VIP description row routes its clicks through onClick, as do
     * the directory, reward, add-shelf and share buttons.
     */
    public void initBookInfoViews() {
        bookImage = findViewById(R.id.iv_book_image);
        bookTypeText = findViewById(R.id.tv_book_type);
        bookNameText = findViewById(R.id.tv_book_name);
        bookNameText.getPaint().setFakeBoldText(true);
        authorText = findViewById(R.id.tv_book_author);
        classifyText = findViewById(R.id.tv_book_classify);
        stateText = findViewById(R.id.tv_book_state);
        contentNumText = findViewById(R.id.tv_book_content_num);
        priceText = findViewById(R.id.tv_single_price);
        rewardNumText = findViewById(R.id.tv_reward_num);
        countDownView = findViewById(R.id.count_down_view);

        vipDescLayout = findViewById(R.id.rl_vip_desc);
        vipDescLayout.setOnClickListener(this);
        ImageView iconImage = findViewById(R.id.iv_vip_desc);

        vipDescText = findViewById(R.id.tv_vip_desc);
        ImageView arrowImage = findViewById(R.id.iv_arrow_yellow);

        shareLayout = findViewById(R.id.ll_share_btn);

        findViewById(R.id.ll_directory_btn).setOnClickListener(this);
        findViewById(R.id.ll_reward_btn).setOnClickListener(this);
        findViewById(R.id.ll_add_shelf_btn).setOnClickListener(this);
        findViewById(R.id.ll_share_btn).setOnClickListener(this);
    }

    /**
     * The description starts collapsed to four lines, and the expand button swaps between the fold
     * and expand arrow icons as it toggles.
     */
    public void initChapterViews() {

        chapterNameText = findViewById(R.id.tv_chapter_name);
        chapterUpdateTimeText = findViewById(R.id.tv_chapter_update_time);
        contentExpandText = findViewById(R.id.tv_content);
        // Must be set before text arrives so setTextStr in bindBookInfo lays out against the
        // four-line limit.
        contentExpandText.setMaxLines(4);
        contentExpandText.bindExpandButton(findViewById(R.id.iv_expand_btn), R.mipmap.fy_fold_arrow_icon, R.mipmap.fy_expand_arrow_icon);
        chapterRootLayout = findViewById(R.id.rl_look_dir_root);
        chapterRootLayout.setOnClickListener(this);
    }

    /**
     * Both vote rows, the more-comments row and the send-comment button route their clicks through
     * onClick; the three comment item views are also kept for bindComments.
     */
    public void initVoteAndCommentViews() {

        authorLayout = findViewById(R.id.author_lay);
        authorNameText = findViewById(R.id.author_name);
        authorBooksText = findViewById(R.id.author_books);
        authorIcon = findViewById(R.id.author_icon);

        weeksVoteLayout = findViewById(R.id.rl_weeks_vote);
        monthlyVoteLayout = findViewById(R.id.rl_monthly_vote);

        weeksVoteText = findViewById(R.id.tv_weeks_vote);
        monthlyVoteText = findViewById(R.id.tv_monthly_vote);
        weeksVoteDescText = findViewById(R.id.tv_weeks_vote_dec);

        monthlyVoteDescText = findViewById(R.id.tv_monthlys_vote_dec);
        weeksTicketIcon = findViewById(R.id.iv_ticket_week);
        monthlyTicketIcon = findViewById(R.id.iv_ticket_monthlyek);

        weeksVoteLayout.setOnClickListener(this);
        monthlyVoteLayout.setOnClickListener(this);

        commentNumText = findViewById(R.id.tv_comment_num);
        commentFloatLayout = findViewById(R.id.comment_float_layout);
        emptyCommentView = findViewById(R.id.empty_view);
        moreCommentLayout = findViewById(R.id.ll_more_comment);
        moreCommentLayout.setOnClickListener(this);
        commentOneView = findViewById(R.id.v_commet_one);
        commentTwoView = findViewById(R.id.v_commet_two);
        commentThreeView = findViewById(R.id.v_commet_three);

        findViewById(R.id.tv_send_comment).setOnClickListener(this);
    }

    public void initRecommendViews() {
        recommendFlowLayout = findViewById(R.id.recommend_book_float_layout);
    }

    public void initCopyrightViews() {
        copyrightLayout = findViewById(R.id.ll_module5_root);

        copyrightAuthorText = findViewById(R.id.tv_copyright_author);
        copyrightNameText = findViewById(R.id.tv_copyright_name);

    }

    @Override
    public void showSummary(String newTitle, String newDesc, String newDate, int newCount, int oldCount) {

    }


    /**
     * When true, the next bindBookInfo rebuilds the recommendation row; cleared after each
     * rebuild, even for an empty list.
     */
    private boolean needLoadRecommend = true;
    /**
     * When true, the next bindBookInfo rewrites author, vote and comment views; set by refresh,
     * retry, web refresh and vote success, cleared after the rewrite.
     */
    private boolean needRefreshInfo = true;
    /**
     * Makes the description bind only once per activity; nothing in this class sets it back to
     * true.
     */
    private boolean needLoadDesc = true;
    /**
     * Set by onLoginClick so the next successful user info result can reopen the batch download
     * dialog; cleared on use or when that request fails.
     */
    private boolean pendingDownloadAll = false;

    public void bindBookInfo(BookIBean bean) {

        if (bean == null) {
            emptyLayout.hideAll();
            return;
        }

        bookBean = bean;

        ImageLoadUtils.loadImageWithPlaceholder(bookImage, bean.getImageUrl(), 3, R.mipmap.fy_big_book_default_icon);

        // The badge type is the numeric form of the book type string.
        bookTypeText.setType(NumberFormatUtils.toInteger(bean.getBookType()));
        bookNameText.setText(bean.getBookName());
        titleText.setText(bean.getBookName());
        authorText.setText(storePresenter.formatRating(bean.getAuthor()));
        classifyText.setText(bean.getCategory() == null ? "" : bean.getCategory().getName());
        stateText.setText(storePresenter.formatStatus(bean.getStatus()));
        // The word total arrives as a string and is parsed to a long before formatting.
        contentNumText.setText(storePresenter.formatCount(NumberFormatUtils.toLong(bean.getFontTotal())));

        priceText.setText(bean.getPerWordPrice());
        rewardNumText.setText(storePresenter.formatCoin(bean.getScrollsCount()));

        // book types 1 and 3 show a countdown, type 2 shows neither, others show the vip description
        if ("1".equals(bean.getBookType()) || "3".equals(bean.getBookType())) {
            // Both times come from the server response, so the countdown does not depend on the
            // device clock. For example freeDate 1,000,090,000 and currentTime 1,000,000,000 give
            // 90,000 ms, which is started as 90 seconds.
            long freeDate = NumberFormatUtils.toLong(bean.getFreeDate());
            long currentTime = NumberFormatUtils.toLong(bean.getCurrentTime());

            long durationDate = freeDate - currentTime;
            countDownView.startCountDown(durationDate / 1000);
            countDownView.setVisibility(View.VISIBLE);
            vipDescLayout.setVisibility(View.GONE);
            // Countdown books get an 8dp top margin on the price line, the VIP layout gets 20dp;
            // the change is skipped if the view has no layout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = ToastUtils2.dp2px(8f);
            }
        }
        else if ("2".equals(bean.getBookType())) {
            // Type "2" hides the VIP description but leaves the countdown visibility as it was.
            vipDescLayout.setVisibility(View.GONE);
        }
        else {
            countDownView.setVisibility(View.GONE);
            vipDescLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = ToastUtils2.dp2px(20f);
            }
        }

        // The latest-chapter row is shown only when the book has a latest chapter.
        if (bean.getLastestChapter() != null) {
            chapterRootLayout.setVisibility(View.VISIBLE);
        } else {
            chapterRootLayout.setVisibility(View.GONE);
        }

        // Only the first bind sets the description, so later refreshes do not reset a description
        // the user has expanded.
        if (needLoadDesc) {
            contentExpandText.setTextStr(bean.getDesc());

            needLoadDesc = false;
        }

        chapterNameText.setText(bean.getLastestChapter() == null ? "" : bean.getLastestChapter().getTitle());
        // Without a latest chapter the update time is 0; the server's current time is passed
        // alongside so formatUpdateTime can measure the gap.
        long updateTimestamp = bean.getLastestChapter() == null ? 0 : NumberFormatUtils.toLong(bean.getLastestChapter().getUpdateDate());
        chapterUpdateTimeText.setText(storePresenter.formatUpdateTime(updateTimestamp, NumberFormatUtils.toLong(bean.getCurrentTime())));

        if (needRefreshInfo) {
            bindAuthorInfo();

            // One WRAP_CONTENT params object is shared by both ticket icons, so they are always
            // sized to their drawables.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Read from bookBean, which was just set to this bean, so both refer to the same data.
            BookIBean.VoteInfoBean voteBean = bookBean.getVoteInfo();
            // A non-zero weekly count shows the count with a "have voted" line; zero or missing
            // vote info shows the plain weekly-vote label and hides the line.
            if (voteBean != null && bookBean.getVoteInfo().getWeeksVote() != 0) {
                weeksTicketIcon.setLayoutParams(params);

                weeksVoteDescText.setVisibility(View.VISIBLE);
                // The count is turned into text, parsed as a double and cast to long to drop any
                // fraction, for example 12 becomes "12", then 12.0, then 12, followed by the vote
                // unit string.
                weeksVoteText.setText((bookBean != null && bookBean.getVoteInfo() != null ? (long) (NumberFormatUtils.toDouble(bookBean.getVoteInfo().getWeeksVote() + "")) : "0") + getString(R.string.string_vote));
                weeksVoteDescText.setText(getString(R.string.fy_weeks_have_vote));
            } else {
                weeksTicketIcon.setLayoutParams(params);
                weeksVoteDescText.setVisibility(View.GONE);
                weeksVoteText.setText(getString(R.string.fy_weeks_vote));
            }


            // Same rule as the weekly row: a non-zero monthly count shows the count and the "have
            // voted" line, otherwise the plain monthly label.
            if (bookBean.getVoteInfo() != null && bookBean.getVoteInfo().getMonthlyVote() != 0) {
                monthlyTicketIcon.setLayoutParams(params);
                monthlyVoteText.setText((bookBean != null && bookBean.getVoteInfo() != null ? (long) (NumberFormatUtils.toDouble(bookBean.getVoteInfo().getMonthlyVote() + "")) : "0") + getString(R.string.string_vote));
                monthlyVoteDescText.setVisibility(View.VISIBLE);
                monthlyVoteDescText.setText(getString(R.string.fy_monthly_have_vote));
            } else {
                monthlyTicketIcon.setLayoutParams(params);
                monthlyVoteDescText.setVisibility(View.GONE);
                monthlyVoteText.setText(getString(R.string.fy_monthly_vote));
            }

            // The total comment count is formatted with formatVote.
            commentNumText.setText(storePresenter.formatVote(bean.getTotalCommentCount()));

            List<CommetIBean> commetList = bean.getCommetList();
            // An empty or null list shows the empty-comment view and hides both the comment area
            // and the more-comments link.
            if (commetList != null && !commetList.isEmpty()) {
                emptyCommentView.setVisibility(View.GONE);
                commentFloatLayout.setVisibility(View.VISIBLE);
                // The more-comments link is shown only with three or more comments; 2 hides it, 3
                // shows it.
                moreCommentLayout.setVisibility(commetList.size() < 3 ? View.GONE : View.VISIBLE);

                // The three comment views are looked up here, before bindComments runs.
                // ACTION_GET_COMMENT_LIST also calls bindComments and relies on the same lookup
                // done in initVoteAndCommentViews.
                commentOneView = findViewById(R.id.v_commet_one);
                commentTwoView = findViewById(R.id.v_commet_two);
                commentThreeView = findViewById(R.id.v_commet_three);

                bindComments(commetList);
            } else {
                emptyCommentView.setVisibility(View.VISIBLE);
                commentFloatLayout.setVisibility(View.GONE);
                moreCommentLayout.setVisibility(View.GONE);
            }

            // Later binds skip this section until one of the callers listed at the field asks for
            // it again.
            needRefreshInfo = false;
        }

        if (needLoadRecommend) {

            // Cleared first so that repeated loads replace the row instead of appending
            // duplicates.
            recommendFlowLayout.removeAllViews();

            List<BookStoreCellBean> recommList = bean.getRecommList();
            if (recommList != null && !recommList.isEmpty()) {
                for (int i = 0; i < recommList.size(); i++) {
                    // One item view per recommended cell, added in list order and marked as coming
                    // from the detail page.
                    VBookDetailItemView item = new VBookDetailItemView(this);

                    item.setBookStoreCellBean(this, recommList.get(i));

                    item.setIsFromBookDetail(true);

                    recommendFlowLayout.addView(item);
                }

            }
            needLoadRecommend = false;
        }

        if (bookBean == null || NumberFormatUtils.isBlank(bookBean.getCopyright())) {
            copyrightLayout.setVisibility(View.GONE);
        } else {
            copyrightLayout.setVisibility(View.VISIBLE);
            copyrightAuthorText.setText(getResources().getString(R.string.fy_author) + "：" + bookBean.getAuthor());
            copyrightNameText.setText(getResources().getString(R.string.fy_copyright_name) + "：" + bookBean.getCopyright());
        }

        // Removes the loading or error overlay and reveals the content.
        emptyLayout.hideAll();
        refreshLayout.setVisibility(View.VISIBLE);

        // The give icon is shown for type "5", and for type "4" when the user is not monthly; for
        // example type "4" with no userBean yet gives isMonthly false and shows it. An empty type
        // leaves the icon as it was. Monthly info arriving after this bind is not applied until
        // the next bind.
        if (bookBean != null) {
            final String bookType = bookBean.getBookType();
            final boolean isMonthly = userBean != null && userBean.getIsMonthly();

            if (!TextUtils.isEmpty(bookType)) {
                if (("4".equals(bookType) && !isMonthly) || "5".equals(bookType)) {
                    giveIcon.setVisibility(View.VISIBLE);
                } else {
                    giveIcon.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Shows up to the first three comments; a list of two makes views one and two visible and
     * hides the third. Only the third view drops its divider, as INVISIBLE, so with one or two
     * comments every shown view keeps a visible divider. An empty list changes nothing.
     */
    private void bindComments(List<CommetIBean> list) {

        if (list != null && list.size() > 0) {
            commentOneView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            commentTwoView.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
            commentThreeView.setVisibility(list.size() > 2 ? View.VISIBLE : View.GONE);

            if (commentOneView != null && commentOneView.getVisibility() == View.VISIBLE) {
                commentOneView.setMaxLines(3);

                commentOneView.setCommentIBean(list.get(0));
                commentOneView.setDividerVisiable(View.VISIBLE);

                // Each item's jump target uses the current book id, or "" before any book is
                // bound.
                commentOneView.setItemJumpClickListener(bookBean == null ? "" : bookBean.getBookId());
            }

            if (commentTwoView != null && commentTwoView.getVisibility() == View.VISIBLE) {
                commentTwoView.setMaxLines(3);

                commentTwoView.setCommentIBean(list.get(1));
                commentTwoView.setDividerVisiable(View.VISIBLE);

                commentTwoView.setItemJumpClickListener(bookBean == null ? "" : bookBean.getBookId());
            }

            if (commentThreeView != null && commentThreeView.getVisibility() == View.VISIBLE) {
                commentThreeView.setMaxLines(3);

                commentThreeView.setCommentIBean(list.get(2));

                commentThreeView.setDividerVisiable(View.INVISIBLE);

                commentThreeView.setItemJumpClickListener(bookBean == null ? "" : bookBean.getBookId());

            }
        }
    }

    /**
     * The bean must be non-null since it is read directly. An empty monthly description falls back
     * to fy_no_data, and the VIP row becomes clickable only after this runs.
     */
    public void bindMonthlyInfo(UserBean bean) {
        userBean = bean;
        vipDescText.setText(SpanUtils.isEmptyContent(bean.getMonthlyDes()) ? getString(R.string.fy_no_data) :bean.getMonthlyDes());
        vipDescLayout.setClickable(true);
    }

    /**
     * Sends the key to both analytics helpers; the parameter map carries the book id or "", empty
     * url and chapter, and the fixed type "bookDetail".
     */
    private void trackEvent(String key) {
        UmengAnalytics.trackEvent(this, key);

        Map<String, String> map = new HashMap<>();
        map.put("bookid", "" + (bookBean == null || TextUtils.isEmpty(bookBean.getBookId()) ? "" : bookBean.getBookId()));
        map.put("url", "");
        map.put("chapter", "");
        map.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(this, key, map);
    }

    /**
     * Dispatches on the clicked view's id; each branch passes "" instead of a null book id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_directory_btn) {
            UmengAnalytics.trackEvent(this, "IF_BOOKCOVER_CATALOG_CLICK");

            // Opens the book view through the fragment manager at position 0.
            BookViewLauncher.openBookFromFragment(getSupportFragmentManager(), bookId == null ? "" : bookId, 0);

        } else if (view.getId() == R.id.ll_reward_btn) {
            UmengAnalytics.trackEvent(this, "IF_BOOKCOVER_REWARD_CLICK");


            // The reward flow continues asynchronously: once a reward is chosen, the
            // first-recharge check runs, and its result in showData or showMessage opens the
            // reward view.
            BookViewLauncher.requestReward(this, bookId == null ? "" : bookId, new BookViewLauncher.RewardCallback() {
                @Override
                public void onReward(RewardInfo info) {
                    rewardInfo = info;
                    if (rechargePresenter != null) {
                        rechargePresenter.checkFirstRecharge((Context) BookDetailActivity.this);
                    }
                }
            });

        } else if (view.getId() == R.id.ll_add_shelf_btn) {

            // Built the same way as in ensureBookInShelf, but added without checking the shelf
            // first. A null result is the case that shows the success toast; the button is
            // refreshed for any result.
            BookInfo info = new BookInfo();
            info.setBookId(bookId == null ? "" : bookId);
            info.setBookName(bookBean == null ? "" : bookBean.getBookName());
            info.setSerial(ToastUtils2.toSerial(bookBean == null ? "" : bookBean.getStatus()));
            info.setChapterTotalSize(NumberFormatUtils.toInteger(bookBean == null ? "" : bookBean.getChapterTotal()));
            info.setBookCoverPicUrl(bookBean == null ? "" : bookBean.getImageUrl());
            info.setTime(ToastUtils2.currentTime());


            BookShelfManager.getInstance().addBookToShelf(info, new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    if (result == null) {
                        ToastUtils.showToast(AppContextHolder.context.getString(com.tortemex.android.common.R.string.fy_add_bookshelf_success));
                    }
                    refreshAddShelfButton();
                }
            });


            UmengAnalytics.trackEvent(this, "IF_BOOKCOVER_ADDSHELF_CLICK");

            Map<String, String> map = new HashMap<>();
            map.put("bookid", "" + bookId);
            map.put("url", "");
            map.put("chapter", "");
            map.put("type", "bookDetail");
            AnalyticsHelper.trackEventWithParams(this, "IF_BOOKCOVER_ADDSHELF_CLICK", map);

        } else if (view.getId() == R.id.ll_share_btn) {
            // Starts a share of type 0; setFlag disables the button while the request runs.
            sharePresenter.share(0, bookId == null ? "" : bookId);
        } else if (view.getId() == R.id.rl_look_dir_root) {

            BookViewLauncher.openBookAtChapter(this, bookId == null ? "" : bookId, 0);

        } else if (view.getId() == R.id.tv_send_comment) {

            UmengAnalytics.trackEvent(this, "IF_BOOKCOVER_COMMENT_CLICK");
            BookViewLauncher.showCommentDialog(this, bookId == null ? "" : bookId);

        } else if (view.getId() == R.id.rl_weeks_vote) {
            // Vote clicks do nothing when AppGlobals.isBookstoreVisible returns false.
            if (AppGlobals.isBookstoreVisible(this) == false) {
                return;
            }

            trackEvent("IF_BOOK_DETAIL_RECOMMEND_TICKE_CLICK");

            // 添加状态 開始請求投票
            if (weeksVoteLayout != null) weeksVoteLayout.setEnabled(false);
            // The weekly click requests with 1 but records voteType 0; the monthly click below
            // requests with 0 and records 1. voteType is the value later handed to the dialog.
            votePresenter.loadVote(1);
            voteType = 0;
        } else if (view.getId() == R.id.rl_monthly_vote) {
            if (AppGlobals.isBookstoreVisible(this) == false) {
                return;
            }

            trackEvent("IF_BOOK_DETAIL_MONTH_TICKE_CLICK");

            // 添加状态 開始請求投票
            if (monthlyVoteLayout != null) monthlyVoteLayout.setEnabled(false);
            votePresenter.loadVote(0);
            voteType = 1;
        } else if (view.getId() == R.id.ll_more_comment) {

            // Opens the full comment page for this book, with "" as the first argument.
            BookstoreNavigator.openBookComment(this, "", bookId == null ? "" : bookId);


        } else if (view.getId() == R.id.rl_subscribe_view) {

            // The book is added to the shelf and the events are tracked before the bookBean check,
            // so a click before the detail has loaded still does both.
            ensureBookInShelf();


            UmengAnalytics.trackEvent(this, "IF_BOOKDETAIL_SUSCRIBE_CLICK");

            UmengAnalytics.trackEvent(this, "IF_BOOK_DETAIL_DOWN_CLICK");

            Map<String, String> map = new HashMap<>();
            map.put("bookid", "" + bookId);
            map.put("url", "");
            map.put("chapter", "");
            map.put("type", "bookDetail");
            AnalyticsHelper.trackEventWithParams(this, "IF_BOOK_DETAIL_DOWN_CLICK", map);


            if (bookBean == null) {
                return;
            }

            // A missing book type becomes "", which matches none of the type checks used later.
            final String type = bookBean.getBookType() == null ? "" : bookBean.getBookType();

            DownloadBookInfo downloadInfo = new DownloadBookInfo();
            downloadInfo.setBookId(bookId == null ? "" : bookId);
            downloadInfo.setBookName(bookBean == null ? "" : bookBean.getBookName());
            downloadInfo.setBookType(type);
            // Enter type 1 and chapter number 1 are used here and again in showData when the
            // download resumes after login.
            downloadInfo.setEnterType(1);

            downloadInfo.setChapterNum(1);

            DownloadPromptManager promptManager = DownloadPromptManager.getInstance();

            // Only onProceed starts the download; cancel, no-remind and continue only record
            // analytics.
            promptManager.checkAndDownload(this, new DownloadPromptManager.DownloadPromptCallback() {
                @Override
                public void onCancel() {
                    trackEvent("IF_FLOW_POPUP_CLOSE");
                }

                @Override
                public void onNoRemind() {
                    trackEvent("IF_FLOW_POPUP_NO_REMIND");
                }

                @Override
                public void onProceed() {
                    startDownload(downloadInfo);
                }

                @Override
                public void onContinue() {

                    trackEvent("IF_FLOW_POPUP_CONTINUE");

                }
            });


        } else if (view.getId() == R.id.tv_read_btn) {
            UmengAnalytics.trackEvent(this, "IF_BOOKCOVER_OPENREAD_CLICK");

            // Opens the reader for this book.
            BookViewLauncher.openBook((Context) this, bookId == null ? "" : bookId);

        } else if (view.getId() == R.id.rl_vip_desc) {
            UmengAnalytics.trackEvent(this, "IF_EQUITY_ENTER_READER_CLICK");
            AnalyticsHelper.trackEvent(this, "IF_EQUITY_ENTER_READER_CLICK");

            // The VIP description row leaves the bookstore after recording the tap.
            AppGlobals.exitBookstore(this);
        }
    }

    /**
     * bookBean is non-null here because onClick returns before reaching this when it is null. A
     * logged-in user gets the batch dialog with the subscribe button disabled until onDismissed;
     * otherwise the fail dialog opens, told whether the type is "2" or "3", with this activity as
     * its login listener.
     */
    private void startDownload(DownloadBookInfo downloadInfo) {
        // 检查用户是否登录
        if (AppGlobals.isLoggedIn()) {
            subscribeViewLayout.setEnabled(false);
            bookOperator.setCallback(this);
            bookOperator.showBatchDialog(0, 10, false, this, downloadInfo);
        } else {
            bookOperator.showFailDialog(this, downloadInfo, "2".equals(bookBean.getBookType()), "3".equals(bookBean.getBookType()), this);
        }
    }

    /**
     * Requests the detail on every resume without setting flags, so only the unflagged sections
     * refresh unless a flag is already pending. If a charge or buy dialog is still showing, fresh
     * user info is also requested for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestBookDetail();
        refreshAddShelfButton();

        if (bookOperator != null) {

            BatchBuyDialog buyDialog = bookOperator.getChargeDialog();
            BuyBookDialog bookDialog = bookOperator.getBuyDialog();

            // && binds tighter than ||, so either dialog being shown is enough.
            if (buyDialog != null && buyDialog.isDialogShowing()
                    || bookDialog != null && bookDialog.isDialogShowing()) {
                if (userPresenter != null)
                    userPresenter.updateUserInfo((Context) this);
            }
        }
    }

    /**
     * Undoes what the screen started: the vote dialog, the batch manager callback, the countdown,
     * and both registrations made in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (voteDialog != null && voteDialog.getDialog() != null && voteDialog.getDialog().isShowing()) {
            voteDialog.getDialog().dismiss();
        }

        if (bookOperator != null) {
            bookOperator.clearCallback();
        }

        if (null != countDownView) {
            countDownView.stopCountDown();
        }

        EventBus.getDefault().unregister(this);
        EventTracker.getInstance().unregisterListener("event_web_refresh");

        // Activity.isDestroyed exists only from API 17, so older devices check only isFinishing
        // before pausing image loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (com.bumptech.glide.util.Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
                com.bumptech.glide.Glide.with(BookDetailActivity.this).pauseRequests();
            }
        } else {
            if (com.bumptech.glide.util.Util.isOnMainThread() && !isFinishing()) {
                com.bumptech.glide.Glide.with(BookDetailActivity.this).pauseRequests();
            }
        }
    }

    /**
     * Delivered on a background thread because of ThreadMode.ASYNC, so the update is passed to
     * runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(TaskState task) {
        updateDownloadProgress(task);
    }

    /**
     * Only tasks whose url equals this book id are handled. FINISH restores the subscribe content.
     * Index 0 shows the batch-download tip with the percentage, for example status 45 gives "45%".
     * Index 1 shows the finish tip only at 100 and otherwise restores the subscribe content. Any
     * other index shows the download view with its text unchanged.
     */
    private void updateDownloadProgress(final TaskState task) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (task == null) {
                    return;
                }
                String url = task.getUrl();
                if (!TextUtils.isEmpty(bookId) && bookId.equals(url)) {
                    if (State.FINISH == task.getState()) {
                        subscribeContentLayout.setVisibility(View.VISIBLE);
                        downloadViewLayout.setVisibility(View.GONE);
                    } else {
                        subscribeContentLayout.setVisibility(View.GONE);
                        downloadViewLayout.setVisibility(View.VISIBLE);
                        final int downloadType = task.getIndex();
                        int progress = task.getStatus();
                        if (downloadType == 0) {
                            downloadTipsText.setText(AppContextHolder.context.getString(com.tortemex.android.common.R.string.fy_batch_download_doing_text));// 批量下载
                            downloadStatusText.setText(progress + "%");
                        } else if (downloadType == 1) {
                            if (progress == 100) {
                                downloadTipsText.setText(AppContextHolder.context.getString(com.tortemex.android.common.R.string.fy_download_finish_tips));
                                downloadStatusText.setText(progress + "%");
                            } else {
                                subscribeContentLayout.setVisibility(View.VISIBLE);
                                downloadViewLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Error callbacks close the loading dialog and re-enable whatever setFlag or onClick disabled
     * for that action.
     */
    @Override
    public void showError(String actionTag) {
        switch (actionTag) {
            case "ACTION_GET_VOTE":
                dismissDialog2();
                monthlyVoteLayout.setEnabled(true);
                weeksVoteLayout.setEnabled(true);


                break;
            case "ACTION_SHARE":
                dismissDialog2();
                shareLayout.setEnabled(true);
                break;
            default:
                break;
        }

    }

    /**
     * Called when a vote or share request starts: shows the cancelable loading dialog, and for
     * sharing also disables the share button until a result or error comes back.
     */
    @Override
    public void setFlag(String actionTag, boolean showDialog) {
        switch (actionTag) {
            case "ACTION_GET_VOTE":
                showDialog("1", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
                break;
            case "ACTION_SHARE":
                shareLayout.setEnabled(false);
                showDialog("1", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Successful presenter results, dispatched by action tag; the cast for each case matches the
     * object that action delivers.
     */
    @Override
    public void showData(String actionTag, Object obj) {
        switch (actionTag) {
            case "ACTION_POST_UPDATE_USERINFO":
                UserInfoBean bean = (UserInfoBean) obj;
                if (bean != null) {
                    // The user info is saved before either branch uses it.
                    new UserInfoManager().saveUserInfo(bean.getUserInfo());

                    // After a login started from the fail dialog, an open fail dialog is closed
                    // and the batch dialog is opened with the same arguments as startDownload. If
                    // the fail dialog is no longer showing, the flag is still cleared and nothing
                    // opens.
                    if (pendingDownloadAll) {
                        pendingDownloadAll = false;

                        if (bookOperator != null) {

                            DownloadDirectDialog failDialog = bookOperator.getFailDialog();
                            // 若Fail弹出框打开，先关闭
                            if (failDialog != null && failDialog.isShowing()) {
                                failDialog.dismiss();

                                // bookBean is read directly; the fail dialog is only opened from
                                // startDownload, which needs a bound book.
                                final String type = bookBean.getBookType() == null ? "" : bookBean.getBookType();

                                DownloadBookInfo downloadInfo = new DownloadBookInfo();
                                downloadInfo.setBookId(bookId == null ? "" : bookId);
                                downloadInfo.setBookName(bookBean == null ? "" : bookBean.getBookName());
                                downloadInfo.setBookType(type);
                                downloadInfo.setEnterType(1);

                                downloadInfo.setChapterNum(1);
                                bookOperator.setCallback(this);
                                bookOperator.showBatchDialog(0, 10, false, this, downloadInfo);
                            }
                        }
                    } else {
                        if (obj != null && bean.getUserInfo() != null) {

                            UserInfo info = bean.getUserInfo();
                            if (bookOperator != null) {
                                // Passes the new user info to the open dialogs, with the flag true
                                // only when the book type is "4".
                                bookOperator.updateUserInfo(info, bookBean != null && !SpanUtils.isEmptyContent(bookBean.getBookType()) && bookBean.getBookType().equals("4") ? true : false);
                            }
                        }
                    }
                }
                break;
            case "ACTION_POST_IS_FIRST_RECHARGE":
                IsFirstRechargeBean rechargeBean = (IsFirstRechargeBean) obj;
                // The chapter id is cleared because the reward is given from the detail page
                // rather than from a chapter; a null result opens the reward view as not first
                // recharge.
                rewardInfo.setCurrentChapterId("");
                if (rechargeBean != null) {
                    BookViewLauncher.createRewardView(this, rewardInfo, bookId == null ? "" : bookId, rechargeBean.getIsFirstRecharge(), 0, true);
                } else {
                    BookViewLauncher.createRewardView(this, rewardInfo, bookId == null ? "" : bookId, false, 0, true);
                }

                break;

            case "ACTION_GET_VOTE":

                dismissDialog2();

                VoteBean voteBean = (VoteBean) obj;
                if (voteBean != null) {

                    // Closes any older vote dialog before replacing it so that two are never shown
                    // at once.
                    if (voteDialog != null && voteDialog.getDialog() != null && voteDialog.getDialog().isShowing()) {
                        voteDialog.dismiss();
                    }

                    voteDialog = new VoteDialog();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", voteType);
                    bundle.putString("bookId", bookId);
                    bundle.putBoolean("is_refresh", true);

                    // 投票信息
                    bundle.putSerializable("key_bundle", voteBean);
                    voteDialog.setArguments(bundle);
                    // This activity's onDismiss re-enables both vote rows when the dialog closes.
                    voteDialog.setDismissListener(this);
                    voteDialog.show(getSupportFragmentManager(), "");
                }
                break;

            case "ACTION_GET_COMMENT_LIST":
                // Fills the three comment views already looked up in initVoteAndCommentViews.
                bindComments((ArrayList<CommetIBean>) obj);
                break;
            case "ACTION_SHARE":
                dismissDialog2();

                shareLayout.setEnabled(true);

                ShareEntity entity = (ShareEntity) obj;

                // A share dialog is built only when the result carries ad info; the share button
                // is re-enabled in every case.
                if (entity != null && entity.getAdInfo() != null) {
                    new ShareDialog(BookDetailActivity.this, entity.getAdInfo());
                }
                break;
        }
    }

    /**
     * Failure callbacks carrying a server code and message. A failed user info request drops the
     * pending download; a failed first-recharge check still opens the reward view, as not first
     * recharge.
     */
    @Override
    public void showMessage(String actionTag, int errorCode, String errorMsg) {
        switch (actionTag) {
            case "ACTION_POST_UPDATE_USERINFO":
                pendingDownloadAll = false;
                break;
            case "ACTION_POST_IS_FIRST_RECHARGE":

                if (rewardInfo != null) {
                    rewardInfo.setCurrentChapterId("");
                    BookViewLauncher.createRewardView(BookDetailActivity.this, rewardInfo, bookId == null ? "" : bookId, false, 0, true);
                }
                break;
            case "ACTION_GET_VOTE":
                // Shows the server message and re-enables both vote rows so the user can try
                // again.
                dismissDialog2();
                ToastUtils.showToast(errorMsg);
                monthlyVoteLayout.setEnabled(true);
                weeksVoteLayout.setEnabled(true);
                break;
            case "ACTION_SHARE":
                dismissDialog2();
                shareLayout.setEnabled(true);
                // Resets CheckUtils to its default status before the no-network toast.
                CheckUtils.defaultStatus();

                ToastUtils2.showToast(getResources().getString(R.string.fy_no_net_work), false);

                break;
        }
    }

    @Override
    public void showCountdown(int remainTime) {

    }

    @Override
    public void showVote(VoteBean bean) {


    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows the empty state with the no-book message and the empty-search icon.
     */
    public void showNoBookEmpty() {
        if (emptyLayout != null) {

            emptyLayout.setEmptyMsg(getResources().getString(R.string.fy_no_book_empty_desc));
            emptyLayout.setImgEmptyIcon(R.mipmap.fy_search_empty_icon);
            emptyLayout.showEmpty();
        }
    }

    /**
     * Shows the error state of emptyLayout, whose click handler from initViews retries the load.
     */
    public void hideEmptyState() {
        if (emptyLayout != null) {
            emptyLayout.showError();
        }

    }

    /**
     * Same empty state as showNoBookEmpty, but with the fy_book_low_frame_desc message.
     */
    public void showLowFrameEmpty() {
        if (emptyLayout != null) {

            emptyLayout.setEmptyMsg(getResources().getString(R.string.fy_book_low_frame_desc));
            emptyLayout.setImgEmptyIcon(R.mipmap.fy_search_empty_icon);
            emptyLayout.showEmpty();
        }
    }

    /**
     * Ends the pull-to-refresh animation as successful.
     */
    public void showRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * Called when the VoteDialog closes; undoes the disabling done by the vote clicks.
     */
    @Override
    public void onDismiss() {

        // 添加状态
        monthlyVoteLayout.setEnabled(true);
        weeksVoteLayout.setEnabled(true);
    }


    /**
     * Marks the download as pending so the next successful ACTION_POST_UPDATE_USERINFO result
     * reopens the batch dialog; the result of isBookstoreVisible is not used here.
     */
    @Override
    public void onLoginClick() {

        pendingDownloadAll = true;

        AppGlobals.isBookstoreVisible(this);

        trackEvent("IF_BOOK_DETAIL_DOWN_POPUP_ALL");
    }

    /**
     * Re-enables the subscribe button that startDownload disabled before showing the batch dialog.
     */
    @Override
    public void onDismissed() {
        // 设置订阅按钮点击状态
        subscribeViewLayout.setEnabled(true);
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // Only a login triggers the refresh; its result reaches showData, which can resume a
        // pending download.
        if (event.isLogin() && userPresenter != null) {
            userPresenter.updateUserInfo((Context) this);
        }
    }

    @Subscribe
    public void onEventMainThread(VoteSuccessEvent event) {
        if (voteDialog != null && voteDialog.getDialog() != null && voteDialog.getDialog().isShowing()) {
            voteDialog.dismiss();
        }

        // Both branches ask for the author, vote and comment section to be rewritten, but only a
        // posted comment reloads right away; otherwise the next request, such as onResume, applies
        // it.
        if (event.isPostComment()) {
            needRefreshInfo = true;
            if (null != storePresenter) {
                storePresenter.loadBookDetail(bookId);
            }
        } else {
            needRefreshInfo = true;
        }
    }

    @Subscribe
    public void onEventMainThread(AddShelftEvent event) {
        // A shelf change made elsewhere updates this page's add-to-shelf button.
        refreshAddShelfButton();
    }
}

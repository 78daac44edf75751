/*
 * Shows the end-of-book screen: it reads the BookInfo extra, wires every tap to one shared click
 * listener and fetches a BookEndInfo through BookEndInfoTask. On success the result fills the
 * module badges, up to eight recommended covers and one chat book card. On failure an error layout
 * appears whose reload button fetches again. The refresh button replaces only the recommend list,
 * through BookEndChangeTask, and the loading flag guards it. Reward and share run through two
 * presenters whose results return via setFlag, showData, showError and showMessage keyed by action
 * strings, so the reward callback must store rewardInfo before the first-recharge check reports
 * back.
 */
package com.tortemex.fread.bookview.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.CancelCallback;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.model.BVMessageEvent;
import com.tortemex.fread.bookview.model.BookEndInfo;
import com.tortemex.fread.bookview.request2.BookEndChangeTask;
import com.tortemex.fread.bookview.request2.BookEndInfoTask;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.commonlib.external.JumpState;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.deeplink.UriHandlerRegistry;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.user.presenter.IsFirstRechargePresenter;
import com.tortemex.fread.user.presenter.SharePresenter;
import com.tortemex.fread.account.view.AccountView;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.mvp.presenter.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

public class BookEndActivity extends FYBaseFragmentActivity implements AccountView, SessionView {

    /**
     * Null until the first successful load; the comment, cover and chat-book branches of the click
     * listener read it, and a refresh mutates its recommendBooks list in place.
     */
    private BookEndInfo bookEndInfo;
    /**
     * Taken from the "bookInfo" intent extra; its id keys both server requests and every deep link
     * built here.
     */
    private BookInfo bookInfo;

    private View shareButton;
    private View refreshIcon;
    /**
     * True while a recommend refresh is in flight; both the success and the fail callbacks reset
     * it.
     */
    private boolean loading;
    /**
     * Filled by the reward callback and read later when the first-recharge result reaches showData
     * or showMessage.
     */
    private RewardInfo rewardInfo;

    /**
     * Both presenters are built with this activity as their view and handed to the base class
     * through createPresenters.
     */
    private IsFirstRechargePresenter payPresenter = new IsFirstRechargePresenter(this);
    private SharePresenter sharePresenter = new SharePresenter(this);

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                payPresenter,
                sharePresenter
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_book_end_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");

        bindClick(R.id.nva_back);
        bindClick(R.id.nva_bookshelf);
        bindClick(R.id.nva_bookstore);

        bindClick(R.id.book_end_share_btn);
        bindClick(R.id.book_end_comment_btn);
        bindClick(R.id.book_end_reward_btn);
        bindClick(R.id.chat_book);
        bindClick(R.id.book_end_refresh_book);
        // Cached because the refresh callbacks stop the spin animation and the share callbacks
        // re-enable the button long after initViews.
        refreshIcon = findViewById(R.id.book_end_refresh_icon);
        shareButton = findViewById(R.id.book_end_share_btn);

        // Loading starts last, after the listeners and cached views exist, since the callbacks
        // touch them.
        loadBookEndInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to ShareUtils so sharing started from this screen gets the result of
        // the activity it launched.
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Every bound view shares the one clickListener, which tells them apart by id.
     */
    private void bindClick(int resId) {
        findViewById(resId).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks are separate ifs, not else-ifs, but each id matches only one branch, so
            // one action runs per tap.
            int id = v.getId();

            if (id == R.id.nva_back) finish();
            if (id == R.id.nva_bookshelf) {
                // Only the bookshelf route sets JumpState.pendingTab (to 0) before opening tab
                // "0"; the bookstore route opens tab "1" without it.
                JumpState.pendingTab = 0;
                Router.getHomeNavigator().openHomeWithTab(BookEndActivity.this, "0");
            }
            if (id == R.id.nva_bookstore) {
                Router.getHomeNavigator().openHomeWithTab(BookEndActivity.this, "1");
            }

            if (id == R.id.book_end_comment_btn) {
                // The comment page opens only when the server's module list has a "comment"
                // module; break keeps it to one dispatch if that type is listed twice, and the id
                // is empty when bookInfo is null.
                for (int i = 0; i < bookEndInfo.modules.size(); i++) {
                    if (bookEndInfo.modules.get(i).type.equals("comment")) {
                        String uriString = "fread://fyreader?type=bookComment&id=" + (bookInfo == null ? "" : bookInfo.getBookId());
                        UriHandlerRegistry.getInstance().dispatch(BookEndActivity.this, Uri.parse(uriString));
                        break;
                    }
                }

            }

            if (id == R.id.book_end_share_btn) {
                // Stays disabled until an "ACTION_SHARE" result reaches showData, showError or
                // showMessage, each of which re-enables it, so repeated taps send no duplicate
                // requests.
                shareButton.setEnabled(false);
                sharePresenter.share(0, bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : "");
            }

            if (id == R.id.book_end_reward_btn) {
                // The callback stores the reward info and then asks for first-recharge status; the
                // reward view is built only when that answer arrives.
                BookViewLauncher.requestReward(BookEndActivity.this, bookInfo.getBookId(), new BookViewLauncher.RewardCallback() {
                    @Override
                    public void onReward(RewardInfo rewardInfoResult) {
                        rewardInfo = rewardInfoResult;
                        if (payPresenter != null) {
                            payPresenter.checkFirstRecharge(BookEndActivity.this);
                        }
                    }
                });
            }

            if (id == R.id.recommend_book_cover) {
                // The tag holds the slot index set in bindRecommendBook. The size check skips
                // stale slots: cover 6 carries index 5, and after a refresh that returns 4 books,
                // 4 > 5 fails and the tap does nothing.
                int position = (int) v.getTag(R.id.tag_book_end_recommend_book_cover);
                if (bookEndInfo.recommendBooks.size() > position) {
                    BookEndInfo.RecommendBook recommendBook = bookEndInfo.recommendBooks.get(position);
                    openBookDetail(recommendBook.bookId);
                }
            }

            // Only the first chat book is ever shown or opened.
            if (id == R.id.chat_book && bookEndInfo.chatBooks.size() > 0) {
                BookEndInfo.ChatBook chatBook = bookEndInfo.chatBooks.get(0);
                openBookDetail(chatBook.bookId);
            }

            // This button lives in the error layout and gets the listener in showErrorLayout.
            if (id == R.id.webview_reload_btn) loadBookEndInfo();

            if (id == R.id.book_end_refresh_book) {
                UmengAnalytics.trackEvent(BookEndActivity.this, "IF_CONTENT_CHANGE_CLICK");
                refreshRecommendBooks();
            }
        }
    };

    private void refreshRecommendBooks() {
        // Returns at once while an earlier refresh runs, so two responses never race over the list
        // and the spinner.
        if (loading) return;

        loading = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fy_rotate_anim);
        refreshIcon.startAnimation(animation);

        // Success copies only the new recommendBooks into the existing bookEndInfo, so modules and
        // chatBooks from the first load stay. Failure shows the server message and stops the
        // spinner.
        new BookEndChangeTask(bookInfo.getBookId(), this, new ResultCallback() {
            @Override
            public void fail(String message) {
                ToastUtils2.showToast(message, false);
                loading = false;
                refreshIcon.clearAnimation();

            }

            @Override
            public void success(Object result) {
                BookEndInfo bookEndInfo1 = (BookEndInfo) result;

                bookEndInfo.recommendBooks.clear();
                bookEndInfo.recommendBooks.addAll(bookEndInfo1.recommendBooks);
                // Rewrites only slots below the new size: with 8 old books and 5 new, slots 6 to 8
                // keep their earlier covers and tags 5 to 7, and the click check then ignores
                // them.
                fillRecommendBooks();

                loading = false;
                refreshIcon.clearAnimation();
            }
        });
    }

    private void openBookDetail(String bookId) {
        // Posted on the default EventBus before navigating, for subscribers outside this screen.
        EventBus.getDefault().post(new BVMessageEvent(1));
        String uriString = "fread://fyreader?type=bookDetail&id=" + bookId + "&chapter=1";
        UriHandlerRegistry.getInstance().dispatch(BookEndActivity.this, Uri.parse(uriString));
    }

    private void showContent() {
        // loadBookEndInfo hid this layout; it is shown again only after a successful load.
        findViewById(R.id.book_end_content_layout).setVisibility(View.VISIBLE);

        for (int i = 0; i < bookEndInfo.modules.size(); i++) {
            BookEndInfo.Module module = bookEndInfo.modules.get(i);
            // Module types other than the three cases are ignored, and an empty badgeUrl leaves
            // that badge image untouched.
            switch (module.type) {
                case "comment":
                    if (!TextUtils.isEmpty(module.badgeUrl)) {
                        ImageLoadUtils.loadImage(((ImageView) findViewById(R.id.book_end_comment_badge)), module.badgeUrl);
                    }
                    break;
                case "reward":
                    if (!TextUtils.isEmpty(module.badgeUrl)) {
                        ImageLoadUtils.loadImage(((ImageView) findViewById(R.id.book_end_reward_badge)), module.badgeUrl);
                    }
                    break;
                case "share":
                    if (!TextUtils.isEmpty(module.badgeUrl)) {
                        ImageLoadUtils.loadImage(((ImageView) findViewById(R.id.book_end_share_badge)), module.badgeUrl);
                    }
                    break;
            }
        }


        fillRecommendBooks();

        // The chat card is made visible only when the list is non-empty; otherwise it keeps the
        // visibility the layout gives it.
        if (bookEndInfo.chatBooks.size() > 0) {
            findViewById(R.id.chat_book).setVisibility(View.VISIBLE);
            BookEndInfo.ChatBook book = bookEndInfo.chatBooks.get(0);
            ImageLoadUtils.loadImage((ImageView) findViewById(R.id.chat_book_cover), book.bookCoverUrl);
            ((TextView) findViewById(R.id.chat_book_name)).setText(book.bookName);
            ((TextView) findViewById(R.id.chat_book_author)).setText(book.author);
            ((TextView) findViewById(R.id.chat_book_recommend)).setText(book.recommend);
        }
    }

    private void fillRecommendBooks() {
        // Fills at most 8 slots, found by name: i = 0 looks up "recommend_book_1" through
        // getResourceId, and i = 7 looks up "recommend_book_8".
        for (int i = 0; i < 8 && i < bookEndInfo.recommendBooks.size(); i++) {
            View bookView = findViewById(getResourceId(this, "id", "recommend_book_" + (i + 1)));
            BookEndInfo.RecommendBook book = bookEndInfo.recommendBooks.get(i);
            bindRecommendBook(bookView, book, i);
        }
    }

    private void loadBookEndInfo() {
        // Hiding both layouts first means a reload from the error screen clears the error before
        // the new result decides which one shows.
        findViewById(R.id.book_end_content_layout).setVisibility(View.GONE);
        findViewById(R.id.book_end_error_layout).setVisibility(View.GONE);

        new BookEndInfoTask(bookInfo.getBookId(), this, new ResultCallback() {
            @Override
            public void fail(String message) {
                showErrorLayout();
            }

            @Override
            public void success(Object result) {
                bookEndInfo = (BookEndInfo) result;
                showContent();
            }
        });
    }

    private void showErrorLayout() {
        findViewById(R.id.book_end_error_layout).setVisibility(View.VISIBLE);

        // setOnClickListener replaces any earlier listener, so repeated failures do not stack
        // reload handlers.
        findViewById(R.id.webview_reload_btn).setOnClickListener(clickListener);
    }

    private void bindRecommendBook(View bookView, BookEndInfo.RecommendBook book, int position) {
        ImageView bookCoverImage = (ImageView) bookView.findViewById(R.id.recommend_book_cover);
        TextView bookNameView = (TextView) bookView.findViewById(R.id.recommend_book_title);
        ImageLoadUtils.loadImage(bookCoverImage, book.bookCoverUrl);
        // Stores the slot index that the cover branch of clickListener reads back.
        bookCoverImage.setTag(R.id.tag_book_end_recommend_book_cover, position);
        bookCoverImage.setOnClickListener(clickListener);
        bookNameView.setText(book.bookName);
    }

    /**
     * type is the resource type such as "id" and name is the entry name. Returns 0 when no such
     * resource exists.
     */
    public static int getResourceId(Context context, String type, String name) {
        int resId = 0;
        Resources res = context.getResources();
        String pkgName = context.getPackageName();
        resId = res.getIdentifier(name, type, pkgName);
        return resId;
    }

    /**
     * @param type 数据分类
     */
    @Override
    public void setFlag(String type, boolean isSx) {
        // Both known actions open the same cancellable dialog, whose cancel dismisses it through
        // dismissDialog2; other types do nothing.
        switch (type) {
            case "ACTION_GET_VOTE":
                showDialog("1", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
                break;
            case "ACTION_SHARE":
                showDialog("1", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
                break;
        }
    }

    @Override
    public void showError(String action) {
        // Only the share action has error handling: it undoes the disabled button and the open
        // dialog.
        switch (action) {
            case "ACTION_SHARE":
                shareButton.setEnabled(true);
                dismissDialog2();
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String action, Object data2) {
        switch (action) {
            case "ACTION_POST_IS_FIRST_RECHARGE":
                // The server's first-recharge flag is used only when both the bean and bookInfo
                // are present; otherwise false is passed, with the same trailing 1 and false in
                // both calls.
                IsFirstRechargeBean isFirstRechargeBean = (IsFirstRechargeBean) data2;
                rewardInfo.setCurrentChapterId("");
                if (isFirstRechargeBean != null && bookInfo != null) {
                    BookViewLauncher.createRewardView(this, rewardInfo, bookInfo.getBookId() != null ? bookInfo.getBookId() : "", isFirstRechargeBean.getIsFirstRecharge(), 1, false);
                } else {
                    BookViewLauncher.createRewardView(this, rewardInfo, bookInfo.getBookId() != null ? bookInfo.getBookId() : "", false, 1, false);
                }
                break;
            case "ACTION_SHARE":
                shareButton.setEnabled(true);
                dismissDialog2();
                ShareEntity shareEntity = (ShareEntity) data2;
                if (shareEntity != null && shareEntity.getAdInfo() != null) {
                    // The dialog is only constructed when the share result carries ad info;
                    // nothing else follows from the share here.
                    new ShareDialog(this, shareEntity.getAdInfo());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String type, int code, String msg) {
        // On a first-recharge failure the reward view still opens with the flag false, if bookInfo
        // is present. On a share failure the button and dialog are reset, CheckUtils returns to
        // its default status and a fixed no-network toast shows whatever msg says.
        switch (type) {
            case "ACTION_POST_IS_FIRST_RECHARGE":
                rewardInfo.setCurrentChapterId("");
                if (bookInfo != null) {
                    BookViewLauncher.createRewardView(this, rewardInfo, bookInfo.getBookId() != null ? bookInfo.getBookId() : "", false, 1, false);
                }
                break;
            case "ACTION_SHARE":
                shareButton.setEnabled(true);
                dismissDialog2();
                CheckUtils.defaultStatus();
                ToastUtils2.showToast(getResources().getString(R.string.fy_no_net_work), false);
                break;
            default:
                break;
        }
    }
}

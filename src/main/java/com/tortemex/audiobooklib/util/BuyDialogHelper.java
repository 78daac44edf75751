/*
 * Runs chapter purchases for audiobooks: it asks the server for batch prices and the account
 * balance, then either buys at once or shows an AudioBuyDialog, and announces results as EventBus
 * events. The entry points checkBuyBeforePlay, getBuyInfo and startBatchBuy each first store the
 * book id, chapter id, chapter and index in fields. The request callbacks and the dialog's
 * BuyListener callbacks read those fields later, so a second entry call made before a response
 * arrives changes what the earlier callback buys and posts. One dialog is created on first use and
 * reused, and the helper registers itself as its listener each time it is shown.
 */
package com.tortemex.audiobooklib.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.AudioBatchInfo;
import com.tortemex.audiobooklib.audio.model.AudioBatchListInfo;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.BuySuccessEvent;
import com.tortemex.audiobooklib.audio.model.PlayDetailShowDialogEvent;
import com.tortemex.audiobooklib.audio.request2.BatchChapterDialogRequest;
import com.tortemex.audiobooklib.audio.request2.BatchChapterRequest;
import com.tortemex.audiobooklib.audio.request2.BuyChapterRequest;
import com.tortemex.audiobooklib.audio.request2.PayChapterDialogRequest;
import com.tortemex.audiobooklib.audio.view.activity.PlayDetailActivity;
import com.tortemex.audiobooklib.widget.AudioBuyDialog;
import com.tortemex.fread.api.task.IsNewPayTask;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.AccountInfo;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyDialogHelper implements AudioBuyDialog.BuyListener {

    /**
     * 单章购买事件
     */
    public static int EVENT_CHAPTER_BUY = 10;
    /**
     * The buyType values; in the purchase callbacks they choose which BuySuccessEvent code, if
     * any, is posted.
     */
    public static int TYPE_AUTO_BUY = 0;//单章自动
    public static int TYPE_ALBUM_SUBSCRIBE = 1;//订阅

    /**
     * 批量购买事件
     */
    public static int EVENT_BATCH_BUY = 110;

    /**
     * 专辑详情页订阅事件
     */
    public static int EVENT_ALBUM_SUBSCRIBE = 120;

    /**
     * Null until showBatchDialog first runs, then kept and reused for later purchases.
     */
    private AudioBuyDialog dialog;
    private String bookId;
    private String chapterId;
    private int chapterIndex;
    private BookDirectoryBean chapter;
    /**
     * Set by checkBuyBeforePlay and getBuyInfo; startBatchBuy leaves it as it was.
     */
    private int buyType;
    /**
     * Set only by checkBuyBeforePlay and startBatchBuy; both purchase methods pass it to the pay
     * request and to the analytics call.
     */
    private MvpAppCompatActivity activity;



    /**
     * Buys the stored chapter with the given no-tip flag; getBuyInfo calls it only when the
     * account flag is 1. On success it posts EVENT_CHAPTER_BUY with the stored index and chapter,
     * and on failure it toasts the purchase-failed text followed by the server message.
     */
    private void playChapter(int isNotip) {
        new BuyChapterRequest(bookId, isNotip, chapterId, new ResultCallback() {
            @Override
            public void fail(final String msg) {
                ToastUtils2.showToast(
                        AppContextHolder.AppContext.getString(R.string.fy_purchase_faild) + msg, false);
            }

            @Override
            public void success(Object bean) {
                CheckUtils.matchText("-----playerOneChapterRequest", "购买单章成功数据并播放");
                EventBus.getDefault().post(new BuySuccessEvent(BuyDialogHelper.EVENT_CHAPTER_BUY, chapterIndex, chapter));
            }
        });
    }

    // 批量购买
    private void buyBatch(final int buyNoTip) {
        // Pays for the stored chapter with the no-tip flag: checkBuyBeforePlay passes 0, and the
        // dialog passes the user's choice. Only an auto-buy posts EVENT_CHAPTER_BUY, while every
        // success tracks the analytics event, toasts, and closes the dialog if one exists.
        new PayChapterDialogRequest(bookId, buyNoTip, chapterId, activity, new ResultCallback() {
            @Override
            public void fail(final String msg) {
                ToastUtils2.showToast(
                        AppContextHolder.AppContext.getString(R.string.fy_purchase_faild) + msg, false);
            }

            @Override
            public void success(Object o) {
                if (buyType == TYPE_AUTO_BUY) {
                    EventBus.getDefault().post(new BuySuccessEvent(BuyDialogHelper.EVENT_CHAPTER_BUY, chapterIndex, chapter));
                }
                UmengAnalytics.trackEvent(activity, "IF_CONTENT_BUY_BATCH_SUC_CLICK");
                ToastUtils2.showToast(
                        AppContextHolder.AppContext.getString(R.string.fy_purchase_success), false);
                if (dialog != null) {
                    dialog.closeDialog();
                }
            }
        });
    }

    /**
     * Buys the batch chosen in the dialog for the stored book and chapter. On success the posted
     * code follows buyType: EVENT_BATCH_BUY for auto-buy, EVENT_ALBUM_SUBSCRIBE for subscribe, and
     * nothing for any other type.
     */
    private void buyBatchByChapterId(final String batchChapterId) {
        new PayChapterDialogRequest(bookId, batchChapterId, chapterId, activity, new ResultCallback() {
            @Override
            public void fail(final String msg) {
                ToastUtils2.showToast(
                        AppContextHolder.AppContext.getString(R.string.fy_purchase_faild) + msg, false);
            }

            @Override
            public void success(Object o) {
                if (buyType == TYPE_AUTO_BUY) {
                    //从播放详情选择的自动购买生成的对话框
                    CheckUtils.matchText("-----buyBatch", "播放详情购买单章弹出弹窗选的是批量购买");
                    EventBus.getDefault().post(new BuySuccessEvent(BuyDialogHelper.EVENT_BATCH_BUY, chapterIndex, chapter));
                } else if (buyType == TYPE_ALBUM_SUBSCRIBE) {
                    CheckUtils.matchText("-----buyBatch", "专辑详情点击订阅");
                    EventBus.getDefault().post(new BuySuccessEvent(BuyDialogHelper.EVENT_ALBUM_SUBSCRIBE, chapterIndex, chapter));
                }
                UmengAnalytics.trackEvent(activity, "IF_CONTENT_BUY_BATCH_SUC_CLICK");
                ToastUtils2.showToast(
                        AppContextHolder.AppContext.getString(R.string.fy_purchase_success), false);
                dialog.closeDialog();
            }
        });
    }

    /**
     * 播放前检查
     */
    public void checkBuyBeforePlay(final int buyType, final boolean startPlay, final MvpAppCompatActivity activity, final BookIBean bookIBean, final BookDirectoryBean bookDirectoryBean, final int currentIndex) {
        // Requires a non-null bookIBean, because the field assignment below reads its id directly;
        // a null bookDirectoryBean gives an empty chapter id.
        String bookId = bookIBean == null || StringUtils.isEmpty(bookIBean.getBookId()) ? "" : bookIBean.getBookId();
        this.chapterId = this.chapterId;
        this.bookId = StringUtils.isEmpty(bookIBean.getBookId()) ? "" : bookIBean.getBookId();
        this.chapter = bookDirectoryBean;
        this.chapterIndex = currentIndex;
        this.buyType = buyType;
        this.chapterId = bookDirectoryBean != null && !StringUtils.isEmpty(bookDirectoryBean.getChapterId()) ? bookDirectoryBean.getChapterId() : "";
        this.activity = activity;
        new BatchChapterDialogRequest(activity, buyType, bookId, this.chapterId, new ResultCallback() {
            @Override
            public void fail(String msg) {
                ToastUtils2.showToast(msg,false);
            }

            @Override
            public void success(Object object) {
                AudioBatchListInfo buyInfo = (AudioBatchListInfo) object;
                AccountInfo accountInfo = buyInfo.getAccountInfo();
                List<AudioBatchInfo> batchInfoList = buyInfo.getBatchInfoList();
                // When the account info or the batch list is missing or empty, nothing is bought
                // or shown.
                if (buyInfo != null && accountInfo != null && batchInfoList != null && batchInfoList.size() > 0) {
                    // The first batch entry's price is used as the price of the single chapter.
                    int chapterPrice = batchInfoList.get(0).getPrice();   //章节价格
                    int balance2 = accountInfo.getBalance();
                    int scroll = accountInfo.getScrolls();

                    // Auto-buy with the no-tip flag at 1 buys silently unless the price exceeds
                    // balance plus scrolls. For example, price 30 against balance 20 and scrolls
                    // 10 buys, since 30 is not greater than 30, while price 31 opens the dialog.
                    // Any other type or flag always opens the dialog.
                    if (buyType == TYPE_AUTO_BUY && accountInfo.getIsNoTip() == 1) {
                        //单章自动购买
                        if (chapterPrice > balance2 + scroll) {
                            // 余额不足需要充值
                            CheckUtils.matchText("-----buyBatch", "单章自动购买钱数不够需要充值");
                            // Goes through startBatchBuy, which stores the same chapter again and
                            // checks first-recharge status before the dialog appears.
                            startBatchBuy(BuyDialogHelper.this.activity, buyType, buyInfo, bookIBean, bookDirectoryBean, currentIndex);
                        } else {
                            CheckUtils.matchText("-----buyBatch", "单章自动购买");
                            buyBatch(0);
                        }
                    } else {
                        //批量订购或者单章非自动购买直接显示弹窗
                        CheckUtils.matchText("-----buyBatch", "批量订购或者非自动购买");
                        startBatchBuy(BuyDialogHelper.this.activity, buyType, buyInfo, bookIBean, bookDirectoryBean, currentIndex);
                    }
                }
            }
        });
    }

    @Override
    public void onChapterBuy(int buyNoTip) {
        buyBatch(buyNoTip);
    }

    @Override
    public void onBatchBuy(String batchChapterId) {
        buyBatchByChapterId(batchChapterId);
    }

    /**
     * Fetches the same price and balance data but does not show a dialog itself. It posts
     * PlayDetailShowDialogEvent, whose last flag tells the player whether to show the dialog. The
     * funded auto-buy case posts false and then buys through playChapter.
     */
    public void getBuyInfo(final int buyType, final boolean startPlay, final Context context, final BookIBean bookIBean, final BookDirectoryBean bookDirectoryBean, final int currentIndex) {
        String bookId = StringUtils.isEmpty(bookIBean.getBookId()) ? "" : bookIBean.getBookId();
        String chapterId = bookDirectoryBean == null || bookDirectoryBean.getChapterId() == null ? "" : bookDirectoryBean.getChapterId();
        this.bookId = StringUtils.isEmpty(bookIBean.getBookId()) ? "" : bookIBean.getBookId();
        this.chapterId = chapterId;
        this.chapter = bookDirectoryBean;
        this.chapterIndex = currentIndex;
        this.buyType = buyType;

        //向后台请求
        new BatchChapterRequest(buyType, bookId, chapterId, new ResultCallback() {
            @Override
            public void fail(String msg) {
                ToastUtils2.showToast(msg,false);
            }

            @Override
            public void success(Object object) {
                AudioBatchListInfo buyInfo = (AudioBatchListInfo) object;
                AccountInfo accountInfo = buyInfo.getAccountInfo();
                List<AudioBatchInfo> batchInfoList = buyInfo.getBatchInfoList();
                if (buyInfo != null && accountInfo != null && batchInfoList != null && batchInfoList.size() > 0) {
                    String currentChapterId = PlayDetailActivity.currentChapterId;
                    CheckUtils.matchText("-----Buy", currentChapterId == null ? "空了" : currentChapterId);
                    // The code acts only when the player's current chapter id is empty or equals
                    // the chapter id stored here, so a response is ignored while the player shows
                    // a different chapter.
                    if (StringUtils.isEmpty(PlayDetailActivity.currentChapterId)
                            || (!StringUtils.isEmpty(PlayDetailActivity.currentChapterId) && PlayDetailActivity.currentChapterId.equals(BuyDialogHelper.this.chapterId))
                    ) {
                        int chapterPrice = batchInfoList.get(0).getPrice();   //章节价格
                        int balance2 = accountInfo.getBalance();
                        int scroll = accountInfo.getScrolls();

                        // Uses the same price rule as checkBuyBeforePlay: a price above balance
                        // plus scrolls asks for the dialog, otherwise the chapter is bought
                        // silently.
                        if (buyType == TYPE_AUTO_BUY && accountInfo.getIsNoTip() == 1) {
                            //单章自动购买
                            if (chapterPrice > balance2 + scroll) {
                                // 余额不足需要充值
                                CheckUtils.matchText("-----getBuyInfo", "单章自动购买钱数不够需要充值");
                                EventBus.getDefault().post(new PlayDetailShowDialogEvent(buyInfo, bookDirectoryBean, currentIndex, true));
                            } else {
                                CheckUtils.matchText("-----getBuyInfo", "单章自动购买");
                                EventBus.getDefault().post(new PlayDetailShowDialogEvent(buyInfo, bookDirectoryBean, currentIndex, false));
                                playChapter(accountInfo.getIsNoTip());
                            }
                        } else {
                            //批量订购或者单章非自动购买直接显示弹窗
                            CheckUtils.matchText("-----getBuyInfo", "批量订购或者非自动购买");
                            EventBus.getDefault().post(new PlayDetailShowDialogEvent(buyInfo, bookDirectoryBean, currentIndex, true));
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the book, chapter, index and activity, but not buyType, then checks first-recharge
     * status. Needs non-null bookIBean and bookDirectoryBean, and the activity must be an
     * AppCompatActivity to pass the cast below.
     */
    public void startBatchBuy(final MvpAppCompatActivity activity, int buyType, AudioBatchListInfo buyInfo, BookIBean bookIBean, BookDirectoryBean bookDirectoryBean, int currentIndex) {
        chapterId = chapterId;
        bookId = StringUtils.isEmpty(bookIBean.getBookId()) ? "" : bookIBean.getBookId();
        this.chapter = bookDirectoryBean;
        this.chapterIndex = currentIndex;
        chapterId = !StringUtils.isEmpty(bookDirectoryBean.getChapterId()) ? bookDirectoryBean.getChapterId() : "";
        this.activity = activity;

        checkFirstRecharge((AppCompatActivity) activity, buyType, buyInfo, bookIBean, bookDirectoryBean, currentIndex);
    }

    private void checkFirstRecharge(final AppCompatActivity activity, final int buyType, final AudioBatchListInfo buyInfo, final BookIBean bookIBean, final BookDirectoryBean bookDirectoryBean, final int currentIndex) {

        // Asks IsNewPayTask whether this is the user's first recharge and passes the answer to the
        // dialog; a failed task still shows the dialog, with false.
        new IsNewPayTask(activity, new ResultCallback() {
            @Override
            public void fail(final String msg) {
                showBatchDialog(activity, buyType, buyInfo, bookIBean, bookDirectoryBean, currentIndex, false);
            }

            @Override
            public void success(final Object o) {
                if (o != null) {
                    IsFirstRechargeBean isFirstRechargeBean = (IsFirstRechargeBean) o;
                    if (null != isFirstRechargeBean) {
                        showBatchDialog(activity, buyType, buyInfo, bookIBean, bookDirectoryBean, currentIndex, isFirstRechargeBean.getIsFirstRecharge());
                    } else {
                        showBatchDialog(activity, buyType, buyInfo, bookIBean, bookDirectoryBean, currentIndex, false);
                    }

                }
            }
        });

    }

    private void showBatchDialog(AppCompatActivity activity, int buyType, AudioBatchListInfo buyInfo, BookIBean bookIBean, BookDirectoryBean bookDirectoryBean, int currentIndex, boolean isFirst) {

        // Shows nothing without a chapter id. The dialog is shown before setData, this helper is
        // set again as its listener, and onBatchSelected is called with the first index.
        if (bookDirectoryBean != null && !StringUtils.isEmpty(bookDirectoryBean.getChapterId())) {
            if (dialog == null) {
                dialog = new AudioBuyDialog(activity);
            }
            dialog.show();
            dialog.setData(buyType, buyInfo, bookIBean, bookDirectoryBean, isFirst);
            dialog.setBuyListener(this);
            dialog.onBatchSelected(0);
        }
    }

    /**
     * Returns null until a dialog has been shown once.
     */
    public AudioBuyDialog getDialog() {
        return dialog;
    }

    public void updateUserInfo(UserInfo userInfo) {
        // User info reaches the dialog only while it is showing; otherwise the update is dropped.
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.onUserInfoUpdated(userInfo);
        }
    }
}

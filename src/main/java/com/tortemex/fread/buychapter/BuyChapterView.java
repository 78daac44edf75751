/*
 * Drives a chapter-purchase panel inside a given root view, which stays hidden from construction
 * until showBuyChapter is called. showBuyChapter fills in the title, price and balance from a
 * BookInfo and wires the buy, recharge, batch-buy and close buttons. Purchases and batch purchases
 * are handed to the BuyChapterCallback, while the recharge button only logs analytics and calls
 * the payment service. bookInfo and firstChargeGift are shared state: showBuyChapter sets both,
 * updateBalance replaces bookInfo and optionally firstChargeGift, and refreshCharge reads them.
 * balanceText, chargeLayout and chargeText are looked up in showBuyChapter, so it must run before
 * updateBalance.
 */
package com.tortemex.fread.buychapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.android.common.R;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.HashMap;
import java.util.Map;

public class BuyChapterView {
    protected Activity activity;
    protected View rootView;
    private BookInfo bookInfo;
    private TextView balanceText;
    private TextView chargeText;
    private LinearLayout chargeLayout;
    /**
     * Selects the first-charge-gift text for the recharge button, and keeps that button visible
     * even when the funds cover the price.
     */
    private boolean firstChargeGift;
    private BuyChapterCallback callback;


    public BuyChapterView(Activity activity, View rootView, BuyChapterCallback callback) {
        this.activity = activity;
        this.rootView = rootView;
        this.callback = callback;

        // The panel starts hidden, so rootView must be non-null here.
        hide();
    }

    private void refreshCharge() {
        chargeText.setText(firstChargeGift ? activity.getString(R.string.fy_first_charge_gift) : activity.getString(R.string.fy_immediate_recharge));
        int chapterPrice = bookInfo.getChapterPrice();
        // Funds are the account's balance plus its scrolls, each counting as 0 when missing. For
        // example, price 30, balance 20 and scrolls 5 gives 25 < 30, so the recharge button shows.
        int userTotal = (bookInfo != null && bookInfo.getAccountInfo() != null ? bookInfo.getAccountInfo()
                .getBalance()
                : 0) + (bookInfo != null && bookInfo.getAccountInfo() != null ? bookInfo.getAccountInfo()
                .getScrolls()
                : 0);
        //余额不足时显示充值按钮，否则仅在首充福利时显示
        if (chapterPrice > userTotal) {
            chargeLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its layout space, unlike GONE.
            int visibility = View.INVISIBLE;
            if (firstChargeGift) {
                visibility = View.VISIBLE;
            }
            chargeLayout.setVisibility(visibility);
        }
    }

    public void showBuyChapter(final BookInfo bookInfo, boolean firstChargeGift) {
        this.bookInfo = bookInfo;
        this.firstChargeGift = firstChargeGift;
        UmengAnalytics.trackEvent(activity, "IF_BOOK_SHOW_BUY_CHAPTER_CLICK");

        rootView.setVisibility(View.VISIBLE);

        // The shown price falls back to 0 without a BookInfo, and spaces are stripped from the
        // chapter name for the title.
        int chapterPrice = bookInfo != null ? bookInfo.getChapterPrice() : 0;

        TextView titleText = (TextView) rootView.findViewById(R.id.fy_buy_chapter_layout_tv_title);
        titleText.setText(bookInfo != null && !SpanUtils.isEmptyContent(bookInfo.getChapterName()) ?
                bookInfo.getChapterName().replace(" ", "") : "");

        //设置章节价格
        TextView priceText = (TextView) rootView.findViewById(R.id.fy_buy_chapter_layout_tv_price);
        priceText.setText(chapterPrice + AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));

        //设置账户余额
        balanceText = (TextView) rootView.findViewById(R.id.fy_buy_chapter_layout_tv_balance);
        balanceText.setText(bookInfo != null && bookInfo.getAccountInfo() != null ? Html.fromHtml(bookInfo.getBalanceStr()) : "");

        //自动购买选项
        final CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.fy_buy_chapter_layout_cb);
        View batchBuy = rootView.findViewById(R.id.fy_buy_chapter_layout_btn_buy_batch);

        //购买按钮
        rootView.findViewById(R.id.fy_buy_chapter_layout_btn_buy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        UmengAnalytics.trackEvent(activity, "IF_BOOK_BUY_CHAPTER_CLICK");
                        callback.onBuyChapter(bookInfo.getChapterNum(), bookInfo.getChapterId(), checkBox.isChecked());
                    }
                }
        );

        //去充值按钮
        chargeLayout = (LinearLayout) rootView.findViewById(R.id.fy_buy_chapter_layout_btn_charge);
        chargeText = (TextView) rootView.findViewById(R.id.tv_charge);
        // refreshCharge uses chargeLayout and chargeText, so it must come after these lookups.
        refreshCharge();
        //类型为1时隐藏批量购买
        if (bookInfo.getType() == 1) {
            batchBuy.setVisibility(View.GONE);
        }
        chargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //充值窗
                if (BuyChapterView.this.firstChargeGift) {
                    Map<String, Object> logExtra = new HashMap<>();
                    logExtra.put("bookid", bookInfo != null && bookInfo.getBookId() != null ? bookInfo.getBookId() : "");
                    logExtra.put("url", "");
                    logExtra.put("chapter", "");
                    logExtra.put("type", "comicDetail");
                    UmengAnalytics.trackEvent(activity, "IF_COMIC_READ_BUY_WELFARE");
                    // Here this is the click listener, so the reported source name is the
                    // listener's class name.
                    AnalyticsHelper.trackEventWithParams(this, "IF_COMIC_READ_BUY_WELFARE", logExtra);
                } else {
                    UmengAnalytics.trackEvent(activity, "IF_BOOK_BUY_CHAPTER_RECHANGE_CLICK");
                }
                // setPayDebug runs only when the router returns a payment service; the charge is
                // marked via AfterChargeTips either way.
                PaymentService paymentService = Router.getPaymentService();
                if (paymentService != null) {
                    paymentService.setPayDebug(activity, true);
                }
                AfterChargeTips.markCharged();
            }
        });
        //批量购买
        batchBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.trackEvent(activity, "IF_BOOKSTORE_BATCH_CLICK");
                callback.onBatchBuy("");
            }
        });
        //关闭
        rootView.findViewById(R.id.fy_buy_chapter_close_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAnalytics.trackEvent(activity, "IF_BOOKSTORE_CLOSE_CHAPTER_CLICK");
                        hide();
                    }
                }
        );
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * bookInfo is replaced even when the refresh is then skipped for missing account info, and
     * firstChargeGift changes only when refresh is true.
     */
    public void updateBalance(BookInfo info, boolean refresh, boolean fcg) {
        this.bookInfo = info;
        if (info == null || info.getAccountInfo() == null) {
            //账户信息为空时不刷新
            return;
        }
        if (refresh) {
            firstChargeGift = fcg;
        }
        balanceText.setText(bookInfo != null && bookInfo.getAccountInfo() != null ? Html.fromHtml(info.getBalanceStr()) : "");
        refreshCharge();
    }

    /**
     * GONE removes the panel from layout, and isShowing then returns false.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }
}

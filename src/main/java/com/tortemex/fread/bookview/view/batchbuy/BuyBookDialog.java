/*
 * Shows a purchase panel for one book, fed either by a BatchListInfo or, when that is null, by a
 * BookInfo plus a purchase-type flag. setupDialog must run first: it shows the dialog, looks up
 * every view and fills prices, balances and the button label, and the click handlers rely on those
 * views. In download mode the bottom button works in two steps: the first press swaps the download
 * section for the price and balance section, and later presses go to prepareDownloadData.
 * prepareDownloadData buys the book when balance plus scrolls covers the price and opens recharge
 * otherwise. updateUserInfo writes refreshed account figures back into whichever source object is
 * in use and redraws the same views.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.model.BatchListInfo;
import com.tortemex.fread.bookview.request2.BuyBookTask;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.dialog.BookDownloadDialog;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.AccountInfo;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds on BookDownloadDialog, which supplies the inherited bookInfo field, addDetailView and the
 * base initData that setupDialog calls last.
 */
public class BuyBookDialog extends BookDownloadDialog {


    /**
     * Host activity, used for string lookups, analytics calls and the payment service calls.
     */
    protected AppCompatActivity activity3;
    private ImageView closeView;
    private RelativeLayout downloadLayout;
    private TextView titleView;
    private TextView downloadDescView;

    private LinearLayout rechargeLayout;
    private TextView bookNameView;
    private TextView priceView;
    private TextView vipPriceView;
    private TextView vipExclusiveView;
    private TextView balanceView;
    private TextView scrollsView;
    private LinearLayout firstChargeLayout;
    private RelativeLayout bottomBtnLayout;
    private Button buyButton;
    private TextView firstChargeBtnView;

    private String bookId;
    /**
     * Read only when batchListInfo is null; any value other than 0 or 1 makes the bottom button do
     * nothing.
     */
    private int purchaseType; //0 下载、1 购买
    private BookInfo bookInfo2;
    /**
     * Assigned together with bookInfo2 in setupDialog; every handler checks this first, so a
     * non-null value takes precedence over bookInfo2 everywhere.
     */
    private BatchListInfo batchListInfo; //这个为空再用bookInfo2获取

    /**
     * setupDialog resets this to true, so each showing starts with the reveal step before any
     * purchase.
     */
    private boolean firstClick = true; //第一次点击购买按钮，判断点击

    public BuyBookDialog(AppCompatActivity activity) {
        super(activity);
        this.activity3 = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CheckUtils.defaultStatus();
        super.onCreate(savedInstanceState);
        // The layout added here holds every view that setupDialog looks up by id.
        addDetailView(R.layout.fy_buy_special_offer_book_layout);
    }

    /**
     * Closes the dialog. The close button and the switch to
     * monthly membership both route through it.
     */
    public void close() {
        dismiss();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_bottom_btn) {
            if (batchListInfo != null) {
                // Download mode: the first press only reveals prices and balances, and a second
                // press is needed to buy. Type 1 buys on the first press; any other type does
                // nothing.
                if (batchListInfo.getType() == 0) { //下载
                    //显示充值的内容，隐藏下载的内容
                    if (firstClick) {
                        // If the book info or account info is missing, firstClick stays true, so
                        // every press repeats this check and never reaches prepareDownloadData.
                        if (batchListInfo != null && batchListInfo.getBookInfo() != null && batchListInfo.getAccountInfo() != null) {
                            setVipPriceVisibility(batchListInfo.getBookInfo().isBookSpecialOffer(),
                                    batchListInfo.getPayInfo().getIsMonthly(),
                                    batchListInfo.getPayInfo().getIsFirstRecharge(), batchListInfo.getPayInfo().getBookPrice(),
                                    batchListInfo.getPayInfo().getMonthlyBookPrice(),batchListInfo.getAccountInfo().getBalance(),
                                    batchListInfo.getAccountInfo().getScrolls());
                            rechargeLayout.setVisibility(View.VISIBLE);
                            if (downloadLayout != null && downloadLayout.getVisibility() == View.VISIBLE) {
                                downloadLayout.setVisibility(View.GONE);
                            }
                            if (downloadDescView != null && downloadDescView.getVisibility() == View.VISIBLE) {
                                downloadDescView.setVisibility(View.GONE);
                            }
                            // Clearing the flag here is what sends the next press to
                            // prepareDownloadData.
                            firstClick = false;
                        }
                    } else {
                        prepareDownloadData();
                    }

                } else if (batchListInfo.getType() == 1) { //充值
                    prepareDownloadData();
                }
            } else if (bookInfo2 != null) {
                // Same two-step logic as above, read from bookInfo2's own fields, with
                // purchaseType in place of the list's type.
                if (purchaseType == 0) {

                    if (firstClick) {
                        if (bookInfo2 != null && bookInfo2.getAccountInfo() != null) {
                            setVipPriceVisibility(bookInfo2.isBookSpecialOffer(),
                                    bookInfo2.getIsMonthly(),
                                    bookInfo2.getIsFirstRecharge(), bookInfo2.getBookPrice(),
                                    bookInfo2.getMonthlyBookPrice(),  bookInfo2.getAccountInfo().getBalance(),
                                    bookInfo2.getAccountInfo().getScrolls());
                            rechargeLayout.setVisibility(View.VISIBLE);
                            if (downloadLayout != null && downloadLayout.getVisibility() == View.VISIBLE) {
                                downloadLayout.setVisibility(View.GONE);
                            }
                            if (downloadDescView != null && downloadDescView.getVisibility() == View.VISIBLE) {
                                downloadDescView.setVisibility(View.GONE);
                            }
                            firstClick = false;
                        }
                    } else {
                        prepareDownloadData();
                    }

                } else if (purchaseType == 1) {
                    prepareDownloadData();
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            logBuyEvent("IF_READER_ALL_BUY_CLOSE");
            close();
        } else if (v.getId() == R.id.ll_first_charge) {
            logBuyEvent("IF_READER_ALL_BUY_WELFARE");
            openRecharge();
        } else if (v.getId() == R.id.ll_vip_desc) {
            // Passes the activity to the payment service's release call when the router supplies a
            // service; otherwise nothing happens.
            PaymentService paymentService = Router.getPaymentService();
            if(paymentService != null){
                paymentService.release(activity3);
            }
        }
    }

    /**
     * Shared by the first-charge layout and by prepareDownloadData when funds are short; it does
     * nothing when the router returns no payment service.
     */
    private void openRecharge(){
        PaymentService paymentService = Router.getPaymentService();
        if(paymentService != null){
            paymentService.setPayDebug(activity3, true);
        }
    }

    /**
     * Only shows the dialog. setupDialog calls this before looking up views, then calls the base
     * initData at the very end.
     */
    @Override
    public void initData() {
        show();
    }

    /**
     * Each event name goes to both trackers; the second one also gets a map with the book id (an
     * empty string when bookId is empty), blank url and chapter values, and type "bookDetail".
     */
    private void logBuyEvent(String value) {
        UmengAnalytics.trackEvent(activity3, value);
        Map<String, String> bookMap = new HashMap<>();
        bookMap.put("bookid", !SpanUtils.isEmptyContent(bookId) ? bookId : "");
        bookMap.put("url", "");
        bookMap.put("chapter", "");
        bookMap.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(activity3, value, bookMap);
    }


    //type 为 0 时显示下载布局，否则隐藏
    private void updateDownloadVisibility(int type) {
        // The null checks let this run even when the layout lacks either view.
        if (downloadLayout != null) {
            downloadLayout.setVisibility( type == 0 ? View.VISIBLE : View.GONE);
        }
        if (downloadDescView != null) {
            downloadDescView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        }
    }

    //type 不为 0 时显示充值布局，并设置书名
    private void updateRechargeLayout(int type) {
        // Shows the recharge section whenever the type is not 0. The title falls back to the
        // no-data string when the inherited bookInfo is null or its name is empty.
        if (rechargeLayout != null) {
            rechargeLayout.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
        }
        bookNameView.setText(bookInfo != null && !SpanUtils.isEmptyContent(bookInfo.getBookName()) ? bookInfo.getBookName() : activity3.getString(R.string.string_no_data));
    }

    private void initEmptyLayout() {
        String string = activity3.getString(R.string.fy_string_download);

        // The title is the download string in every mode.
        titleView.setText(string);
    }

    /**
     * A failure shows the returned message and leaves the dialog open. A success logs, closes the
     * dialog, shows the success toast and, when the inherited bookInfo is set, fetches its
     * directory from the network.
     */
    private void buyBook(String bookId) {
        new BuyBookTask(bookId, activity3, new ResultCallback() {
            @Override
            public void fail(String message) {
                ToastUtils2.showToast(message, false);
            }

            @Override
            public void success(Object object) {
                UmengAnalytics.trackEvent(activity3, "IF_BOOK_BUY_BOOK_SUC_CLICK");
                dismiss();
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_purchase_success), false);
                if (bookInfo != null) {
                    DirectoryManager.getInstance().downloadDirectoryFromNet(activity3, bookInfo);
                }
            }
        });
    }

    /**
     * Rewrites both price labels, then decides between recharge and purchase by comparing the
     * single price with balance plus scrolls. The list branch reads its prices from getPayInfo;
     * the bookInfo2 branch reads them from bookInfo2 itself.
     */
    private void prepareDownloadData() {
        if (batchListInfo != null) {
            if (batchListInfo != null && batchListInfo.getAccountInfo() != null) {
                if (batchListInfo.getBookInfo() != null) {
                    AccountInfo accountInfo = batchListInfo.getAccountInfo();
                    BookInfo bookInfo = batchListInfo.getBookInfo();
                    int singlePrice = batchListInfo.getPayInfo().getBookPrice();
                    int singleVipPrice = batchListInfo.getPayInfo().getMonthlyBookPrice();
              
                    int balance = batchListInfo.getAccountInfo().getBalance();
                    int scrollsNum = batchListInfo.getAccountInfo().getScrolls();
                    priceView.setText(singlePrice + AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));
                    vipPriceView.setText(singleVipPrice + AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));
                    // A total exactly equal to the price counts as enough. For example, price 50,
                    // balance 30 and scrolls 15 give 45, which opens recharge; balance 30 and
                    // scrolls 20 give 50, which buys.
                    if (singlePrice > balance + scrollsNum) {
                        openRecharge();
                        // The logged event depends on first-recharge status: the welfare-button
                        // event if it is the first recharge, the plain recharge event if not.
                        if(batchListInfo!=null&&batchListInfo.getPayInfo()!=null&&batchListInfo.getPayInfo().getIsFirstRecharge()){
                            logBuyEvent("IF_READER_ALL_BUY_WELFARE_BTN");
                        }else{
                            logBuyEvent("IF_READER_ALL_BUY_RECHARGE");
                        }

                    } else {
                        UmengAnalytics.trackEvent(activity3, "IF_BOOK_BUY_BOOK_CLICK");
                        logBuyEvent("IF_READER_ALL_BUY_PAY");
                        // Buys by the bookId field taken from the DownloadBookInfo in setupDialog,
                        // not by any id in batchListInfo.
                        buyBook(bookId);
                    }
                }

            }
        } else if (bookInfo2 != null) {
            if (bookInfo2 != null) {
                if (bookInfo2.getAccountInfo() != null) {

                    int singlePrice = bookInfo2.getBookPrice();
                    int singleVipPrice = bookInfo2.getMonthlyBookPrice();
                    int balance = bookInfo2.getAccountInfo().getBalance();
                    int scrollsNum = bookInfo2.getAccountInfo().getScrolls();
                    priceView.setText(singlePrice + AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));
                    vipPriceView.setText(singleVipPrice + AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));
                    if (singlePrice > balance + scrollsNum) {
                        openRecharge();
                        if(bookInfo2.getIsFirstRecharge()){
                            logBuyEvent("IF_READER_ALL_BUY_WELFARE_BTN");
                        }else{
                            logBuyEvent("IF_READER_ALL_BUY_RECHARGE");
                        }
                    } else {
                        UmengAnalytics.trackEvent(activity3, "IF_BOOK_BUY_BOOK_CLICK");
                        logBuyEvent("IF_READER_ALL_BUY_PAY");
                        // Same purchase path as the list branch, using the same stored bookId.
                        buyBook(bookId);
                    }

                }

            }
        }

    }

    //展示对话框，并根据 batchListInfo 或 bookInfo2 初始化布局
    public void setupDialog(BatchListInfo batchListInfo, final DownloadBookInfo bookInfo, BookInfo bookInfo2, int type, AccountInfo accountInfo) {

        // bookInfo must not be null, because its id is read before anything else. The id and the
        // object are stored first, so the analytics and the title fallback have them.
        bookId = bookInfo.getBookId();
        this.bookInfo = bookInfo;
        firstClick = true;
        UmengAnalytics.trackEvent(activity3, "IF_BOOK_SHOW_BUY_BOOK_CLICK");
        // show() makes the Dialog run onCreate on its first showing, which adds the layout. The
        // findViewById calls below depend on this happening first.
        initData();

        // The sources are stored after the dialog is visible. onClick reads them only on a later
        // user tap, by which time they are set.
        this.batchListInfo = batchListInfo;
        this.bookInfo2 = bookInfo2;
        this.purchaseType = type;

        titleView = (TextView) findViewById(R.id.tv_title);
        closeView = (ImageView) findViewById(R.id.iv_close);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_dowload);
        TextView downloadCurrentTv = (TextView) findViewById(R.id.tv_download_current_chapter);
        BGAProgressBar progressBar = (BGAProgressBar) findViewById(R.id.progress_bar);
        downloadDescView= ((TextView) findViewById(R.id.tv_download_desc));
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_purchase_recharge);
        bookNameView = (TextView) findViewById(R.id.tv_book_name);//书名
        priceView = (TextView) findViewById(R.id.tv_price);//价格
        vipPriceView = (TextView) findViewById(R.id.tv_vip_price);//大咖价
        vipExclusiveView = (TextView) findViewById(R.id.tv_vip_exclusive);//大咖独家
        TextView vipDescView = findViewById(R.id.tv_vip_price);
        balanceView = (TextView) findViewById(R.id.tv_balance);   //钱包余额
        scrollsView = (TextView) findViewById(R.id.tv_scrolls);  //卷余额
        firstChargeLayout = (LinearLayout) findViewById(R.id.ll_first_charge);
        bottomBtnLayout = (RelativeLayout) findViewById(R.id.rl_bottom_btn);
        buyButton = (Button) findViewById(R.id.fy_buy_batch_layout_btn_buy);
        firstChargeBtnView = (TextView) findViewById(R.id.tv_first_charge_btn);
        // Only these three views get this dialog as their listener.
        closeView.setOnClickListener(this);
        bottomBtnLayout.setOnClickListener(this);
        firstChargeLayout.setOnClickListener(this);

        initEmptyLayout();

        // A non-null batchListInfo wins. bookInfo2 and the type argument are used only when it is
        // null.
        if (batchListInfo != null) {
            updateDownloadVisibility(batchListInfo.getType());
            updateRechargeLayout(batchListInfo.getType());
            if (batchListInfo.getBookInfo() != null) {
                // The short overload decides whether the special-offer tag and struck-through
                // monthly price are shown. The long overload below fills the texts and the button
                // label.
                setVipPriceVisibility(batchListInfo.getBookInfo().isBookSpecialOffer(), batchListInfo.getBookInfo().getMonthlyBookPrice());
            }

            // showAccountInfo returns without change for a null account, leaving the balance views
            // as inflated.
            showAccountInfo(batchListInfo.getAccountInfo());
            // Download mode labels the button "download all". Purchase mode runs the full price
            // setup, which sets the button label from the balance.
            if (batchListInfo.getType() == 0) { //下载
                buyButton.setText(activity3.getString(R.string.fy_string_download_all_Chapter));
            } else if (batchListInfo.getBookInfo() != null) { //购买
                setVipPriceVisibility(batchListInfo.getBookInfo().isBookSpecialOffer(),
                        batchListInfo.getPayInfo().getIsMonthly(),
                        batchListInfo.getPayInfo().getIsFirstRecharge(), batchListInfo.getPayInfo().getBookPrice(),
                        batchListInfo.getPayInfo().getMonthlyBookPrice(),batchListInfo.getAccountInfo().getBalance(),
                        batchListInfo.getAccountInfo().getScrolls());
            }
        } else if (bookInfo2 != null) {
            // The type argument stands in for the list's type when only bookInfo2 is given.
            updateDownloadVisibility(type);
            updateRechargeLayout(type);
            setVipPriceVisibility(bookInfo2.isBookSpecialOffer(), bookInfo2.getMonthlyBookPrice());

            showAccountInfo(bookInfo2.getAccountInfo());

            if (type == 0) { //下载
                buyButton.setText(activity3.getString(R.string.fy_string_download_all_Chapter));
            } else if (bookInfo2.getAccountInfo() != null) { //购买
                setVipPriceVisibility(bookInfo2.isBookSpecialOffer(),
                        bookInfo2.getIsMonthly(),
                        bookInfo2.getIsFirstRecharge(), bookInfo2.getBookPrice(),
                        bookInfo2.getMonthlyBookPrice(),bookInfo2.getAccountInfo().getBalance(),
                        bookInfo2.getAccountInfo().getScrolls());
            }
        }

        // Base initialization runs last, after every view has been found and filled.
        super.initData();
    }

    /**
     * Returns early when setupDialog has supplied no source or when userInfo is null. The balance
     * and scroll strings must be numeric, because Integer.valueOf throws NumberFormatException on
     * anything else.
     */
    public void updateUserInfo(UserInfo userInfo, boolean backFromVip) {
        if (batchListInfo == null && bookInfo2 == null) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        // A user now monthly ("1") and returning from the membership page closes the dialog if the
        // book is not a special offer. Before closing, the directory is re-requested when bookId
        // is non-empty.
        if (userInfo.isMonthly().equals("1") && backFromVip) {
            if ((batchListInfo != null && batchListInfo.getBookInfo() != null && !batchListInfo.getBookInfo().isBookSpecialOffer())
                    || (bookInfo2 != null && !bookInfo2.isBookSpecialOffer())) {
                if (!SpanUtils.isEmptyContent(bookId)) {
                    BookDirectoryManager.getInstance().requestDirectory(activity3, bookId, false, null);
                }
                close();
                return;
            }
        }
        if (batchListInfo != null) {
            batchListInfo.getAccountInfo().setBalance(Integer.valueOf(userInfo.getBalance()));
            batchListInfo.getAccountInfo().setScrolls(Integer.valueOf(userInfo.getScrolls()));
            // The monthly and first-recharge flags are updated only when pay info exists and the
            // monthly string is non-empty. The string "1" maps to true and the int 1 maps to true;
            // anything else maps to false.
            if (batchListInfo.getPayInfo() != null && !SpanUtils.isEmptyContent(userInfo.isMonthly())) {
                batchListInfo.getPayInfo().setIsMonthly(userInfo.isMonthly().equals("1") ? true : false);
                batchListInfo.getPayInfo().setIsFirstRecharge(userInfo.getIsFirstRecharge() == 1 ? true : false);
            }
            showAccountInfo(batchListInfo.getAccountInfo());
            if (batchListInfo.getBookInfo() != null && batchListInfo.getPayInfo() != null) {
                // Redraws the special-offer state first, then the prices, button label and
                // first-charge views from the refreshed numbers.
                setVipPriceVisibility(batchListInfo.getBookInfo().isBookSpecialOffer(), batchListInfo.getPayInfo().getMonthlyBookPrice());
                setVipPriceVisibility(
                    batchListInfo.getBookInfo().isBookSpecialOffer(),
                    batchListInfo.getPayInfo().getIsMonthly(),
                    batchListInfo.getPayInfo().getIsFirstRecharge(),
                    batchListInfo.getPayInfo().getBookPrice(),
                    batchListInfo.getPayInfo().getMonthlyBookPrice(),
                        batchListInfo.getAccountInfo().getBalance(),
                        batchListInfo.getAccountInfo().getScrolls());
            }
        } else if (bookInfo2 != null) {
            // Balance and scrolls are copied only when account info exists, but the monthly and
            // first-recharge flags are always copied in this branch.
            if (bookInfo2.getAccountInfo() != null) {
                bookInfo2.getAccountInfo().setBalance(Integer.valueOf(userInfo.getBalance()));
                bookInfo2.getAccountInfo().setScrolls(Integer.valueOf(userInfo.getScrolls()));
            }
            bookInfo2.setIsMonthly(userInfo.isMonthly().equals("1") ? true : false);
            bookInfo2.setIsFirstRecharge(userInfo.getIsFirstRecharge() == 1 ? true : false);
            setVipPriceVisibility(bookInfo2.isBookSpecialOffer(), bookInfo2.getMonthlyBookPrice());

            showAccountInfo(bookInfo2.getAccountInfo());
            if (bookInfo2.getAccountInfo() != null) {
                setVipPriceVisibility(bookInfo2.isBookSpecialOffer(),
                        bookInfo2.getIsMonthly(),
                        bookInfo2.getIsFirstRecharge(), bookInfo2.getBookPrice(),
                        bookInfo2.getMonthlyBookPrice(),  bookInfo2.getAccountInfo().getBalance(),
                        bookInfo2.getAccountInfo().getScrolls());
            }
        }

    }

    /**
     * A special offer shows the exclusive tag, and shows the monthly price only when it is
     * non-zero. For example, special offer with monthly price 0 shows the tag but hides the price.
     * setFlags replaces all paint flags, so strike-through is set with anti-aliasing, and 0 clears
     * both.
     */
    private void setVipPriceVisibility(boolean isSpecialOffer, int monthlyBookPrice) {
        if (isSpecialOffer) {
            vipPriceView.setVisibility(View.VISIBLE);
            vipExclusiveView.setVisibility(View.VISIBLE);
            if (monthlyBookPrice != 0) {
                vipPriceView.setVisibility(View.VISIBLE);
                vipPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                vipPriceView.setVisibility(View.GONE);
            }

        } else {
            vipPriceView.setVisibility(View.GONE);
            vipExclusiveView.setVisibility(View.GONE);
            vipPriceView.getPaint().setFlags(0);
        }
    }

    /**
     * Each count is shown followed by its unit string, coin for balance and scroll for scrolls.
     */
    private void showAccountInfo(AccountInfo stat) {
        if (stat == null) {
            return;
        }
        balanceView.setText((stat.getBalance()) + AppContextHolder.AppContext.getString(R.string.fy_book_coin));
        scrollsView.setText((stat.getScrolls()) + AppContextHolder.AppContext.getString(R.string.fy_book_scroll));

    }

    /**
     * Called with "balance plus scrolls covers the price" as the second argument, so the layout
     * shows only for a first-recharge user who can already pay.
     */
    private void setFirstChargeLayoutVisibility(boolean isFirstRecharge, boolean isGtNeedPay) {
        if (isFirstRecharge && isGtNeedPay) {
            firstChargeLayout.setVisibility(View.VISIBLE);
        } else {
            firstChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The mirror case: the button shows only for a first-recharge user who cannot pay. With first
     * recharge true, exactly one of the layout and the button is visible; with it false, neither
     * is.
     */
    private void setFirstChargeButtonVisibility(boolean isFirstRecharge, boolean isGtNeedPay) {
        if (isFirstRecharge && !isGtNeedPay) {
            firstChargeBtnView.setVisibility(View.VISIBLE);
        } else {
            firstChargeBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * For example, price 40, balance 25 and scroll 10 give 35, which is less than 40. The button
     * then reads the not-enough text (its first-recharge variant if the flag is set), and the
     * first-charge button shows instead of the layout. With a total of 40 or more, the button
     * reads pay now.
     */
    private void setVipPriceVisibility(boolean isSpecialOffer, boolean isMonthly, boolean isFirstRecharge, int price, int monthlyBookPrice, int balance, int scroll) {
        vipPriceView.setText(monthlyBookPrice +AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));
        priceView.setText(price +AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));

        if (balance + scroll < price) {
            buyButton.setText(AppContextHolder.AppContext.getString( isFirstRecharge ? R.string.fy_not_enough_first_recharge : R.string.fy_not_enough_not_first_recharge));
        } else {
            buyButton.setText(AppContextHolder.AppContext.getString(R.string.fy_string_pay_now));
        }

        setFirstChargeLayoutVisibility(isFirstRecharge, balance + scroll >= price);
        setFirstChargeButtonVisibility(isFirstRecharge, balance + scroll >= price);
    }

}

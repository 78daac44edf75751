/*
 * Shows a bottom sheet for buying a single chapter and fills it from a BookInfo. showBook stores
 * the book, shows the dialog, binds the views and wires the click handlers. Prices, balances,
 * first-recharge hints and the member description are then drawn from that shared bookInfo. The
 * buy button either passes the purchase to the BuyChapterCallback or opens the payment service
 * when balance plus scrolls cannot cover the price. updateAccount rewrites the stored account
 * figures and redraws the same views, and does nothing until showBook has set bookInfo.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.buychapter.BuyChapterCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class BuyChapterDialog extends BaseDialog implements View.OnClickListener {
    private BuyChapterCallback presenter;
    private TextView title;
    private ImageView closeButton;
    private TextView price;
    private TextView vipPrice;
    private TextView vipExclusive;
    private TextView balance;
    private TextView scrolls;
    private LinearLayout firstChargeLayout;
    private TextView firstChargeButton;
    private Button buyButton;
    private LinearLayout vipDescLayout;
    private TextView vipDesc;
    private BookInfo bookInfo;

    /**
     * Returns early when there is no member description, so the layout keeps whatever visibility
     * it had. Otherwise the layout is hidden for monthly members and shown to everyone else.
     */
    private void updateMonthlyDesc(BookInfo book) {
        if (book == null) return;
        if (SpanUtils.isEmptyContent(book.getMonthlyDes())) return;
        vipDescLayout.setVisibility(book.getIsMonthly() ? View.GONE : View.VISIBLE);
        vipDesc.setText(SpanUtils.isEmptyContent(book.getMonthlyDes()) ? activity.getString(R.string.string_no_data) : book.getMonthlyDes());
    }

    /**
     * Does nothing when the router has no payment service. Otherwise it passes the host activity
     * to setPayDebug with true.
     */
    private void openRecharge() {
        PaymentService service = Router.getPaymentService();
        if (service != null) {
            service.setPayDebug(activity, true);
        }
    }

    // Full-width dialog anchored to the bottom of the screen
    protected void configureWindow() {
        // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges.
        Window window = getWindow();
        if (window == null) return;
        if (window.getDecorView() != null)
            window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void onClick(View v) {
        // Closing is guarded by isShowing, so a click on an already dismissed dialog logs no
        // event.
        if (v.getId() == R.id.iv_close) {
            if (isDialogShowing()) {
                trackEvent("IF_READER_ALONE_BUY_CLOSE");
                close();
            }
        } else if (v.getId() == R.id.ll_first_charge_preferential) {
            trackEvent("IF_READER_ALONE_BUY_WELFARE");
            openRecharge();
        } else if (v.getId() == R.id.ll_vip_desc) {
            PaymentService paymentService = Router.getPaymentService();
            if (paymentService != null) {
                paymentService.release(activity);
            }
            // The choice between the two events rests on the trimmed description text equalling
            // one fixed literal exactly. Any other text, including the no-data string, logs the
            // discount event.
            if (vipDesc.getText().toString().trim().equals("免费")) {
                trackEvent("IF_READER_ALONE_BUY_MEMBER_FREE");
            } else {
                trackEvent("IF_READER_ALONE_BUY_MEMBER_DISCOUNT");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set here before initDialog, because showBook looks up every
        // view only after show() has run this method.
        setContentView(R.layout.fy_buy_chapter_layout);
        setCanceledOnTouchOutside(true);
        super.initDialog(savedInstanceState);
        configureWindow();
    }

    private void updateBalanceTexts(BookInfo bookInfo) {
        // A missing account leaves both labels untouched rather than showing zero.
        if (bookInfo == null || bookInfo.getAccountInfo() == null) return;
        int coin = bookInfo.getAccountInfo().getBalance();
        int scroll = bookInfo.getAccountInfo().getScrolls();
        balance.setText(coin + AppContextHolder.application.getString(R.string.fy_book_coin));
        scrolls.setText(scroll + AppContextHolder.application.getString(R.string.fy_book_scroll));
    }

    /**
     * Views are not bound here. Until showBook runs, the view fields stay null and bookInfo is
     * null.
     */
    public BuyChapterDialog(AppCompatActivity activity, BuyChapterCallback callback) {
        super(activity, R.style.bottom_dialog_theme);
        this.activity = activity;
        this.presenter = callback;
    }

    protected AppCompatActivity activity;

    /**
     * The book and its account info must be non-null, because both are dereferenced directly
     * below. show() is called before any findViewById so that onCreate has already inflated the
     * layout.
     */
    public void showBook(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        UmengAnalytics.trackEvent(activity, "IF_BOOK_SHOW_BUY_CHAPTER_CLICK");
        show();
        int chapterPrice = bookInfo.getChapterPrice();
        int coin = bookInfo.getAccountInfo().getBalance();
        int scroll = bookInfo.getAccountInfo().getScrolls();
        TextView tvTitle = (TextView) findViewById(com.tortemex.android.common.R.id.fy_buy_chapter_layout_tv_title);
        tvTitle.setText(bookInfo.getChapterName().replace(" ", ""));

        price = (TextView) findViewById(com.tortemex.android.common.R.id.tv_price);
        vipPrice = (TextView) findViewById(com.tortemex.android.common.R.id.tv_vip_price);
        vipExclusive = (TextView) findViewById(com.tortemex.android.common.R.id.tv_vip_exclusive);
        balance = (TextView) findViewById(com.tortemex.android.common.R.id.tv_balance);
        scrolls = (TextView) findViewById(com.tortemex.android.common.R.id.tv_scrolls);

        View downloadView = findViewById(com.tortemex.android.common.R.id.fy_buy_chapter_layout_btn_buy_batch);

        final CheckBox checkBox = (CheckBox) findViewById(R.id.cb_downloadOrSuscrible);
        TextView desc = (TextView) findViewById(R.id.tv_check_desc);
        desc.setText(R.string.fy_automatic_suscrible);

        firstChargeLayout = (LinearLayout) findViewById(com.tortemex.android.common.R.id.ll_first_charge_preferential);
        firstChargeLayout.setOnClickListener(this);
        firstChargeButton = (TextView) findViewById(com.tortemex.android.common.R.id.tv_first_charge_btn);

        RelativeLayout chargeLayout = (RelativeLayout) findViewById(com.tortemex.android.common.R.id.fy_buy_chapter_layout_btn_charge);
        buyButton = (Button) findViewById(R.id.fy_buy_chapter_layout_btn_buy);

        vipDescLayout = (LinearLayout) findViewById(com.tortemex.android.common.R.id.ll_vip_desc);
        vipDescLayout.setOnClickListener(this);
        vipDesc = (TextView) findViewById(R.id.tv_vip_desc);

        // These calls need the views bound above: refreshPrices uses buyButton and both
        // first-charge views, and updateMonthlyViews uses vipPrice and vipExclusive.
        updateBalanceTexts(bookInfo);
        updateMonthlyViews(bookInfo);
        refreshPrices(bookInfo);
        updateMonthlyDesc(bookInfo);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookInfo != null) {
                    int chapterPrice = bookInfo.getChapterPrice();
                    int chapterVipPrice = bookInfo.getMonthlyChapterPrice();
                    // Monthly members pay the monthly chapter price, and everyone else pays the
                    // regular price, matching what refreshPrices displays.
                    int mChapterPirce = (bookInfo != null && bookInfo.getIsMonthly()) ? chapterVipPrice : chapterPrice;
                    // Balance and scrolls are pooled. For example, with a price of 30, balance 20
                    // and scrolls 5, 30 > 25, so the recharge path runs. A price of 25 would buy,
                    // because equality counts as affordable.
                    boolean b = mChapterPirce > bookInfo.getAccountInfo().getBalance() + bookInfo.getAccountInfo().getScrolls();
                    if (b) {
                        openRecharge();
                        if (bookInfo != null && bookInfo.getIsFirstRecharge()) {
                            trackEvent("IF_READER_ALONE_BUY_WELFARE_BTN");
                        } else {
                            trackEvent("IF_READER_ALONE_BUY_RECHARGE");
                        }
                    } else {
                        trackEvent("IF_READER_ALONE_BUY_PAY");
                        // The checkbox state is passed as the automatic-subscribe flag described
                        // by the label set above.
                        presenter.onBuyChapter(bookInfo.getChapterNum(), bookInfo.getChapterId(), checkBox.isChecked());
                    }
                }
            }
        });
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.trackEvent(activity, "IF_BOOKSTORE_BATCH_CLICK");
                // Reads bookInfo from the field at click time, so it uses the book from the latest
                // showBook call.
                presenter.onBatchBuy(bookInfo.getChapterId());
            }
        });

        View close = findViewById(com.tortemex.android.common.R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.trackEvent(activity, "IF_BOOKSTORE_CLOSE_CHAPTER_CLICK");
                close();
            }
        });
        title = findViewById(R.id.tv_title);
        title.setText(activity.getString(R.string.fy_buy_one_chapter));
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Unregisters from the default EventBus before dismissing, so the dialog gets no further
     * events once closed.
     */
    public void close() {
        EventBus.getDefault().unregister(this);
        dismiss();
    }

    /**
     * The layout is shown only to first-recharge users who can already afford the chapter. It is
     * the complement of the button below.
     */
    private void updateFirstChargeLayout(BookInfo book, boolean enough) {
        if (book == null || !book.getIsFirstRecharge() || !enough) {
            firstChargeLayout.setVisibility(View.GONE);
        } else {
            firstChargeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button is shown only to first-recharge users who cannot afford the chapter. Together
     * with the layout above, at most one of the two first-charge views is visible.
     */
    private void updateFirstChargeButton(BookInfo book, boolean enough) {
        if (book == null || !book.getIsFirstRecharge() || enough) {
            firstChargeButton.setVisibility(View.GONE);
        } else {
            firstChargeButton.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPrices(BookInfo bookInfo) {
        if (bookInfo == null) return;
        int mChapterPirce = bookInfo.getChapterPrice();
        int mChapterVipPrice = bookInfo.getMonthlyChapterPrice();
        int coin = bookInfo.getAccountInfo().getBalance();
        int scroll = bookInfo.getAccountInfo().getScrolls();
        // vipPrice always shows the regular price, which updateMonthlyViews strikes through for
        // monthly members. price shows the price actually charged.
        vipPrice.setText(mChapterPirce + AppContextHolder.application.getString(R.string.fy_book_coin_or_scroll));
        price.setText(((bookInfo != null && bookInfo.getIsMonthly()) ? mChapterVipPrice : mChapterPirce) + AppContextHolder.application.getString(R.string.fy_book_coin_or_scroll));
        mChapterPirce = (bookInfo != null && bookInfo.getIsMonthly()) ? mChapterVipPrice : mChapterPirce;
        // For example, a member with a monthly price of 10, a regular price of 20, balance 5 and
        // scrolls 5 has 10 <= 10, so the pay-now text is shown.
        boolean enough = mChapterPirce <= (coin + scroll);
        if (!enough) {
            buyButton.setText((bookInfo != null && bookInfo.getIsFirstRecharge()) ? AppContextHolder.application.getString(R.string.fy_not_enough_first_recharge) : AppContextHolder.application.getString(R.string.fy_not_enough_not_first_recharge));
        } else {
            buyButton.setText(AppContextHolder.application.getString(R.string.fy_string_pay_now));
        }
        updateFirstChargeLayout(bookInfo, enough);
        updateFirstChargeButton(bookInfo, enough);
    }

    private void updateMonthlyViews(BookInfo book) {
        if (book != null) {
            if (book.getIsMonthly()) {
                vipPrice.setVisibility(View.VISIBLE);
                vipExclusive.setVisibility(View.VISIBLE);
                // Replacing the paint flags keeps anti-aliasing while adding the strike-through.
                // Setting 0 in the else branch clears both.
                vipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                vipPrice.setVisibility(View.GONE);
                vipExclusive.setVisibility(View.GONE);
                vipPrice.getPaint().setFlags(0);
            }
        }
    }

    public void updateAccount(UserInfo userInfo, boolean suscrible) {
        if (bookInfo == null
                || bookInfo.getAccountInfo() == null
                || userInfo == null) return;
        // A monthly member who asked to subscribe gets the book directory re-requested and the
        // dialog closed, and no balances are updated.
        if (userInfo.isMonthly().equals("1") && suscrible) {
            if (bookInfo != null && !SpanUtils.isEmptyContent(bookInfo.getBookId())) {
                BookDirectoryManager.getInstance().requestDirectory(activity, bookInfo.getBookId(), false, null);
            }
            close();
            return;
        }
        // The balance and scrolls arrive as strings. Integer.valueOf throws NumberFormatException
        // if either is not a plain integer.
        bookInfo.getAccountInfo().setBalance(Integer.valueOf(userInfo.getBalance()));
        bookInfo.getAccountInfo().setScrolls(Integer.valueOf(userInfo.getScrolls()));
        updateBalanceTexts(bookInfo);

        // Membership and first-recharge flags are overwritten only when the monthly field is
        // non-empty. Otherwise the flags from showBook stay.
        if (!SpanUtils.isEmptyContent(userInfo.isMonthly())) {
            bookInfo.setIsMonthly(userInfo.isMonthly().equals("1"));
            bookInfo.setIsFirstRecharge(userInfo.getIsFirstRecharge() == 1);

            updateMonthlyViews(bookInfo);
            updateMonthlyDesc(bookInfo);
        }
        // Runs in every path that reaches here, so the buy button text and first-charge views
        // reflect the new balance even when the flags were not touched.
        refreshPrices(bookInfo);
    }

    private void trackEvent(String eventId) {
        HashMap<String, String> params = new HashMap<>();
        // A missing book or id becomes an empty string, so the map never holds null values.
        params.put("bookid", bookInfo != null && !SpanUtils.isEmptyContent(bookInfo.getBookId()) ? bookInfo.getBookId() : "");
        params.put("url", "");
        params.put("chapter", bookInfo != null && !SpanUtils.isEmptyContent(bookInfo.getChapterId()) ? bookInfo.getChapterId() : "");
        params.put("type", "bookDetail");
        // Each event goes to both analytics back ends: with the parameter map through
        // AnalyticsHelper, and by id only through UmengAnalytics.
        AnalyticsHelper.trackEventWithParams(activity, eventId, params);
        UmengAnalytics.trackEvent(activity, eventId);
    }
}

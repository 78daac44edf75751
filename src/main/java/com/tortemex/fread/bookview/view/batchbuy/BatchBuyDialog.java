/*
 * Shows a batch chapter purchase dialog on top of the book download dialog base. It lets the user
 * pick a chapter bundle from a grid and either buy it or go to the payment service. show2 binds
 * the views and fills balances and a three-column option grid, then switches sections by the
 * list's type: 0 is download mode and 1 is purchase mode. selectSku marks one option and
 * recomputes prices and the shared canBuy flag, and onClick reads that flag to decide between
 * starting a BuyBatchChapterTask and recharging. onUserInfoUpdated refreshes the same state after
 * the account changes, and the BatchBuyListener hears about completion and closing.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.model.BatchInfo;
import com.tortemex.fread.bookview.model.BatchListInfo;
import com.tortemex.fread.bookview.model.PayInfo;
import com.tortemex.fread.bookview.request2.BuyBatchChapterTask;
import com.tortemex.fread.bookview.view.batchbuy.batch.BuyBatchAdapter;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.dialog.BookDownloadDialog;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;
import com.tortemex.fread.bookview.view.download.task.DownloadPlaceholder;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.melrevia.common.util.ScreenUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps per-showing state in fields that show2, selectSku, onUserInfoUpdated and onClick all read:
 * batchInfo, bookId, chapterIndex, selectedPosition, canBuy and purchased.
 */
public class BatchBuyDialog extends BookDownloadDialog {

    private TextView titleText;

    private TextView priceText;

    private TextView vipPriceText;

    private TextView vipExclusiveText;

    private TextView scrollsText;

    private TextView balanceText;

    private TextView scrollsBalanceText;

    private TextView downloadDescText;

    private LinearLayout startChapterNameLayout;

    private TextView startChapterNameText;

    private Button buyButton;

    private TextView vipDescText;

    private RelativeLayout bottomButtonLayout;
    private LinearLayout firstChargePreferentialLayout;
    private TextView firstChargeButton;
    private LinearLayout vipDescLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout automaticDownloadLayout;
    private ImageView closeImage;
    private CheckBox downloadCheckBox;
    private LinearLayout purchaseRechargeLayout;
    /**
     * The activity given to the constructor. It serves as the context for the grid, string
     * lookups, analytics, directory requests and the purchase task.
     */
    protected AppCompatActivity activity2;
    private LinearLayout firstChargeLayout;
    /**
     * Index into the adapter's list (the same list as batchInfo.getBatchInfoList()) of the checked
     * option. onClick uses it to pick the batch to buy, and onUserInfoUpdated uses it to reselect
     * after a balance change.
     */
    private int selectedPosition;

    /**
     * Recomputed by updatePriceViews for the selected option and reset to true by close. onClick
     * uses it to choose between the purchase branch and the recharge branch.
     */
    private boolean canBuy = true;
    /**
     * Set only in the purchase success callback and never cleared here. Once it is set, pressing
     * the close icon also calls onComplete.
     */
    private boolean purchased = false;
    private BatchBuyListener listener;

    private boolean gridDecorationAdded = false; //避免添加重复

    public BatchBuyDialog(AppCompatActivity context) {
        super(context);
        activity2 = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the batch layout into the base dialog. This runs when the dialog is first
        // shown, which is why show2 calls initData (and so show) before any findViewById.
        addDetailView(R.layout.fy_buy_batch_layout);
    }

    private BuyBatchAdapter batchAdapter;

    /**
     * Precondition: info and bookInfo are non-null, because getBookId and getBalanceStr are called
     * on them before any null check. It can be called again on the same dialog, and each call
     * rebinds the views and replaces the adapter.
     */
    public void show2(final BatchListInfo info, DownloadBookInfo bookInfo) {
        // initData is overridden to call show(). Showing first makes onCreate add the layout, so
        // the lookups below find views rather than null.
        initData();
        this.bookInfo = bookInfo;
        this.batchInfo = info;
        titleText = findViewById(R.id.tv_title);
        closeImage = findViewById(R.id.iv_close);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView downloadCurrentChapterText = findViewById(R.id.tv_download_current_chapter);
        downloadLayout = findViewById(R.id.rl_dowload);
        downloadDescText = findViewById(R.id.tv_download_desc);
        startChapterNameLayout = findViewById(R.id.ll_start_chapter_name);
        startChapterNameText = findViewById(R.id.tv_start_chapter_name);
        priceText = findViewById(R.id.tv_price);
        vipPriceText = findViewById(R.id.tv_vip_price);
        vipExclusiveText = findViewById(R.id.tv_vip_exclusive);
        scrollsText = findViewById(R.id.tv_get_scrolls);
        balanceText = findViewById(R.id.tv_balance);
        scrollsBalanceText = findViewById(R.id.tv_scrolls);
        firstChargeLayout = findViewById(R.id.ll_first_charge);
        automaticDownloadLayout = findViewById(R.id.rl_automatic_download);
        downloadCheckBox = findViewById(R.id.cb_download);
        firstChargePreferentialLayout = findViewById(R.id.ll_first_charge_preferential);
        purchaseRechargeLayout = findViewById(R.id.ll_purchase_recharge);
        firstChargeButton = findViewById(R.id.tv_first_charge_btn);
        vipDescText = findViewById(R.id.tv_vip_desc);
        vipDescLayout = findViewById(R.id.ll_vip_desc);
        buyButton = findViewById(R.id.fy_buy_batch_layout_btn_buy);
        bottomButtonLayout = findViewById(R.id.rl_bottom_btn);

        // bookId and chapterIndex are kept in fields because the click tracking and the purchase
        // task read them later, after this method has returned.
        batchInfo = info;
        bookId = bookInfo.getBookId();
        chapterIndex = bookInfo.getChapterNum();
        Spanned htmlText = Html.fromHtml(info.getBalanceStr());
        CheckUtils.checkAlt("htmlText:" + htmlText);
        CheckUtils.checkAlt("txt:" + htmlText.toString().replaceAll("余额", "\n"));
        // Balance and scrolls are shown as the raw number followed by their unit string. With
        // balance 50 the text is "50" plus the coin unit.
        if (info != null && info.getAccountInfo() != null) {
            balanceText.setText(info.getAccountInfo().getBalance() + AppContextHolder.AppContext.getString
                    (R.string.fy_book_coin));
            scrollsBalanceText.setText(info.getAccountInfo().getScrolls() + AppContextHolder.AppContext.getString
                    (R.string.fy_book_scroll));
        }

        // Three columns here must match the span count of 3 passed to GridSpacingItemDecoration
        // below, or the spacing falls on the wrong items.
        GridLayoutManager layoutManager = new GridLayoutManager(activity2, 3);
        recyclerView.setLayoutManager(layoutManager);
        batchAdapter = new BuyBatchAdapter(info.getBatchInfoList(), activity2);
        recyclerView.setAdapter(batchAdapter);

        // The RecyclerView keeps its decorations between show2 calls. Adding another one each time
        // would stack the 15dp gaps, so the flag limits this to the first call.
        if (!gridDecorationAdded) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(activity2, 15), false));
            gridDecorationAdded = true;
        }
        // A tap on an option logs a click event chosen by exit type, then selects it. The click
        // goes through selectSku, so it also reveals the purchase section in download mode.
        batchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View parent, Object data, int position) {
                trackBuyClick(info, "IF_READER_BATCH_BUY_SUK", "IF_READER_DOWN_POPUP_SKU", "IF_BOOK_DETAIL_DOWN_POPUP_SKU", "IF_DIRECTORY_DOWN_POPUP_SKU");
                selectSku(BatchBuyDialog.this.batchInfo, position);
            }
        });
        // Registers this dialog as the click handler for the bottom button, the close icon, both
        // first-charge layouts and the member description row. onClick tells them apart by view
        // id.
        prepareDownloadData();


        if (info != null && info.getPayInfo() != null) {
            startChapterNameText.setText(SpanUtils.isEmptyContent(info.getPayInfo().getChapterName()) ? activity2.getString(R.string.string_no_data) : info.getPayInfo()
                    .getChapterName());
        }

        // Order matters here: the download and recharge visibility calls set the initial sections
        // by type. For type 1, selectSku then fills prices and button text at once. For type 0 the
        // prices stay empty until the user taps an option.
        updateTitle(info);
        updateDownloadVisibility(info);
        updateRechargeVisibility(info);
        updateVipPrice(info);
        updateMonthlyInfo(info);
        updateAutoDownloadVisibility(info);

        // Purchase mode preselects the first option, so the batch list must not be empty or get(0)
        // throws.
        if (info != null && info.getType() == 1) {
            selectSku(info, 0);
        }

        // The base class's initData runs last, after every view in this dialog has been bound.
        super.initData();
    }

    /**
     * Picks one of the four event ids by exit type, by position: 13 gives the first, 11 the
     * second, 10 the third and 12 the fourth. Any other exit type leaves the id empty and still
     * sends it to both trackers. For example, exit type 11 with the download box unchecked on a
     * buy click logs "IF_READER_DOWN_POPUP_PAY". The parameters send the book id (or an empty
     * string), an empty url, the chapter index and the fixed type "bookDetail".
     */
    private void trackBuyClick(BatchListInfo info, String readerClickEvnetId, String directoryClickEventId, String detailClickEventId, String coverClickEventId) {
        String eventId = "";
        if(info.getExit_type() == 13) {
            eventId = readerClickEvnetId;
        } else if(info.getExit_type() == 11) {
            eventId = directoryClickEventId;
        } else if(info.getExit_type() == 10) {
            eventId = detailClickEventId;
        } else if(info.getExit_type() == 12) {
            eventId = coverClickEventId;
        }

        UmengAnalytics.trackEvent(activity2, eventId);

        Map<String, Object> param = new HashMap<>();
        param.put("bookid", "" + (TextUtils.isEmpty(bookId)? "" : bookId));
        param.put("url", "");
        param.put("chapter", chapterIndex);
        param.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(activity2, eventId, param);
    }


    /**
     * The automatic download row is shown only in purchase mode. Otherwise it is INVISIBLE rather
     * than GONE, so it keeps its space in the layout.
     */
    private void updateAutoDownloadVisibility(BatchListInfo info) {
        if (info != null && info.getType() == 1) {
            automaticDownloadLayout.setVisibility(View.VISIBLE);
        } else {
            automaticDownloadLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Download mode (type 0) shows the download row and its description; every other type removes
     * both. info must be non-null.
     */
    private void updateDownloadVisibility(BatchListInfo info) {
        if (downloadLayout != null) {
            downloadLayout.setVisibility(info.getType() == 0 ? View.VISIBLE : View.GONE);
        }
        if (downloadDescText != null) {
            downloadDescText.setVisibility(info.getType() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    private BatchListInfo batchInfo;
    private String bookId;
    private int chapterIndex;

    /**
     * Takes one of two paths. For a monthly member on a protected book, it refreshes the directory
     * and hands off to the listener: exit type 11 first gets onPurchaseNeedsReader, then
     * onComplete, and the dialog's own views are left as they are. Otherwise it copies the new
     * account figures and pay flags into batchInfo and redraws. userInfo.isMonthly() must be
     * non-null, because equals is called on it directly.
     */
    public void onUserInfoUpdated(UserInfo userInfo, boolean bookProtected) {
        if (batchInfo == null || batchInfo.getAccountInfo() == null || userInfo == null) {
            return;
        }
        if (userInfo.isMonthly().equals("1") && bookProtected) {
            // 包月用户且图书受保护时，更新目录
            if (!SpanUtils.isEmptyContent(bookId)) {
                BookDirectoryManager.getInstance().requestDirectory(activity2, bookId, false, null);
            }
            if (batchInfo.getExit_type() == 11 && listener != null) {
                listener.onPurchaseNeedsReader();
            }
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            // 否则更新当前弹框信息
            batchInfo.getAccountInfo().setBalance(Integer.valueOf(userInfo.getBalance()));
            batchInfo.getAccountInfo().setScrolls(Integer.valueOf(userInfo.getScrolls()));
            balanceText.setText(batchInfo.getAccountInfo().getBalance() + AppContextHolder.AppContext.getString(R.string.fy_book_coin));
            scrollsBalanceText.setText(batchInfo.getAccountInfo().getScrolls() + AppContextHolder.AppContext.getString(R.string.fy_book_scroll));

            // Pay flags are refreshed only when the monthly flag string is non-empty. Reselecting
            // the same position then recomputes canBuy. For example, with balance 30, scrolls 20
            // and price 60, canBuy is false (50 < 60); after a recharge to balance 50 it becomes
            // true (70 ≥ 60).
            if (batchInfo.getPayInfo() != null && !SpanUtils.isEmptyContent(userInfo.isMonthly())) {
                batchInfo.getPayInfo().setIsMonthly(userInfo.isMonthly().equals("1"));
                batchInfo.getPayInfo().setIsFirstRecharge(userInfo.getIsFirstRecharge() == 1);
                if (!SpanUtils.isEmptyContent(userInfo.isMonthly())) {
                    updateVipPrice(batchInfo);
                    updateMonthlyInfo(batchInfo);
                }
                selectSku(batchInfo, selectedPosition);
            }
        }
    }


    @Override
    public void initData() {
        show();
    }


    /**
     * position must be within the adapter's list, or get throws. The first call in download mode
     * swaps the download row for the purchase section; after that the visibility check makes the
     * swap a no-op.
     */
    private void selectSku(BatchListInfo data, int position) {
        if (purchaseRechargeLayout != null && (purchaseRechargeLayout.getVisibility() != View.VISIBLE)) {
            purchaseRechargeLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
        }

        selectedPosition = position;
        // 更新购买价格信息
        for (int i = 0; i < batchAdapter.getData().size(); i++) {
            batchAdapter.getData().get(i).isChecked = (position == i);
        }
        batchAdapter.notifyDataSetChanged();
        updatePriceViews(data, batchAdapter.getData().get(position));
    }

    /**
     * The parameter batchInfo is the selected option and shadows the field, so account figures
     * come from this.batchInfo. Monthly members pay the monthly chapter price, and affordability
     * counts balance and scrolls together. For example, with price 100, monthly price 80, balance
     * 50 and scrolls 40: a monthly member gets 90 ≥ 80, so the buy button appears; a non-member
     * gets 90 < 100, so the recharge text appears.
     */
    private void updatePriceViews(BatchListInfo data, BatchInfo batchInfo) {
        if (batchInfo == null) {
            return;
        }
        int price = batchInfo.getPrice();
        int vipChapterPrice = batchInfo.getMonthlyChapterPrice();
        int balance = this.batchInfo.getAccountInfo().getBalance();
        int scrolls = this.batchInfo.getAccountInfo().getScrolls();
        // This text always holds the full price. updateVipPrice strikes it through and shows it
        // only for monthly members, next to the reduced price in priceText.
        vipPriceText.setText(price + AppContextHolder.AppContext.getString(R.string.fy_book_coin_or_scroll));
        scrollsText.setText(batchInfo.getScrolls() + AppContextHolder.AppContext.getString(R.string.fy_book_scroll));

        priceText.setText(((data != null && data.getPayInfo() != null && data.getPayInfo().getIsMonthly()) ? vipChapterPrice : price) + AppContextHolder
                .AppContext.getString(R.string.fy_book_coin_or_scroll));

        canBuy = balance + scrolls >= (((data != null && data.getPayInfo() != null && data.getPayInfo().getIsMonthly()) ? batchInfo.getMonthlyChapterPrice() : batchInfo
                .getPrice()));
        if (!canBuy) {
            buyButton.setText((data.getPayInfo() != null && data.getPayInfo().getIsFirstRecharge()) ? AppContextHolder.AppContext.getString(R.string
                    .fy_not_enough_first_recharge) : AppContextHolder.AppContext.getString(R.string.fy_not_enough_not_first_recharge));
        } else {
            buyButton.setText(AppContextHolder.AppContext.getString(R.string.fy_string_pay_now));
        }

        // The same affordability test drives both first-charge helpers. The first-charge layouts
        // appear only when the option is affordable, and the first-charge button only when it is
        // not, so the two never show together.
        updateFirstChargeVisibility(data, balance + scrolls >= (((data != null && data.getPayInfo() != null && data.getPayInfo().getIsMonthly()) ?
                batchInfo.getMonthlyChapterPrice() : batchInfo.getPrice())));
        updateFirstChargeButton(data, balance + scrolls >= (((data != null && data.getPayInfo() != null && data.getPayInfo().getIsMonthly()) ? batchInfo
                .getMonthlyChapterPrice() : batchInfo.getPrice())));
    }

    // 购买充值界面 首次点击充值的优惠
    private void updateFirstChargeVisibility(BatchListInfo info, boolean canBuy) {
        if (info == null || info.getPayInfo() == null || !info.getPayInfo().getIsFirstRecharge() || !canBuy) {
            firstChargeLayout.setVisibility(View.GONE);
            firstChargePreferentialLayout.setVisibility(View.GONE);
        } else {
            // For a first-recharge user who can afford the option, purchase mode shows the
            // preferential layout and download mode shows the first-charge layout. Any other type
            // shows neither.
            firstChargePreferentialLayout.setVisibility(info.getType() == 1 ? View.VISIBLE : View.GONE);
            firstChargeLayout.setVisibility(info.getType() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Both first-charge layouts go to the same onClick branch, which logs a welfare event and
     * calls openRecharge.
     */
    private void prepareDownloadData() {
        bottomButtonLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        firstChargeLayout.setOnClickListener(this);
        vipDescLayout.setOnClickListener(this);
        firstChargePreferentialLayout.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        CheckUtils.defaultStatus();
        super.dismiss();
    }

    /**
     * Asks the router for the payment service and calls setPayDebug on it with true. If the router
     * returns null, nothing happens.
     */
    private void openRecharge() {
        PaymentService paymentService = Router.getPaymentService();
        if (paymentService != null) {
            paymentService.setPayDebug(activity2, true);
        }
    }

    /**
     * Does not dismiss the dialog itself. It tells the listener through onDismiss, ignores the
     * returned boolean, and resets canBuy while leaving purchased as it is.
     */
    public void close() {
        if (listener != null) {
            listener.onDismiss();
        }

        canBuy = true;
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    private void updateFirstChargeButton(BatchListInfo data, boolean canBuy) {
        firstChargeButton.setVisibility((data != null && data.getPayInfo() != null && data.getPayInfo().getIsFirstRecharge() && !canBuy) ? View.VISIBLE :
                View.GONE);
    }

    /**
     * Download mode hides the purchase section and the starting chapter row; every other type
     * shows both.
     */
    private void updateRechargeVisibility(BatchListInfo info) {
        if (purchaseRechargeLayout != null) {
            purchaseRechargeLayout.setVisibility(info.getType() == 0 ? View.GONE : View.VISIBLE);
        }
        if (startChapterNameLayout != null) {
            startChapterNameLayout.setVisibility(info.getType() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setFlags replaces all paint flags, so anti-aliasing is added back together with the
     * strike-through. Clearing to 0 for non-members drops both. When the pay info is null, nothing
     * changes.
     */
    private void updateVipPrice(BatchListInfo info) {
        if (info != null && info.getPayInfo() != null) {
            if (info.getPayInfo().getIsMonthly()) {
                vipPriceText.setVisibility(View.VISIBLE);
                vipExclusiveText.setVisibility(View.VISIBLE);
                vipPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线，抗锯齿
            } else {
                vipPriceText.setVisibility(View.GONE);
                vipExclusiveText.setVisibility(View.GONE);
                vipPriceText.getPaint().setFlags(0);
            }
        }
    }

    /**
     * Monthly members get an INVISIBLE description row, which keeps its space. Others see the
     * monthly offer text, or the no-data string when it is empty.
     */
    private void updateMonthlyInfo(BatchListInfo info) {
        if (info != null && info.getPayInfo() != null) {
            PayInfo payInfo = info.getPayInfo();
            vipDescLayout.setVisibility(payInfo.getIsMonthly() ? View.INVISIBLE : View.VISIBLE);
            vipDescText.setText(SpanUtils.isEmptyContent(payInfo.getMonthlyDes()) ? activity2.getString(R.string.string_no_data) : payInfo.getMonthlyDes());
        }
    }


    /**
     * A null info falls back to the download title, the same as type 0.
     */
    private void updateTitle(BatchListInfo info) {
        if (info != null) {
            titleText.setText(info.getType() == 0 ? activity2.getString(R.string.fy_chanpter_download) : activity2.getString(R.string
                    .fy_preferential_reading));
        } else {
            titleText.setText(activity2.getString(R.string.fy_chanpter_download));
        }
    }

    @Override
    public void onClick(final View viewById) {
        if (viewById.getId() == R.id.rl_bottom_btn) {
            if (canBuy) {
                // 点击购买
                trackBuyClick(batchInfo, downloadCheckBox.isChecked() ? "IF_READER_BATCH_BUY_DOWN" : "IF_READER_BATCH_BUY_PAY",
                        downloadCheckBox.isChecked() ? "IF_READER_ALL_BUY_DOWN" : "IF_READER_DOWN_POPUP_PAY",
                        "IF_BOOK_DETAIL_DOWN_POPUP_PAY", "IF_DIRECTORY_DOWN_POPUP_WELFARE");
                // The batch to buy is read from the list that backs the adapter, at the position
                // selectSku last stored.
                BatchInfo batchInfo1 = batchInfo.getBatchInfoList().get(selectedPosition);
                new BuyBatchChapterTask(bookId, batchInfo1.getBatchId(), chapterIndex, activity2, new ResultCallback() {
                    @Override
                    public void fail(String message) {
                        // The server's failure message is appended directly after the failure
                        // text. purchased and canBuy stay unchanged, so the user can tap again.
                        ToastUtils2.show(AppContextHolder.AppContext.getString(R.string.fy_purchase_faild) + message, false);
                    }

                    @Override
                    public void success(Object object) {
                        // 购买成功后下载或刷新目录列表
                        if (batchInfo != null && bookInfo != null) {
                            // The chapter number is written back before the directory download, so
                            // the download starts from the chapter this dialog opened on.
                            bookInfo.setChapterNum(chapterIndex);
                            // Download mode, or purchase mode with the box checked, downloads the
                            // directory from the network. Otherwise only the directory is
                            // re-requested, and a DownloadPlaceholder is posted on EventBus once
                            // it loads. A failed request is ignored.
                            if ((batchInfo.getType() == 1 && downloadCheckBox.isChecked()) || batchInfo.getType() ==
                                    0) {
                                CheckUtils.checkAlt("buy finish need download");

                                DirectoryManager.getInstance().downloadDirectoryFromNet(activity2, bookInfo);
                            } else {
                                CheckUtils.checkAlt("buy finish no need download");
                                BookDirectoryManager.getInstance().requestDirectory(activity2, bookId, false, new BookDirectoryManager.DirectoryCallback() {
                                    @Override
                                    public void onLoaded(BookDirectoryList data) {
                                        EventBus.getDefault().post(new DownloadPlaceholder());
                                    }

                                    @Override
                                    public void fail(String message) {

                                    }
                                });
                            }
                        }
                        CheckUtils.compareAlt("FYBuyBatchChapterRequest", "FYBuyBatchChapterRequest success");
                        // purchased is set before onComplete, so a later tap on the close icon
                        // reports completion a second time.
                        purchased = true;
                        UmengAnalytics.trackEvent(activity2, "IF_CONTENT_BUY_BATCH_SUC_CLICK");
                        ToastUtils2.show(AppContextHolder.AppContext.getString(R.string.fy_purchase_success), false);
                        if (listener != null && purchased) {
                            listener.onComplete();
                        }
                    }
                });
            } else {
                // batchInfo.getPayInfo() must be non-null here, as it is read without a check.
                // First-recharge users and other users log different events, and both then call
                // openRecharge.
                if (batchInfo != null && batchInfo.getPayInfo().getIsFirstRecharge()) {
                    // 首冲
                    trackBuyClick(batchInfo, "IF_READER_BATCH_BUY_WELFARE_BTN", "IF_READER_DOWN_POPUP_WELFARE_BTN", "IF_BOOK_DETAIL_DOWN_POPUP_WELFARE_BTN", "IF_DIRECTORY_DOWN_POPUP_WELFARE_BTN");
                } else {
                    //充值
                    trackBuyClick(batchInfo, "IF_READER_BATCH_BUY_RECHARGE", "IF_READER_DOWN_RECHARGE", "IF_BOOK_DETAIL_DOWN_RECHARGE", "IF_DIRECTORY_DOWN_RECHARGE");
                }
                openRecharge();
            }
        } else if (viewById.getId() == R.id.iv_close) {
            // The close icon always logs its event before notifying the listener, so the event is
            // sent even when no purchase happened.
            trackBuyClick(batchInfo, "IF_READER_BATCH_BUY_CLOSE", "IF_READER_DOWN_CLOSE", "IF_BOOK_DETAIL_DOWN_CLOSE", "IF_DIRECTORY_DOWN_CLOSE");
            // Closing reports completion only after a successful purchase in this dialog. It
            // always calls close, which fires onDismiss.
            if (listener != null && purchased) {
                listener.onComplete();
            }
            close();
        } else if (viewById.getId() == R.id.ll_vip_desc) {
            // Releases the payment service if the router returns one. It then logs a free or
            // discount member event depending on whether the shown description equals the free
            // label.
            PaymentService paymentService = Router.getPaymentService();
            if (paymentService != null) {
                paymentService.release(activity2);
            }
            if (vipDescText.getText().toString().trim().equals("免费")) {
                trackBuyClick(batchInfo, "IF_READER_BATCH_BUY_MEMBER_FREE", "IF_READER_DOWN_POPUP_MEMBER_FREE", "IF_BOOK_DETAIL_DOWN_POPUP_MEMBER_FREE", "IF_DIRECTORY_DOWN_POPUP_MEMBER_FREE");
            } else {
                trackBuyClick(batchInfo, "IF_READER_BATCH_BUY_MEMBER_DISCOUNT", "IF_READER_DOWN_POPUP_MEMBER_DISCOUNT", "IF_BOOK_DETAIL_DOWN_POPUP_MEMBER_DISCOUNT", "IF_DIRECTORY_DOWN_POPUP_MEMBER_DISCOUNT");
            }
        } else if (viewById.getId() == R.id.ll_first_charge || viewById.getId() == R.id.ll_first_charge_preferential) {
            // Both first-charge layouts log the same welfare event, chosen by exit type, before
            // calling the payment service.
            trackBuyClick(batchInfo, "IF_READER_BATCH_BUY_WELFARE", "IF_READER_DOWN_POPUP_WELFARE", "IF_BOOK_DETAIL_DOWN_POPUP_WELFARE", "IF_DIRECTORY_DOWN_POPUP_WELFARE");
            openRecharge();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setListener(BatchBuyListener listener) {
        this.listener = listener;
    }

    /**
     * onComplete follows a successful purchase, a close after one, or a monthly member update on a
     * protected book. onDismiss comes from close, and its result is ignored. onPurchaseNeedsReader
     * is called only on the monthly path for exit type 11.
     */
    public interface BatchBuyListener {
        void onComplete();

        boolean onDismiss();

        void onPurchaseNeedsReader();
    }


}

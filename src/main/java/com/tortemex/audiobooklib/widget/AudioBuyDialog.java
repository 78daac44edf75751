/*
 * Purchase dialog for audiobook chapters or batches. onCreate sets the dialog_buy layout and wires
 * the views. setData fills the titles, balance, recharge texts and the three-column grid of batch
 * options. onBatchSelected records the tapped option and shows its price and gift. The buy button
 * uses the selected option's type to report either a batch purchase or a chapter purchase to the
 * BuyListener. Recharge clicks go to the payment service, and onUserInfoUpdated rewrites the
 * balance and price when account data changes. Views exist only after onCreate, so setData must be
 * called after the dialog has been created.
 */
package com.tortemex.audiobooklib.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.adapter.BuyBatchAdapter;
import com.tortemex.audiobooklib.audio.model.AudioBatchInfo;
import com.tortemex.audiobooklib.audio.model.AudioBatchListInfo;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.AfterChargeTips;

import java.util.HashMap;
import java.util.Map;

public class AudioBuyDialog extends BaseDialog implements View.OnClickListener {

    protected AppCompatActivity activity;
    private Button buyButton;
    private CheckBox autoBuyCheckBox;
    private TextView chapterTitleView;
    private TextView priceView;
    private TextView giftView;
    private TextView balanceView;
    private TextView rechargeTopView;
    private TextView rechargeView;
    private LinearLayout automaticLayout;
    private LinearLayout rechargeLayout;
    private LinearLayout chargeLayout;
    private TextView chapterNameView;
    /**
     * Holds the AudioBatchInfo options shown in the grid; the buy click, onBatchSelected and
     * onUserInfoUpdated all index its data list directly.
     */
    private BuyBatchAdapter batchAdapter;
    private String bookId;
    private BookIBean book;
    private BookDirectoryBean chapter;
    /**
     * Index of the chosen option in batchAdapter's data. It starts at 0 and only onBatchSelected
     * changes it. The list must contain this index whenever the buy button is pressed or user info
     * arrives.
     */
    private int selectedPosition = 0;
    /**
     * Set to 1 when the auto-buy checkbox is checked and 0 otherwise, just before it is passed to
     * onChapterBuy.
     */
    private int autoBuyFlag = 0;
    /**
     * Compared with BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE and TYPE_AUTO_BUY. It decides which
     * layouts are visible and which welfare event name is logged.
     */
    private int dialogType;
    /**
     * Chooses between the first-charge-gift text and the immediate-recharge text. setData sets it,
     * and onUserInfoUpdated later replaces it with the server flag.
     */
    private boolean firstRecharge;
    private AudioBatchListInfo batchListInfo;
    private BuyListener listener;

    public AudioBuyDialog(final AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    private void initViews() {
        this.chapterNameView = super.findViewById(R.id.tv_chapter_name);
        this.chapterTitleView = super.findViewById(R.id.fy_buy_chapter_layout_tv_title);
        this.priceView = super.findViewById(R.id.fy_buy_chapter_layout_tv_price);
        this.giftView = super.findViewById(R.id.fy_buy_chapter_layout_tv_price2);
        this.balanceView = super.findViewById(R.id.fy_buy_chapter_layout_tv_balance);
        this.chargeLayout = super.findViewById(R.id.fy_buy_batch_layout_btn_charge);
        this.rechargeTopView = super.findViewById(R.id.tv_recharge_top);
        this.buyButton = super.findViewById(R.id.fy_buy_batch_layout_btn_buy);
        // This entry opens recharge without logging an event, unlike rechargeLayout below.
        this.chargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openRecharge();
            }
        });
        this.buyButton.setOnClickListener(this);
        super.findViewById(R.id.fy_buy_chapter_close_view).setOnClickListener(this);
        this.autoBuyCheckBox = super.findViewById(R.id.fy_buy_chapter_layout_cb);
        automaticLayout = super.findViewById(R.id.ll_automatic);
        rechargeLayout = super.findViewById(R.id.ll_charge);
        rechargeView = super.findViewById(R.id.tv_recharge);
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a first recharge, the welfare event goes to both analytics backends. The book
                // id and chapter id fall back to empty strings when unknown, and the url is empty.
                // The event name depends on whether the dialog is an album subscription.
                if (firstRecharge) {
                    Map<String, String> params = new HashMap<>();
                    String bookId = "";
                    if (book != null && book.getBookId() != null) {
                        bookId = book.getBookId();
                    }
                    params.put("bookid", bookId);
                    params.put("url", "");
                    String chapterId = "";
                    if (chapter != null && !StringUtils.isEmpty(chapter.getChapterId())) {
                        chapterId = chapter.getChapterId();
                    }
                    params.put("chapter", chapterId);
                    params.put("type", "audioBookDetail");
                    UmengAnalytics.trackEvent(activity, dialogType == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE ? "IF_AUDIO_BOOK_DETAIL_BUY_WELFARE" : "IF_AUDIO_PLAY_DETAIL_BUY_WELFARE");
                    AnalyticsHelper.trackEventWithParams(activity, dialogType == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE ? "IF_AUDIO_BOOK_DETAIL_BUY_WELFARE" : "IF_AUDIO_PLAY_DETAIL_BUY_WELFARE", params);
                } else {
                    UmengAnalytics.trackEvent(activity, "IF_CONTENT_BUY_BATCH_RECHANGE_CLICK");
                }
                openRecharge();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The span count of 3 here must match the 3 given to GridSpacingItemDecoration, which
        // spaces the items 15dp apart after converting to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with no data; setData supplies the batch list later.
        batchAdapter = new BuyBatchAdapter(null, activity);
        recyclerView.setAdapter(batchAdapter);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dip2px(activity, 15), false);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        batchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                onBatchSelected(position);
            }
        });
    }


    /**
     * Router may return no payment service, in which case setPayDebug is skipped.
     * AfterChargeTips.markCharged runs either way.
     */
    private void openRecharge() {
        PaymentService navigation = Router.getPaymentService();
        if (navigation != null) {
            navigation.setPayDebug(activity, true);
        }
        AfterChargeTips.markCharged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Logs the close event, then dismisses. The close view's click logs its own event before
     * calling this.
     */
    public void closeDialog() {
        UmengAnalytics.trackEvent(activity, "IF_AUDIOBOOK_CLOSE_CLICK");
        dismiss();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    }

    @Override
    public void onClick(final View v) {
        // The selected option's own type, held in a local that shadows the dialogType field, picks
        // the path. Album subscribe sends the batch id to onBatchBuy, auto-buy sends the checkbox
        // flag to onChapterBuy, and any other type does nothing.
        if (v.getId() == R.id.fy_buy_batch_layout_btn_buy) {
            final AudioBatchInfo checkedBatch = batchAdapter.getData().get(selectedPosition);
            if (checkedBatch != null) {
                // The value passed on is the option's batch id, whatever the variable name says.
                final String chapterId = batchAdapter.getData().get(selectedPosition).getBatchId();
                int dialogType = batchAdapter.getData().get(selectedPosition).getType();
                if (dialogType == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE) {
                    UmengAnalytics.trackEvent(this.activity, "IF_AUDIOBOOK_BATCHT_BUY__CLICK");
                    if (listener != null) {
                        listener.onBatchBuy(chapterId);
                    }
                } else if (dialogType == BuyDialogHelper.TYPE_AUTO_BUY) {
                    UmengAnalytics.trackEvent(this.activity, "IF_AUDIOBOOK_CHAPTER_BUY__CLICK");
                    if (listener != null) {
                        // The flag is read from the checkbox only when a listener is registered.
                        autoBuyFlag = this.autoBuyCheckBox.isChecked() ? 1 : 0;
                        listener.onChapterBuy(autoBuyFlag);
                    }
                }
            }
        } else if (v.getId() == R.id.fy_buy_chapter_close_view) {
            UmengAnalytics.trackEvent(this.activity, "IF_BOOKSTORE_CLOSE_BATCH_CLICK");
            closeDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews, or its findViewById calls would find
        // nothing.
        super.setContentView(R.layout.dialog_buy);
        super.initWindow(savedInstanceState);
        super.setCanceledOnTouchOutside(true);
        initViews();
    }

    /**
     * book and batchListInfo are dereferenced without checks, so both must be non-null. chapter
     * may be null. priceView and giftView are not filled here; they get text only from
     * onBatchSelected or onUserInfoUpdated.
     */
    public void setData(final int dialogType, final AudioBatchListInfo batchListInfo,
                        final BookIBean book, final BookDirectoryBean chapter,
                        final boolean firstRecharge) {
        this.dialogType = dialogType;
        this.autoBuyFlag = autoBuyFlag;
        this.book = book;
        this.bookId = bookId;
        if (!StringUtils.isEmpty(book.getBookId())) {
            book.getBookId();
        }
        this.chapter = chapter;
        this.batchListInfo = batchListInfo;
        this.firstRecharge = firstRecharge;
        batchListInfo.getAccountInfo();
        // A null chapter or chapter name shows the no-data string instead.
        this.chapterTitleView.setText((chapter != null && chapter.getChapterName() != null) ? chapter.getChapterName() : activity.getString(R.string.string_no_data));
        this.chapterNameView.setText(dialogType == BuyDialogHelper.TYPE_AUTO_BUY ? activity.getString(R.string.string_select_progream) : activity.getString(R.string.string_initial_progream));
        // The balance string is parsed as HTML, so markup in it is rendered as styled text.
        this.balanceView.setText(Html.fromHtml(batchListInfo.getBalanceStr()));
        // The charge entry appears only for album subscription, while the auto-buy row below
        // appears only for TYPE_AUTO_BUY.
        this.chargeLayout.setVisibility(dialogType == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE ? View.VISIBLE : View.GONE);
        this.rechargeTopView.setText(this.firstRecharge ? activity.getString(com.tortemex.android.common.R.string.fy_first_charge_gift) :
                activity.getString(com.tortemex.android.common.R.string.fy_immediate_recharge));
        automaticLayout.setVisibility(dialogType == BuyDialogHelper.TYPE_AUTO_BUY ? View.VISIBLE : View.GONE);
        rechargeView.setText(this.firstRecharge ? activity.getString(com.tortemex.android.common.R.string.fy_first_charge_gift) :
                activity.getString(com.tortemex.android.common.R.string.fy_immediate_recharge));
        this.batchAdapter.setData(batchListInfo.getBatchInfoList());
    }

    /**
     * Called from the grid item click with the tapped index. It logs the selection, moves the
     * check mark, and rewrites the price, gift and button text for that option.
     */
    public void onBatchSelected(int position) {
        selectedPosition = position;
        final AudioBatchInfo checkedBatch = batchAdapter.getData().get(position);
        if (checkedBatch != null) {
            HashMap<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("position", position + "");
            // Type 0 uses IF_AUDIOBOOK_SELECT_BUY_NUM_CLICK and any other type uses
            // IF_AUDIOBOOK_SELECT_CLICK, both as the map key and as the event name. For position 2
            // with type 0, the map holds "position"→"2" plus the BUY_NUM key with a position
            // label.
            eventMap.put(checkedBatch.getType() == 0 ? "IF_AUDIOBOOK_SELECT_BUY_NUM_CLICK" : "IF_AUDIOBOOK_SELECT_CLICK", "位置：" + position);
            UmengAnalytics.trackEventWithMap(activity, checkedBatch.getType() != 0 ? "IF_AUDIOBOOK_SELECT_CLICK" : "IF_AUDIOBOOK_SELECT_BUY_NUM_CLICK", eventMap);
        }
        // Exactly one item is left checked. For position 1 in three options the flags become
        // false, true, false; the full redraw then shows the change.
        for (int i = 0; i < batchAdapter.getData().size(); i++) {
            batchAdapter.getData().get(i).isChecked = position == i;
        }
        batchAdapter.notifyDataSetChanged();
        final AudioBatchInfo checkedBatchInfo = batchAdapter.getData().get(position);
        int price = checkedBatchInfo.getPrice();
        batchListInfo.getAccountInfo().getBalance();
        batchListInfo.getAccountInfo().getScrolls();
        // The shown price is the option's number followed by the coin-or-scroll unit string, e.g.
        // 50 plus that unit.
        this.priceView.setText(price + AppContextHolder.context.getString(R.string.fy_book_coin_or_scroll));
        // The gift line is the gift label, then the option's scroll count, then the scroll unit
        // string.
        this.giftView.setText(AppContextHolder.context.getString(R.string.fy_gift) + checkedBatchInfo.getScrolls() + AppContextHolder.context.getString(R.string.fy_book_scroll));
        buyButton.setText(AppContextHolder.context.getString(R.string.fy_click_pay));
    }

    public void setBuyListener(BuyListener listener) {
        this.listener = listener;
    }

    public boolean isDialogShowing() {
        return super.isShowing();
    }

    /**
     * Returns without changes when info is null, when its scrolls or balance is empty, or when
     * setData has not yet supplied batchListInfo with account info.
     */
    public void onUserInfoUpdated(final UserInfo info) {
        if (info == null) {
            return;
        }
        if (StringUtils.isEmpty(info.getScrolls()) || StringUtils.isEmpty(info.getBalance())) {
            return;
        }

        if (batchListInfo != null && batchListInfo.getAccountInfo() != null) {
            int firstRechargeApi = info.getIsFirstRecharge();
            // Only a server value of exactly 1 counts as first recharge.
            firstRecharge = firstRechargeApi == 1;
            // Scrolls and balance arrive as strings and are parsed as integers; a non-numeric
            // value throws NumberFormatException.
            batchListInfo.getAccountInfo().setScrolls(Integer.valueOf(info.getScrolls()));
            batchListInfo.getAccountInfo().setBalance(Integer.valueOf(info.getBalance()));
            // Reuses the current selection so the redrawn price and gift match the highlighted
            // option.
            AudioBatchInfo checkedBatch = batchAdapter.getData().get(selectedPosition);
            int price = checkedBatch.getPrice();
            balanceView.setText(Html.fromHtml(batchListInfo.getBalanceStr()));

            chargeLayout.setVisibility(dialogType == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE ? View.VISIBLE : View.GONE);
            rechargeTopView.setText(firstRecharge ? activity.getString(com.tortemex.android.common.R.string.fy_first_charge_gift) :
                    activity.getString(com.tortemex.android.common.R.string.fy_immediate_recharge));
            automaticLayout.setVisibility(dialogType == BuyDialogHelper.TYPE_AUTO_BUY ? View.VISIBLE : View.GONE);
            rechargeView.setText(firstRecharge ? activity.getString(com.tortemex.android.common.R.string.fy_first_charge_gift) :
                    activity.getString(com.tortemex.android.common.R.string.fy_immediate_recharge));
            priceView.setText(price + AppContextHolder.context.getString(R.string.fy_book_coin_or_scroll));
            giftView.setText(AppContextHolder.context.getString(R.string.fy_gift) + checkedBatch.getScrolls() + AppContextHolder.context.getString(R.string.fy_book_scroll));
        }
    }

    /**
     * Implemented by the caller. onChapterBuy receives 1 or 0 for auto-buy, and onBatchBuy
     * receives the selected option's batch id.
     */
    public interface BuyListener {

        void onChapterBuy(int autoBuyFlag);

        void onBatchBuy(String batchId);
    }
}

/*
 * Shows a bottom sheet where the user spends a coin balance on one of the listed VIP plans.
 * inflateContent reads the plan bean and the renewal flag from the arguments, then fills the
 * balance line, the reminder and a single-column list, and finally wires the clicks. Tapping a
 * plan checks the renewal flag and the balance, notifies the host listener and asks the presenter
 * to exchange. The presenter answers through showData on success, which closes the sheet, or
 * through showMessage on failure, both matched on the "ACTION_POST_EXCHANGE_VIP" tag.
 */
package com.tortemex.fread.usercenter.view.exchange;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.melrevia.common.util.ScreenUtils;
import com.tortemex.fread.commonlib.view.widget.BaseBottomDialogFragment;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.fread.commonlib.view.widget.MaxHeightScrollView;
import com.tortemex.fread.commonlib.view.widget.ScrollRecyclerView;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.NumberUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.adapter.ExchangeInfoAdapter;
import com.tortemex.fread.usercenter.model.ExchangeInfoBean;
import com.tortemex.fread.usercenter.contract.ExchangeContract;
import com.tortemex.fread.usercenter.presenter.ExchangeVipPresenter;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.util.HashMap;

/**
 * 兑换会员弹窗
 */
public class ExchangeVipDialog extends BaseBottomDialogFragment
        implements ExchangeContract, View.OnClickListener {

    /**
     * Host callbacks for the start, success and failure of an exchange; while it is null every
     * notification is skipped.
     */
    private OnExchangeListener listener;
    private RecyclerView recyclerView;
    private ExchangeInfoAdapter adapter;
    private ExchangeInfoBean exchangeInfo;
    /**
     * Built together with the instance, so createPresenters can hand it out before any view
     * exists.
     */
    private ExchangeVipPresenter presenter = new ExchangeVipPresenter(this);
    private TextView balanceView;
    private ImageView closeView;
    private TextView rechargeView;
    /**
     * Set from the "isrenewal" argument or by bindExchangeInfo; while true, a plan tap only shows
     * a toast and no exchange is sent.
     */
    private boolean isRenewal;   // 续费

    @Override
    protected MvpPresenter[] createPresenters() {
        MvpPresenter[] mvpPresenters = new MvpPresenter[1];
        mvpPresenters[0] = presenter;
        return mvpPresenters;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exchange_vip;
    }

    private void setupListeners() {
        closeView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                if (presenter != null && item != null) {
                    ExchangeInfoBean.PayListBean payListBean = (ExchangeInfoBean.PayListBean) item;
                    //续费不能购买
                    if (isRenewal) {
                        ToastUtils.showToast(getString(R.string.fy_can_not_vip));
                        return;
                    }
                    // The price string is parsed to a double, and 0.0 is used when it can't be
                    // parsed. For example, with 50 coins a price of "30" starts the exchange,
                    // while "80" shows the recharge toast and calls openRecharge. A null
                    // exchangeInfo also takes the recharge branch.
                    if (exchangeInfo != null && exchangeInfo.getUsercoin() >= NumberUtils.parseDoubleOrDefault(payListBean.getPrice(), 0.0)) {
                        if (listener != null) {
                            // onExchangeStart fires before the request is sent, so the host hears
                            // of the start even when the presenter later reports a failure.
                            listener.onExchangeStart();
                        }
                        presenter.exchangeVip(payListBean.getId());
                    } else {
                        ToastUtils.showToast(getActivity().getString(R.string.fy_please_recharge));
                        openRecharge();
                    }
                }
            }
        });
    }

    private void setupRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // One column with 10 dp spacing; the adapter takes its plan list from exchangeInfo, so
        // this may run only once that field is set, which inflateContent checks.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dpToPx(getActivity(), 10), false));
        adapter = new ExchangeInfoAdapter(exchangeInfo.getPayList(), getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Calls setPayDebug on the router's payment service with the hosting activity and true; when
     * the router returns no service, nothing happens.
     */
    private void openRecharge() {
        PaymentService paymentService = Router.getPaymentService();
        if (paymentService != null) {
            paymentService.setPayDebug(getActivity(), true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            closeDialog();
        } else if (v.getId() == R.id.tv_recharge) {
            openRecharge();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CheckUtils.matchText("onDestory", "onDestory");
        // Drops the host listener, so no presenter callback that arrives later can reach it.
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CheckUtils.matchText("onPause", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        CheckUtils.matchText("onStop", "onStop");
    }

    /**
     * A success callback that arrives after the activity is destroyed, or after the dialog is
     * already gone, does nothing here.
     */
    public void closeDialog() {
        // 仅在页面未销毁且弹窗正在显示时关闭
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (getDialogInstance() != null && getDialogInstance().isShowing()) {
                dismissDialog();
            }
        }
    }

    @Override
    protected void inflateContent(View contentView, LayoutInflater inflater) {
        super.inflateContent(contentView, inflater);
        // Without arguments, exchangeInfo stays null and isRenewal stays false, so the balance,
        // reminder and list setup below are skipped.
        if (getArguments() != null) {
            exchangeInfo = (ExchangeInfoBean) getArguments().getSerializable("key_bundle");
            isRenewal = getArguments().getBoolean("isrenewal");
        }
        AnalyticsHelper.trackEventWithParams(this, "IF_EXCHANGE_VIP_EXPOSE", new HashMap());
        MaxHeightScrollView scrollView = (MaxHeightScrollView) contentView.findViewById(R.id.scroll_view);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        balanceView = (TextView) contentView.findViewById(R.id.tv_balance);
        rechargeView = (TextView) contentView.findViewById(R.id.tv_recharge);
        recyclerView = (ScrollRecyclerView) contentView.findViewById(R.id.recycler_view);
        TextView reminderView = (TextView) contentView.findViewById(R.id.tv_reminder);
        // Caps the scrolling area at the screen height minus 10 dp, so a long plan list scrolls
        // inside the sheet.
        scrollView.setMaxHeight(getResources().getDisplayMetrics().heightPixels - ScreenUtils.dpToPx(getActivity(), 10));
        if (exchangeInfo != null) {
            //显示书币余额
            updateBalance(exchangeInfo);
            //提示说明
            reminderView.setText(TextUtils.isEmpty(exchangeInfo.getDesc()) ? "" : exchangeInfo.getDesc());
            reminderView.setVisibility(TextUtils.isEmpty(exchangeInfo.getDesc()) ? View.GONE : View.VISIBLE);
            setupRecycler();
        }
        setupListeners();
    }

    /**
     * Lets the host refresh the sheet with a new bean and renewal state; only the balance line is
     * redrawn, not the plan list adapter.
     */
    public void bindExchangeInfo(ExchangeInfoBean info, boolean isRenewal) {
        this.isRenewal = isRenewal;
        // The new bean replaces the exchangeInfo field, which the balance text is read from.
        this.exchangeInfo = info;
        updateBalance(info);
    }

    private void updateBalance(ExchangeInfoBean info) {

        // The text joins the balance label, a spacer string, the coin count read from the
        // exchangeInfo field and the coin unit, so that field must be non-null before this runs.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.string_balance) + getActivity().getString(R.string.string_kongge2) + exchangeInfo.getUsercoin() + getActivity().getString(R.string.fy_book_coin));
        // Colors the fixed range of characters 0 to 6; the built text must be at least six
        // characters long, or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_646977)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceView.setText(builder);
    }

    @Override
    public void showData(String tag, Object data) {
        switch (tag) {
            // Success shows a toast, tells the host and then closes the sheet; other tags are
            // ignored.
            case "ACTION_POST_EXCHANGE_VIP":
                ToastUtils.showToast(getActivity().getString(R.string.fy_purchase_success));
                if (listener != null) {
                    listener.onExchangeSuccess();
                }
                ExchangeVipDialog.this.closeDialog();
                break;
            default:

                break;
        }
    }

    @Override
    public void setFlag(String tag, boolean flag) {

    }

    @Override
    public void showMessage(String tag, int code, String msg) {
        switch (tag) {
            // Failure only notifies the host, and the sheet stays open so the user can pick again;
            // the code and message are not shown.
            case "ACTION_POST_EXCHANGE_VIP":
                if (listener != null) {
                    listener.onExchangeFailed();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void showError(String tag) {

    }

    public void setListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to follow an exchange; onExchangeStart comes from a plan tap, and
     * the other two come from the presenter results.
     */
    public interface OnExchangeListener {
        void onExchangeStart();

        void onExchangeSuccess();

        void onExchangeFailed();
    }

}

/*
 * Recharge screen. Once the presenter is attached, onPostCreate asks it for the recharge info, and
 * showData fills the balance, the reminder and the price grid from the returned bean. Tapping a
 * grid cell records that price item and has the adapter redraw with it marked. The pay button
 * hands the chosen item's price and price id to the platform pay service. Server messages come
 * back through showMessage as toasts.
 */
package com.tortemex.fread.usercenter.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import com.melrevia.common.util.ToastUtils;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.adapter.RechargePriceAdapter;
import com.tortemex.fread.usercenter.model.RechargeInfoBean;
import com.tortemex.fread.usercenter.presenter2.RechargePresenter;
import com.tortemex.fread.usercenter.view.contract.BaseContractView;
import com.tortemex.mvp.presenter.MvpPresenter;

/**
 * 充值 (ActivityLauncher.startRecharge / startRechargeAndFinish, extra INTENT_KEY_IS_FINISH):
 * RechargePresenter 取充值信息, 显示余额、提示和价格列表(RechargePriceAdapter)
 */
public class RechargeActivity extends FYBaseFragmentActivity implements BaseContractView {

    private RechargePresenter rechargePresenter;
    private RechargePriceAdapter priceAdapter;
    private TextView balanceText;
    private TextView reminderText;
    /**
     * Null until a grid cell is tapped; the pay button ignores taps while it is null.
     */
    private RechargeInfoBean.PriceItem selectedItem;
    /**
     * Set only by showData, and read by position in the grid's click handler to map a cell to its
     * item.
     */
    private List<RechargeInfoBean.PriceItem> priceItems;

    @Override
    protected MvpPresenter[] createPresenters() {
        // Kept in a field so onPostCreate can start the load; the same instance is returned in the
        // array for the base class to attach.
        rechargePresenter = new RechargePresenter(this);
        return new MvpPresenter[]{rechargePresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.nva_title)).setText(R.string.fy_charge);
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        balanceText = (TextView) findViewById(R.id.tv_recharge_balance);
        reminderText = (TextView) findViewById(R.id.tv_recharge_reminder);
        GridView priceGrid = (GridView) findViewById(R.id.gv_recharge_price);
        priceAdapter = new RechargePriceAdapter();
        priceGrid.setAdapter(priceAdapter);
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the adapter's getItem gives null: the items are read by position
                selectedItem = priceItems.get(position);
                priceAdapter.setSelectedItem(selectedItem);
                priceAdapter.notifyDataSetChanged();
            }
        });
        // 支付走华为支付 (同特权页): 取订单后由支付SDK完成
        findViewById(R.id.btn_recharge_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no price chosen the tap does nothing, so no order is started.
                if (selectedItem != null) {
                    Router.getHuaweiService().huaweiPay(RechargeActivity.this, "recharge", selectedItem.getPrice(), selectedItem.getPriceId());
                }
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The presenters are made and attached in super.onPostCreate, after initViews.
        super.onPostCreate(savedInstanceState);
        rechargePresenter.loadRechargeInfo();
    }

    @Override
    public void showData(String tag, Object data) {
        // The tag is not checked: every data callback is treated as a RechargeInfoBean.
        RechargeInfoBean info = (RechargeInfoBean) data;
        // No space is put between the number and the coin word, e.g. a balance of 50 shows as
        // "50<coin word>".
        balanceText.setText(info.getBalance() + getString(R.string.fy_book_coin));
        reminderText.setText(info.getReminder());
        // A new load replaces the list and hands the same list to the adapter, so cell positions
        // and list positions stay aligned.
        priceItems = info.getPriceList();
        priceAdapter.setPriceItems(priceItems);
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String tag, int code, String msg) {
        // Only the message text is shown; the tag and code are ignored.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(String tag) {
    }

    @Override
    public void setFlag(String tag, boolean flag) {
    }
}

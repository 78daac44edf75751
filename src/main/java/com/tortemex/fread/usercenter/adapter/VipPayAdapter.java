/*
 * Shows up to eight membership purchase options and tracks one selected position plus the payment
 * mode. Each row is styled as selected, available or disabled, depending on whether the option
 * supports the current mode. A row click updates the selection, redraws every row and reports the
 * chosen bean to an OnPaySelectedListener. setAliPayMode and setStyle redraw immediately;
 * setSelectedPosition does not.
 */
package com.tortemex.fread.usercenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.VipEquityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 会员开通月份列表适配器
 */
public class VipPayAdapter extends BaseRefreshLayoutRecyclerViewAdapter<VipEquityBean.PayListBean, CommonViewHolder> implements View.OnClickListener {
    private Context context;
    private OnPaySelectedListener listener;
    /**
     * Defaults to 0, so the first row starts selected.
     */
    private int selectedPosition;
    /**
     * True enables rows whose option supports Alipay; false enables rows supporting WeChat Pay.
     */
    private boolean aliPayMode;
    private int style;

    public VipPayAdapter(List<VipEquityBean.PayListBean> datas, Context context, boolean aliPayMode) {
        super(datas);
        this.context = context;
        ArrayList arrayList = new ArrayList<VipEquityBean.PayListBean>();
        this.aliPayMode = aliPayMode;
    }

    @Override
    public int getDataCount() {
        if (getDataList() == null) return 0;
        // The row count is capped at eight; ten options show eight rows.
        if (getDataList().size() > 8) return 8;
        return getDataList().size();
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.item_vip_pay, null);
        return new CommonViewHolder(view);
    }

    @Override
    public void bindItem(CommonViewHolder holder, VipEquityBean.PayListBean payListBean, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_price_original);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // INVISIBLE rather than GONE keeps the row's spacing when there is no original price. The
        // text is still set.
        textView.setVisibility(payListBean.getPriceOrigin() == 0 ? View.INVISIBLE : View.VISIBLE);
        textView.setText(context.getString(R.string.RMB) + payListBean.getPriceOrigin() + "");
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        holder.setText(R.id.tv_month, SpanUtils.isEmptyContent(payListBean.getTitle()) ? context.getString(R.string.string_no_data) : payListBean.getTitle());
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        // The cast drops any fraction, so a price of 19.9 shows as 19 after the RMB string.
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.RMB)
                + (int)payListBean.getPrice());
        // Only the first character, the start of the RMB string, is drawn at 75% size.
        builder.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
        // An empty subtitle turns the gift label INVISIBLE, though placeholder text is still
        // written to it.
        holder.getView(R.id.tv_give)
                .setVisibility(!SpanUtils.isEmptyContent(payListBean.getSubTitle()) ?
                        View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tv_give, SpanUtils.isEmptyContent(payListBean.getSubTitle()) ? context.getString(R.string.string_no_data) : payListBean.getSubTitle());
        // The selected branch is checked first, so the selected row gets the highlight even if its
        // option does not support the current payment mode.
        if (selectedPosition == position) {
            holder.setBackgroundRes(R.id.ll_item, R.drawable.shape_select_pay_list);
            llItem.setEnabled(true);
            holder.setTextColor(R.id.tv_month, context.getResources().getColor(R.color.color_7D6399));
            holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.color_7D6399));
            holder.setBackgroundRes(R.id.tv_give, R.mipmap.ic_give_bg);
            holder.setTextColor(R.id.tv_give, context.getResources().getColor(R.color.white));
        } else if (aliPayMode && payListBean.getAliPay() || (!aliPayMode && payListBean.getWechatPay())) {
            holder.setBackgroundRes(R.id.ll_item, R.drawable.shape_normal_pay_list);
            llItem.setEnabled(true);
            holder.setTextColor(R.id.tv_month, context.getResources().getColor(R.color.color_7D6399));
            holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.color_7D6399));
            holder.setBackgroundRes(R.id.tv_give, R.mipmap.ic_give_bg);
            holder.setTextColor(R.id.tv_give, context.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundRes(R.id.ll_item, R.drawable.shape_disable_pay_list);
            // A disabled view delivers no click, so an unsupported option cannot be chosen by
            // tapping.
            llItem.setEnabled(false);
            holder.setTextColor(R.id.tv_month, context.getResources().getColor(R.color.color_D8D0C3));
            holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.color_D8D0C3));
            holder.setBackgroundRes(R.id.tv_give, R.mipmap.ic_give_bg_disable);
            holder.setTextColor(R.id.tv_give, context.getResources().getColor(R.color.color_FFDAD7));
        }
        // The row's position is stored in its tag so the one shared click listener can tell which
        // row was tapped.
        holder.getView(R.id.ll_item).setTag(position);
        holder.getView(R.id.ll_item).setOnClickListener(this);
    }

    public void setAliPayMode(boolean aliPay) {
        this.aliPayMode = aliPay;
        // Restyles every row for the new mode without changing selectedPosition.
        notifyDataSetChanged();
    }

    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_item) {
            int position = (int) v.getTag();
            // With a single option, clicks are ignored and the selection stays where it was.
            if (getDataList().size() == 1) {
                return;
            }
            selectedPosition = position;
            // Redraws all rows so the old highlight clears before the listener hears about the new
            // choice.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(position, getDataList().get(position));
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isAliPayMode() {
        return aliPayMode;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getStyle() {
        return style;
    }

    public void setListener(OnPaySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped position and its bean after the selection has moved.
     */
    public interface OnPaySelectedListener {
        void onItemSelected(int position, VipEquityBean.PayListBean bean);
    }
}

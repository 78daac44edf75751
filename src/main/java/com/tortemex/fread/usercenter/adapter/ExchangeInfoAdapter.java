/*
 * Fills RecyclerView rows with exchange price options through the shared refresh-layout base
 * adapter. It supplies a row count, inflated rows and per-row binding. Each row shows a title, a
 * coin price, an optional gift line and an optional crossed-out old price.
 */
package com.tortemex.fread.usercenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.common.util.ScreenUtils;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.ExchangeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 会员兑换价格列表适配器
 */
public class ExchangeInfoAdapter extends BaseRefreshLayoutRecyclerViewAdapter<ExchangeInfoBean.PayListBean, CommonViewHolder> {
    private Context context;

    public ExchangeInfoAdapter(List<ExchangeInfoBean.PayListBean> datas, Context context) {
        super(datas);
        this.context = context;
        ArrayList arrayList = new ArrayList<ExchangeInfoBean.PayListBean>();
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (getDataList() == null) return 0;
        return getDataList().size();
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // Inflating without a parent drops the root's XML layout parameters, which is why bindItem
        // sets the row size itself.
        View view = View.inflate(context, R.layout.item_exchange_vip_pay, null);
        return new CommonViewHolder(view);
    }

    @Override
    public void bindItem(CommonViewHolder holder, ExchangeInfoBean.PayListBean newBooksBean, int position) {
        RelativeLayout llItem = (RelativeLayout) holder.getView(R.id.ll_item);
        // Every bind forces a full-width row 55 dp tall, converted to pixels for the screen
        // density.
        llItem.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 55.0)));
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.tv_month, SpanUtils.isEmptyContent(newBooksBean.getTitle()) ? context.getString(R.string.string_no_data) : newBooksBean.getTitle());
        holder.setText(R.id.tv_coin, newBooksBean.getPrice() + context.getString(R.string.fy_book_coin)); //书币
        // An empty gift title gives blank text, and the next line hides the view as well.
        holder.setText(R.id.tv_give, SpanUtils.isEmptyContent(newBooksBean.getSendTitle()) ? "" : newBooksBean.getSendTitle() + ""); //赠送的书币
        holder.setVisible(R.id.tv_give, !SpanUtils.isEmptyContent(newBooksBean.getSendTitle()));
        holder.setText(R.id.tv_price, context.getString(R.string.RMB) + (SpanUtils.isEmptyContent(newBooksBean.getOldPrice()) ? "0" : newBooksBean.getOldPrice()));
        holder.setVisible(R.id.tv_price, !SpanUtils.isEmptyContent(newBooksBean.getOldPrice()));

    }

}

/*
 * Backs a ListView or GridView of recharge price options using the view-holder pattern.
 * setPriceItems supplies the list and setSelectedItem names the highlighted option. Neither setter
 * redraws, so changes show on the next layout pass or adapter notification. Each row shows the
 * price, book coins, an optional voucher bonus and an optional welfare label.
 */
package com.tortemex.fread.usercenter.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.ResourceUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.RechargeInfoBean;

import java.util.List;

public class RechargePriceAdapter extends BaseAdapter {

    private List<RechargeInfoBean.PriceItem> priceItems;
    /**
     * Selection is matched by price string, not by object identity.
     */
    private RechargeInfoBean.PriceItem selectedItem;

    public void setPriceItems(List<RechargeInfoBean.PriceItem> priceItems) {
        this.priceItems = priceItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return priceItems == null ? 0 : priceItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per inflated row and cached in a holder stored as the
        // view's tag. Recycled rows read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.fy_user_adapter_recharge_price_item_layout, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_view);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.currencyText = (TextView) convertView.findViewById(R.id.tv_book_currency);
            holder.voucherText = (TextView) convertView.findViewById(R.id.tv_book_voucher);
            holder.welfareText = (TextView) convertView.findViewById(R.id.tv_welfare_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Relies on position being within priceItems, which getCount guarantees.
        RechargeInfoBean.PriceItem item = priceItems.get(position);
        // A null entry returns the view without rebinding, so a recycled view keeps whatever it
        // last showed.
        if (item == null)
            return convertView;
        // The row is highlighted when its price string equals the selected one. Any two items with
        // the same price, such as "30", are both highlighted.
        if (selectedItem != null && selectedItem.getPrice() != null
                && selectedItem.getPrice().equals(item.getPrice())) {
            holder.itemLayout.setSelected(true);
            holder.voucherText.setTextColor(Color.parseColor("#FF3D3D"));
            holder.welfareText.setBackgroundResource(R.mipmap.bg_pay_red_xxhdpi);
        } else {
            holder.itemLayout.setSelected(false);
            holder.voucherText.setTextColor(Color.parseColor("#FF7B7B"));
            holder.welfareText.setBackgroundResource(R.mipmap.bg_pay_pink_xxhdpi);
        }
        holder.priceText.setText(item.getPrice() + ResourceUtils.getString(R.string.fy_yuan));
        holder.currencyText.setText(item.getBookCurrency() + ResourceUtils.getString(R.string.fy_book_coin));
        // The voucher line is hidden when its integer value is 0 or less. A value of 5 shows "+5"
        // followed by the label. The text is set even while the line is hidden.
        holder.voucherText.setVisibility(NumberFormatUtils.toInteger(item.getBookVoucher()) <= 0 ? View.GONE : View.VISIBLE);
        holder.voucherText.setText("+" + item.getBookVoucher() + ResourceUtils.getString(R.string.fy_book_scroll));
        // A blank welfare string hides the label but its text is still assigned.
        holder.welfareText.setVisibility(NumberFormatUtils.isBlank(item.getRechargewelfare()) ? View.GONE : View.VISIBLE);
        holder.welfareText.setText(item.getRechargewelfare());
        return convertView;
    }

    public void setSelectedItem(RechargeInfoBean.PriceItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Caches one row's child views so getView skips repeated findViewById calls.
     */
    public class ViewHolder {
        RelativeLayout itemLayout;
        TextView priceText;
        TextView currencyText;
        TextView voucherText;
        TextView welfareText;
    }
}

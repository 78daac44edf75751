/*
 * Binds batch-purchase options to list items: each item shows a title and a subtitle. The checked
 * option gets highlight text colors and a highlighted background, and the first number in its
 * subtitle is drawn larger and bold. An empty title or subtitle falls back to a no-data string.
 */
package com.tortemex.fread.bookview.view.batchbuy.batch;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.android.common.R;
import com.tortemex.fread.bookview.model.BatchInfo;
import com.tortemex.fread.commonlib.baseview.BaseRecyclerViewHolder;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyBatchAdapter extends BaseRefreshLayoutRecyclerViewAdapter<BatchInfo, BaseRecyclerViewHolder> {
    private Context context;

    public BuyBatchAdapter(List<BatchInfo> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder holder, BatchInfo bean, int position) {
        holder.setVisible(R.id.sp_line, true);
        holder.setVisible(R.id.tv_subtitle, true);
        // isChecked chooses the colors for both text views and the background below, so the whole
        // item switches together.
        holder.setTextColor(R.id.tv_title, bean.isChecked ? context.getResources().getColor(R.color.color_ff4a4a) : context.getResources().getColor(R.color.color_A7A9B2));
        holder.setTextColor(R.id.tv_subtitle, bean.isChecked ? context.getResources().getColor(R.color.color_ff4a4a) : context.getResources().getColor(R.color.color_646977));

        holder.setText(R.id.tv_title, TextUtils.isEmpty(bean.getTitle()) ? context.getString(R.string.string_no_data) : bean.getTitle());
        TextView tv = (TextView) holder.getView(R.id.tv_subtitle);
        // An empty or null subtitle shows the no-data string without styling; otherwise the digit
        // highlighting is applied.
        tv.setText(TextUtils.isEmpty(bean.getSubTitle()) ? context.getString(R.string.string_no_data) : highlightDigits(bean.getSubTitle()));
        holder.setBackgroundRes(R.id.ll_back, bean.isChecked ? R.mipmap.fy_shape_btn_buy_batch_h : R.mipmap.fy_shape_btn_buy_batch);

    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View  view = View.inflate(context, R.layout.layout_buybatch_item, null);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public int getDataCount() {
        // The item count is the size of the whole data list.
        return getDataList().size();
    }

    /**
     * Only the first run of digits is styled; in "10 of 20" only "10" changes, and text with no
     * digits comes back unstyled. indexOf finds the same position as the regex match, because an
     * earlier occurrence would have been an earlier digit run.
     */
    private SpannableString highlightDigits(String text) {
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);
        String digits = null;
        if (matcher.find()) {
            digits = matcher.group();
        }
        if (digits != null) {
            int start = text.indexOf(digits);
            // For "Buy 50 chapters" the match is "50", so start is 4 and end is 6, and those two
            // characters get styled.
            int end = start + digits.length();
            // 设置数字部分加大字体
            int biggerFontSize = (int) context.getResources().getDimension(com.tortemex.fread.bookview.R.dimen.book_but_batch_big_font_size);
            // getDimension returns pixels and the cast drops the fraction, which fits
            // AbsoluteSizeSpan's int constructor, also in pixels. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge of the number from taking on the size or the bold style.
            spannableString.setSpan(new AbsoluteSizeSpan(biggerFontSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置数字部分加粗
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }


}

/*
 * Renders the purchase options in a buy dialog, one row per AudioBatchInfo, with at most six rows.
 * Type 0 rows show a fixed episode label and hide the divider and subtitle. Other types show their
 * own title and a subtitle whose first run of digits is enlarged and bolded. Each bean's isChecked
 * flag picks red or grey text, and, for the auto-buy and album-subscribe types, a highlighted or
 * plain background. The adapter only reads that flag and never changes it.
 */
package com.tortemex.audiobooklib.audio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.AudioBatchInfo;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyBatchAdapter extends BaseRefreshLayoutRecyclerViewAdapter<AudioBatchInfo, CommonViewHolder>{
    private Context context;

    public BuyBatchAdapter(List<AudioBatchInfo> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder holder, AudioBatchInfo bean, int position) {
        // The divider and subtitle are hidden only for type 0; the subtitle text is still set
        // below even when it is hidden.
        holder.setVisible(R.id.sp_line, bean.getType() != 0);
        holder.setVisible(R.id.tv_subtitle, bean.getType() != 0);
        holder.setTextColor(R.id.tv_title, bean.isChecked ? context.getResources().getColor(R.color.cFF4A4A) : context.getResources().getColor(R.color.c999999));
        holder.setTextColor(R.id.tv_subtitle, bean.isChecked ? context.getResources().getColor(R.color.cFF4A4A) : context.getResources().getColor(R.color.c999999));
        // Type 0 ignores the bean's own title and always shows the episode string.
        if(bean.type == 0){
            holder.setText(R.id.tv_title, context.getString(R.string.string_episode));
        }else{
            holder.setText(R.id.tv_title,StringUtils.isEmpty(bean.getTitle())?context.getString(R.string.string_no_data):bean.getTitle());
        }
        ((TextView)holder.getView(R.id.tv_subtitle)).setText(StringUtils.isEmpty(bean.getSubTitle())?context.getString(R.string.string_no_data):highlightDigits(bean.getSubTitle()));
        // Types other than TYPE_AUTO_BUY and TYPE_ALBUM_SUBSCRIBE get no setBackgroundRes call, so
        // ll_back keeps whatever background it already had.
        if (bean.type == BuyDialogHelper.TYPE_AUTO_BUY) {
            holder.setBackgroundRes(R.id.ll_back, bean.isChecked ? R.mipmap.fy_shape_btn_buy_onechapter_h : R.mipmap.fy_shape_btn_buy_one_chapter);
        } else if (bean.type == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE) {
            holder.setBackgroundRes(R.id.ll_back, bean.isChecked ? R.mipmap.fy_shape_btn_buy_batch_h : R.mipmap.fy_shape_btn_buy_batch);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dialog_buybatch, null);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
    }
    /**
     * 将字符串中的第一段数字放大并加粗
     * @param text 原始文本
     * @return 处理后的SpannableString
     */
    private SpannableString highlightDigits(String text) {
        // For example, "Buy 20 episodes, save 5" matches "20" first, giving start 4 and end 6;
        // only "20" is enlarged and bolded, and "5" is left as is.
        SpannableString spannable = new SpannableString(text);
        Pattern pattern = Pattern.compile("\\d+"); // 匹配一个或多个连续数字
        Matcher matcher = pattern.matcher(text);
        String firstDigit = null;
        
        if (matcher.find()) {
            firstDigit = matcher.group(); // 获取第一个数字字符串
        }
        
        if (firstDigit != null) {
            // This equals the match's own start, since any earlier occurrence of these digits
            // would itself have been an earlier digit run.
            int start = text.indexOf(firstDigit);
            int end = start + firstDigit.length();
            // AbsoluteSizeSpan takes pixels here; getDimension returns the dimen already converted
            // to pixels, and the cast truncates it.
            spannable.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(com.tortemex.fread.bookview.R.dimen.book_but_batch_big_font_size)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return spannable;
    }
    @Override
    public int getItemCount() {
        if(getData() == null){
            return 0;
        }else{
            // Caps the list at six rows: with 8 beans only the first 6 are bound, and with 4 beans
            // all 4 are bound.
            return  getData().size() <=6 ? getData().size() : 6;
        }
    }
}

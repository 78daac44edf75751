/*
 * Binds vote-option rows in a refreshable recycler list. Each row shows "vote N" text with the
 * digits enlarged, and the last row shows a "remaining all" label instead. The item's checked flag
 * sets both the text colour and the background. The style passed at construction caps how many
 * rows are reported and sets the factor passed to each row's layout.
 */
package com.tortemex.fread.bookview.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.BaseViewHolder;
import com.tortemex.fread.commonlib.view.widget.MeasureLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends BaseRefreshLayoutRecyclerViewAdapter<VoteBean.VoteInfoListBean, BaseViewHolder> {
    private Context context;

    public VoteAdapter(List<VoteBean.VoteInfoListBean> data, Context context, int style) {
        super(data);
        this.context = context;
        new ArrayList<>();
        this.voteStyle = style;
    }

    private int voteStyle;

    @Override
    public void bindItem(BaseViewHolder holder, VoteBean.VoteInfoListBean itemData, int position) {
        if (this.getDataList() != null && this.getDataList().size() > 0) {
            boolean isSelect = itemData.isChecked();
            TextView textView = (TextView) holder.getView(R.id.tv_vote_num);
            textView.setTextColor(isSelect ? context.getResources().getColor(R.color.color_FF3D3D) : context.getResources().getColor(R.color.color_22293E));
            SpannableStringBuilder builder;
            String textStr;
            // Every row except the last gets the numbered label. The position < 1 test keeps a
            // one-row list on the numbered label, because there position 0 is also the last index.
            if (position < 1 || position != this.getDataList().size() - 1) {
                textStr = context.getString(R.string.fy_vote) + itemData.getVoteNum() + context.getString(R.string.fy_zhang);
            } else {
                textStr = context.getString(R.string.fy_vote_remain_all);
            }
            builder = new SpannableStringBuilder(textStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
            int voteNum = 0;
            // The span length is the vote number's digit count. For example, 10 gives 2, so the
            // span covers characters 1 to 3 of the label. Starting at index 1 covers exactly the
            // digits only when the fy_vote text before them is one character long.
            if (!TextUtils.isEmpty(itemData.getVoteNum() + "")) {
                voteNum = (itemData.getVoteNum() + "").length();
            }
            // the last item has no number to enlarge
            if (position < this.getDataList().size() - 1) {
                // In a one-row list the label is numbered but not enlarged, because this test
                // excludes position 0 while the label test above includes it.
                builder.setSpan(sizeSpan, 1, voteNum + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);
            MeasureLinearLayout measureLinearLayout = (MeasureLinearLayout) holder.getView(R.id.ll_root);
            float fcator = 0.6f;
            // Style 1 passes 0.36 instead of the default 0.6 to the row layout.
            if (voteStyle == 1) {
                fcator = 0.36f;
            }
            measureLinearLayout.setFatcor(fcator);
            measureLinearLayout.setBackgroundResource(isSelect ? R.drawable.shape_select_red : R.drawable.shape_select_default);
        }

    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_vote, null);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }


    @Override
    public int getDataItemCount() {
        // Caps the row count at min(size, 4) for style 1 and min(size, 2) for any other style. For
        // example, five options in style 1 give 4 rows, and three options in style 0 give 2. A
        // null or empty list gives 0.
        if (this.getDataList() != null && getDataList().size() > 0) {
            if (voteStyle == 1) {
                if (getDataList().size() > 3) {
                    return 4;
                } else {
                    return this.getDataList().size();
                }
            } else {
                if (this.getDataList().size() > 1) {
                    return 2;
                } else {
                    return this.getDataList().size();
                }
            }
        } else {
            return 0;
        }
    }

}

/*
 * Shows a list of numbered choices. Each has a background shape and a number label that switch to
 * red variants when the bean's isChecked flag is set. The adapter keeps no selection of its own
 * and only reads that flag.
 */
package com.tortemex.audiobooklib.audio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.NumberBean;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;

import java.util.List;

public class NumberSelectAdapter extends BaseRefreshLayoutRecyclerViewAdapter<NumberBean, CommonViewHolder>{
    private Context context;

    public NumberSelectAdapter(List<NumberBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder holder, NumberBean bean, int position) {
        ((ImageView) holder.getView(R.id.iv_bg)).setImageResource(bean.isChecked?R.drawable.shape_select_numbe_red:R.drawable.shape_select_number);
        // An empty title falls back to the no-data string, so the label is never left blank.
        holder.setText(R.id.tv_number, StringUtils.isEmpty(bean.getTitle())?context.getString(R.string.string_no_data):bean.getTitle());
        holder.setTextColor(R.id.tv_number,bean.isChecked?context.getResources().getColor(R.color.cFF3D3D):context.getResources().getColor(R.color.c646977));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_select_number, null);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Every item in the data list is shown, with no row cap as in the buy dialog list.
        return getData().size();
    }
}

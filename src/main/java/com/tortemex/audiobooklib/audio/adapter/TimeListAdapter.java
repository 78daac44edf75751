/*
 * Lists time options as plain text rows, with red text for any entry whose isChecked flag is set
 * and dark text otherwise; the adapter reads that flag but keeps no selection itself.
 */
package com.tortemex.audiobooklib.audio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.TimeEntry;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;

import java.util.List;

public class TimeListAdapter extends BaseRefreshLayoutRecyclerViewAdapter<TimeEntry, CommonViewHolder>{
    private Context context;

    public TimeListAdapter(List<TimeEntry> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder holder, TimeEntry bean, int position) {
        // There is no empty-string fallback here, so the row shows exactly what getShow returns.
        holder.setText(R.id.tv_content, bean.getShow());
        ((TextView)holder.getView(R.id.tv_content)).setTextColor(context.getResources().getColor(bean.isChecked?R.color.cFF3D3D:R.color.c22293E));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_time_list, null);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        // The row count is the full data size, with no cap.
        return getData().size();
    }

}

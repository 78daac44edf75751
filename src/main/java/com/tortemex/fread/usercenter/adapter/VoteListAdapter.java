/*
 * Binds vote records to RecyclerView rows, showing the book name, vote count with its unit, a
 * normalised vote time and a divider. The divider is hidden on the last row.
 */
package com.tortemex.fread.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.VoteListsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description: 投票列表
 */
public class VoteListAdapter extends BaseRefreshLayoutRecyclerViewAdapter<VoteListsBean.VoteInfoListBean, CommonViewHolder> {
    private Context context;

    public VoteListAdapter(List<VoteListsBean.VoteInfoListBean> datas, Context context) {
        super(datas);
        this.context = context;
        ArrayList arrayList = new ArrayList<VoteListsBean.VoteInfoListBean>();
    }

    @Override
    public int getDataCount() {
        // Requires a non-null data list; a null list throws here.
        return getDataList().size();
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.item_vote_list, null);
        return new CommonViewHolder(view);
    }


    @Override
    public void bindItem(CommonViewHolder holder, VoteListsBean.VoteInfoListBean voteInfoListBean, int position) {
        if (voteInfoListBean != null) {
            holder.setText(R.id.tv_book_name, SpanUtils.isEmptyContent(voteInfoListBean.getBookName())
                    ? context.getString(R.string.fy_no_data) : voteInfoListBean.getBookName());
            // The count is followed by the unit string, so 3 shows as "3" plus that unit.
            holder.setText(R.id.tv_vote_num, voteInfoListBean.getVoteCount() + context.getString(R.string.fy_zhang));
            String time="";
            if(!SpanUtils.isEmptyContent(voteInfoListBean.getVoteTime())){
                String strTime = voteInfoListBean.getVoteTime();
                // Parsing and re-formatting with the same pattern turns leniently parsed input
                // into zero-padded form. Text that fails to parse leaves time empty.
                SimpleDateFormat sdRecharge = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dateRecharge = sdRecharge.parse(strTime);
                    long timeRecharge = dateRecharge.getTime();
                    time = sdRecharge.format(timeRecharge);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            holder.setText(R.id.tv_vote_time,time);
            // Only the last row drops its divider.
            holder.setVisible(R.id.v_line, e_sizeCheck(position));
        }
    }

    // 最后一项不显示分割线
    private boolean e_sizeCheck(int position) {
        // False when the list is empty or position is the last index. With four items, positions 0
        // to 2 get the divider and position 3 does not.
        return getDataList().size() < 1 || position == getDataList().size() - 1? false : true;
    }
}

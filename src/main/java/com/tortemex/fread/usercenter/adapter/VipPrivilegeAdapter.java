/*
 * Binds membership privilege entries to RecyclerView rows, each showing a title and a circular
 * icon loaded from a URL with a fade. A null entry leaves its row unbound.
 */
package com.tortemex.fread.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrevia.common.view.circle.CircleImageView;
import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.VipEquityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 会员权益列表适配器
 */
public class VipPrivilegeAdapter extends BaseRefreshLayoutRecyclerViewAdapter<VipEquityBean.PrivilegeListBean, CommonViewHolder> {
    private Context context;

    public VipPrivilegeAdapter(List<VipEquityBean.PrivilegeListBean> datas, Context context) {
        super(datas);
        this.context = context;
        ArrayList arrayList = new ArrayList<VipEquityBean.PrivilegeListBean>();
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup viewGroup , int viewType) {
        // Inflated without a parent view, so the root's XML layout parameters are not applied.
        View view = View.inflate(context, R.layout.item_vip_privilege,null);
        return new CommonViewHolder(view);
    }

    @Override
    public void bindItem(CommonViewHolder holder, VipEquityBean.PrivilegeListBean privilegeListBean, int position) {
        // A null bean skips binding, so a reused row keeps its earlier title and icon.
        if (privilegeListBean != null) {

            // An empty title falls back to the no-data string instead of blank text.
            holder.setText(R.id.tv_title, SpanUtils.isEmptyContent(privilegeListBean.getTitle()) ? context.getString(R.string.string_no_data) : privilegeListBean.getTitle());
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_icon);
            String imageUrl = privilegeListBean.getImageUrl();
            // The same placeholder resource goes in both image arguments.
            ImageLoadUtils.loadImageFade(imageView, imageUrl, R.mipmap.ic_pic_bg, R.mipmap.ic_pic_bg);
        }

    }
}

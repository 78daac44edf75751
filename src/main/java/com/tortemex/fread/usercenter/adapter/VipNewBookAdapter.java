/*
 * Binds new-book entries to RecyclerView rows, loading each cover image with a fade and showing
 * the title. A null entry leaves its row as it was.
 */
package com.tortemex.fread.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortemex.fread.commonlib.baseview.BaseRefreshLayoutRecyclerViewAdapter;
import com.tortemex.fread.commonlib.baseview.CommonViewHolder;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.VipEquityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 会员新书列表适配器
 */
public class VipNewBookAdapter extends BaseRefreshLayoutRecyclerViewAdapter<VipEquityBean.NewBooksBean, CommonViewHolder>  {
    private Context context;

    public VipNewBookAdapter(List<VipEquityBean.NewBooksBean> datas, Context context) {
        super(datas);
        this.context = context;
        ArrayList arrayList = new ArrayList<VipEquityBean.NewBooksBean>();
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup viewGroup , int viewType) {
        // Inflated without a parent view, so the root's XML layout parameters are not applied.
        View view = View.inflate(context, R.layout.item_vip_newbook_layout,null);
        return new CommonViewHolder(view);
    }

    @Override
    public void bindItem(CommonViewHolder holder, VipEquityBean.NewBooksBean newBooksBean, int position) {
        // A null bean skips binding, so a reused row keeps its previous cover and title.
        if (newBooksBean != null) {

            ImageView ivBookImage = (ImageView) holder.getView(R.id.iv_book_image);
            String imageUrl = newBooksBean.getImageUrl();
            // The same placeholder resource goes in both image arguments.
            ImageLoadUtils.loadImageFade(ivBookImage, imageUrl, R.mipmap.ic_pic_bg, R.mipmap.ic_pic_bg);

            // An empty title is shown as blank text.
            holder.setText(R.id.tv_book_name, SpanUtils.isEmptyContent(newBooksBean.getTitle()) ? "" : newBooksBean.getTitle());
        }
    }
}

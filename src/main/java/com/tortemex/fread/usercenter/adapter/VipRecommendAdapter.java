/*
 * Binds recommended books to RecyclerView rows with a cover image, title and author. The cover
 * loader also receives the book's scheme and a fixed event key. Empty text fields fall back to the
 * no-data string.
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
import com.tortemex.fread.usercenter.model.RecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 会员推荐列表适配器
 */
public class VipRecommendAdapter extends BaseRefreshLayoutRecyclerViewAdapter<RecommendBean.RecommendListBean, CommonViewHolder> {
    private Context context;

    public VipRecommendAdapter(List<RecommendBean.RecommendListBean> datas, Context context) {
        super(datas);
        this.context = context;
        ArrayList arrayList = new ArrayList<RecommendBean.RecommendListBean>();
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup viewGroup , int viewType) {
        // Inflated without a parent view, so the root's XML layout parameters are not applied.
        View view = View.inflate(context, R.layout.item_vip_recommend_list,null);
        return new CommonViewHolder(view);
    }

    @Override
    public void bindItem(CommonViewHolder holder, RecommendBean.RecommendListBean bean, int position) {
        // A null bean skips binding, leaving a reused row as it was.
        if (bean != null) {

            ImageView ivBookImage = (ImageView) holder.getView(R.id.iv_book_image);
            // A null cover URL is turned into an empty string before loading. A fixed number, a
            // default cover, an event key and the book's scheme are passed along with it.
            ImageLoadUtils.loadImageWithClickStat(ivBookImage
                    , bean.getCoverImage() == null ? "" : bean.getCoverImage()
                    , 3
                    , R.mipmap.fy_big_book_default_icon
                    , "IF_BOOK_STORE_V_ITEM_EXPOSE"
                    , bean.getScheme());

            // An empty title or author is replaced by the no-data string.
            holder.setText(R.id.tv_book_name, SpanUtils.isEmptyContent(bean.getTitle()) ? context.getString(R.string.string_no_data) : bean.getTitle());
            holder.setText(R.id.tv_book_author, SpanUtils.isEmptyContent(bean.getAuthor()) ? context.getString(R.string.string_no_data) : bean.getAuthor());
        }

    }

}

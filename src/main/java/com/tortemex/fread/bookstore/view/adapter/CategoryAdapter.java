/*
 * Shows a horizontal strip of category cells, each with an icon and title, and opens the cell's
 * scheme through BookstoreNavigator after logging a click event tagged with the channel and the
 * position. The list is kept by reference and never changed here.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.CircleImageView;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BookStoreCellBean> books;
    private Activity activity;
    private String channelName = "";

    public CategoryAdapter(List<BookStoreCellBean> books, Activity activity, String title) {
        this.books = books;
        this.activity = activity;
        this.channelName = title;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        return books == null ? 0 : books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_bookstore_category_adapter_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BookStoreCellBean bean = books.get(position);
        CategoryItemHolder itemHolder = (CategoryItemHolder) viewHolder;
        // A null cell bean binds an empty URL and title; the default category icon is used as both
        // placeholder and error image.
        ImageLoadUtils.loadImageFade(itemHolder.iconView, bean == null ? "" : bean.getImageUrl(), R.mipmap.fy_category_default_icon, R.mipmap.fy_category_default_icon);
        itemHolder.titleView.setText(bean == null ? "" : bean.getTitle());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                // position is the one passed to this bind and is captured by the listener.
                map.put("IF_BOOK_STORE_HOME_CATEGORY_CLICK", "频道：" + channelName + "，位置：" + position);
                UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_CATEGORY_CLICK", map);
                BookstoreNavigator.openH5(activity, bean == null ? "" : bean.getScheme());
            }
        });
    }

    private class CategoryItemHolder extends RecyclerView.ViewHolder {
        private CircleImageView iconView;
        private TextView titleView;

        public CategoryItemHolder(View itemView) {
            super(itemView);
            iconView = (CircleImageView) itemView.findViewById(R.id.iv_category_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_category_title);
        }
    }

}

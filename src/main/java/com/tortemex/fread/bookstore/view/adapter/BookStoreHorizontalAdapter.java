/*
 * Lists store cells horizontally in a RecyclerView, binding each through a small or big book view
 * and passing the source string and position to setMobclickAgent. setCellBeans replaces the list,
 * and appendCellBeans extends it once one exists; both refresh the whole adapter. getItemViewType
 * returns 2 for every position, so onCreateViewHolder inflates the small layout and
 * onBindViewHolder takes the small branch; the big branch handles view type 1. getPageCount groups
 * the items into pages of ten.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.view.widget.HBookItemBigView;
import com.tortemex.fread.bookstore.view.widget.HBookItemSmallView;

import java.util.List;

public class BookStoreHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private List<BookStoreCellBean> cellBeans;
    /**
     * Passed unchanged to each item view's setMobclickAgent call.
     */
    private String source = "";


    public BookStoreHorizontalAdapter(Activity activity, String source) {
        this.activity = activity;
        this.source = source;

    }

    public void appendCellBeans(List<BookStoreCellBean> cellBeans) {
        if (this.cellBeans != null) {
            this.cellBeans.addAll(cellBeans);
            notifyDataSetChanged();
        }
    }


    public void setCellBeans(List<BookStoreCellBean> cellBeans) {
        this.cellBeans = cellBeans;
        notifyDataSetChanged();
    }

    public int getPageCount() {
        // Rounds up: 25 items give 25 / 10 = 2 plus 1 for the remainder of 5, so 3 pages. 20 items
        // give exactly 2, and an empty or unset list gives 0.
        return getItemCount() % 10 == 0 ? getItemCount() / 10 : getItemCount() / 10 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 2:
                View bookView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fy_bookstore_tab_adapter_book_hsmall, parent, false);
                viewHolder = new SmallBookViewHolder(bookView);
                break;
            case 1:
                View bigBookView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.fy_bookstore_tab_adapter_book_hbig, parent, false);
                viewHolder = new BigBookViewHolder(bigBookView);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return cellBeans == null ? 0 : cellBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemCount is zero without a list, so binding is only requested once setCellBeans has
        // supplied one. Null entries return without binding.
        BookStoreCellBean bean = cellBeans.get(position);
        if (bean == null) return;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                BigBookViewHolder bigBookViewHolder = (BigBookViewHolder) viewHolder;
                bigBookViewHolder.bigBookView.setBean(activity, bean);
                bigBookViewHolder.bigBookView.setMobclickAgent(2, source, position);
                // 只有第一页的第一个显示排行
                bigBookViewHolder.bigBookView.setRankLabelRes(
                        position == 0 ? R.mipmap.fy_rank_first_label : 0);
                break;
            case 2:
                SmallBookViewHolder bookViewHolder = (SmallBookViewHolder) viewHolder;
                bookViewHolder.bookView.setMobclickAgent(2, source, position);
                bookViewHolder.bookView.setBean(activity, bean);
                break;

        }
    }

    private class SmallBookViewHolder extends RecyclerView.ViewHolder {

        private HBookItemSmallView bookView;

        public SmallBookViewHolder(View itemView) {
            super(itemView);
            bookView = itemView.findViewById(R.id.book_item_view);
        }
    }

    private class BigBookViewHolder extends RecyclerView.ViewHolder {

        private HBookItemBigView bigBookView;

        public BigBookViewHolder(View itemView) {
            super(itemView);
            bigBookView = itemView.findViewById(R.id.book_item_view);
        }
    }
}

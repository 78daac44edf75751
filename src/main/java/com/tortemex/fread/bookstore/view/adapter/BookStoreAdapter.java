/*
 * Shows book-store cells in a RecyclerView, binding each one into an HBookItemSmallView from a
 * single inflated layout. setBooks replaces the list and appendBooks adds to it, and each call is
 * followed by a full refresh. getPageCount derives a page total from the current item count.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.view.widget.HBookItemSmallView;

import java.util.List;

public class BookStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from setBooks, so appendBooks calls addAll on the caller's list, which
     * must be mutable.
     */
    private List<BookStoreCellBean> books;
    private Activity activity;

    public BookStoreAdapter(Activity context) {
        activity = context;
    }

    /**
     * Does nothing until setBooks has supplied a list.
     */
    public void appendBooks(List<BookStoreCellBean> books) {
        if (this.books != null) {
            this.books.addAll(books);
            this.notifyDataSetChanged();
        }
    }

    public void setBooks(List<BookStoreCellBean> books) {
        this.books = books;
        this.notifyDataSetChanged();
    }

    // Number of pages when showing 10 items per page
    public int getPageCount() {
        // The division rounds up: 23 items give 23 % 10 = 3, so the result is 2 + 1 = 3 pages. 20
        // items give exactly 2 pages, and an empty or unset list gives 0.
        return getItemCount() % 10 == 0 ? getItemCount() / 10 : getItemCount() / 10 + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fy_bookstore_tab_adapter_book_hsmall, parent, false);
        return new BookItemHolder(v);
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookItemHolder holder = (BookItemHolder) viewHolder;
        // These arguments are set before setBean, using the fixed values 4 and an empty string
        // plus the bound position.
        holder.bookView.setMobclickAgent(4, "", position);
        holder.bookView.setBean(activity, books.get(position));
    }

    private class BookItemHolder extends RecyclerView.ViewHolder {
        private HBookItemSmallView bookView;

        public BookItemHolder(View itemView) {
            super(itemView);
            bookView = (HBookItemSmallView) itemView.findViewById(R.id.book_item_view);
        }
    }

}

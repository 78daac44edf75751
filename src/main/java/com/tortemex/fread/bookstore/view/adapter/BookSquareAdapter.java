/*
 * Feeds a RecyclerView with square book cells, each bound through HBookSquareView with the
 * activity and its cell. setCellBeans replaces the held list and refreshes everything.
 * appendCellBeans grows that same list in place, so it only takes effect after a list has been
 * set.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.view.widget.HBookSquareView;

import java.util.List;

public class BookSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private List<BookStoreCellBean> cellBeans;

    public BookSquareAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while no list is held. Otherwise the new cells are added to the list object
     * passed to setCellBeans, and the whole adapter is refreshed.
     */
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



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fy_bookstore_tab_adapter_book_hsquare, parent, false);
        return new SquareViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cellBeans == null ? 0 : cellBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookStoreCellBean bean = cellBeans.get(position);
        // A null entry returns without binding, so the holder's view is left as it was last bound.
        if (bean == null) return;

        SquareViewHolder squareViewHolder = (SquareViewHolder) viewHolder;
        squareViewHolder.squareBookView.setBean(activity, bean);

    }

    private class SquareViewHolder extends RecyclerView.ViewHolder {

        private HBookSquareView squareBookView;

        public SquareViewHolder(View itemView) {
            super(itemView);
            squareBookView = itemView.findViewById(R.id.book_item_view);
        }
    }

}

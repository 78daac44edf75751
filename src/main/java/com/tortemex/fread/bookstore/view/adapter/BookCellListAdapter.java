/*
 * Backs a list of vertical book cells, handing each VBookItemView the activity and the cell at its
 * position. setCellBeans only stores the list and does not call notifyDataSetChanged itself.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.view.widget.VBookItemView;

import java.util.List;

public class BookCellListAdapter extends BaseAdapter {

    private List<BookStoreCellBean> cellBeans;
    private Activity activity;

    public BookCellListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCellBeans(List<BookStoreCellBean> cellBeans) {
        this.cellBeans = cellBeans;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any index until a list has
        // been set.
        return cellBeans == null ? 0 : cellBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh row inflates the layout and caches its book view in a ViewHolder stored as the
        // view's tag. A recycled row reads the holder back from that tag and is only rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.fy_bookstore_tab_adapter_book_v, null);
            holder.bookView = convertView.findViewById(R.id.book_item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bookView.setBookStoreCellBean(activity, cellBeans.get(i));
        return convertView;
    }

    public class ViewHolder {
        VBookItemView bookView;

    }
}

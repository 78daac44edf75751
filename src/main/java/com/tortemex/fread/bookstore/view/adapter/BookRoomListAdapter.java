/*
 * Binds a list of book rooms into RecyclerView cards that show a cover, a title and a count line.
 * Tapping a card logs an analytics event with the channel and position, then opens the room's
 * scheme through BookstoreNavigator.openH5. setRooms replaces the backing list and appendRooms
 * grows it, and each call refreshes the whole list with notifyDataSetChanged. getItemCount and
 * onBindViewHolder read that same list, and every holder comes from the one layout inflated in
 * onCreateViewHolder.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookRoomIBean;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.RoundShadowLayout;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.HashMap;
import java.util.List;

public class BookRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from setRooms, so appendRooms adds into the caller's own list, which must
     * therefore accept addAll; it stays null until setRooms is first called.
     */
    private List<BookRoomIBean> rooms;
    private Activity activity;
    /**
     * Used only to label the click analytics event.
     */
    private String channelName = "";//渠道名称

    public BookRoomListAdapter(Activity context, String channelName) {
        activity = context;
        this.channelName = channelName;
    }

    /**
     * Ignored while no list has been set, so the first page of data must come through setRooms.
     */
    public void appendRooms(List<BookRoomIBean> rooms) {
        if (this.rooms != null) {
            this.rooms.addAll(rooms);
            this.notifyDataSetChanged();
        }
    }

    public void setRooms(List<BookRoomIBean> rooms) {
        this.rooms = rooms;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fy_bookroom_adapter_item_layout, parent, false);
        return new BookRoomHolder(v);
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BookRoomHolder holder = (BookRoomHolder) viewHolder;
        // Positions 0 to 2 get no top padding, and every later position gets a top padding of
        // ToastUtils2.a(5.0f).
        if (position < 3) {
            holder.itemView.setPadding(0, 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, ToastUtils2.a(5.0f), 0, 0);
        }

        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        // Each card is made square: its width is ToastUtils2.r() minus ToastUtils2.a(14.0f),
        // divided by 3, and its height copies that width.
        params.width = (ToastUtils2.r() - ToastUtils2.a(14.0f)) / 3;
        params.height = params.width;
        final BookRoomIBean book = rooms.get(position);
        // A null entry still binds, with empty strings for the image, title, count and scheme.
        String imageUrl = book == null ? "" : book.getImageUrl();
        ImageLoadUtils.loadImageWithCorners(holder.coverImage, imageUrl, false, R.mipmap.fy_category_default_icon, 2, false, false, true, true);

        holder.titleView.setText(book == null ? "" : book.getTitle());
        String count = book == null ? "" : book.getDesc();
        // The description is shown as text between the fy_gong and fy_book_num_desc strings, not
        // formatted as a number.
        holder.countView.setText(activity.getResources().getString(R.string.fy_gong) + count + activity.getResources().getString(R.string.fy_book_num_desc));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                // position is the value captured when the item was bound, so the log records where
                // the item sat at its last bind.
                map.put("IF_BOOK_ROOM_LIST_CLICK", "频道：" + channelName + "，位置：" + position);
                UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_ROOM_LIST_CLICK", map);
                BookstoreNavigator.openH5(activity, book == null ? "" : book.getScheme());
            }
        });
    }

    private class BookRoomHolder extends RecyclerView.ViewHolder {
        private RoundShadowLayout cardView;
        private ImageView coverImage;
        private TextView titleView;
        private TextView countView;

        public BookRoomHolder(View itemView) {
            super(itemView);
            cardView = (RoundShadowLayout) itemView.findViewById(R.id.card_view);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_book_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_book_type);
            countView = (TextView) itemView.findViewById(R.id.tv_book_num);
        }
    }

}

/*
 * Binds a list of bookmarks to rows showing a chapter name, a shortened first line of text and a
 * reformatted save time, with optional delete buttons that report the row position to a listener.
 * Background and divider colours come from the night-theme preference, read once when the adapter
 * is built. Rows are recycled through a view holder stored as each row's tag.
 */
package com.tortemex.fread.bookview.view.directoryView.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.model.read.BookMarkInfo;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 书签列表适配器
 */
public class BookMarkAdapter extends BaseAdapter {
    /**
     * Read on every bind; a null list is reported as zero rows by getCount.
     */
    private List<BookMarkInfo> bookmarks;
    private OnBookmarkDeleteListener listener;

    private boolean showDelete;
    /**
     * Set once in the constructor, so a theme switch only shows in a newly built adapter.
     */
    private boolean nightMode = false;

    /**
     * The listener must be non-null whenever showDelete is true, because delete clicks call it
     * directly.
     */
    public BookMarkAdapter(List<BookMarkInfo> bookmarks, boolean showDelete, OnBookmarkDeleteListener listener, int listenMode) {
        this.bookmarks = bookmarks;
        this.showDelete = showDelete;
        this.listener = listener;
        nightMode = PreferenceUtils.getBoolean("SettingThemeNight", false);
    }

    @Override
    public int getCount() {
        return bookmarks != null ? bookmarks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when the position is at or past the end of the list.
        return bookmarks != null && bookmarks.size() > position ? bookmarks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only for a freshly inflated row; a recycled row reuses the
        // holder kept in its tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fy_bookmark_adapter, parent, false);
            convertView.setTag(new BookmarkViewHolder(convertView));
        }
        BookmarkViewHolder holder = (BookmarkViewHolder) convertView.getTag();

        if (nightMode) {
            holder.containLayout.setBackgroundColor(Color.parseColor("#222222"));
        } else {
            holder.containLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        if (showDelete) {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The click listener is set again on every bind so it captures this row's position,
            // not the one the recycled view showed before.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position);
                }
            });
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // Chapter text is written only for bookmarks with no book path; it is trimmed and cut to
        // 18 characters, with no ellipsis.
        if (bookmarks.get(position).getBookPath() == null) {
            String chapterName = bookmarks.get(position).getChapterName().trim();
            if (chapterName.length() > 18) {
                chapterName = chapterName.trim().substring(0, 18);
            }
            holder.chapterView.setText(chapterName);
        }

        if (nightMode) {
            holder.dividerView.setBackgroundColor(Color.parseColor("#111111"));
        } else {
            holder.dividerView.setBackgroundColor(Color.parseColor("#d1d1d1"));
        }

        // The first line must be non-null; a 25-character line becomes its first 18 characters
        // plus an ellipsis, 21 characters in all.
        String firstLine = bookmarks.get(position).getFirstLine().trim();
        if (firstLine.length() > 18) {
            firstLine = firstLine.trim().substring(0, 18) + "...";
        }
        holder.contentView.setText(firstLine);
        String date = bookmarks.get(position).getTime();
        // Null or empty times are shown unchanged; otherwise the text is parsed as year-month-day
        // hour:minute:second into milliseconds and reformatted with the app's time format, and on
        // a parse error the raw string is kept.
        if (date != null && date.length() != 0) {
            try {
                date = ToastUtils2.formatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime(), ToastUtils2.getTimeFormat());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.timeView.setText(date);
        return convertView;
    }

    public void setBookmarks(List<BookMarkInfo> bookmarks) {
        // A null list is ignored so the current rows stay on screen; otherwise the list is swapped
        // and the view is told to rebind.
        if (bookmarks == null) {
            return;
        }
        this.bookmarks = bookmarks;
        notifyDataSetChanged();
    }

    public interface OnBookmarkDeleteListener {
        void onDelete(int position);
    }

    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        View containLayout, dividerView;
        TextView chapterView, contentView, timeView;
        ImageView deleteView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            containLayout = itemView.findViewById(R.id.bookmark_contain_layout);
            chapterView = itemView.findViewById(R.id.bookmark_adapter_tv_chapter);
            contentView = itemView.findViewById(R.id.bookmark_adapter_tv_content);
            timeView = itemView.findViewById(R.id.bookmark_adapter_tv_time);
            deleteView = itemView.findViewById(R.id.bookmark_adapter_delete);
            dividerView = itemView.findViewById(R.id.bookmark_adapter_diving_line);
        }
    }

}

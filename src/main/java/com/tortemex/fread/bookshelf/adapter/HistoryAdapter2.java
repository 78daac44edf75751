/*
 * Binds a user's reading-history list into a RecyclerView and handles two actions on each row.
 * Each row shows the date, title, author and cover, plus a four-step progress image picked from
 * chapters read over total chapters. The action button either opens the book in the text or comic
 * reader, or adds it to the shelf and switches the row to its reading state. The delete button
 * runs a server task and, on success, removes every entry with that book id from the list, tells
 * the listener if the list is now empty, and redraws all rows.
 */
package com.tortemex.fread.bookshelf.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.history.HistoryFragment;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.request2.DeleteHistoryTask;
import com.tortemex.fread.comic.launcher.ComicLauncher;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.mvp.MvpAppCompatActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 用户历史books 适配器
 */
public class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.HistoryViewHolder> {


    private MvpAppCompatActivity activity;
    /**
     * The list given to the constructor or to setBooks is used as is, so deletes remove entries
     * from that same list object in place.
     */
    private List<BookInfo> books;
    private HistoryFragment.EmptyListener listener;

    public HistoryAdapter2(MvpAppCompatActivity activity, List<BookInfo> books, HistoryFragment.EmptyListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.books = books;
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method before the rows
     * show the new data.
     */
    public void setBooks(List<BookInfo> books) {
        this.books = books;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since the count is read straight from it.
        return books.size();
    }

    @Override
    public HistoryAdapter2.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Screens narrower than 720 by ScreenUtils' measure get the compact layout, and both
        // layouts must define every id that the view holder looks up.
        if (ScreenUtils.getScreenWidth(activity) < 720) {
            view = LayoutInflater.from(activity).inflate(R.layout.fy_shelfhistory_480item_layout, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.fy_shelfhistory_item_layout, parent, false);
        }
        HistoryViewHolder holder = new HistoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HistoryAdapter2.HistoryViewHolder holder, int position) {
        final BookInfo book = books.get(position);
        // The date pattern is the month field plus the localized month word, then the day field
        // plus the localized day word, so the row shows a short month-day form of the create time.
        holder.timeText.setText("" + ToastUtils2.formatDate(book.getCreateTime(), "MM"  +  AppContextHolder.getString(R.string.pickerview_month) +
                "dd" + AppContextHolder.getString(R.string.pickerview_day)));
        holder.nameText.setText("" + book.getBookName());
        holder.authorText.setText("" + book.getBookAuthor());

        // The cast makes the division fractional. For example, 30 of 120 chapters gives 0.25 and
        // takes the first image, while 31 of 120 (about 0.258) takes the second.
        double rorate = book.getReadChapterNum() / ( double ) book.getChapterTotalSize();
        if (rorate <=0.25) {
            holder.lineImage.setImageResource(R.mipmap.fy_timeline_01);
        } else if (rorate > 0.25 && rorate <=0.5) {
            holder.lineImage.setImageResource(R.mipmap.fy_timeline_02);
        } else if (rorate > 0.5 && rorate <=0.75) {
            holder.lineImage.setImageResource(R.mipmap.fy_timeline_03);
        } else  if (rorate > 0.75) {
            holder.lineImage.setImageResource(R.mipmap.fy_timeline_04);
        }

        // A new listener is set on every bind and captures this row's book, replacing the one left
        // by any earlier bind of the recycled holder.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the text reader, and any other type opens the comic reader.
                if (book.isToRead()) {
                    if (book.getType() == 0) {
                        BookViewLauncher.openBook(activity, book.getBookId());
                    } else {
                        ComicLauncher.startComicReader(activity, book.getBookId());
                    }
                } else {
                    // The flag and the button change at once, before the shelf callback arrives,
                    // so the row already shows the reading state whichever toast follows.
                    book.setToRead(true);
                    BookShelfManager.getInstance().addBookToShelf(book, new BookShelfManager.ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            // A null result is taken as a new addition, and any non-null result
                            // shows the already-on-shelf message.
                            if (result == null) {
                                ToastUtils2.showToast(AppContextHolder.getString(R.string.fy_add_bookshelf_success), false);
                            } else {
                                ToastUtils2.showToast(AppContextHolder.getString(R.string.fy_add_bookshelf_repeat), false);
                            }
                        }
                    });
                    holder.actionText.setText(AppContextHolder.getString(R.string.fy_reading));
                    holder.actionText.setBackgroundResource(R.drawable.fy_history_time_blue_selector);
                }
            }
        });

        // Both branches set the text and the background, because a recycled holder may still carry
        // the other state.
        if (book.isToRead()) {
            holder.actionText.setText(AppContextHolder.getString(R.string.fy_reading));
            holder.actionText.setBackgroundResource(R.drawable.fy_history_time_blue_selector);
        } else {
            holder.actionText.setText(AppContextHolder.getString(R.string.fy_download));
            holder.actionText.setBackgroundResource(R.drawable.fy_history_time_red_selector);
        }

        ImageLoadUtils.loadImage(holder.coverImage, book.getBookCoverPicUrl());
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing changes locally until the task reports success. Then the book is
                // removed, the empty check runs on what is left so the listener fires once the
                // last entry is gone, and a full data-set refresh follows either way.
                new DeleteHistoryTask(activity, book.getBookId(), new ResultCallback() {
                    @Override
                    public void success(Object o) {
                        // 删除history
                        removeBook(books.iterator(), book);
                        if (books == null || books.size() == 0) {
                            if (listener != null) {
                                listener.onEmpty();
                            }
                        }
                        notifyDataSetChanged();
                    }
                    @Override
                    public void fail(String msg) {

                    }
                });
            }
        });

    }

    /**
     * Looks up the row's child views once per inflation, so binding does no view lookups.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private ImageView coverImage;
        private ImageView lineImage;
        private TextView nameText;
        private TextView authorText;
        private TextView actionText;
        private TextView deleteText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.history_left_tv);
            lineImage = (ImageView) itemView.findViewById(R.id.history_line_iv);
            coverImage = (ImageView) itemView.findViewById(R.id.history_book_iv);
            nameText = (TextView) itemView.findViewById(R.id.history_book_name);
            authorText = (TextView) itemView.findViewById(R.id.history_book_authr);
            actionText = (TextView) itemView.findViewById(R.id.history_book_open_download);
            deleteText = (TextView) itemView.findViewById(R.id.history_book_delete);
        }

    }

    /**
     * Walks the whole list and removes every entry whose book id equals the item's, so duplicates
     * of one book all go. Each entry's id must be non-null because equals is called on it.
     * Removing through the iterator avoids a concurrent-modification error.
     */
    private void removeBook(Iterator<BookInfo> iterator, BookInfo item) {
        while (iterator.hasNext()) {
            if (iterator.next().getBookId().equals(item.getBookId())) {
                iterator.remove();
            }
        }
    }
}

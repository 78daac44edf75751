/*
 * Backs the bookshelf grid: a RecyclerView adapter that lays out a recommendation header, one cell
 * per BookInfo, then trailing spacer cells, and keeps an edit mode in which books can be checked,
 * removed or dragged. Callers push data through setBooks, setRecommendInfo and initRecommend, and
 * each path recomputes layout state and calls notifyDataSetChanged. Adapter positions are list
 * indexes plus one because position 0 is the header, so onBindViewHolder, onItemMove and the click
 * handlers subtract one. Selection lives on each BookInfo through isSelect/setSelect. moveBook and
 * removeSelectedBooks also write their changes through to BookShelfManager.
 */
package com.tortemex.fread.bookshelf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.bookshelf.entry.ShelfTabListener;
import com.tortemex.fread.bookshelf.touch.DragStateListener;
import com.tortemex.fread.bookshelf.touch.ItemMoveListener;
import com.tortemex.fread.bookshelf.model.HomeRecommendInfo;
import com.tortemex.fread.bookshelf.model.RecommandBook;
import com.tortemex.fread.bookshelf.util.MessageUtil;
import com.tortemex.fread.bookshelf.view.widget.OpenBookView;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.viewpager.LoopVPIndicator;
import com.tortemex.fread.commonlib.view.viewpager.LoopViewPager;
import com.tortemex.fread.commonlib.view.widget.RoundShadowLayout;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.BookUpdateChecker;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ItemMoveListener so a drag run by the ItemTouchHelper reorders books through
 * onItemMove.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {

    /**
     * Backing list; setBooks stores the caller's list reference, so removals and moves here act on
     * that same list object.
     */
    private List<BookInfo> books;
    private LayoutInflater inflater;
    private ShelfTabListener shelfListener;
    private SelectStateListener selectListener;
    /**
     * True while checkboxes are shown; it also changes the tail of the list, swapping the add cell
     * and filler for a filler and bottom spacer (see getItemViewType).
     */
    private boolean editMode = false;
    /**
     * Edit mode to apply on the next setBooks, which copies it into editMode; enterEditMode sets
     * it so a data reload keeps edit mode on.
     */
    private boolean pendingSelect;
    private Activity activity;
    private ItemActionListener itemListener;
    private HomeRecommendInfo recommendInfo;

    /**
     * Banner pager from the last bound header, kept so startRecommendScroll and
     * stopRecommendScroll can reach it; null until a header with recommendations is bound.
     */
    private LoopViewPager recommendPager;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Runs update checks for each new book list and sets the per-cell update badges.
     */
    private BookUpdateChecker shelfHelper;

    /**
     * Filler cell height in pixels from computeFillHeight; -1 means the rows already reach the
     * screen height and is drawn as 0.
     */
    private int fillHeight;


    public HistoryAdapter(Activity activity, ItemTouchHelper itemTouchHelper, ShelfTabListener shelfListener, SelectStateListener selectListener) {
        inflater = LayoutInflater.from(activity);
        this.shelfListener = shelfListener;
        this.selectListener = selectListener;
        this.activity = activity;
        this.itemTouchHelper = itemTouchHelper;

        // Starts empty so getItemCount and getItemViewType work before the first setBooks.
        books = new ArrayList<>();

        shelfHelper = new BookUpdateChecker();
    }

    /**
     * Derives the vertical space left below the grid: the books plus one add cell are counted
     * three per row, each row 155 dp tall, and the rest of the screen height is returned. Example:
     * 4 books give 5 cells, 5 / 3 = 1 remainder 2, so 2 rows; at 3 px per dp a row is 465 px, 2
     * rows 930 px, and on a 2000 px screen the result is 1070.
     */
    private int computeFillHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int cellHeight = ScreenUtils.dpToPx(activity, 155);

        int count = books.size() + 1; // add an empty "add"
        int fillHeight = -1;
        if (count > 0) {
            int rowCount = count / 3;
            int l = count % 3;
            // Rounds the row count up so a partly filled last row still counts as a full row.
            if (l != 0) {
                rowCount++;
            }

            // Only rows shorter than the screen leave a gap; otherwise -1 is returned.
            if ((rowCount * cellHeight) < screenHeight) {
                fillHeight = screenHeight - rowCount * cellHeight;
            }
        }

        return fillHeight;
    }

    /**
     * Reports to selectListener whether every book is checked; a null or empty list counts as not
     * all selected, so onAllSelected is never sent for an empty shelf.
     */
    private void updateSelectAllState() {
        boolean isAllSelect = true;
        if (books != null && books.size() > 0) {
            for (BookInfo bookInfo : books) {
                if (!bookInfo.isSelect()) {
                    isAllSelect = false;
                }
            }
        } else {
            isAllSelect = false;
        }

        if (isAllSelect) {
            if (selectListener != null) {
                selectListener.onAllSelected();

            }
        } else {
            if (selectListener != null) {
                selectListener.onNotAllSelected();
            }
        }
    }

    /**
     * Runs after each data change: an empty list forces edit mode and the pending flag off and
     * tells itemListener, then the filler height is recomputed before the full rebind so
     * FillViewHolder reads the new value.
     */
    private void refreshEmptyState() {
        if (books == null || books.size() <= 0) {
            editMode = false;
            pendingSelect = false;
            if (itemListener != null) {
                itemListener.onListEmpty();
            }
        }

        fillHeight = computeFillHeight();
        notifyDataSetChanged();
    }

    /**
     * Marks every book selected and rebinds so each checkbox shows it; this path does not call
     * updateSelectAllState.
     */
    public void selectAll() {
        for (int i = 0; i < books.size(); i++) {
            if (!books.get(i).isSelect()) {
                books.get(i).setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Also sets pendingSelect so a later setBooks stays in edit mode; the full rebind shows the
     * checkboxes and switches the tail cells.
     */
    public void enterEditMode() {
        editMode = true;
        pendingSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until bindBanner has stored a pager.
     */
    public void stopRecommendScroll() {
        if (recommendPager != null) {
            recommendPager.stopAutoScroll();
        }

    }

    /**
     * Clears every selection and rebinds; edit mode stays on, unlike exitEditMode.
     */
    public void deselectAll() {
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).isSelect()) {
                books.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and refreshes twice: once at once, and again when BookUpdateChecker
     * reports its check done so the badges set by updateBadge can change. editMode is taken from
     * pendingSelect first so a reload during editing keeps the checkboxes.
     */
    public void setBooks(List<BookInfo> books) {
        editMode = pendingSelect;
        this.books = books;
        refreshEmptyState();

        // The activity must be an AppCompatActivity here or the cast throws ClassCastException.
        shelfHelper.checkUpdates((AppCompatActivity) activity, books, new BookUpdateChecker.CheckCallback() {
            @Override
            public void onChecked() {
                refreshEmptyState();
            }
        });
    }


    public void setPendingSelect(boolean pending) {
        pendingSelect = pending;
    }

    /**
     * Moves a book between two list indexes (not adapter positions), stamps it with the current
     * time and saves only that book to the shelf.
     */
    public void moveBook(int from, int to) {
        BookInfo historyBook = books.get(from);
        // The book is removed before inserting, so index to refers to the list without it; moving
        // from 0 to 2 in [A, B, C] gives [B, C, A].
        books.remove(from);
        historyBook.setTime(ToastUtils2.currentTime());
        books.add(to, historyBook);

        // This local list shadows the field, so only the moved book, with its new time, is passed
        // to addBooksToShelfSilently.
        ArrayList<BookInfo> books = new ArrayList<BookInfo>();
        books.add(historyBook);
        BookShelfManager.getInstance().addBooksToShelfSilently(books);

    }

    /**
     * Resumes banner auto-scroll with a 3000 ms interval, shorter than the 5000 ms bindBanner
     * starts it with.
     */
    public void startRecommendScroll() {
        if (recommendPager != null) {
            recommendPager.startAutoScroll(3000);
        }
    }

    /**
     * Deletes each checked book from BookShelfManager and from the list, then refreshes; a null or
     * empty list returns before anything is touched.
     */
    public void removeSelectedBooks() {
        if (books == null || books.size() == 0) {
            return;
        }
        removeSelectedFrom(books.iterator());
        if (books == null || books.size() == 0) {
            itemListener.onListEmpty();
        }

        refreshEmptyState();
    }

    /**
     * Leaves edit mode: clears every selection, resets both flags so the next setBooks also stays
     * out of edit mode, and rebinds.
     */
    public void exitEditMode() {
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).isSelect()) {
                books.get(i).setSelect(false);
            }
        }
        editMode = false;
        pendingSelect = false;
        notifyDataSetChanged();
    }


    public List<BookInfo> getBooks() {
        return books;
    }


    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Always replaces the header data; initRecommend only sets it when none is stored yet.
     */
    public void setRecommendInfo(HomeRecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
        notifyDataSetChanged();
    }

    /**
     * Maps positions to cell kinds: 1 header at 0, 2 book cells at 1..size, then outside edit mode
     * 3 for the add cell and 4 for the filler; in edit mode the add cell is dropped, so 4 is the
     * filler at size+1 and 5 the bottom spacer. Example with 2 books, not editing: 0→1, 1→2, 2→2,
     * 3→3, 4→4.
     */
    @Override
    public int getItemViewType(int position) {
        if (!editMode) {
            if (position == 0) {
                return 1;
            } else if ((position > 0) && (position < books.size() + 1)) {
                return 2;
            } else if (position == books.size() + 1) {
                return 3;
            } else if (position == books.size() + 2) {
                return 4;
            } else {
                return 5;
            }
        } else {
            if (position == 0) {
                return 1;
            } else if ((position > 0) && (position < books.size() + 1)) {
                return 2;
            } else if (position == books.size() + 1) {
                return 4;
            } else {
                return 5;
            }
        }

    }

    /**
     * Sets the header data only the first time; later calls are ignored, so this can run on every
     * load without redrawing the banner.
     */
    public void initRecommend(HomeRecommendInfo recommendInfo) {
        if (this.recommendInfo == null) {
            this.recommendInfo = recommendInfo;
            notifyDataSetChanged();
        }

    }


    /**
     * Always books.size() + 3, since the edit-mode increment and decrement cancel. Outside edit
     * mode the three extra slots are header, add cell and filler; in edit mode header, filler and
     * bottom spacer, so type 5 is only reached while editing.
     */
    @Override
    public int getItemCount() {
        int count = 3;
        if (editMode) {
            count++;
        }
        count = count + books.size();
        if (editMode) {
            count--;
        }
        return count;
    }

    /**
     * Inflates one layout per type code returned by getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = inflater.inflate(R.layout.fy_shelf_headerview, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.fy_shelf_normal, parent, false);
                holder = new BookViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.fy_shelf_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.fy_shelf_fill, parent, false);
                holder = new FillViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.fy_shelf_bottom, parent, false);
                holder = new BottomViewHolder(view);

                break;
        }
        return holder;
    }

    /**
     * Uses the iterator's own remove so the list can shrink while it is walked; each selected book
     * is also removed from BookShelfManager by its id.
     */
    private void removeSelectedFrom(Iterator<BookInfo> iterator) {
        while (iterator.hasNext()) {
            BookInfo historyBook = iterator.next();
            if (historyBook.isSelect()) {
                BookShelfManager.getInstance().removeBook(historyBook.getBookId());
                iterator.remove();
            }
        }
    }

    /**
     * Both adapter positions include the header at 0, so they are shifted by one to list indexes:
     * moving position 3 to 1 moves list index 2 to 0. Nothing is saved to BookShelfManager here,
     * unlike moveBook.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        BookInfo fromNote = this.books.get(fromPosition - 1);
        this.books.remove(fromPosition - 1);
        this.books.add(toPosition - 1, fromNote);

        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * One grid cell holding a printed-book layout and an audio layout, of which onBindViewHolder
     * shows one by book type. Both DragStateListener callbacks set the same cover background.
     */
    static class BookViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        private RoundShadowLayout shadowLayout;
        private ImageView coverImage;
        private RelativeLayout selectLayout;
        private CheckBox selectBox;
        private OpenBookView bookView;
        private View comicMark;
        private View updateMark;
        private View voiceMark;
        private View recommendTips;

        private RelativeLayout bookLayout;
        private RelativeLayout audioLayout;
        private ImageView audioBg;
        private ImageView audioCover;
        private ImageView audioUpdate;


        public BookViewHolder(View itemView) {
            super(itemView);
            shadowLayout = itemView.findViewById(R.id.rl_shadow);
            coverImage = (ImageView) itemView.findViewById(R.id.history_scroll_iv);
            selectLayout = itemView.findViewById(R.id.rl_history_scroll_edit_iv);
            selectBox = itemView.findViewById(R.id.history_scroll_edit_iv);
            bookView = itemView.findViewById(R.id.history_scroll_anim_bg);
            comicMark = itemView.findViewById(R.id.history_comic_mark);
            updateMark = itemView.findViewById(R.id.history_update_mark);
            voiceMark = itemView.findViewById(R.id.rl_book_voice);
            recommendTips = itemView.findViewById(R.id.tv_recommend_tips);

            bookLayout = itemView.findViewById(R.id.rl_book);
            audioLayout = itemView.findViewById(R.id.rl_audio_book);
            audioBg = itemView.findViewById(R.id.img_audio_bg);
            audioCover = itemView.findViewById(R.id.img_audio);
            audioUpdate = itemView.findViewById(R.id.img_audio_update);
        }

        @Override
        public void onSelected() {
            coverImage.setBackgroundResource(R.mipmap.fy_history_item_bg);
        }

        @Override
        public void onClear() {
            coverImage.setBackgroundResource(R.mipmap.fy_history_item_bg);
        }
    }

    /**
     * Header cell with the recommendation text and a looping banner pager with its indicator.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView recommendText;
        LoopViewPager bannerPager;
        LoopVPIndicator bannerIndicator;

        public HeaderViewHolder(View view) {
            super(view);
            recommendText = (TextView) view.findViewById(R.id.shelf_recommand_tv1);
            bannerPager = (LoopViewPager) view.findViewById(R.id.scroll_top_recommand_three);
            bannerIndicator = (LoopVPIndicator) view.findViewById(R.id.scroll_recommand_point);
        }

    }

    /**
     * Blank spacer that ends the list in edit mode; onBindViewHolder sizes it.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder {


        public BottomViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Spacer whose height onBindViewHolder sets from fillHeight.
     */
    static class FillViewHolder extends RecyclerView.ViewHolder {

        public FillViewHolder(View view) {
            super(view);
            RelativeLayout fillLayout = (RelativeLayout) view.findViewById(R.id.fy_shelf_fill);
        }
    }

    /**
     * Add cell that follows the books outside edit mode.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout emptyLayout;

        public EmptyViewHolder(View view) {
            super(view);
            emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty_layout);
        }
    }

    /**
     * The listener is optional for clicks: a cover click still opens the book through OpenBookView
     * when it is null.
     */
    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Dispatches on holder class rather than position; book cells read books at position - 1
     * because of the header.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder cellHolder, int position) {
        if (cellHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) cellHolder;

            // Header content is bound only when recommendation data with a book list is present;
            // otherwise the header keeps what it showed before.
            if (recommendInfo != null && recommendInfo.getBookInfoList() != null) {
                List<RecommandBook> apps = recommendInfo.getBookInfoList();

                // bindBanner also stores this pager for the start and stop scroll methods.
                bindBanner(headerViewHolder.bannerPager, headerViewHolder.bannerIndicator, apps);

                headerViewHolder.recommendText.setText(recommendInfo.getRecommendInfo().getContent() + "");

                headerViewHolder.recommendText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAnalytics.trackEvent(activity, "IF_BOOKSHELFRUN_BOOK_CLICK");
                        // Logs the click, then opens the recommendation URL through AppGlobals in
                        // normal mode.
                        AppGlobals.openRoute(activity, recommendInfo.getRecommendInfo().getUrl() + "", "", AppGlobals.MODE_NORMAL);
                    }
                });
            }
        }

        if (cellHolder instanceof BookViewHolder) {
            final BookViewHolder holder = (BookViewHolder) cellHolder;
            final int bookIndex = position - 1;
            BookInfo book = books.get(bookIndex);

            // Fixes the book view to the 100 x 155 dp cell size; 155 dp is also the row height
            // computeFillHeight assumes.
            holder.bookView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(activity, 100), ScreenUtils.dpToPx(activity, 155)));
            holder.shadowLayout.setShadowRadius(ScreenUtils.dpToPx(activity, 3));

            // Checkboxes show only in edit mode; INVISIBLE rather than GONE keeps the cell layout
            // the same in both modes.
            if (editMode) {
                holder.selectLayout.setVisibility(View.VISIBLE);
                if (books.get(bookIndex).isSelect()) {

                    holder.selectBox.setChecked(true);
                } else {

                    holder.selectBox.setChecked(false);
                }
            } else {
                holder.selectLayout.setVisibility(View.INVISIBLE);
            }

            // The book is looked up at click time: a drag moves cells without binding them again.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckUtils.checkAlt("onclick");
                    int bookIndex = holder.getAdapterPosition() - 1;
                    if (books.get(bookIndex).isSelect()) {
                        CheckUtils.checkAlt("isSelect");
                        holder.selectBox.setChecked(false);
                        books.get(bookIndex).setSelect(false);
                    } else {
                        CheckUtils.checkAlt("no isSelect");
                        holder.selectBox.setChecked(true);
                        books.get(bookIndex).setSelect(true);
                    }
                    // Only this checkbox path reports select-all state to selectListener.
                    updateSelectAllState();
                }
            });

            // Captured for the click handler, which logs a recommendation click only for a
            // positive recommend type.
            final int recommendType = book.getRecommendType();
            CheckUtils.checkAlt("recommendType:" + recommendType);
            if (recommendType > 0) {
                holder.recommendTips.setVisibility(View.VISIBLE);
            } else {
                holder.recommendTips.setVisibility(View.GONE);
            }

            // Types 0 and 1 use the printed-book layout, with 1 also showing the comic mark; type
            // 2 uses the audio layout.
            switch (book.getType()) {
                case 0:
                case 1:
                    holder.bookLayout.setVisibility(View.VISIBLE);
                    holder.audioLayout.setVisibility(View.GONE);

                    // Resets the cover to the placeholder before the new image is requested, so a
                    // recycled cell does not keep the previous cover.
                    holder.coverImage.setImageResource(R.mipmap.fy_history_item_bg);

                    holder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks do nothing in edit mode, where only the checkbox and long
                            // press act.
                            if (!editMode) {
                                if (itemListener != null) {
                                    if (recommendType > 0) {
                                        AnalyticsHelper.trackEventWithParams(this, "IF_BOOK_SHELF_BOOK_RECOMMEND_CLICK", new HashMap<>());
                                        UmengAnalytics.trackEvent(activity, "IF_BOOK_SHELF_BOOK_RECOMMEND_CLICK");
                                    }
                                    // Passes the list index captured at bind time, not the current
                                    // adapter position.
                                    itemListener.onItemClick(v, bookIndex);
                                }
                                if (holder.bookView != null) {
                                    // Stores this cell's view in the static OpenBookView.instance,
                                    // then gives it the book id and type and attaches it.
                                    OpenBookView.instance = holder.bookView;
                                    holder.bookView.setBookId(book.getBookId() + "", book.getType());
                                    OpenBookView.instance.attachToParent();

                                }
                            }
                        }
                    });

                    // The first long press enters edit mode; once editing, a long press starts a
                    // drag through the ItemTouchHelper. Returning true consumes the press so no
                    // click follows it.
                    holder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!editMode) {
                                enterEditMode();
                            } else {
                                itemTouchHelper.startDrag(holder);

                            }
                            if (itemListener != null) {
                                itemListener.onItemLongClick(v, bookIndex);
                            }
                            return true;
                        }
                    });

                    String coverUrl = books.get(bookIndex).getBookCoverPicUrl();
                    ImageLoadUtils.loadRoundedImage(holder.coverImage, coverUrl, 3);

                    holder.comicMark.setVisibility(book.getType() == 1 ? View.VISIBLE : View.GONE);
                    // Shows or hides this book's update badge through BookUpdateChecker.
                    shelfHelper.updateBadge(book, holder.updateMark);
                    break;
                case 2:
                    holder.bookLayout.setVisibility(View.GONE);
                    holder.audioLayout.setVisibility(View.VISIBLE);

                    // Audio books in normal mode report the click, then pass a deep link built
                    // from the book id to MessageUtil rather than using OpenBookView.
                    holder.audioBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckUtils.defaultStatus();
                            if (!editMode) {
                                if (itemListener != null) {
                                    CheckUtils.defaultStatus();
                                    itemListener.onItemClick(v, bookIndex);
                                }
                                if (holder.bookView != null) {
                                    CheckUtils.defaultStatus();

                                    String deepLink = "fread://fyreader?type=audioPlayer&id=" + book.getBookId();

                                    MessageUtil.showMessage(activity, deepLink);
                                }
                            }
                        }
                    });

                    holder.audioBg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (!editMode) {
                                enterEditMode();
                            } else {
                                itemTouchHelper.startDrag(holder);
                            }
                            if (itemListener != null) {
                                itemListener.onItemLongClick(v, bookIndex);
                            }
                            return true;
                        }
                    });

                    String url = books.get(bookIndex).getBookCoverPicUrl();
                    ImageLoadUtils.loadImageWithPlaceholder(holder.audioCover, url, 3, R.mipmap.fy_voice_item_bg);
                    shelfHelper.updateBadge(book, holder.audioUpdate);
                    holder.voiceMark.setVisibility(book.getType() == 2 ? View.VISIBLE : View.GONE);

                    break;
            }
        }

        // The add cell requests tab 1 from the shelf listener when tapped, and is sized 100 x 155
        // dp like a book cell.
        if (cellHolder instanceof EmptyViewHolder) {
            final EmptyViewHolder emptyHolder = (EmptyViewHolder) cellHolder;
            emptyHolder.emptyLayout.setVisibility(View.VISIBLE);

            emptyHolder.emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shelfListener != null) {
                        shelfListener.onTabRequested(1);
                    }
                }
            });

            emptyHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(activity, 100), ScreenUtils.dpToPx(activity, 155)));
        }

        if (cellHolder instanceof FillViewHolder) {
            FillViewHolder fillHolder = (FillViewHolder) cellHolder;
            // -1 from computeFillHeight means no space is left, so the filler collapses to zero
            // height.
            if (-1 == fillHeight) {
                fillHeight = 0;
            }
            // Width is fixed at 1 dp; only the height varies with the book count.
            fillHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.floatDpToPx(activity, 1f), fillHeight));
        }

        if (cellHolder instanceof BottomViewHolder) {
            BottomViewHolder bottomHolder = (BottomViewHolder) cellHolder;
            // Fixed 64 dp spacer at the end of the list in edit mode.
            bottomHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(1, ScreenUtils.dpToPx(activity, 64)));
        }
    }


    /**
     * Auto-scroll is stopped before the adapter is replaced and restarted at 5000 ms, the
     * indicator is attached after the new adapter is set, and the pager is kept in recommendPager
     * for later start and stop calls.
     */
    public void bindBanner(final LoopViewPager pager, final LoopVPIndicator indicator, List<RecommandBook> books) {
        pager.stopAutoScroll();
        pager.setAdapter(new RecommendPagerAdapter(activity, books));
        pager.startAutoScroll(5000);
        indicator.setViewPager(pager);
        recommendPager = pager;
    }


    /**
     * Callbacks to the hosting screen; positions given to onItemClick and onItemLongClick are list
     * indexes without the header offset. onListEmpty is sent when the list is found empty after a
     * change.
     */
    public interface ItemActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onListEmpty();

    }

}

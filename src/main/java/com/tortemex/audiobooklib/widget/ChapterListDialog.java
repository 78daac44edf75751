/*
 * Shows a book's chapters in a dialog, with a close control and an order control that reverses the
 * list in place. onCreate inflates the layout and wires the views through initViews, so
 * applyOrder, refresh and setChapters must only be called after it has run. The reversed flag
 * records which order the adapter's data is in, and both applyOrder and the order click read and
 * change it. Taps that the adapter reports are passed on to the ChapterListener: plain taps go to
 * onChapterClick and locked taps go to onChapterSelected.
 */
package com.tortemex.audiobooklib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.adapter.ChapterListAdapter;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.LinearDividerDecoration;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListDialog extends BaseDialog implements View.OnClickListener, ChapterListAdapter.ChapterClickListener {

    private TextView countText;

    private ImageView orderIcon;

    private TextView orderText;

    private RecyclerView recyclerView;

    /**
     * Starts false, so the list is taken to arrive in forward order. It must always match the
     * actual order of the adapter's data, because applyOrder reverses only when the requested
     * order differs from this flag.
     */
    private boolean reversed; // flag for ordering.

    /**
     * Replaced by the constructor argument; initViews builds the adapter from this list.
     */
    private List chapters = new ArrayList();

    private Activity activity;

    private ChapterListAdapter chapterAdapter;

    /**
     * Only stores the arguments; the views do not exist until onCreate.
     */
    public ChapterListDialog(Activity context, List<BookDirectoryBean> chapters) {
        super(context);
        this.activity = context;
        this.chapters = chapters;
    }

    /**
     * Takes a 1-based index and turns it into a 0-based position, clamping zero or negative values
     * to the first row. For example, 5 becomes position 4, and 0 or -3 becomes position 0.
     */
    private void scrollToChapter(int index) {
        if (index <= 0) {
            index = 0;
        } else {
            index = index - 1;
        }
        recyclerView.scrollToPosition(index);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
    }

    private void initViews() {
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        recyclerView.addItemDecoration(new LinearDividerDecoration(activity, 0, 1, activity.getResources().getColor(R.color.cEEEEEE)));
        recyclerView.setLayoutManager(manager);
        chapterAdapter = new ChapterListAdapter(chapters, this.activity);
        // The adapter's callbacks come back into onChapterClick and onLockedChapterClick on this
        // dialog.
        chapterAdapter.setListener(this);
        recyclerView.setAdapter(chapterAdapter);
        TextView closeView = (TextView) findViewById(R.id.tv_close);
        RelativeLayout orderLayout = (RelativeLayout) findViewById(R.id.rl_order);
        countText = (TextView) findViewById(R.id.tv_count);
        orderText = (TextView) findViewById(R.id.tv_order);
        orderIcon = (ImageView) findViewById(R.id.iv_order);
        closeView.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
    }

    /**
     * Always sets the icon and text for the requested order, but reverses the data only when the
     * request differs from the current state. Calling it twice with true therefore leaves the list
     * reversed instead of flipping it back. It returns early before onCreate, and it never calls
     * onOrderChanged.
     */
    public void applyOrder(boolean isReverse) {
        if (chapterAdapter == null || chapterAdapter.getData() == null) {
            return;
        }
        orderIcon.setImageResource(isReverse ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
        orderText.setText(isReverse ? R.string.string_positive_orer : R.string.string_reverse_orer);
        if (reversed != isReverse) {
            CheckUtils.matchText("====Popwindow:", isReverse + "--isReverse");
            Collections.reverse(chapterAdapter.getData());
            chapterAdapter.notifyDataSetChanged();
            reversed = isReverse;
        }
        // The count label is built from two string resources with the chapter count between them.
        countText.setText(activity.getString(R.string.string_all) + chapterAdapter.getData().size() + activity.getString(R.string.string_number));
        // Scrolls to the first chapter whose isPLaying is set, using its position in the order
        // just applied. It passes i + 1 because scrollToChapter subtracts one. If no chapter is
        // playing, nothing scrolls.
        for (int i = 0; i < chapterAdapter.getData().size(); i++) {
            if (chapterAdapter.getItem(i).isPLaying) {
                scrollToChapter(i + 1);
                break;
            }
        }
    }

    /**
     * Repaints the rows after their fields change. It needs onCreate to have built the adapter.
     */
    public void refresh() {
        chapterAdapter.notifyDataSetChanged();
    }

    public void toggleVisibility() {
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            dismiss();
        } else if (view.getId() == R.id.rl_order) {
            UmengAnalytics.trackEvent(this.activity, "IF_PLAYDETAIL_ORDER_CLICK");
            // The flag is flipped first so that the icon, the text and onOrderChanged all reflect
            // the new order. The icon and text change even when the adapter has no data, but the
            // data is reversed and the listener is told only when data exists.
            reversed = !reversed;
            CheckUtils.matchText("====Popwindow", "" + reversed);
            orderIcon.setImageResource(reversed ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
            orderText.setText(reversed ? R.string.string_positive_orer : R.string.string_reverse_orer);
            if (chapterAdapter != null && chapterAdapter.getData() != null) {
                Collections.reverse(chapterAdapter.getData());
                chapterAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onOrderChanged(reversed);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views, and the base class is told
        // only after the views are wired.
        setContentView(R.layout.popwindow_chapter_list_layout);
        initViews();
        super.onDialogCreated(savedInstanceState);
    }

    @Override
    public void onChapterClick(int position, BookDirectoryBean directory) {
        if (this.listener != null) {
            this.listener.onChapterClick(position, directory);
        }
    }


    /**
     * Swaps the adapter's data without touching reversed, so a later applyOrder compares against
     * the previous order state.
     */
    public void setChapters(List<BookDirectoryBean> chapterList) {
        chapterAdapter.setData(chapterList);
        chapterAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLockedChapterClick(int position, BookDirectoryBean chapter) {
        if (listener != null) {
            listener.onChapterSelected(position, chapter);
        }
    }

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    /**
     * May be null; every call site checks it before use.
     */
    public ChapterListener listener;

    public interface ChapterListener {
        void onChapterClick(int position, BookDirectoryBean chapter);

        void onOrderChanged(boolean isReverse);

        void onChapterSelected(int position, BookDirectoryBean chapter);
    }
}

/*
 * Category tab grid whose own click handling makes the tabs single-choice: a tap rewrites every
 * item's flag so only the tapped one is set, redraws the grid and tells the listener about the new
 * tab. setData reports any tab already checked in the incoming data, so the screen can start with
 * that selection.
 */
package com.talnoria.tapRead.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.model.FYCategoryBean;
import com.talnoria.tapRead.view.widget.GridSpacingDecoration;

import java.util.List;

/**
 * Category tabs of the meta form; one tab is checked at a time and each check is reported to the listener.
 */
public class TabAdapter extends BaseRecyclerAdapter<FYCategoryBean> {
    private OnTabCheckListener onTabCheckListener;

    public TabAdapter(Context context) {
        super(context);
        // The adapter installs its own click listener, so a later setOnItemClickListener call
        // would replace tab checking.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                checkTab(position);
            }
        });
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new GridSpacingDecoration(5, ToastUtils2.dip2px(8f), true);
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.onTabCheckListener = listener;
    }

    /**
     * The listener must be set before setData to hear about pre-checked tabs; if several arrive
     * checked, each is reported in order.
     */
    public void setData(List<FYCategoryBean> list) {
        setItems(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck() && onTabCheckListener != null) {
                onTabCheckListener.onTabChecked(items.get(i), true, i);
            }
        }
    }

    private void checkTab(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Clearing and setting in one pass leaves exactly one tab checked, even when the data
            // arrived with several.
            items.get(i).setCheck(i == position);
        }
        // Every row may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
        if (onTabCheckListener != null) {
            // checked is always true here, and tapping the already checked tab reports it again.
            onTabCheckListener.onTabChecked(items.get(position), true, position);
        }
    }

    @Override
    protected View createItemView(int viewType) {
        CheckedTextView textView = new CheckedTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, ToastUtils2.dip2px(6f), 0, ToastUtils2.dip2px(6f));
        textView.setBackgroundResource(com.talnoria.tapRead.R.drawable.story_tab_bg);
        return textView;
    }

    @Override
    protected void bindItemView(View itemView, int position, FYCategoryBean item) {
        CheckedTextView textView = (CheckedTextView) itemView;
        textView.setText(item.getName());
        // The state comes from the item, so a recycled view always shows its current item's flag.
        textView.setChecked(item.isCheck());
    }

    public interface OnTabCheckListener {
        void onTabChecked(FYCategoryBean tabCategory, boolean checked, int index);
    }
}

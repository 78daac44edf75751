/*
 * Shows story lines in two row layouts and gives each row the actor bar listener and an item
 * listener that reports the item's current index. A line with no actor falls to the minor layout
 * instead of failing, and every bind sets the listeners again on whichever view RecyclerView hands
 * back.
 */
package com.talnoria.tapRead.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.view.story.FYActorBar;
import com.talnoria.tapRead.view.story.FYStoryLeadView;
import com.talnoria.tapRead.view.story.FYStoryMinorView;
import com.talnoria.tapRead.view.widget.ItemSpacingDecoration;

/**
 * Story lines: the lead's lines (role "1") in the lead row view, every other actor's in the minor row view.
 */
public class StoryAdapter extends BaseRecyclerAdapter<FYInditeBean> {
    private FYActorBar.ActorBarListener actorBarListener;
    private OnItemListener onItemListener;

    public StoryAdapter(Context context) {
        super(context);
    }

    /**
     * A new decoration is made on each call, so adding the result of several calls stacks their
     * spacing.
     */
    public RecyclerView.ItemDecoration getDecoration() {
        return new ItemSpacingDecoration(ToastUtils2.dip2px(10f));
    }

    public void setActorBarListener(FYActorBar.ActorBarListener listener) {
        this.actorBarListener = listener;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        FYInditeBean bean = getItem(position);
        // A missing actor yields type 0, so a line without an actor never throws here; role "2",
        // null or "0" all map to the minor view.
        return bean.getActorBean() != null && "1".equals(bean.getActorBean().getRole()) ? 1 : 0;
    }

    @Override
    protected View createItemView(int viewType) {
        // The view class follows viewType, so the instanceof check in bindItemView always agrees
        // with getItemViewType for the position.
        View view = viewType == 1 ? new FYStoryLeadView(context, null) : new FYStoryMinorView(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void bindItemView(View itemView, final int position, final FYInditeBean item) {
        OnItemListener listener = new OnItemListener() {
            @Override
            public void onItemClick(View view, int pos, FYInditeBean bean) {
                if (onItemListener != null) {
                    // The index is looked up on the bound item at click time, so it follows
                    // inserts and removes above this row and is -1 if the item has since been
                    // removed; the pos the row passes is ignored.
                    onItemListener.onItemClick(view, items.indexOf(item), item);
                }
            }
        };
        if (itemView instanceof FYStoryLeadView) {
            FYStoryLeadView leadView = (FYStoryLeadView) itemView;
            // Listeners are set on every bind because a recycled view may last have shown another
            // line.
            leadView.setActorBarEven(actorBarListener);
            leadView.setOnItemListener(listener);
            leadView.setInditeBean(item, item.isIcon());
        } else {
            FYStoryMinorView minorView = (FYStoryMinorView) itemView;
            minorView.setActorBarEven(actorBarListener);
            minorView.setOnItemListener(listener);
            minorView.setInditeBean(item, item.isIcon());
        }
    }
}

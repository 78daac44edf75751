/*
 * Generic RecyclerView adapter: subclasses build a bare row view and bind an item to it, while
 * this class owns the item list, wraps each view in an anonymous ViewHolder and turns taps and
 * long presses into callbacks with the row's current position. Each mutator changes the list and
 * sends the matching notify call, so the list should change only through them, or be followed by a
 * manual notify.
 */
package com.talnoria.tapRead.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.tapRead.model.FYInditeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the story editor: holds the items and reports taps and long presses on a row with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Starts empty, so a new adapter shows no rows; setItems replaces this reference rather than
     * copying into it.
     */
    protected List<T> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createItemView(int viewType);

    protected abstract void bindItemView(View itemView, int position, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because ViewHolder is abstract; it keeps no fields, so
        // bindItemView works on itemView alone.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(createItemView(viewType)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after inserts and removes; during a pending layout it can be NO_POSITION
                    // (-1), which is passed on as is.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // The long press is consumed only when a listener exists; with none set it is left
                // unconsumed.
                return onItemLongClickListener != null;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView(holder.itemView, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> list) {
        // The caller's list is kept, not copied, so changes the caller makes to it later show up
        // here without a notify.
        items = list;
        notifyDataSetChanged();
    }

    public void setItem(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        items.add(item);
        // size - 1 is the index just appended, e.g. the fourth item lands at 3.
        notifyItemInserted(items.size() - 1);
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        // A bulk add refreshes the whole list rather than notifying a range insert.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An out-of-range position throws from the list before any notify is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * StoryAdapter uses this to report a row together with its bean, unlike OnItemClickListener,
     * which gives only the position.
     */
    public interface OnItemListener {
        void onItemClick(View itemView, int position, FYInditeBean bean);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}

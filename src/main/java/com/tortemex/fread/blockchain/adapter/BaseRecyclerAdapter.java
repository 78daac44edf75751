/*
 * Generic RecyclerView adapter that keeps a list, inflates one layout per row and has subclasses
 * fill rows through bindData. onBindViewHolder first calls bindData and then attaches click and
 * long-click handlers that pass the holder's current adapter position to optional listeners. The
 * list reference is stored, not copied, so clear, add and setItems change the caller's list in
 * place and then notify the RecyclerView. Direct changes to that list need their own notify call.
 */
package com.tortemex.fread.blockchain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<T> data;
    int layoutId;
    LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private View headerView;
    private OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        context.getApplicationContext();
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }


    public void clear() {
        data.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Static, so the 400 ms window is shared by every adapter instance, not kept per list.
     */
    private static long lastClickTime;

    // Ignores clicks that follow the previous one within 400 ms.
    protected boolean isClickAllowed() {
        boolean allow = false;
        long curTime = System.currentTimeMillis();
        // A rejected click does not move lastClickTime; with one click accepted at t=0, a click at
        // 300 ms is dropped and one at 450 ms is accepted.
        if (curTime - lastClickTime > 400) {
            allow = true;
        }
        if (allow) {
            lastClickTime = curTime;
        }
        return allow;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);

    }

    public void add(T t) {
        if (data.add(t)) {
            // The new element is at the end, so its position is size-1; with three items already
            // present this notifies position 3.
            this.notifyItemInserted(data.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != itemClickListener && isClickAllowed()) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so rows shifted by later inserts report their current index;
                    // RecyclerView returns NO_POSITION (-1) for a holder whose item was removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener == null) {
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false;
                }
                itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;

            }
        });

    }

    public void setItems(Collection<T> ts) {
        data.clear();
        data.addAll(ts);
        this.notifyDataSetChanged();
    }

    public abstract void bindData(RecyclerView.ViewHolder holder, T t, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When headerView is non-null it is returned for every view type in place of a view
        // inflated from layoutId.
        if (headerView != null) {
            return new ItemViewHolder(headerView);
        }
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ItemViewHolder(inflater.inflate(layoutId, parent, false));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

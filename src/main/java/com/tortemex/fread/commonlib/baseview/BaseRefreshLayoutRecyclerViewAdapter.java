/*
 * Keeps a data list and routes RecyclerView's create and bind calls through overridable hooks,
 * then attaches a click handler that reports the bound item and position. Creation passes through
 * createItemViewHolder, createItemHolder and onCreateItemViewHolder, so overriding any one of them
 * supplies holders. Binding passes through bindItem to onBindItem.
 */
package com.tortemex.fread.commonlib.baseview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类创建ViewHolder并绑定条目；条目点击交给 OnItemClickListener
 */
public abstract class BaseRefreshLayoutRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataList;
    protected OnItemClickListener onItemClickListener;

    public BaseRefreshLayoutRecyclerViewAdapter(List<T> dataList) {
        // A null list is replaced by an empty one here. setDataList may still store null, and
        // every reader below treats that as empty.
        this.dataList = dataList == null ? new java.util.ArrayList<T>() : dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Stores the list without notifying the view; setData is the variant that also redraws.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setData(List<T> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing.
        return dataList == null || position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public int getDataItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemCount() {
        return getDataItemCount();
    }

    /**
     * 子类实现 createItemViewHolder、createItemHolder 或 onCreateItemViewHolder 之一
     */
    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VH createItemHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Reached only when none of the three factory methods is overridden.
        throw new IllegalStateException("no item view holder factory is overridden");
    }

    /**
     * 子类实现 bindItem 或 onBindItem 之一
     */
    public void bindItem(VH holder, T item, int position) {
        onBindItem(holder, item, position);
    }

    public void onBindItem(VH holder, T item, int position) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // item and position are captured now, so a click reports what was bound even if the list
        // changes before the next rebind.
        final T item = getItem(position);
        bindItem(holder, item, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, item, position);
                }
            });
        }
    }
}

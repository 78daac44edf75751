/*
 * Wraps a list adapter with an optional header row before the data items and a load-more footer
 * row after them. Positions map as header at 0, then data shifted by one when a header exists,
 * then the footer last. getItemViewType derives the row kind from the position, and the create and
 * bind methods dispatch on that enum ordinal. Subclasses supply data holders and binding and may
 * override the header hooks. Under a grid layout, header and footer span the whole row.
 */
package com.tortemex.audiobooklib.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tortemex.audiobooklib.R;

import java.util.List;

/**
 * 上拉加载更多
 */
public abstract class BaseRefreshLayoutRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter {
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,  // 头部
        ITEM_TYPE_NORMAL,  // 正常的布局
        ITEM_TYPE_FOOTER  // 底部
    }
    /**
     * Both flags change getItemCount and shift every data position by one, so they must be set
     * before rows are bound.
     */
    protected boolean hasHeader = false;
    protected boolean hasFooter = false;
    protected Object headerObject;
    private boolean isLoading = false;

    public BaseRefreshLayoutRecyclerViewAdapter(List list) {
        super(list);
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);
    public abstract void bindItem(final VH holder, T t, int position);

    /**
     * Returns null by default, so a subclass that turns on hasHeader has to override this.
     */
    public VH createHeaderHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void bindHeader(final VH helper, Object headerObject, int position) {
        // 可供子类重写
    }

    private RecyclerView.ViewHolder createLoadMoreHolder(ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(inflateView(parent, R.layout.item_view_load_more, false));
    }

    /**
     * The footer text depends on isLoading. Holders that are not LoadMoreViewHolder are left
     * untouched.
     */
    private void bindLoadMore(VH holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            if (isLoading) {
                ((LoadMoreViewHolder) holder).setText(R.id.tv_content, "正在加载中...");
            } else {
                ((LoadMoreViewHolder) holder).setText(R.id.tv_content, "全部加载完毕");
            }
        }
    }

    public T getItem(int position) {
        // With a header and 3 items, position 3 maps to index 2 and position 4 returns null. The
        // header position itself must not be passed, since it would map to index -1.
        if (position > this.dataList.size() - 1 + (hasHeader ? 1 : 0)) return null;
        return (T) this.dataList.get(position - (hasHeader ? 1 : 0));
    }

    public int getDataCount() {
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first. So with both rows on an empty list the count is 2: position
        // 0 is the header and position 1 is the footer.
        if (position == 0 && hasHeader) {
            // 第一个头部
            return BaseRefreshLayoutRecyclerViewAdapter.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (hasFooter && position == getItemCount() - 1) {
            return ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal();
        } else {
            // 中间的各个位置的布局
            return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with header and footer give 12 rows, with data at positions 1 to 10
        // and the footer at 11.
        int result = this.getDataCount() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == BaseRefreshLayoutRecyclerViewAdapter.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            holder = createHeaderHolder(parent, viewType);
        } else if (viewType == BaseRefreshLayoutRecyclerViewAdapter.ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal()) {
            holder = createLoadMoreHolder(parent, viewType);
        } else {
            holder = createItemHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 如果没有头部，则只有中间布局和底部布局
        if (getItemViewType(position) == BaseRefreshLayoutRecyclerViewAdapter.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            // The cast to VH is unchecked; whatever createHeaderHolder returned is passed through.
            bindHeader((VH) holder, headerObject, position);
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal()) {
            bindLoadMore((VH) holder, position);
        } else {
            T item = getItem(position);
            bindItem((VH) holder, item, position);
            // onItemBound is an inherited hook that runs after bindItem, and only for data rows.
            onItemBound(holder, item, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Replaces any span lookup the grid already had. It is installed only if the grid
            // manager is set before the adapter is attached.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal())
                            ||(getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_FOOTER.ordinal()) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}

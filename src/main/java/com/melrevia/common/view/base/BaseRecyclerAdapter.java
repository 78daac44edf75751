/*
 * Generic single-layout RecyclerView adapter over a list the caller supplies. The list is kept by
 * reference and changed in place by the insert and replace methods, and each change notifies the
 * RecyclerView. Binding goes to the subclass's bindItem, and each bound row gets click and
 * long-click listeners that read the row's position when tapped. Clicks pass a 400 ms throttle
 * whose timestamp is static, so all adapters share it. Subclasses can mark special positions,
 * which are bound with null data and get no listeners.
 */
package com.melrevia.common.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

/**
 * RecyclerView的通用适配器
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;//长按事件
    /**
     * When set, onCreateViewHolder wraps this same view instead of inflating layoutId.
     */
    private View extraView;//不为空时所有item都使用此View
    LayoutInflater inflater;
    List<T> dataList;
    int layoutId;//item的布局

    /**
     * 构造方法
     */
    public BaseRecyclerAdapter(Context context, int layoutId, List<T> dataList) {
        // Only the context field holds the application context; the inflater is built from the
        // context as passed.
        this.context = context.getApplicationContext();//防止内存泄漏
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void insertItems(int startIndex, Collection<T> dataList) {
        // addAll returns false for an empty collection, so nothing is notified. Example: with 3
        // items, inserting 2 at index 1 notifies a range insert starting at 1 with size 2.
        if (this.dataList.addAll(startIndex, dataList)) {
            notifyItemRangeInserted(startIndex, dataList.size());
        }
    }

    public void insertItemsAt(int startIndex, Collection<T> dataList) {
        if (this.dataList.addAll(startIndex, dataList)) {
            // Same insertion, but the whole list is refreshed rather than animated as a range.
            notifyDataSetChanged();
        }
    }

    public void appendItems(Collection<T> dataList) {
        insertItems(this.dataList.size(), dataList);
    }

    /**
     * 更新数据
     */
    public void replaceItems(Collection<T> dataList) {
        // The adapter keeps the same list object and replaces its contents in place.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return this.dataList;
    }


    ////////////////////////事件/////////////////////////////////////////////

    /**
     * 防止快速点击
     *
     * @return true该次操作有效
     */
    protected boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // Returns true, and records the time, only when more than 400 ms have passed since the
        // last accepted click: after one accepted at 1000 ms, a click at 1300 ms is refused and
        // one at 1500 ms is accepted.
        if (currentClickTime - lastClickTime > 400) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Special positions get null data and return before any listener is attached.
        if (isSpecialPosition(position)) {
            bindItem(holder, null, position);
            return;
        }
        bindItem(holder, dataList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that moved since binding reports
                // its current index; NO_POSITION, returned while the holder has no valid adapter
                // position, is skipped.
                int currentPosition = holder.getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION && isFastClick()) {
                    // The click passes the holder's current position and the data at that position.
                    itemClickListener.onItemClick(v, currentPosition, dataList.get(currentPosition));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed, so the view's default
                // handling goes on.
                if (itemLongClickListener == null) {
                    return false;
                }
                itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder simpleViewHolder;
        if (extraView != null) {
            simpleViewHolder = new SimpleViewHolder(extraView);
        } else {
            simpleViewHolder = new SimpleViewHolder(inflater.inflate(layoutId, viewGroup, false));
        }
        return simpleViewHolder;
    }


    /**
     * Static: one timestamp serves every adapter instance, so a click in one list can throttle a
     * click in another.
     */
    private static long lastClickTime;

    //////////////内部接口////////////////////////////////////////////////////////////////

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //////////////内部接口////////////////////////////////////////////////////////////////

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /////////////////内部类///////////////////////////////////////////////////////////


    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View view) {
            super(view);
        }
    }

    ////////子类实现////////////////////////////////////////////////////////

    public abstract void bindItem(RecyclerView.ViewHolder holder, T data, int position);

    /**
     * By default no position is special; subclasses override this to bind chosen rows with null
     * data and without listeners.
     */
    protected boolean isSpecialPosition(int position) {
        return false;
    }
}

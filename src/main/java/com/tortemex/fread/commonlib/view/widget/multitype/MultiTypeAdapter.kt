/*
 * Adapts a list of mixed items to a RecyclerView by handing each position to DelegateManager.
 * getItemViewType picks a delegate, onCreateViewHolder inflates that delegate's layout and wires
 * clicks, and onBindViewHolder lets the same delegate fill the row. The item list is shared with
 * callers through getItems and setItems.
 */
package com.tortemex.fread.commonlib.view.widget.multitype

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * describe：多条目适配器，具备增加条目、增加条目类型、获取条目视图类型的能力
 *
 */
class MultiTypeAdapter<T> : RecyclerView.Adapter<ItemViewHolder>() {

    private var items: ArrayList<T> = ArrayList()

    private var delegates: DelegateManager<T> = DelegateManager()

    /**
     * Returns the live list; changing it without a notify call leaves the RecyclerView out of
     * step.
     */
    fun getItems() = items

    /**
     * 注册条目视图类型
     */
    fun registerItemType(item: ItemDelegate<T>) {
        delegates.addDelegate(item)
    }

    /**
     * 增加集合中的所有条目(增加后立刻更新到UI)
     */
    fun addItems(list: ArrayList<T>) {
        if (list.isNotEmpty()) {
            items.addAll(list)
        }
        // Notifies even when the list was empty and nothing was added.
        notifyDataSetChanged()
    }

    /**
     * 设置集合中的所有条目（设置后立刻更新到UI）
     */
    fun setItems(list: ArrayList<T>) {
        // An empty list clears the current list in place; a non-empty list is adopted as is, so
        // later changes made by the caller reach the adapter.
        if (list.isEmpty()) {
            items.clear()
        } else {
            items = list
        }
        notifyDataSetChanged()
    }

    /**
     * 获取条目总数
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        delegates.bindViewHolder(viewHolder, items, items[position], position)
    }

    override fun getItemViewType(position: Int): Int = delegates.getViewType(items[position], position)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val delegate = delegates.getDelegate(viewType)

        return if (delegate != null) {
            val holder = ItemViewHolder.FACTORY.createFromLayout(
                viewGroup = viewGroup, layoutId = delegate.getLayoutId(),
                attachToRoot = delegate.isAttachToRoot()
            )
            if (delegate.isClickEnabled()) {
                holder.getItemView()
                    .setOnClickListener { v ->
                        val position = holder.adapterPosition
                        if (position != RecyclerView.NO_POSITION) delegate.onItemClick(v, items[position], position)
                    }
            }
            holder
        } else ItemViewHolder.FACTORY.createEmpty(viewGroup)
    }
}

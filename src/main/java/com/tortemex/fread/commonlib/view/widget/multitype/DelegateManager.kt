/*
 * Holds item delegates keyed by registration order (the first is view type 0, the second 1). For
 * each item it picks the first delegate whose matches returns true, and uses that delegate both
 * for the view type and for binding.
 */
package com.tortemex.fread.commonlib.view.widget.multitype

import android.util.SparseArray

/**
 * describe：条目视图代理管理器
 *
 */
class DelegateManager<T> {

    private val delegates = SparseArray<ItemDelegate<T>>()

    fun addDelegate(item: ItemDelegate<T>) {
        delegates.put(delegates.size(), item)
    }

    fun getViewType(item: T, position: Int): Int {
        for (i in 0 until delegates.size()) {
            if (delegates[i].matches(item, position)) {
                return delegates.keyAt(i)
            }
        }
        // No delegate matched; the adapter then finds no delegate for -1 and creates an empty
        // view.
        return -1
    }

    fun bindViewHolder(viewHolder: ItemViewHolder, items: ArrayList<T>, item: T, position: Int) {
        for (i in 0 until delegates.size()) {
            if (delegates[i].matches(item, position)) {
                delegates.valueAt(i).onBindViewHolder(
                    viewHolder,
                    items,
                    item,
                    position
                )
                return
            }
        }
    }

    fun getDelegate(viewType: Int): ItemDelegate<T>? = delegates[viewType]

}

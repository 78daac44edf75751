/*
 * Sets up a RecyclerView in one step. The Builder collects the view and the item delegates. build
 * attaches a fresh MultiTypeAdapter and registers the delegates in the order they were added. The
 * binder then forwards item lists to that adapter.
 */
package com.tortemex.fread.commonlib.view.widget.multitype

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBinder<T> private constructor(
    recyclerView: RecyclerView?,
    layoutManager: RecyclerView.LayoutManager?,
    itemTypes: ArrayList<ItemDelegate<T>>
) {

    private val adapter = MultiTypeAdapter<T>()

    init {
        // Calling build before setRecyclerView ends here with an IllegalStateException.
        if (recyclerView == null) {
            throw IllegalStateException("recyclerView不能为空")
        } else {
            recyclerView.adapter = adapter
            // Without a layout manager, the list falls back to a vertical LinearLayoutManager.
            recyclerView.layoutManager = layoutManager ?: LinearLayoutManager(recyclerView.context)
            // Only delegates added before build are registered, because registration happens once
            // here.
            for (type in itemTypes) {
                adapter.registerItemType(type)
            }

        }
    }

    fun addItems(list: List<T>) {
        // An ArrayList is passed on as is; any other List is copied first, because the adapter
        // works on ArrayList.
        if (list is ArrayList<*>) {
            adapter.addItems(list as ArrayList<T>)
        } else {
            adapter.addItems(ArrayList(list))
        }
    }

    fun setItems(list: List<T>) {
        // A non-empty ArrayList becomes the adapter's own list, so the caller keeps a live
        // reference to it.
        if (list is ArrayList<*>) {
            adapter.setItems(list as ArrayList<T>)
        } else {
            adapter.setItems(ArrayList(list))
        }
    }

    fun getItems(): ArrayList<T> = adapter.getItems()

    class Builder<T> {
        private var recyclerView: RecyclerView? = null
        private var layoutManager: RecyclerView.LayoutManager? = null
        private var itemTypes: ArrayList<ItemDelegate<T>> = ArrayList()

        fun build() = RecyclerBinder(recyclerView, layoutManager, itemTypes)

        fun setRecyclerView(recyclerView: RecyclerView): Builder<T> {
            this.recyclerView = recyclerView
            return this
        }

        fun addItemType(item: ItemDelegate<T>): Builder<T> {
            itemTypes.add(item)
            return this
        }

    }

}

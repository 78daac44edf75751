/*
 * Wraps one inflated row view and caches its child views by id, so repeated binds skip
 * findViewById. The companion builds holders either from a layout or as a bare placeholder.
 */
package com.tortemex.fread.commonlib.view.widget.multitype

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * describe：条目视图持有者
 *
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun getItemView(): View = itemView

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T {
        // A lookup that found nothing is cached as null, so it is searched again on the next call.
        var v = views[id]
        if (v == null) {
            v = itemView.findViewById(id)
            views.put(id, v)
        }
        return v as T
    }

    companion object FACTORY {
        // attachToRoot is not applied: the RecyclerView adds the item view to its parent itself
        fun createFromLayout(
            viewGroup: ViewGroup,
            layoutId: Int,
            attachToRoot: Boolean
        ): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    layoutId,
                    viewGroup,
                    false
                )
            )
        }

        /**
         * Used for rows whose view type has no delegate, so they show as a plain empty View.
         */
        fun createEmpty(viewGroup: ViewGroup): ItemViewHolder = ItemViewHolder(View(viewGroup.context))
    }

}

/*
 * Defines one kind of row: how to recognise its items, which layout to inflate, whether rows take
 * clicks and how to fill a holder.
 */
package com.tortemex.fread.commonlib.view.widget.multitype

import android.view.View

/**
 * describe：条目视图代理
 *
 */
interface ItemDelegate<T> {

    /**
     * 匹配当前代理对象是否是被执行者
     */
    fun matches(item: T, position: Int): Boolean

    fun getLayoutId(): Int

    fun isAttachToRoot(): Boolean

    fun isClickEnabled(): Boolean

    fun onItemClick(view: View, item: T, position: Int)

    fun onBindViewHolder(holder: ItemViewHolder, items: ArrayList<T>, item: T, position: Int)

}

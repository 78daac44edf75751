/*
 * Shows each BookStoreCellBean in a multi-type list through an HBookItemSmallView from the
 * fy_bookstore_tab_adapter_book_hsmall layout. The tab position and channel name are fixed when
 * the adapter is built. The row position is supplied per bind.
 */
package com.tortemex.fread.bookstore.adapter2

import android.app.Activity
import android.view.View
import com.tortemex.fread.bookstore.R
import com.tortemex.fread.bookstore.model.BookStoreCellBean
import com.tortemex.fread.bookstore.view.widget.HBookItemSmallView
import com.tortemex.fread.commonlib.view.widget.multitype.ItemDelegate
import com.tortemex.fread.commonlib.view.widget.multitype.ItemViewHolder

class BookStoreSmallAdapter(private val activity: Activity,
                            private val tabPosition: Int,
                            private val currentChannelName: String) : ItemDelegate<BookStoreCellBean> {

    override fun getLayoutId() = R.layout.fy_bookstore_tab_adapter_book_hsmall

    /**
     * This returns true for every item, so this delegate accepts all cells at all positions.
     */
    override fun matches(t: BookStoreCellBean, position: Int) = true

    override fun onBindViewHolder(holder: ItemViewHolder, list: ArrayList<BookStoreCellBean>, t: BookStoreCellBean, position: Int) {
        // Both lines look up the same view by id. This one passes the tab, channel and position,
        // and the next passes the activity and the bean.
        holder.findView<HBookItemSmallView>(R.id.book_item_view).setMobclickAgent(tabPosition, currentChannelName, position)
        holder.findView<HBookItemSmallView>(R.id.book_item_view).setBean(activity, t)
    }

    override fun onItemClick(view: View, t: BookStoreCellBean, position: Int) {
        return
    }

    /**
     * Clicks are reported as disabled, and onItemClick above has an empty body.
     */
    override fun isClickEnabled() = false

    override fun isAttachToRoot() = false


}

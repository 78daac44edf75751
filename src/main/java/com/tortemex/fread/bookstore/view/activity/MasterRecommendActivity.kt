/*
 * Shows a paged list of recommended books, fetched through MoreNewBookViewModel with the
 * "potential" category, inside a pull-to-refresh layout, with an EmptyLayout for the loading and
 * empty states. initViews wires the views and starts the first load. Refresh sets the shared page
 * field back to 1 and load-more increments it. loadData reads that field to decide whether to
 * replace or append items. After each response, applyListState updates the empty view and the
 * refresh and load-more state.
 */
package com.tortemex.fread.bookstore.view.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tortemex.fread.bookstore.R
import com.tortemex.fread.bookstore.adapter2.BookStoreSmallAdapter
import com.tortemex.fread.bookstore.model.BookStoreCellBean
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.fread.bookstore.viewmodel.MoreNewBookViewModel
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity
import com.tortemex.fread.commonlib.view.widget.EmptyLayout
import com.tortemex.fread.commonlib.view.widget.multitype.RecyclerBinder
import com.tortemex.http.ktnet.HttpCallback
import com.tortemex.http.ktnet.HttpResult
import com.tortemex.http.ktnet.ResponseException
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MasterRecommendActivity: FYBaseFragmentActivity() {

    private lateinit var mMasterRecommendViewModel: MoreNewBookViewModel
    private lateinit var rvHelper: RecyclerBinder<BookStoreCellBean>

    /**
     * Current page, shared by the listeners and loadData; page 1 means a non-empty result replaces
     * the whole list.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_master_recommend_layout
    }

    override fun initViews() {
        mMasterRecommendViewModel = ViewModelProvider(this).get(MoreNewBookViewModel::class.java)

        val tvTitle = requireViewById<View>(R.id.nva_title) as TextView
        tvTitle.paint.isFakeBoldText = true
        tvTitle.text = "大咖推荐"

        val backBtn = requireViewById<View>(R.id.nva_back)
        backBtn.setOnClickListener {
            finish()
        }

        val builder = RecyclerBinder.Builder<BookStoreCellBean>()
        builder.setRecyclerView(requireViewById(R.id.recycler_view))
        builder.addItemType(BookStoreSmallAdapter(this, 5, ""))
        rvHelper = builder.build()

        requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            page = 1
            loadData()
        }
        requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            // Incremented before the request, and onError takes it back, so a failed load-more
            // retries the same page.
            page++
            loadData()
        }

        // The retry button reloads whatever page is current, without resetting it.
        requireViewById<EmptyLayout>(R.id.empty_layout).setLoadDataOnClick(View.OnClickListener {
            requireViewById<EmptyLayout>(R.id.empty_layout).showLoading()
            loadData()
        })
        requireViewById<EmptyLayout>(R.id.empty_layout).showLoading()
        loadData()
    }

    override fun getLayoutView(): View? {
        return null
    }

    // Shows the empty view when nothing is listed and finishes the refresh/load-more state
    private fun applyListState(hasMore: Boolean) {
        val currList = rvHelper.getItems()
        // Checks the binder's items rather than the response, so a failed or empty refresh keeps
        // the earlier items visible.
        if (currList.isNullOrEmpty()) requireViewById<EmptyLayout>(R.id.empty_layout).showEmpty() else requireViewById<EmptyLayout>(R.id.empty_layout).hideAll()
        requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh(true)
        requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(true)
        requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setNoMoreData(!hasMore)
    }

    fun loadData() {
        mMasterRecommendViewModel.loadMoreNewBooks("potential", page).observe(this, object : HttpCallback<HttpResult<NewBookBean>>() {

            override fun onSuccess(result: HttpResult<NewBookBean>) {
                // A null or empty result is treated as the end of the list. On page 1 the old
                // items stay, because setItems is not called.
                if (!result.data?.potentialNewBooks.isNullOrEmpty()) {
                    if (page == 1) {
                        rvHelper.setItems(result.data?.potentialNewBooks!!)
                    } else {
                        rvHelper.addItems(result.data?.potentialNewBooks!!)
                    }
                    // Any non-empty page re-enables load-more, even if it happens to be the last
                    // one.
                    applyListState(true)
                } else {
                    applyListState(false)
                }
            }

            override fun onError(exception: ResponseException?) {
                // Example: load-more moves page from 2 to 3, and a failure moves it back to 2.
                // Page never goes below 1.
                if (page > 1) {
                    page--
                }
                // Errors pass true so load-more stays open for a retry.
                applyListState(true)
            }
        })
    }
}

/*
 * Shows a new-books screen: an author card, two topic buttons, a recommended-books grid that the
 * user can swap, and a paged list of daily-updated books with pull-to-refresh and load-more.
 * initData wires the listeners, builds the list binder and grid adapter, then requests page 1.
 * Every response for page 1 replaces the list and also fills the author card, topics and grid
 * through bindNewBook; later pages are appended. The shared currentPage field drives paging:
 * refresh sets it to 1, load-more raises it, and a failed request lowers it again. The change
 * button starts a rotation and a swap request at the same time, and the grid shows whatever batch
 * has arrived when the rotation ends.
 */
package com.tortemex.fread.bookstore.view.newbook

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melrevia.common.view.base.BaseFragment
import com.tortemex.fread.bookstore.R
import com.tortemex.fread.bookstore.adapter2.BookStoreSmallAdapter
import com.tortemex.fread.bookstore.model.AuthorInfo
import com.tortemex.fread.bookstore.model.BookStoreCellBean
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.fread.bookstore.model.SelectedBook
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator
import com.tortemex.fread.bookstore.view.adapter.BookCellListAdapter
import com.tortemex.fread.bookstore.viewmodel.NewBookViewModel
import com.tortemex.fread.commonlib.view.widget.BoldTextView
import com.tortemex.fread.commonlib.view.widget.CircleImageView
import com.tortemex.fread.commonlib.view.widget.EmptyLayout
import com.tortemex.fread.commonlib.view.widget.NoScrollGridView
import com.tortemex.fread.commonlib.view.widget.multitype.RecyclerBinder
import com.tortemex.http.ktnet.HttpCallback
import com.tortemex.http.ktnet.HttpResult
import com.tortemex.http.ktnet.ResponseException
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NewBookFragment : BaseFragment() {

    private lateinit var mNewBookViewModel: NewBookViewModel

    /**
     * Holds the paged new-book list: setItems replaces it for page 1, and addItems appends for
     * every later page.
     */
    private lateinit var rvHelper: RecyclerBinder<BookStoreCellBean>

    private lateinit var recommendAdapter: BookCellListAdapter
    private lateinit var animation: RotateAnimation
    /**
     * Latest swap batch from loadPotentialBooks, read only when the change rotation ends; null
     * until a response arrives and reset to null when a response has no data.
     */
    private var potentialNewBooks: List<BookStoreCellBean>? = null

    /**
     * These three are filled by bindNewBook on a page-1 response and read by the click listeners,
     * so a click before then passes a null url to openH5.
     */
    private var leftTopic: SelectedBook? = null
    private var rightTopic: SelectedBook? = null
    private var authorInfo: AuthorInfo? = null
    /**
     * Page sent by loadNewBooks; 1 means a first load or refresh, which replaces the list and
     * rebinds the header.
     */
    private var currentPage = 1
    override fun getLayoutId(): Int {
        return R.layout.fragment_new_book_layout
    }

    override fun initData() {

        mNewBookViewModel = ViewModelProvider(this).get(NewBookViewModel::class.java)
        rootView.requireViewById<CircleImageView>(R.id.iv_author_header).setOnClickListener {
            BookstoreNavigator.openH5(activity, authorInfo?.url)
        }
        rootView.requireViewById<RelativeLayout>(R.id.rl_left_topic_btn).setOnClickListener {
            BookstoreNavigator.openH5(activity, leftTopic?.url)
        }
        rootView.requireViewById<RelativeLayout>(R.id.rl_right_topic_btn).setOnClickListener {
            BookstoreNavigator.openH5(activity, rightTopic?.url)
        }

        // Rotation and request run side by side, so a response slower than the 500 ms rotation is
        // not shown on this press; it is shown at the end of the next press's rotation.
        rootView.requireViewById<LinearLayout>(R.id.ll_change_btn).setOnClickListener {
            animateRecommendChange()
            loadPotentialBooks()
        }
        // animation is lateinit, so it must be built before any change-button click reaches
        // animateRecommendChange.
        initAnimation()

        rootView.requireViewById<TextView>(R.id.tv_master_more).setOnClickListener { BookstoreNavigator.openMasterRecommend(activity) }

        recommendAdapter = BookCellListAdapter(activity)
        rootView.requireViewById<NoScrollGridView>(R.id.recommend_book_grid_view).adapter = recommendAdapter
        rootView.requireViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        val builder = RecyclerBinder.Builder<BookStoreCellBean>()
        builder.setRecyclerView(rootView.requireViewById(R.id.recycler_view))
        builder.addItemType(BookStoreSmallAdapter(activity, 1, "新书"))

        rvHelper = builder.build()

        rootView.requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener { refreshLayout ->
            currentPage = 1
            loadNewBooks()

        }

        // The page is raised before the request; onError lowers it again, so after page 3 fails
        // the next load-more asks for page 3 again.
        rootView.requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener { refreshLayout ->
            currentPage++
            loadNewBooks()
        }

        // Error is only shown for page 1, so this retry normally reloads the first page.
        rootView.requireViewById<EmptyLayout>(R.id.empty_layout).setLoadDataOnClick {
            view!!.requireViewById<EmptyLayout>(R.id.empty_layout).showLoading()
            loadNewBooks()
        }

        rootView.requireViewById<EmptyLayout>(R.id.empty_layout).showLoading()

        currentPage = 1
        loadNewBooks()

    }

    fun loadNewBooks() {
        // Each call observes a new LiveData from the view model, with this fragment as lifecycle
        // owner.
        mNewBookViewModel.loadNewBooks("everydayUpdate", currentPage).observe(this, object : HttpCallback<HttpResult<NewBookBean>>() {
            override fun onSuccess(t: HttpResult<NewBookBean>) {
                // A null or empty page leaves the current list as is and marks no more data, which
                // stops further load-more.
                if (t.data?.everydayUpdateBook.isNullOrEmpty()) {
                    updateRefreshLayout(false)
                } else {
                    t.data?.everydayUpdateBook.let {
                        if (currentPage == 1) {
                            // The non-null assertions rely on the empty check above.
                            rvHelper.setItems(t.data!!.everydayUpdateBook!!)
                        } else {
                            rvHelper.addItems(t.data!!.everydayUpdateBook!!)
                        }
                        updateRefreshLayout(true)
                    }
                }
                // The empty view appears only when page 1 returns no data at all; a page-1
                // response with data but an empty list hides every overlay.
                if (t.data == null && currentPage == 1) {
                    rootView.requireViewById<EmptyLayout>(R.id.empty_layout).showEmpty()
                } else {
                    rootView.requireViewById<EmptyLayout>(R.id.empty_layout).hideAll()
                }
                if (currentPage == 1) {
                    bindNewBook(t.data)
                }
            }

            override fun onError(e: ResponseException) {
                // A failed first page shows the error view with its retry; later pages only hide
                // overlays and keep the loaded items.
                if (currentPage == 1) {
                    rootView.requireViewById<EmptyLayout>(R.id.empty_layout).showError()
                } else {
                    rootView.requireViewById<EmptyLayout>(R.id.empty_layout).hideAll()
                }
                if (currentPage > 1) {
                    --currentPage
                }
                updateRefreshLayout(false)
            }

        })
    }


    /**
     * Ends both the refresh and the load-more indicators, since either may have started the
     * request; hasData false turns on the no-more-data state.
     */
    private fun updateRefreshLayout(hasData: Boolean) {
        rootView.requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh(true)
        rootView.requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(true)
        rootView.requireViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setNoMoreData(!hasData)
    }



    fun bindNewBook(t: NewBookBean?) {

        // A null body keeps the previously bound author, topics and grid.
        if (t == null) {
            return
        }
        authorInfo = t!!.simpleAuthorInfo
        view!!.requireViewById<CircleImageView>(R.id.iv_author_header).setImageUrl(authorInfo?.imageUrl, R.mipmap.author_headers_default)
        view!!.requireViewById<BoldTextView>(R.id.tv_author_nick_name).text = authorInfo?.penName
        view!!.requireViewById<TextView>(R.id.tv_author_desc).text = "代表作：" + authorInfo?.representativeWork
        // Topics are only overwritten when present: with a single topic, leftTopic is replaced and
        // rightTopic keeps its earlier value.
        t.newBookTopic?.apply {
            if (isNotEmpty()) {
                leftTopic = get(0)
            }
            if (size > 1) {
                rightTopic = get(1)
            }
        }
        view!!.requireViewById<TextView>(R.id.tv_left_topic_desc).text = "#" + leftTopic?.introduction + "#"
        view!!.requireViewById<TextView>(R.id.tv_right_topic_desc).text = "#" + rightTopic?.introduction + "#"
        // The grid first shows the potentialNewBooks list from the page-1 response, not the swap
        // field.
        showRecommendBooks(t.potentialNewBooks)
    }

    private fun initAnimation() {
        // One full turn about the icon's centre, at constant speed for 500 ms, played once.
        animation = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = LinearInterpolator()
        animation.duration = 500 // 设置动画持续时间
        animation.repeatCount = 0
    }

    private fun loadPotentialBooks() {
        mNewBookViewModel.loadDefaultNewBooks("potentialExchange").observe(this, object : HttpCallback<HttpResult<NewBookBean>>() {
            // Errors are ignored, so a failed request keeps the previous batch in the field.
            override fun onSuccess(t: HttpResult<NewBookBean>) {
                potentialNewBooks = t.data?.potentialNewBooks
            }

            override fun onError(e: ResponseException) {

            }

        })
    }

    private fun animateRecommendChange() {
        // hasStarted stays true after the first run, so every later press cancels before
        // restarting.
        if (animation.hasStarted()) {
            animation.cancel()
        }
        // A fresh listener replaces the previous one on every press; the button is unclickable
        // while the rotation runs.
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                rootView.requireViewById<LinearLayout>(R.id.ll_change_btn).setClickable(false)
            }

            override fun onAnimationEnd(animation: Animation) {
                animation.cancel()
                // Only a non-empty batch replaces the grid; otherwise the current books stay.
                potentialNewBooks.apply { if (potentialNewBooks != null && potentialNewBooks!!.isNotEmpty()){
                    showRecommendBooks(potentialNewBooks)
                } }
                rootView.requireViewById<LinearLayout>(R.id.ll_change_btn).setClickable(true)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        rootView.requireViewById<ImageView>(R.id.iv_recommend_change).startAnimation(animation)
    }


    fun showRecommendBooks(list: List<BookStoreCellBean>?) {
        // The adapter gets the new list, and the full refresh then redraws every cell.
        recommendAdapter.setCellBeans(list)
        recommendAdapter.notifyDataSetChanged()

    }


}

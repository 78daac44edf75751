/*
 * Shows a book list filtered by a two-level category picker. The intent supplies the starting
 * category ids, the title and a flag that shows or hides the picker, and a ClassifyPresenter built
 * with this activity does the loading. setupFirstLevelTabs and onBooksLoaded are not called inside
 * this class; they feed it categories and pages of books from outside. Picking a first-level tab
 * rebuilds one second-level row per sub-list, and each selection path ends in
 * loadSelectedClassifies, which joins the chosen ids into clsIds and reloads page 1. The tab
 * callbacks, paging and the retry button all share the page field, clsIds and selectedIds.
 */
package com.tortemex.fread.bookstore.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.adapter.SelectableAdapter;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.model.ClassifyBean;
import com.tortemex.fread.bookstore.presenter.ClassifyPresenter;
import com.tortemex.fread.bookstore.view.adapter.BookStoreAdapter;
import com.tortemex.fread.bookstore.view.widget.SelectTabLayout;
import com.tortemex.fread.callbacks.ProgressListener;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.ObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类书籍列表页
 */
public class BookClassifyActivity extends FYBaseFragmentActivity {
    private ObservableScrollView scrollView;
    private LinearLayout floatLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private BookStoreAdapter booksAdapter;
    /**
     * Page number last requested; 1 means the list is replaced rather than appended when results
     * arrive.
     */
    private int page = 1;
    private String clsIds = "";
    private String titleName = "";
    private String isShow="";
    private ClassifyPresenter classifyPresenter;
    private SelectTabLayout firstLevelTabs;
    private LinearLayout tabRootLayout;
    private LinearLayout secondLevelContainer;
    /**
     * Slot 0 holds the first-level channel id, and slot n+1 holds the id chosen in second-level
     * row n.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Stays true until the first second-level selection callback, so that first call does not
     * overwrite the title.
     */
    private boolean firstSelection = true;
    /**
     * Height of the second-level tab area, measured once after layout; it is 0 until then, which
     * keeps the back-to-top button hidden.
     */
    private int floatThreshold;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_classify_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        // Missing extras come back as null; a null isShow hides the tab area, and a null title
        // matches no special case.
        clsIds = getIntent().getStringExtra("intent_key_cls_ids");
        titleName = getIntent().getStringExtra("intent_key_title_name");
        isShow=getIntent().getStringExtra("intent_key_is_show");
        classifyPresenter = new ClassifyPresenter(this);
        // Order matters: initFloatArea reads tabRootLayout, which initTabLayouts assigns.
        initNavBar();
        initTabLayouts();
        initFloatArea();
        initRecyclerView();
        initRefreshLayout();
        // Starts the first load; initRefreshLayout has already switched the empty layout to its
        // loading state.
        classifyPresenter.loadClassify(clsIds);
    }

    private void initNavBar() {
        titleView = findViewById(R.id.nva_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(titleName);
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    private void initTabLayouts() {
        tabRootLayout = findViewById(R.id.ll_tab_root);
        firstLevelTabs = findViewById(R.id.first_level_tab_layout);
        secondLevelContainer = findViewById(R.id.second_level_tab_container);
    }

    private void initFloatArea() {
        floatLayout = findViewById(R.id.float_layout);
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到顶部
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setScrollViewListener(new ProgressListener() {
            @Override
            public void onProgress(int l, int t, int oldl, int oldt) {
                // The button appears only once the page has scrolled past the tab area: with a 300
                // px area it shows at t = 301 and hides again at t = 300.
                if (floatThreshold > 0 && t > floatThreshold) {
                    floatLayout.setVisibility(View.VISIBLE);
                } else {
                    floatLayout.setVisibility(View.GONE);
                }
            }
        });
        // Only the exact string "1" shows the category picker; any other value, or a missing
        // extra, hides it.
        tabRootLayout.setVisibility("1".equals(isShow)?View.VISIBLE:View.GONE);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        booksAdapter = new BookStoreAdapter(this);
        recyclerView.setAdapter(booksAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page number comes from the adapter's own page count, not from the page
                // field.
                page = booksAdapter.getPageCount() + 1;
                // Once loadSelectedClassifies has run, clsIds is the joined selection, so further
                // pages follow the current filter.
                classifyPresenter.loadClassifyBooks(clsIds, page);
            }
        });
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                // Retries the whole category load with the current clsIds, which may by now be the
                // joined selection rather than the intent value.
                classifyPresenter.loadClassify(clsIds);
            }
        });
        emptyLayout.showLoading();
    }

    public void onLoadSuccess() {
        refreshLayout.setEnableLoadMore(true);
        emptyLayout.hideAll();
    }

    public void loadSelectedClassifies() {
        // A changed selection always restarts at page 1, so onBooksLoaded replaces the list.
        page = 1;
        StringBuilder str = new StringBuilder();
        // Joins ids with commas, e.g. ["12", "3", "7"] becomes "12,3,7"; an empty list gives an
        // empty string.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i > 0) {
                str.append(",");
            }
            str.append(selectedIds.get(i));
        }
        clsIds=str.toString();
        classifyPresenter.loadClassifyBooks(clsIds,page);
    }
    public void onLoadEmpty() {
        refreshLayout.setEnableLoadMore(false);
        emptyLayout.showEmpty();

    }

    public void onLoadError() {
        refreshLayout.setEnableLoadMore(false);
        emptyLayout.showError();
    }

    /**
     * Each first-level selection resets selectedIds to that one channel id, then builds its
     * second-level rows, which add their own ids after it.
     */
    public void setupFirstLevelTabs(final List<ClassifyBean> classifies) {
        firstLevelTabs.setOnTabSelectListener(new SelectableAdapter() {
            @Override
            public String getTitle(int position) {
                // Null entries show as blank, unselected tabs and contribute an empty channel id.
                return classifies.get(position) == null ? "" : classifies.get(position).getTitle();
            }

            @Override
            public boolean isSelected(int position) {
                return classifies.get(position) != null && classifies.get(position).isSelected();
            }

            @Override
            public int getCount() {
                return classifies == null ? 0 : classifies.size();
            }

            @Override
            public void setSelected(int position, boolean selected) {
                // Clearing first drops the ids of the previous channel's rows, so slot 0 is always
                // the channel just chosen.
                selectedIds.clear();
                selectedIds.add(classifies.get(position) == null ? "" : classifies.get(position).getChannelId());
                List<List<ClassifyBean.ClassfyItem>> classfyList = null;
                if (classifies.get(position) != null) {
                    classfyList = classifies.get(position).getClassfys();
                }
                // A channel without sub-lists still gets an empty row set, which clears the old
                // rows and reloads with only the channel id.
                if (classfyList == null) {
                    classfyList = new ArrayList<>();
                }
                setupSecondLevelTabs(classfyList);
            }
        });
    }

    private void setupSecondLevelTabs(List<List<ClassifyBean.ClassfyItem>> classfyList) {
        // Old rows are removed so that row indexes line up with slots in selectedIds again.
        secondLevelContainer.removeAllViews();
        for (int i = 0; i < classfyList.size(); i++) {
            // Captured row index; the callback maps it to slot index + 1 in selectedIds.
            final int index = i;
            final List<ClassifyBean.ClassfyItem> items = classfyList.get(i);
            SelectTabLayout newTabLayout = new SelectTabLayout(this, true, new SelectableAdapter() {
                @Override
                public String getTitle(int position) {
                    return items.get(position) == null ? "" : items.get(position).getClsName();
                }

                @Override
                public boolean isSelected(int position) {
                    return items.get(position) != null && items.get(position).isSelected();
                }

                @Override
                public int getCount() {
                    return items == null ? 0 : items.size();
                }

                @Override
                public void setSelected(int position, boolean selected) {
                    // Only row 0 renames the title, never on the very first callback, and never
                    // when the page title is "全部完本".
                    if (!"全部完本".equals(titleName)&&index == 0 && !firstSelection) {
                        titleView.setText(items.get(position) == null ? "" : items.get(position).getClsName());
                    }
                    firstSelection = false;
                    String clsId=items.get(position)==null?"":items.get(position).getClsID();
                    // A true flag appends the id, so rows that report their initial choice in
                    // order fill slots 1, 2 and so on. A false flag replaces slot index + 1 and
                    // reloads; that slot must already exist, or List.set throws
                    // IndexOutOfBoundsException.
                    if(selected){
                        selectedIds.add(clsId);
                    }else {
                        selectedIds.set((index + 1), clsId);
                        loadSelectedClassifies();
                    }
                }
            });
            secondLevelContainer.addView(newTabLayout);
        }
        // The height is known only after layout, so it is read in a one-shot pre-draw listener;
        // removing the listener stops later frames from re-measuring.
        secondLevelContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                floatThreshold = secondLevelContainer.getMeasuredHeight();
                secondLevelContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the current frame draw.
                return true;
            }
        });
        // Loads books for the channel plus whatever second-level ids were added while the rows
        // were built.
        loadSelectedClassifies();
    }

    public void onBooksLoaded(List<BookStoreCellBean> bookList) {
        // An empty result on page 1 shows the empty state and clears the list; on a later page it
        // only stops further loading.
        if (bookList == null || bookList.isEmpty()) {
            if (page == 1) {
                onLoadEmpty();
                booksAdapter.setBooks((List<BookStoreCellBean>) null);
            }
        } else {
            if (page == 1) {
                booksAdapter.setBooks(bookList);
            } else {
                booksAdapter.appendBooks(bookList);
            }
            onLoadSuccess();
        }
        // A short page ends paging: fewer than 10 books, e.g. 7, sets no-more-data, while 10 or
        // more leaves load-more on.
        updateLoadMoreState(bookList == null || bookList.size() < 10 ? false : true);
    }

    public void updateLoadMoreState(boolean success) {
        // The load-more animation always finishes as successful; only the no-more-data flag
        // reflects the result.
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(!success);
    }
}

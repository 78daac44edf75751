/*
 * Shows one book's bookmarks in a ListView and passes deletes and taps on to a CatalogListener.
 * initData reads the night-mode preference and the bookId and themeNum arguments, colours the
 * layouts, and builds the adapter over the bookMarks list. It then starts an asynchronous load
 * through BookMarkRepository. Loaded items are appended to bookMarks, and refreshList pushes the
 * list to the adapter and toggles the empty view. A delete goes to the database first, and the
 * item leaves the list only in the callback.
 */
package com.tortemex.fread.bookview.view.catalog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.directoryView.adapter.BookMarkAdapter;
import com.tortemex.fread.commonlib.model.read.BookMarkInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.LinkedList;
import java.util.List;

public class BookMarkFragment extends BaseFragment {

    private ListView listView;

    /** 书签存储列表 */
    private LinkedList<BookMarkInfo> bookMarks;

    private BookMarkAdapter adapter;

    private CatalogListener listener;

    private String bookId;

    private int themeNum;

    /**
     * Passed to the adapter once at construction; nothing in this class changes it after the
     * constructor sets true.
     */
    private boolean ascending;

    private boolean nightMode;

    /**
     * Bound to the looper of the thread that constructs the fragment; loaded results are posted
     * through it before bookMarks is touched.
     */
    private Handler handler = new Handler();
// UI
    /** 书签底层背景 */
    private RelativeLayout markLayout;

    /** 空背景显示 */
    private RelativeLayout recycleLayout;

    /** 目录空布局 */
    private RelativeLayout emptyLayout;
    /**
     * 初始化默认值
     */
    public BookMarkFragment() {
        // Starts non-null and empty, so the adapter and refreshList can use it before any load
        // finishes.
        bookMarks = new LinkedList<>();
        bookId = "";
        themeNum = 0;
        ascending = true;
        nightMode = false;
    }

    /**
     * Sets both the arguments and the listener; with the bare constructor the listener stays null,
     * and taps then do nothing.
     */
    public static BookMarkFragment newInstance(CatalogListener listener, Bundle data) {
        BookMarkFragment fragment = new BookMarkFragment();
        fragment.setArguments(data);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_recyclelist_contain_layout;
    }

    /**
     * UI组件初始化与事件绑定
     */
    @Override
    protected void initData() {
        nightMode = PreferenceUtils.getBoolean("SettingThemeNight", false);
        CheckUtils.checkAlt("isNight:"+ nightMode);
        readArguments(getArguments());
// UI
        markLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mark);
        // 空页面显示
        recycleLayout = (RelativeLayout) rootView.findViewById(R.id.fy_recycle_display_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.shelf_history_empty);
        // Colours come from the night-mode preference read above, and the same flag picks the
        // divider colour below.
        if (nightMode) {
            markLayout.setBackgroundColor(Color.parseColor("#222222"));
            recycleLayout.setBackgroundColor(Color.parseColor("#222222"));
            emptyLayout.setBackgroundColor(Color.parseColor("#222222"));
            // 空布局背景色
        } else {
            markLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            recycleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            emptyLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // 空布局 图片显示
        ImageView ivEmpty = (ImageView) rootView.findViewById(R.id.fy_empty_iv);
        ivEmpty.setImageResource(R.mipmap.fy_book_child_commnetlist_bookmark_null);

        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);

        listView = (ListView) rootView.findViewById(R.id.fy_lv);

        if (nightMode) {
            listView.setDivider(new ColorDrawable(0xff111111));
        } else {
            listView.setDivider(new ColorDrawable(0xffd1d1d1));
        }
        listView.setDividerHeight(ToastUtils2.dpToPx(0.5f));
        // readArguments has already run, so the adapter receives the passed theme number rather
        // than the default 0.
        adapter = new BookMarkAdapter(bookMarks, ascending, new BookMarkAdapter.OnBookmarkDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // Ignores a position that no longer fits the list, for example position 3 when
                // only 3 items remain.
                if (bookMarks == null || bookMarks.size() <= 0){
                    return;
                }

                if (position >= bookMarks.size()) {
                    return;
                }

                // The item is captured before the asynchronous delete, so the listener gets the
                // bookmark that was tapped.
                final BookMarkInfo bookMarkInfo = bookMarks.get(position);
                BookMarkRepository.getInstance().deleteBookMark(bookMarkInfo.get_id(), new BookMarkRepository.ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        if (listener != null) {
                            listener.onBookMarkRemoved(bookMarkInfo);
                        }

                        // Checks the size again because the list may have shrunk while the delete
                        // ran; refreshList then updates the adapter and the empty view.
                        if (position < bookMarks.size()) {
                            bookMarks.remove(position);
                        }
                        refreshList();
                    }
                });
            }
        }, themeNum);

        listView.setAdapter(adapter);

        // No refresh view is passed, so the completion step inside loadBookMarks is skipped.
        loadBookMarks(bookId, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the list are ignored. On the catalog screen, the listener then
                // finishes the activity.
                if (listener != null && position < bookMarks.size()) {
                    listener.onBookMarkSelected(bookMarks.get(position));
                }
            }
        });
    }

    /**
     * Shows recycleLayout only when there are no bookmarks; after the last one is deleted it
     * becomes visible.
     */
    private void refreshList() {
        if (null != adapter){
            adapter.setBookmarks(this.bookMarks);
        }
        // 没有书签时显示空布局
        if (bookMarks == null || bookMarks.size() == 0) {
            recycleLayout.setVisibility(View.VISIBLE);
        } else {
            recycleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends in order without clearing or removing duplicates, so two loads of the same items
     * show them twice. Null or empty input only refreshes.
     */
    public void addBookMarks(List<BookMarkInfo> chapters) {
        if (chapters != null && chapters.size() > 0) {
            for (int index =0; index < chapters.size(); index ++) {
                bookMarks.add(chapters.get(index));
            }
        }
        refreshList();
        
    }
    public void setListener(CatalogListener listener) {
        this.listener = listener;
    }

    /**
     * 从外界读取参数
     * @param arguments 参数
     */
    private void readArguments(Bundle arguments) {
        // A missing bookId gives null and a missing themeNum gives 0.
        bookId = arguments.getString("bookId");
        themeNum = arguments.getInt("themeNum");
    }

    private void loadBookMarks(String bookId, final PtrFrameLayout frameLayout) {
        BookMarkRepository.getInstance().loadBookMarks(bookId, new BookMarkRepository.ResultCallback() {
            @Override
            public void onResult(final Object data) {
                // The data is cast to a list of bookmarks without a check; when frameLayout is
                // given, it is told the refresh has completed after the append.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        addBookMarks((List<BookMarkInfo>) data);
                        if (frameLayout != null) {
                            frameLayout.refreshComplete();
                        }
                    }
                });

            }
        });
    }
}

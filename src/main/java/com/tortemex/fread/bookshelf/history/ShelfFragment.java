/*
 * Runs the bookshelf history screen: a three-column book grid with a recommend section, a
 * multi-select delete mode, a sign-in icon, a gift-bag check and pull-to-refresh. initPresenter
 * creates the recommend and gift presenters, and initData then binds the views, builds the
 * adapter, loads the book list, fetches recommendations and checks the gift bag. The presenters
 * report back through showData, showError, showMessage and setFlag, each keyed by a flag string.
 * Edit mode is shared between the adapter's own state and the toolbar, and the toolbar side is
 * recognised by airIcon being hidden. The sign icon's look comes from cached preferences or the
 * current user's info.
 */
package com.tortemex.fread.bookshelf.history;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.lifecycle.ComponentManager;
import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.entry.ShelfTabListener;
import com.tortemex.fread.bookshelf.adapter.HistoryAdapter;
import com.tortemex.fread.bookshelf.adapter.SelectStateListener;
import com.tortemex.fread.bookshelf.dialog.EventDialogManager;
import com.tortemex.fread.bookshelf.touch.BookshelfTouchCallback;
import com.tortemex.fread.bookshelf.model.HomeRecommendInfo;
import com.tortemex.fread.bookshelf.presenter.GiftBagPresenter;
import com.tortemex.fread.bookshelf.presenter.RecommendPresenter;
import com.tortemex.fread.bookshelf.view.GiftBagView;
import com.tortemex.fread.bookshelf.view.RecommendView;
import com.tortemex.fread.bookshelf.view.widget.FYScrollLayout;
import com.tortemex.fread.bookshelf.view.widget.OpenBookView;
import com.tortemex.fread.bookstore.model.GiftInfo;
import com.tortemex.fread.bookstore.view.gift.GiftDialog;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.account.task.UserInfoTask;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for every toolbar view and as the view for both presenters.
 */
public class ShelfFragment extends BaseFragment implements View.OnClickListener, RecommendView, GiftBagView {

    private RecyclerView recyclerView;
    private HistoryAdapter shelfAdapter;
    private List<BookInfo> bookList;
    private TextView selectAllText;
    private TextView submitText;
    private ImageView searchIcon;
    private ImageView airIcon;
    private View bottomDeleteLayout;
    private TextView bottomButton;
    private ShelfTabListener bookCallback;
    private FYScrollLayout scrollLayout;
    private ImageView signIcon;
    private SmartRefreshLayout refreshLayout;
    private RecommendPresenter recommendPresenter;
    private GiftBagPresenter giftPresenter;
    private AnimationDrawable signAnimation;
    /**
     * The adapter reports selection changes here to keep the select-all label in sync. When
     * everything is selected the label reads cancel, so onClick's text check makes the next tap
     * deselect.
     */
    private SelectStateListener adapterListener = new SelectStateListener() {
        @Override
        public void onAllSelected() {
            if (selectAllText != null) {
                selectAllText.setText(AppContextHolder.appContext.getString(R.string.fy_cancel));
            }
        }

        @Override
        public void onNotAllSelected() {
            if (selectAllText != null) {
                selectAllText.setText(AppContextHolder.appContext.getString(R.string.SelectAll));
            }
        }
    };

    private void showSignDefault() {
        signIcon.setVisibility(View.VISIBLE);
        signIcon.setImageResource(R.mipmap.shelf_sign_bg);
    }

    /**
     * Switches to the SDK title bar: the back button and the home title are hidden, the SDK title
     * is shown, and of the two search views only shelf_search stays visible, next to the history
     * icon. It is called once, from initData.
     */
    private void showSdkTitleBar() {
        rootView.findViewById(R.id.fy_back_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.shelf_home_sdk_title).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.shelf_home_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.shelf_air).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.shelf_search).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.shelf_sdk_search).setVisibility(View.GONE);
    }

    /**
     * When the stored lastSignKey differs from today's string, the sign state is fetched again
     * through requestSignInfo. Otherwise the cached shelf_sign_key decides: empty, null or "2"
     * hides the icon, "0" shows the default icon and "1" shows the add-sign icon. Any other value
     * leaves the icon as it is.
     */
    private void checkSignState() {
        if (!ToastUtils2.getTodayString().equals(PreferenceUtils.getString("lastSignKey"))) {
            requestSignInfo();
        } else if (TextUtils.isEmpty(PreferenceUtils.getString("shelf_sign_key")) || PreferenceUtils.getString("shelf_sign_key") == null || PreferenceUtils.getString("shelf_sign_key").equals("2")) {
            hideSignIcon();
        } else if (!TextUtils.isEmpty(PreferenceUtils.getString("shelf_sign_key")) && PreferenceUtils.getString("shelf_sign_key").equals("0")) {
            showSignDefault();
        } else if (!TextUtils.isEmpty(PreferenceUtils.getString("shelf_sign_key")) && PreferenceUtils.getString("shelf_sign_key").equals("1")) {
            showAddSignIcon();
        }
    }

    /**
     * Restores the normal toolbar and unlocks scrolling. If the select-all label was left at
     * cancel it goes back to SelectAll, so the next edit session starts from the select-all state.
     * The adapter's edit state is left alone, so callers that end editing call
     * shelfAdapter.exitEditMode themselves.
     */
    private void resetEditMode() {
        airIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        selectAllText.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);
        bottomDeleteLayout.setVisibility(View.GONE);
        if (scrollLayout != null) {
            scrollLayout.setNeedLock(false);
        }
        if (selectAllText != null && !TextUtils.isEmpty(selectAllText.getText()) && selectAllText.getText().equals(AppContextHolder.appContext.getString(R.string.fy_cancel))) {
            selectAllText.setText(AppContextHolder.appContext.getString(R.string.SelectAll));
        }
    }

    /**
     * The inverse of resetEditMode. Hiding airIcon here is what exitEditMode later checks to tell
     * that edit mode is on. The scroll lock is set separately, by onItemLongClick, before this
     * runs.
     */
    private void showEditMode() {
        airIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        selectAllText.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.VISIBLE);
        bottomDeleteLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is written as "1" just before it is read, so the fetch depends only on
     * giftPresenter having been created.
     */
    private void checkGiftBag() {
        PreferenceUtils.putString("fy_gift_key", "1");
        if (PreferenceUtils.getString("fy_gift_key").equals("1") && giftPresenter != null) {
            giftPresenter.fetchGiftBagInfo();
        }
    }

    private void hideSignIcon() {
        signIcon.setVisibility(View.GONE);
    }

    /**
     * Fallback for a recommend request that ends in showMessage. It reads the JSON stored by
     * saveRecommendInfo, and leaves the adapter untouched when nothing parses.
     */
    private void loadCachedRecommend() {
        HomeRecommendInfo recommendInfo = JsonUtils.parseObject(PreferenceUtils.getString("KEY_B_SHELF_BOOK_LIST_V1"), HomeRecommendInfo.class);
        if (recommendInfo != null && shelfAdapter != null) {
            shelfAdapter.initRecommend(recommendInfo);
        }
    }

    /**
     * Decides from UserInfoManager's current user: isSignIn "1" shows the add-sign icon, "2" hides
     * it, and anything else, including no user at all, shows the default icon.
     */
    private void refreshSignFromUser() {
        UserInfo userInfo = new UserInfoManager().getUserInfo();
        if (userInfo != null && "1".equals(userInfo.getIsSignIn())) {
            showAddSignIcon();
        } else if (userInfo != null && "2".equals(userInfo.getIsSignIn())) {
            hideSignIcon();
        } else {
            showSignDefault();
        }
    }

    /**
     * Outside edit mode the history list is requested from BookShelfManager and handed to the
     * adapter in the callback. In edit mode the adapter's own list is bound again instead, so a
     * reload cannot replace the books being edited.
     */
    private void loadBookList() {
        if (!shelfAdapter.isEditMode()) {
            BookShelfManager.getInstance().loadHistoryList(new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // A null result is ignored and the adapter keeps its current list. An empty
                    // result becomes a fresh ArrayList, so bookList is never left null after a
                    // result.
                    if (o != null) {
                        // Unchecked cast: a result that is not a List throws ClassCastException
                        // here.
                        bookList = (List<BookInfo>) o;
                        if (bookList != null && bookList.size() > 0) {
                            shelfAdapter.setBooks(bookList);
                        } else {
                            bookList = new ArrayList<>();
                            shelfAdapter.setBooks(bookList);
                        }
                    }
                }
            });
        } else {
            shelfAdapter.setBooks(shelfAdapter.getBooks());
        }
    }

    private void showGiftDialog() {
        new GiftDialog((AppCompatActivity) getActivity());
    }

    private void showAddSignIcon() {
        signIcon.setVisibility(View.VISIBLE);
        signIcon.setImageResource(R.mipmap.shelf_addsign_bg);
    }

    /**
     * Does nothing until initData has bound signIcon, because setUserVisibleHint can call this
     * before the views exist. Logged-out users always get the default icon.
     */
    private void updateSignIcon() {
        if (signIcon != null) {
            if (AppGlobals.isLoggedIn()) {
                checkSignState();
            } else {
                showSignDefault();
            }
        }
    }

    /**
     * Both the success and the failure callback rebuild the icon from whatever UserInfoManager
     * holds, so a failed request falls back to the stored user info.
     */
    private void requestSignInfo() {
        if (AppGlobals.isLoggedIn()) {
            new UserInfoTask(activity, new ResultCallback() {
                @Override
                public void success(Object object) {
                    refreshSignFromUser();
                }

                @Override
                public void fail(String s) {
                    refreshSignFromUser();
                }
            });
        } else {
            refreshSignFromUser();
        }
    }

    /**
     * Ends both the refresh and the load-more indicator as successful. This is reached from the
     * recommend callbacks and from the 3-second timer in onRefresh, so it can run more than once
     * for one pull.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * All three event-dialog methods address the same ComponentManager key, "EvenDialogEven":
     * showEventDialog registers and resumes it, hideEventDialog pauses it, and this method calls
     * start on it.
     */
    public void cancelEventDialog() {
        ComponentManager.getInstance().start("EvenDialogEven");
    }

    public void showEventDialog() {
        // The cast requires the host activity to be an AppCompatActivity; any other activity
        // throws ClassCastException.
        EventDialogManager.getInstance().attach((AppCompatActivity) getActivity());
        ComponentManager.getInstance().register("EvenDialogEven", EventDialogManager.getInstance());
        ComponentManager.getInstance().resume("EvenDialogEven");
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // The array holds the field values at call time, so it contains nulls if this runs before
        // initPresenter.
        return new MvpPresenter[]{recommendPresenter, giftPresenter};
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped once the activity is gone or finishing, because the branches below
        // open routes from it or finish it.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (v.getId() == R.id.shelf_selectall) {
            // The label text, not the adapter's state, picks the action. SelectAll selects every
            // book and switches the label to cancel, and any other text deselects them and
            // switches it back.
            if (!TextUtils.isEmpty(selectAllText.getText()) && selectAllText.getText().equals(AppContextHolder.appContext.getString(R.string.SelectAll))) {
                selectAllText.setText(AppContextHolder.appContext.getString(R.string.fy_cancel));
                if (shelfAdapter != null) {
                    shelfAdapter.selectAll();
                }
            } else {
                selectAllText.setText(AppContextHolder.appContext.getString(R.string.SelectAll));
                if (shelfAdapter != null) {
                    shelfAdapter.deselectAll();
                }
            }
        } else if (v.getId() == R.id.shelf_search) {
            UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSHELF_SEARCH_CLICK");
            // Concatenating "" turns a missing preference (null) into the text "null" instead of
            // passing null on.
            AppGlobals.openRoute(getActivity(), PreferenceUtils.getString("home_search_key") + "", "", AppGlobals.MODE_NORMAL);
        } else if (v.getId() == R.id.shelf_submit) {
            if (shelfAdapter != null) {
                // The adapter leaves edit mode first, then the toolbar is restored.
                shelfAdapter.exitEditMode();
            }
            resetEditMode();
        } else if (v.getId() == R.id.shelf_air) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_BOOKSHELF_HISTORY_CLICK");
                // The history dialog's callback reloads the shelf, so changes made inside it
                // appear here. bookCallback is read at click time, so setBookCallback calls made
                // after initData still reach it.
                HistoryFragment.newInstance(new FYBookCallBack() {
                    @Override
                    public void onCallback(Object object, int position, FYCallbackType callbackType) {
                        loadBookList();
                    }
                }, bookCallback).show(getFragmentManager(), "shelfhistory_fragment");
            }
        } else if (v.getId() == R.id.home_bottom_tv_btn) {
            if (shelfAdapter != null) {
                // The delete button removes whatever the adapter has marked as selected.
                shelfAdapter.removeSelectedBooks();
            }
        } else if (v.getId() == R.id.fy_back_tv) {
            getActivity().finish();
        } else if (v.getId() == R.id.shelf_sdk_search) {
            AppGlobals.openRoute(getActivity(), PreferenceUtils.getString("home_search_key") + "", "", AppGlobals.MODE_NORMAL);
        } else if (v.getId() == R.id.shelf_sign_iv) {
            // Opens the current user's sign-in URL, or an empty route when there is no user info,
            // and only when the bookstore is visible.
            if (AppGlobals.isBookstoreVisible(activity)) {
                UserInfo userInfo = new UserInfoManager().getUserInfo();
                String str = userInfo == null ? "" : userInfo.getSignInUrl();
                AppGlobals.openRoute(getActivity(), str, "", AppGlobals.MODE_NORMAL);
                UmengAnalytics.trackEvent(getActivity(), "IF_SHELF_SIGN_CLICK");
                AnalyticsHelper.trackEvent(this, "IF_SHELF_SIGN_CLICK");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // OpenBookView keeps a static instance, so its overlay is removed when this fragment is
        // destroyed.
        if (OpenBookView.instance != null) {
            OpenBookView.instance.removeOverlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        toggleSignAnimation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the pending selection is cleared and the list reloaded before the toolbar
        // leaves edit mode. The shared OpenBookView plays its close animation, and the recommend
        // scroll is restarted to pair with the stop in onStop.
        shelfAdapter.setPendingSelect(false);
        loadBookList();
        if (OpenBookView.instance != null) {
            OpenBookView.instance.startCloseAnimation();
        }
        resetEditMode();
        if (shelfAdapter != null) {
            shelfAdapter.startRecommendScroll();
        }
        toggleSignAnimation(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shelfAdapter != null) {
            shelfAdapter.stopRecommendScroll();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_shelfnews_fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CheckUtils.matchText("------FYShelfFragment", "setUserVisibleHint:" + isVisibleToUser);
        // Being shown refreshes the sign icon, and being hidden stops the sign animation if one is
        // running.
        toggleSignAnimation(isVisibleToUser);
    }

    @Override
    protected void initPresenter() {
        recommendPresenter = new RecommendPresenter(this);
        giftPresenter = new GiftBagPresenter(this);
    }

    @Override
    protected void initData() {
        rootView.findViewById(R.id.fy_back_tv).setOnClickListener(this);
        selectAllText = (TextView) rootView.findViewById(R.id.shelf_selectall);
        selectAllText.setOnClickListener(this);
        submitText = (TextView) rootView.findViewById(R.id.shelf_submit);
        submitText.setOnClickListener(this);
        searchIcon = (ImageView) rootView.findViewById(R.id.shelf_search);
        searchIcon.setOnClickListener(this);
        rootView.findViewById(R.id.shelf_sdk_search).setOnClickListener(this);
        airIcon = (ImageView) rootView.findViewById(R.id.shelf_air);
        airIcon.setOnClickListener(this);
        bottomDeleteLayout = rootView.findViewById(R.id.home_bottom_delete_lay);
        bottomButton = (TextView) rootView.findViewById(R.id.home_bottom_tv_btn);
        bottomButton.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        // A pull reloads the books, shows the event dialog and fetches recommendations. The 3000
        // ms timer ends the indicator even when the presenter never answers.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout j) {
                loadBookList();
                showEventDialog();
                recommendPresenter.fetchRecommend();
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                    }
                }, 3000);
            }
        });
        // Load-more does nothing, and finishRefresh closes its indicator.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout j) {
            }
        });
        scrollLayout = (FYScrollLayout) rootView.findViewById(R.id.scrollView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        // Vertical scrolling is disabled on the grid. The screen scrolls through scrollLayout
        // instead, as onItemClick shows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The lookup reads shelfAdapter lazily. It is only assigned further down, which works
        // because layout runs after setAdapter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型2或3占一列
                int type = shelfAdapter.getItemViewType(position);
                if (2 == type || 3 == type) {
                    return 1;
                }
                //其他类型占满一行
                return 3;
            }
        });
        // Keeps the list non-null for the first setBooks call.
        if (bookList == null) {
            bookList = new ArrayList<BookInfo>();
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        // 5 dp is turned into pixels once, inside GridSpacingDecoration.
        recyclerView.addItemDecoration(new GridSpacingDecoration(5));
        BookshelfTouchCallback shelfTouchCallback = new BookshelfTouchCallback();
        // The same ItemTouchHelper is passed to the adapter so its items can start drags.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(shelfTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // bookCallback is passed by value here, so setBookCallback has to be called before
        // initData for the adapter to receive it.
        shelfAdapter = new HistoryAdapter(getActivity(), itemTouchHelper, bookCallback, adapterListener);
        recyclerView.setAdapter(shelfAdapter);
        shelfAdapter.setBooks(bookList);
        shelfAdapter.setItemListener(new HistoryAdapter.ItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // After 600 ms the layout scrolls to the top and the clicked book moves to
                // position 0. Position is the index captured at click time, not a fresh lookup.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollLayout.smoothScrollToTop();
                        shelfAdapter.moveBook(position, 0);
                    }
                }, 600);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press locks scrolling and then shows the edit toolbar.
                if (scrollLayout != null) {
                    scrollLayout.setNeedLock(true);
                }
                showEditMode();
            }

            @Override
            public void onListEmpty() {
                // When the last book is removed, the toolbar leaves edit mode.
                resetEditMode();
            }
        });

        signIcon = (ImageView) rootView.findViewById(R.id.shelf_sign_iv);
        // Kept hidden until updateSignIcon decides on it, through onResume or the visibility hint.
        signIcon.setVisibility(View.GONE);
        signIcon.setOnClickListener(this);
        showSdkTitleBar();
        loadBookList();
        recommendPresenter.fetchRecommend();
        checkGiftBag();
    }

    public void hideEventDialog() {
        ComponentManager.getInstance().pause("EvenDialogEven");
    }

    public boolean exitEditMode() {
        // Returns true only when the toolbar was in edit mode (airIcon hidden) and has now been
        // reset, with the selection cleared and the list reloaded. Otherwise it changes nothing
        // and returns false.
        if (airIcon != null && airIcon.getVisibility() == View.GONE) {
            resetEditMode();
            shelfAdapter.setPendingSelect(false);
            loadBookList();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setFlag(String flag, boolean bl) {
        // Every flag is logged. For ACTION_RECOMMAND, CheckUtils.defaultStatus is also called.
        CheckUtils.checkAlt("action：" + flag);
        switch (flag){
            case "ACTION_RECOMMAND":
                CheckUtils.defaultStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String flag) {
        // A failed recommend request dismisses the dialog and ends the refresh indicator. Other
        // flags are ignored.
        switch (flag){
            case "ACTION_RECOMMAND":
                //请求失败
                dismissDialog();
                finishRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Gives grid cells horizontal insets based on their adapter position. Adapter position 0 gets
     * no offset. The other positions use position % 3: remainder 1 gives left 3s and right s,
     * remainder 2 gives 2s on each side, and remainder 0 gives left s and right 3s, where s is the
     * spacing in px. Each pattern adds up to 4s, so three cells sharing a row get equal widths.
     * For example, with s = 10 px, positions 1, 2 and 3 get (30, 10), (20, 20) and (10, 30).
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingDecoration(int spacing) {
            // The constructor takes dp, and the field holds the converted pixel value.
            this.spacing = ToastUtils2.dp2px((float) spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                return;
            }

            position = position % 3;
            if (position == 1) {
                outRect.left = spacing * 3;
                outRect.right = spacing;
                outRect.bottom = 0;
                outRect.top = 0;
            } else if (position == 2) {
                outRect.left = spacing * 2;
                outRect.right = spacing * 2;
                outRect.bottom = 0;
                outRect.top = 0;
            } else if (position == 0) {
                outRect.left = spacing;
                // left was just set to spacing, so right becomes spacing * 3.
                outRect.right = outRect.left * 3;
                outRect.bottom = 0;
                outRect.top = 0;
            }

        }
    }

    /**
     * Must be called before initData for the adapter to get the listener, as the comment at
     * adapter creation explains.
     */
    public void setBookCallback(ShelfTabListener bookCallback) {
        this.bookCallback = bookCallback;
    }

    private void saveRecommendInfo(HomeRecommendInfo info) {
        // Only a non-empty book list is stored, so an empty response never overwrites the cache
        // that loadCachedRecommend reads.
        if (info != null && info.getBookInfoList() != null && info.getBookInfoList().size() > 0) {
            PreferenceUtils.putString("KEY_B_SHELF_BOOK_LIST_V1", JsonUtils.toJsonString(info));
        }
    }

    private void toggleSignAnimation(boolean show) {
        // true only refreshes the sign icon and starts no animation. false stops signAnimation
        // when it exists and is running.
        if (show) {
            updateSignIcon();
        } else {
            if (signAnimation != null && signAnimation.isRunning()) {
                signAnimation.stop();
            }
        }
    }

    @Override
    public void showData(String flag, Object object) {
        switch (flag){
            // A successful recommend request ends the refresh, caches the result and hands it to
            // the adapter. The adapter receives it even when it is null.
            case "ACTION_RECOMMAND":
                //请求成功
                finishRefresh();

                // Assumes the presenter delivers a HomeRecommendInfo for this flag; any other type
                // throws ClassCastException.
                HomeRecommendInfo recommendInfo = (HomeRecommendInfo) object;
                if (recommendInfo != null) {
                    saveRecommendInfo(recommendInfo);
                }
                if (shelfAdapter != null) {
                    shelfAdapter.setRecommendInfo(recommendInfo);
                }
                break;
            case "ACTION_GET_GIFT_BAG_INFO":
                GiftInfo giftInfo = (GiftInfo) object;
                // Gift info that is null is ignored, and non-null gift info opens the gift dialog.
                if (giftInfo == null) {
                    return;
                }
                showGiftDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String flag, int code, String msg) {
        switch (flag){
            // A recommend request that ends with a message resets the status, ends the refresh,
            // and falls back to the cached recommendation list.
            case "ACTION_RECOMMAND":
                CheckUtils.defaultStatus();
                finishRefresh();
                loadCachedRecommend();
                break;
            default:
                break;
        }
    }
}

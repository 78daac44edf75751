/*
 * Shows the chapter directory of an audiobook inside AlbumDetailActivity, with a grid for picking
 * a chapter range and a control that switches between natural and reverse order. initData reads
 * the book from the arguments, registers with EventBus, builds both lists, wires the listeners and
 * asks DirectoryPresenter for the first page, which answers through showDirectory, showNumbers,
 * showLoading and hideLoading. The fields reverseOrder, selectChapterVisible, selectedStart and
 * selectedEnd are shared by the order control, the range picker and scrolling, and every order
 * change is copied to the activity with setReverseOrder. Tapping a chapter first syncs the
 * activity's player with this book, then opens the play detail screen. onDestroy undoes the
 * EventBus registration and the login listener.
 */
package com.tortemex.audiobooklib.audio.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.EventTracker;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.AlbumDetailCallbacks;
import com.tortemex.audiobooklib.audio.PlaybackEngine;
import com.tortemex.audiobooklib.audio.adapter.AlbumChapterAdapter;
import com.tortemex.audiobooklib.audio.adapter.NumberSelectAdapter;
import com.tortemex.audiobooklib.audio.directory.DirectoryView;
import com.tortemex.audiobooklib.audio.presenter.DirectoryPresenter;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.BuySuccessEvent;
import com.tortemex.audiobooklib.audio.model.NumberBean;
import com.tortemex.audiobooklib.audio.model.PlayDetailsRefreshEvent;
import com.tortemex.audiobooklib.audio.model.SetOrderEvent;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.route.AudioIntentLauncher;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.fread.commonlib.view.widget.LinearDividerDecoration;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 书籍播放列表目录页
 */
@Instrumented
public class ShowFragment extends BaseFragment implements View.OnClickListener,
        AlbumDetailCallbacks.AlbumDetailListener, DirectoryView {


    /**
     * 目录列表 Adapter
     */
    private AlbumChapterAdapter directoryAdapter;

    /**
     * 数字选择列表
     */
    private RecyclerView selectRecyclerView;

    /**
     * 选择章节容器
     */
    private LinearLayout selectChapterLayout;

    /**
     * 排序容器
     */
    private LinearLayout orderLayout;
    /**
     * 选择章节和排序容器
     */
    private View tabContainer;

    /**
     * 选择章节按钮
     */
    private TextView selectChapterText;
    /**
     * 排序按钮
     */
    private TextView orderText;
    /**
     * 目录总和
     */
    private TextView totalText;
    /**
     * 排序图标
     */
    private ImageView orderIcon;

    /**
     * 选择章节图标
     */
    private ImageView selectChapterIcon;

    /**
     * 数字列表容器
     */
    private RelativeLayout recyclerLayout;

    /**
     * 数字列表容器
     */
    private LinearLayout recyclerContainer;

    /**
     * Presenter
     */
    private DirectoryPresenter directoryPresenter;

    /**
     * 数字列表 Adapter
     */
    private NumberSelectAdapter numberAdapter;

    /**
     * 选择的数字
     */
    private int selectedId = 0;

    /**
     * 是否显示数字列表：true显示，false隐藏
     */
    private boolean selectChapterVisible = false;

    /**
     * 是否倒序：true倒序
     */
    private boolean reverseOrder = false;

    /**
     * 当前页数
     */
    private int pageIndex = 1;

    /**
     * 目录列表
     */
    private RecyclerView listView;

    /**
     * 目录列表刷新容器
     */
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * 书籍
     */
    private BookIBean book;

    /**
     * 选中章节
     */
    private BookDirectoryBean selectedDirectory;

    private BuyDialogHelper audioState;

    /**
     * 选择章节的起始id
     */
    private int selectedStart;

    /**
     * 选择章节的结束id
     */
    private int selectedEnd;

    /**
     * 刷新容器
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 刷新头
     */
    private MyRefreshAnimHeader refreshHeader;

    /**
     * 空布局
     */
    private EmptyLayout emptyLayout;

    /**
     * 展示数字布局高度
     */
    private int recyclerHeight;

    /**
     * 是否加载过数据
     */
    public boolean loaded = false;

    /**
     * 创建带参数的fragment
     *
     * @param type    类型
     * @param bookIBean 书籍信息
     */
    public static ShowFragment newInstance(int type, BookIBean bookIBean) {
        // The keys "key_bundle" and "key_type" must match the ones initData reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", bookIBean);
        bundle.putInt("key_type", type);

        ShowFragment showInfoFragment = new ShowFragment();
        showInfoFragment.setArguments(bundle);
        return showInfoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        bundle.getInt("key_type");

        // EventBus throws if the same subscriber registers twice, so this must run once per
        // instance, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        book = (BookIBean) bundle.getSerializable("key_bundle");

        LogUtils.log(book);

        // 容器
        tabContainer = rootView.findViewById(R.id.ll_tab_container);
        // 选择章节
        selectChapterLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_chapter);
        selectChapterIcon = (ImageView) rootView.findViewById(R.id.iv_select_chapter);
        selectChapterText = (TextView) rootView.findViewById(R.id.tv_select_chapter);
        // 排序
        orderLayout = (LinearLayout) rootView.findViewById(R.id.ll_order);
        orderIcon = (ImageView) rootView.findViewById(R.id.iv_order);
        orderText = (TextView) rootView.findViewById(R.id.tv_order);
        // 目录总和
        totalText = (TextView) rootView.findViewById(R.id.tv_total);

        // refreshLayout below is looked up from the same view id, so both fields refer to one
        // view; setRefreshEnabled goes through refreshLayout.
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);

        // 目录列表
        listView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        LinearDividerDecoration itemDecoration = new LinearDividerDecoration(activity, 0, 1, activity.getResources().getColor(R.color.cEEEEEE));
        listView.addItemDecoration(itemDecoration);
        listView.setLayoutManager(layoutManager);

        // The adapter starts with no data, and showDirectory supplies the chapters through
        // setData.
        directoryAdapter = new AlbumChapterAdapter(null, activity);
        listView.setAdapter(directoryAdapter);

        refreshLayout = (SmartRefreshLayout) rootView
                .findViewById(R.id.smart_refresh_layout);
        refreshHeader = new MyRefreshAnimHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);

        // 数字选择列表
        selectRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_select);
        // The spacing decoration below is also given 4 columns, so a change here needs the same
        // change there.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        selectRecyclerView.setLayoutManager(gridLayoutManager);

        numberAdapter = new NumberSelectAdapter(null, activity);
        selectRecyclerView.setAdapter(numberAdapter);
        selectRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(getActivity(), 15), false));

        // 数字选择容器
        recyclerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recycler);
        recyclerContainer = (LinearLayout) rootView.findViewById(R.id.ll_recycler);
        // This listener is never removed, so recyclerHeight is re-read on every layout pass; it
        // stays 0 until the first one.
        recyclerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerHeight = recyclerLayout.getMeasuredHeight();
            }
        });
        audioState = new BuyDialogHelper();

        initOrderViews();
        // The listeners are set on the adapters and layouts created above, so this must follow
        // them.
        bindListeners();

        selectedId = 0;
        // The first load always asks for page 1 with selectedId reset.
        loadDirectory();
    }

    @Override
    protected void initPresenter() {
        directoryPresenter = new DirectoryPresenter(this);
    }

    /**
     * 初始化排序图标和内容，正序
     */
    private void initOrderViews() {
        // 选择章节图标
        selectChapterIcon.setImageResource(R.mipmap.ic_arrow_down_audio);
        // 排序 内容和图标
        orderIcon.setImageResource(R.mipmap.ic_order);
        // The label names the action a tap will perform: in natural order it offers reverse, and
        // applyOrder swaps it back and forth.
        orderText.setText(getString(R.string.string_reverse_orer));
    }

    private void bindListeners() {
        orderLayout.setOnClickListener(this);

        selectChapterLayout.setOnClickListener(this);

        // 目录点击事件监听
        directoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Chapter taps are ignored while the range picker is open.
                if (!selectChapterVisible) {
                    BookDirectoryBean directory = (BookDirectoryBean) data;
                    if (directory == null) {
                        return;
                    }
                    // The player is synced before the play screen opens, so it holds this book and
                    // its chapter list.
                    syncToPlayer();

                    // Tapping a different chapter id zeroes the progress of the previously
                    // selected chapter and clears its playing flag; tapping the same chapter
                    // leaves it as it is.
                    if (directory != null && selectedDirectory != null && !StringUtils.isEmpty(directory.getChapterId()) &&
                            !directory.getChapterId().equals(selectedDirectory.getChapterId())) {
                        selectedDirectory.setProgress(0);
                        selectedDirectory.isPLaying = false;
                    }

                    // The play screen receives the book, the tapped chapter and the current order
                    // under these keys.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_fromalbum", true);
                    bundle.putSerializable("book_info", book);
                    bundle.putBoolean("is_fromlist", true);

                    bundle.putSerializable("select_item", directory);

                    bundle.putBoolean("is_reverse", reverseOrder);
                    AudioIntentLauncher.openPlayDetailWithBundle(getActivity(), bundle, false);
                }
            }
        });

        // 选择数字目录点击事件监听
        numberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                NumberBean number = (NumberBean) data;
                // An empty range title falls back to the generic selection label.
                selectChapterText.setText(StringUtils.isEmpty(number.getTitle()) ? getString(R.string.string_selection) : number.getTitle());
                // Picking a range closes the picker, which also makes the order control usable
                // again.
                toggleSelectChapter();
                // Tapping the range that is already checked skips storing bounds and scrolling.
                if (!number.isChecked) {
                    selectedStart = number.getId();
                    selectedEnd = number.getEndId();
                    scrollToSelected();
                }
                // Single choice: only the tapped position stays checked. Tapping position 2 of 4
                // leaves the flags as false, false, true, false.
                for (int i = 0; i < numberAdapter.getData().size(); i++) {
                    numberAdapter.getData().get(i).isChecked = (position == i);
                }

                numberAdapter.notifyDataSetChanged();
            }
        });

        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        // Retry starts over from the first page with selectedId cleared.
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShowFragment.class);
                emptyLayout.showLoading();
                selectedId = 0;
                pageIndex = 1;
                loadDirectory();
            }
        });

        // After a login the directory is reloaded from page 1; onDestroy removes this listener.
        EventTracker.getInstance().register("EVENT_LOGIN", new EventTracker.OnEventListener() {
            @Override
            public void onEvent(Object object) {
                selectedId = 0;
                pageIndex = 1;
                loadDirectory();
            }
        });

    }

    /**
     * 同步播放器数据，准确说是播放器列表
     */
    public void syncToPlayer() {
        // The cast requires the host to be an AlbumDetailActivity, otherwise it throws
        // ClassCastException.
        PlaybackEngine audioManager = ((AlbumDetailActivity) getActivity()).getAudioPlayer();
        if (audioManager == null) {
            return;
        }
        // A player with no current book compares against "", so any non-empty id counts as a
        // different book. A null book or empty id also leads to a reset. Only a matching id
        // returns early, which leaves playback untouched.
        if (book == null || StringUtils.isEmpty(book.getBookId()) || !book.getBookId().equals(
                audioManager.getCurrentBook() == null ? "" : audioManager.getCurrentBook().getBookId())
                ) {
            ((AlbumDetailActivity) getActivity()).getAudioPlayer().releaseResources();
            // After the release, the player gets this fragment's chapters first and then, below,
            // this book.
            updatePlayerList();
        } else {
            return;
        }
        ((AlbumDetailActivity) getActivity()).getAudioPlayer().setBook(book);
    }

    /**
     * 更新播放队列
     */
    public void updatePlayerList () {
        PlaybackEngine audioManager = ((AlbumDetailActivity) getActivity()).getAudioPlayer();
        if (audioManager == null) {
            return;
        }
        ((AlbumDetailActivity) getActivity()).getAudioPlayer().setChapterList(directoryAdapter.getChapters());
        // This is posted after setChapterList, so listeners that refresh the play details see the
        // new list.
        EventBus.getDefault().post(new PlayDetailsRefreshEvent());
    }

    /**
     * 滑动列表对应的列表位置
     */
    private void scrollToSelected() {
        LogUtils.trace();
        // Ranges are 1-based. In natural order the row is selectedStart - 1, clamped at 0, so
        // start 21 gives row 20. In reverse order the row is itemCount - selectedEnd: with 100
        // chapters and range 21–40 it is 60, which is where chapter 40 sits once the list is
        // flipped.
        int startNumber = reverseOrder ? directoryAdapter.getItemCount() - selectedEnd : selectedStart <= 0 ? 0 : selectedStart - 1;
        // The offset call then pins that row to the top, whereas scrollToPosition alone only makes
        // it visible.
        listView.scrollToPosition(startNumber);
        ((LinearLayoutManager) listView.getLayoutManager())
                .scrollToPositionWithOffset(startNumber, 0);

    }

    /**
     * 加载目录
     */
    public void loadDirectory() {

        // The total part count goes as a string and is empty for a null book or a count of 0, so
        // 120 parts gives "120".
        directoryPresenter.loadDirectoryFromFragment(this, book, book == null || book.getTotalPartNum() == 0 ? "" : book.getTotalPartNum() + "", pageIndex, 0, 1);

    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // This relies on initPresenter having run first, otherwise the array holds null.
        return new MvpPresenter[]{directoryPresenter};
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String type, int action, String result) {

    }

    @Override
    public void showData(String type, Object result) {

    }


    /* 加载章节列表成功 */
    @Override
    public void showDirectory(List<BookDirectoryBean> directories, BookDirectoryBean directory) {
        // emptyLayout is only assigned in bindListeners, and this check covers a result that
        // arrives before that.
        if (emptyLayout != null) {
            emptyLayout.hideAll();
        }
        loaded = true;
        // New data always arrives in natural order, so the order state is reset to match it.
        if (reverseOrder) {
            reverseOrder = false;
            ((AlbumDetailActivity) getActivity()).setReverseOrder(false);
            initOrderViews();
        }
        // A null list counts as zero chapters.
        totalText.setText(getString(R.string.string_all) + (directories == null ? 0 : directories.size()) + getString(R.string.string_number));
        // The selected range is reset to the whole list, so 50 chapters give 1 to 50.
        selectedStart = 1;
        selectedEnd = directories == null ? 0 : directories.size();
        selectedDirectory = directory;

        BookIBean parent = ((AlbumDetailActivity) getActivity()).getBookInfo();
        // Only when the activity shows this same book is the playing chapter marked and the player
        // list updated.
        if (parent != null && !StringUtils.isEmpty(parent.getBookId()) && book != null && !StringUtils.isEmpty(book.getBookId())
                && parent.getBookId().equals(book.getBookId())) {
            BookDirectoryBean detailInfo = ((AlbumDetailActivity) getActivity()).getCurrentChapter();
            if (detailInfo != null && !StringUtils.isEmpty(detailInfo.getChapterId())) {
                // markPlayingChapter returns an index into directories, so directories must be
                // non-null on this path.
                selectedDirectory = directories.get(directoryPresenter.markPlayingChapter(directories, detailInfo));
            }
            directoryAdapter.setData(directories);
            updatePlayerList();
        } else {
            directoryAdapter.setData(directories);
        }
        // While the picker is open the order control stays disabled, because toggleSelectChapter
        // re-enables it when the picker closes. reverseOrder was reset above, so the natural-order
        // icon is shown.
        if (!selectChapterVisible) {
            orderIcon.setImageResource(reverseOrder ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
            orderText.setTextColor(getResources().getColor(R.color.c646977));
            orderLayout.setClickable(true);
        }
        ((AlbumDetailActivity) getActivity()).updatePlayButton(selectedDirectory);
        ((AlbumDetailActivity) getActivity()).setDirectoryList(directories);
        ((AlbumDetailActivity) getActivity()).showLoading();
    }

    /**
     * Shows the empty state rather than a spinner. The activity's loading call still runs and its
     * play button is cleared with no chapter.
     */
    @Override
    public void showLoading() {
        ((AlbumDetailActivity) getActivity()).showLoading();

        ((AlbumDetailActivity) getActivity()).updatePlayButton((BookDirectoryBean) null);
        // When the list is empty, chapter selection and ordering are greyed out and made
        // unclickable. A successful load turns ordering back on.
        emptyLayout.showEmpty();

        selectChapterLayout.setClickable(false);
        selectChapterText.setTextColor(getResources().getColor(R.color.cBCBEC5));
        orderIcon.setImageResource(R.mipmap.ic_order_disable);
        orderText.setTextColor(getResources().getColor(R.color.cBCBEC5));
        orderLayout.setClickable(false);
    }

    /**
     * Shows the error state instead, and then ends any pending refresh.
     */
    @Override
    public void hideLoading() {
        ((AlbumDetailActivity) getActivity()).showLoading();

        ((AlbumDetailActivity) getActivity()).updatePlayButton((BookDirectoryBean) null);
        emptyLayout.showError();
        // Passing true ends refresh and load-more and clears the no-more-data flag.
        setRefreshEnabled(true);
    }

    /*
     * 加载数字列表成功
     */
    @Override
    public void showNumbers(List<NumberBean> number, boolean numberEnable) {
        // numberEnable sets both whether the picker label can be tapped and whether it is drawn in
        // the normal or the grey colour.
        numberAdapter.setData(number);
        selectChapterLayout.setClickable(numberEnable);
        selectChapterText.setTextColor(numberEnable ? getResources().getColor(R.color.c646977) :
                getResources().getColor(R.color.cBCBEC5));
    }

    /*
     * 目录项更新
     */
    public void onDirectoryItemUpdated(BookDirectoryBean directory, int action) {
        // Every update redraws all rows.
        directoryAdapter.notifyDataSetChanged();
    }

    public void onDirectoryPlay(BookDirectoryBean directoryDetailInfo) {

    }

    public void onDirectoryPause(BookDirectoryBean directoryDetailInfo) {

    }

    public void onDirectoryStop(BookDirectoryBean directoryDetailInfo) {

    }

    @Override
    public void showNumber(NumberBean number) {
        // Only the start id is kept.
        selectedId = number.getId();
        number.getEndId();
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onProgressUpdate(long current, long total) {

    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, boolean isLoading) {
        // The rows are redrawn so they reflect the new play state.
        directoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSeek(long position, boolean fromUser) {
    }

    @Override
    public void setFlag(final String action, boolean fromReceiver) {
        switch (action) {
            case "ACTION_POST_AUDIO_DIRECTORY":
                LogUtils.trace();
                break;
            default:
                break;
        }
    }

    /**
     * 设置刷新容器状态
     */
    public void setRefreshEnabled(boolean enabled) {
        // Both refresh and load-more are finished first; passing false then marks that no more
        // data will load.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(!enabled);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, ShowFragment.class);
        // The order and picker layouts both send their clicks here, as set in bindListeners.
        if (view.getId() == R.id.ll_order) {
            UmengAnalytics.trackEvent(getActivity(), "IF_AUDIOBOOK_ORDER_CLICK");
            // The flag is flipped and copied to the activity before applyOrder reorders the list.
            reverseOrder = !reverseOrder;
            ((AlbumDetailActivity) getActivity()).setReverseOrder(reverseOrder);
            applyOrder(reverseOrder);
        } else if (view.getId() == R.id.ll_select_chapter) {
            toggleSelectChapter();
        }
    }

    private void applyOrder(boolean reverseOrder) {
        orderIcon.setImageResource(reverseOrder ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
        // The label offers the opposite of the current order.
        orderText.setText(reverseOrder ? R.string.string_positive_orer : R.string.string_reverse_orer);
        // The adapter's list is reversed in place with no reload, so every call flips the rows;
        // two calls restore the original order.
        Collections.reverse(directoryAdapter.getData());
        directoryAdapter.notifyDataSetChanged();
        // The presenter updates the grid's checked state for the new order, and then the list
        // scrolls to the stored range.
        directoryPresenter.onPageChecked(numberAdapter);
        scrollToSelected();
    }

    private void toggleSelectChapter() {
        selectChapterVisible = !selectChapterVisible;
        // Opening the picker greys out and disables the order control, using the icon variant for
        // the current order; closing it restores the normal look and makes it clickable.
        if (selectChapterVisible) {
            UmengAnalytics.trackEvent(getActivity(), "IF_AUDIOBOOK_SELECT_CHAPTER_CLICK");
            recyclerContainer.setVisibility(View.VISIBLE);
            expandArrowAnimation();
            orderIcon.setImageResource(reverseOrder ? R.mipmap.ic_reverse_order_diable : R.mipmap.ic_order_disable);
            orderText.setTextColor(getResources().getColor(R.color.cBCBEC5));
            orderLayout.setClickable(false);
        } else {
            recyclerContainer.setVisibility(View.GONE);
            collapseArrowAnimation();
            orderIcon.setImageResource(reverseOrder ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
            orderText.setTextColor(getResources().getColor(R.color.c646977));
            orderLayout.setClickable(true);
        }
    }

    /**
     * 箭头动画-向上
     */
    private void expandArrowAnimation() {
        // Rotates the arrow from 0 to 180 degrees about its centre in 100 ms, and setFillAfter
        // keeps it pointing up afterwards.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        selectChapterIcon.startAnimation(rotateAnimation);
    }

    /**
     * 箭头动画-向下
     */
    private void collapseArrowAnimation() {
        // Rotates from -180 back to 0, which returns the arrow to its resting orientation.
        RotateAnimation rotateAnimation = new RotateAnimation(
                -180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        selectChapterIcon.startAnimation(rotateAnimation);
    }

    /**
     * 刷新目录列表
     */
    public void refreshDirectoryAdapter () {
        // The adapter is null until initData has run.
        if (directoryAdapter == null) {
            return;
        }
        directoryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread (BuySuccessEvent event) {
        int type = event.getType();
        event.getPlayPosition();
        BookDirectoryBean mediaInfo = event.getPlayingBean();
        // The directory is reloaded only for the album subscribe or batch-buy types, and only when
        // the event carries a playing chapter.
        if (type == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE ||
                type == BuyDialogHelper.EVENT_ALBUM_SUBSCRIBE ||
                type == BuyDialogHelper.EVENT_BATCH_BUY) {
            if (mediaInfo != null) {
                LogUtils.debug("-----ShowFragment", "刷新了列表type：" + type);
                loadDirectory();
            }
        }
    }



    @Subscribe
    public void onEventMainThread(SetOrderEvent event) {
        // An event matching the current order is dropped, because applyOrder always reverses the
        // list and would leave the rows out of step with the flag.
        if (event.isReverse() == reverseOrder) {
            return;
        }
        reverseOrder = event.isReverse();
        ((AlbumDetailActivity) getActivity()).setReverseOrder(reverseOrder);
        applyOrder(reverseOrder);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        // This drops the login listener added in bindListeners.
        EventTracker.getInstance().unregisterAll("EVENT_LOGIN");
    }
}

/*
 * Shows one album's chapter list with a sort-order toggle and a grid of chapter ranges to jump to,
 * and keeps the hosting AlbumDetailActivity and its player in step with it. initData builds the
 * views and calls loadChapters, which asks DirectoryPresenter for the directory; the presenter
 * answers through showDirectory, which fills the list, and showNumbers, which fills the range
 * grid. The order flag is flipped by the order button or set by a SetOrderEvent, and each change
 * reverses the adapter's list in place and is mirrored to the activity. Choosing a range closes
 * the selector and scrolls the list to that range. EventBus registration made in initData and the
 * login listener added in setupListeners are both removed in onDestroy.
 */
package com.tortemex.audiobooklib.audio.chapterlist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.EventTracker;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.PlaybackController;
import com.tortemex.audiobooklib.audio.adapter.AlbumChapterAdapter;
import com.tortemex.audiobooklib.audio.adapter.NumberSelectAdapter;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.BuySuccessEvent;
import com.tortemex.audiobooklib.audio.model.NumberBean;
import com.tortemex.audiobooklib.audio.model.PlayDetailsRefreshEvent;
import com.tortemex.audiobooklib.audio.model.SetOrderEvent;
import com.tortemex.audiobooklib.audio.presenter.DirectoryPresenter;
import com.tortemex.audiobooklib.audio.directory.DirectoryView;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.route.AudioIntentLauncher;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.fread.commonlib.view.widget.LinearDividerDecoration;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's DirectoryView, as the click handler for the order and range-selector
 * buttons, and as a playback listener that only redraws rows on play-state and buffering changes.
 */
public class ChapterListFragment extends BaseFragment implements DirectoryView, View.OnClickListener, PlaybackController.PlaybackListener {
    /**
     * Main chapter list; scrollToSelected casts its layout manager to LinearLayoutManager, so it
     * has to stay linear.
     */
    private RecyclerView chapterRecycler;


    private EmptyLayout emptyLayout;

    /**
     * Holds the chapters; applyOrder reverses its data list in place, so what sits at a given
     * position depends on isReverseOrder.
     */
    private AlbumChapterAdapter directoryAdapter;
    /**
     * Range entries shown in a 4-column grid; after a tap exactly one entry has isChecked set.
     */
    private NumberSelectAdapter numberAdapter;

    /**
     * Read from the "key_bundle" argument and may be null, which loadChapters and
     * playAlbumIfNeeded both allow for.
     */
    private BookIBean albumInfo;


    private LinearLayout orderLayout;
    private TextView orderText;
    private ImageView orderIcon;

    private LinearLayout selectChapterLayout;
    private TextView selectChapterLabel;
    private ImageView selectChapterIcon;

    private LinearLayout directoryContainer;
    private RelativeLayout recyclerContainer;

    /**
     * While true, chapter taps are ignored and the order button is greyed out and not clickable.
     */
    private boolean isSelectorOpen = false;
    /**
     * Every change is copied to the activity with setReverseOrder; showDirectory sets it back to
     * false because fresh data comes in natural order.
     */
    private boolean isReverseOrder = false;
    private RecyclerView numberRecycler;
    /**
     * The chapter treated as playing; when a different chapter is tapped, this one's progress and
     * isPLaying flag are cleared.
     */
    private BookDirectoryBean selectedChapter;
    private DirectoryPresenter presenter;

    /**
     * 1-based number of the first chapter in the chosen range; showDirectory sets it to 1.
     */
    private int rangeStart;

    private SmartRefreshLayout refreshLayout;
    private MyRefreshAnimHeader refreshHeader;
    private TextView totalText;

    /**
     * 1-based number of the last chapter in the chosen range; showDirectory sets it to the list
     * size.
     */
    private int rangeEnd;

    private int dataOffset;

    private int recyclerHeight;

    /**
     * Page number passed to the presenter; it is set back to 1 before a retry or a login reload.
     */
    private int pageIndex = 1;

    /**
     * Set to true on the first showDirectory call and never set back to false here.
     */
    public boolean dataLoaded = false;

    /**
     * Turns the arrow from -180° back to 0° about its centre; fill-after keeps the last frame, so
     * the arrow stays where the animation ends.
     */
    private void rotateArrowUp() {
        RotateAnimation anim = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(100);
        selectChapterIcon.startAnimation(anim);
    }

    /**
     * Turns the arrow from 0° to 180°, the opened look used when the selector shows.
     */
    private void rotateArrowDown() {
        RotateAnimation anim = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(100);
        selectChapterIcon.startAnimation(anim);
    }

    /**
     * Puts the order control back to its natural-order look; the label names the order a tap would
     * switch to.
     */
    private void initOrderViews() {
        selectChapterIcon.setImageResource(R.mipmap.ic_arrow_down_audio);
        orderIcon.setImageResource(R.mipmap.ic_order);
        orderText.setText(getString(R.string.string_reverse_orer));
    }

    /**
     * Has to run after initData has created the adapters and views. emptyLayout is only looked up
     * here, so it stays null until this method runs.
     */
    private void setupListeners() {
        orderLayout.setOnClickListener(this);
        selectChapterLayout.setOnClickListener(this);

        directoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // The open selector sits over the list, so taps on rows are dropped until it
                // closes.
                if (isSelectorOpen) {
                    return;
                }
                BookDirectoryBean data = (BookDirectoryBean) item;
                if (data != null) {
                    // Makes sure the player holds this album before the play detail screen opens.
                    playAlbumIfNeeded();
                    if (data != null) {
                        // When another chapter is tapped, the old one loses its progress and
                        // playing flag so its row stops looking active; tapping the same chapter
                        // again leaves its state alone.
                        if (!StringUtils.isEmpty(data.getChapterId()) && selectedChapter != null) {
                            if (!data.getChapterId().equals(selectedChapter.getChapterId())) {
                                selectedChapter.setProgress(0);
                                selectedChapter.isPLaying = false;
                            }
                        }
                    }
                    // These keys are read by the play detail screen; "is_reverse" passes along the
                    // order currently shown.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_fromalbum", true);
                    bundle.putSerializable("book_info", albumInfo);
                    bundle.putBoolean("is_fromlist", true);
                    bundle.putSerializable("select_item", data);
                    bundle.putBoolean("is_reverse", isReverseOrder);
                    AudioIntentLauncher.openPlayDetailWithBundle(getActivity(), bundle, false);
                }
            }
        });

        numberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                NumberBean bean = (NumberBean) item;
                // A range with an empty title falls back to the generic selection label.
                selectChapterLabel.setText(StringUtils.isEmpty(bean.getTitle()) ? getString(R.string.string_selection) : bean.getTitle());
                // Picking any range also closes the selector.
                toggleChapterSelector();
                // Only an entry that was not already checked changes the range and scrolls;
                // tapping the checked one just closes the selector.
                if (!bean.isChecked) {
                    rangeStart = bean.getId();
                    rangeEnd = bean.getEndId();
                    scrollToSelected();
                }
                // Checks the tapped entry and unchecks all the others.
                for (int i = 0; i < numberAdapter.getData().size(); i++) {
                    numberAdapter.getData().get(i).isChecked = (position == i);
                }
                numberAdapter.notifyDataSetChanged();
            }
        });

        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // Retry from the empty or error view restarts loading from page 1.
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                dataOffset = 0;
                pageIndex = 1;
                loadChapters();
            }
        });
        // After a login the directory is reloaded from page 1. The listener is registered under
        // "EVENT_LOGIN", which is the key onDestroy removes.
        EventTracker.getInstance().addListener("EVENT_LOGIN", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object data) {
                dataOffset = 0;
                pageIndex = 1;
                loadChapters();
            }
        });
    }

    /**
     * Turns the 1-based range into an adapter position. In natural order it is rangeStart-1, so
     * range 21–40 gives position 20. In reverse order chapter rangeEnd sits at itemCount-rangeEnd,
     * so with 100 chapters range 21–40 gives position 60, which holds chapter 40.
     */
    private void scrollToSelected() {
        CheckUtils.defaultStatus();
        int targetIndex = 0;
        if (isReverseOrder) {
            //倒序时从列表末尾计算位置
            targetIndex = directoryAdapter.getItemCount() - rangeEnd;
        } else {
            // A rangeStart of 0 or less is clamped to position 0.
            targetIndex =  rangeStart > 0 ? rangeStart - 1 : 0;
        }
        chapterRecycler.scrollToPosition(targetIndex);
        LinearLayoutManager layoutManager = (LinearLayoutManager) chapterRecycler.getLayoutManager();
        // The offset of 0 pins the target row to the top of the list, whereas scrollToPosition
        // alone only brings it into view.
        layoutManager.scrollToPositionWithOffset(targetIndex, 0);
    }

    /**
     * Flips the selector state. Opening shows the range overlay, turns the arrow down and greys
     * and disables the order control using the disabled icon for the current direction; closing
     * reverses each of these steps.
     */
    private void toggleChapterSelector() {
        isSelectorOpen = !isSelectorOpen;
        if (isSelectorOpen) {
            UmengAnalytics.trackEvent(getActivity(), "IF_AUDIOBOOK_SELECT_CHAPTER_CLICK");
            directoryContainer.setVisibility(View.VISIBLE);
            rotateArrowDown();
            orderIcon.setImageResource(isReverseOrder ? R.mipmap.ic_reverse_order_diable : R.mipmap.ic_order_disable);
            orderText.setTextColor(getResources().getColor(R.color.cBCBEC5));
            orderLayout.setClickable(false);
        } else {
            directoryContainer.setVisibility(View.GONE);
            rotateArrowUp();
            orderIcon.setImageResource(isReverseOrder ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
            orderText.setTextColor(getResources().getColor(R.color.c646977));
            orderLayout.setClickable(true);
        }
    }

    /**
     * Does nothing when the activity has no player. Otherwise it hands the player the adapter's
     * chapters in their current order and posts a refresh event for the play details.
     */
    public void updatePlayingChapter() {
        AlbumDetailActivity activity = (AlbumDetailActivity) getActivity();
        if (activity.getAudioPlayer() == null) {
            return;
        }
        activity.getAudioPlayer().setChapterList(directoryAdapter.getChapters());
        EventBus.getDefault().post(new PlayDetailsRefreshEvent());
    }


    /**
     * Returns early when there is no player or when the player's current book has the same
     * non-empty id as this album. A null current book is compared as "", so it never matches.
     * Otherwise the player is released, given the chapter list and then given this album, in that
     * order.
     */
    public void playAlbumIfNeeded() {
        AlbumDetailActivity activity = (AlbumDetailActivity) getActivity();
        PlaybackController audioPlayer = activity.getAudioPlayer();
        if (audioPlayer == null) {
            return;
        }
        if (albumInfo != null && !StringUtils.isEmpty(albumInfo.getBookId()) && albumInfo.getBookId().equals(audioPlayer.getCurrentBook() == null ? "" : audioPlayer.getCurrentBook().getBookId())) {
            return;
        }
        ((AlbumDetailActivity) getActivity()).getAudioPlayer().releaseResources();
        updatePlayingChapter();
        ((AlbumDetailActivity) getActivity()).getAudioPlayer().setBook(albumInfo);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returns the field set in initPresenter, so the array holds null if this is called before
        // that method.
        return new MvpPresenter[]{presenter};
    }

    @Override
    public void onClick(View v) {
        // The order button flips the flag, tells the activity and then re-lays out the list.
        if (v.getId() == R.id.ll_order) {
            UmengAnalytics.trackEvent(getActivity(), "IF_AUDIOBOOK_ORDER_CLICK");
            isReverseOrder = !isReverseOrder;
            ((AlbumDetailActivity) getActivity()).setReverseOrder(isReverseOrder);
            applyOrder(isReverseOrder);
        } else if (v.getId() == R.id.ll_select_chapter) {
            toggleChapterSelector();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initData.
        EventBus.getDefault().unregister(this);
        EventTracker.getInstance().removeListener("EVENT_LOGIN");
    }

    @Subscribe
    public void onEventMainThread(BuySuccessEvent event) {
        int type = event.getType();
        event.getPlayPosition();
        BookDirectoryBean playingBean = event.getPlayingBean();
        if ((type == BuyDialogHelper.TYPE_ALBUM_SUBSCRIBE || type == BuyDialogHelper.EVENT_ALBUM_SUBSCRIBE || type == BuyDialogHelper.EVENT_BATCH_BUY) && playingBean != null) {
            CheckUtils.matchText("-----ShowFragment", "刷新了列表type：" + type);
            loadChapters();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show;
    }

    @Override
    protected void initPresenter() {
        presenter = new DirectoryPresenter(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        int type = bundle.getInt("key_type");
        EventBus.getDefault().register(this);
        albumInfo = (BookIBean) bundle.getSerializable("key_bundle");
        View tabContainer = rootView.findViewById(R.id.ll_tab_container);
        selectChapterLayout = rootView.findViewById(R.id.ll_select_chapter);
        selectChapterIcon = rootView.findViewById(R.id.iv_select_chapter);
        selectChapterLabel = rootView.findViewById(R.id.tv_select_chapter);

        orderLayout = rootView.findViewById(R.id.ll_order);
        orderIcon = rootView.findViewById(R.id.iv_order);
        orderText = rootView.findViewById(R.id.tv_order);
        totalText = rootView.findViewById(R.id.tv_total);

        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);


        chapterRecycler = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        chapterRecycler.addItemDecoration(new LinearDividerDecoration(activity, 0, 1,
                activity.getResources().getColor(R.color.cEEEEEE)));
        chapterRecycler.setLayoutManager(layoutManager);
        directoryAdapter = new AlbumChapterAdapter(null, activity);
        chapterRecycler.setAdapter(directoryAdapter);

        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        refreshHeader = new MyRefreshAnimHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);

        numberRecycler = rootView.findViewById(R.id.recyclerview_select);
        GridLayoutManager numberLayoutManager = new GridLayoutManager(activity, 4);
        numberRecycler.setLayoutManager(numberLayoutManager);
        numberAdapter = new NumberSelectAdapter(null, activity);
        numberRecycler.setAdapter(numberAdapter);

        numberRecycler.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getActivity(), 15), false));

        recyclerContainer = rootView.findViewById(R.id.rl_recycler);
        directoryContainer = rootView.findViewById(R.id.ll_recycler);

        // Records the container's measured height again on every global layout pass.
        recyclerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerHeight = recyclerContainer.getMeasuredHeight();
            }
        });
        BuyDialogHelper helper = new BuyDialogHelper();
        initOrderViews();
        setupListeners();
        loadChapters();
    }

    public void loadChapters() {
        // Sends the total part count as a string, or "" when the album is null or the count is 0,
        // along with pageIndex; the trailing 0 and 1 are passed as they are.
        presenter.loadDirectoryFromFragment(this, albumInfo, albumInfo == null || albumInfo.getTotalPartNum() == 0 ? "" : albumInfo.getTotalPartNum() + "", pageIndex, 0, 1);
    }

    public void notifyDirectoryChanged() {
        // Returns without doing anything if called before initData has created the adapter.
        if (directoryAdapter == null) {
            return;
        }
        directoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        ((AlbumDetailActivity) getActivity()).showLoading();
        ((AlbumDetailActivity) getActivity()).updatePlayButton(null);
        emptyLayout.showEmpty();
        selectChapterLayout.setClickable(false);
        selectChapterLabel.setTextColor(getResources().getColor(R.color.cBCBEC5));
        orderIcon.setImageResource(R.mipmap.ic_order_disable);
        orderText.setTextColor(getResources().getColor(R.color.cBCBEC5));
        orderLayout.setClickable(false);
    }

    @Override
    public void hideLoading() {
        ((AlbumDetailActivity) getActivity()).showLoading();
        ((AlbumDetailActivity) getActivity()).updatePlayButton(null);
        emptyLayout.showError();
        resetRefreshState(true);

    }

    /**
     * Builds the fragment with the "key_bundle" and "key_type" arguments that initData reads.
     */
    public static ChapterListFragment newInstance(int type, BookIBean albumsList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", albumsList);
        bundle.putInt("key_type", type);
        ChapterListFragment fragment = new ChapterListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setFlag(String action, boolean flag) {
        // The ternary only checks whether action equals "ACTION_POST_AUDIO_DIRECTORY"; any other
        // action does nothing.
        if (((action.equals("ACTION_POST_AUDIO_DIRECTORY")) ? 0 : -1) == 0) {
            CheckUtils.defaultStatus();
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations; success=false marks that no more
     * data can load.
     */
    public void resetRefreshState(boolean success) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(!success);

    }

    /**
     * Updates the icon and label, then reverses the adapter's list in place, so [1,2,3] becomes
     * [3,2,1] and calling it twice restores the original. The presenter then recomputes the range
     * grid and the list scrolls to the chosen range under the new order.
     */
    private void applyOrder(boolean reverse) {
        orderIcon.setImageResource(reverse ? R.mipmap.ic_reverse_order : R.mipmap.ic_order);
        orderText.setText(reverse ? R.string.string_positive_orer : R.string.string_reverse_orer);
        Collections.reverse(directoryAdapter.getData());
        directoryAdapter.notifyDataSetChanged();
        presenter.onPageChecked(numberAdapter);
        scrollToSelected();
    }

    @Subscribe
    public void onEventMainThread(SetOrderEvent event) {
        // This takes the absolute direction from the event instead of flipping it; an event
        // carrying the order already shown changes nothing.
        if (event.isReverse() == isReverseOrder) {
            return;
        }
        // As with the button, the new value goes to the activity before the list is reversed.
        isReverseOrder = event.isReverse();
        ((AlbumDetailActivity) getActivity()).setReverseOrder(isReverseOrder);
        applyOrder(isReverseOrder);
    }

    @Override
    public void showDirectory(List<BookDirectoryBean> directoryList, BookDirectoryBean playingChapter) {
        if (emptyLayout != null) {
            emptyLayout.hideAll();
        }
        dataLoaded = true;
        // New data always arrives in natural order, so the order state is reset to match it.
        if (isReverseOrder) {
            isReverseOrder = false;
            ((AlbumDetailActivity) getActivity()).setReverseOrder(false);
            // Resets the order label and icon, since the order flag has just been cleared.
            initOrderViews();
        }
        totalText.setText(getString(R.string.string_all) + directoryList.size() + getString(R.string.string_number));
        // The range now covers the whole list, so 120 chapters give 1–120.
        rangeStart = 1;
        rangeEnd = directoryList == null ? 0 : directoryList.size();
        selectedChapter = playingChapter;

        BookIBean currentBook = ((AlbumDetailActivity) getActivity()).getBookInfo();
        if (currentBook != null && !StringUtils.isEmpty(currentBook.getBookId())) {
            if (albumInfo != null && !StringUtils.isEmpty(albumInfo.getBookId())) {
                if (currentBook.getBookId().equals(albumInfo.getBookId())) {
                    //如果此次加载的是当前播放专辑
                    BookDirectoryBean currentChapter = ((AlbumDetailActivity) getActivity()).getCurrentChapter();
                    if (currentChapter != null && !StringUtils.isEmpty(currentChapter.getChapterId())) {
                        //如果当前专辑有播放的书籍
                        int playingIndex = presenter.markPlayingChapter(directoryList, currentChapter);
                        // Takes the list element at the index the presenter returns for the
                        // current chapter.
                        selectedChapter = directoryList.get(playingIndex);
                    }
                    directoryAdapter.setData(directoryList);
                    // Comes after setData because updatePlayingChapter reads the chapters from the
                    // adapter.
                    updatePlayingChapter();
                } else {
                    //此次加载的不是当前播放专辑
                    directoryAdapter.setData(directoryList);
                }
            } else {
                //专辑信息为空
                directoryAdapter.setData(directoryList);
            }
        } else {
            //播放信息为空
            directoryAdapter.setData(directoryList);
        }
        // An open selector keeps the order control disabled, so it is only re-enabled when the
        // selector is closed.
        if (!isSelectorOpen) {
            orderIcon.setImageResource(R.mipmap.ic_order);
            orderText.setTextColor(getResources().getColor(R.color.c646977));
            orderLayout.setClickable(true);
        }

        ((AlbumDetailActivity) getActivity()).updatePlayButton(selectedChapter);
        ((AlbumDetailActivity) getActivity()).setDirectoryList(directoryList);
        ((AlbumDetailActivity) getActivity()).showLoading();
    }

    @Override
    public void showNumbers(List<NumberBean> numbers, boolean hasMore) {
        // hasMore decides whether the selector can be opened and whether its label is drawn in the
        // active or greyed colour.
        numberAdapter.setData(numbers);
        selectChapterLayout.setClickable(hasMore);
        selectChapterLabel.setTextColor(hasMore ? getResources().getColor(R.color.c646977) : getResources().getColor(R.color.cBCBEC5));
    }

    @Override
    public void showNumber(NumberBean numberBean) {
        int id = numberBean.getId();
        int endId = numberBean.getEndId();
    }

    @Override
    public void showData(String flag, Object data) {

    }

    @Override
    public void showMessage(String flag, int what, String message) {

    }

    @Override
    public void showError(String flag) {

    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    @Override
    public void onProgressUpdate(long position, long duration) {

    }

    @Override
    public void onSeekFinished(long position, boolean success) {

    }

    @Override
    public void onChapterChanged(BookDirectoryBean chapter) {

    }

    @Override
    public void onPlayStateChanged(BookDirectoryBean chapter, int state) {
        // Redraws every row so the playing indicator follows the player's state.
        directoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChapterPrepared(BookDirectoryBean chapter) {

    }

    @Override
    public void onChapterCompleted(BookDirectoryBean chapter) {

    }

    @Override
    public void onBufferingChanged(boolean isBuffering, boolean isPrepared) {
        // Redraws every row when buffering starts or stops.
        directoryAdapter.notifyDataSetChanged();
    }

}

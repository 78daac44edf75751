/*
 * Shows a chapter's comic pages inside a host FrameLayout, either as a vertically scrolling list
 * or as a horizontal pager. The mode comes from the stored "pref_reader_page_turn" value: 0 means
 * list and 1 means pager. Both modes read the same imageUrls list and record the page in view in
 * currentPosition, so loadChapter replaces the list and position and then rebuilds the active
 * mode, which re-sets its adapter so the new pages appear. Taps, drags and chapter-end swipes or
 * buttons are forwarded to a ReaderListener. Each page image goes through loadImage, whose
 * callback hides the loading placeholder on success or schedules a tap-to-retry prompt on failure.
 */
package com.tortemex.fread.comic.view.comicView;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.comic.view.widget.ScrollZoomListView;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ComicReader.java
 *
 * 漫画阅读视图，支持纵向列表（ListView）与横向翻页（ViewPager）两种翻页模式
 *
 */
public class ComicReader {


    private FrameLayout container;
    private ReaderListener listener;
    private ScrollZoomListView verticalList;
    private ComicListAdapter verticalAdapter;
    private SwipeOutViewPager horizontalPager;
    private ComicPagerAdapter pagerAdapter;
    Activity activity;
    Handler handler;
    /**
     * Index of the page in view: the first visible row in list mode, or the selected page in pager
     * mode. It carries over when the mode is rebuilt, so switching modes keeps the reading place.
     */
    private int currentPosition;
    /**
     * Mode last read from the preference; ImageLoadCallback reads it to decide whether to resize a
     * loaded image.
     */
    int pageTurnMode ;

    /**
     * Set when a swipe past the first page asks for the previous chapter, so the next loadChapter
     * opens that chapter at its last page instead of the given position.
     */
    private boolean pendingLastPage;

    /**
     * Page URL list read directly by both adapters; loadChapter replaces the reference rather than
     * copying into it.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Chapter number from the last loadChapter. The value 1 blocks going back, both by swiping in
     * the pager and through the footer's previous button.
     */
    private int chapterIndex = 1;

    public ComicReader(Activity activity, ReaderListener listener, FrameLayout container) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        // Used by ImageLoadCallback to post the delayed retry prompt after a failed load.
        handler = new Handler();
        init();
    }

    /**
     * List-mode tap handler that reacts only to taps in the middle third of the screen height.
     * With a 1920 px screen the band runs from 640 to 1280, exclusive, so a tap at y=700 reaches
     * onCenterTapped and a tap at y=300 does not. Returning true consumes the tap either way.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            int screenHeight = ToastUtils2.getScreenHeight();
            if (listener != null) {
                if (e.getY() > screenHeight / 3 && e.getY() < screenHeight * 2 / 3) {
                    listener.onCenterTapped();
                }
            }
            return true;
        }
    };

    /**
     * Pager-mode tap handler: any tap on a page image counts as a center tap, with no band check.
     */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (listener != null) {
                listener.onCenterTapped();
            }
        }
    };

    /**
     * Shared by the footer's chapter buttons and the pager images. Each chapter button also logs
     * an analytics event after notifying the listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_prev) {
                listener.onPreviousChapter();
                UmengAnalytics.trackEvent(activity, "IF_COMIC_PREV_BTN_CLICK");
            } else if (id == R.id.btn_next) {
                listener.onNextChapter();
                UmengAnalytics.trackEvent(activity, "IF_COMIC_NEXT_BTN_CLICK");
            } else if (id == R.id.pic_iv) {
                listener.onCenterTapped();
            }
        }
    };

    /**
     * Builds the list view on first use and reuses it afterwards. The container is emptied first
     * so it holds only one reader view, and because re-adding a view that still has a parent would
     * throw.
     */
    private void setupVerticalMode() {

        container.removeAllViews();
        if (verticalList == null) {

            verticalAdapter = new ComicListAdapter();

            verticalList = new ScrollZoomListView(activity);
            verticalList.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            verticalList.setAdapter(verticalAdapter);
            verticalList.setVerticalScrollBarEnabled(false);
            verticalList.setDividerHeight(0);
            verticalList.setBackgroundResource(R.color.bg_gray);


            // onScroll records the first visible row as the current page. onScrollStateChanged
            // reports only the start of a finger drag, not flings.
            verticalList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    currentPosition = i;
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        listener.onReaderScrolled();
                    }
                }
            });
        }
        // Set again on every call so the list rebuilds its rows from the current imageUrls after a
        // chapter load.
        verticalList.setAdapter(verticalAdapter);

        // 设置手势监听器，用于监听单击事件
        verticalList.setSimpleOnGestureListener(gestureListener);

        // 设置当前位置
        verticalList.setSelection(currentPosition);

        container.addView(verticalList);

        // Reported on every rebuild, in addition to drags.
        listener.onReaderScrolled();

    }

    /**
     * Follows the same reuse pattern as list mode, and also turns swipes past either end of the
     * pager into chapter changes.
     */
    private void setupHorizontalMode() {

        container.removeAllViews();
        if (horizontalPager == null) {

            pagerAdapter = new ComicPagerAdapter();
            horizontalPager = new SwipeOutViewPager(activity);
            horizontalPager.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            horizontalPager.setAdapter(pagerAdapter);
            // Keeps two pages on each side of the current one attached, so neighbouring pages are
            // already loaded when the user swipes to them.
            horizontalPager.setOffscreenPageLimit(2);

            horizontalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    currentPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING && listener != null) {
                        listener.onReaderScrolled();
                    }
                }
            });

            horizontalPager.setOnSwipeOutListener(new SwipeOutViewPager.OnSwipeOutListener() {
                @Override
                public void onSwipeOutStart() {

                    // No previous chapter exists when chapterIndex is 1. Example: a right swipe on
                    // page 0 of chapter 3 sets pendingLastPage and asks for the previous chapter,
                    // which loadChapter then opens at its last page.
                    if (listener != null && chapterIndex != 1) {
                        pendingLastPage = true;
                        listener.onPreviousChapter();
                    }
                }

                @Override
                public void onSwipeOutEnd() {
                    if (listener != null) {
                        listener.onNextChapter();
                    }

                }
            });

        }

        // Re-set so the pager rebuilds its pages from the current imageUrls; setCurrentItem then
        // restores the saved page.
        horizontalPager.setAdapter(pagerAdapter);

        // 设置当前位置
        horizontalPager.setCurrentItem(currentPosition);

        container.addView(horizontalPager);

        listener.onReaderScrolled();
    }

    /**
     * Called from the constructor and after each chapter load; unlike switchPageTurnMode, it never
     * logs the mode.
     */
    private void init() {
        applyPageTurnMode(false);
    }

    /**
     * Inflates a fresh page layout for each position and removes it on destroy, with no view
     * recycling.
     */
    private class ComicPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.comic_item_horizon, container, false);
            PhotoView imageView = (PhotoView) layout.findViewById(R.id.pic_iv);
            View imgeLayout = layout.findViewById(R.id.comic_view_holder_container);
            TextView contentText = (TextView) layout.findViewById(R.id.comic_view_holder_content);
            TextView progressText = (TextView) layout.findViewById(R.id.comic_view_holder_progress);
            // The page label is 1-based: position 0 shows "1".
            progressText.setText(activity.getString(R.string.comic_progress, String.valueOf(position + 1)));
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            loadImage(imageUrls.get(position), imageView, imgeLayout, contentText);

            imageView.setOnPhotoTapListener(photoTapListener);
            imageView.setOnClickListener(clickListener);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows a full-screen placeholder with loading text when the caller supplies one, then starts
     * the image request. The callback keeps this page's views and URL, so a failed load can be
     * retried into the same views.
     */
    final void loadImage(String url, final ImageView imageView, final View layout, final TextView contentText) {
        if (layout != null && contentText != null) {
            contentText.setText(R.string.comic_loading);
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            lp.height = ToastUtils2.getScreenHeight();
            lp.width = ToastUtils2.getScreenWidth();
            layout.setLayoutParams(lp);
            layout.setVisibility(View.VISIBLE);
        }
        // The same drawable is passed for both image resource arguments.
        ImageLoadUtils.loadSourceImage(imageView, url, false, com.tortemex.android.common.R.mipmap.fy_history_item_bg, com.tortemex.android.common.R.mipmap.fy_history_item_bg, new ImageLoadCallback(this,layout,imageView,contentText,url));
    }

    /**
     * Installs a chapter; a null urls argument keeps the previous list. With pendingLastPage set
     * and 12 urls, currentPosition becomes 11 whatever position says. The flag is then cleared so
     * that only one load honours it. Finally the active mode is rebuilt and preloading starts.
     */
    public void loadChapter(int index, List<String> urls, int position) {

        if (urls != null) {
            imageUrls = urls;
        }

        chapterIndex = index;

        if (pendingLastPage) {
            // 滑到上一章
            currentPosition = imageUrls.size() - 1;
        } else {
            currentPosition = position;
        }

        pendingLastPage = false;

        init();
        preloadImages();
    }

    private void preloadImages() {

        // The application context ties the preloads to the app rather than to this activity.
        Application context = AppContextHolder.AppContext;
        for (String url : imageUrls) {
            // Integer.MIN_VALUE is Glide's original-size marker, so each page is cached at full
            // size.
            Glide.with(context).load(url)
                    .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    public boolean hasImages() {
        return imageUrls != null && imageUrls.size() > 0;
    }

    /**
     * Meant to run after the preference has changed. It rereads the preference, rebuilds the view
     * and logs the new mode.
     */
    public void switchPageTurnMode() {
        applyPageTurnMode(true);
    }

    private void applyPageTurnMode(boolean track) {
        // A value other than 0 or 1 leaves the container as it is.
        pageTurnMode = PreferenceUtils.getInt("pref_reader_page_turn", 0);
        if (pageTurnMode == 1) {
            setupHorizontalMode();
            if (track) {
                UmengAnalytics.trackEvent(activity, "IF_COMIC_TURN_MODE_HORIZON");
            }
        } else if (pageTurnMode == 0) {
            setupVerticalMode();
            if (track) {
                UmengAnalytics.trackEvent(activity, "IF_COMIC_TURN_MODE_VERTICAL");
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * List adapter with one extra footer row that holds the chapter buttons. Example: 5 urls give
     * a count of 6, where rows 0 to 4 are pages of type 0 and row 5 is the footer of type 1. An
     * empty list gives 0 rows, so no footer appears either.
     */
    private class ComicListAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Two view types make the list hand a recycled row back only for a row of the same
            // kind, which keeps the tag casts in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == imageUrls.size()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getCount() {
            return imageUrls.size() == 0 ? 0 : imageUrls.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return imageUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            int type = getItemViewType(position);

            if (view == null) {
                if (type == 0) {


                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comic_item_vertical, viewGroup, false);
                    ItemViewHolder holder = new ItemViewHolder();
                    holder.imageView = (ImageView) view.findViewById(R.id.pic_iv);
                    holder.container = view.findViewById(R.id.comic_view_holder_container);
                    holder.contentText = (TextView) view.findViewById(R.id.comic_view_holder_content);
                    holder.progressText = (TextView) view.findViewById(R.id.comic_view_holder_progress);
                    view.setTag(holder);
                } else if (type == 1) {
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comic_bottom_item, viewGroup, false);
                    BottomViewHolder holder = new BottomViewHolder();
                    holder.prevButton = view.findViewById(R.id.btn_prev);
                    holder.nextButton = view.findViewById(R.id.btn_next);
                    view.setTag(holder);
                }
            }

            if (type == 0) {
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                holder.progressText.setText(activity.getString(R.string.comic_progress, String.valueOf(position + 1)));
                // Each bind reruns loadImage, which resets the placeholder and loading text before
                // the new request.
                loadImage((String)getItem(position), holder.imageView, holder.container, holder.contentText);

            } else if (type == 1) {
                BottomViewHolder holder = (BottomViewHolder) view.getTag();
                // Listeners and the previous button's enabled state are reapplied on every bind,
                // so they follow chapterIndex after a chapter load.
                holder.prevButton.setOnClickListener(clickListener);
                holder.nextButton.setOnClickListener(clickListener);
                holder.prevButton.setEnabled(chapterIndex != 1);
            }
            return view;
        }
    }

    /**
     * Holds one page row's views in the row's tag so rebinding skips the view lookups.
     */
    private static class ItemViewHolder {
        public ImageView imageView;
        public View container;
        public TextView contentText;
        public TextView progressText;
    }

    private static class BottomViewHolder {
        public View prevButton;
        public View nextButton;
    }

}

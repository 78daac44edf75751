/*
 * A FrameLayout wrapper whose first child must be a ViewPager, for pagers that show neighbouring
 * pages beside the current one. Child clipping is off so pages outside the pager's bounds still
 * draw, and the container listens to page changes to redraw while scrolling and, when overlap is
 * enabled, raise the selected page's elevation. Touches on the container go to the pager, and a
 * short tap beside the pager moves one page back or forward.
 */
package com.tortemex.fread.commonlib.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    boolean isScrolling = false;
    boolean overlapEnabled = false;
    private Point center = new Point();
    private float halfViewPagerWidth;
    private float halfContainerWidth;
    private boolean isClick;
    private float touchDownX;
    private long touchDownTime;
    private float lastX;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate() {
        try {
            // No child gives a NullPointerException on the next line and a non-ViewPager child a
            // ClassCastException; both become IllegalStateException.
            viewPager = (ViewPager) getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // True while the pager is dragged or settling, false only when idle.
        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (isScrolling) {
            // Redraws the container each scroll frame so the pages drawn outside the pager are
            // refreshed too.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!overlapEnabled) {
            return;
        }
        // The range covers position - 2 up to position + 1. Example: position 5 gives pages 3 to
        // 6; position 0 gives 0 and 1.
        int start = Math.max(0, position - 2);
        int end = position + 2;
        if (!(viewPager.getAdapter() instanceof FragmentPagerAdapter)
                && !(viewPager.getAdapter() instanceof FragmentStatePagerAdapter)) {
            // View-based adapters would build new pages here, so the pager's existing children are used.
            elevateChildren(position);
            return;
        }
        for (int i = start; i < end && i < viewPager.getAdapter().getCount(); i++) {
            // Fragment adapters return the fragment already added for this page instead of making
            // a new one, so the existing page view is raised or lowered.
            Object tag = viewPager.getAdapter().instantiateItem(viewPager, i);
            if (tag instanceof Fragment) {
                Fragment f = (Fragment) tag;
                if (i == position) {
                    ViewCompat.setElevation(f.getView(), 8);
                } else {
                    ViewCompat.setElevation(f.getView(), 0);
                }
            } else {
                // Any non-Fragment page object is cast to ViewGroup.
                ViewGroup v = (ViewGroup)tag;
                if (i == position) {
                    ViewCompat.setElevation(v, 8);
                } else {
                    ViewCompat.setElevation(v, 0);
                }
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Recomputed on every event so a changed size is picked up; both use integer division
        // before becoming floats.
        halfViewPagerWidth = viewPager.getWidth() / 2;
        halfContainerWidth = getWidth() / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                isClick = true;
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                long duration = now - touchDownTime; //持续时间

                if (duration < 1000 //持续时间小于1s
                        && isClick //没有大范围滑动
                        ) {
                    boolean b = true;
                    lastX = ev.getX();
                    if (Math.abs(lastX - touchDownX) < 10) { //当次滑动范围小于10
                        int currentItem = viewPager.getCurrentItem();
                        // Example: container 1080 wide and pager 720 wide give 360 and 540, so a
                        // tap right of 900 goes forward and one left of 180 goes back. This
                        // assumes the pager is centred in the container.
                        if (lastX > halfViewPagerWidth + halfContainerWidth && currentItem < viewPager.getAdapter().getCount()) { //点击在下一页区域
                            viewPager.setCurrentItem(currentItem + 1);
                        } else if (lastX < halfContainerWidth - halfViewPagerWidth && currentItem > 0) {  //点击在上一页区域
                            viewPager.setCurrentItem(currentItem - 1);
                        } else {
                            b = false;
                        }
                    } else {
                        b = false;
                    }
                    if (b) {
                        // The up event is still passed on so the pager ends its touch sequence.
                        return viewPager.dispatchTouchEvent(ev);
                    }
                }
            // Reached by an up event that is not a side tap and by every action other than down
            // and move, which go straight to the pager.
            default:
                return viewPager.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:

        }
        // Reached only by down and move; once the finger drifts more than 10dp from the down point
        // the gesture stops counting as a tap. The check at release uses 10 pixels instead.
        if (isClick
                && Math.abs(ev.getX() - touchDownX) > dpToPx(10, getContext())) { //防止因手指微小运动引起的滑动
            isClick = false;
        }
        return viewPager.dispatchTouchEvent(ev);
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        this.overlapEnabled = overlapEnabled;
    }

    private void elevateChildren(int position) {
        // Expected left edge of the page: left padding plus position times (content width plus
        // page margin). Example: padding 40 on each side, width 720, margin 20 give page 2 at 40 +
        // 2 × 660 = 1360.
        long pageLeft = viewPager.getPaddingLeft() + (long) position * (viewPager.getMeasuredWidth()
                - viewPager.getPaddingLeft() - viewPager.getPaddingRight() + viewPager.getPageMargin());
        View closest = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Decor views are not pages, so they are neither lowered nor chosen.
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            ViewCompat.setElevation(child, 0);
            // Every page is lowered to 0, and the child whose left edge is nearest the expected
            // one is taken as the selected page.
            if (closest == null || Math.abs(child.getLeft() - pageLeft) < Math.abs(closest.getLeft() - pageLeft)) {
                closest = child;
            }
        }
        if (closest != null) {
            ViewCompat.setElevation(closest, 8);
        }
    }

    private float dpToPx(float dp, Context context) {
        // densityDpi is divided by 160, the default density. Example: at 480 dpi, 10dp becomes
        // 30px.
        float px = dp * (context.getResources().getDisplayMetrics().densityDpi
                / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }
}

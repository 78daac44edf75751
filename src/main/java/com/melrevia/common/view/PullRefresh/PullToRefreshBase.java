/*
 * Stacks a header above a content view supplied by subclasses and lets the user pull the content
 * down to trigger a refresh. A negative top padding hides the header. Once the content is at its
 * top, the touch methods intercept a downward drag and scroll this layout by half the drag, so the
 * header slides into view. The state field goes from 0 to 1 when the header is pulled past its
 * full height. Releasing in state 1 calls the listener's onRefresh and holds the header open in
 * state 2 until onRefreshComplete animates it back, using a SmoothScrollRunnable posted on the
 * layout's Handler.
 */
package com.melrevia.common.view.PullRefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final Handler handler;
    /**
     * Direction of the pull in progress; init copies mode into it unless mode is 3, where it stays
     * 0.
     */
    private int currentMode;
    private boolean disableScrollWhileRefreshing = true;
    /**
     * Measured once in init; it is both the hidden offset and the pull distance needed to reach
     * state 1.
     */
    private int headerHeight;
    private PullToRefreshHeadLayout headerLayout;
    private boolean isBeingDragged = false;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;
    /**
     * Largest scroll distance, in pixels, that setHeaderScroll will apply; 0 removes the limit.
     */
    private int maxScrollDistance = 1000;
    // 1: pull down, 2: pull up, 3: both
    private int mode = 1;
    protected T refreshableView;
    private PullToRefreshListener refreshListener;
    private boolean pullToRefreshEnabled = true;
    private PullToRefreshBase<T>.SmoothScrollRunnable smoothScrollRunnable;
    // 0: reset, 1: release to refresh, 2: refreshing
    private int state = 0;
    private int touchSlop;

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // Width MATCH_PARENT, height 0 with weight 1, so the content takes all height left after
        // the header.
        addView(refreshableView, new LinearLayout.LayoutParams(-1, 0, 1.0F));

        if ((mode == 1) || (mode == 3)) {
            headerLayout = new PullToRefreshHeadLayout(context);
            // Index 0 puts the header above the content; it is measured right away because
            // headerHeight is needed for the padding below, before any layout pass.
            addView(headerLayout, 0, new LinearLayout.LayoutParams(-1, -2));
            measureView(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }

        switch (mode) {
        case 2:
            setPadding(0, 0, 0, -headerHeight);
            break;
        case 3:
            setPadding(0, -headerHeight, 0, -headerHeight);
            break;
        default:
            // Negative top padding equal to the header height pushes the header above the visible
            // area; pulling then scrolls to negative Y to reveal it.
            setPadding(0, -headerHeight, 0, 0);
            break;
        }

        if (mode != 3) {
            currentMode = mode;
        }
    }

    /**
     * Mode 1 needs the content at its top, mode 3 accepts top or bottom, and any other mode,
     * including 2, never starts a drag.
     */
    private boolean isReadyForPull() {
        switch (mode) {
        case 1:
            return isAtTop();
        case 3:
            return isAtBottom() || isAtTop();
        default:
            return false;
        }
    }

    private boolean updateScrollState() {
        int yOffset = getScrollY();
        // Only downward drags count: with initialMotionY 100 and lastMotionY 300, y is -200, newY
        // is -100 and the layout scrolls to -100, showing 100 px of header; moving above the start
        // point clamps y to 0.
        float y = Math.min((initialMotionY - lastMotionY), 0);
        int newY = Math.round(y / 2);
        setHeaderScroll(newY);

        boolean updateSuccess = false;
        if (newY != 0) {
            // With headerHeight 80, newY -100 passes the threshold and state goes to 1; pulling
            // back until newY's size is 80 or less returns it to 0. The header label changes only
            // when currentMode is 1.
            if ((state == 0) && (headerHeight < Math.abs(newY))) {
                state = 1;
                if (currentMode == 1) {
                    headerLayout.showReleaseState();
                }
                updateSuccess = true;
            } else if ((state == 1) && (headerHeight >= Math.abs(newY))) {
                state = 0;
                if (currentMode == 1) {
                    headerLayout.showPullState();
                }
                updateSuccess = true;
            }
        }

        return updateSuccess || (yOffset != newY);
    }

    private final void setHeaderScroll(int value) {
        if (maxScrollDistance != 0) {
            // Values past the limit are ignored rather than clamped, so the header stays where the
            // last accepted move left it.
            if (Math.abs(value) <= maxScrollDistance) {
                scrollTo(0, value);
            }
        } else {
            scrollTo(0, value);
        }
    }

    private void setRefreshingInternal(boolean doScroll) {
        state = 2;

        if (headerLayout != null) {
            headerLayout.showRefreshingState();
        }

        if (doScroll) {
            // Scrolls to -headerHeight in mode 1 so the whole header stays visible while
            // refreshing.
            smoothScrollTo(currentMode == 1 ? -headerHeight : headerHeight);
        }
    }

    public final boolean isRefreshing() {
        return state == 2;
    }

    public final void onRefreshComplete() {
        // Does nothing when already reset, so repeated calls don't restart the return animation.
        if (state != 0) {
            state = 0;
            if (headerLayout != null) {
                headerLayout.showPullState();
            }
            smoothScrollTo(0);
        }
    }

    protected abstract boolean isAtBottom();

    protected abstract boolean isAtTop();

    protected final int getCurrentMode() {
        return currentMode;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    public final PullToRefreshHeadLayout getHeaderLayout() {
        if (headerLayout != null) {
            return headerLayout;
        }

        return null;
    }

    protected final int getMode() {
        return mode;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        if (!pullToRefreshEnabled) {
            return false;
        }

        // When refreshing with scrolling disabled, returning true takes every gesture away from
        // the content.
        if (isRefreshing() && disableScrollWhileRefreshing) {
            return true;
        }

        // Once a drag has begun, later events skip this block and the method keeps returning true,
        // so they go to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN || !isBeingDragged) {

            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isReadyForPull()) {

                    final float y = event.getY();
                    final float dX = Math.abs(event.getX() - initialMotionX);
                    final float movement = y - lastMotionY;
                    final float absMovement = Math.abs(movement);

                    // A drag starts only when the vertical move from the recorded point exceeds
                    // the touch slop, outweighs horizontal travel from the down point, and goes
                    // downward.
                    if (absMovement > touchSlop && absMovement > dX && movement >= 0.0001f) {
                        // initialMotionY stays at the down position, so the first scroll already
                        // includes the slop distance.
                        lastMotionY = y;
                        isBeingDragged = true;
                    }

                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {

                if (isReadyForPull()) {
                    // Resets tracking for a new gesture when a pull could start and tells the
                    // listener a pull may begin.
                    lastMotionY = initialMotionY = event.getY();
                    initialMotionX = event.getX();
                    isBeingDragged = false;

                    if (refreshListener != null) {
                        refreshListener.onPullStart();
                    }

                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isBeingDragged = false;
                break;
            }
            }

        }

        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!pullToRefreshEnabled) {
            return false;
        }

        if (isRefreshing() && disableScrollWhileRefreshing) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {

        case MotionEvent.ACTION_MOVE: {
            if (isBeingDragged) {
                lastMotionY = event.getY();
                updateScrollState();
                return true;
            }

            break;
        }

        case MotionEvent.ACTION_DOWN: {
            if (isReadyForPull()) {
                if (refreshListener != null) {
                    refreshListener.onPullStart();
                }
                lastMotionY = initialMotionY = event.getY();
                // Consuming the down event lets later events of this gesture come to this view.
                return true;
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            if (isBeingDragged) {
                isBeingDragged = false;
                // Past the threshold with a listener, the header stays open and refresh begins;
                // otherwise it animates back and state resets, so without a listener no refresh
                // ever starts.
                if (state == 1 && refreshListener != null) {
                    setRefreshingInternal(true);
                    refreshListener.onRefresh();
                } else {
                    smoothScrollTo(0);
                    state = 0;
                }
                return true;
            }
            break;
        }

        }

        return false;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollWhileRefreshing = disable;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    public final void setPullLabel(String pullLabel) {
        if (headerLayout != null) {
            headerLayout.setPullLabel(pullLabel);
        }
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    public final void setPullToRefreshListener(PullToRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        if (headerLayout != null) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public final void setReleaseLabel(String releaseLabel) {
        if (headerLayout != null) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
    }

    private final void smoothScrollTo(int y) {
        // Stops any running animation first so two runnables never drive the scroll at once.
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }

        if (getScrollY() != y) {
            smoothScrollRunnable = new SmoothScrollRunnable(handler, getScrollY(), y);
            handler.post(smoothScrollRunnable);
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();

        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // An unspecified parent spec leaves the width open; height is exact only for a positive
        // layout height, else unspecified so the header reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    public PullToRefreshBase(Context context) {
        super(context);
        handler = new Handler();
        // init calls the abstract createRefreshableView, so subclass implementations run before
        // their own class's field initializers and constructor body.
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        init(context, attrs);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Animates the scroll from fromY to toY over about 190 ms, one frame every 16 ms, easing in
     * and out.
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int fromY;
        private final Handler handler;
        private boolean running = true;
        private long startTime = -1;
        private int currentY = -1;

        private final int toY;

        public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.handler = handler;
            this.fromY = fromY;
            this.toY = toY;
            interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run() {

            /**
             * Only set startTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                // Elapsed time scaled to 0..1000 of a 190 ms run: after 95 ms it is 500, so the
                // interpolator gets 0.5 and returns 0.5. From -80 to 0 that gives deltaY -40 and
                // currentY -40.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((fromY - toY) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = fromY - deltaY;
                setHeaderScroll(currentY);
            }

            // If we're not at the target Y, keep going...
            if (running && toY != currentY) {
                handler.postDelayed(this, 16);
            }
        }

        public void stop() {
            running = false;
            // Removing pending callbacks along with clearing running ensures no further frame
            // moves the header.
            handler.removeCallbacks(this);
        }
    }
}

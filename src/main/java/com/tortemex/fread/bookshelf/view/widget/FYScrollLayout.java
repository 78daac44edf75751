/*
 * Vertical scroll container that takes touch handling over from ScrollView. It intercepts a drag
 * once the finger has moved past the touch slop vertically, then moves the content itself in
 * onTouchEvent through scrollByDelta. On lift it flings an OverScroller, and computeScroll steps
 * that fling frame by frame through scrollTo. Interception and touch handling share the lastMotion
 * and activePointerId fields, and onPointerUp moves them to a finger that stays down. When
 * needLock is set, the overridden scrollTo keeps scrollY no lower than topViewHeight, so drags,
 * flings and smooth scrolls all stop at that line.
 */
package com.tortemex.fread.bookshelf.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.framework.utils.CheckUtils;

/**自定义父容器scrollview 继承scrollview 控制嵌套嵌套页面滚动事件的拦截
 */
public class FYScrollLayout extends ScrollView {

    private float lastMotionX;
    private float lastMotionY;
    private int activePointerId;//当前的触摸手指

    // 惯性滑动
    private VelocityTracker velocityTracker;
    private OverScroller scroller;//滑动测量
    private int maxFlingVelocity;//最大滑动速度
    private int touchSlop;//最小滑动像素值
    /**
     * 顶部视图高度，锁定时的最小滚动位置
     */
    private int topViewHeight = 0;
    //是否锁定在顶部
    private boolean needLock = false;


    public FYScrollLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FYScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FYScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FYScrollLayout(Context context) {
        super(context);
        init(context);
    }

    //初始化上文自定义的滑动测量OverScroller
    private void init(Context context) {
        scroller = new OverScroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        int minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        touchSlop = configuration.getScaledTouchSlop();
        this.getHeight();
        // 250 dp in pixels, for example 750 px at density 3, is the lock line used by scrollTo,
        // scrollByDelta and smoothScrollToTopView.
        topViewHeight = ScreenUtils.dip2px(context, 250);//获取顶部视图高度
    }

    /**
     * 平滑滚动到顶部
     */

    public void smoothScrollToTop() {
        CheckUtils.defaultStatus();

        // Animates by -scrollY back to 0 over the OverScroller's default duration. When locked,
        // scrollTo clamps each step, so the view stops at topViewHeight.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        invalidate();
    }

    /**
     * 当该方法内通过scroller.startScroll(...)开始滚动后，会一直调用重绘，动画结束后方法内通过scroller.computeScrollOffset()返回一个false
     */
    @Override
    public void computeScroll() {
        // Only the scroller's Y is applied. Going through scrollTo keeps the lock clamp in force
        // during animations.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isIntercepted = false;
        try {
            int actionMasked = event.getActionMasked();

            // A down touch that begins on a screen edge is never intercepted and is left to the
            // children.
            if ((actionMasked == MotionEvent.ACTION_DOWN) && (event.getEdgeFlags() != 0)) {
                return false;
            }

            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    // A new down is intercepted only while a fling or smooth scroll is still
                    // running, so onTouchEvent can stop it instead of a child getting the touch.
                    isIntercepted = !scroller.isFinished();
                    activePointerId = event.getPointerId(0);
                    lastMotionX = event.getX();
                    lastMotionY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    onPointerUp(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int activePointerIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(activePointerIndex);
                    float y = event.getY(activePointerIndex);
                    // Only vertical movement counts. For example, with a 24 px slop, a finger that
                    // has moved 20 px up or down stays with the child.
                    if (Math.abs(lastMotionY - y) < touchSlop) {
                        isIntercepted = false;
                    } else {
                        isIntercepted = true;
                    }
                    //锁定时，未滚动到顶部视图高度之前总是由自己拦截
                    if (needLock && getScrollY() < topViewHeight) {
                        isIntercepted = true;
                    }
                    // The stored point moves only once this view takes the gesture, so the slop is
                    // measured from the down position rather than from each move.
                    if (isIntercepted) {
                        lastMotionX = x;
                        lastMotionY = y;
                    }

                    break;
                case MotionEvent.ACTION_UP:

                case MotionEvent.ACTION_CANCEL:
                    // 回收
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isIntercepted = false;
        }

        return isIntercepted;//返回拦截结果true false
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int actionMasked = event.getActionMasked();
            int activePointerIndex;
            float x;
            float y;
            int pointerId;
            int newPointerIndex;
            // One tracker lives from the first event of a gesture until ACTION_UP, and every event
            // is added to it so the lift-off speed reflects the whole drag.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:

                    activePointerId = event.getPointerId(0);
                    lastMotionX = event.getX();
                    lastMotionY = event.getY();

                    // 手指按下时如果正在滚动则停止
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int actionIndex = event.getActionIndex();
                    pointerId = event.getPointerId(actionIndex);
                    if (activePointerId == pointerId) {
                        // With two fingers down, the other finger takes over. The tracker is
                        // cleared so the two fingers' velocities are not mixed.
                        newPointerIndex = actionIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        lastMotionX = event.getX(newPointerIndex);
                        lastMotionY = event.getY(newPointerIndex);
                        if (velocityTracker != null) {
                            velocityTracker.clear();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 拿到当前手指id
                    activePointerIndex = event.findPointerIndex(activePointerId);
                    // 拿到当前x,y
                    x = event.getX(activePointerIndex);
                    y = event.getY(activePointerIndex);
                    // A positive delta means the finger moved up, which scrolls the content down.
                    // The int cast drops fractions on each move.
                    int deltaX = (int) (lastMotionX - x);
                    int deltaY = (int) (lastMotionY - y);
                    // 执行滚动。
                    scrollByDelta(deltaX, deltaY);
                    // 下次处理使用
                    lastMotionX = x;
                    lastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // 计算当前滚动速度
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vX = velocityTracker.getXVelocity(activePointerId);
                    float vY = velocityTracker.getYVelocity(activePointerId);
                    // Fling on at the lift-off speed; computeScroll steps it frame by frame.
                    scroller.fling(0, getScrollY(), 0, (int) -vY, 0, 0, 0, Math.max(0, getChildAt(0).getHeight() - getHeight()));
                    invalidate();
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }

            return true;//返回true 表示自己处理触摸事件
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 滚动到指定位置，锁定时不小于顶部视图高度
     *
     * @param x x坐标
     * @param y y坐标
     */
    @Override
    public void scrollTo(int x, int y) {

        // 锁定时最小滚动位置为顶部视图高度
        if (needLock && y < topViewHeight) {
            y = topViewHeight;
        }
        // View.scrollBy also goes through this method, so the lock applies to relative scrolls as
        // well.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    /**
     * 如果是多点滑动，需要切换手指
     */
    private void onPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();

            int mPointerId = ev.getPointerId(pointerIndex);
            // Acts only when the lifted finger is the tracked one. Index 0 or 1, whichever is not
            // being lifted, then becomes the tracked finger.
            if (activePointerId == mPointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastMotionX = ev.getX(newPointerIndex);
            lastMotionY = ev.getY(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * 手指滑动
     *
     * @param deltaX 偏移量x
     * @param deltaY 偏移量y
     */
    public void scrollByDelta(int deltaX, int deltaY) {
        // When locked and scrollY is under topViewHeight, the drag is not applied: the view jumps
        // to topViewHeight. For example, with 750 and scrollY 100, any drag lands at 750. A
        // negative scrollY is set to 0, which scrollTo raises to topViewHeight when locked.
        if (Math.abs(deltaY) > 0) {
            final int oldY = getScrollY();
           if(needLock) {//需要锁定在顶部
               if (oldY < 0) {
                   scrollTo(0, 0);
               } else if (oldY < topViewHeight) {
                   scrollTo(0, topViewHeight);
               } else {
                   scrollBy(0, deltaY);
               }
           }else{//可以在顶部自由移动
               if (oldY < 0) {
                   scrollTo(0, 0);
               } else{
                   scrollBy(0, deltaY);
               }
           }
        } else {
            // With no vertical delta, nothing happens when unlocked. When locked, a scrollY under
            // topViewHeight still snaps up to it.
            final int oldY = getScrollY();
            if(needLock) {
                if (oldY < 0) {
                    scrollTo(0, 0);
                } else if (oldY < topViewHeight) {
                    scrollTo(0, topViewHeight);
                } else {
                    scrollBy(0, deltaY);
                }
            }

        }
    }

    public void setNeedLock(boolean needLock) {
        this.needLock = needLock;
    }

    /**
     * 平滑滚动到顶部视图高度处
     */
    public void smoothScrollToTopView() {
        CheckUtils.defaultStatus();
        // Scrolls by the remaining distance, for example from scrollY 300 with topViewHeight 750
        // by 450 px.
        if (getScrollY() < topViewHeight) {
            CheckUtils.checkAlt("getScrollY() < topViewHeight");
            scroller.startScroll(0, getScrollY(), 0, topViewHeight - getScrollY());
            invalidate();
        }

    }
}

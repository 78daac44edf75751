/*
 * A RecyclerView whose drawing passes through a zoom-and-pan matrix. Touches go first to a pinch
 * detector, which calls back scaleAbout, translateBy, startFling and restoreMinScale. Next they go
 * either to the list's own scrolling or are held back for a few events after a pinch. Last they
 * reach a gesture detector for taps, long presses and double taps. Each matrix change is followed
 * by invalidate, and dispatchDraw applies the matrix to all children.
 */
package com.tortemex.fread.comic.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ZoomableRecyclerView extends RecyclerView implements ZoomListener, FlingAnimator.FlingListener,
        GestureDetector.OnDoubleTapListener {

    /**
     * Maps content to screen; animated zooms stay between 1 and 3, while pinch zoom-out can go
     * below 1 until restoreMinScale runs.
     */
    private final Matrix matrix = new Matrix();
    //Work variables, to avoid allocations each frame
    private final RectF mappedRect = new RectF();
    private final Rect visibleRect = new Rect();

    private TapListener tapListener;
    private FlingAnimator flingAnimator;
    private boolean vertical = true;
    /**
     * Set to 0 while a pinch runs and decremented per later event; only at -5 or below do touches
     * reach list scrolling and translateBy pan again.
     */
    private int scrollBudget = -5;

    private PinchDetector pinchDetector;
    private GestureDetectorCompat gestureDetector;


    public ZoomableRecyclerView(Context context) {
        this(context, null, 0);
    }

    public ZoomableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pinchDetector = new PinchDetector(context, this);
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null){
                    tapListener.onLongPress(e.getRawX(), e.getRawY());
                }
            }
        });
        gestureDetector.setOnDoubleTapListener(this);


    }

    //Pinch relevant methods
    @Override
    public void scaleAbout(float factor, float focusX, float focusY) {
        // Zooming in is refused once the scale is at or above 3, while zooming out is always
        // applied.
        if (ZoomUtils.getScale(matrix) < 3f || factor < 1) {
            matrix.postScale(factor, factor, focusX, focusY);
            clampToBounds();
            invalidate();
        }
    }

    /**
     * If view is at less than minimum scale, restore it to minimum scale, centered on the center
     * of the mapped visible rect
     */
    @Override
    public void restoreMinScale() {
        float scale = ZoomUtils.getScale(matrix);
        if (scale < 1f) {
            RectF rect = getMappedRect(matrix);

            float targetScale = 1;
            // The center is read at once, before the shared mapped rect is reused.
            post(new ZoomAnimator(targetScale, rect.centerX(), rect.centerY(), this, matrix, this));
        }
    }

    @Override
    public void startFling(float factorX, float factorY, float velocityX, float velocityY) {
        // Clamps first so the fling starts from an in-bounds rect.
        clampToBounds();
        RectF rect = getMappedRect(matrix);
        flingAnimator = new FlingAnimator(getContext(), this, this);
        flingAnimator.start(rect, ZoomUtils.getViewWidth(this), ZoomUtils.getViewHeight(this),
                (int) velocityX, (int) velocityY);
        post(flingAnimator);
    }

    @Override
    public void translateBy(float distanceX, float distanceY) {
        if (scrollBudget <= -5) {
            // Only the cross axis is panned here; movement along the list axis comes from
            // super.onTouchEvent scrolling.
            if (vertical) {
                matrix.postTranslate(distanceX, 0);
            } else {
                matrix.postTranslate(0, distanceY);
            }
            clampToBounds();
            invalidate();
        }
    }

    @Override
    public void translateByPixels(int dx, int dy) {
        if (vertical) {
            matrix.postTranslate(dx, 0);
        } else {
            matrix.postTranslate(0, dy);
        }
        invalidate();
    }


    private void stopFling() {
        if (flingAnimator != null) {
            flingAnimator.stop();
            // Cleared so a later ACTION_DOWN with no fling running does nothing.
            flingAnimator = null;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            float currentScale = ZoomUtils.getScale(matrix);
            // Toggles: below 2 zooms to 2, otherwise back to 1, so a double tap at 2.5 goes to 1.
            float targetScale = currentScale < 2f ? 2f : 1f;
            animateZoomTo(targetScale, e.getX(), e.getY());
        }catch (Exception ex){

        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (androidx.core.view.MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            stopFling();
        }

        // Read before feeding the event, so the event that ends a pinch still resets the budget.
        boolean pinchInProgress = pinchDetector.isInProgress();
        pinchDetector.onTouchEvent(event);

        if (pinchInProgress || pinchDetector.isInProgress()) {
            //make sure a pinch scale then release doesn't trigger a scroll
            scrollBudget = 0;
        } else {
            //skip a few events after a pinch before passing touches on to the list scrolling
            if(scrollBudget <= -5) {
                super.onTouchEvent(event);
            }else{
                // After a pinch, budgets 0, -1, -2, -3 and -4 each drop one event, so the sixth
                // event reaches the list.
                scrollBudget--;
            }

        }

        gestureDetector.onTouchEvent(event);

        // Always reports the event consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (tapListener != null){
            tapListener.onTap(e.getRawX(),e.getRawY());
            return true;
        }else{
            return false;
        }


    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The matrix applies to all child drawing; save and restore keep it off later drawing on
        // the same canvas.
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * When vertical, panning only moves the content horizontally; otherwise only vertically
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    private void animateZoomTo(float targetScale, float focusX, float focusY) {
        // Targets outside 1 to 3 are ignored.
        if (targetScale < 1f || targetScale > 3f) {
            return;
        }
        post(new ZoomAnimator(targetScale, focusX, focusY, this, matrix, this));
    }

    public void clampToBounds() {
        float offsetX = 0;
        float offsetY = 0;

        RectF mapped = getMappedRect(matrix);

        float height = mapped.height();
        float width = mapped.width();

        float paddedHeight = ZoomUtils.getViewHeight(this);
        // Smaller content is centered: height 800 in 1000 with top 50 gives 100 - 50 = 50. Larger
        // content is pulled so no gap shows, e.g. top 30 gives -30.
        if (height <= paddedHeight) {
            offsetY = (paddedHeight - height) / 2 - mapped.top;
        } else if (mapped.top > 0) {
            offsetY = -mapped.top;
        } else if (mapped.bottom < paddedHeight) {
            offsetY = paddedHeight - mapped.bottom;
        }


        float paddedWidth = ZoomUtils.getViewWidth(this);
        if (width <= paddedWidth) {
            offsetX = (paddedWidth - width) / 2 - mapped.left;
        } else if (mapped.left > 0) {
            offsetX = -mapped.left;
        } else if (mapped.right < paddedWidth) {
            offsetX = paddedWidth - mapped.right;
        }

        matrix.postTranslate(offsetX, offsetY);
    }

    private RectF getMappedRect(Matrix matrix) {
        // The view's local visible rect mapped through the matrix gives where the visible area
        // lands after zoom and pan.
        getLocalVisibleRect(visibleRect);
        mappedRect.set(visibleRect);
        matrix.mapRect(mappedRect);
        return mappedRect;
    }


    public void setTapListenerListener(TapListener listener) {
        this.tapListener = listener;
    }

}

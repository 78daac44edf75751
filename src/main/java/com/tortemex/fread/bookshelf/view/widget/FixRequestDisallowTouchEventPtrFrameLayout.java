/*
 * Pull-to-refresh layout that remembers whether a child asked it not to intercept touches. While
 * that request stands, it dispatches events through dispatchTouchEventSupper instead of its own
 * overridden dispatch.
 */
package com.tortemex.fread.bookshelf.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrClassicFrameLayout {

    private boolean disallowTouch = false;

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (disallowTouch) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag stays set until a child calls this again with false. The parent chain is still
        // told through super.
        disallowTouch = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}

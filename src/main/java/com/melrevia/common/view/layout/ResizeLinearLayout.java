/*
 * A LinearLayout that infers soft keyboard visibility from changes in its height and reports them
 * to a KeyboardListener set through setOnLayoutListener. All three constructors disable state
 * saving, and only the context-only constructor also makes the view clickable. onSizeChanged
 * records the first shrunken height as fullHeight and later compares heights against it.
 */
package com.melrevia.common.view.layout;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLinearLayout extends LinearLayout {
	
	private int fullHeight;
	private boolean keyboardVisible = false;
	private KeyboardListener listener;
	
	public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setSaveEnabled(false);
	}

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSaveEnabled(false);
	}

	public ResizeLinearLayout(Context context) {
		super(context);
		this.setSaveEnabled(false);
		this.setClickable(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Visibility is worked out again on each size change and is not carried over from the
		// previous one.
		keyboardVisible = false;
		
		if (h < oldh && oldh > 0)
		{
			// fullHeight is captured only once, from the first shrink after a nonzero height, e.g.
			// going from 1800 to 1100 stores 1100.
			if (fullHeight == 0)
			{
				fullHeight = h;
			}
		}
		
		// With fullHeight at 1100, a change from 1800 to 1100 counts as visible, while 1100 back
		// to 1800 is neither smaller nor at most 1100, so it counts as hidden.
		if(h < oldh)
		{
			keyboardVisible = true;
		}
		else if(h <= fullHeight)
		{
			if(fullHeight != 0)
			{
				keyboardVisible = true;
			}
		}
		
		// The first layout has oldh 0, so no hidden event fires then.
		if(keyboardVisible == false && oldh != 0)
		{
			listener.onKeyboardHidden();
		}
		if (h < oldh)
		{
			// The listener gets the height lost, e.g. 1800 to 1100 reports 700, and a shrink never
			// also fires the hidden event.
			listener.onKeyboardShown(oldh - h);
		}
		
	}
	
	public void setOnLayoutListener(KeyboardListener listener)
	{
		this.listener = listener;
	}
	
	public static interface KeyboardListener
	{
		public void onKeyboardShown(int height_diff);
        public void onKeyboardHidden();
	}

}

/*
 * Text view that strokes a rounded rectangle around itself after drawing its text. Stroke width,
 * corner radius, color and whether the color follows the text color come from XML attributes. Any
 * padding side left at zero gets a small default so the text clears the border.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortemex.android.common.R;

public class BorderTextView extends AppCompatTextView {

	private Paint paint = new Paint();
	private RectF rect;

	private int strokeWidth;  // 边框宽度
	private int cornerRadius;    // 圆角大小
	private int strokeColor;     // 边框颜色
	private boolean followTextColor; // 边框颜色是否跟随文字颜色

	public BorderTextView(Context context) {
		this(context, null);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// Defaults of 1dp stroke and 2dp radius, truncated to whole pixels; at density 3 they are
		// 3px and 6px.
		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
		strokeWidth = a.getDimensionPixelSize(R.styleable.BorderTextView_strokeWidth, strokeWidth);
		cornerRadius = a.getDimensionPixelSize(R.styleable.BorderTextView_cornerRadius, cornerRadius);
		strokeColor = a.getColor(R.styleable.BorderTextView_strokeColor, Color.TRANSPARENT);
		// Defaults to true, and then onDraw overwrites strokeColor with the current text color on
		// every draw, so the strokeColor attribute only shows when this is false.
		followTextColor = a.getBoolean(R.styleable.BorderTextView_followTextColor, true);
		a.recycle();

		rect = new RectF();

		int left = getPaddingLeft();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		int top = getPaddingTop();

		// A side set to 0 in XML cannot be told from an unset one, so it also receives the 6dp or
		// 2dp default.
		if(getPaddingLeft() == 0){
			left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
		}
		if(getPaddingRight() == 0){
			right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
		}
		if(getPaddingTop() == 0){
			top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
		}
		if(getPaddingBottom() == 0){
			bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
		}

		setPadding(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);

		// 边框颜色随字体颜色
		if(followTextColor && strokeColor != getCurrentTextColor()){
			strokeColor = getCurrentTextColor();
		}

		paint.setColor(strokeColor);

		// A stroke straddles its path, so a half-width inset keeps the left and top edge inside
		// the view; a 3px stroke starts the rect at 1.5.
		rect.left = rect.top = strokeWidth * 0.5f;
		rect.right = getMeasuredWidth() - strokeWidth;
		rect.bottom = getMeasuredHeight() - strokeWidth;

		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}
}

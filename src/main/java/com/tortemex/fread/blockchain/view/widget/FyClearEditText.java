/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. The view registers
 * itself as its own focus listener and text watcher, so onFocusChange and onTextChanged keep the
 * icon in step with focus and content. A focus listener set from outside replaces this one.
 * createShakeAnimation builds a short horizontal shake, which setShakeAnimation attaches to the
 * view.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.talnoria.blockChain.R;

@SuppressLint("AppCompatCustomView")
public class FyClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    public FyClearEditText(Context context) {
        this(context, null);
    }

    public FyClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FyClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * 初始化删除按钮
     */
    private void initClearIcon() {
        // Index 2 is the right drawable. An icon set there in XML is reused, and otherwise the
        // default delete icon is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.mipmap.fy_delete_cleartext_icon);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so the icon is given its
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The stored focus lets onTextChanged show the icon only while the field is focused.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置在 EditText的宽度 - 图标到控件右边的间距 -
     * 图标的宽度和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，如果此时只有一个事件任然来自ACTION_UP 说明点击了图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The check happens on release only, and only while the icon is shown, because hiding
            // sets the right slot to null.
            if (getCompoundDrawables()[2] != null) {

                // The hit zone runs from the left edge of the right drawable area to the inner
                // edge of the right padding. Example: width 300, paddingRight 10 and
                // totalPaddingRight 58 give an x between 242 and 290.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    // Clearing triggers onTextChanged with length 0, which hides the icon. The
                    // event is still passed to super afterwards.
                    setText("");

                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置清楚图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are read back and passed through, so only the right
        // slot changes.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        // The view moves up to 10 px right and back. CycleInterpolator(counts) repeats that counts
        // times over the 1000 ms duration, so 5 gives five shakes in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}

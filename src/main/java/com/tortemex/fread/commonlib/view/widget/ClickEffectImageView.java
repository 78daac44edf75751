/*
 * Image view that darkens its drawable while pressed. A touch listener installed in every
 * constructor adds a translucent black color filter on press and clears it on release or cancel,
 * then returns false so the view's own touch handling still runs.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ClickEffectImageView extends ImageView {

    public ClickEffectImageView(Context context) {
        super(context);
        setupTouchEffect();
    }

    public ClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchEffect();
    }

    public ClickEffectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchEffect();
    }

    private void setupTouchEffect() {
        // A later setOnTouchListener call replaces this listener and with it the press effect.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImageView view = (ImageView) v;
                        // 按下时叠加半透明黑色遮罩
                        if (view.getDrawable() != null) {
                            // SRC_ATOP draws the black only over the drawable's own pixels, so
                            // transparent areas of the image stay clear.
                            view.getDrawable().setColorFilter(0x19000000, PorterDuff.Mode.SRC_ATOP);
                        }
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view = (ImageView) v;
                        if (view.getDrawable() != null) {
                            view.getDrawable().clearColorFilter();
                        }
                        view.invalidate();
                        break;
                }
                // false leaves the event unconsumed, so onTouchEvent still runs and click
                // listeners keep working.
                return false;
            }
        });
    }
}

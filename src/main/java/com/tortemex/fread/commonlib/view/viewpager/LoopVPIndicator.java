/*
 * A row of dot ImageViews showing which page of a ViewPager is selected. setViewPager takes the
 * pager's adapter, builds one dot per real item, using the data size for a LoopPagerAdapter rather
 * than its looped count, and installs a page-change listener that maps each selected page onto a
 * dot by modulo. Dot drawables, size and spacing come from XML attributes read in the
 * constructors. If the data count changes, rebuildDots must be called again to match.
 */
package com.tortemex.fread.commonlib.view.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.android.common.R;

public class LoopVPIndicator extends LinearLayout {
    private int selectedPosition = -1;//当前位置
    private int pageCount = 0;//页面数量

    private int selectedResId = R.drawable.viewpager_selected_select;
    private int normalResId = R.drawable.viewpager_unselect_select;

    /**
     * Defaults are used as raw pixels when no attributes are given; XML values are converted to
     * pixels by getDimension.
     */
    private float pointSpace = 10;
    private float pointWidth = 10;
    private float pointHeight = 10;

    private PagerAdapter adapter;

    public LoopVPIndicator(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public LoopVPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public LoopVPIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Nothing happens if the pager has no adapter yet, so the adapter must be set first.
        if (viewPager != null && viewPager.getAdapter() != null) {
            this.adapter = viewPager.getAdapter();
            rebuildDots();//创造圆点
            setChangeListener(viewPager);//设置监听
        }
    }

    /**
     * 重新构建小圆点
     */
    public void rebuildDots() {
        // Uses the stored adapter, so call it only after setViewPager has stored one.
        removeAllViews();

        if(adapter instanceof LoopPagerAdapter) {
            pageCount = ((LoopPagerAdapter) adapter).getRealCount();
        } else {
            pageCount = adapter.getCount();
        }

        // No dots for zero or one page; pageCount still keeps the value, and the listener returns
        // early on zero to avoid a division by zero.
        if (pageCount <=1) {
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            //创建视图
            ImageView imageView = new ImageView(getContext());
            // The first dot is always marked selected, whatever page the pager currently shows,
            // until the next page change.
            if (i == 0) {
                //第一个选择
                selectedPosition = i;
                //设置被选择图标
                imageView.setBackgroundResource(selectedResId);
            } else {
                //设置未被选择图标
                imageView.setBackgroundResource(normalResId);
            }
            //设置大小
            LayoutParams layoutParams = new LayoutParams((int) pointWidth, (int) pointHeight);
            // Every dot, the first included, gets the left margin, so the row begins with a gap of
            // pointSpace.
            layoutParams.leftMargin = (int) pointSpace;
            addView(imageView, layoutParams);
        }
    }

    /**
     * 设置change监听
     */
    public void setChangeListener(ViewPager viewPager) {
        // setOnPageChangeListener replaces any listener set earlier through the same method;
        // listeners added with addOnPageChangeListener are kept.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageCount == 0) {
                    return;
                }
                // Example: three dots, looped page 498 maps to dot 0 and page 499 to dot 1.
                int realCurrentItem = position % pageCount;

                // The null checks cover selectedPosition of -1 before any dot exists and a
                // pageCount of one, where no dots were built.
                if (getChildAt(selectedPosition) != null) {
                    getChildAt(selectedPosition).setBackgroundResource(normalResId);
                }
                if (getChildAt(realCurrentItem) != null) {
                    getChildAt(realCurrentItem).setBackgroundResource(selectedResId);
                }
                selectedPosition = realCurrentItem;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopVPIndicator);
            if (typedArray != null) {
                selectedResId = typedArray.getResourceId(R.styleable.LoopVPIndicator_point_selected_res_id, R.drawable.viewpager_selected_select);
                normalResId = typedArray.getResourceId(R.styleable.LoopVPIndicator_point_normal_res_id, R.drawable.viewpager_unselect_select);
                pointSpace = typedArray.getDimension(R.styleable.LoopVPIndicator_point_space, 10);
                pointWidth = typedArray.getDimension(R.styleable.LoopVPIndicator_point_width, 10);
                pointHeight = typedArray.getDimension(R.styleable.LoopVPIndicator_point_height, 10);
                // recycle returns the TypedArray to the framework's pool; it must not be read
                // after this.
                typedArray.recycle();
            }
        }
    }
}

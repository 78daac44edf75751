/*
 * A horizontally scrolling strip of text labels in which at most one label is highlighted at a
 * time. Every constructor runs init, which builds the single horizontal LinearLayout; setAdapter
 * then stores the adapter, and rebuildItems turns each adapter position into a padded TextView
 * inside that container. selectedView is the shared highlight state: setSelectedStatus restores
 * the previous label to the normal colors and background and paints the new one. A tap on a label
 * that is not already highlighted reports its position to the listener and scrolls to it. After a
 * rebuild, a one-shot pre-draw listener scrolls to the highlighted label once the labels have
 * widths.
 */
package com.tortemex.fread.commonlib.view.widget.labelselectView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;

/**
 * 标签切换的高亮控件
 */
public class LabelSelectView extends HorizontalScrollView {

    /**
     * 选中的文字颜色
     */
    private int selectedTextColor= Color.parseColor("");

    /**
     * 默认文字颜色
     */
    private int normalTextColor = Color.parseColor("");

    /**
     * 正常状态背景
     */
    private int normalBgRes = 0;

    /**
     * 选中状态背景
     */
    private int selectedBgRes = R.drawable.label_selected_bg;

    /**
     * 当前页面选中View
     */
    private TextView selectedView;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 标签适配器
     */
    private LabelAdapter adapter;

    /**
     * 选中状态回调
     */
    private OnLabelSelectListener selectListener;

    /**
     * 水平方向集合容器
     */
    private LinearLayout labelContainer;

    public LabelSelectView(Context context) {
        super(context);
        // Every constructor ends in init, so labelContainer exists before setAdapter or
        // rebuildItems can touch it.
        init();
    }


    public LabelSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * 设置适配器
     */
    public void setAdapter(LabelAdapter adapter){
        this.adapter = adapter;
        // The rebuild runs at once, so swapping adapters discards all old labels and the old
        // highlight; passing null leaves the strip empty.
        rebuildItems();
    }

    /**
     * 设置选中监听
     */
    public void setOnLabelSelectListener(OnLabelSelectListener listener){
        // The listener is read at click time, so it may be set before or after setAdapter.
        this.selectListener = listener;
    }

    /**
     * 重新创建视图子项
     */
    private void rebuildItems(){
        // Clearing the reference first means the first label highlighted below takes over without
        // repainting a view from the previous adapter.
        selectedView = null;
        labelContainer.removeAllViews();
        // getCount is also called on every loop pass, so the adapter's count should stay the same
        // during a rebuild.
        if (adapter != null && adapter.getCount() > 0){
            for (int index = 0;index<adapter.getCount();index++){
                final TextView textView = new TextView(getContext());
                // Horizontal padding uses 15 and vertical padding uses 8, each passed through
                // ToastUtils2.dpToPx.
                textView.setPadding(ToastUtils2.dpToPx(15.0F), ToastUtils2.dpToPx(8.0F), ToastUtils2.dpToPx(15.0F), ToastUtils2.dpToPx(8.0F));
                textView.setBackgroundResource(normalBgRes);
                textView.setTextColor(normalTextColor);

                // Index 0 is highlighted first, and any later position whose isSelected is true
                // then takes the highlight. With positions 2 and 4 selected, the last one, 4,
                // wins.
                if (index == 0 || adapter.isSelected(index)) {
                    setSelectedStatus(textView);
                }

                textView.setText(adapter.getTitle(index));
                // The anonymous listener needs a final copy of the loop index to capture it.
                final int finalIndex = index;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a tap on a label that is not already highlighted reaches the
                        // listener and scrolls. With no listener set, a tap still moves the
                        // highlight but does not scroll.
                        if (selectListener != null && selectedView != textView) {
                            selectListener.onLabelSelected(finalIndex);
                            scrollToView(textView);
                        }
                        // This also runs for the label that is already highlighted, where
                        // setSelectedStatus returns at once.
                        setSelectedStatus(textView);
                    }
                });
                labelContainer.addView(textView);
            }
            // Labels have no width until layout, so the scroll waits for the first pre-draw pass.
            // By then selectedView holds whichever label the loop highlighted last.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    scrollToView(selectedView);
                    // Removing itself makes the scroll happen once per rebuild instead of on every
                    // frame.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets the frame draw normally.
                    return true;
                }
            });
        }
    }


    private void init(){
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The full display width in pixels is read once here and serves as the visible edge in
        // scrollToView, instead of this view's own width.
        screenWidth = wm.getDefaultDisplay().getWidth();

        setHorizontalScrollBarEnabled(false);
        labelContainer = new LinearLayout(getContext());
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView accepts one direct child, so all labels live inside this container.
        addView(labelContainer);

        // With no adapter set yet, this only clears the empty container.
        rebuildItems();
    }

    /**
     * 设置选中效果命令
     */
    private void setSelectedStatus(final TextView textView){
        // Re-selecting the current label does nothing, and the click handler relies on this.
        if(selectedView == textView){
            return;
        }
        // The previous label goes back to the normal text color and the normalBgRes background; a
        // resource id of 0 removes its background.
        if (selectedView != null){
            selectedView.setBackgroundResource(normalBgRes);
            selectedView.setTextColor(normalTextColor);

        }
        selectedView =textView;
        selectedView.setTextColor(selectedTextColor);

        selectedView.setBackgroundResource(selectedBgRes);
    }

    /**
     * 滚动至选中View
     */
    private void scrollToView(View textView){
        // A null view, or one with zero width because it has not been laid out, is ignored, since
        // its screen position would not mean anything yet.
        if (textView != null && textView.getWidth() > 0) {
            int[] mLocation = new int[2];
            textView.getLocationOnScreen(mLocation);
            // positionStart becomes the scroll distance in pixels. On a 1080-pixel screen, a
            // 200-wide label at x=1200 scrolls by 1200-1080+200=320. One at x=1000 that crosses
            // the edge scrolls by its width, 200. One fully visible scrolls by 0, and one at x=-50
            // keeps -50 and scrolls left.
            int positionStart = mLocation[0];

            // 超出屏幕右侧
            if (positionStart > screenWidth) {
                positionStart = positionStart - screenWidth + textView.getWidth();
            } else if (positionStart + textView.getWidth() > screenWidth) {
                positionStart = textView.getWidth();
            } else if (positionStart >= 0) {
                positionStart = 0;
            }
            smoothScrollBy(positionStart, 0);
        }
    }
}

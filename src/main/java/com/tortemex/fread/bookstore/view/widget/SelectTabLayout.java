/*
 * A horizontally scrolling strip of text tabs built from a SelectableAdapter that keeps one tab
 * highlighted and scrolled into view. populateTabs rebuilds every tab inside a single horizontal
 * LinearLayout whenever the adapter is set. It highlights the adapter's selected tab, or the first
 * tab if none is selected, and reports it through setSelected. The tap handlers share the
 * selectedTab field to move the highlight, notify the adapter and bring the tapped tab on screen
 * through scrollToView.
 */
package com.tortemex.fread.bookstore.view.widget;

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
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.adapter.SelectableAdapter;

public class SelectTabLayout extends HorizontalScrollView {
    /**
     * Supplies the count, titles and selection state, and receives setSelected calls. A null
     * adapter leaves the strip empty.
     */
    private SelectableAdapter tabListener;

    private LinearLayout tabContainer;

    private TextView firstTab;
    private TextView selectedTab;

    /**
     * Only the three-argument constructor sets this, before initView reads it to add top padding.
     */
    private boolean withPadding;

    /**
     * Captured once in initView from the default display, then compared with on-screen x positions
     * in scrollToView.
     */
    private int screenWidth;

    public SelectTabLayout(Context context) {
        super(context);
        initView();
    }
    public void setOnTabSelectListener(SelectableAdapter listener) {
        this.tabListener = listener;
        populateTabs();
    }
    private void populateTabs() {
        if(tabContainer==null){
            return;
        }
        // Resets the references and views so that a repeated call rebuilds the strip instead of
        // appending to it.
        firstTab=null;
        selectedTab=null;
        tabContainer.removeAllViews();
        if (tabListener == null || tabListener.getCount() <= 0) {
            return;
        }
        for (int i = 0; i < tabListener.getCount(); i++) {
            final View item= View.inflate(getContext(), R.layout.select_classify_title_item_layout,null);
            final TextView title=item.findViewById(R.id.tv_title);
            if(i==0){
                firstTab=title;
            }
            if (tabListener != null&&tabListener.isSelected(i)) {
                title.setTextColor(Color.parseColor("#FF3D3D"));
                title.setBackgroundResource(R.drawable.shape_classify_title_item_bg);
                selectedTab=title;
                tabListener.setSelected(i,true);
            } else {
                title.setBackgroundColor(Color.TRANSPARENT);
                title.setTextColor(Color.parseColor("#22293E"));
            }
            title.setText(tabListener.getTitle(i));
            final int index=i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the tab that is already selected does nothing, so the adapter is not
                    // notified twice.
                    if(selectedTab==title){
                        return;
                    }
                    if(selectedTab!=null){
                        selectedTab.setBackgroundColor(Color.TRANSPARENT);
                        selectedTab.setTextColor(Color.parseColor("#22293E"));
                    }
                    selectedTab=title;
                    selectedTab.setTextColor(Color.parseColor("#FF3D3D"));
                    selectedTab.setBackgroundResource(R.drawable.shape_classify_title_item_bg);
                    if (tabListener != null) {
                        // A tap passes false, while selections made while building the strip pass
                        // true.
                        tabListener.setSelected(index,false);
                        scrollToView(item);
                    }

                }
            });

            tabContainer.addView(item);
        }

        // When the adapter marks no tab as selected, the first tab is highlighted and reported as
        // index 0.
        if(selectedTab==null&&firstTab!=null){
            firstTab.setTextColor(Color.parseColor("#FF3D3D"));
            firstTab.setBackgroundResource(R.drawable.shape_classify_title_item_bg);
            selectedTab=firstTab;
            if (tabListener != null) {
                tabListener.setSelected(0,true);
            }

        }
        // Widths are zero before layout, and scrollToView ignores zero-width views. So the scroll
        // waits for the first pre-draw, and the listener removes itself so it runs once per
        // populate.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                scrollToView(selectedTab);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }
    /**
     * The fields are assigned before initView so that the padding and the first populateTabs call
     * see them.
     */
    public SelectTabLayout(Context context, boolean withPadding, SelectableAdapter listener) {
        super(context);
        this.tabListener = listener;
        this.withPadding = withPadding;
        initView();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        screenWidth = width;
        setHorizontalScrollBarEnabled(false);
        if (withPadding) {
            setPadding(0, ToastUtils2.dp2px(14.0F), 0, 0);
        }
        tabContainer=new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer);
        populateTabs();
    }

    public SelectTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void scrollToView(View v) {
        if(v==null||v.getWidth()<=0){
            return;
        }
        int[] screens=new int[2];
        v.getLocationOnScreen(screens);
        int left=screens[0];
        int scroll=0;
        // left is the tab's x position on screen. Example with screenWidth 1080 and a tab 100
        // wide: left 1200 scrolls by 220, putting the right edge at 1080. Left 1000 (right edge
        // 1100) scrolls by the full width, 100. A tab already fully inside gives 0.
        if (left>screenWidth){
            scroll=left-screenWidth+v.getWidth();
        }else if(left+v.getWidth()>screenWidth){
            scroll=v.getWidth();
        }else{
            scroll=0;
        }
        smoothScrollBy(scroll,0);

    }
}

/*
 * Bottom-anchored, full-width dialog that lists text options in a vertical LinearLayout built in
 * code. setItems appends, for each string, a clickable TextView followed by a one-dp divider, so
 * child indices alternate item, divider. A tap reports the item's place in the list passed to
 * setItems and then dismisses. The index math depends on the container holding only these pairs in
 * that order.
 */
package com.tortemex.fread.blockchain.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.dialog.BaseDialog;
import com.talnoria.blockChain.R;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends BaseDialog {
    private OnMenuItemClickListener listener;
    private LinearLayout container;
    private List<String> items = new ArrayList<>();

    public MenuDialog(Context context) {
        super(context);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getContext().getResources().getColor(R.color.block_theme_start));
        initWindow();
    }

    /**
     * Setting BOTTOM gravity and a width equal to the display width places the dialog along the
     * bottom edge across the full screen; the content view gets the same width and wraps its
     * height to the items.
     */
    private void initWindow() {
        setCanceledOnTouchOutside(true);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay()
                .getMetrics(outMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = outMetrics.widthPixels;
        getWindow().setAttributes(layoutParams);
        setContentView(container, new FrameLayout.LayoutParams(outMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addDivider() {
        View line = new View(getContext(), null, R.style.fy_exceptiongal_line_style);
        line.setBackgroundColor(getContext().getResources().getColor(R.color.block_theme_wsemitransparent_white));
        // dip2px converts one dp to pixels so the divider has the same thickness on every screen
        // density.
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(1.0F)));
        container.addView(line);
    }

    public interface OnMenuItemClickListener {
        void onItemSelected(int index);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call appends and keeps earlier items; [A, B] yields children A, line, B, line.
     */
    public void setItems(List<String> items) {
        for (String item : items) {
            addMenuItem(item);
            addDivider();
        }
    }

    private void addMenuItem(String item) {
        // The dimension resource is read in pixels and truncated to int, and it is applied only to
        // the top and bottom.
        int padding = (int) getContext().getResources().getDimension(R.dimen.l_r_margin);
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(item);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.fy_btn_menu_click_drawable));
        container.addView(textView);
        // Example: B sits at child index 2, and 2/2 reports index 1.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each item is followed by a divider, so halve the child index.
                    listener.onItemSelected(container.indexOfChild(textView) / 2);
                }
                // Dismiss runs even with no listener, so any tap on an item closes the menu.
                dismiss();

            }
        });
    }
}

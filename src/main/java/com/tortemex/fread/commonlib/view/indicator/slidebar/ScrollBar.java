/*
 * Contract for a tab indicator bar that, from a tab width, reports its start offset and length,
 * its placement and its view, and follows page scroll progress.
 */
package com.tortemex.fread.commonlib.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP,
        TOP_FLOAT,
        BOTTOM,
        BOTTOM_FLOAT,
        CENTENT,
        CENTENT_BACKGROUND
    }

    int getStartOffset(int tabWidth);
    int getBarLength(int tabWidth);

    ScrollBar.Gravity getGravity();
    View getSlideView();
    void onPageScrolled(int position, float rate, int rateOffset);
}

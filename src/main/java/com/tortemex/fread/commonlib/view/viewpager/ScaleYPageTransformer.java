/*
 * Shrinks pages vertically the further they sit from the centre position, by scale for each page
 * of offset.
 */
package com.tortemex.fread.commonlib.view.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYPageTransformer implements ViewPager.PageTransformer {
    public float scale = 0;

    public ScaleYPageTransformer(float scale, float scrollToPagePosition, float scaleUpto,
                                 float scaleHeightDownto) {
        this.scale = scale;
    }

    @Override
    public void transformPage(View view, float position) {
        // With scale 0 pages are left as they are, keeping any earlier scaleY.
        if(scale!=0) {
            float scaleFactor = Math.abs(position * scale);
            // Example: scale 0.2 and position 1 give 0.8; the clamp keeps the result between 0.01
            // and 1.
            float final_scale = clamp(1.0f - scaleFactor, 0.01f, 1.0f);
            view.setScaleY(final_scale);
        }
    }

    private float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }
}

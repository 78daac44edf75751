/*
 * A View that acts as a ScrollBar drawn behind the tab content, whose length follows page-scroll
 * progress and which passes position targets to two spring helper objects. onPageScrolled records
 * the rate that getBarLength later reads, and getBarLength records the tab width that
 * computeTarget uses. The results therefore depend on the order in which the indicator calls these
 * methods.
 */
package com.tortemex.fread.commonlib.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class SpringBar extends View implements ScrollBar {

    private int barWidth;
    private float scrollProgress;
    private float baseOffset;
    private float springRange;
    private SpringPhysics leftSpring = new SpringPhysics();
    private SpringPhysics rightSpring = new SpringPhysics();

    public SpringBar(Context context) {
        super(context);
    }

    @Override
    public int getStartOffset(int tabWidth) {
        int w = tabWidth / 2;
        leftSpring.setStiffness(w);
        return 0;
    }

    @Override
    public int getBarLength(int tabWidth) {
        this.barWidth = tabWidth;
        // Near a page boundary (rate below 0.02 or above 0.98) the bar collapses to length 0 and
        // onPageScrolled is re-run with rate 0; otherwise it spans two tab widths, so a tab of 120
        // gives 240.
        if (scrollProgress < 0.02F || scrollProgress > 0.98F) {
            onPageScrolled(0, 0, 0);
            return 0;
        }
        return tabWidth * 2;
    }

    @Override
    public ScrollBar.Gravity getGravity() {
        return ScrollBar.Gravity.CENTENT_BACKGROUND;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSprings();
    }

    @Override
    public void onPageScrolled(int position, float rate, int rateOffset) {
        scrollProgress = rate;
        if (rate < 0.02F || rate > 0.98F) {
            float targetPosition = computeTarget(0);
            rightSpring.setVelocity(targetPosition);
        } else if (rate < 0.5) {
            rightSpring.setPosition(baseOffset);
        } else {
            rate = (rate - 0.5f) / 0.5f;
            float targetPosition = baseOffset + springRange * rate;
            rightSpring.setPosition(targetPosition);
        }
    }

    private float computeTarget(float progress) {
        // Mixes integer and float division. For barWidth 100 and progress 0 the result is 200 - 25
        // - 100 + 25.0 = 100.0. For barWidth 102 it is 204 - 25 - 102 + 25.5 = 102.5.
        return barWidth * 2 - barWidth / 4 - (barWidth * (1 - progress)) + barWidth / 4f;
    }

    private void drawSprings() {
        leftSpring.getPosition();
    }

    @Override
    public View getSlideView() {
        return this;
    }

    private class SpringPhysics {
        public void setStiffness(float stiffness) {
        }

        public float getPosition() {
            return 0.0f;
        }

        public void setPosition(float targetPosition) {
        }

        public void setVelocity(float targetPosition) {
        }
    }
}

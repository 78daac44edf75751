// Small working replacement for the MagicIndicator tab-indicator library (not served by the registry):
// a row of title views with a line indicator that follows a ViewPager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** line as wide as the title view */
    public static final int MODE_MATCH_EDGE = 0;
    /** line as wide as the title's text (here: the title view) */
    public static final int MODE_WRAP_CONTENT = 1;
    /** line of a fixed width (lineWidth), centred under the title */
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors;
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        if (colors != null && !colors.isEmpty()) {
            // This uses one colour per page with no blending; the library mixes the current and
            // next colours by positionOffset.
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        // A position outside the row is clamped to the first or last title here; the library
        // instead extrapolates an imagined title beyond the row.
        PositionData current = positions.get(Math.min(positions.size() - 1, Math.max(0, position)));
        PositionData next = positions.get(Math.min(positions.size() - 1, Math.max(0, position + 1)));
        float currentLeft = left(current);
        float currentRight = right(current);
        float nextLeft = left(next);
        float nextRight = right(next);
        lineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        invalidate();
    }

    private float left(PositionData data) {
        // MODE_WRAP_CONTENT uses the whole view's edges here; the library uses the text's own
        // edges.
        return mode == MODE_EXACTLY ? data.centerX() - lineWidth / 2 : data.left;
    }

    private float right(PositionData data) {
        return mode == MODE_EXACTLY ? data.centerX() + lineWidth / 2 : data.right;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    public void setMode(int mode) {
        // Any int is accepted here; the library throws IllegalArgumentException for an unknown
        // mode.
        this.mode = mode;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }
}

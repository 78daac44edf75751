/*
 * Image view drawn on a circular backdrop with a drop shadow. It also prepares a rotation
 * animator. On API 21 and later the oval background gets its shadow from view elevation. On
 * earlier versions it draws ShadowOvalShape on a software layer with a paint shadow, pads by the
 * shadow radius and grows its measured size to fit. The colors set in the field initializers are
 * replaced from resources in initShadow.
 */
package com.tortemex.float_lib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tortemex.audiobooklib.R;

public class ShadowImageView extends ImageView {
    /**
     * These starting values are overwritten by initShadow, which loads R.color.white for all
     * three.
     */
    private int shadowColor = 0x1E000000;
    private int shadowGradientColor = 0x3D000000;
    private int fillColor = 0xFF3C5F78;
    /**
     * 24 dp in pixels. On older versions it sets the padding, the extra measured size and the
     * gradient radius.
     */
    private int shadowRadius;
    private ObjectAnimator rotateAnimator;


    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShadow(context);
    }

    private void initShadow(Context context) {
        shadowColor = context.getResources().getColor(R.color.white);
        shadowGradientColor = context.getResources().getColor(R.color.white);
        fillColor = context.getResources().getColor(R.color.white);
        // Example at density 2.0: yOffset 3 px, shadowRadius 48 px, elevation 32 px.
        final float density = getContext().getResources().getDisplayMetrics().density;
        final int xOffset = (int) (0 * density);
        final int yOffset = (int) (1.75f * density);
        shadowRadius = (int) (24 * density);

        final ShapeDrawable drawable;
        if (supportsOvalShape()) {
            drawable = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 16 * density);
        } else {
            ShadowOvalShape shapeDrawable = new ShadowOvalShape(shadowRadius);
            drawable = new ShapeDrawable(shapeDrawable);
            // 关闭硬件加速，以便支持阴影
            ViewCompat.setLayerType(this, LAYER_TYPE_SOFTWARE, drawable.getPaint());
            drawable.getPaint().setShadowLayer(shadowRadius, xOffset, yOffset, shadowColor);
            int padding = shadowRadius;
            // Equal padding on every side keeps the image content inside the shadow ring.
            setPadding(padding, padding, padding, padding);
        }

        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setColor(fillColor);

        setBackground(drawable);

        // Same 7.2 s endless linear spin as the float badge; onDetachedFromWindow cancels it and
        // drops the reference.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360.0f);
        rotateAnimator.setDuration(7200);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

    }

    private boolean supportsOvalShape() {
        // LOLLIPOP is API 21, the first level that offers view elevation.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /*
    * 手动测量高宽，增加阴影的宽高
    */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsOvalShape()) {
            // Example: with shadowRadius 48 px, a 200×200 measurement becomes 296×296.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight() + shadowRadius * 2);
        }
    }

    /**
     * Draws a full-width disc filled with a radial gradient, then the fill-colored disc inset by
     * shadowRadius on top of it.
     */
    private class ShadowOvalShape extends OvalShape {
        private RadialGradient gradient;
        private Paint paint = new Paint();

        ShadowOvalShape(int shadowRadius) {
            // Writes the outer view's field, so the shape and the view share one radius.
            ShadowImageView.this.shadowRadius = shadowRadius;
            updateGradient((int) rect().width());
        }

        private void updateGradient(int width) {
            // The center uses the width for both axes, which assumes a square shape.
            int centerX = width / 2;
            int centerY = centerX;
            // The gradient fades from shadowGradientColor at the center to transparent at
            // shadowRadius, and is clamped beyond.
            gradient = new RadialGradient(centerX, centerY,
                    shadowRadius,
                    new int[]{shadowGradientColor, Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP);

            paint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowImageView.this.getWidth();
            final int viewHeight = ShadowImageView.this.getHeight();

            // Example: with a view width of 296 and a radius of 48, the gradient disc has radius
            // 148 and the inner disc 100. The inner disc uses the ShapeDrawable's paint, which
            // carries the fill color and shadow layer.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, this.paint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - shadowRadius, paint);
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
            // Rebuilds the gradient when the drawable bounds change, so its center follows the new
            // width.
            updateGradient((int) width);
        }
    }
}

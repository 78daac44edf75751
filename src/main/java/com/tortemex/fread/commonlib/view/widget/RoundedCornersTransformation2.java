/*
 * Glide bitmap transformation that copies the source onto a bitmap of the same size with rounded
 * corners, then fills back any corner flagged as square. A BitmapShader supplies the paint, so the
 * rounded rectangle and the corner patches all copy the source pixels rather than a flat colour.
 * getId puts the radius and the corner flags into Glide's cache key.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆角变换，可指定四个角中哪些为圆角（默认四角都为圆角）
 */
public class RoundedCornersTransformation2 extends BitmapTransformation {

    /**
     * Corner radius in pixels of the source bitmap, used for both x and y.
     */
    private final int radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public RoundedCornersTransformation2(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * 设置各个角是否为圆角，false 的角保持直角
     */
    public void setSquareCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's own width and height.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // pool.get can give null when no bitmap of that size is pooled, so a new bitmap is created
        // instead.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Every corner is rounded first; the rectangles below restore the square ones.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (!topLeft) {
            // Painting a radius x radius square at a corner with the same shader refills the
            // cut-off area with source pixels; e.g. with radius 20 on a 200x100 image, the
            // top-left patch covers 0..20 in both directions.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // All four flags appear in the key, e.g. "truefalsetruetrue", so results with different
        // corners are cached apart.
        return "RoundedCornersTransformation2(radius=" + radius + ", corners=" + topLeft + topRight + bottomLeft + bottomRight + ")";
    }
}

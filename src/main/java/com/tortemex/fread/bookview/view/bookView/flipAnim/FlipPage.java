/*
 * Base type for page-turn effects drawn with OpenGL ES. It holds three page textures, the view
 * size, the listener and flags shared for touch, animation and direction, and subclasses supply
 * touch handling, drawing and sizing. Set the listener before any touch or drawing, because
 * SimulationFlipPage calls it without a null check.
 */
package com.tortemex.fread.bookview.view.bookView.flipAnim;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tortemex.fread.bookview.view.bookView.pageView.PageTexture;

import javax.microedition.khronos.opengles.GL10;

public abstract class FlipPage {

    public enum FlipPageMode {
        SimulationFlipPage,
        HorizontalFlipPage
    }

    protected int viewWidth;
    protected int viewHeight;
    protected PageTexture currentPage;
    protected PageTexture nextPage;
    protected PageTexture prevPage;
    protected FlipListener listener;
    /**
     * True for a forward flip; reversed marks a released drag that is snapping back instead of
     * completing.
     */
    protected boolean forward = true;
    protected boolean animating = false;
    protected boolean touched = false;
    protected boolean flipping = false;
    protected boolean reversed = false;
    protected boolean pendingCallback = false;
    protected RectF pageRect = new RectF();
    protected RectF marginRect = new RectF();
    protected float progress = 0.0F;
    protected FlipScroller scroller = new FlipScroller();

    public abstract void draw(GL10 gl);

    public abstract void onTouchDown(float x, float y);

    public abstract void onTouchMove(float x, float y);

    public abstract void onTouchUp(float x, float y);

    public abstract void release();

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    public abstract void setSize(int width, int height);

    public abstract void setBitmaps(Bitmap next, Bitmap current, Bitmap prev);

    public abstract void setDirection(boolean forward);
}

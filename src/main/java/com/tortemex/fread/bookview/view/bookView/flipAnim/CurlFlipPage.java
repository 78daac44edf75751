/*
 * Turns touch drags into a page-curl animation over three OpenGL page textures: current, next and
 * previous. Touch coordinates are mapped from view pixels into page space, where x runs from
 * -aspect to +aspect and y from 1 at the top to -1 at the bottom. onTouchDown fixes a drag origin,
 * and onTouchMove curls the next texture toward the finger through updateCurlPoint and
 * computeCurl. onTouchUp starts a scroller that finishes or cancels the flip. draw steps that
 * scroller every frame through updateAnimation, and when it stops, the three textures are rotated
 * and reset.
 */
package com.tortemex.fread.bookview.view.bookView.flipAnim;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tortemex.fread.bookview.view.bookView.pageView.PageTexture;

import javax.microedition.khronos.opengles.GL10;

public class CurlFlipPage extends FlipPage {

    /**
     * Direction of the curl fold; computeCurl normalizes it before it reaches the texture.
     */
    private PointF dragVector = new PointF();
    private PointF currentPoint = new PointF();
    /**
     * Page-space point the curl starts from, clamped into pageBounds.
     */
    private PointF dragOrigin = new PointF();
    private PointF touchPoint = new PointF();
    /**
     * pageRect with its right edge pulled in by the margin; the next texture is laid out and
     * curled within it.
     */
    private RectF pageBounds = new RectF();
    private boolean isScrolling = false;
    /**
     * Duration of the settle animation after release, in the same units as the 50 used for the
     * first drag step.
     */
    protected long scrollDuration = 1200;

    public CurlFlipPage(int areaWidth, int areaHeight, PageTexture currentTexture, PageTexture nextTexture, PageTexture preTexture) {
        super();
        this.viewWidth = areaWidth;
        this.viewHeight = areaHeight;
        // Width of each edge zone, in view pixels, that onTouchUp uses to cancel a flip; 1080 wide
        // gives 180.
        this.progress = (viewWidth / 6);
        this.currentPage = currentTexture;
        this.nextPage = nextTexture;
        this.prevPage = preTexture;
        resetPages();
    }

    @Override
    public void setListener(FlipListener listener) {
        this.listener = listener;
    }

    public void updateAnimation() {
        if (!this.flipping) {
            return;
        }
        if (this.animating) {
            this.pendingCallback = false;
            if (this.scroller.computeScrollOffset()) {
                // scroller positions are page coordinates scaled by 1e6
                int touchInterval = 20000000 / viewHeight;
                if (this.scroller.getStartX() < this.scroller.getFinalX() && this.scroller.getCurrX() + touchInterval < this.scroller.getFinalX()) {
                    this.touchPoint.x = (float) this.scroller.getCurrX() / 1000000;
                    this.touchPoint.y = (float) this.scroller.getCurrY() / 1000000;
                    updateCurlPoint(this.touchPoint);
                } else if (this.scroller.getStartX() > this.scroller.getFinalX() && this.scroller.getCurrX() - touchInterval > this.scroller.getFinalX()) {
                    this.touchPoint.x = (float) this.scroller.getCurrX() / 1000000;
                    this.touchPoint.y = (float) this.scroller.getCurrY() / 1000000;
                    updateCurlPoint(this.touchPoint);
                } else {
                    this.animating = false;
                }
            } else {
                this.animating = false;
            }
        }
        // Runs also when the flip was never animating, so a stopped scroll always ends the flip
        // and notifies the listener.
        if (!this.animating) {
            this.scroller.finish();
            this.flipping = false;
            // The three textures form a ring; this rotation undoes the one setDirection(false)
            // made, or advances the ring after a completed forward flip.
            if (this.reversed && !this.forward) {
                PageTexture pt = this.currentPage;
                this.currentPage = this.nextPage;
                this.nextPage = this.prevPage;
                this.prevPage = pt;
            } else if (!this.reversed && this.forward) {
                PageTexture pt = this.currentPage;
                this.currentPage = this.nextPage;
                this.nextPage = this.prevPage;
                this.prevPage = pt;
            }
            resetPages();
            this.listener.onFlipEnd(!this.reversed);
            this.listener.requestRedraw();
            this.pendingCallback = false;
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
        this.isScrolling = false;
        this.touchPoint.set(x,y);
        mapToPage(this.touchPoint);
        this.animating = true;
        this.flipping = true;
        this.scroller.finish();
        // x is raw view pixels here, not page space. A release inside the edge zone the drag began
        // from, after at least one move, scrolls back to the origin and cancels the flip.
        if (x < this.progress && !this.forward && this.touched) {
            this.scroller.startScrollWithY((int) (this.touchPoint.x * 1000000), (int) (this.touchPoint.y * 1000000), (int) (this.dragOrigin.x * 1000000), (int) (this.dragOrigin.y * 1000000), (int) scrollDuration);
            this.reversed = true;
        } else if (x > this.viewWidth - this.progress && this.forward && this.touched) {
            this.scroller.startScrollWithY((int) (this.touchPoint.x * 1000000), (int) (this.touchPoint.y * 1000000), (int) (this.dragOrigin.x * 1000000), (int) (this.dragOrigin.y * 1000000), (int) scrollDuration);
            this.reversed = true;
        } else if (this.forward) {
            // A completed forward flip carries the touch one page width past the left edge, so the
            // curled page leaves the screen.
            this.scroller.startScrollWithY((int) (this.touchPoint.x * 1000000), (int) (this.touchPoint.y * 1000000), (int) ((this.pageBounds.left - this.pageBounds.width()) * 1000000), (int) (this.dragOrigin.y * 1000000), (int) scrollDuration);
            this.reversed = false;
        } else {
            this.scroller.startScrollWithY((int) (this.touchPoint.x * 1000000), (int) (this.touchPoint.y * 1000000), (int) (this.pageBounds.right * 1000000), (int) (this.dragOrigin.y * 1000000), (int) scrollDuration);
            this.reversed = false;
        }
        listener.onPageChanged();
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Cleared so that a tap without any move is never treated as a cancel in onTouchUp.
        this.touched = false;
        this.touchPoint.set(x,y);
        mapToPage(this.touchPoint);
        this.dragOrigin.set(this.touchPoint);
        // Page space has top = 1 above bottom = -1, so these tests clamp y into the page.
        if (this.dragOrigin.y > this.pageBounds.top) {
            this.dragOrigin.y = this.pageBounds.top;
        } else if (this.dragOrigin.y < this.pageBounds.bottom){
            this.dragOrigin.y = this.pageBounds.bottom;
        }
        if (this.dragOrigin.x > this.pageBounds.right) {
            this.dragOrigin.x = this.pageBounds.right;
        } else if (this.dragOrigin.x < this.pageBounds.left) {
            this.dragOrigin.x = this.pageBounds.left;
        }
    }

    @Override
    public void setDirection(boolean orientationForward) {
        this.forward = orientationForward;
        // Forward flips curl from the right edge; backward flips rotate the ring first, so the
        // page being uncurled is the old current one.
        if (this.forward) {
            this.dragOrigin.x = this.pageBounds.right;
            this.prevPage.setRect(this.pageRect);
            this.prevPage.refresh();
            this.prevPage.reset();
            this.nextPage.setRect(this.pageBounds);
            this.nextPage.refresh();
            this.nextPage.reset();
        } else {
            this.dragOrigin.x = this.pageBounds.left;
            PageTexture pt = this.currentPage;
            this.currentPage = this.prevPage;
            this.prevPage = this.nextPage;
            this.nextPage = pt;
            this.prevPage.setRect(this.pageRect);
            this.prevPage.setMarginRect((RectF)null);
            this.prevPage.refresh();
            this.prevPage.reset();
            this.nextPage.setRect(this.pageBounds);
            this.nextPage.setMarginRect(this.marginRect);
            this.nextPage.refresh();
            this.nextPage.reset();
        }
    }

    private void resetPages() {
        float aspectRatio = (float) this.viewWidth / this.viewHeight;
        this.pageRect.top = 1.0f;
        this.pageRect.bottom = -1;
        this.pageRect.left = -aspectRatio;
        this.pageRect.right = aspectRatio;
        // A right margin of 48 px on a height of 1920 removes 0.05, leaving pageBounds.right at
        // 0.5125 for an aspect of 0.5625.
        this.pageRect.right -= 2.0f * this.marginRect.right / this.viewHeight;
        this.pageBounds.set(this.pageRect);
        // pageRect is restored to the full width, so only pageBounds carries the margin.
        this.pageRect.right = aspectRatio;
        this.pageRect.set(this.pageRect);
        this.currentPage.setRect(this.pageRect);
        this.currentPage.refresh();
        this.currentPage.reset();
        this.prevPage.setRect(this.pageRect);
        this.prevPage.refresh();
        this.prevPage.reset();
        this.nextPage.setRect(this.pageBounds);
        this.nextPage.refresh();
        this.nextPage.reset();
    }

    @Override
    public void onTouchMove(float x, float y) {
        this.touched = true;
        this.touchPoint.set(x,y);
        mapToPage(this.touchPoint);
        // On the first move after a press, a 50-unit scroll runs from the origin to the finger,
        // and the loop spins through its intermediate positions so that the curl builds up from
        // the edge instead of jumping.
        if (!this.isScrolling) {
            this.scroller.finish();
            this.scroller.startScrollWithY((int) (this.dragOrigin.x * 1000000), (int) (this.dragOrigin.y * 1000000), (int) (this.touchPoint.x * 1000000), (int) (this.touchPoint.y * 1000000), 50);
            while (this.scroller.computeScrollOffset()) {
                this.touchPoint.x = (float) this.scroller.getCurrX() / 1000000;
                this.touchPoint.y = (float) this.scroller.getCurrY() / 1000000;
                updateCurlPoint(this.touchPoint);
            }
        } else {
            updateCurlPoint(this.touchPoint);
        }
        isScrolling = true;
    }

    private void computeCurl(PointF point, PointF vector, double radius) {
        // At or past the right edge there is nothing to fold, so the next page lies flat.
        if (point.x >= this.pageBounds.right) {
            this.nextPage.reset();
            this.listener.onPageChanged();
            return;
        } else if (point.x < this.pageBounds.left) {
            point.x = this.pageBounds.left;
        }
        // When the fold line would leave the page past the top or bottom, the vector is replaced
        // with one perpendicular to the line from that left corner to the point.
        if (vector.y != 0) {
            float topIntersectionX = (point.x - this.pageBounds.left) * vector.x / vector.y + point.y;
            if (vector.y < 0 && topIntersectionX < this.pageBounds.top) {
                vector.x = point.y - this.pageBounds.top;
                vector.y = this.pageBounds.left - point.x;
            } else if (vector.y > 0 && topIntersectionX > this.pageBounds.bottom) {
                vector.x = this.pageBounds.bottom - point.y;
                vector.y = point.x - this.pageBounds.left;
            }
        }
        double distToTop = Math.sqrt(vector.x * vector.x + vector.y * vector.y);
        // A zero vector cannot be normalized, so the page is shown flat instead.
        if (distToTop != 0) {
            vector.x = (float) (vector.x / distToTop);
            vector.y = (float) (vector.y / distToTop);
            this.nextPage.curl(this.dragOrigin, point, vector, radius);
        } else {
            this.nextPage.reset();
        }
        this.listener.onPageChanged();
    }

    private void updateCurlPoint(PointF point) {
        // Width 1.075 gives radius 0.215; the cap of 0.5 applies only from a width of 2.5.
        double radius = this.pageBounds.width() * (double) 0.2f;
        if (radius > 0.5) radius = 0.5;
        this.currentPoint.set(point);
        if (this.forward) {
            this.dragVector.x = this.currentPoint.x - this.dragOrigin.x;
            this.dragVector.y = this.currentPoint.y - this.dragOrigin.y;
            float dragDist = (float) Math.sqrt(dragVector.x * dragVector.x + dragVector.y * dragVector.y);
            // Half the circumference of the curl cylinder: the length of page wrapped around it.
            double dragAngle = Math.PI * radius;
            // Near the end of a drag of two page widths, the cylinder shrinks so that the radius
            // reaches 0 at that distance.
            if (dragDist > this.pageBounds.width() * 2 - dragAngle) {
                dragAngle = Math.max(this.pageBounds.width() * 2 - dragDist, 0f);
                radius = dragAngle / Math.PI;
            }
            if (dragDist >= dragAngle) {
                // The fold sits halfway between the origin and the finger once the curl is fully
                // formed; a distance of 1.0 with an arc of 0.675 moves the point back by 0.1625.
                double dragT = (dragDist - dragAngle) / 2f;
                this.currentPoint.y = (float) (this.currentPoint.y - this.dragVector.y * dragT / dragDist);
                this.currentPoint.x = (float) (this.currentPoint.x - this.dragVector.x * dragT / dragDist);
            } else {
                // For short drags, the point is pushed ahead by a sine bump of at most radius, so
                // the curl grows smoothly from zero.
                double offset = radius * Math.sin(Math.PI * Math.sqrt(dragDist / dragAngle));
                this.currentPoint.x = (float) (this.currentPoint.x + this.dragVector.x * offset / dragDist);
                this.currentPoint.y = (float) (this.currentPoint.y + this.dragVector.y * offset / dragDist);
            }
        } else {
            // Backward: the radius is held between 0 and the distance to the left edge, and the
            // point is shifted left by it, or less near the right edge.
            radius = Math.max(Math.min(this.currentPoint.x - this.pageBounds.left, radius), 0f);
            this.currentPoint.x -= Math.min(this.pageBounds.right - this.currentPoint.x, radius);
            this.dragVector.x = this.currentPoint.x + this.dragOrigin.x;
            this.dragVector.y = this.currentPoint.y - this.dragOrigin.y;
        }

        computeCurl(this.currentPoint, this.dragVector, radius);
    }

    @Override
    public void setBitmaps(Bitmap next, Bitmap current, Bitmap prev) {
        if (this.nextPage != null && next != null) {
            this.nextPage.setBitmap(next);
            this.nextPage.setMarginRect(this.marginRect);
        }
        if (this.currentPage != null && current != null) {
            this.currentPage.setBitmap(current);
            this.currentPage.setMarginRect((RectF)null);
        }
        if (this.prevPage != null && prev != null) {
            this.prevPage.setBitmap(prev);
            this.prevPage.setMarginRect((RectF)null);
        }
    }

    public void mapToPage(PointF point) {
        // With width 1080, height 1920 and aspect 0.5625, a touch at (540, 960) maps to (0, 0).
        // RectF.height() is negative here because top is above bottom.
        point.x = this.pageRect.left + point.x * this.pageRect.width() / viewWidth;
        point.y = this.pageRect.top - point.y * (-this.pageRect.height()) / viewHeight;
    }

    @Override
    public synchronized void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        resetPages();
        if (this.currentPage != null) {
            this.currentPage.onSizeChanged();
        }
        if (this.nextPage != null) {
            this.nextPage.onSizeChanged();
        }
        if (this.prevPage != null) {
            this.prevPage.onSizeChanged();
        }
    }

    @Override
    public synchronized void draw(GL10 gl) {
        if (gl == null) {
            return;
        }
        // The animation advances here, once per frame, before any texture is drawn.
        updateAnimation();
        if (this.currentPage != null) this.currentPage.draw(gl);
        if (this.prevPage != null) this.prevPage.draw(gl);
        // Drawn last so the curled page covers the others.
        if (this.nextPage != null) this.nextPage.draw(gl);
        if (this.pendingCallback) {
            this.pendingCallback = false;
            this.listener.requestRedraw();
        }
    }

    @Override
    public synchronized void release() {
        this.dragVector = null;
        this.currentPoint = null;
        this.dragOrigin = null;
        this.touchPoint = null;
        this.pageBounds = null;
    }

}

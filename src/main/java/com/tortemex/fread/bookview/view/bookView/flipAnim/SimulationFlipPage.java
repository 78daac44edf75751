/*
 * Implements a drag-to-slide and tap-to-fade page turn over three page textures, in GL units where
 * the view height spans 2 and the width 2 * aspect. Touch move turns the horizontal drag into
 * dragOffset and slides the pages. Touch up starts a scroller animation toward completion or back,
 * or starts a cross-fade after a tap. draw calls updateAnimation each frame, and when the scroller
 * ends it rotates the texture slots, resets the rectangles and notifies the listener. The slots
 * are roles, not fixed pages: at rest nextPage is drawn over prevPage and currentPage is parked in
 * hiddenRect.
 */
package com.tortemex.fread.bookview.view.bookView.flipAnim;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tortemex.fread.bookview.view.bookView.pageView.PageTexture;
import com.tortemex.fread.framework.utils.CheckUtils;

import javax.microedition.khronos.opengles.GL10;

public class SimulationFlipPage extends FlipPage {

    /**
     * Drag distance in pixels, kept non-negative in both directions and capped at the view width
     * minus the horizontal margins.
     */
    private int dragOffset = 0;
    private float downX = 0;

    /**
     * Minimum drag in pixels for a release to complete the flip: a tenth of the width with integer
     * division, e.g. 108 for 1080.
     */
    private float cornerSize = 0;

    /**
     * As wide as pageRect but spanning 2 to 4 vertically, outside the page height of -1..1.
     */
    private RectF hiddenRect = new RectF();
    private RectF nextRect = new RectF();
    private RectF prevRect = new RectF();

    protected long duration = 600L;

    /**
     * Cross-fade percentage 0..100, taken from the scroller's X during a tap flip.
     */
    private int animProgress = 0;
    private boolean autoFlipping = false;

    public SimulationFlipPage(int width, int height, PageTexture current, PageTexture next, PageTexture prev) {
        CheckUtils.defaultStatus();
        viewWidth = width;
        viewHeight = height;
        cornerSize = width / 10;

        currentPage = current;
        nextPage = next;
        prevPage = prev;

        initRects();
    }

    /**
     * Puts every page back at rest: pageRect spans -aspect..aspect by -1..1 (a 1080x1920 view
     * gives ±0.5625). currentPage goes to hiddenRect, and nextRect and prevRect are reset so the
     * next drag starts from pageRect.
     */
    private void initRects() {
        float aspect = (float) viewWidth / (float) viewHeight;
        pageRect.top = 1.0F;
        pageRect.bottom = -1.0F;
        pageRect.left = -aspect;
        pageRect.right = aspect;

        hiddenRect.set(pageRect);
        hiddenRect.top = 4.0F;
        hiddenRect.bottom = 2.0F;

        nextRect.set(pageRect);
        prevRect.set(pageRect);

        currentPage.setRect(hiddenRect);
        currentPage.updateVertices();
        currentPage.updateColors();

        prevPage.setRect(pageRect);
        prevPage.updateVertices();
        prevPage.updateColors();

        nextPage.setRect(pageRect);
        nextPage.updateVertices();
        nextPage.updateColors();
    }

    private void updatePageRects() {
        // Pixels become GL units through viewHeight because the height spans 2 units: with
        // viewHeight 1000 and no margin, a 250-pixel drag is 0.5.
        float dx = (dragOffset + marginRect.right) * 2.0F / (float) viewHeight;
        // Forward: nextPage slides left by dx, and prevPage, 2 * aspect wide, follows right behind
        // it from beyond the right edge.
        if (forward) {
            nextRect.left = (pageRect.left - dx);
            nextRect.right = (pageRect.right - dx);
            nextPage.setRect(nextRect);
            nextPage.updateVertices();
            nextPage.updateColors();

            prevRect.left = (nextRect.right);
            prevRect.right = (pageRect.right * 3.0F - dx);
            prevPage.setRect(prevRect);
            prevPage.updateVertices();
            prevPage.updateColors();
        } else {
            // Backward: nextPage enters from the left with its right edge at pageRect.left + dx,
            // while prevPage slides right by dx.
            nextRect.left = (pageRect.left * 3.0F + dx);
            nextRect.right = (pageRect.left + dx);
            nextPage.setRect(nextRect);
            nextPage.updateVertices();
            nextPage.updateColors();

            prevRect.left = (pageRect.left + dx);
            prevRect.right = (pageRect.right + dx);
            prevPage.setRect(prevRect);
            prevPage.updateVertices();
            prevPage.updateColors();
        }

        listener.onPageChanged();
    }

    @Override
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        cornerSize = width / 10;
        // Fading is cleared first so that initRects and the texture reloads start from opaque,
        // unblended pages.
        nextPage.alpha = 100;
        prevPage.alpha = 100;
        currentPage.alpha = 100;
        nextPage.blending = false;
        prevPage.blending = false;
        currentPage.blending = false;
        initRects();
        if (currentPage != null)
            currentPage.reloadTexture();
        if (nextPage != null)
            nextPage.reloadTexture();
        if (prevPage != null)
            prevPage.reloadTexture();
    }

    /**
     * Forward counts only leftward motion and backward only rightward; motion the other way pins
     * dragOffset at 0, and forward flips the sign so both end up positive. Setting touched makes
     * onTouchUp treat the gesture as a drag.
     */
    @Override
    public void onTouchMove(float xNew, float yNew) {
        touched = true;
        float dx = xNew;
        dragOffset = (int) (dx - downX);

        if (forward) {
            if (dragOffset > 0) dragOffset = 0;
            dragOffset = -dragOffset;
        } else {
            if (dragOffset < 0) dragOffset = 0;
        }

        if ((float) dragOffset > (float) viewWidth - marginRect.left - marginRect.right) {
            dragOffset = (int) ((float) viewWidth - marginRect.left - marginRect.right);
        }

        updatePageRects();
    }

    /**
     * Does nothing unless flipping. Because computeScrollOffset returns true once more on its
     * final step, animating drops to false one frame after the scroller ends, and the completion
     * block runs in that same call.
     */
    public void updateAnimation() {
        if (flipping) {
            if (autoFlipping) {
                if (animating) {
                    pendingCallback = false;
                    if (scroller.computeScrollOffset()) {

                        animProgress = (int) scroller.getCurrX();

                        // nextPage fades out as prevPage fades in: a progress of 30 gives alphas
                        // 70 and 30.
                        nextPage.alpha = (100 - animProgress);
                        prevPage.alpha = (animProgress);

                        nextPage.updateColors();
                        prevPage.updateColors();

                        listener.onPageChanged();

                    } else {
                        animating = false;
                    }
                }

                if (!animating) {
                    animProgress = (100);
                    scroller.finish();
                    touched = false;
                    flipping = false;
                    autoFlipping = false;
                    PageTexture tmp;
                    // Forward rotates the slots so that the faded-in prevPage becomes nextPage,
                    // the page on top; backward only swaps nextPage and prevPage.
                    if (forward) {
                        tmp = currentPage;
                        currentPage = nextPage;
                        nextPage = prevPage;
                        prevPage = tmp;
                    } else {
                        tmp = nextPage;
                        nextPage = prevPage;
                        prevPage = tmp;
                    }

                    nextPage.alpha = (100);
                    prevPage.alpha = (100);
                    currentPage.alpha = (100);
                    nextPage.blending = (false);
                    prevPage.blending = (false);
                    currentPage.blending = (false);

                    initRects();

                    listener.onPageChanged();

                    listener.onFlipEnd(true);

                    // Makes draw request one more redraw after this frame's pages are drawn.
                    pendingCallback = true;
                }
            } else {
                if (animating) {
                    pendingCallback = false;
                    if (scroller.computeScrollOffset()) {

                        dragOffset = (int) scroller.getCurrX();
                        updatePageRects();

                    } else {
                        animating = false;
                    }
                }

                if (!animating) {
                    scroller.finish();
                    touched = false;
                    flipping = false;
                    PageTexture tmp;

                    // A completed forward drag moves next into current and prev into next. A
                    // cancelled backward drag applies the same rotation, which undoes the one
                    // setDirection(false) made; a completed backward drag keeps that rotation, and
                    // a cancelled forward drag leaves the slots unchanged.
                    if (reversed && !forward) {
                        tmp = currentPage;
                        currentPage = nextPage;
                        nextPage = prevPage;
                        prevPage = tmp;
                    } else if (!reversed && forward) {
                        tmp = currentPage;
                        currentPage = nextPage;
                        nextPage = prevPage;
                        prevPage = tmp;
                    }

                    initRects();

                    listener.onFlipEnd(!reversed);

                    listener.requestRedraw();
                    pendingCallback = false;
                }
            }
        }
    }

    /**
     * Forward only re-applies the rectangles. Backward with no tap flip under way rotates current
     * from prev, prev from next and next from current, so the page shown at rest moves into
     * prevPage. During a tap flip the branch nets out to swapping nextPage and prevPage, and
     * currentPage stays.
     */
    @Override
    public void setDirection(boolean d) {
        forward = d;

        if (forward) {
            currentPage.setRect(hiddenRect);
            currentPage.updateVertices();
            currentPage.updateColors();

            prevPage.setRect(prevRect);
            prevPage.updateVertices();
            prevPage.updateColors();

            nextPage.setRect(nextRect);
            nextPage.updateVertices();
            nextPage.updateColors();
        } else {
            PageTexture tmp;
            if (autoFlipping) {
                tmp = currentPage;
                PageTexture oldNext = currentPage = nextPage;
                nextPage = prevPage;
                prevPage = tmp;

                currentPage = tmp;
                prevPage = oldNext;
            } else {
                tmp = currentPage;
                currentPage = prevPage;
                prevPage = nextPage;
                nextPage = tmp;
            }

            prevPage.setRect(prevRect);
            prevPage.updateVertices();
            prevPage.updateColors();

            nextPage.setRect(nextRect);
            nextPage.updateVertices();
            nextPage.updateColors();

            currentPage.setRect(hiddenRect);
            currentPage.updateVertices();
            currentPage.updateColors();
        }
    }

    /**
     * The branch depends on the gesture: a drag with a positive offset starts the settle
     * animation, a drag pinned at 0 resets, and a tap starts the cross-fade.
     */
    @Override
    public void onTouchUp(float xNew, float yNew) {
        if (touched == true) {
            if (dragOffset > 0){
                touched = false;
                animating = true;
                flipping = true;
                scroller.finish();

                // Completion needs dragOffset >= cornerSize: at width 1080, a 100-pixel drag snaps
                // back as reversed and a 150-pixel drag animates to the full width less the
                // margins.
                if (dragOffset >= cornerSize) {
                    scroller.startScroll((double) dragOffset,
                            (double) (viewWidth - (int) (marginRect.left + marginRect.right)),
                            (int) duration);
                    reversed = false;
                } else {
                    scroller.startScroll((double) dragOffset, (double) 0, (int) duration);
                    reversed = true;
                }
            }
            else {
                touched = false;
                flipping = false;
                animating = false;
                animProgress = (100);

                scroller.finish();
                autoFlipping = false;
                PageTexture tmp;
                pendingCallback = false;
                // Undoes the rotation that setDirection(false) applied, restoring the slots as
                // they were before the gesture.
                if(!forward) {
                    tmp = currentPage;
                    currentPage = nextPage;
                    nextPage = prevPage;
                    prevPage = tmp;
                }
                nextPage.alpha = (100);
                prevPage.alpha = (100);
                currentPage.alpha = (100);
                nextPage.blending = (false);
                prevPage.blending = (false);
                currentPage.blending = (false);

                initRects();
                listener.requestRedraw();
            }
        } else {
            animating = true;
            flipping = true;
            autoFlipping = true;

            // autoFlipping is set before this call so that a backward direction takes the swap
            // branch in setDirection.
            setDirection(forward);

            nextPage.alpha = (100);
            prevPage.alpha = (0);
            currentPage.alpha = (100);
            nextPage.blending = (true);
            prevPage.blending = (true);
            currentPage.blending = (true);

            scroller.finish();
            scroller.startScroll(0, 100, (int) duration);
        }

        listener.onPageChanged();
    }

    /**
     * Clears any running flip and restores opaque pages; touched stays false until a move, so a
     * release without movement counts as a tap.
     */
    @Override
    public void onTouchDown(float xNew, float yNew) {
        touched = false;
        animating = false;
        dragOffset = 0;
        downX = xNew;
        autoFlipping = false;

        animProgress = (0);
        flipping = false;

        nextPage.alpha = (100);
        prevPage.alpha = (100);
        currentPage.alpha = (100);
        nextPage.blending = (false);
        prevPage.blending = (false);
        currentPage.blending = (false);
    }

    @Override
    public void draw(GL10 gl) {
        CheckUtils.defaultStatus();
        if (gl == null) {
            return;
        }

        updateAnimation();

        // A tap flip draws only prevPage and nextPage, with blending on so that their alphas mix;
        // currentPage is not drawn.
        if (autoFlipping) {
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

            if (prevPage != null) prevPage.draw(gl);
            if (nextPage != null) nextPage.draw(gl);

            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisable(GL10.GL_BLEND);
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        } else {
            if (currentPage != null) currentPage.draw(gl);
            if (prevPage != null) prevPage.draw(gl);
            if (nextPage != null) nextPage.draw(gl);
        }

        if (pendingCallback) {
            pendingCallback = false;
            listener.requestRedraw();
        }
    }

    /**
     * Each bitmap replaces its slot's image only when both are non-null, so a null argument keeps
     * the old image.
     */
    @Override
    public void setBitmaps(Bitmap next, Bitmap current, Bitmap prev) {
        CheckUtils.defaultStatus();
        if (nextPage != null && next != null) {
            nextPage.setBitmap(next);
            nextPage.setTextureRect(null);
        }
        if (currentPage != null && current != null) {
            currentPage.setBitmap(current);
            currentPage.setTextureRect(null);
        }
        if (prevPage != null && prev != null) {
            prevPage.setBitmap(prev);
            prevPage.setTextureRect(null);
        }
    }

    @Override
    public synchronized void release() {
        nextRect = null;
        prevRect = null;
    }
}

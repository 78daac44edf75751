/*
 * Renders an e-book reader's pages with OpenGL. Each PageLayout is painted onto a full-screen
 * RGB_565 bitmap: background, chapter title, text lines, chapter name, clock, progress, battery
 * and bookmark. Three such bitmaps (current bf, previous bc, next nbg) are handed to a FlipPage
 * animator, which draws them in onDrawFrame. Touch events choose a flip direction from swipe
 * distance or screen half, and block the gesture when the needed neighbour bitmap is missing. When
 * a flip completes, the three bitmaps rotate and the emptied slot is refilled from the
 * PageNavigator. Rendering runs only on request (RENDERMODE_WHEN_DIRTY), so every visible change
 * must end in requestRender or requestDraw.
 */
package com.tortemex.fread.bookview.view.bookView.pageView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.melrevia.common.util.ScreenUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.bookview.R;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.cache.BookViewCache;
import com.tortemex.fread.bookview.model.AdSwichInfo;
import com.tortemex.fread.bookview.view.bookView.flipAnim.CurlFlipPage;
import com.tortemex.fread.bookview.view.bookView.flipAnim.FlipListener;
import com.tortemex.fread.bookview.view.bookView.flipAnim.FlipPage;
import com.tortemex.fread.bookview.view.bookView.flipAnim.SimulationFlipPage;
import com.tortemex.fread.bookview.view.bookView.layout.LineLayout;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.framework.utils.CheckUtils;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PageView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private Activity activity;

    /**
     * Static, so shared by every instance; written by drawChapterTitle with the y coordinate just
     * below the last drawn title block.
     */
    public static float titleBottom;
    /**
     * Bitmap of the current page. It is owned here: it is recycled before being replaced and in
     * release, and it stays null when rendering failed.
     */
    private Bitmap bf = null;
    /**
     * Bitmap of the previous page; null means backward flips are refused by startFlip.
     */
    private Bitmap bc = null;
    /**
     * Bitmap of the next page; null means forward flips are refused by startFlip.
     */
    private Bitmap nbg = null;
    /**
     * Decoded once in the constructor and drawn by drawBookmark on pages the navigator reports as
     * contained.
     */
    private Bitmap wookmarkerIcon = null;
    public SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    /**
     * Set once startFlip accepts a direction for the current gesture, after which canFlip returns
     * true without checking again; cleared on ACTION_DOWN.
     */
    public boolean isFlipping = false;
    /**
     * True after a released gesture has been passed to the animator; cleared by onPageChanged,
     * onPause and the next ACTION_DOWN.
     */
    public boolean pendingTouch = false;
    /**
     * Set when startFlip finds no neighbour bitmap, so the rest of the gesture's MOVE and UP
     * events skip the animator.
     */
    public boolean touchBlocked = false;
    /**
     * Direction of the last refused flip; passed to listener.setEnabled when the blocked gesture
     * ends.
     */
    public boolean flipNext = true;
    /**
     * Direction last chosen by startFlip; onFlipEnd reads it to decide which way the bitmaps
     * rotate.
     */
    public boolean isFlipNextPage = false;
    public FlipPage flipPage = null;
    private FlipPage.FlipPageMode flipMode = FlipPage.FlipPageMode.HorizontalFlipPage;
    /**
     * Captured in onSurfaceChanged so that the task queued in onPause can delete textures; null
     * until the first surface change.
     */
    private GL10 gl = null;
    /**
     * When true, onDrawFrame asks for one more frame through requestDraw(false), which also clears
     * the flag, so a load or resize yields exactly two frames.
     */
    private boolean needsRedraw = false;
    /**
     * Horizontal movement beyond this many pixels picks the direction from the swipe instead of
     * from the touched half of the screen.
     */
    private final int swipeThreshold = ToastUtils2.dpToPx(5.0F);
    private float touchStartX = 0;
    protected PageNavigator listener;
    protected PageStyle paintConfig;
    /**
     * The three textures are passed to the animator in the order current, flip, previous.
     */
    private PageTexture prevTexture;
    private PageTexture flipTexture;
    private PageTexture curTexture;


    public PageView(Context context, AttributeSet atts) {
        super(context, atts);
        setWillNotDraw(false);
        // setRenderer must come before setRenderMode, because GLSurfaceView only creates its
        // render thread in setRenderer.
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        paintConfig = new PageStyle(context, this);
        wookmarkerIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fy_book_mark_icon_h);
        prevTexture = new PageTexture(20);
        flipTexture = new PageTexture(20);
        curTexture = new PageTexture(20);
        // Textures start with the page background colour; setTheme later overwrites them with
        // bar_color.
        curTexture.setColor(paintConfig.bgColor);
        flipTexture.setColor(paintConfig.bgColor);
        prevTexture.setColor(paintConfig.bgColor);

        // Must stay last, because initFlipPage hands paintConfig's size and background and the
        // three textures to the animator.
        initFlipPage();

    }

    public Activity getActivity() {
        return activity;
    }

    public PageStyle getPaint() {
        return paintConfig;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Runs on the GL thread each time a render was requested; any exception is caught so a bad
        // frame does not kill that thread.
        CheckUtils.defaultStatus();
        if (null != gl) {
            try {
                // 用背景色清理
                int color = this.paintConfig.bgColor;
                // Converts the ARGB int into the 0..1 floats GL expects, e.g. a red channel of 255
                // gives 1.0 and 128 gives about 0.5.
                gl.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                gl.glLoadIdentity();
                if (this.flipPage != null) {
                    this.flipPage.draw(gl);
                }

                // Second half of the two-frame chain: requestDraw(false) schedules one more frame
                // and resets the flag, so the chain stops there.
                if (this.needsRedraw) {
                    this.requestDraw(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        // A touch that was handed to the animator is forgotten when the view pauses.
        if (this.pendingTouch) {
            this.pendingTouch = false;
        }

        // GL calls are only valid on the render thread, so texture deletion is queued there before
        // super.onPause pauses that thread.
        this.queueEvent(new Runnable() {
            @Override
            public synchronized void run() {
                try {
                    // gl is still null if no surface was ever sized, and then there is nothing to
                    // delete.
                    if (gl != null) {
                        if (PageView.this.curTexture != null) {
                            PageView.this.gl.glDeleteTextures(1, PageView.this.curTexture.getTextureIds(), 0);
                        }
                        if (PageView.this.flipTexture != null) {
                            PageView.this.gl.glDeleteTextures(1, PageView.this.flipTexture.getTextureIds(), 0);
                        }
                        if (PageView.this.prevTexture != null) {
                            PageView.this.gl.glDeleteTextures(1, PageView.this.prevTexture.getTextureIds(), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onPause();
    }

    @Override
    public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            this.gl = gl;
            // The sizes given by GL are replaced by the screen size from ToastUtils2, so the
            // viewport and page bitmaps always cover the full screen.
            width = ToastUtils2.getScreenWidth();
            height = ToastUtils2.getScreenHeight();
            gl.glViewport(0, 0, width, height);
            // Orthographic projection spanning x from -ratio to ratio and y from -1 to 1; for
            // example 1080x1920 gives ratio 0.5625.
            float ratio = (float) width / height;
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            GLU.gluOrtho2D(gl, -ratio, ratio, -1, 1);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();

            try {  // 销毁以前分配的纹理
                if (curTexture != null && curTexture.getTextureIds() != null) {
                    gl.glDeleteTextures(1, curTexture.getTextureIds(), 0);
                }
                if (flipTexture != null && flipTexture.getTextureIds() != null) {
                    gl.glDeleteTextures(1, flipTexture.getTextureIds(), 0);
                }
                if (this.prevTexture != null && this.prevTexture.getTextureIds() != null) {
                    gl.glDeleteTextures(1, this.prevTexture.getTextureIds(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Resizing is detected either against the current background bitmap's dimensions or
            // against the stored screen size.
            boolean whChanged = false;
            Bitmap last = this.paintConfig.getBackground();
            if (last != null) {
                whChanged = width != last.getWidth() || height != last.getHeight();

            }
            // On a size change, PageStyle takes the new size and the navigator is locked,
            // presumably so pages are laid out again for it.
            if (whChanged || width != this.paintConfig.screenWidth || height != this.paintConfig.screenHeight) {
                this.paintConfig.screenWidth = width;
                this.paintConfig.screenHeight = height;
                try {
                    listener.setLocked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The animator is null only if initFlipPage has not run or a mode had no matching
            // case.
            if (flipPage != null) {
                flipPage.setSize(width, height);
            }
            // Makes the first frame after a surface change request a second one.
            this.needsRedraw = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0, 0, 0, 1);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_LINE_SMOOTH);
        // Depth testing and face culling are off; the scene uses the 2D orthographic projection
        // set in onSurfaceChanged.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                // Each gesture starts fresh: the start X is recorded for swipe detection and all
                // per-gesture flags are reset.
                case MotionEvent.ACTION_DOWN:
                    this.touchStartX = event.getX();
                    this.pendingTouch = false;
                    this.isFlipping = false;
                    this.touchBlocked = false;
                    this.flipPage.onTouchDown(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:

                    // MOVE reaches the animator only while the gesture is not blocked and canFlip
                    // accepts or has already accepted a direction.
                    if (!this.touchBlocked) {
                        if (canFlip(event.getX(), event.getY())) {
                            flipPage.onTouchMove(event.getX(), event.getY());
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, a gesture with a direction is finished by the animator;
                    // otherwise the navigator gets setEnabled with the refused direction, or true
                    // if none was refused.
                    if (!this.touchBlocked && canFlip(event.getX(), event.getY())) {
                        this.pendingTouch = true;
                        this.flipPage.onTouchUp(event.getX(), event.getY());
                    } else {
                        this.pendingTouch = false;
                        this.listener.setEnabled(this.flipNext);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every event is consumed, including ones that threw, so this view keeps receiving the
        // whole gesture.
        return true;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing after release, which nulls paintConfig.
     */
    public void setFontLine(float fontsize, float lineSpace) {
        if (this.paintConfig != null) {
            this.paintConfig.setFontSize(fontsize, lineSpace);
        }
    }

    public void setListener(PageNavigator listener) {
        this.listener = listener;
    }

    /**
     * PageStyle receives all three colours, while the three textures are filled with bar_color.
     */
    public void setTheme(int textColor, int bar_color, int bg_color) {
        if (this.paintConfig != null) {
            this.paintConfig.setColors(textColor, bar_color, bg_color);
        }

        this.curTexture.setColor(bar_color);
        this.flipTexture.setColor(bar_color);
        this.prevTexture.setColor(bar_color);
    }


    private void drawChapterName(Canvas canvas, PageLayout pageLayout) {
        String shortName = null;
        String chapterName = pageLayout.getChapterInfo().getChapterName();

        // Estimates the character capacity as contentWidth divided by titleSize; e.g. contentWidth
        // 1000 and titleSize 40 keep 25 characters followed by "...".
        if (chapterName.length() > this.paintConfig.contentWidth / this.paintConfig.titleSize) {
            shortName = chapterName.substring(0, (int) (this.paintConfig.contentWidth / this.paintConfig.titleSize)) + "...";
        }
        if (null != shortName) {
            chapterName = shortName;
        }

        this.paintConfig.subPaint.setTextAlign(Paint.Align.LEFT);
        // Left-aligned at paddingLeft, with the baseline one title size below topPadding.
        canvas.drawText(chapterName, this.paintConfig.paddingLeft, this.paintConfig.topPadding + this.paintConfig.titleSize, this.paintConfig.subPaint);
    }


    private void drawChapterTitle(Canvas canvas, PageLayout pageLayout) {
        if (pageLayout != null && pageLayout.getChapterInfo() != null) {
            String title = pageLayout.getChapterInfo().getChapterName();
            try {
                // The large title is drawn only on a chapter's first page, where the offset is 0.
                if (pageLayout.getChapterInfo().getChapterOffset() != 0) {
                    return;
                }

                // Repeats until no double space is left; one pass turns four spaces into two, so
                // several passes may be needed, e.g. "a    b" becomes "a  b" and then "a b".
                while (true) {

                    if (title.contains("  ")) {
                    } else {
                        break;
                    }
                    title = title.replaceAll("  ", " ");
                }

                float line_space = this.paintConfig.infoSpacing;
                String text = ToastUtils2.normalizeText(title);
                // Characters per line = usable width / text size; e.g. screenWidth 1080,
                // paddingLeft 60 and size 60 give 16.
                int charNum = (int) ((this.paintConfig.screenWidth - this.paintConfig.paddingLeft * 2) / this.paintConfig.highlightPaint.getTextSize());

                // Although named x, this value is the vertical start of the title block: top
                // padding, footer size and 3.24 info spacings.
                float x = (float) (this.paintConfig.topPadding + this.paintConfig.footerSize + line_space * 3.24);
                float tSize = this.paintConfig.highlightPaint.getTextSize();
                // Number of lines needed, capped at three, the size of lineHeight.
                int nNum = (int) Math.ceil(text.length() * 1.0 / charNum);
                if (nNum > 3) {
                    nNum = 3;
                }

                // Baseline offset of each line: the first at tSize, each later one tSize +
                // line_space lower; e.g. tSize 60 and spacing 20 give 60, 140, 220.
                float[] lineHeight = new float[3];
                if (0 != nNum) {
                    for (int i = 0; i < nNum; i++) {
                        if (0 == i) {
                            lineHeight[i] = tSize;
                        } else {
                            lineHeight[i] = lineHeight[i - 1] + (tSize + line_space);
                        }
                    }

                    // tSize now holds the block height, the offset of the last line, for the
                    // titleBottom calculation.
                    tSize = lineHeight[nNum - 1];

                }
                ArrayList<String> titles = new ArrayList<String>();
                // At most two full lines are cut off; a third over-long line keeps charNum - 1
                // characters plus "...". For charNum 16 and a 50-character title the lines are 16,
                // 16 and 15 + "...".
                while (text.length() > charNum) {
                    if (titles.size() < 2) {
                        titles.add(text.substring(0, charNum));
                        text = text.substring(charNum);

                    } else {
                        text = text.substring(0, charNum - 1) + "...";
                        break;//超过2行，就退出
                    }

                }
                titles.add(text);
                for (int i = 0; i < titles.size(); i++) {
                    canvas.drawText(titles.get(i), this.paintConfig.paddingLeft, x + lineHeight[i], this.paintConfig.highlightPaint);

                }

                // Bottom of the title block: block height plus 1.3 spacings plus bottomSpacing
                // below the start.
                PageView.titleBottom = x + tSize + line_space * 1.3f + this.paintConfig.bottomSpacing;
            } catch (Exception ignored) {
                // 标题绘制失败时直接忽略
            }

        }

    }

    public void initFlipPage() {

        // Any previous animator is released before a new one is built, so mode changes do not keep
        // the old one alive.
        if (this.flipPage != null) {
            this.flipPage.release();
            this.flipPage = null;
        }
        // HorizontalFlipPage mode builds a SimulationFlipPage animator, and SimulationFlipPage
        // mode builds a CurlFlipPage.
        switch (this.flipMode) {
            case HorizontalFlipPage:
                this.flipPage = new SimulationFlipPage(this.paintConfig.screenWidth, this.paintConfig.screenHeight, curTexture, flipTexture, prevTexture);
                break;
            case SimulationFlipPage:
                this.flipPage = new CurlFlipPage(this.paintConfig.screenWidth, this.paintConfig.screenHeight, curTexture, flipTexture, prevTexture);
                break;
        }
        // All three slots (current, previous, next) show the plain background until loadChapter
        // supplies rendered pages.
        this.flipPage.setBitmaps(this.paintConfig.getBackground(), this.paintConfig.getBackground(), this.paintConfig.getBackground());

        this.flipPage.setListener(new FlipListener() {
            @Override
            public void requestRedraw() {
                try {
                    // Single frame without a follow-up, since the flag is passed as false.
                    PageView.this.requestDraw(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageChanged() {
                PageView.this.pendingTouch = false;
            }

            @Override
            public void onFlipEnd(boolean used) {
                if (used) {
                    try {
                        // Forward flip: previous becomes the old current, current becomes the old
                        // next, and the old previous moves into nbg only to be recycled. For pages
                        // P, C, N this leaves bc = C, bf = N, then a fresh next page is rendered.
                        if (PageView.this.isFlipNextPage) {
                            // 向后翻页
                            Bitmap bitmap = PageView.this.bc;
                            PageView.this.bc = PageView.this.bf;
                            PageView.this.bf = PageView.this.nbg;
                            PageView.this.nbg = bitmap;
                            try {
                                if (PageView.this.nbg != null && !PageView.this.nbg.isRecycled()) {
                                    PageView.this.nbg.recycle();
                                    PageView.this.nbg = null;
                                }
                                // The navigator is told to prepare before the new next page is
                                // requested from it.
                                PageView.this.listener.prepare();
                                PageView.this.nbg = PageView.this.getPageBitmap(PageView.this.listener.getNextPage(), true);
                            } catch (Exception e) {
                                // A failed render leaves nbg null, so startFlip refuses forward
                                // flips until a reload fills it.
                                PageView.this.nbg = null;
                            }
                            if (PageView.this.nbg != null) {
                                // Only the refilled next slot is passed; the other two arguments
                                // are null.
                                PageView.this.flipPage.setBitmaps(null, null, PageView.this.nbg);
                            } else {
                                PageView.this.flipPage.setBitmaps(null, null, PageView.this.paintConfig.getBackground());
                            }
                            try {
                                PageLayout pageLayout = PageView.this.listener.getNextPage();
                                if (pageLayout != null) {
                                    ChapterInfo info = pageLayout.getChapterInfo();
                                    if ((info != null ? info.getChapterNum() : 0) != 0) {
                                        PageLayout otherPage = PageView.this.listener.getPreviousPage();
                                        if (otherPage != null) {
                                            ChapterInfo otherInfo = otherPage.getChapterInfo();
                                            if (otherInfo != null) {
                                                otherInfo.getChapterNum();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            // Backward flip mirrors the forward case: next becomes the old
                            // current, current becomes the old previous, and the old next is
                            // recycled.
                            Bitmap bitmap = PageView.this.nbg;
                            PageView.this.nbg = PageView.this.bf;
                            PageView.this.bf = PageView.this.bc;
                            PageView.this.bc = bitmap;
                            try {
                                if (PageView.this.bc != null && !PageView.this.bc.isRecycled()) {
                                    PageView.this.bc.recycle();
                                    PageView.this.bc = null;
                                }
                                // The navigator is refreshed before the new previous page is
                                // requested from it.
                                PageView.this.listener.refresh();
                                PageView.this.bc = PageView.this.getPageBitmap(PageView.this.listener.getPreviousPage(), true);
                            } catch (Exception e3) {
                                PageView.this.bc = null;
                            }
                            if (PageView.this.bc != null) {
                                // Only the refilled previous slot is passed, with the other two
                                // arguments null.
                                PageView.this.flipPage.setBitmaps(null, PageView.this.bc, null);
                            } else {
                                PageView.this.flipPage.setBitmaps(null, PageView.this.paintConfig.getBackground(), null);
                            }
                            try {
                                PageLayout pageLayout = PageView.this.listener.getNextPage();
                                if (pageLayout != null) {
                                    ChapterInfo info = pageLayout.getChapterInfo();
                                    if ((info != null ? info.getChapterNum() : 0) != 0) {
                                        PageLayout otherPage = PageView.this.listener.getCurrentPage();
                                        if (otherPage != null) {
                                            ChapterInfo otherInfo = otherPage.getChapterInfo();
                                            if (otherInfo != null) {
                                                otherInfo.getChapterNum();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }

                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }


        });
    }


    public synchronized boolean loadCurrentPage() {
        // Requires setListener to have been called, because the current page comes from the
        // navigator.
        return loadChapter(this.listener.getCurrentPage());
    }

    public synchronized void renderPage() {
        // Shows a background-only page in all three slots; this bitmap is not stored in bf, bc or
        // nbg, so release does not recycle it.
        flipTexture.setColor(paintConfig.bgColor);

        try {
            Bitmap b = Bitmap.createBitmap(this.paintConfig.screenWidth, this.paintConfig.screenHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(b);
            this.drawBackground(canvas);
            this.flipPage.setBitmaps(b, b, b);
            this.requestRender();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds all three page bitmaps. Each old bitmap is recycled before being replaced, and each
     * slot falls back to the background bitmap when rendering returns null.
     */
    public synchronized boolean loadChapter(PageLayout pageLayout) {
        if (pageLayout == null) {
            return false;
        } else {
            // Recycled first so that the old and new full-screen bitmaps are never both held.
            if (this.bf != null && !this.bf.isRecycled()) {
                this.bf.recycle();
                this.bf = null;
            }

            Bitmap b = getPageBitmap(pageLayout, true);
            // bf keeps the null from a failed render, while the animator gets the background as a
            // fallback.
            this.bf = b;
            if (b == null) {
                b = this.paintConfig.getBackground();
            }
            Bitmap pbmp = null;
            try {
                if (this.nbg != null && !this.nbg.isRecycled()) {
                    this.nbg.recycle();
                    this.nbg = null;
                }
                pbmp = getPageBitmap(this.listener.getNextPage(), true);
                this.nbg = pbmp;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pbmp == null) {
                pbmp = this.paintConfig.getBackground();
            }

            Bitmap bbmp = null;
            try {
                if (this.bc != null && !this.bc.isRecycled()) {
                    this.bc.recycle();
                    this.bc = null;
                }
                bbmp = getPageBitmap(this.listener.getPreviousPage(), true);
                this.bc = bbmp;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bbmp == null) {
                bbmp = this.paintConfig.getBackground();
            }
            this.flipPage.setBitmaps(b, bbmp, pbmp);
            // true schedules the follow-up frame, so the new pages are drawn twice.
            this.requestDraw(true);
            // false is returned only for a null layout; failures of individual pages still return
            // true.
            return true;
        }
    }

    private void drawBackground(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.LEFT);
        // The colour fill covers the screen first, so the background bitmap, when present, is
        // drawn over it at the origin.
        p.setColor(this.paintConfig.bgColor);
        canvas.drawRect(0, 0, this.paintConfig.screenWidth, this.paintConfig.screenHeight, p);
        Bitmap bmp = this.paintConfig.getBackground();
        if (bmp != null && !bmp.isRecycled()) {
            canvas.drawBitmap(bmp, 0, 0, null);
        }
    }

    public synchronized void resetPaint() {
        // Replaces the style object; bitmaps already rendered keep their old look until they are
        // rendered again.
        this.paintConfig = new PageStyle(getContext(), this, 0);
    }

    private void drawHeaderFooter(Canvas canvas, PageLayout pageLayout) {

        this.paintConfig.infoPaint.setTextAlign(Paint.Align.LEFT);
        Date now = new Date();
        String str = this.format.format(now);
        // The clock starts 32dp past the left padding, 4dp right of the battery body (26dp) and
        // its pole (2dp) drawn by drawBattery.
        float x = this.paintConfig.paddingLeft + ToastUtils2.dpToPx(32.0F);
        canvas.drawText(str, x, this.paintConfig.screenHeight - this.paintConfig.footerTop, this.paintConfig.infoPaint);
        this.paintConfig.infoPaint.setTextAlign(Paint.Align.RIGHT);
        String tp = pageLayout.getProgressText();
        // Progress text is right-aligned against the right padding, on the same baseline as the
        // clock.
        canvas.drawText(tp, this.paintConfig.screenWidth - this.paintConfig.paddingRight, this.paintConfig.screenHeight - this.paintConfig.footerTop, this.paintConfig.infoPaint);
    }

    private void drawBookmark(Canvas canvas, PageLayout pageLayout) {

        try {
            //bookMark空或者回收掉，都不对绘制
            if (listener.contains(pageLayout) && null != wookmarkerIcon && !wookmarkerIcon.isRecycled()) {
                // Placed 20dp in from the right screen edge, with its top offset by ScreenUtils'
                // notch-size value.
                canvas.drawBitmap(wookmarkerIcon, ToastUtils2.getScreenWidth() - wookmarkerIcon.getWidth() - ToastUtils2.dpToPx(20.0F),
                        ScreenUtils.getHuaweiNotchSize(AppContextHolder.AppContext), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void requestDraw(boolean isRequest) {
        // true keeps a follow-up frame pending for onDrawFrame; false only renders once.
        this.needsRedraw = isRequest;
        this.requestRender();
    }

    /**
     * @param pageLayout
     * @param renderTime 是否需要绘制书签
     * @return
     */
    public Bitmap getPageBitmap(PageLayout pageLayout, boolean renderTime) {
        CheckUtils.checkAlt("getScreenBitmap");
        Bitmap b = null;
        try {
            if (pageLayout != null && this.paintConfig != null) {
                Bitmap bitmap = Bitmap.createBitmap(this.paintConfig.screenWidth, this.paintConfig.screenHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // CLEAR wipes the new bitmap before drawBackground paints the colour and image.
                canvas.drawColor(this.paintConfig.bgColor, PorterDuff.Mode.CLEAR);
                drawBackground(canvas);
                if (pageLayout.getChapterInfo() != null) {
                    AdSwichInfo adSwitchInfo = BookViewCache.adSwitchInfo;
                    // Insert pages get only the background when the insert switch is 1, the
                    // chapter number reaches insertFromNum, the page is an insert page and
                    // currentIndex + 1 equals that number; e.g. insertFromNum 5, chapter 6,
                    // currentIndex 5 gives a background-only bitmap.
                    if (adSwitchInfo != null && 1 == adSwitchInfo.getInsertSwitch()) {
                        int screenNum = pageLayout.getChapterInfo().getChapterNum();
                        CheckUtils.checkAlt("screenChapterNum:" + screenNum);
                        if (screenNum >= adSwitchInfo.getInsertFromNum()
                                && pageLayout.isInsertPage()) {
                            if (BookViewCache.currentIndex + 1 == screenNum) {
                                CheckUtils.checkAlt("showbg only:" + screenNum);
                                return bitmap;//直接返回背景
                            }
                        }
                    }
                }
                // Drawing order matters: content and title first, then chapter name, footer,
                // battery and optional bookmark on top.
                drawContent(canvas, pageLayout);
                drawChapterName(canvas, pageLayout);
                drawHeaderFooter(canvas, pageLayout);
                drawBattery(canvas);
                if (renderTime) {
                    drawBookmark(canvas, pageLayout);
                }
                b = bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the layout or paintConfig is null, or when drawing threw.
        return b;
    }

    public synchronized void resetPaintWithDefaults() {
        this.paintConfig = new PageStyle(getContext(), this, Router.getAdService().getShowTime());
    }


    private void drawContent(Canvas canvas, PageLayout pageLayout) {

        // The title, drawn only on a chapter's first page, comes before the body lines; null lines
        // are skipped.
        this.drawChapterTitle(canvas, pageLayout);

        int lcount = pageLayout.getLineCount();
        for (int i = 0; i < lcount; i++) {
            LineLayout tb = pageLayout.getLine(i);
            if (tb != null) {
                tb.draw(canvas, this.paintConfig.textPaint);
            }
        }
    }

    /**
     * 绘制电池，用颜色表示电量大小
     *
     * @param canvas 画布
     */
    private void drawBattery(Canvas canvas) {

        int batteryWidth = ToastUtils2.dpToPx(26.0F);
        int batteryHeight = ToastUtils2.dpToPx(12.0F);
        int radius = ToastUtils2.dpToPx(2.0F);
        float left = this.paintConfig.paddingLeft;
        // Top of the battery: footerTop and footerSize above the screen bottom, plus 5 pixels.
        int top = this.paintConfig.screenHeight - this.paintConfig.footerTop - this.paintConfig.footerSize + 5;
        RectF rect = new RectF(left, top, left + batteryWidth, top + batteryHeight);

        this.paintConfig.bottomPaint.setStyle(Paint.Style.STROKE);
        this.paintConfig.bottomPaint.setStrokeWidth(ToastUtils2.dpToPx(1.0F));
        canvas.drawRoundRect(rect, radius, radius, this.paintConfig.bottomPaint);

        // The pole is 2dp wide on the body's right side and spans its middle third; a 36px body
        // gives the pole from top + 12 to top + 24.
        RectF rectPole = new RectF(left + batteryWidth, top + batteryHeight / 3,
                left + batteryWidth + ToastUtils2.dpToPx(2.0F), top + batteryHeight * 2 / 3);
        this.paintConfig.bottomPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectPole, radius, radius, this.paintConfig.bottomPaint);

        float batteryLevel = ToastUtils2.getBatteryLevel(getContext());
        int offset = ToastUtils2.dpToPx(2.0F);
        // The fill is inset 2dp on every side and its width scales by the level as a fraction;
        // e.g. 78px body, 6px inset: 66px inner width, and 0.5 fills 33px.
        RectF rectLevel = new RectF(rect.left + offset, rect.top + offset,
                rect.left + offset + (rect.right - offset - (rect.left + offset)) * batteryLevel, rect.bottom - offset);
        CheckUtils.checkAlt("drawBattery thread:" + Thread.currentThread().getName());
        canvas.drawRect(rectLevel, this.paintConfig.bottomPaint);
    }

    private boolean canFlip(float x, float y) {
        try {
            // Once a direction is accepted, later moves in the same gesture pass without being
            // checked again.
            if (this.isFlipping) {
                return true;
            }
            switch (this.flipMode) {
                case SimulationFlipPage: {
                    // 0 means the left half of the view and 1 the right half; e.g. width 1080 and
                    // x 700 give 1. An x at or beyond the right edge gives 2, matches no case and
                    // falls through to true.
                    int pos = (int) (2 * x / getWidth());
                    switch (pos) {
                        case 0:
                            // In this mode the left half goes by swipe direction, defaulting to
                            // the previous page, while the right half always goes to the next
                            // page.
                            float dx = x - this.touchStartX;
                            if (dx > this.swipeThreshold) {
                                return startFlip(false);
                            }
                            if (dx < -this.swipeThreshold) {
                                return startFlip(true);
                            }
                            return startFlip(false);
                        case 1:
                            return startFlip(true);
                    }
                    break;
                }
                case HorizontalFlipPage: {
                    // In this mode the swipe decides first: right goes to the previous page, left
                    // to the next; only small moves fall back to the touched half.
                    float dx = x - this.touchStartX;
                    if (dx > this.swipeThreshold) {
                        return startFlip(false);
                    }
                    if (dx < -this.swipeThreshold) {
                        return startFlip(true);
                    }
                    int pos = (int) (2 * x / getWidth());
                    switch (pos) {
                        case 0:
                            return startFlip(false);
                        case 1:
                            return startFlip(true);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean startFlip(boolean next) {
        // Going forward needs the next bitmap and going back needs the previous one; without it
        // the gesture is blocked and false is returned.
        isFlipNextPage = next;
        Log.e("isFlipNextPage", "" + next);
        if (next) {
            if (nbg != null) {
                this.isFlipping = true;
                // Tells the animator the direction before it receives further move or up events.
                this.flipPage.setDirection(next);
                return true;
            } else {
                this.flipNext = next;
                this.touchBlocked = true;
                this.pendingTouch = false;
            }
        } else {
            if (this.bc != null) {
                this.isFlipping = true;
                this.flipPage.setDirection(next);
                return true;
            } else {
                this.flipNext = next;
                this.touchBlocked = true;
                this.pendingTouch = false;
            }
        }
        return false;
    }

    public void release() {
        try {
            if (this.paintConfig != null) {
                // After this paintConfig is null, so getPageBitmap returns null and setFontLine
                // and setTheme skip PageStyle; GL textures are deleted in onPause instead.
                this.paintConfig.recycleBackground();
                this.paintConfig = null;
            }

            if (this.bc != null && !this.bc.isRecycled()) {
                this.bc.recycle();
                this.bc = null;
            }
            if (this.nbg != null && !this.nbg.isRecycled()) {
                this.nbg.recycle();
                this.nbg = null;
            }
            if (this.bf != null && !this.bf.isRecycled()) {
                this.bf.recycle();
                this.bf = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

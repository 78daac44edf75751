/*
 * Plays a book-opening animation over the whole screen and then opens the reader. attachAndOpen
 * copies the cover image found inside this view into a background, a cover and a centred book
 * image on a FrameLayout added through the WindowManager. startOpenAnimation then grows them from
 * the cover's on-screen position. Every animator reports to onAnimationEnd, which counts ended
 * animations against pendingAnimations and, once all have ended, calls the listener or
 * jumpToReader. Tapping the enlarged background runs startCloseAnimation, whose animations count
 * back down and remove the overlay through removeOverlay, which allows the next open.
 */
package com.tortemex.fread.bookshelf.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.comic.launcher.ComicLauncher;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import lib.view.helper.ViewPivotHelper;

public class OpenBookView extends RelativeLayout implements Animator.AnimatorListener {


    public static OpenBookView instance;
    private ImageView bookImage;//居中显示的书本图片
    private ImageView bgImage;//背景图片

    private ImageView coverImage;//封面图片
    private float bgScaleX;
    private float bgScaleY;//背景的缩放
    private float coverScaleX;
    private float coverScaleY;//封面的缩放
    private int[] location = new int[2];
    private ImageView sourceImage = null;
    private OnOpenEndListener openEndListener;
    private Context context;
    /**
     * Becomes true once every open animation has ended and false again in removeOverlay.
     * onAnimationEnd uses it to tell open animations from close animations.
     */
    private AtomicBoolean opened = new AtomicBoolean(false);
    /**
     * 打开动画结束时，背景X轴的移动
     */
    private float bgEndX = 0;
    /**
     * 打开动画结束的时候 背景Y轴的移动
     */
    private float bgEndY = 0;
    private WindowManager windowManager;
    private FrameLayout container;
    /**
     * Goes up for each ended open animation and down for each ended close animation. It is never
     * reset, so it returns to 0 only while opening and closing each start the same number of
     * animators, 11.
     */
    private AtomicInteger finishedAnimations = new AtomicInteger(0);
    /**
     * Set to 0 before each run and raised by animateProperty, so it holds the animator count of
     * the current open or close.
     */
    private int pendingAnimations;
    private int screenWidth;
    private int screenHeight;
    private String bookId;//bookid
    private int bookType;




    public OpenBookView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        initViews();
    }

    public OpenBookView(Context context, AttributeSet attr) {
        this(context, attr, 0);
        this.context = context;
        initViews();
    }

    public OpenBookView(Context context) {
        this(context, null);
        this.context = context;
        initViews();
    }

    private void initViews() {

    }

    public void setBookId(String bookId, int bookType) {
        this.bookId = bookId;//bookid环绕bookview传递 ，跳转的时候用bookid

        this.bookType = bookType;
    }

    public void removeOverlay() {
        // Clears opened as well as the container, so the guard in attachAndOpen lets a later open
        // through.
        opened.set(false);
        if (null != container) {
            windowManager.removeView(container);
            container = null;
        }
    }

    private void animateProperty(View view, String propertyName, float startValue, float endValue, boolean bottom) {
        // All animators are started in one go and each runs 800 ms, so this count is complete
        // before the first onAnimationEnd compares against it.
        pendingAnimations++;
        Log.e("tag","startValue="+startValue+",endValue="+endValue);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, startValue, endValue).setDuration(800);
        objectAnimator.addListener(this);
        objectAnimator.start();
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    private WindowManager.LayoutParams getDefaultWindowParams() {
        return new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                PixelFormat.RGBA_8888);
    }

    @SuppressLint("NewApi")
    public synchronized void attachAndOpen(OnOpenEndListener listener, ViewParent recyclerView) {
        openEndListener = listener;

        ViewGroup viewGroup = null;

        try {
            viewGroup = (RecyclerView) recyclerView;//recyclerview
        } catch (ClassCastException e) {
            if (null != recyclerView) {
                viewGroup = (ListView) recyclerView;//listview
            }
        }
        // Skipped once opened or while an overlay is shown; removeOverlay resets both so the animation can run again.
        if (!opened.get() && null == container) {

            //查找源封面图片
            if (null == (sourceImage = (ImageView) findViewById(R.id.history_scroll_iv))) {

                // Without the cover image inside this view, no window is added and no animation
                // starts.
                return;

            }

            container = new FrameLayout(context);//放背景和封面的容器

            // The cover's screen coordinates become the starting translation of the background and
            // cover, so both overlay images begin exactly over it.
            sourceImage.getLocationOnScreen(location);//获取当前被点击的图片在屏幕中的坐标

            windowManager.addView(container, getDefaultWindowParams());


            coverImage = new ImageView(context);//初始化封面图片
            coverImage.setScaleType(sourceImage.getScaleType());//与源图片使用相同的缩放类型
            coverImage.setImageDrawable(sourceImage.getDrawable());//设置前面的封面图片和当前图片的drawable相同


             bgImage = new ImageView(context);
            bgImage.setScaleType(sourceImage.getScaleType());
            bgImage.setImageResource(R.mipmap.fy_openbook_bg);//设置背景图片
            bgImage.setOnClickListener(new OnClickListener() {//背景的点击效果修改为关闭动画
                @Override
                public void onClick(View view) {
                    startCloseAnimation();
                }
            });
            bookImage = new ImageView(context);
            bookImage.setScaleType(ImageView.ScaleType.CENTER_CROP);//以中间的位置为基准缩放
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // Reusing the source's layout params gives both images the cover's size. The cast
            // needs the cover to sit in a RelativeLayout.
            RelativeLayout.LayoutParams sourceParams = (LayoutParams) sourceImage.getLayoutParams();//获取目标view的布局属性RelativeLayout
            container.addView(bgImage, sourceParams);//背景图片
            container.addView(coverImage, sourceParams);//封面图片
            container.addView(bookImage, params);

            // For example, a 1080x1920 screen and a 200x300 cover give scaleW 5.4 and scaleH 6.4.
            // The larger value, 6.4, makes the background 1280x1920, and the cover's width becomes
            // a third of that.
            float scaleW = (float) screenWidth / sourceImage.getWidth();
            float scaleH = (float) screenHeight / sourceImage.getHeight();
            float baseScale = Math.max(scaleW, scaleH);//取最大的值作为缩放比例
            bgScaleX = baseScale;
            bgScaleY=baseScale;
            coverScaleX = baseScale / 3;//使封面位于背景的左侧
            coverScaleY = baseScale;
            // When height needs the larger scale, the background is wider than the screen and is
            // shifted left to centre it: (1080 - 200 * 6.4) / 2 = -100.
            if (scaleW < scaleH) {
                bgEndX = (screenWidth - sourceImage.getWidth() * scaleH) / 2;

            }


            Log.e("bookview", "screenWidth=" + screenWidth + ",screenHeight=" + screenHeight + ",scaleW=" + scaleW + ",scaleH=" + scaleH + ",baseScale="
                    + baseScale + ",mBgscalewX=" + bgScaleX + ",mBgScaleY=" + bgScaleY + ",mCoverScaleX=" + coverScaleX + ",mCoverScaleY="
                    + coverScaleY + ",mOpenBookEndBgX=" + bgEndX + ",mLocation0==" + location[0] + ",mLocation1=" + location[1]);
            startOpenAnimation();
        }
    }

    public interface OnOpenEndListener {
        void onOpenEnd();
    }

    /**
     * 跳转到阅读器
     */
    private void jumpToReader() {
        //按书籍类型打开阅读器或漫画阅读器
        if(bookType == 0){
            // Uses the id and type stored by setBookId, so they must be set before an open that
            // has no listener ends.
            BookViewLauncher.openBook(getContext(), bookId);
        }else{
            ComicLauncher.startComicReader(getContext(),bookId);
        }
    }

    /**
     * 打开书本动画
     */
    private void startOpenAnimation() {
        Log.e("openview", "mOpenBookEndBgX==" + bgEndX +",location0"+ location[0]+",mBgScaleX=="+bgScaleX);
        // Top-left pivots make scaling grow right and down from the translated corner, so
        // translation and scale line up with the cover's position.
        ViewPivotHelper.setPivotX(bgImage, 0);
        ViewPivotHelper.setPivotY(bgImage, 0);
        ViewPivotHelper.setPivotX(coverImage, 0);
        ViewPivotHelper.setPivotY(coverImage, 0);

        ViewPivotHelper.setPivotX(bgImage, 0);
        ViewPivotHelper.setPivotY(bgImage, 0);
        ViewPivotHelper.setPivotX(coverImage, 0);
        ViewPivotHelper.setPivotY(coverImage, 0);
        // Starts at 0 so the eleven calls below leave it at 11.
        pendingAnimations = 0;
        //书的缩放动画
        animateProperty(bookImage, "scaleX", 0, 1f, true);
        animateProperty(bookImage, "scaleY", 0, 1f, true);
        //背景的缩放位移动画
        animateProperty(bgImage, "translationX", location[0], bgEndX, true);
        animateProperty(bgImage, "translationY", location[1], bgEndY, true);
        animateProperty(bgImage, "scaleX", 1, bgScaleX, true);
        animateProperty(bgImage, "scaleY", 1, bgScaleY, true);
        //封面页的缩放位移动画

        animateProperty(coverImage, "translationX", location[0], bgEndX, true);
        animateProperty(coverImage, "translationY", location[1], bgEndY, true);
        animateProperty(coverImage, "scaleX", 1, coverScaleX, true);
        animateProperty(coverImage, "scaleY", 1, coverScaleY, true);
        animateProperty(coverImage, "rotationY", 0, -100, true);

    }

    public synchronized void startCloseAnimation() {
        // Runs only after the open has finished. The book image is hidden at once, and the
        // background and cover go back to scale 1 and to the position from
        // ScreenUtils.getLocation.
        if (opened.get()) {
            if (null != bookImage) {
                bookImage.setVisibility(GONE);
            }
            pendingAnimations = 0;
            //书的缩放消失动画
            animateProperty(bookImage, "scaleX", 1, 0, false);
            animateProperty(bookImage, "scaleY", 1, 0, false);
            //背景的缩放并移动动画
            animateProperty(bgImage, "translationX", bgEndX, ScreenUtils.getLocation(getContext())[0], false);
            animateProperty(bgImage, "translationY", bgEndY, ScreenUtils.getLocation(getContext())[1], false);
            animateProperty(bgImage, "scaleX", bgScaleX, 1, false);
            animateProperty(bgImage, "scaleY", bgScaleY, 1, false);
            //封面的缩放并移动动画
            animateProperty(coverImage, "translationX", bgEndX, ScreenUtils.getLocation(getContext())[0], false);
            animateProperty(coverImage, "translationY", bgEndY, ScreenUtils.getLocation(getContext())[1], false);
            animateProperty(coverImage, "scaleX", coverScaleX, 1, false);
            animateProperty(coverImage, "scaleY", coverScaleY, 1, false);
            animateProperty(coverImage, "rotationY", -100, 0, false);

        }
    }

    public synchronized void attachToParent() {
        // Passes this view's grandparent as the list and no listener, so the open ends in
        // jumpToReader.
        attachAndOpen(null, this.getParent().getParent());
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An ended animator belongs to an open while opened is false, and to a close once it is
        // true.
        if (!opened.get()) {


            // With 11 open animators, the eleventh end sets opened and then notifies the listener
            // or, if there is none, opens the reader.
            if (finishedAnimations.incrementAndGet() >= pendingAnimations) {
                opened.set(true);
                if (null != openEndListener) {
                    openEndListener.onOpenEnd();
                } else {
                    jumpToReader();

                }

            }

        } else {

            // Each close end counts down from 11, and at 0 the overlay window is removed.
            if (finishedAnimations.decrementAndGet() <= 0) {
                removeOverlay();
            }

        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}

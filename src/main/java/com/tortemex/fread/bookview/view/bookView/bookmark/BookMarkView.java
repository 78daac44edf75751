/*
 * Turns a vertical pull-down drag into a bookmark add or delete gesture. The drag distance is
 * converted into clamped offsets for an icon, a marker and an arrow, along with a prompt text, and
 * on release it sets the icon's alpha. setBookMark must run before each gesture, because it fixes
 * the mode, the drag anchor and every start and finish position that handleTouch then moves; each
 * handled event requests a redraw. notifyListener reports an add or a delete by mode alone, and
 * recycleBitmaps frees the decoded images and the page bitmap.
 */
package com.tortemex.fread.bookview.view.bookView.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.bookview.R;

public class BookMarkView extends View {

    private int iWidth;                 // 宽度
    private int iHeight =0;                 // 高度
    /**
     * 15dp converted to pixels; it sets the prompt text size and also feeds the marker's finish
     * position in reset.
     */
    private final float fTextSize = ToastUtils2.dp2px(15);
    /**
     * Prompt text; reset and handleTouch choose it by mode and by whether the drag has passed the
     * threshold.
     */
    private String _descText="";
    private Bitmap mBM_Icon = null;     // 书签 图片
    private Bitmap mBM_IconH = null;    // 书签 高亮 图片
    private Bitmap mBM_Arrow = null;    // 指示向下向上箭头
    private Bitmap mBM_Shadow = null;   // 阴影效果图
    private Paint iconPaint = null;
    /**
     * Kept equal to iconPaint's alpha: 255 shows the icon, 0 hides it.
     */
    private int alpha = 0;              // 书签icon 透明度

    /**
     * True when the gesture deletes an existing bookmark and false when it adds one; set in reset,
     * read by handleTouch and notifyListener.
     */
    private boolean mIsDel = false;

    private Paint mTextPaint = null;

    private BookMarkListener _listener;

    /**
     * Each of the icon, arrow and marker has an init value (start), a finish value (clamp limit)
     * and a translate value (current position), which the drag moves.
     */
    private float icon_translate_y = 0;
    private float icon_init_y = 0;
    private float icon_finish_y = 0;

    private float arrow_translate_y = 0;
    private float mark_ic_x = 0;
    private float arrow_init_y = 0;
    private float arrow_finish_y = 0;

    private float mark_translate_y = 0;
    private float mark_init_y = 0;
    private float mark_finish_y = 0;

    /**
     * -1 means no anchor yet: the first ACTION_MOVE stores its Y here and moves nothing.
     */
    private float _clickY = -1;          // 点击的 Y轴坐标

    //下拉树签阈值
    private float _threshold_addY = 0;   // 添加书签 阈值
    private float addDist = ToastUtils2.dp2px(20);


    public BookMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookMarkView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        // Keeps the view drawn when postInvalidate is requested.
        setWillNotDraw(false);
        initBm();
    }

    /**
     * 初始化
     */
    private void initBm() {
        // One try covers every step, so a failed decode leaves the later paints, screen size and
        // threshold at their defaults, and the error is only printed.
        try {
            //02 -- 书签 图标
            mBM_Icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fy_book_mark_icon);
            //03 -- 书签 图标 高亮
            mBM_IconH = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fy_book_mark_icon_h);
            //04 -- 向下 的箭头
            mBM_Arrow = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fy_book_mark_down_arrow);
            //05 -- 阴影
            mBM_Shadow = BitmapFactory.decodeResource(this.getResources(), R.mipmap.fy_book_mark_shadow);
            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextSize(fTextSize);

            // Positions are based on the full screen size, not on this view's measured size.
            iWidth = ToastUtils2.getScreenWidth();
            iHeight = ToastUtils2.getScreenHeight();
            iconPaint = new Paint();

            Matrix matrix = new Matrix();
            // The threshold equals one highlighted-icon height in drag units; since handleTouch
            // divides finger travel by 3, a 120px icon needs 360px of downward travel.
            iconHeight = mBM_IconH.getHeight();
            //书签 触发的 阈值
            _threshold_addY = iconHeight;// 一个内容区域
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // postInvalidate may be called off the UI thread and only queues a redraw.
        postInvalidate();
    }


    /**
     * Consumes every event (always true) and requests a redraw after it, even when handling threw
     * and the error was only printed.
     */
    public boolean handleTouch(MotionEvent event) {
        try {
            int evAction = event.getAction();
            switch (evAction) {
                case MotionEvent.ACTION_DOWN: {//0 单指 接触屏幕事件

                } break;
                case MotionEvent.ACTION_MOVE: {
                    float nowY = event.getY();
                    if (-1 == _clickY){
                        _clickY = nowY;
                    }
                    else{
                        float translation = 3f;
                        float offsetScale = 1;
                        // Finger travel is scaled down by 3: 300px below the anchor gives tmp_dv
                        // 100.
                        float tmp_dv = (nowY - _clickY) / translation;
                        if (tmp_dv > 0) {// MA -> 当前书签显示 状态
                            if (mIsDel) {// 是否 需要 - 删除书签
                                // Passing the threshold changes only the prompt text; the
                                // positions are limited by their finish values instead.
                                if (tmp_dv > _threshold_addY) {
                                    _descText = "松开删除书签";
                                } else {
                                    _descText = "下拉删除书签";
                                }
                                // Example with iconHeight 120 and text size 45: init is -82.5 and
                                // finish 37.5, so tmp_dv 100 gives 17.5 and tmp_dv 150 clamps to
                                // 37.5.
                                mark_translate_y = mark_init_y + (tmp_dv);
                                if(mark_translate_y>mark_finish_y){
                                    mark_translate_y = mark_finish_y;
                                }
                                // offsetScale is 1, so the icon follows the drag one to one until
                                // icon_finish_y, a third of screen height.
                                icon_translate_y = icon_init_y + offsetScale*(tmp_dv);
                                if(icon_translate_y>icon_finish_y){
                                    icon_translate_y = icon_finish_y;
                                }
                            }
                            else {// 需要 + 添加书签
                                 if (tmp_dv > _threshold_addY) {
                                     _descText = "松开添加书签";
                                 } else {
                                     _descText = "下拉添加书签";
                                 }
                                // Only add mode moves the arrow, from -iconHeight down to its
                                // finish of 0.
                                arrow_translate_y = arrow_init_y + tmp_dv;
                                if(arrow_translate_y > arrow_finish_y){
                                    arrow_translate_y = arrow_finish_y;
                                }
                                mark_translate_y = mark_init_y + (tmp_dv);
                                if(mark_translate_y>mark_finish_y){
                                    mark_translate_y = mark_finish_y;
                                }
                                icon_translate_y = icon_init_y + offsetScale*(tmp_dv);
                                if(icon_translate_y>icon_finish_y){
                                    icon_translate_y = icon_finish_y;
                                }
                            }
                        }
                        else{
                            // Dragging back to or above the anchor snaps every part to its start
                            // position.
                            arrow_translate_y = arrow_init_y;
                            mark_translate_y  = mark_init_y;
                            icon_translate_y  = icon_init_y;
                        }
                    }
                } break;
                case MotionEvent.ACTION_UP: {//1 单指 离开屏幕事件
                    float translation = 3f;
                    float tmp_dv = (event.getY() - _clickY) / translation;
                       //添加/移除书签, 书签图标颜色 变换
                    float AddDist = tmp_dv/5;
                    if((AddDist>addDist)){
                        addDist = AddDist;
                    }
                    // On release, passing the threshold hides the icon in delete mode and shows it
                    // in add mode; a shorter pull leaves the state reset set up.
                    if (mIsDel) {
                        if (tmp_dv > _threshold_addY) {
                            alpha = 0;
                            iconPaint.setAlpha(0);
                        } else {
                            alpha = 255;
                            iconPaint.setAlpha(255);
                        }
                    }else {
                        if (tmp_dv > _threshold_addY) {
                            alpha = 255;
                            iconPaint.setAlpha(255);
                        } else {
                            alpha = 0;
                            iconPaint.setAlpha(0);
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_CANCEL: {//3 触摸 取消事件

                } break;
                default:{

                }
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }

        //进行 重画
        refresh();
        return true;
    }

    /**
     * Page bitmap passed to setBookMark; recycleBitmaps recycles it together with this view's own
     * images.
     */
    private Bitmap _pageView;



    // 通知书签添加、删除的接口
    public void notifyListener(){
        if(mIsDel){
            if(_listener!=null){
                _listener.onBookMarkDelete();
            }
        }
        else {
            if(_listener!=null){
                _listener.onBookMarkAdd();
            }
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private float iconHeight = 0;                //书签图片高度

    /**
     * Each bitmap is recycled and nulled, so a second call does nothing; afterwards reset cannot
     * run, since it reads the highlighted icon's width.
     */
    public void recycleBitmaps() {

        if (mBM_IconH != null && !mBM_IconH.isRecycled()) {
            mBM_IconH.recycle();
            mBM_IconH = null;
        }
        if (mBM_Icon != null && !mBM_Icon.isRecycled()) {
            mBM_Icon.recycle();
            mBM_Icon = null;
        }
        if (mBM_Arrow != null && !mBM_Arrow.isRecycled()) {
            mBM_Arrow.recycle();
            mBM_Arrow = null;
        }
        if (mBM_Shadow != null && !mBM_Shadow.isRecycled()) {
            mBM_Shadow.recycle();
            mBM_Shadow = null;
        }
        if (_pageView != null && !_pageView.isRecycled()) {
            _pageView.recycle();
            _pageView = null;
        }
    }


    /**
     * Re-arms the view for a new gesture; it needs iconPaint and the highlighted icon decoded in
     * initBm.
     */
    private void reset(Bitmap pageView,boolean mIsDel,float clickY){
        _pageView = pageView;
        this.mIsDel = mIsDel;
        // _clickY takes the caller's value each time; passing -1 clears the anchor.
        _clickY = clickY;


        // Delete mode starts with the icon visible, add mode with it hidden.
        if (mIsDel) {
            alpha = 255;
            iconPaint.setAlpha(255);
            _descText = "下拉删除书签";
        } else {
            alpha = 0;
            iconPaint.setAlpha(0);
            _descText = "下拉添加书签";
        }

        icon_translate_y = 0;
        // The icon may travel down to a third of the screen height, e.g. 640px on a 1920px screen.
        icon_finish_y = iHeight/3;
        icon_init_y = 0;
        //每次初始化请0此值
        arrow_finish_y = 0;
        // Right-aligns the marker with a 20dp inset: 1080 - 60 - 60 = 960 on a 1080px screen at
        // density 3.
        mark_ic_x =  iWidth - mBM_IconH.getWidth() - ToastUtils2.dp2px(20);
        // The finish value vertically centres text of fTextSize within one icon height; the marker
        // starts one icon height above it.
        mark_finish_y = (iconHeight - fTextSize) / 2;
        mark_translate_y = mark_finish_y - iconHeight;
        mark_init_y = mark_translate_y;
        mTextPaint.measureText(_descText, 0, _descText.length());
        ToastUtils2.dp2px(20);
        if (mIsDel) {
            arrow_translate_y = 0;
        } else {
            // In add mode the arrow starts one icon height above zero and is pulled down to zero.
            arrow_translate_y = -iconHeight;
            arrow_init_y = -iconHeight;
        }
    }

    /**
     * Public entry point for reset; passing -1 as clickY lets the first move set the anchor.
     */
    public void setBookMark(Bitmap view, boolean _delModel,float clickY){
        //刚初始化时，设置资源
        reset(view,_delModel,clickY);
    }

    public void setListener(BookMarkListener listener){
        this._listener = listener;
    }

    // 是否 触发 - 书签 显示->点击事件
    public boolean shouldTrigger() {
        return false;
    }


}

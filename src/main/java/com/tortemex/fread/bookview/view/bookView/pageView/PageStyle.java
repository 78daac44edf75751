/*
 * Computes and holds the page geometry, paints and colours used to lay out and draw reading pages.
 * init reads the font size and colours from preferences and derives the top and bottom margins
 * from the notch height and a footer offset. It then sizes the content area and fills in the
 * paints and per-line metrics. setFontSize, setColors and setPageOffset later update parts of this
 * state in place. getBackground lazily loads a screen-sized bitmap, which recycleBackground and
 * setColors discard; fields are public, so callers read the computed values directly.
 */
package com.tortemex.fread.bookview.view.bookView.pageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.melrevia.common.util.NotchUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.bookview.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

public class PageStyle {

    /**
     * Shared by all instances; 140 dp is converted to pixels once, when the class loads.
     */
    public static float defaultMarginTop = ToastUtils2.dpToPx(140.0F);
    /**
     * Font sizes in dp; setFontSize finds the given size here and uses its index into the five
     * spacing tables below.
     */
    public static int[] fontSizes = {16, 18, 20, 22, 24};


    private Context context;

    // 页面宽
    public int screenWidth;
    // 页面高
    public int screenHeight;

    // 左右内容宽度
    public float contentWidth;
    // 内容高度
    public float contentHeight;

    // 阅读左边距
    public float leftMargin;
    // 阅读上边距
    public float topMargin;


    // 背景色
    public int bgColor = 0;
    // 背景Id
    public int bgId = -1;

    // 背景图
    private Bitmap background = null;

    // 正文画笔
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 标题画笔
    public Paint subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 底部 内容画笔
    public Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 右下角 内容画笔
    public Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 右下角 特殊画笔
    public Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 末行宽度，以获取本行能容纳的最大字数
    public float lastLineWidth = 0;

    // 一页最大可容纳的字数
    public int maxWordsPerPage = 0;

    // 左边距
    public float paddingLeft = 0;
    // 右边距
    public float paddingRight = 0;


    // 字体大小
    public float fontSize = ToastUtils2.dpToPx(20.0F);
    // 第一行与上方标题栏距离
    public int contentTop = 0;

    // 字体颜色
    public int fontColor = 0;

    // 标题颜色
    public int subColor = 0;

    //文字间距
    public float charSpacing = 0;


    // 第一个内容栏高度
    public int topPadding = 0;
    // 标题上方内容栏高度
    public int headerPadding = 0;
    // 标题高度
    public int titleSize = 0;

    // 最后一行与底部内容栏距离
    public int contentBottom = 0;
    // 标签顶部顶部位置
    public int footerTop = 0;
    // 底部内容距离底部距离
    public int footerBottomPadding = 0;
    // 底部书籍信息高度
    public int footerSize = 0;

    // 段落间距 末行与标题距离 末行与底部内容距离
    public float paragraphSpacing = ToastUtils2.dpToPx(15.0F);
    /**
     * These defaults are overwritten by setFontSize, which init calls, with table values converted
     * to pixels.
     */
    public float titleSpacing = ToastUtils2.dpToPx(30.0F);
    public int highlightSize = ToastUtils2.dpToPx(25.0F);
    public float infoSpacing = ToastUtils2.dpToPx(15.0F);
    public float bottomSpacing = ToastUtils2.dpToPx(47.0F);


    //底部信息偏移
    public int pageOffset = 0;
    //标题上方偏移
    public int statusBarOffset = 0;
    /**
     * Parallel tables in dp, one entry per fontSizes entry: lineSpacings feeds paragraphSpacing,
     * titleSpacings titleSpacing, infoSizes highlightSize, bottomSizes infoSpacing and
     * bottomOffsets bottomSpacing.
     */
    private int[] lineSpacings = new int[]{10, 12,14, 16,18};
    private int[] titleSpacings = new int[]{20, 24, 28, 32,36};
    private int[] infoSizes = new int[]{21, 23, 25, 27, 29};
    private int[] bottomSizes = new int[]{11, 13, 15, 17,19};
    private int[] bottomOffsets = new int[]{47, 47, 47, 47, 47};

    public PageStyle(Context context, View view) {
        init(context, view);
    }
    /**
     * pageOffset must be set before init, which adds it to footerTop and so to contentBottom.
     */
    public PageStyle(Context context, View view,int offset){
        pageOffset = offset;
        init(context, view);
    }



    /**
     * Reads the screen size and preferences and recomputes every layout field; any exception is
     * printed and swallowed, and fields assigned before it keep their new values.
     */
    public void init(Context context, View view) {
        try {
            screenWidth = ToastUtils2.getScreenWidth();
            screenHeight = ToastUtils2.getScreenHeight();
            this.context = context;
            float fontSize2 = (float) PreferenceUtils.getInt("KeyFontSize2", 20);
            this.fontSize = ToastUtils2.dpToPx(fontSize2);
            // Fills the spacing fields from the tables for this size; charSpacing, lastLineWidth
            // and maxWordsPerPage are computed again at the end of init, once contentWidth and
            // contentHeight are known.
            setFontSize(fontSize2,1.0F);

            this.fontColor = PreferenceUtils.getInt("KeyFontColor", 0xFF543723);
            this.bgColor = PreferenceUtils.getInt("KeyBgColor", 0xFFF8E6C4);
            this.bgId = PreferenceUtils.getInt("KeyBgId", 0);

            // 初始化字体颜色
            this.subColor = (this.fontColor == 0xFF000000 && this.bgColor == 0xFFF7F7F7 ? 0xFFAAAAAA : this.fontColor);
            // Only the part of the notch beyond 20 dp is added, so topPadding below ends up as the
            // larger of the notch height and 20 dp.
            int notchHeight = NotchUtils.getNotchHeight(AppContextHolder.AppContext);
            int notchOffset;
            if (notchHeight>ToastUtils2.dpToPx(20.0F)){
                notchOffset=notchHeight-ToastUtils2.dpToPx(20.0F);
            }else {
                notchOffset = 0;
            }

            // 页眉空白区域
            this.topPadding = notchOffset+ToastUtils2.dpToPx(20.0F);
            // 标题
            this.headerPadding = ToastUtils2.dpToPx(20.0F);
            // contentTop stacks the top padding, the title text height and the header gap, and
            // topMargin and contentHeight are derived from it.
            this.titleSize = ToastUtils2.dpToPx(12.0F);
            // 正文
            this.contentTop = this.topPadding + this.titleSize + this.headerPadding;

            // 底部信息
            this.footerTop = ToastUtils2.dpToPx(25.0F)+pageOffset;
            // contentBottom stacks footerTop (25 dp plus pageOffset), the footer text height and
            // this 30 dp gap; with pageOffset 0 that is about 67 dp in pixels.
            this.footerBottomPadding = ToastUtils2.dpToPx(30.0F);
            this.footerSize = ToastUtils2.dpToPx(12.0F);
            // 底边空白
            this.contentBottom = this.footerTop + this.footerSize + this.footerBottomPadding;


            this.paddingLeft = ToastUtils2.dpToPx(25.0F);
            this.paddingRight = ToastUtils2.dpToPx(25.0F);

            this.leftMargin = this.paddingLeft;
            this.topMargin = this.contentTop;

            // Example: a 1080 px wide screen at density 3 loses 75 px on each side, leaving
            // contentWidth 930.
            this.contentWidth = this.screenWidth - this.paddingLeft - this.paddingRight;
            this.contentHeight = this.screenHeight - this.contentTop - this.contentBottom;


            this.textPaint.setTextSize(fontSize);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setColor(this.fontColor);
            this.textPaint.setTypeface(Typeface.DEFAULT);


            this.subPaint.setTextSize(this.titleSize);
            this.subPaint.setColor(this.subColor);

            this.infoPaint.setTextSize(this.footerSize);
            this.infoPaint.setColor(this.subColor);

            this.bottomPaint.setColor(this.subColor);

            // Replaces the paint with a copy of textPaint so it inherits alignment and typeface,
            // then overrides the colour and size.
            this.highlightPaint = new Paint(this.textPaint);
            this.highlightPaint.setColor(this.fontColor);
            this.highlightPaint.setTextSize(this.highlightSize);


            //字间距 充满整屏
            int wordCount = (int) ((this.contentWidth / fontSize) - 1);
            // Fits wordCount = floor(contentWidth / fontSize) - 1 characters and spreads the
            // leftover width over the wordCount - 1 gaps. Example: contentWidth 930 and fontSize
            // 60 give wordCount 14 and a whole size of 840, so charSpacing is 90 / 13 ≈ 6.9.
            float wholeWordSize = fontSize * wordCount;
            this.charSpacing = (this.contentWidth - wholeWordSize) / (wordCount - 1);
            // One character narrower than a full line.
            this.lastLineWidth = this.contentWidth - fontSize;
            // Lines per page times characters per line: each line takes fontSize plus
            // paragraphSpacing, and one spacing is added back for the last line. Example:
            // contentHeight 1800, spacing 30 and fontSize 60 give 1830 / 90 = 20 lines times
            // floor(930 / 60) = 15, so 300.
            this.maxWordsPerPage = (int) ((this.contentHeight + this.paragraphSpacing) / (this.paragraphSpacing + fontSize)) * (int) (this.contentWidth / fontSize);
            CheckUtils.checkAlt("showMaxWord:"+maxWordsPerPage);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Frees the cached bitmap and clears the field, so the next getBackground call decodes it
     * again.
     */
    public void recycleBackground() {
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }



    /**
     * Stores the argument in statusBarOffset, adds it to the 20 dp header gap, then recomputes
     * only the vertical metrics. Because headerPadding is rebuilt from 20 dp each time, repeated
     * calls do not accumulate, and width-based values such as charSpacing stay as they are.
     */
    public void setPageOffset(int pageOffset){
        this.statusBarOffset = pageOffset;
        // 标题上方空白区域
        this.headerPadding = ToastUtils2.dpToPx(20.0F)+this.statusBarOffset;
        this.contentTop = this.topPadding + this.titleSize + this.headerPadding;
        this.topMargin = this.contentTop;
        this.contentHeight = this.screenHeight - this.contentTop - this.contentBottom;
        int maxWordsPerPageTemp = (int) ((this.contentHeight + this.paragraphSpacing) / (this.paragraphSpacing + fontSize));
        this.maxWordsPerPage = maxWordsPerPageTemp * (int) (this.contentWidth / fontSize);

    }
    /**
     *
     * @param fontColor 文字颜色
     * @param bgColor   背景颜色
     * @param bgId      背景ID
     */
    public void setColors(int fontColor, int bgColor,int bgId) {

        try {
            // Any cached bitmap is recycled and cleared, so getBackground decodes it again after
            // this change.
            this.bgColor = bgColor;
            this.bgId = bgId;
            if (background != null && !background.isRecycled()) {
                background.recycle();
                background = null;
            }
            this.fontColor = fontColor;
            this.textPaint.setColor(fontColor);
            this.highlightPaint.setColor(fontColor);

            // 初始化标题和底部字体颜色
            if (fontColor == 0xFF000000 && bgColor == 0xFFF7f7f7) {
                // Black text on the 0xFFF7F7F7 background gets grey titles and footer; any other
                // pair uses the font colour for them, the same rule init uses for subColor.
                this.subPaint.setColor(0xFFAAAAAA);
                this.infoPaint.setColor(0xFFAAAAAA);
                this.bottomPaint.setColor(0xFFAAAAAA);
            } else {
                this.subPaint.setColor(fontColor);
                this.infoPaint.setColor(fontColor);
                this.bottomPaint.setColor(fontColor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Takes the size in dp and converts it to pixels. It then recomputes the width-based metrics
     * from the current contentWidth and picks the spacing tables by the size's index in fontSizes.
     */
    public void setFontSize(float fontSize,float charSpacingNew) {

        try {
            CheckUtils.checkAlt("setFontLine fz:" + fontSize);
            this.fontSize = ToastUtils2.dpToPx(fontSize);
            this.textPaint.setTextSize( this.fontSize);
            //字间距 充满整屏
            int wordCount = (int) ((this.contentWidth / this.fontSize) - 1);
            float wholeWordSize =  this.fontSize * wordCount;
            this.charSpacing = (this.contentWidth - wholeWordSize) / (wordCount - 1);
            this.lastLineWidth = this.contentWidth - this.fontSize;
            // Exact float match against fontSizes; a size that is not listed, such as 17, falls
            // back to index 0, the 16 dp tables.
            int fontsize = 0;
            for (int i = 0; i < fontSizes.length; i++) {
                if (fontSize == fontSizes[i]) {
                    fontsize = i;
                    break;
                }
            }
            this.paragraphSpacing = ToastUtils2.dpToPx((float) lineSpacings[fontsize]);
            this.titleSpacing = ToastUtils2.dpToPx((float) titleSpacings[fontsize]);
            this.highlightSize = ToastUtils2.dpToPx((float) infoSizes[fontsize]);
            this.infoSpacing = ToastUtils2.dpToPx((float) bottomSizes[fontsize]);
            this.bottomSpacing = ToastUtils2.dpToPx((float) bottomOffsets[fontsize]);
            // This uses the paragraphSpacing of the new size, taken from the spacing tables above.
            this.maxWordsPerPage = (int) ((this.contentHeight + this.paragraphSpacing) / (this.paragraphSpacing +  this.fontSize)) * (int) (this.contentWidth / this.fontSize);
            // highlightSize has just been replaced from infoSizes, so the paint is resized to
            // match.
            highlightPaint.setTextSize( highlightSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * On first use, decodes the bitmap, scales it to the screen size and caches it; every bgId
     * other than -1 loads the same resource. With bgId -1 it returns the cached field, which is
     * null if nothing has been loaded.
     */
    public Bitmap getBackground() {
        if (bgId != -1) {
            // 按屏幕尺寸加载背景图
            if (background == null)
                background = ToastUtils2.scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.reader_bg_one), screenWidth, screenHeight);
        }
        return background;
    }
}

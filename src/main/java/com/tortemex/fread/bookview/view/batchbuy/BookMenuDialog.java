/*
 * Draws the reading menu over a book page. It has a top bar (back, listen, share, comment, reward,
 * vote, download, bookmark and a second menu) and a bottom bar of five tabs. The tabs open panels
 * for chapter progress, brightness, font size with line spacing, and page themes. Call
 * onAttachedToActivity before the first show(), because onCreate goes through bindViews to
 * bindBookInfo and updateTicketIcon, and these use the stored activity. Settings are read from and
 * written to PreferenceUtils keys shared across methods, such as SettingThemeNight,
 * KeyFontSizeIndex and KeyLineSpaceIndex. User changes go to BookMenuCallback, and a false return
 * from changeFontStyle cancels a font or spacing change.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.RulerSeekBar;
import com.tortemex.fread.bookview.view.bookView.pageView.PageStyle;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.download.executor.DownloadExecutor;
import com.tortemex.fread.bookview.view.player.BookMenuCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.text.DecimalFormat;

/**
 * Each menu action ends in a BookMenuCallback call. The dialog keeps the chapter position from
 * when it was bound, so the jump panel can roll back to it.
 */
public class BookMenuDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Host activity, assigned in onAttachedToActivity. updateTicketIcon uses it for resources, the
     * brightness calls use it, and toggleMenu uses it for the status bar. It stays null until that
     * call.
     */
    protected AppCompatActivity activity;

    /**
     * Index into PageStyle.fontSizes. initFontSizeBar overwrites it from KeyFontSizeIndex. The
     * ruler, the two size buttons and the snapping listener all keep it matched to the ruler
     * position through fontIndexToProgress and progressToFontIndex.
     */
    private int fontSizeIndex = 2;
    /**
     * Index into lineSpaceValues, in the range 0..2. Index 0 matches the large spacing button, 1
     * the middle one and 2 the small one. It is changed only after changeFontStyle accepts the new
     * value.
     */
    private int lineSpaceIndex = 0;
    /**
     * Spacing values sent to changeFontStyle and saved under KeyLineSpace. For example, a tap on
     * the middle button sends 0.5f together with index 1.
     */
    private float[] lineSpaceValues = {0.8f, 0.5f, 0.3f};
    /**
     * Chapter number and offset copied from bookInfo in bindBookInfo. rollbackJump uses them to
     * return to where the reader was when the menu was bound.
     */
    private int chapterNum;
    private int chapterOffset;

    /**
     * Reading position in percent (0..100) worked out in bindBookInfo. bindJumpBar and
     * rollbackJump use it to place the bar. setReadProgress does not change it, so the roll back
     * button always returns to the bound position.
     */
    private float jumpPercent;

    private LinearLayout topView;
    private LinearLayout settingLayout;
    private ImageButton backButton;
    private ImageButton nextChapterButton;
    private ImageButton preChapterButton;
    private ImageButton jumpRollbackButton;
    private ImageButton preSizeButton;
    private ImageButton nextSizeButton;
    private ImageButton theme1Button;
    private ImageButton theme2Button;
    private ImageButton theme3Button;
    private ImageButton theme4Button;
    private ImageButton theme5Button;
    private ImageButton theme6Button;
    private RelativeLayout chapterBackLayout;
    private RelativeLayout topMenuLayout;
    private RelativeLayout preSizeLayout;
    private RelativeLayout menuItemLayout;
    private LinearLayout subMenuLayout;
    private LinearLayout progressPanel;
    private LinearLayout lightPanel;
    private LinearLayout sizePanel;
    private LinearLayout bgPanel;
    private LinearLayout jumpPanel;
    private RelativeLayout progressItemLayout;
    private RelativeLayout lightItemLayout;
    private RelativeLayout fontSizeItemLayout;
    private RelativeLayout bgItemLayout;
    private ImageView menuIcon;
    private ImageView progressIcon;
    private ImageView lightIcon;
    private ImageView fontIcon;
    private ImageView bgIcon;
    private TextView shelfText;
    private TextView progressText;
    private TextView lightText;
    private TextView fontText;
    private TextView bgText;
    private TextView chapterNameText;
    private TextView jumpPercentText;
    private LinearLayout splitHeadLayout;
    private LinearLayout splitBottomLayout;
    private SeekBar jumpSeekBar;
    private SeekBar lightSeekBar;
    private RulerSeekBar sizeRuler;
    private ImageButton voteButton;
    private ImageButton shangButton;


    //二级菜单
    private ViewGroup secondMenu;
    private ImageView bookmarkIcon;

    /**
     * The three arrays are read with the same theme index 0..5 (selectTheme maps 6 to 0). Each
     * gives the font colour, page colour and background image for a theme, and index 0 is the
     * night entry. In bgIds, -1 marks a theme with no image resource; only index 2 has one.
     */
    private final int[] fontColors = {0xFF3F3F3F, 0xff000000, 0xFF543723, 0xff000000, 0xff000000, 0xff000000};
    private final int[] bgColors = {0xFF0B0B0C, 0xfff7f7f7, 0xfff8e6c4, 0xfffbe1e1, 0xffd5e6c8, 0xffc4e9f2};
    private final int[] bgIds = {-1, -1, R.mipmap.reader_bg_one, -1, -1, -1};

    /**
     * Set in onAttachedToActivity. Most click handlers and the seek bar listeners call it without
     * a null check, so attach it before the user can touch the menu.
     */
    private BookMenuCallback menuCallback;
    private ImageButton downloadTicketButton;
    /**
     * Book set by showMenu just before show(). It may be null, and bindBookInfo, bindJumpBar and
     * loadChapterName each check for that before reading it.
     */
    private BookInfo bookInfo;

    /**
     * Night flag read once in bindBookInfo. It decides whether the brightness bar starts from the
     * night value or the day value.
     */
    private boolean nightMode = false;

    /**
     * The dialog_blank style is passed to BaseDialog; the window background is then cleared in
     * onCreate.
     */
    public BookMenuDialog(Context context) {
        super(context, R.style.dialog_blank);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because bindViews looks up every view by id and would
        // find nothing before inflation.
        setContentView(R.layout.fy_book_menu_view_layout);
        super.initWindow(savedInstanceState);
        if (getWindow() != null) {
            // A fully transparent background means only the menu's own bars cover the page; the
            // rest of the root view stays see-through.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        }
        bindViews();
    }

    /**
     * Stores the views in fields and registers this dialog as their click listener, then fills in
     * state. The order matters: bindBookInfo calls applyTheme, which uses the fields assigned here
     * (including nightIcon), and bindJumpBar reads the jumpPercent that bindBookInfo has just
     * computed.
     */
    protected void bindViews() {
        menuItemLayout = (RelativeLayout) findViewById(R.id.fy_menu_bottom_view_rl_menu);
        progressItemLayout = (RelativeLayout) findViewById(R.id.fy_menu_bottom_view_rl_progress);
        lightItemLayout = (RelativeLayout) findViewById(R.id.fy_menu_bottom_view_rl_light);
        fontSizeItemLayout = (RelativeLayout) findViewById(R.id.fy_menu_bottom_view_rl_fontsize);
        bgItemLayout = (RelativeLayout) findViewById(R.id.fy_menu_bottom_view_rl_bg);

        progressPanel = (LinearLayout) findViewById(R.id.ll_set_progress);
        lightPanel = (LinearLayout) findViewById(R.id.ll_set_light);
        sizePanel = (LinearLayout) findViewById(R.id.ll_set_size);
        bgPanel = (LinearLayout) findViewById(R.id.ll_set_bg);
        jumpPanel = (LinearLayout) findViewById(R.id.ll_jump);

        topView = (LinearLayout) findViewById(R.id.ly_menu_top_view);
        settingLayout = (LinearLayout) findViewById(R.id.fy_menu_setting_view);
        backButton = (ImageButton) findViewById(R.id.fy_menu_top_view_btn_back);
        topMenuLayout = (RelativeLayout) findViewById(R.id.rl_chapter);
        chapterBackLayout = (RelativeLayout) findViewById(R.id.rl_chapter_back);
        chapterNameText = (TextView) findViewById(R.id.tv_chapter_name);
        jumpPercentText = (TextView) findViewById(R.id.fy_menu_jump_percent_tv);
        subMenuLayout = (LinearLayout) findViewById(R.id.ll_sub_menu);
        lightSeekBar = (SeekBar) findViewById(R.id.fy_menu_bottom_view_sb_light);
        preChapterButton = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_pre_chapter);
        jumpSeekBar = (SeekBar) findViewById(R.id.fy_menu_bottom_view_sb_jump);
        nextChapterButton = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_next_chapter);
        sizeRuler = (RulerSeekBar) findViewById(R.id.fy_menu_bottom_view_sb_size);
        theme1Button = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_theme1);
        theme2Button = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_theme2);
        theme3Button = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_theme3);
        theme4Button = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_theme4);
        theme5Button = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_theme5);
        theme6Button = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_theme6);
        menuIcon = (ImageView) findViewById(R.id.iv_menu);
        progressIcon = (ImageView) findViewById(R.id.iv_progress);
        lightIcon = (ImageView) findViewById(R.id.iv_light);
        fontIcon = (ImageView) findViewById(R.id.iv_fontsize);
        bgIcon = (ImageView) findViewById(R.id.iv_bg);
        shelfText = (TextView) findViewById(R.id.tv_shelf);
        progressText = (TextView) findViewById(R.id.tv_progress);
        lightText = (TextView) findViewById(R.id.tv_light);
        fontText = (TextView) findViewById(R.id.tv_fontsize);
        bgText = (TextView) findViewById(R.id.tv_bg);
        nightIcon = (ImageView) findViewById(R.id.iv_night);
        splitHeadLayout = (LinearLayout) findViewById(R.id.ll_split_head);
        splitBottomLayout = (LinearLayout) findViewById(R.id.ll_split_bottom);
        jumpRollbackButton = (ImageButton) findViewById(R.id.fy_menu_jump_percent_ib_rollback);
        preSizeButton = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_pre_size);
        nextSizeButton = (ImageButton) findViewById(R.id.fy_menu_bottom_view_ib_next_size);
        preSizeLayout = (RelativeLayout)findViewById(R.id.rl_pre_size);
        voteButton = (ImageButton)findViewById(R.id.fy_menu_top_view_btn_vote);
        shangButton = (ImageButton)findViewById(R.id.fy_menu_top_view_btn_shang);

        // A tap on the root view (the area outside the bars) closes the menu through hideMenu.
        findViewById(R.id.fy_menu_root_view).setOnClickListener(this);
        findViewById(R.id.iv_night).setOnClickListener(this);
        //两个翻页模式按钮
        findViewById(R.id.fy_menu_bottom_view_btn_flip1).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_btn_flip2).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_large).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_mid).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_small).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_theme1).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_theme2).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_theme3).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_theme4).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_theme5).setOnClickListener(this);
        findViewById(R.id.fy_menu_bottom_view_ib_theme6).setOnClickListener(this);
        preSizeLayout.setOnClickListener(this);
        jumpRollbackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuItemLayout.setOnClickListener(this);
        progressItemLayout.setOnClickListener(this);
        lightItemLayout.setOnClickListener(this);
        fontSizeItemLayout.setOnClickListener(this);
        bgItemLayout.setOnClickListener(this);
        jumpPanel.setOnClickListener(this);
        preChapterButton.setOnClickListener(this);
        nextChapterButton.setOnClickListener(this);
        preSizeButton.setOnClickListener(this);
        nextSizeButton.setOnClickListener(this);

        //二级菜单
        secondMenu = (ViewGroup) findViewById(R.id.fy_book_more_second_menu_layout);
        bookmarkIcon = (ImageView) findViewById(R.id.icon_book_mark);

        // Only this top-bar button is kept in a field besides vote and reward, because
        // updateTicketIcon swaps its drawable later.
        downloadTicketButton = (ImageButton) findViewById(R.id.fy_menu_top_view_btn_download_ticket);
        downloadTicketButton.setOnClickListener(this);

        findViewById(R.id.fy_menu_top_view_btn_listen).setOnClickListener(this);
        findViewById(R.id.fy_menu_top_view_btn_shang).setOnClickListener(this);
        findViewById(R.id.fy_menu_top_view_btn_vote).setOnClickListener(this);
        findViewById(R.id.fy_menu_top_view_btn_second_menu).setOnClickListener(this);
        findViewById(R.id.fy_menu_top_view_btn_comment).setOnClickListener(this);
        findViewById(R.id.fy_menu_top_view_btn_share).setOnClickListener(this);
        findViewById(R.id.fy_menu_top_view_btn_book_mark).setOnClickListener(this);
        // This must come after all the lookups above, because applyTheme inside it colours
        // topView, the panels and the seek bars.
        bindBookInfo();
        bindJumpBar(jumpPercent);
        // Applies the flag stored by showMenu, now that the button exists and the activity
        // resources can be reached.
        updateTicketIcon(ticketAvailable);
    }

    /**
     * Last value given to updateTicketIcon or showMenu. It is kept so bindViews can apply it once
     * the layout exists.
     */
    private boolean ticketAvailable;

    /**
     * 更新下载按钮的代金券图标
     */
    public void updateTicketIcon(boolean available) {
        // The icon depends on the book type string. Types "1", "2" and "3" get the no-ticket icon.
        // Type "4" gets it only when a ticket is available; otherwise the button keeps whatever
        // drawable it already has. An empty type or a null bookInfo gets the ticket icon. Any
        // other type leaves the button as it is. Call this only after onCreate and
        // onAttachedToActivity, since it uses both downloadTicketButton and activity.
        ticketAvailable = available;
        if (bookInfo != null) {
            String freeType = bookInfo.getBookType();
            CheckUtils.checkAlt("freeType:" + freeType);
            if (!SpanUtils.isEmptyContent(freeType)) {
                if (freeType.equals("1") || freeType.equals("2") || freeType.equals("3"))
                    downloadTicketButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.fy_selector_btn_download_no_ticket));
                else if (freeType.equals("4")) {
                    if (available) {
                        downloadTicketButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.fy_selector_btn_download_no_ticket));
                    }
                }
            } else {
                downloadTicketButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.fy_selector_btn_download_ticket));

            }
        } else {
            downloadTicketButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.fy_selector_btn_download_ticket));

        }
    }

    /**
     * 显示菜单，已显示时不做处理
     */
    public void showMenu(BookInfo bookInfo, boolean hideSettingView, boolean showRewardButton, boolean ticketAvailable) {
        // While the dialog is showing, the call is ignored, so neither the book nor the ticket
        // flag changes under a visible menu. Dialog.onCreate runs on the first show(), so the
        // fields set here are what bindBookInfo sees then.
        if (isShowing()) return;
        this.bookInfo = bookInfo;
        this.ticketAvailable = ticketAvailable;
        // With hideSettingView, toggleMenu shows the dialog with the setting layout invisible, and
        // the return stops a second show() call.
        if (hideSettingView) {
            toggleMenu(showRewardButton, true);
            return;
        }
        show();
    }

    /**
     * 底部投票按钮可用
     */
    public void enableVoteButton() {
        // The null check allows calls before onCreate has bound the button. The vote click handler
        // disables the button, and this call re-enables it.
        if (voteButton != null) {
            voteButton.setEnabled(true);
        }
    }
    /**
     * Links the progress bar, the percent label and the chapter name. The bar works in hundredths
     * of a percent. For example, percent 25.0 puts the bar at 2500 and the label at "25.00%".
     * During a drag the label is recomputed from the bar, and when the drag is released the reader
     * is asked to jump.
     */
    private void bindJumpBar(float percent) {
        jumpPercent = percent;
        final SeekBar jumpBar = (SeekBar) findViewById(R.id.fy_menu_bottom_view_sb_jump);
        final TextView percentView = (TextView) this.findViewById(R.id.fy_menu_jump_percent_tv);
        final TextView chapterView = (TextView) this.findViewById(R.id.tv_chapter_name);
        // The float is truncated, not rounded: 33.339 becomes progress 3333.
        jumpBar.setProgress((int) (percent * 100));
        percentView.setText(new DecimalFormat("0.00").format(percent) + "%");
        jumpBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The text comes from the bar's own progress, not from the percent parameter, so
                // the label follows the thumb while it is dragged.
                percentView.setText(new DecimalFormat("0.00").format((jumpBar.getProgress() / 100f)) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Worked example: bar at 2500 gives a progress of 25.0. With getChapterTotalSize
                // 400, the offset is (int)(400 * 25.0 / 100) = 100. The callback receives both the
                // offset and the percent. This listener expects bookInfo and menuCallback to be
                // set when a drag ends.
                float progress = jumpBar.getProgress() / 100f;
                //根据进度计算相应的偏移量
                int totalSize = bookInfo.getChapterTotalSize();
                int offset = (int) (totalSize * progress / 100);
                menuCallback.jumpToPercent(offset, progress);
            }
        });
        //获得章节的名称
        if (bookInfo != null)
            loadChapterName(chapterView);
    }

    private void bindBookInfo() {
        // A first-run hint. The flag is written before the hint view is made visible, so later
        // opens of the menu, even in a new session, do not show it again; a tap on the hint hides
        // it.
        if (!PreferenceUtils.getBoolean("ListenExplain", false)) {
            PreferenceUtils.putBoolean("ListenExplain", true);
            final RelativeLayout explainView = (RelativeLayout) findViewById(R.id.fy_explain_listen_view);
            explainView.setVisibility(View.VISIBLE);
            explainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    explainView.setVisibility(View.GONE);
                }
            });
        }

        // Without a book the method stops here. The spacing buttons, font ruler, night flag,
        // page-flip buttons, brightness bar and theme colours then keep their layout state, and
        // chapterNum, chapterOffset and jumpPercent stay 0.
        if (bookInfo == null) return;
        chapterNum = bookInfo.getChapterNum();
        chapterOffset = bookInfo.getChapterOffset();
        // The percent is worked out from chapter counts, not from the offset inside a chapter.
        // Chapter 1 or below gives 0. A chapter past the total gives 100 (chapter 3 with total 0
        // also lands here). Chapter 50 of 200 gives 25.
        float currentChapter = bookInfo.getChapterNum();
        float totalChapter = bookInfo.getChapterTotalSize();
        float percent;
        if (currentChapter <= 1) percent = 0;
        else if (currentChapter > totalChapter) percent = 100;
        else if (currentChapter > 0 && totalChapter > 0)
            percent = (currentChapter / totalChapter) * 100;
        else percent = 0;
        jumpPercent = percent;
        //设置行间距
        lineSpaceIndex = PreferenceUtils.getInt("KeyLineSpaceIndex", lineSpaceIndex);
        selectLineSpace(lineSpaceIndex, false);
        //设置字体大小
        initFontSizeBar();
        // Read before initLightBar below, which uses it to choose between the night and day
        // brightness values.
        nightMode = PreferenceUtils.getBoolean("SettingThemeNight", false);
        Button menuBottomViewBtnFlip1 = (Button) this.findViewById(R.id.fy_menu_bottom_view_btn_flip1);
        Button menuBottomViewBtnFlip2 = (Button) this.findViewById(R.id.fy_menu_bottom_view_btn_flip2);
        //判断翻页模式
        if (PreferenceUtils.getBoolean("KEY_FLIPPAGEMODE", false)) {
            menuBottomViewBtnFlip1.setTextColor(0xff666666);
            menuBottomViewBtnFlip1.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);
            menuBottomViewBtnFlip2.setTextColor(0xfff34934);
            menuBottomViewBtnFlip2.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);

        } else {
            menuBottomViewBtnFlip1.setTextColor(0xfff34934);
            menuBottomViewBtnFlip1.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);
            menuBottomViewBtnFlip2.setTextColor(0xff666666);
            menuBottomViewBtnFlip2.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);
        }


        // The true argument resets all six theme buttons to their unselected images for the
        // current day or night state. No theme is shown as selected until selectTheme runs.
        initLightBar();
        applyTheme(true);
    }

    private void selectLineSpace(int index, boolean apply) {
        // A repeat tap on the spacing already in use does nothing. Calls with apply set to false
        // always repaint, which the rollback below depends on.
        if (lineSpaceIndex == index && apply) return;
        //获取行间距控件
        ImageButton largeSpaceButton = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_large);
        ImageButton midSpaceButton = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_mid);
        ImageButton smallSpaceButton = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_small);
        largeSpaceButton.setImageResource(R.mipmap.fy_line_large);
        midSpaceButton.setImageResource(R.mipmap.fy_line_middle);
        smallSpaceButton.setImageResource(R.mipmap.fy_line_small);
        largeSpaceButton.setBackgroundResource(R.mipmap.fy_line_large_bg);
        midSpaceButton.setBackgroundResource(R.mipmap.fy_line_middle_bg);
        smallSpaceButton.setBackgroundResource(R.mipmap.fy_line_small_bg);
        // Every button is reset to its plain images above, and then the one at the index is
        // highlighted. An index outside 0..2 leaves none highlighted.
        switch (index) {
            case 0:
                largeSpaceButton.setImageResource(R.mipmap.fy_line_large_h);
                largeSpaceButton.setBackgroundResource(R.mipmap.fy_line_large_bg_h);
                break;
            case 1:
                midSpaceButton.setImageResource(R.mipmap.fy_line_middle_h);
                midSpaceButton.setBackgroundResource(R.mipmap.fy_line_middle_bg_h);
                break;
            case 2:
                smallSpaceButton.setImageResource(R.mipmap.fy_line_small_h);
                smallSpaceButton.setBackgroundResource(R.mipmap.fy_line_small_bg_h);
                break;
        }
        if (apply) {
            // The callback gets the current font size and the new spacing. If it accepts, the
            // index and the float value are saved. If it refuses, this method calls itself with
            // the old index and apply set to false, so the highlight goes back to the spacing
            // still in use. For example, large (0) to middle (1), refused, repaints large.
            if (menuCallback.changeFontStyle(PageStyle.fontSizes[fontSizeIndex], lineSpaceValues[index], index)) {
                lineSpaceIndex = index;
                PreferenceUtils.putFloat("KeyLineSpace", lineSpaceValues[index]);
                PreferenceUtils.putInt("KeyLineSpaceIndex", lineSpaceIndex);
            } else selectLineSpace(lineSpaceIndex, false);
        }
    }


    /**
     * Places the font ruler from the saved index and attaches a listener that snaps a released
     * thumb to a quarter mark. The listener then turns that mark into a font index and asks the
     * callback to apply it.
     */
    private void initFontSizeBar() {
        final RulerSeekBar sizeBar = (RulerSeekBar) findViewById(R.id.fy_menu_bottom_view_sb_size);
        fontSizeIndex = PreferenceUtils.getInt("KeyFontSizeIndex", 2);

        // The ruler is only positioned when the stored font size (default 2) is not zero;
        // otherwise it keeps its layout position.
        if (PreferenceUtils.getInt("KeyFontSize2", 2) != 0) {
            // The last index is set to 100 directly because the step is an integer quotient. If
            // there were four sizes, the step would be 100 / 3 = 33 and index 3 would give 99.
            // With five sizes the step is 25, so index 2 gives 50.
            if (fontSizeIndex == PageStyle.fontSizes.length - 1) {
                sizeBar.setProgress(100);
            } else {
                int progress = (100 / (PageStyle.fontSizes.length - 1)) * fontSizeIndex;
                CheckUtils.checkAlt("progresss:" + progress);
                sizeBar.setProgress(progress);
            }
        }


        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CheckUtils.checkAlt("onProgressChanged");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int fontIndex;
                int progress = sizeBar.getProgress();
                int targetProgress;
                // Rounds the released position to the nearest of 0, 25, 50, 75 and 100, with cut
                // points at 12, 37, 62 and 87. For example, 40 becomes 50 and 88 becomes 100.
                // These marks are fixed quarters whatever the length of PageStyle.fontSizes.
                if (progress == 0 || (progress > 0 && progress <= 12))
                    targetProgress = 0;
                else if (progress > 12 && progress <= 37)
                    targetProgress = 25;
                else if (progress > 37 && progress <= 62)
                    targetProgress = 50;
                else if (progress > 62 && progress <= 87)
                    targetProgress = 75;
                else {
                    targetProgress = 100;
                }

                sizeBar.setProgress(targetProgress);

                CheckUtils.checkAlt("onStopTrackingTouch");
                float jumpProgress = sizeBar.getProgress();
                CheckUtils.checkAlt("jump_percent:" + jumpProgress);
                // The snapped value becomes an index through progressToFontIndex. With a step of
                // 25, a position of 50 gives index 2.
                fontIndex = progressToFontIndex(jumpProgress);

                // The previous index is kept so it can be restored if the callback refuses the new
                // size.
                int lastFontSize = fontSizeIndex;
                fontSizeIndex = fontIndex;
                CheckUtils.defaultStatus();
                // An index outside 0..4 is clamped, but then neither the callback nor the
                // preferences are touched. Only an index already in range is offered to
                // changeFontStyle with the current spacing.
                if (fontSizeIndex < 0) {
                    fontSizeIndex = 0;
                } else if (fontSizeIndex > 4) {
                    fontSizeIndex = 4;
                } else {
                    // On success both the size value and its index are saved, and initFontSizeBar
                    // reads these on the next bind. On refusal the field returns to the old index.
                    if (menuCallback.changeFontStyle(PageStyle.fontSizes[fontSizeIndex], lineSpaceValues[lineSpaceIndex], lineSpaceIndex)) {
                        PreferenceUtils.putInt("KeyFontSize2", PageStyle.fontSizes[fontSizeIndex]);
                        PreferenceUtils.putInt("KeyFontSizeIndex", fontSizeIndex);
                    } else {
                        fontSizeIndex = lastFontSize;
                    }
                }
            }
        });
    }

    /**
     * Call this before the first show(). It stores the host activity and the callback, sets up
     * ImmersionBar for this dialog over the activity, and installs the dismiss handling. The
     * caller's dismiss listener is wrapped rather than set directly, since a dialog holds a single
     * dismiss listener.
     */
    public void onAttachedToActivity(AppCompatActivity activity, BookMenuCallback menuCallback, OnDismissListener listener) {
        this.activity = activity;
        this.menuCallback = menuCallback;
        //调整状态栏
        ImmersionBar statusBar = ImmersionBar.with(activity, this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.white);
        statusBar.navigationBarColor(R.color.white);
        statusBar.statusBarDarkFont(true);
        statusBar.keyboardEnable(true);
        statusBar.keyboardMode(32);
        statusBar.init();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                // The bar state for this dialog is released only while the host activity is still
                // alive. After that, the caller's listener, if any, runs with the same
                // DialogInterface.
                AppCompatActivity host = BookMenuDialog.this.activity;
                if (host != null && !host.isDestroyed())
                    ImmersionBar.destroy(host, BookMenuDialog.this);
                if (listener != null) listener.onDismiss(di);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Sends each click on to its action by view id. Most top-bar actions act only while
        // topView is visible. Share, comment, reward and bookmark close the dialog even when their
        // action was skipped.
        int vId = view.getId();
        if (vId == R.id.fy_menu_root_view) {
            hideMenu();
        }
        else if (vId == R.id.fy_menu_top_view_btn_back) {
            // Back only reaches the callback while the top bar is visible; it does not close the
            // dialog itself.
            if (topView.getVisibility() == View.VISIBLE) {
                menuCallback.onBack();
            }
        } else if (vId == R.id.fy_menu_top_view_btn_listen) {
            // Listen requires both isClickAllowed and a visible top bar, and then it goes through
            // toggleMenu's non-normal branch.
            if (ToastUtils2.isClickAllowed() && topView.getVisibility() == View.VISIBLE)
                toggleMenu(false, false);
        } else if (vId == R.id.fy_menu_top_view_btn_share) {
            if (topView.getVisibility() == View.VISIBLE)
                menuCallback.onShare();
            if (isShowing()) dismiss();
        } else if (vId == R.id.fy_menu_top_view_btn_comment) {
            if (topView.getVisibility() == View.VISIBLE)
                menuCallback.onComment();
            if (isShowing()) dismiss();
        } else if (vId == R.id.fy_menu_top_view_btn_shang) {
            if (topView.getVisibility() == View.VISIBLE)
                menuCallback.onReward();
            if (isShowing()) dismiss();
        } else if (vId == R.id.fy_menu_jump_percent_ib_rollback) {
            rollbackJump();
        } else if (vId == R.id.fy_menu_bottom_view_ib_pre_chapter) {
            menuCallback.onPreChapter();
        } else if (vId == R.id.fy_menu_bottom_view_ib_next_chapter) {
            menuCallback.onNextChapter();
        } else if (vId == R.id.fy_menu_bottom_view_btn_flip1) {
            PreferenceUtils.putBoolean("KEY_FLIPPAGEMODE", false);
            menuCallback.onFlipModeChanged();
            Button menuBottomViewBtnFlip1 = (Button) this.findViewById(R.id.fy_menu_bottom_view_btn_flip1);
            menuBottomViewBtnFlip1.setTextColor(0xfff34934);
            menuBottomViewBtnFlip1.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);
            Button menuBottomViewBtnFlip2 = (Button) this.findViewById(R.id.fy_menu_bottom_view_btn_flip2);
            menuBottomViewBtnFlip2.setTextColor(0xff666666);
            menuBottomViewBtnFlip2.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);

        } else if (vId == R.id.fy_menu_bottom_view_btn_flip2) {
            PreferenceUtils.putBoolean("KEY_FLIPPAGEMODE", true);
            menuCallback.onFlipModeChanged();
            Button menuBottomViewBtnFlip1 = (Button) this.findViewById(R.id.fy_menu_bottom_view_btn_flip1);
            menuBottomViewBtnFlip1.setTextColor(0xff666666);
            menuBottomViewBtnFlip1.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);
            Button menuBottomViewBtnFlip2 = (Button) this.findViewById(R.id.fy_menu_bottom_view_btn_flip2);
            menuBottomViewBtnFlip2.setTextColor(0xfff34934);
            menuBottomViewBtnFlip2.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);


        } else if (vId == R.id.fy_menu_bottom_view_ib_large) {
            // The button ids map to the spacing indices: large to 0, middle to 1, small to 2,
            // which are the positions in lineSpaceValues.
            selectLineSpace(0, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_mid) {
            selectLineSpace(1, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_small) {
            selectLineSpace(2, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_theme1) {
            // Theme buttons 1 to 6 pass their own number. selectTheme turns 6 into 0, the night
            // entry of the colour arrays.
            selectTheme(1, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_theme2) {
            selectTheme(2, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_theme3) {
            selectTheme(3, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_theme4) {
            selectTheme(4, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_theme5) {
            selectTheme(5, true);
        } else if (vId == R.id.fy_menu_bottom_view_ib_theme6) {
            selectTheme(6, true);
        } else if (vId == R.id.fy_menu_bottom_view_rl_menu) {
            // Tab indices 0..4 are catalogue, progress, brightness, font size and background, in
            // the order showSubMenu and updateMenuIcons use.
            showSubMenu(0);
        } else if (vId == R.id.fy_menu_bottom_view_rl_progress) {
            showSubMenu(1);
        } else if (vId == R.id.fy_menu_bottom_view_rl_light) {
            showSubMenu(2);
        } else if (vId == R.id.fy_menu_bottom_view_rl_fontsize) {
            showSubMenu(3);
        } else if (vId == R.id.fy_menu_bottom_view_rl_bg) {
            showSubMenu(4);
        } else if (vId == R.id.iv_night) {
            // Switches between night and the last saved day theme; see restoreTheme.
            restoreTheme();
        } else if (vId == R.id.fy_menu_bottom_view_ib_pre_size) {
            // The small size button and the layout around it both step the font size down one
            // level.
            decreaseFontSize();
        } else if (vId == R.id.rl_pre_size) {
            decreaseFontSize();
        } else if (vId == R.id.fy_menu_bottom_view_ib_next_size) {
            increaseFontSize();
        } else if (vId == R.id.fy_menu_top_view_btn_book_mark) {
            // The bookmark callback is skipped when isClickAllowed returns false, but the dialog
            // still closes.
            if (ToastUtils2.isClickAllowed())
                menuCallback.onBookMark();
            if (isShowing()) dismiss();
        } else if (vId == R.id.fy_menu_top_view_btn_download_ticket) {
            if (topView.getVisibility() == View.VISIBLE)
                menuCallback.onDownloadTicket();
        } else if (vId == R.id.fy_menu_top_view_btn_vote){
            // Voting only happens when AppGlobals allows the bookstore for this activity and a
            // callback exists. The button stays disabled until enableVoteButton is called.
            if (AppGlobals.isBookstoreVisible(activity) && menuCallback != null){
                voteButton.setEnabled(false);
                menuCallback.onVote();
            }
        }
        else if (vId == R.id.fy_menu_top_view_btn_second_menu) {
            // Toggles the second menu. Before opening it, the bookmark icon is refreshed from
            // isBookMarked. With no callback the menu stays hidden.
            if (secondMenu.getVisibility() == View.VISIBLE) {
                secondMenu.setVisibility(View.GONE);
            } else {
                if (menuCallback != null) {
                    boolean isCollect = menuCallback.isBookMarked();
                    setBookmarkIcon(isCollect);
                    secondMenu.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 字体缩小一级
     */
    private void decreaseFontSize() {
        // The target index is clamped at 0, so at the smallest size the callback is still asked to
        // apply the same size again. The saved values and the ruler change only when the callback
        // accepts. The field then goes down by one, which makes it equal to nextFontIndex.
        int nextFontIndex = fontSizeIndex - 1;
        if (nextFontIndex < 0) {
            nextFontIndex = 0;
        }
        if (menuCallback.changeFontStyle(PageStyle.fontSizes[nextFontIndex],lineSpaceValues[lineSpaceIndex],lineSpaceIndex)) {
            PreferenceUtils.putInt("KeyFontSize2", PageStyle.fontSizes[nextFontIndex]);
            PreferenceUtils.putInt("KeyFontSizeIndex", nextFontIndex);
            int targetProgress = fontIndexToProgress(nextFontIndex);
            sizeRuler.setProgress(targetProgress);
            if (fontSizeIndex > 0) {
                fontSizeIndex--;
            }
        }
    }

    /**
     * Works like decreaseFontSize but steps up, with the index capped at the last entry of
     * PageStyle.fontSizes. For example, with five sizes and index 2, size entry 3 is requested and
     * the ruler moves to 75.
     */
    private void increaseFontSize() {
        int nextFontIndex = fontSizeIndex + 1;
        if (nextFontIndex > PageStyle.fontSizes.length - 1) {
            nextFontIndex = PageStyle.fontSizes.length - 1;
        }
        if (menuCallback.changeFontStyle(PageStyle.fontSizes[nextFontIndex],lineSpaceValues[lineSpaceIndex],lineSpaceIndex)) {
            PreferenceUtils.putInt("KeyFontSize2", PageStyle.fontSizes[nextFontIndex]);
            PreferenceUtils.putInt("KeyFontSizeIndex", nextFontIndex);
            int targetProgress = fontIndexToProgress(nextFontIndex);
            sizeRuler.setProgress(targetProgress);

            if (fontSizeIndex < PageStyle.fontSizes.length - 1) {
                fontSizeIndex++;
            }
        }
    }

    /**
     * Fills the chapter-name label in two stages. It first asks BookDirectoryManager for the
     * chapter, with numbers of 0 or below treated as chapter 1. If that returns nothing or a blank
     * name, it queries BookChapterDao on the DownloadExecutor.
     */
    private void loadChapterName(final TextView nameView) {
        CheckUtils.checkAlt("getChapterName");
        if (bookInfo == null) return;
        int position = bookInfo.getChapterNum();
        position = position <= 0 ? 1 : position;
        BookDirectoryManager.getInstance().loadChapter(bookInfo.getBookId(), position, new BookDirectoryManager.ChapterCallback() {
            @Override
            public void onChapterLoaded(BookDirectoryInfo bookDirectoryInfo) {
                // All spaces are removed before display, so "Chapter 1 Start" shows as
                // "Chapter1Start".
                if (bookDirectoryInfo != null && !NumberFormatUtils.isBlank(bookDirectoryInfo.getChapterName())) {
                    String chapterName = bookDirectoryInfo.getChapterName().replaceAll(" ", "");
                    nameView.setText(chapterName);
                } else {
                    //去数据库加载章节名
                    DownloadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {

                            // This lookup passes bookInfo.getChapterNum() as it stands, without
                            // the clamp to 1 used above, and it reads bookInfo when the task runs.
                            BookChapterDao dao = new BookChapterDao();
                            final BookDirectoryInfo info = dao.findChapter(bookInfo.getBookId(), bookInfo.getChapterNum());
                            if (info != null && !NumberFormatUtils.isBlank(info.getChapterName())) {
                                // The result is posted to the main looper because Android views
                                // may only be changed on the UI thread, and this code runs on the
                                // executor's thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        String chapterName = info.getChapterName().replaceAll(" ", "");
                                        nameView.setText(chapterName);
                                    }
                                });

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新阅读进度条、百分比和章节名
     */
    public void setReadProgress(float percent) {
        // Moves the bar and the label the same way bindJumpBar does, for example 12.5 to progress
        // 1250 and "12.50%". It leaves jumpPercent alone, so the roll back button keeps its
        // target. Call it only after onCreate has set the layout.
        CheckUtils.defaultStatus();
        SeekBar jumpBar = (SeekBar) this.findViewById(R.id.fy_menu_bottom_view_sb_jump);
        TextView percentView = (TextView) this.findViewById(R.id.fy_menu_jump_percent_tv);
        TextView chapterView = (TextView) this.findViewById(R.id.tv_chapter_name);
        jumpBar.setProgress((int) (percent * 100));
        percentView.setText(new DecimalFormat("0.00").format(percent) + "%");
        if (bookInfo != null)
            loadChapterName(chapterView);
    }

    /**
     * 切换日间/夜间主题
     */
    private void restoreTheme() {

        // Leaving night selects the saved day theme (default 2), and entering night selects index
        // 0. Because selectTheme saves KeyThemeIndex only for indices other than 0, the day choice
        // survives a trip through night.
        if (PreferenceUtils.getBoolean("SettingThemeNight", false)) {
            //当前为夜间模式，恢复保存的主题
            int systemTheme = PreferenceUtils.getInt("KeyThemeIndex", 2);
            selectTheme(systemTheme, true);
        } else {
            selectTheme(0, true);
        }


    }

    /**
     * A true argument sets the add-bookmark drawable and false sets the minus one. It needs
     * bookmarkIcon, which bindViews assigns.
     */
    public void setBookmarkIcon(boolean selected) {
        if (selected) {
            bookmarkIcon.setImageResource(R.drawable.fy_selector_btn_add_bookmark);
        } else {
            bookmarkIcon.setImageResource(R.drawable.fy_selector_btn_minus_bookmark);
        }
    }

    /**
     * Progress to font ruler index
     */
    private int progressToFontIndex(float progress) {
        // Integer step, then floor division. With five sizes the step is 25, so 75 gives 3 and 100
        // gives 4. With four sizes the step is 33, and 100 / 33 gives 3. Results at or past the
        // length are capped at the last index; nothing is bounded below, and callers pass values
        // from 0 to 100.
        int step = 100 / (PageStyle.fontSizes.length - 1);
        int fontSizeIndex = (int) (progress / step);

        if (fontSizeIndex >= PageStyle.fontSizes.length) {
            fontSizeIndex = PageStyle.fontSizes.length - 1;
        }
        return fontSizeIndex;
    }

    /**
     * font ruler index to progress
     */
    private int fontIndexToProgress(int fontSizeIndex) {
        // The inverse of progressToFontIndex. Both ends are fixed so that truncation in the step
        // cannot leave the last index short of 100; middle indices give index times step, for
        // example 3 * 25 = 75.
        if (fontSizeIndex == 0) {
            return 0;
        }
        if (fontSizeIndex == PageStyle.fontSizes.length - 1) {
            return 100;
        }
        return fontSizeIndex * (100 / (PageStyle.fontSizes.length - 1));
    }

    /**
     * Hide the menu
     */
    public void hideMenu() {
        // The setting layout is made invisible (its space is kept) before dismissing. The null
        // check covers calls made before bindViews has run.
        if (settingLayout != null) {
            settingLayout.setVisibility(View.INVISIBLE);
        }
        if (isShowing()) dismiss();
    }

    /**
     * The normal path shows the dialog with the setting layout hidden. The other path closes the
     * menu, hands the reward flag to onListen and hides the status bar for the activity. It
     * therefore needs both menuCallback and activity.
     */
    private void toggleMenu(boolean showRewardButton, boolean isNormal) {
        if (isNormal) {
            if (settingLayout != null) {
                settingLayout.setVisibility(View.INVISIBLE);
            }
            show();
        } else {
            if (isShowing()) hideMenu();
            menuCallback.onListen(showRewardButton);
            ToastUtils2.setStatusBarVisible(activity, false);
        }
    }

    /**
     * 显示次级菜单
     */
    private void showSubMenu(int menuIndex) {
        // The tab is stored so that applyDayTheme and applyNightTheme can restore its highlight
        // later. Tab 0 opens the catalogue through the callback, hides every panel and closes the
        // dialog. Tab 1 shows the jump and progress panels together, and each other tab shows only
        // its own panel.
        this.menuIndex = menuIndex;
        updateMenuIcons(menuIndex);
        switch (menuIndex) {
            case 0:
                CheckUtils.defaultStatus();
                menuCallback.onCatalog();
                jumpPanel.setVisibility(View.GONE);
                progressPanel.setVisibility(View.GONE);
                lightPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                bgPanel.setVisibility(View.GONE);
                if (isShowing()) dismiss();
                break;
            case 1:
                jumpPanel.setVisibility(View.VISIBLE);
                progressPanel.setVisibility(View.VISIBLE);
                lightPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                bgPanel.setVisibility(View.GONE);
                break;
            case 2:
                jumpPanel.setVisibility(View.GONE);
                progressPanel.setVisibility(View.GONE);
                lightPanel.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.GONE);
                bgPanel.setVisibility(View.GONE);
                break;
            case 3:
                jumpPanel.setVisibility(View.GONE);
                progressPanel.setVisibility(View.GONE);
                lightPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.VISIBLE);
                bgPanel.setVisibility(View.GONE);
                break;
            case 4:
                jumpPanel.setVisibility(View.GONE);
                progressPanel.setVisibility(View.GONE);
                lightPanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
                bgPanel.setVisibility(View.VISIBLE);
                break;
        }
        //刷新
        nightIcon.setVisibility(View.GONE);
        nightIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Tab last chosen in showSubMenu, 0 at start. The theme methods pass it to updateMenuIcons.
     */
    private int menuIndex = 0;
    /**
     * Its image changes between btn_night and btn_day in the theme methods, and tapping it calls
     * restoreTheme.
     */
    private ImageView nightIcon;//夜间模式样式

    private void updateMenuIcons(int index) {
        // The day or night flag chooses the highlight drawables and text colour; every icon and
        // label is first reset to its default. Tab 0 highlights nothing, because the catalogue tab
        // closes the dialog. An index outside 0..4 leaves all views as they were. Resources come
        // from the dialog context, not from activity.
        if (!PreferenceUtils.getBoolean("SettingThemeNight", false)) {
            switch (index) {
                case 0:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 1:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default_selected));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#FF3D3D"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 2:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default_selected));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#FF3D3D"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 3:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default_selected));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#FF3D3D"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 4:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default_selected));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#FF3D3D"));
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 1:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_night_progress_selected));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#8e4242"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 2:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_night_light_selected));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#8e4242"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 3:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_night_fontsize_selected));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#8e4242"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case 4:
                    menuIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_night_bg_selected));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#8e4242"));
                    break;
            }
        }
    }

    /**
     * 字体颜色/背景色 切换
     *
     * @param themeIndex 主题序号，0 为夜间模式，6 按 0 处理
     */
    private void selectTheme(int themeIndex, boolean apply) {
        // Only this first mapping runs when apply is false; every other step sits inside the apply
        // branch. The index must be 0..6, because after mapping it is used directly to index
        // fontColors, bgColors and bgIds. For example, button 2 stores bgIds[2], the only entry
        // with an image resource.
        CheckUtils.compareAlt("FYAdPop","index:"+themeIndex);
        if (6 == themeIndex) {
            themeIndex = 0;
        }
        if (apply) {
            PreferenceUtils.putInt("KeyFontColor", fontColors[themeIndex]);
            PreferenceUtils.putInt("KeyBgColor", bgColors[themeIndex]);
            PreferenceUtils.putInt("KeyBgId", bgIds[themeIndex]);
            //亮度
            boolean lightSystem = PreferenceUtils.getBoolean("KeySystemLight", true);
            // Day themes save their index for restoreTheme and clear the night flag. Night (0)
            // only sets the flag; brightness is left as it is.
            if (themeIndex != 0) {
                PreferenceUtils.putInt("KeyThemeIndex",themeIndex);
                //恢复亮度
                int light = PreferenceUtils.getInt("SettingLightValue", ToastUtils2.getSystemBrightness());
                if (lightSystem) {
                    ToastUtils2.useSystemBrightness(activity);
                } else {
                    ToastUtils2.applyBrightness(activity, light);
                }
                PreferenceUtils.putBoolean("SettingThemeNight", false);
            } else {
                PreferenceUtils.putBoolean("SettingThemeNight", true);

            }

            // The false argument paints the bars for the new day or night state but leaves the
            // theme buttons, which the switch below highlights.
            applyTheme(false);

            ImageButton theme1Button = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_theme1);
            ImageButton theme2Button = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_theme2);
            ImageButton theme3Button = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_theme3);
            ImageButton theme4Button = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_theme4);
            ImageButton theme5Button = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_theme5);
            ImageButton theme6Button = (ImageButton) this.findViewById(R.id.fy_menu_bottom_view_ib_theme6);
            // The flag read here was written a few lines above, so the highlight set matches the
            // theme just applied. Index 0 highlights the sixth button.
            if (!PreferenceUtils.getBoolean("SettingThemeNight", false))
                switch (themeIndex) {
                    case 1:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1h);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6);

                        break;
                    case 2:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2h);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6);
                        break;
                    case 3:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3h);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6);
                        break;
                    case 4:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4h);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6);
                        break;
                    case 5:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5h);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6);
                        break;
                    case 6:
                    case 0:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6h);
                        break;
                    default:
                        break;
                }
            else
                switch (themeIndex) {
                    case 1:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1h);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6);

                        break;
                    case 2:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2h);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6);
                        break;
                    case 3:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3h);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6);
                        break;
                    case 4:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4h);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6);
                        break;
                    case 5:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5h);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6);
                        break;
                    case 6:
                    case 0:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6h);
                        break;
                    default:
                        break;
                }

            // Only index 1 is reported as the first theme. The callback gets the same array
            // entries that were just saved, together with the index.
            boolean isFirstTheme = themeIndex == 1;
            if (menuCallback != null) menuCallback.onThemeChanged(isFirstTheme, fontColors[themeIndex], bgColors[themeIndex], bgIds[themeIndex],themeIndex);
        }
    }

    /**
     * 按当前配置应用主题，不改变主题配置
     */
    private void applyTheme(boolean showButton) {

        // This only reads the saved flag and paints; it never writes a theme preference. With
        // showButton true all six theme buttons are reset to their unselected images.
        if (PreferenceUtils.getBoolean("SettingThemeNight", false)) {
            applyNightTheme(showButton);

        } else {
            applyDayTheme(showButton);
        }
    }

    /**
     * night theme
     */
    private void applyNightTheme(boolean showButton) {
        // Icons are refreshed first so the remembered tab keeps its highlight. Both theme methods
        // give the font ruler the same setup (thumb label shown, 3 marks, 4 wide) and differ only
        // in colours and drawables.
        updateMenuIcons(menuIndex);
        nightIcon.setImageResource(R.mipmap.btn_night);
        //黑夜模式顶部和底部的背景色
        int topBgColor = Color.parseColor("#222222");
        topView.setBackgroundColor(topBgColor);
        topMenuLayout.setBackgroundColor(topBgColor);
        chapterBackLayout.setBackgroundColor(Color.parseColor("#2F2F2F"));
        subMenuLayout.setBackgroundColor(topBgColor);
        progressPanel.setBackgroundColor(topBgColor);
        lightPanel.setBackgroundColor(topBgColor);
        sizePanel.setBackgroundColor(topBgColor);
        bgPanel.setBackgroundColor(topBgColor);
        jumpSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.fy_night_seekbar_drawable));
        jumpSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.fy_night_seekbar_white_thumb));
        lightSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.fy_night_seekbar_drawable));
        lightSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.fy_night_seekbar_white_thumb));
        sizeRuler.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.fy_night_seekbar_font_drawable));
        sizeRuler.setThumb(getContext().getResources().getDrawable(R.drawable.fy_night_seekbar_white_thumb));
        sizeRuler.setShowTopOfThumb(true);
        sizeRuler.setRulerCount(3);
        sizeRuler.setRulerWidth(4);
        sizeRuler.setRulerColor(Color.parseColor("#ff4a4a4a"));
        jumpRollbackButton.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_night_menu_percent));
        shangButton.setBackgroundResource(R.mipmap.btn_title_playtour_default_xxhdpi);

        if (showButton) {
            theme1Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_night_theme1));
            theme2Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_night_theme2));
            theme3Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_night_theme3));
            theme4Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_night_theme4));
            theme5Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_night_theme5));
            theme6Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_night_theme6));
        }
        backButton.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_day_title_back));
        chapterNameText.setTextColor(Color.parseColor("#4f4c4c"));
        jumpPercentText.setTextColor(Color.parseColor("#4f4c4c"));
        splitHeadLayout.setBackgroundColor(Color.parseColor("#111111"));
        splitBottomLayout.setBackgroundColor(Color.parseColor("#111111"));
        // The night theme ends with btn_day on the icon; the day theme ends with btn_night.
        nightIcon.setImageResource(R.mipmap.btn_day);
    }

    /**
     * day theme
     */
    private void applyDayTheme(boolean showButton) {
        // The same steps as applyNightTheme, with day drawables and colours. The two methods set
        // the same views, so a view added to one must be added to the other.
        updateMenuIcons(menuIndex);
        nightIcon.setImageResource(R.mipmap.btn_day);
        int topBgColor = Color.parseColor("#ffffff");
        topView.setBackgroundColor(topBgColor);
        topMenuLayout.setBackgroundColor(topBgColor);
        chapterBackLayout.setBackgroundColor(Color.parseColor("#F2F5F7"));
        subMenuLayout.setBackgroundColor(topBgColor);
        progressPanel.setBackgroundColor(topBgColor);
        lightPanel.setBackgroundColor(topBgColor);
        sizePanel.setBackgroundColor(topBgColor);
        bgPanel.setBackgroundColor(topBgColor);
        jumpSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.fy_seekbar_drawable));
        jumpSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.fy_seekbar_white_thumb));
        lightSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.fy_seekbar_drawable));
        lightSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.fy_seekbar_white_thumb));
        sizeRuler.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.fy_seekbar_font_drawable));
        sizeRuler.setThumb(getContext().getResources().getDrawable(R.drawable.fy_seekbar_white_thumb));
        sizeRuler.setShowTopOfThumb(true);
        sizeRuler.setRulerCount(3);
        sizeRuler.setRulerWidth(4);
        sizeRuler.setRulerColor(Color.parseColor("#EEEEEE"));
        jumpRollbackButton.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_day_menu_percent));
        shangButton.setBackgroundResource(R.mipmap.btn_title_playtour_focused_xxhdpi);
        if (showButton) {
            theme1Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_day_theme1));
            theme2Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_day_theme2));
            theme3Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_day_theme3));
            theme4Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_day_theme4));
            theme5Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_day_theme5));
            theme6Button.setBackground(getContext().getResources().getDrawable(R.mipmap.fy_read_day_theme6));
        }
        backButton.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fy_read_day_title_back));
        chapterNameText.setTextColor(Color.parseColor("#ffbcbec5"));
        jumpPercentText.setTextColor(Color.parseColor("#ffbcbec5"));
        splitHeadLayout.setBackgroundColor(Color.parseColor("#FFDFDFDF"));
        splitBottomLayout.setBackgroundColor(Color.parseColor("#FFDFDFDF"));

        nightIcon.setImageResource(R.mipmap.btn_night);
    }

    /**
     * Jump back
     */
    private void rollbackJump() {
        // Puts the bar back on jumpPercent and asks the callback to jump to the chapter and offset
        // saved when the book was bound. With no book at bind time these are 0, 0 and 0.
        SeekBar jumpBar = (SeekBar) this.findViewById(R.id.fy_menu_bottom_view_sb_jump);
        TextView percentView = (TextView) this.findViewById(R.id.fy_menu_jump_percent_tv);
        jumpBar.setProgress((int) (jumpPercent * 100));
        percentView.setText(new DecimalFormat("0.00").format(jumpPercent) + "%");

        menuCallback.jumpToChapter(chapterNum, chapterOffset);
    }

    /**
     * Update the status of the light setting bar
     */
    private void initLightBar() {
        final SeekBar lightBar = (SeekBar) this.findViewById(R.id.fy_menu_bottom_view_sb_light);
        // The day value defaults to the current system brightness and the night value to 20.
        // nightMode, captured in bindBookInfo, decides which one places the thumb.
        int progress = PreferenceUtils.getInt("SettingLightValue", ToastUtils2.getSystemBrightness());
        int nightLight = PreferenceUtils.getInt("SettingNightLightValue", 20);
        if (nightMode) {
            lightBar.setProgress(nightLight);
        } else {
            lightBar.setProgress(progress);
        }

        // The listener is attached after the bar is placed, so the initial setProgress does not
        // change the screen brightness.
        lightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, by the user or by code, is applied to the activity at once through
                // ToastUtils2.setBrightness; nothing is saved until the drag ends.
                int progress1 = lightBar.getProgress();
                ToastUtils2.setBrightness(activity, progress1);
            }

            // Starting a drag clears KeySystemLight. From then on, a switch to a day theme in
            // selectTheme applies the saved value instead of the system brightness.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //如果滑动改变,则取消自动调节
                PreferenceUtils.putBoolean("KeySystemLight", false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The key is chosen from the live preference, not from nightMode, so a theme
                // changed after binding still gets its own value saved.
                int progress = lightBar.getProgress();
                // The value is written to the night or day key according to the current theme
                // setting.
                if (PreferenceUtils.getBoolean("SettingThemeNight", false)) {
                    PreferenceUtils.putInt("SettingNightLightValue", progress);
                } else {
                    PreferenceUtils.putInt("SettingLightValue", progress);

                }
            }
        });

    }
}

/*
 * Builds the reader's pop-up menu as a dialog fragment: a top bar of book actions, a row of five
 * bottom tabs, and a panel for each tab covering chapter progress, screen brightness, font size
 * with line spacing and page-flip mode, and colour themes. Each user choice goes to the
 * ReaderMenuCallback first. For line spacing and font size, the new value is saved through
 * PreferenceUtils and kept in the fields only when the callback returns true. Preferences are the
 * shared state: the SettingThemeNight flag decides whether day or night styling is painted, and
 * several methods re-read it right after it is written. init must run before show; initView then
 * binds every view, and initChapterData runs before setChapterProgressView so the computed
 * progress is ready.
 */
package com.tortemex.fread.bookview.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.melrevia.common.net.callback.ChapterListCallback;
import com.melrevia.common.utils.ScreenBrightnessUtils;
import com.melrevia.common.utils.PreferenceUtils;
import com.melrevia.common.view.dialog.BaseDialogFragment;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.request.ChapterListRequest;
import com.tortemex.fread.bookview.view.callback.ReaderMenuCallback;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Dialog fragment that owns the menu views and the mode state. It receives clicks for nearly every
 * control through its own onClick. Bar drags are handled by anonymous SeekBar listeners that are
 * installed when the menu data is loaded.
 */
@Instrumented
public class BookMenuDialog extends BaseDialogFragment implements View.OnClickListener {

    //底部菜单按键布局
    private RelativeLayout menuLayout;
    //进度、亮度、字体、背景布局及子布局
    private RelativeLayout progressLayout;
    /**
     * Settings panel for the progress tab. setMenuMode shows this panel together with jumpLayout
     * in modeProgress. In the other tab modes it shows exactly one of the four *SetLayout panels,
     * and in modeMenu it hides all four.
     */
    private LinearLayout progressSetLayout;
    private RelativeLayout lightLayout;

    private LinearLayout lightSetLayout;
    private RelativeLayout fontSizeLayout;
    private LinearLayout sizeSetLayout;
    private RelativeLayout bgLayout;
    private LinearLayout bgSetLayout;

    //顶部底部、设置菜单栏布局
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * Set INVISIBLE, so it keeps its space, by hideMenu and by the rollback path of
     * showSettingMenu.
     */
    private LinearLayout settingLayout;

    /**
     * Assigned by show only when the fragment is neither added nor visible. While it is null,
     * initChapterData returns early and neither chapter-name lookup is made.
     */
    private BookInfo bookInfo;

    //进度控制
    private LinearLayout jumpLayout;
    private RelativeLayout chapterLayout;
    private RelativeLayout chapterBackLayout;
    private TextView chapterNameText;
    private TextView jumpPercentText;
    private ImageButton jumpRollbackButton;
    private LinearLayout subMenuLayout;
    private ImageButton preChapterButton;
    private SeekBar jumpSeekBar;
    private ImageButton nextChapterButton;
    /**
     * Reading position in percent, 0 to 100. initChapterData computes it and
     * setChapterProgressView overwrites it; restoreJumpProgress returns the bar to it.
     * setChapterProgress leaves it unchanged.
     */
    private float chapterProgress;
    /**
     * Captured together with chapterOffset in initChapterData, so the rollback button can return
     * to this spot after the jump bar has been dragged.
     */
    private int chapterNum;//当前章节数
    private int chapterOffset;//当前章节的偏移
    private LinearLayout splitHeadLayout;
    private LinearLayout splitBottomLayout;

    //亮度控制
    private ImageButton lightLeftButton;
    private SeekBar lightSeekBar;
    private ImageButton lightRightButton;

    //字体大小
    private ImageButton preSizeButton;
    private SeekBar sizeSeekBar;
    private ImageButton nextSizeButton;

    //背景色
    private ImageButton theme1Button;
    private ImageButton theme2Button;
    private ImageButton theme3Button;
    private ImageButton theme4Button;
    private ImageButton theme5Button;
    private ImageButton theme6Button;

    //通用按键
    private ImageView menuIcon;
    private ImageView progressIcon;
    private ImageView lightIcon;
    private ImageView fontSizeIcon;
    private ImageView bgIcon;
    private TextView shelfText;
    private TextView progressText;
    private TextView lightText;
    private TextView fontSizeText;
    private TextView bgText;

    private RelativeLayout preSizeLayout;
    private ImageView nightIcon;

    private ImageButton backButton;
    private ImageButton buyButton;
    private ImageButton listenButton;
    private ImageButton shareButton;
    private ImageButton commentButton;
    private ImageButton shangButton;

    //菜单显示状态
    private int menuState = 0;
    /**
     * These are constant variables, so they can serve as case labels in setMenuMode and
     * updateTabIcons.
     */
    private final int modeMenu = 0;
    private final int modeProgress = 1;
    private final int modeLight = 2;
    private final int modeFontSize = 3;
    private final int modeBg = 4;

    //模式切换回调
    private ReaderMenuCallback readerCallback;
    /**
     * Set by init from the Context. Used for showDialog, the brightness calls, the chapter-name
     * requests and the bar restore in onDestroy.
     */
    protected AppCompatActivity activity;

    /**
     * Invoked from onDestroy with a null dialog argument, not from a dismiss event of this class.
     */
    private DialogInterface.OnDismissListener dismissListener;

    private final int defaultLineSpaceIndex = 2;
    /**
     * Index 2 selects 20 from fontSizes. It is also the fallback for both KeyFontSizeIndex and
     * KeyFontSize2.
     */
    private final int defaultFontSizeIndex = 2;
    /**
     * Index into fontSizes of the size the callback last accepted. The clamps in the size handlers
     * keep it within 0 to 10.
     */
    private int fontSizeIndex = defaultFontSizeIndex;
    //行距
    private int lineSpaceIndex = 0;
    /**
     * Eleven sizes in steps of 2, from 16 to 36. The font bar maps them with an integer step of
     * 100 / 10 = 10, so index i sits at progress 10 * i.
     */
    private int[] fontSizes = {16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36};
    /**
     * Indexes 0, 1 and 2 match the large, middle and small line-spacing buttons. The value is
     * passed as-is to changeTextStyle, alongside its index.
     */
    private float[] lineSpaces = {0.8f, 0.5f, 0.3f};

    /**
     * fontColors, bgColors and bgIds are parallel arrays indexed by theme index 0 to 5, and
     * applyTheme reads all three at the same index.
     */
    private final int[] fontColors = {0xff3f3f3f, 0xff000000, 0xff543723, 0xff000000, 0xff000000, 0xff000000};
    //背景色
    private final int[] bgColors = {0xff0b0b0c, 0xfff7f7f7, 0xfff8e6c4, 0xfffbe1e1, 0xffd5e6c8, 0xffc4e9f2};
    /**
     * Holds -1 at every index except 2, which holds a mipmap resource id.
     */
    private final int[] bgIds = {-1, -1, R.mipmap.reader_bg_one, -1, -1, -1};

    /**
     * Snapshot of SettingThemeNight taken in initChapterData. initLightBar uses it to choose which
     * brightness key to read and write, and theme changes made later do not refresh it.
     */
    private boolean nightMode = false;

    /**
     * Highlights one of the three line-spacing buttons. When save is true, it also asks the reader
     * to relayout with that spacing and persists it only if the reader accepts.
     */
    private void setLineSpace(int index, boolean save) {
        // Only a saving call for the current index is skipped. A repaint call (save false) always
        // goes through, and the failure path below relies on that.
        if (lineSpaceIndex == index && save) {
            return;
        }
        ImageButton lineLargeButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_large);
        ImageButton lineMiddleButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_mid);
        ImageButton lingSmallButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_small);
        // All three buttons are reset to their plain images first, so only the chosen one ends up
        // highlighted. An index outside 0 to 2 leaves none highlighted.
        lineLargeButton.setImageResource(R.mipmap.fy_line_large);
        lineMiddleButton.setImageResource(R.mipmap.fy_line_middle);
        lingSmallButton.setImageResource(R.mipmap.fy_line_small);
        lineLargeButton.setBackgroundResource(R.mipmap.fy_line_large_bg);
        lineMiddleButton.setBackgroundResource(R.mipmap.fy_line_middle_bg);
        lingSmallButton.setBackgroundResource(R.mipmap.fy_line_small_bg);
        switch (index) {
            case 0:
                lineLargeButton.setImageResource(R.mipmap.fy_line_large_h);
                lineLargeButton.setBackgroundResource(R.mipmap.fy_line_large_bg_h);
                break;
            case 1:
                lineMiddleButton.setImageResource(R.mipmap.fy_line_middle_h);
                lineMiddleButton.setBackgroundResource(R.mipmap.fy_line_middle_bg_h);
                break;
            case 2:
                lingSmallButton.setImageResource(R.mipmap.fy_line_small_h);
                lingSmallButton.setBackgroundResource(R.mipmap.fy_line_small_bg_h);
                break;
        }
        if (save) {
            // Sends the current font size with the new spacing. For example, index 1 sends
            // fontSizes[fontSizeIndex] and 0.5.
            Boolean isOk = readerCallback.changeTextStyle(fontSizes[fontSizeIndex], lineSpaces[index], index);
            if (isOk) {
                lineSpaceIndex = index;
                //保存
                PreferenceUtils.putFloat("KeyLineSpace", lineSpaces[index]);
                PreferenceUtils.putInt("KeyLineSpaceIndex", index);
            } else {
                // Rejected: repaint the previously accepted index without saving, so the buttons
                // match lineSpaceIndex again. Passing save=false stops the recursion after one
                // level.
                setLineSpace(lineSpaceIndex, false);
            }
        }
    }

    //rollback 为 true 时重新显示菜单，否则关闭菜单并交给回调处理
    private void showSettingMenu(boolean settingMode, boolean rollback) {
        // settingMode matters only on the non-rollback path, where it is forwarded to
        // openListenMenu.
        if (rollback) {
            settingLayout.setVisibility(View.INVISIBLE);
            showDialog(activity.e(), "menu");
        } else {
            // Dismisses only while visible. It then lets the callback open its listen menu and
            // drops the keep-screen-on flag for the activity.
            if (isVisible()) {
                hideMenu();
            }
            readerCallback.openListenMenu(settingMode);
            ScreenBrightnessUtils.setKeepScreenOn(activity, false);
        }
    }

    /**
     * Maps a font-bar position to a fontSizes index in integer steps of 100 / 10 = 10. Progress 47
     * gives 4.7, truncated to 4 (size 24), and progress 100 gives 10 (size 36). The clamp only
     * takes effect for positions of 110 or more.
     */
    private int indexForProgress(float progress) {
        int index = (int) (progress / (100 / (fontSizes.length - 1)));
        if (index >= fontSizes.length) {
            index = fontSizes.length - 1;
        }
        LogUtils.log("index:" + index);
        return index;
    }

    /**
     * Switches the bottom menu to one tab. It records the mode, repaints the tab icons for it,
     * then shows the matching panel and hides the others.
     */
    private void setMenuMode(int mode) {
        menuState = mode;
        //设置按键
        updateTabIcons(menuState);

        switch (menuState) {
            // The catalog tab hands over to the callback, hides every panel and closes this dialog
            // instead of showing a panel.
            case modeMenu:
                LogUtils.logCaller();
                readerCallback.showCatalog();
                jumpLayout.setVisibility(View.GONE);
                progressSetLayout.setVisibility(View.GONE);
                lightSetLayout.setVisibility(View.GONE);
                sizeSetLayout.setVisibility(View.GONE);
                bgSetLayout.setVisibility(View.GONE);
                if (getBaseDialog() != null) {
                    if (getBaseDialog().isShowing()) {
                        dismissDialog();
                    }
                }
                break;
            case modeProgress:
                // Only progress mode shows jumpLayout in addition to its own panel.
                jumpLayout.setVisibility(View.VISIBLE);
                progressSetLayout.setVisibility(View.VISIBLE);
                lightSetLayout.setVisibility(View.GONE);
                sizeSetLayout.setVisibility(View.GONE);
                bgSetLayout.setVisibility(View.GONE);
                break;
            case modeLight:
                jumpLayout.setVisibility(View.GONE);
                progressSetLayout.setVisibility(View.GONE);
                lightSetLayout.setVisibility(View.VISIBLE);
                sizeSetLayout.setVisibility(View.GONE);
                bgSetLayout.setVisibility(View.GONE);
                break;
            case modeFontSize:
                jumpLayout.setVisibility(View.GONE);
                progressSetLayout.setVisibility(View.GONE);
                lightSetLayout.setVisibility(View.GONE);
                sizeSetLayout.setVisibility(View.VISIBLE);
                bgSetLayout.setVisibility(View.GONE);
                break;
            case modeBg:
                jumpLayout.setVisibility(View.GONE);
                progressSetLayout.setVisibility(View.GONE);
                lightSetLayout.setVisibility(View.GONE);
                sizeSetLayout.setVisibility(View.GONE);
                bgSetLayout.setVisibility(View.VISIBLE);
                break;
        }

        //夜间模式更新图标
        nightIcon.setVisibility(View.GONE);
        nightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Applies and saves a colour theme. It persists the theme's colours, sets day or night mode
     * with the matching brightness, repaints the menu, marks the selected theme button and informs
     * the reader.
     */
    private void applyTheme(int themeIndex, boolean dayMode) {
        // Theme button 6 is folded into index 0, so the colour arrays are only ever read at
        // indexes 0 to 5.
        if (6 == themeIndex) {
            themeIndex = 0;
        }

        // Every step sits inside this branch, so a call with dayMode false changes nothing.
        if (dayMode) {
            //存储主题设置
            PreferenceUtils.putInt("KeyFontColor", fontColors[themeIndex]);
            PreferenceUtils.putInt("KeyBgColor", bgColors[themeIndex]);
            PreferenceUtils.putInt("KeyBgId", bgIds[themeIndex]);

            PreferenceUtils.getBoolean("SettingThemeNight", false);

            // Read before the branch because only the day path below restores brightness.
            boolean systemLight = PreferenceUtils.getBoolean("KeySystemLight", true);
            //切回日间模式，亮度改回
            if (themeIndex != 0) {
                LogUtils.log("day");
                // Only indexes 1 to 5 are stored as KeyThemeIndex, so toggleNightMode can return
                // to the last of them.
                PreferenceUtils.putInt("KeyThemeIndex", themeIndex);

                // Restores day brightness. While KeySystemLight is true, the system setting is
                // used; otherwise the saved SettingLightValue is used, which defaults to the
                // current system brightness.
                int lightValues = PreferenceUtils.getInt("SettingLightValue", ScreenBrightnessUtils.getSystemBrightness());
                if (systemLight) {
                    ScreenBrightnessUtils.useSystemBrightness(activity);
                } else {
                    ScreenBrightnessUtils.setBrightness(activity, lightValues);
                }

                PreferenceUtils.putBoolean("SettingThemeNight", false);
            } else {
                LogUtils.log("night");
                // Index 0 is the only theme that turns SettingThemeNight on.
                PreferenceUtils.putBoolean("SettingThemeNight", true);
            }

            // Must follow the flag write above, because refreshTheme reads SettingThemeNight to
            // choose the night or day painter. Passing false keeps the theme-button backgrounds,
            // which are set just below.
            refreshTheme(false);

            //刷新背景色选中状态
            ImageButton theme1Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme1);
            // These locals shadow the fields of the same names but look up the same ids that
            // initView binds.
            ImageButton theme2Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme2);
            ImageButton theme3Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme3);
            ImageButton theme4Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme4);
            ImageButton theme5Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme5);
            ImageButton theme6Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme6);
            // Re-reads the flag just written. Index 0 takes the night branch and marks button 6 as
            // selected; indexes 1 to 5 take the day branch and mark button n.
            if (!PreferenceUtils.getBoolean("SettingThemeNight", false)) {

                switch (themeIndex) {
                    case 0:
                    case 6:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_day_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_day_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_day_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_day_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_day_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_day_theme6h);
                        break;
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
                }


            } else {

                switch (themeIndex) {
                    case 0:
                    case 6:
                        theme1Button.setBackgroundResource(R.mipmap.fy_read_night_theme1);
                        theme2Button.setBackgroundResource(R.mipmap.fy_read_night_theme2);
                        theme3Button.setBackgroundResource(R.mipmap.fy_read_night_theme3);
                        theme4Button.setBackgroundResource(R.mipmap.fy_read_night_theme4);
                        theme5Button.setBackgroundResource(R.mipmap.fy_read_night_theme5);
                        theme6Button.setBackgroundResource(R.mipmap.fy_read_night_theme6h);
                        break;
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
                }
            }
            // flag is true only for theme index 1. The callback receives the three array entries
            // and the index; for example, index 2 passes fontColors[2], bgColors[2] and the mipmap
            // id in bgIds[2].
            boolean flag = themeIndex == 1 ? true : false;
            readerCallback.changeTheme(flag, fontColors[themeIndex], bgColors[themeIndex], bgIds[themeIndex], themeIndex);
        }
    }

    /**
     * Repaints every menu view in day or night style, as chosen by SettingThemeNight. Passing true
     * also resets all six theme buttons to unselected backgrounds. initChapterData asks for that;
     * applyTheme does not, because it marks a selection itself.
     */
    private void refreshTheme(boolean refreshThemeColor) {

        if (PreferenceUtils.getBoolean("SettingThemeNight", false)) {
            applyNightTheme(refreshThemeColor);
        } else {
            applyDayTheme(refreshThemeColor);
        }
    }

    /**
     * Shows a percent position on the jump bar and remembers it for rollback. It also installs the
     * bar's drag listener and asks for the current chapter's name.
     */
    private void setChapterProgressView(float progress) {
        chapterProgress = progress;
        final SeekBar seekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_jump);
        final TextView percentText = (TextView) findView(R.id.fy_menu_jump_percent_tv);

        final TextView chapterNameView = (TextView) findView(R.id.tv_chapter_name);

        // The bar holds hundredths of a percent: 25.0 becomes 2500, and the label reads 25.00%.
        seekBar.setProgress((int) (progress * 100));
        percentText.setText(new DecimalFormat("0.00").format(progress) + "%");

        // Dragging only updates the label. The reader is moved once, when the thumb is released.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                percentText.setText(new DecimalFormat("0.00").format(seekBar.getProgress() / 100f) + "%");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts 2500 back to 25.0 before passing it to jumpToProgress.
                float value = seekBar.getProgress() / 100f;
                readerCallback.jumpToProgress(value);
            }
        });


        // No request is made without a book, and the name view keeps its current text.
        if (bookInfo != null) {
            // Looks up a directory entry by book id and the book's current chapter number, passing
            // the literal "1" as the third argument.
            new ChapterListRequest(activity, bookInfo.getBookId(), bookInfo.getChapterNum(), "1", new ChapterListCallback() {
                @Override
                public void onSuccess(Object source) {
                    BookDirectoryList directoryLists = (BookDirectoryList) source;
                    if (directoryLists != null) {
                        List<BookDirectoryInfo> lists = directoryLists.getList();
                        if (lists != null) {
                            // Only the first entry is read. A null entry or an empty name leaves
                            // the view unchanged.
                            BookDirectoryInfo directoryInfo = lists.get(0);
                            if (directoryInfo != null) {
                                String cahpterName = directoryInfo.getChapterName();
                                if (!TextUtils.isEmpty(cahpterName)) {
                                    chapterNameView.setText(cahpterName);
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                }

            });
        }
    }

    /**
     * Paints the five tab icons and labels for a mode. The active tab's icon becomes its selected
     * version and its label turns red: #FF3D3D by day, #8e4242 by night. The rest use #4F4C4C.
     * modeMenu highlights no tab, and the catalog icon is the same in every case.
     */
    private void updateTabIcons(int menuState) {

        // Day or night is read from preferences on each call, not from the nightMode field, so it
        // follows applyTheme immediately.
        if (!PreferenceUtils.getBoolean("SettingThemeNight", false)) {

            switch (menuState) {
                case modeMenu:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeProgress:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default_selected));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#FF3D3D"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeLight:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default_selected));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#FF3D3D"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeFontSize:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default_selected));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#FF3D3D"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeBg:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default_selected));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#FF3D3D"));
                    break;
            }

        } else {
            switch (menuState) {
                case modeMenu:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeProgress:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    // Selected icons at night come from the fy_read_night_* set. Unselected ones
                    // reuse the day images.
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_progress_selected));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#8e4242"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeLight:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_light_selected));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#8e4242"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeFontSize:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_fontsize_selected));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_background_default));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#8e4242"));
                    bgText.setTextColor(Color.parseColor("#4F4C4C"));
                    break;
                case modeBg:
                    menuIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_catalog));
                    progressIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_progress_default));
                    lightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_light_default));
                    fontSizeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.btn_menu_word_default));
                    bgIcon.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_bg_selected));
                    shelfText.setTextColor(Color.parseColor("#4F4C4C"));
                    progressText.setTextColor(Color.parseColor("#4F4C4C"));
                    lightText.setTextColor(Color.parseColor("#4F4C4C"));
                    fontSizeText.setTextColor(Color.parseColor("#4F4C4C"));
                    bgText.setTextColor(Color.parseColor("#8e4242"));
                    break;
            }
        }
    }

    /**
     * Day styling: white panels, a #F2F5F7 chapter strip, day seek-bar drawables, day title-bar
     * icons, and light grey labels and dividers.
     */
    private void applyDayTheme(boolean refreshThemeColor) {

        // Tab icons come first, so they follow the current menuState.
        updateTabIcons(menuState);
        // Replaced by btn_night at the end of this method, which is the image left showing in day
        // style.
        nightIcon.setImageResource(R.mipmap.btn_day);

        int layoutColor = Color.parseColor("#ffffff");
        topLayout.setBackgroundColor(layoutColor);
        chapterLayout.setBackgroundColor(layoutColor);
        chapterBackLayout.setBackgroundColor(Color.parseColor("#F2F5F7"));

        subMenuLayout.setBackgroundColor(layoutColor);
        progressSetLayout.setBackgroundColor(layoutColor);
        lightSetLayout.setBackgroundColor(layoutColor);
        sizeSetLayout.setBackgroundColor(layoutColor);
        bgSetLayout.setBackgroundColor(layoutColor);

        jumpSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.fy_seekbar_drawable));
        jumpSeekBar.setThumb(getResources().getDrawable(R.drawable.fy_seekbar_white_thumb));
        lightSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.fy_seekbar_drawable));
        lightSeekBar.setThumb(getResources().getDrawable(R.drawable.fy_seekbar_white_thumb));
        sizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.fy_seekbar_drawable));
        sizeSeekBar.setThumb(getResources().getDrawable(R.drawable.fy_seekbar_white_thumb));

        //进度控制背景图标
        jumpRollbackButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_menu_percent));

        // Only on a full refresh; otherwise the selection applyTheme just painted is kept.
        if (refreshThemeColor) {
            theme1Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_day_theme1));
            theme2Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_day_theme2));
            theme3Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_day_theme3));
            theme4Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_day_theme4));
            theme5Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_day_theme5));
            theme6Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_day_theme6));
        }

        //顶部按键
        backButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_back));
        buyButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_buy));
        listenButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_listen));
        commentButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_comment));
        shangButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_shang));
        shareButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_share));

        chapterNameText.setTextColor(Color.parseColor("#ffbcbec5"));
        jumpPercentText.setTextColor(Color.parseColor("#ffbcbec5"));


        splitHeadLayout.setBackgroundColor(Color.parseColor("#FFDFDFDF"));
        splitBottomLayout.setBackgroundColor(Color.parseColor("#FFDFDFDF"));

        nightIcon.setImageResource(R.mipmap.btn_night);
    }


    /**
     * Inverse of indexForProgress: index i maps to 10 * i, so 3 gives 30. Index 0 is pinned to 0
     * and the last index to 100.
     */
    private int progressForFontIndex(int fontIndex) {
        LogUtils.log("fontIndex:" + fontIndex);
        int fontProgress = 0;
        if (fontIndex == 0) {
            fontProgress = 0;
        } else if (fontIndex == fontSizes.length - 1) {
            fontProgress = 100;
        } else {
            // 100 / 10 is integer division, giving a step of exactly 10 for the eleven sizes.
            // Index 9 lands on 90.
            fontProgress = fontIndex * (100 / (fontSizes.length - 1));
        }
        return fontProgress;
    }

    /**
     * Night counterpart of applyDayTheme: #222222 panels, a #2F2F2F strip, night seek-bar
     * drawables, #4f4c4c labels and #111111 dividers.
     */
    private void applyNightTheme(boolean refreshThemeColor) {

        updateTabIcons(menuState);

        // Overwritten by btn_day at the end of this method, so btn_day is what shows in night
        // style.
        nightIcon.setImageResource(R.mipmap.btn_night);

        int layoutColor = Color.parseColor("#222222");
        topLayout.setBackgroundColor(layoutColor);
        chapterLayout.setBackgroundColor(layoutColor);
        chapterBackLayout.setBackgroundColor(Color.parseColor("#2F2F2F"));


        subMenuLayout.setBackgroundColor(layoutColor);
        progressSetLayout.setBackgroundColor(layoutColor);
        lightSetLayout.setBackgroundColor(layoutColor);
        sizeSetLayout.setBackgroundColor(layoutColor);
        bgSetLayout.setBackgroundColor(layoutColor);

        jumpSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.fy_night_seekbar_drawable));
        jumpSeekBar.setThumb(getResources().getDrawable(R.drawable.fy_night_seekbar_white_thumb));
        lightSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.fy_night_seekbar_drawable));
        lightSeekBar.setThumb(getResources().getDrawable(R.drawable.fy_night_seekbar_white_thumb));
        sizeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.fy_night_seekbar_drawable));
        sizeSeekBar.setThumb(getResources().getDrawable(R.drawable.fy_night_seekbar_white_thumb));

        //进度控制背景图标
        jumpRollbackButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_menu_percent));

        //主题按键
        if (refreshThemeColor) {

            theme1Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_night_theme1));
            theme2Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_night_theme2));
            theme3Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_night_theme3));
            theme4Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_night_theme4));
            theme5Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_night_theme5));
            theme6Button.setBackground(getResources().getDrawable(R.mipmap.fy_read_night_theme6));
        }

        //顶部按键
        backButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_day_title_back));
        // The back button above keeps its day image, while the other five title icons switch to
        // night versions.
        buyButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_title_buy));
        listenButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_title_listen));
        commentButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_title_comment));
        shangButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_title_shang));
        shareButton.setImageDrawable(getResources().getDrawable(R.mipmap.fy_read_night_title_share));

        chapterNameText.setTextColor(Color.parseColor("#4f4c4c"));
        jumpPercentText.setTextColor(Color.parseColor("#4f4c4c"));

        splitHeadLayout.setBackgroundColor(Color.parseColor("#111111"));
        splitBottomLayout.setBackgroundColor(Color.parseColor("#111111"));

        nightIcon.setImageResource(R.mipmap.btn_day);
    }


    /**
     * Loads book state and saved preferences into the bound views; it is called from initView.
     * Order matters: nightMode is read before initLightBar, which uses it to pick the brightness
     * key, and refreshTheme(true) runs last, after all controls are set up.
     */
    private void initChapterData() {
        // The listen explanation overlay appears at most once. The flag is saved before the
        // overlay is shown, and a tap on the overlay hides it.
        if (!PreferenceUtils.getBoolean("ListenExplain", false)) {
            PreferenceUtils.putBoolean("ListenExplain", true);
            final RelativeLayout explainLayout = (RelativeLayout) findView(R.id.fy_explain_listen_view);
            explainLayout.setVisibility(View.VISIBLE);
            explainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, BookMenuDialog.class);

                    explainLayout.setVisibility(View.GONE);

                }
            });
        }
        // Without a book, none of the later setup runs. chapterProgress keeps its previous value,
        // and the bars, flip buttons and theme stay as laid out.
        if (bookInfo == null) {
            return;
        }

        chapterNum = bookInfo.getChapterNum();
        chapterOffset = bookInfo.getChapterOffset();
        // Progress in percent is chapter number over chapter total: chapter 5 of 20 gives 100 *
        // 0.25 = 25.0. A chapter number of 1 or less gives 0, and a number above the total,
        // including a zero total, gives 100.
        float chapterDouble = (float) bookInfo.getChapterNum();
        float tualChapterDouble = (float) bookInfo.getChapterTotalSize();
        float chapterProgress;
        if (chapterDouble <= 1) {
            chapterProgress = 0;
        } else if (chapterDouble > tualChapterDouble) {
            chapterProgress = 100;
        } else if (chapterDouble > 0 && tualChapterDouble > 0) {
            chapterProgress = 100 * (chapterDouble / tualChapterDouble);
        } else {
            chapterProgress = 0;
        }

        this.chapterProgress = chapterProgress;

        //行距
        lineSpaceIndex = PreferenceUtils.getInt("KeyLineSpaceIndex", lineSpaceIndex);
        setLineSpace(lineSpaceIndex, false);

        //初始化字体
        initFontSizeBar();

        //初始化夜间模式标记
        nightMode = PreferenceUtils.getBoolean("SettingThemeNight", false);

        //初始化翻页样式按键
        final Button flipButton1 = (Button) findView(R.id.fy_menu_bottom_view_btn_flip1);
        final Button flipButton2 = (Button) findView(R.id.fy_menu_bottom_view_btn_flip2);

        // A KEY_FLIPPAGEMODE of true marks the second flip button as selected (text 0xfff34934
        // with the select shape); false marks the first. onClick writes the same pair when a flip
        // button is tapped.
        if (PreferenceUtils.getBoolean("KEY_FLIPPAGEMODE", false)) {
            flipButton1.setTextColor(0xff666666);
            flipButton1.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);

            flipButton2.setTextColor(0xfff34934);
            flipButton2.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);
        } else {
            flipButton1.setTextColor(0xfff34934);
            flipButton1.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);

            flipButton2.setTextColor(0xff666666);
            flipButton2.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);
        }

        //设置购买按键
        buyButton.setVisibility(bookInfo.isFree() ? View.INVISIBLE : View.VISIBLE);

        //亮度设置
        initLightBar();

        //主题色设置
        refreshTheme(true);
    }

    /**
     * Places the font bar from the saved index and installs its release handler. The local bar is
     * looked up by the same id as the sizeSeekBar field, so the size buttons move the same bar.
     */
    private void initFontSizeBar() {

        final SeekBar sizeSeekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_size);
        fontSizeIndex = PreferenceUtils.getInt("KeyFontSizeIndex", defaultFontSizeIndex);

        // KeyFontSize2 holds a point size, not an index. Its fallback is 2, so the bar is placed
        // unless 0 was stored.
        int fontSize = PreferenceUtils.getInt("KeyFontSize2", defaultFontSizeIndex);
        if (fontSize != 0) {
            // Uses the same step as indexForProgress, so the saved index 2 places the thumb at 20.
            // The last index is forced to 100.
            int progress = progressForFontIndex(fontSizeIndex);
            if (fontSizeIndex == fontSizes.length - 1) {
                progress = 100;
            }
            sizeSeekBar.setProgress(progress);
        }

        // Only release acts. Moving the thumb changes nothing until it is let go.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float progress = sizeSeekBar.getProgress();
                // A release at 47 gives index 4 and size 24. fontSizeIndex is set before the call
                // because changeTextStyle is given fontSizes[fontSizeIndex].
                int tempIndex = indexForProgress(progress);
                int originIndex = fontSizeIndex;
                fontSizeIndex = tempIndex;

                if (fontSizeIndex < 0) {
                    fontSizeIndex = 0;
                } else {
                    Boolean isOk = readerCallback.changeTextStyle(fontSizes[fontSizeIndex], lineSpaces[lineSpaceIndex], lineSpaceIndex);
                    // On acceptance, both the point size and the index are saved. On rejection,
                    // the index returns to the value it had before the drag.
                    if (isOk) {
                        PreferenceUtils.putInt("KeyFontSize2", fontSizes[fontSizeIndex]);
                        PreferenceUtils.putInt("KeyFontSizeIndex", fontSizeIndex);
                    } else {
                        fontSizeIndex = originIndex;
                    }
                }
            }
        });

    }

    /**
     * Undoes jump-bar moves. It puts the bar and label back at chapterProgress and asks the reader
     * to return to the chapter and offset captured in initChapterData.
     */
    private void restoreJumpProgress() {
        jumpSeekBar.setProgress((int) (chapterProgress * 100));
        jumpPercentText.setText(new DecimalFormat("0.00").format(chapterProgress) + "%");

        // Jumps by chapter and offset rather than by percent, so the exact saved spot is restored,
        // not a position recomputed from the bar.
        readerCallback.jumpToChapter(chapterNum, chapterOffset);
    }

    /**
     * When night is on, it restores the saved day theme index (default 2); when night is off, it
     * applies index 0, which turns night on. Both paths use applyTheme's full save-and-repaint
     * sequence.
     */
    private void toggleNightMode() {
        if (PreferenceUtils.getBoolean("SettingThemeNight", false)) {
            int theme = PreferenceUtils.getInt("KeyThemeIndex", 2);
            applyTheme(theme, true);
        } else {
            applyTheme(0, true);
        }
    }

    /**
     * Places the brightness bar at the value saved for the mode in nightMode and wires live
     * brightness changes. The night value defaults to 20, and the day value to the current system
     * brightness.
     */
    private void initLightBar() {

        final SeekBar lightSeekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_light);
        //屏幕亮度(非夜间模式)

        int lightValue = PreferenceUtils.getInt("SettingLightValue", ScreenBrightnessUtils.getSystemBrightness());
        //屏幕亮度(夜间模式)
        int lightNightValue = PreferenceUtils.getInt("SettingNightLightValue", 20);
        LogUtils.log("lightValues:" + lightValue);
        LogUtils.log("nightLightValues:" + lightNightValue);

        //是否系统默认亮度
        boolean systemLight = PreferenceUtils.getBoolean("KeySystemLight", true);

        // The bar is placed before its listener is set, so this initial position does not change
        // the screen brightness.
        if (nightMode) {
            lightSeekBar.setProgress(lightNightValue);
        } else {
            lightSeekBar.setProgress(lightValue);
        }

        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies every change immediately, so brightness follows the thumb while it is
                // dragged.
                int progress1 = lightSeekBar.getProgress();
                ScreenBrightnessUtils.changeBrightness(activity, progress1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar turns off system brightness, so applyTheme later restores the
                // saved SettingLightValue instead.
                PreferenceUtils.putBoolean("KeySystemLight", false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = lightSeekBar.getProgress();

                // The value is stored under the key for the mode captured in nightMode. For
                // example, progress 60 in night mode is saved as SettingNightLightValue = 60.
                String key = "SettingLightValue";
                if (nightMode) {
                    key = "SettingNightLightValue";
                }
                PreferenceUtils.putInt(key, progress);

            }
        });
    }

    /**
     * Steps the font one size smaller through the callback. The target is clamped at 0, so at size
     * 16 the callback is asked for 16 again. On acceptance, the size, index and bar are updated;
     * on rejection, nothing changes.
     */
    private void decreaseFontSize() {
        LogUtils.log("fontIndex:" + fontSizeIndex);
        int tempIndex = fontSizeIndex - 1;
        if (tempIndex < 0) {
            tempIndex = 0;
        }

        Boolean isOk = readerCallback.changeTextStyle(fontSizes[tempIndex], lineSpaces[lineSpaceIndex], lineSpaceIndex);
        if (isOk) {
            LogUtils.log("changeFontSize");
            PreferenceUtils.putInt("KeyFontSize2", fontSizes[tempIndex]);
            PreferenceUtils.putInt("KeyFontSizeIndex", tempIndex);

            // Moves the bar to the matching position; index 3 goes to 30.
            int progress = progressForFontIndex(tempIndex);
            sizeSeekBar.setProgress(progress);

            // Given the clamp above, this leaves fontSizeIndex equal to tempIndex in both cases.
            if (fontSizeIndex != 0) {
                fontSizeIndex -= 1;
            }
        }
    }

    /**
     * Steps the font one size larger through the callback. The target is clamped at the last
     * index, so at 36 the callback receives 36 again. On rejection, nothing changes.
     */
    private void increaseFontSize() {
        LogUtils.log("fontIndex:" + fontSizeIndex);
        int tempIndex = fontSizeIndex + 1;
        if (tempIndex > fontSizes.length - 1) {
            tempIndex = fontSizes.length - 1;
        }

        Boolean isOk = readerCallback.changeTextStyle(fontSizes[tempIndex], lineSpaces[lineSpaceIndex], lineSpaceIndex);
        if (isOk) {
            PreferenceUtils.putInt("KeyFontSize2", fontSizes[tempIndex]);
            PreferenceUtils.putInt("KeyFontSizeIndex", tempIndex);

            int progress = progressForFontIndex(tempIndex);
            sizeSeekBar.setProgress(progress);
            // Given the clamp above, this leaves fontSizeIndex equal to tempIndex.
            if (fontSizeIndex != fontSizes.length - 1) {
                fontSizeIndex += 1;
            }
        }
    }

    /**
     * Public refresh of the jump bar, its label and the chapter name. Unlike
     * setChapterProgressView, it neither stores chapterProgress nor installs a new listener, so
     * rollback still returns to the earlier position.
     */
    public void setChapterProgress(float progress) {
        LogUtils.logCaller();
        final SeekBar seekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_jump);
        final TextView percentText = (TextView) findView(R.id.fy_menu_jump_percent_tv);
        final TextView chapterNameView = (TextView) findView(R.id.tv_chapter_name);
        // Same hundredths scale as the private version: 12.5 shows as 1250 and 12.50%.
        seekBar.setProgress((int) (progress * 100));
        percentText.setText(new DecimalFormat("0.00").format(progress) + "%");

        if (bookInfo != null) {
            LogUtils.log("chaperNum:" + bookInfo.getChapterNum());
            // The name is looked up by bookInfo's chapter number. The progress argument plays no
            // part in the lookup.
            new ChapterListRequest(activity, bookInfo.getBookId(), bookInfo.getChapterNum(), "1", new ChapterListCallback() {
                @Override
                public void onSuccess(Object source) {
                    LogUtils.logObject(source);
                    BookDirectoryList directoryLists = (BookDirectoryList) source;
                    if (directoryLists != null) {
                        List<BookDirectoryInfo> lists = directoryLists.getList();
                        if (lists != null) {
                            BookDirectoryInfo directoryInfo = lists.get(0);
                            if (directoryInfo != null) {
                                String cahpterName = directoryInfo.getChapterName();
                                if (!TextUtils.isEmpty(cahpterName)) {
                                    chapterNameView.setText(cahpterName);
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                }

            });
        }
    }

    /**
     * Must run before show, since show and most handlers use activity and readerCallback. The
     * context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    public void init(Context context, ReaderMenuCallback readerCallback, DialogInterface.OnDismissListener dismissListener) {
        activity = (AppCompatActivity) context;
        this.readerCallback = readerCallback;
        this.dismissListener = dismissListener;
    }

    /**
     * Shows the menu unless it is already showing or attached. bookInfo is stored before the
     * dialog is shown, so it is in place when initView reaches initChapterData.
     */
    public void show(BookInfo bookInfo, boolean rollback, boolean settingMode) {
        if (getBaseDialog() != null) {
            if (getBaseDialog().isShowing()) {
                return;
            }
        }

        // A fragment that is added but not yet showing is skipped as well, and bookInfo is then
        // not replaced.
        if (!isAdded() && !isVisible()) {
            this.bookInfo = bookInfo;
            // The rollback path goes through showSettingMenu, which also hides settingLayout
            // before showing; settingMode is ignored on that path.
            if (rollback) {
                showSettingMenu(settingMode, true);
            } else {
                showDialog(activity.e(), "menu");
            }
        }
    }

    /**
     * Layout resource for the dialog. Every id used with findView in this class is looked up in
     * it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fy_book_menu_view_layout;
    }

    /**
     * Calls the base setup first, then applies this menu's chained bar settings using the white
     * colour resource.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 沉浸式状态栏
        immersionBar.b(true).a(R.color.white)
                .c(R.color.white)
                .d(true).c(true).e(32).a();
    }

    /**
     * Binds every view field, registers this class as click listener, then loads state. The two
     * calls at the end depend on order: initChapterData computes chapterProgress, and
     * setChapterProgressView displays it.
     */
    @Override
    protected void initView() {
        menuLayout = (RelativeLayout) findView(R.id.fy_menu_bottom_view_rl_menu);
        progressLayout = (RelativeLayout) findView(R.id.fy_menu_bottom_view_rl_progress);
        lightLayout = (RelativeLayout) findView(R.id.fy_menu_bottom_view_rl_light);
        fontSizeLayout = (RelativeLayout) findView(R.id.fy_menu_bottom_view_rl_fontsize);
        bgLayout = (RelativeLayout) findView(R.id.fy_menu_bottom_view_rl_bg);

        progressSetLayout = (LinearLayout) findView(R.id.ll_set_progress);
        lightSetLayout = (LinearLayout) findView(R.id.ll_set_light);
        sizeSetLayout = (LinearLayout) findView(R.id.ll_set_size);
        bgSetLayout = (LinearLayout) findView(R.id.ll_set_bg);


        jumpLayout = (LinearLayout) findView(R.id.ll_jump);
        topLayout = (LinearLayout) findView(R.id.ly_menu_top_view);
        bottomLayout = (LinearLayout) findView(R.id.fy_menu_bottom_view);
        settingLayout = (LinearLayout) findView(R.id.fy_menu_setting_view);
        backButton = (ImageButton) findView(R.id.fy_menu_top_view_btn_back);
        buyButton = (ImageButton) findView(R.id.fy_menu_top_view_btn_buy);
        listenButton = (ImageButton) findView(R.id.fy_menu_top_view_btn_listen);
        commentButton = (ImageButton) findView(R.id.fy_menu_top_view_btn_comment);
        shangButton = (ImageButton) findView(R.id.fy_menu_top_view_btn_shang);
        shareButton = (ImageButton) findView(R.id.fy_menu_top_view_btn_share);

        chapterLayout = (RelativeLayout) findView(R.id.rl_chapter);
        chapterBackLayout = (RelativeLayout) findView(R.id.rl_chapter_back);
        chapterNameText = (TextView) findView(R.id.tv_chapter_name);
        jumpPercentText = (TextView) findView(R.id.fy_menu_jump_percent_tv);

        subMenuLayout = (LinearLayout) findView(R.id.ll_sub_menu);
        lightLeftButton = (ImageButton) findView(R.id.iv_light_left);
        lightSeekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_light);
        lightRightButton = (ImageButton) findView(R.id.iv_light_right);
        preChapterButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_pre_chapter);
        jumpSeekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_jump);
        nextChapterButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_next_chapter);
        sizeSeekBar = (SeekBar) findView(R.id.fy_menu_bottom_view_sb_size);
        theme1Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme1);
        theme2Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme2);
        theme3Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme3);
        theme4Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme4);
        theme5Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme5);
        theme6Button = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_theme6);

        menuIcon = (ImageView) findView(R.id.iv_menu);
        progressIcon = (ImageView) findView(R.id.iv_progress);
        lightIcon = (ImageView) findView(R.id.iv_light);
        fontSizeIcon = (ImageView) findView(R.id.iv_fontsize);
        bgIcon = (ImageView) findView(R.id.iv_bg);
        shelfText = (TextView) findView(R.id.tv_shelf);
        progressText = (TextView) findView(R.id.tv_progress);
        lightText = (TextView) findView(R.id.tv_light);
        fontSizeText = (TextView) findView(R.id.tv_fontsize);
        bgText = (TextView) findView(R.id.tv_bg);
        nightIcon = (ImageView) findView(R.id.iv_night);
        splitHeadLayout = (LinearLayout) findView(R.id.ll_split_head);
        splitBottomLayout = (LinearLayout) findView(R.id.ll_split_bottom);

        jumpRollbackButton = (ImageButton) findView(R.id.fy_menu_jump_percent_ib_rollback);

        preSizeButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_pre_size);
        nextSizeButton = (ImageButton) findView(R.id.fy_menu_bottom_view_ib_next_size);
        preSizeLayout = (RelativeLayout) findView(R.id.rl_pre_size);

        // A tap on the root view closes the menu, as handled in onClick.
        findView(R.id.fy_menu_root_view).setOnClickListener(this);
        findView(R.id.iv_night).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_btn_flip1).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_btn_flip2).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_large).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_mid).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_small).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_theme1).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_theme2).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_theme3).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_theme4).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_theme5).setOnClickListener(this);
        findView(R.id.fy_menu_bottom_view_ib_theme6).setOnClickListener(this);
        findView(R.id.fy_menu_top_view_btn_listen).setOnClickListener(this);
        findView(R.id.fy_menu_top_view_btn_share).setOnClickListener(this);
        findView(R.id.fy_menu_top_view_btn_comment).setOnClickListener(this);
        findView(R.id.fy_menu_top_view_btn_shang).setOnClickListener(this);

        // The pre-size layout and its button both lead to decreaseFontSize.
        preSizeLayout.setOnClickListener(this);

        jumpRollbackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shangButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        menuLayout.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);

        jumpLayout.setOnClickListener(this);
        preChapterButton.setOnClickListener(this);
        nextChapterButton.setOnClickListener(this);

        preSizeButton.setOnClickListener(this);
        nextSizeButton.setOnClickListener(this);

        initChapterData();
        setChapterProgressView(chapterProgress);
    }

    /**
     * No presenters are created; the menu talks only to readerCallback.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[0];
    }

    /**
     * The null check lets this run before initView has bound settingLayout. The dialog is
     * dismissed only while it is showing.
     */
    public void hideMenu() {
        if (settingLayout != null) {
            settingLayout.setVisibility(View.INVISIBLE);
        }
        if (getBaseDialog() != null) {
            if (getBaseDialog().isShowing()) {
                dismissDialog();
            }
        }
    }

    /**
     * Dispatches by view id. Top-bar actions run only while topLayout is VISIBLE, but share,
     * comment and reward close the dialog even when their action was skipped.
     */
    @Override
    public void onClick(View v) {

        // Every click is reported through CrashTrail before it is dispatched.
        CrashTrail.getInstance().onClickEventEnter(v, BookMenuDialog.class);

        int i = v.getId();
        if (i == R.id.fy_menu_root_view) {
            hideMenu();
        } else if (i == R.id.fy_menu_top_view_btn_back) {
            if (topLayout.getVisibility() == View.VISIBLE) {
                readerCallback.onBack();
            }
        } else if (i == R.id.fy_menu_top_view_btn_buy) {
            if (topLayout.getVisibility() == View.VISIBLE) {
                readerCallback.onBuy();
            }
        } else if (i == R.id.fy_menu_top_view_btn_listen) {
            // Listen closes the menu and opens the callback's listen menu with settingMode false.
            if (topLayout.getVisibility() == View.VISIBLE) {
                //听书
                showSettingMenu(false, false);
            }
        } else if (i == R.id.fy_menu_top_view_btn_share) {
            if (topLayout.getVisibility() == View.VISIBLE) {
                readerCallback.onShare();
            }
            if (getBaseDialog() != null) {
                if (getBaseDialog().isShowing()) {
                    dismissDialog();
                }
            }
        } else if (i == R.id.fy_menu_top_view_btn_comment) {
            if (topLayout.getVisibility() == View.VISIBLE) {
                readerCallback.onComment();
            }
            if (getBaseDialog() != null) {
                if (getBaseDialog().isShowing()) {
                    dismissDialog();
                }
            }
        } else if (i == R.id.fy_menu_top_view_btn_shang) {
            if (topLayout.getVisibility() == View.VISIBLE) {
                readerCallback.onReward();
            }
            if (getBaseDialog() != null) {
                if (getBaseDialog().isShowing()) {
                    dismissDialog();
                }
            }
        } else if (i == R.id.fy_menu_jump_percent_ib_rollback) {
            // Restores both the bar and the reading position captured when the menu data was
            // loaded.
            restoreJumpProgress();

        } else if (i == R.id.fy_menu_bottom_view_ib_pre_chapter) {
            readerCallback.previousChapter();
        } else if (i == R.id.fy_menu_bottom_view_ib_next_chapter) {
            readerCallback.nextChapter();
        } else if (i == R.id.fy_menu_bottom_view_btn_flip1) {
            // The preference is written before the callback is notified. Then the two buttons are
            // recoloured with the same pair initChapterData uses.
            PreferenceUtils.putBoolean("KEY_FLIPPAGEMODE", false);
            readerCallback.onFlipModeChanged();

            final Button flipButton1 = (Button) findView(R.id.fy_menu_bottom_view_btn_flip1);
            flipButton1.setTextColor(0xfff34934);
            flipButton1.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);

            final Button flipButton2 = (Button) findView(R.id.fy_menu_bottom_view_btn_flip2);
            flipButton2.setTextColor(0xff666666);
            flipButton2.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);
        } else if (i == R.id.fy_menu_bottom_view_btn_flip2) {
            PreferenceUtils.putBoolean("KEY_FLIPPAGEMODE", true);
            readerCallback.onFlipModeChanged();

            final Button flipButton1 = (Button) findView(R.id.fy_menu_bottom_view_btn_flip1);
            flipButton1.setTextColor(0xff666666);
            flipButton1.setBackgroundResource(R.drawable.fy_selector_setting_font_btn_bg);

            final Button flipButton2 = (Button) findView(R.id.fy_menu_bottom_view_btn_flip2);
            flipButton2.setTextColor(0xfff34934);
            flipButton2.setBackgroundResource(R.drawable.fy_shape_flippage_btn_bg_select);
        } else if (i == R.id.fy_menu_bottom_view_ib_large) {
            // Large, middle and small map to lineSpaces indexes 0, 1 and 2. Tapping the current
            // one is ignored by setLineSpace.
            setLineSpace(0, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_mid) {
            setLineSpace(1, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_small) {
            setLineSpace(2, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_theme1) {
            // Buttons 1 to 5 select themes 1 to 5. Button 6 passes 6, which applyTheme turns into
            // 0, the index that switches night on.
            applyTheme(1, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_theme2) {
            applyTheme(2, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_theme3) {
            applyTheme(3, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_theme4) {
            applyTheme(4, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_theme5) {
            applyTheme(5, true);
        } else if (i == R.id.fy_menu_bottom_view_ib_theme6) {
            applyTheme(6, true);
        } else if (i == R.id.fy_menu_bottom_view_rl_menu) {
            // The tabs switch the mode; the catalog tab also closes the dialog.
            setMenuMode(modeMenu);
        } else if (i == R.id.fy_menu_bottom_view_rl_progress) {
            setMenuMode(modeProgress);
        } else if (i == R.id.fy_menu_bottom_view_rl_light) {
            setMenuMode(modeLight);
        } else if (i == R.id.fy_menu_bottom_view_rl_fontsize) {
            setMenuMode(modeFontSize);
        } else if (i == R.id.fy_menu_bottom_view_rl_bg) {
            setMenuMode(modeBg);
        } else if (i == R.id.iv_night) {
            toggleNightMode();
        } else if (i == R.id.fy_menu_bottom_view_ib_pre_size || i == R.id.rl_pre_size) {
            decreaseFontSize();
        } else if (i == R.id.fy_menu_bottom_view_ib_next_size) {
            increaseFontSize();
        }
    }

    /**
     * Notifies dismissListener with a null dialog, runs the base teardown, clears keep-screen-on
     * and then reapplies the bar settings with hideBar(BarHide.FLAG_HIDE_BAR).
     */
    @Override
    public void onDestroy() {
        if (dismissListener != null) {
            // The listener is called before super.onDestroy, so the listener runs while the
            // fragment has not yet finished its teardown.
            dismissListener.onDismiss(null);
        }
        super.onDestroy();
        ScreenBrightnessUtils.setKeepScreenOn(activity, false);

        ImmersionBar.with(activity).a(true).b(true).hideBar(BarHide.FLAG_HIDE_BAR).d(false).e(3).a();
    }
}

/*
 * A reader menu overlay inflated from a ViewStub in the activity. A top bar holds back and the
 * title, a bottom bar holds four buttons, and a panel holds a brightness slider. Most taps go to a
 * MenuListener. The brightness button instead toggles its own panel, and the page-turn button
 * flips the stored mode before notifying the listener. The top bar's visibility decides whether
 * the menu counts as shown, and both bars slide in and out together.
 */
package com.tortemex.fread.comic.view.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.framework.utils.PreferenceUtils;

/**
 * MenuView.java
 * <p/>
 * 阅读页菜单工具view类
 */
public class MenuView implements View.OnClickListener {

    protected View rootView;
    private RelativeLayout topBar;
    private TextView titleText;
    private RelativeLayout bottomBar;
    private ImageButton bottomButton1;
    private ImageButton bottomButton2;
    private ImageButton bottomButton3;
    private ImageButton pageTurnButton;
    private LinearLayout lightLayout;

    private Activity activity;
    private MenuListener listener;

    public MenuView(Activity activity, MenuListener listener) {

        this.activity = activity;
        this.listener = listener;

        // A ViewStub is replaced by its layout when inflated, so it can be inflated only once.
        rootView = ((ViewStub) activity.findViewById(R.id.fy_menu_view)).inflate();
        initViews();
    }

    /**
     * Opens the slider at the saved brightness, falling back to the system brightness. Dragging
     * applies the brightness on each change, but the value is saved only when the finger lifts.
     * Runs each time the panel opens, replacing the previous listener.
     */
    private void setupLightSeekBar() {
        SeekBar lightSeekBar = (SeekBar) rootView.findViewById(R.id.fy_menu_bottom_view_sb_light);
        lightSeekBar.setProgress(PreferenceUtils.getInt("SettingLightValue", ToastUtils2.getSystemBrightness()));
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PreferenceUtils.putInt("SettingLightValue", lightSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int t = lightSeekBar.getProgress();
                ToastUtils2.setScreenBrightness(activity, t);
            }
        });
    }

    private void initViews() {
        // Clicks on both the root and the view with id fy_menu_root_view reach onClick, but only
        // the latter hides the menu.
        rootView.findViewById(R.id.fy_menu_root_view).setOnClickListener(this);
        rootView.setOnClickListener(this);

        topBar = (RelativeLayout) rootView.findViewById(R.id.creader_topbar_rl);
        rootView.findViewById(R.id.creader_back_iv).setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.creader_title_tv);

        bottomBar = (RelativeLayout) rootView.findViewById(R.id.creader_bottom_rl);

        bottomButton1 = (ImageButton) rootView.findViewById(R.id.creader_bottom_iv1);
        bottomButton1.setOnClickListener(this);

        bottomButton2 = (ImageButton) rootView.findViewById(R.id.creader_bottom_iv2);
        bottomButton2.setOnClickListener(this);

        bottomButton3 = (ImageButton) rootView.findViewById(R.id.creader_bottom_iv3);
        bottomButton3.setOnClickListener(this);

        pageTurnButton = (ImageButton) rootView.findViewById(R.id.creader_bottom_iv4);
        pageTurnButton.setOnClickListener(this);

        lightLayout = (LinearLayout) rootView.findViewById(R.id.comic_menu_view_layout_light_ll);
        // The icon reflects the stored mode at startup; togglePageTurnMode switches between the
        // same two icons.
        int pageTurn = PreferenceUtils.getInt("pref_reader_page_turn", 0);
        if (pageTurn == 0) {
            pageTurnButton.setImageResource(R.drawable.fy_selector_menu_btn_flip_bg);
        } else {
            pageTurnButton.setImageResource(R.drawable.fy_selector_menu_btn_flip_vertical_bg);
        }
    }

    /**
     * Flips between 0 and 1, and any non-zero value becomes 0. The preference is written before
     * the listener runs, so a handler that rereads it, as ComicReader.switchPageTurnMode does,
     * sees the new mode.
     */
    private void togglePageTurnMode() {

        int pageTurnMode = PreferenceUtils.getInt("pref_reader_page_turn", 0);
        int newPageTurnMode = 0;
        if (pageTurnMode == 0) {
            newPageTurnMode = 1;
            pageTurnButton.setImageResource(R.drawable.fy_selector_menu_btn_flip_vertical_bg);
        } else {
            newPageTurnMode = 0;
            pageTurnButton.setImageResource(R.drawable.fy_selector_menu_btn_flip_bg);
        }
        PreferenceUtils.putInt("pref_reader_page_turn", newPageTurnMode);
        listener.onPageTurnModeChanged();
    }

    /**
     * isShown is false when the top bar or any ancestor, such as the hidden root view, is not
     * visible, so in that case the menu opens.
     */
    public void toggleMenu() {
        if (topBar.isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Makes the root visible first so the animations can be seen. The bottom bar then slides up
     * from one own height below, and the top bar slides down from one own height above, both over
     * 300 ms.
     */
    public void showMenu() {
        rootView.setVisibility(View.VISIBLE);
        Animation animBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animBottom.setDuration(300);

        Animation animTop = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animTop.setDuration(300);

        bottomBar.startAnimation(animBottom);
        bottomBar.setVisibility(View.VISIBLE);

        topBar.startAnimation(animTop);
        topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fy_menu_root_view) {
            hideMenu();
        } else if (id == R.id.creader_back_iv) {
            listener.onBackClick();
        } else if (id == R.id.creader_bottom_iv1) {
            listener.onCatalogClick();
        } else if (id == R.id.creader_bottom_iv2) {
            // Toggles the slider panel; the slider is set up and an analytics event is logged only
            // when the panel opens.
            if (lightLayout.getVisibility() == View.GONE) {
                setupLightSeekBar();
                lightLayout.setVisibility(View.VISIBLE);
                UmengAnalytics.trackEvent(activity, "IF_COMIC_LIGHT_BTN_CLICK");
            } else {
                lightLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.creader_bottom_iv3) {
            listener.onSettingsClick();
        } else if (id == R.id.creader_bottom_iv4) {
            togglePageTurnMode();
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void hideMenu() {
        // Does nothing when the menu is already hidden. The bars animate out to their edges and
        // are left invisible. The brightness panel is collapsed so the menu reopens without it.
        if (topBar.isShown()) {
            Animation animTop = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
            animTop.setDuration(300);

            Animation animBottom = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            animBottom.setDuration(300);

            bottomBar.startAnimation(animBottom);
            bottomBar.setVisibility(View.INVISIBLE);

            topBar.startAnimation(animTop);
            topBar.setVisibility(View.INVISIBLE);

            rootView.setVisibility(View.INVISIBLE);
            lightLayout.setVisibility(View.GONE);
        }
    }
}

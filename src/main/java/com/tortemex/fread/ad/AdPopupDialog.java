/*
 * A full-screen dialog that shows a book title and chapter, tints its root to match a colour
 * stored under KeyBgColor, and hosts a chapter ad. showAd is the entry point. It calls show()
 * first, which runs onCreate to inflate the layout into popupView. Only after that can the views
 * be looked up and listeners attached. A tap anywhere, the close view or the ad's close callback
 * dismisses the dialog. Meanwhile onTouch records which half of the screen a press started in, for
 * callers of getTouchDirection.
 */
package com.tortemex.fread.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.fread.R;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

public class AdPopupDialog extends BaseDialog implements View.OnTouchListener {

    /**
     * Paired with bgColors by index: the entry at index i here is applied when the stored int
     * equals bgColors[i].
     */
    private final String[] hexColors = new String[]{"#0B0B0C", "#f7f7f7",  "#f8e6c4", "#fbe1e1", "#d5e6c8",  "#c4e9f2"};
    private final int[] bgColors = new int[] { -16053492, -526345,-465212, -269855,-2758968, -3872270};
    private FrameLayout rootLayout;
    private TextView bookNameView,chapterView;
    /**
     * 1 or 0 as set by the latest ACTION_DOWN in onTouch; it stays 0 until the first press.
     */
    private int touchDirection;
    private Activity activity;


    public AdPopupDialog(Activity context) {
        super(context, R.style.dialog_blank);
        activity=context;
    }

    public void showAd(String bookName,String bookChapter){
        // Must come before any findViewById: show() triggers onCreate on first display, which sets
        // the content view and assigns popupView, so the lookups and popupView below would fail
        // without it.
        showPopup();
        rootLayout=(FrameLayout) findViewById(R.id.fl_root);
        bookNameView=(TextView)findViewById(R.id.book_name);
        chapterView=(TextView)findViewById(R.id.book_chapter);
        bookNameView.setText("《"+bookName+"》");
        // The chapter view keeps its layout text unless SpanUtils.isEmptyContent reports the given
        // chapter as non-empty.
        if (!SpanUtils.isEmptyContent(bookChapter)){
            chapterView.setText(bookChapter);
        }
        findViewById(R.id.book_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap anywhere on the root closes the dialog; onTouch returns false, so it records the
        // side without blocking this click.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupView.setOnTouchListener(this);
        // The default 0xffffffff is -1, which matches no entry in bgColors, so with no saved value
        // the layout keeps its own background.
        int color=PreferenceUtils.getInt("KeyBgColor", 0xffffffff);
        for (int i=0;i<bgColors.length;i++){
            if (color==bgColors[i]){
                CheckUtils.checkAlt("bgColorIndex:"+i);
                //选择皮肤
                if(i == 2 || SpanUtils.isEmptyContent(String.valueOf(i))){
                }else{
                    // Index 2 never reaches this branch and keeps the layout background; for a
                    // stored -526345 (index 1) the drawable is cleared and hexColors[1] is applied
                    // instead.
                    rootLayout.setBackground(null);
                    rootLayout.setBackgroundColor(Color.parseColor(String.valueOf(hexColors[i])));
                }
            }
        }

        // Passes the screen width and half of it, e.g. 1080 and 540 on a 1080 px wide screen; when
        // the ad reports close, this dialog is dismissed too.
        ChapterAdManager.getInstance().loadChapterAd(activity, (ViewGroup) findViewById(R.id.book_ad), 0,
                ToastUtils2.getScreenWidth(), ToastUtils2.getScreenWidth()/2, "YOUR_AD_APP_ID", "YOUR_CHAPTER_AD_POS_ID",false, new AdCloseCallback() {
                    @Override
                    public void close() {
                        dismiss();
                    }
                    @Override
                    public void show() {

                    }
                });
    }

    public int getTouchDirection() {
        return touchDirection;
    }

    private View popupView;

    public void showPopup() {
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout params, which is why the window is
        // stretched to MATCH_PARENT after the content view is set.
        popupView = LayoutInflater.from(activity).inflate(R.layout.fy_pop_ad_layout, null);
        setContentView(popupView);
        setCanceledOnTouchOutside(true);
        super.initDialog(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ImmersionBar is bound to both the activity and this dialog so that the dark status-bar
        // font applies while the dialog is showing.
        ImmersionBar immersionBar = ImmersionBar.with(activity,AdPopupDialog.this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press position counts; on a 1080 px screen x=540 gives 1 and x=541 gives 0,
        // because the half-width boundary is treated as left.
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            // left half of the screen gives 1, right half 0
            if (event.getX()<=ToastUtils2.getScreenWidth()/2){
                touchDirection=1;
            }else{
                touchDirection=0;
            }
            CheckUtils.checkAlt("direct:"+touchDirection);
        }
        // Leaving the event unconsumed lets the root's click listener still fire and dismiss the
        // dialog.
        return false;
    }

}

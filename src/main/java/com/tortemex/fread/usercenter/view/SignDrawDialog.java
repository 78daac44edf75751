/*
 * Shows a weekly sign-in draw as six face-down cells. Tapping a cell sends a draw request with
 * that cell's one-based position. A successful reply fills the cells with the returned titles and
 * plays a flip sequence: the chosen cell turns first and the rest follow after staggered delays.
 * The click handler, the request callback and the Handler-scheduled flips all index the same
 * drawCells list, whose order fixes each cell's position. A requesting flag keeps one request in
 * flight at a time, and closing the dialog cancels pending flips and notifies the caller's
 * callback with empty arguments.
 */
package com.tortemex.fread.usercenter.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.dialog.BaseDialog;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.WeekSignInTask;
import com.tortemex.fread.usercenter.model.DrawInfo;
import com.tortemex.fread.usercenter.view.widget.Rotate3dAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：周签到页面
 */
public class SignDrawDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Base step in milliseconds for staggering the flips in revealDrawResult; it is also the wait
     * before the non-selected cells start.
     */
    private int flipDelayMs = 100;
    private ImageView topImage;
    private Handler handler;
    /**
     * Position of the tapped cell, 0 to 5. It is set before the request is sent and read again
     * when the result arrives, to pick the red title and the cell flipped first.
     */
    private int selectedIndex = 0;
    /**
     * True while a WeekSignInTask is pending. Both callbacks clear it, so a failed draw can be
     * tried again.
     */
    private boolean requesting;
    /**
     * Replaced wholesale by the task's success result; item i is shown in drawCells item i.
     */
    private List<DrawInfo> drawList;
    /**
     * Filled in initViews in the order fl1 to fl6, matching the indexes onClick passes to
     * requestDraw.
     */
    private ArrayList<DrawCell> drawCells;

    private FYBookCallBack callback;
    private String signId;
    private AppCompatActivity activity;

    /**
     * Pairs a tappable cell with its title text, which stays hidden until the cell's flip
     * completes.
     */
    private class DrawCell {
        public FrameLayout layout;
        public TextView titleView;

        public DrawCell(FrameLayout frameLayout, TextView textView) {
            layout = frameLayout;
            titleView = textView;
        }
    }

    public SignDrawDialog(AppCompatActivity activity, String signId, FYBookCallBack callback) {
        super(activity);
        // Skips show() when the activity cannot host a window. At this point handler and callback
        // are still null, so dismiss only closes the base dialog and the caller is not notified.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            dismiss();
            return;
        }
        this.activity = activity;
        this.signId = signId;
        this.callback = callback;
        // show() leads to onCreate, so activity, signId and callback must be assigned before it.
        show();
    }

    /**
     * Runs after a successful draw. Every cell gets its title hidden and the plain background, so
     * no result shows before its flip; only the text color differs, red for the selected cell and
     * gray for the others. drawList must hold no more than six items, since each index is also
     * looked up in drawCells.
     */
    private void updateDrawItems() {
        topImage.setImageResource(R.mipmap.sign_success);
        for (int i = 0; i < drawList.size(); i++) {
            final DrawInfo draw = drawList.get(i);
            DrawCell drawCell = drawCells.get(i);
            if (i == selectedIndex) {
                drawCell.titleView.setText(draw.getTitle());
                drawCell.titleView.setTextColor(Color.RED);
                drawCell.titleView.setVisibility(View.INVISIBLE);
                drawCell.layout.setBackgroundResource(R.mipmap.draw_default_bg);
            } else {
                drawCell.titleView.setText(draw.getTitle());
                drawCell.titleView.setTextColor(Color.GRAY);
                drawCell.titleView.setVisibility(View.INVISIBLE);
                drawCell.layout.setBackgroundResource(R.mipmap.draw_default_bg);
            }
        }
        // Starts the flips only after every title and color is set, because flipIn is what makes
        // the titles visible.
        revealDrawResult(selectedIndex);
    }

    /**
     * Removing all callbacks and messages stops queued flips from touching views after the dialog
     * closes. The callback gets null, 0 and null whatever the draw outcome, whether the close
     * comes from an outside tap or the exit button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (callback != null) {
            callback.onCallback(null, 0, null);
        }
    }

    /**
     * Maps the six cell ids to zero-based indexes; any other id, such as exit_btn, which has its
     * own listener, is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.draw_fl1) {
            requestDraw(0);
        } else if (id == R.id.draw_fl2) {
            requestDraw(1);
        } else if (id == R.id.draw_fl3) {
            requestDraw(2);
        } else if (id == R.id.draw_fl4) {
            requestDraw(3);
        } else if (id == R.id.draw_fl5) {
            requestDraw(4);
        } else if (id == R.id.draw_fl6) {
            requestDraw(5);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews needs the content view set first, since it looks every cell up by id.
        setContentView(R.layout.fy_usercenter_sign_layout);
        initViews();
        setCanceledOnTouchOutside(true);
        super.onCreate(savedInstanceState);
        // Bound to the thread running onCreate, so every posted flip runs on that thread; it is
        // first used only once a draw succeeds.
        handler = new Handler();
        Window dialogWindow = getWindow();
        // Full-width, content-height window that opens and closes with the PopuAnimationDown
        // window animation.
        dialogWindow.setWindowAnimations(R.style.PopuAnimationDown);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Example with index 2 and the 100 ms step: cell 2 flips at once. After 100 ms the outer
     * runnable queues cell 0 at +100, cell 1 at +200, cell 3 at +400, cell 4 at +500 and cell 5 at
     * +600, so they start at 200, 300, 500, 600 and 700 ms. The delay uses the cell's position, so
     * the selected slot leaves a one-step gap. The chosen cell ends on draw_select_bg and the
     * others on draw_front_bg.
     */
    private void revealDrawResult(final int index) {
        flipOut(drawCells.get(index), R.mipmap.draw_select_bg);
        //延迟翻其他
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Walks all six cells whatever the size of drawList.
                for (int i = 0; i < drawCells.size(); i++) {
                    if (i != index) {
                        final int cellIndex = i;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flipOut(drawCells.get(cellIndex), R.mipmap.draw_front_bg);
                            }
                        }, flipDelayMs * (i + 1));
                    }
                }
            }
        }, flipDelayMs);
    }

    /**
     * Starts empty so drawList is non-null before any result arrives.
     */
    private void initDrawList() {
        drawList = new ArrayList<>();
    }

    private void initViews() {
        topImage = (ImageView) findViewById(R.id.draw_top_iv);
        // Initial header image; updateDrawItems swaps it for the success image once a draw
        // returns.
        topImage.setImageResource(R.mipmap.sign_draw_top_bg);

        drawCells = new ArrayList<>();
        FrameLayout draw_fl1 = (FrameLayout) findViewById(R.id.draw_fl1);
        draw_fl1.setOnClickListener(this);
        FrameLayout draw_fl2 = (FrameLayout) findViewById(R.id.draw_fl2);
        draw_fl2.setOnClickListener(this);
        FrameLayout draw_fl3 = (FrameLayout) findViewById(R.id.draw_fl3);
        draw_fl3.setOnClickListener(this);
        FrameLayout draw_fl4 = (FrameLayout) findViewById(R.id.draw_fl4);
        draw_fl4.setOnClickListener(this);
        FrameLayout draw_fl5 = (FrameLayout) findViewById(R.id.draw_fl5);
        draw_fl5.setOnClickListener(this);
        FrameLayout draw_fl6 = (FrameLayout) findViewById(R.id.draw_fl6);
        draw_fl6.setOnClickListener(this);

        final DrawCell drawCell1 = new DrawCell(draw_fl1, (TextView) findViewById(R.id.draw_tv1));
        final DrawCell drawCell2 = new DrawCell(draw_fl2, (TextView) findViewById(R.id.draw_tv2));
        final DrawCell drawCell3 = new DrawCell(draw_fl3, (TextView) findViewById(R.id.draw_tv3));
        final DrawCell drawCell4 = new DrawCell(draw_fl4, (TextView) findViewById(R.id.draw_tv4));
        final DrawCell drawCell5 = new DrawCell(draw_fl5, (TextView) findViewById(R.id.draw_tv5));
        final DrawCell drawCell6 = new DrawCell(draw_fl6, (TextView) findViewById(R.id.draw_tv6));

        drawCells.add(drawCell1);
        drawCells.add(drawCell2);
        drawCells.add(drawCell3);
        drawCells.add(drawCell4);
        drawCells.add(drawCell5);
        drawCells.add(drawCell6);

        initDrawList();

        // The exit button closes through dismiss, so the caller's callback runs as it does for any
        // other close.
        findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Sends signId and the one-based cell number as strings, so tapping the third cell sends "3";
     * string concatenation turns a null signId into the text "null". Further taps are ignored
     * until the task answers.
     */
    private void requestDraw(int index) {
        if (requesting) return;
        requesting = true;
        selectedIndex = index;
        new WeekSignInTask(activity, "" + signId, (selectedIndex + 1) + "", new ResultCallback() {
            @Override
            public void fail(String failMsg) {
                ToastUtils2.showToast(failMsg, false);
                requesting = false;
            }

            @Override
            public void success(Object o) {
                // A null result leaves the cells untouched, but the flag is still cleared and the
                // toast still shown.
                if (o != null) {
                    drawList = (List<DrawInfo>) o;
                    updateDrawItems();
                }
                requesting = false;
                ToastUtils.showToast(activity.getString(R.string.fy_recommend_vote_exit_in_account));
            }
        });
    }

    /**
     * Second half of a flip: swaps in the final background, shows the title, and rotates from -90
     * back to 0 in 100 ms. When it ends the cell stops taking clicks, so a revealed cell cannot
     * start another draw.
     */
    private void flipIn(final DrawCell drawCell, int reSelect) {
        final View view = drawCell.layout;
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;
        view.setBackgroundResource(reSelect);
        drawCell.titleView.setVisibility(View.VISIBLE);
        final Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 0.0f, false);
        view.setAnimation(rotation);
        rotation.setDuration(100);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotation);
    }

    /**
     * First half of a flip: resets to the plain background and rotates from 0 to 90 about the
     * cell's center in 100 ms, then chains to flipIn with reSelect, so the new background appears
     * while the cell is edge-on. Each full flip takes about 200 ms.
     */
    private void flipOut(final DrawCell drawCell, final int reSelect) {

        final View view = drawCell.layout;
        // Size is read at call time; flips start only after a tap, when the dialog is already laid
        // out.
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;
        view.setBackgroundResource(R.mipmap.draw_default_bg);
        final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 0.0f, false);
        view.setAnimation(rotation);
        rotation.setDuration(100);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flipIn(drawCell, reSelect);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotation);
    }


}

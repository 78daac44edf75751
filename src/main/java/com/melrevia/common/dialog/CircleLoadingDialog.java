/*
 * Shows a full-window loading dialog whose only content is a frame-animated spinner. onCreate
 * inflates the layout, makes the window background transparent, and calls setupLoading.
 * setupLoading starts the AnimationDrawable held by the layout's ImageView, but first applies
 * ImmersionBar to the dialog window when a subclass turns isStatusBarEnabled on. The dismiss
 * listener installed at the end of onCreate stops that same animation and passes the dismissal on
 * to cancelListener.
 */
package com.melrevia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.R;
import com.gyf.immersionbar.ImmersionBar;

public class CircleLoadingDialog extends BaseDialog {
    protected Window dialogWindow;
    protected ImmersionBar statusBarHelper;
    protected AppCompatActivity activity;
    private AnimationDrawable loadingAnimation;
    private OnCancelListener cancelListener;

    public CircleLoadingDialog(AppCompatActivity activity) {
        super(activity, R.style.dialog_bg_blank);
        this.activity = activity;
    }

    /**
     * Returns false here, so setupLoading skips the soft-input and ImmersionBar steps unless a
     * subclass overrides it to return true.
     */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    private void setupLoading() {
        if (isStatusBarEnabled()) {
            dialogWindow = getWindow();
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                DisplayMetrics dm2 = activity.getResources().getDisplayMetrics();
                int screenWidth = dm2.widthPixels;
                int screenHeight = dm2.heightPixels;
            }
            statusBarHelper = ImmersionBar.with(activity, this);
            statusBarHelper.init();
        }
        ImageView loadingAnimationImage = (ImageView) findViewById(R.id.iv_loading_animation);
        // The cast requires the layout's ImageView drawable to be an AnimationDrawable; a null
        // drawable just leaves the spinner still.
        loadingAnimation = (AnimationDrawable) loadingAnimationImage.getDrawable();
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_circle_default_loading);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs after setContentView because it looks views up by ID in the inflated layout.
        setupLoading();
        setCanceledOnTouchOutside(true);

        super.initLoadingWindow(savedInstanceState);

        // Whatever ends the dialog, the animation is stopped and the event reaches cancelListener
        // through onCancel, so callers see one callback for both cancel and dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }

    public void showWithOptions(Context context, String content, boolean cancelOnTouchOutside, View.OnClickListener onClickListener) {

    }
}

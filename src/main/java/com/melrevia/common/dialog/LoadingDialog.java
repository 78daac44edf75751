/*
 * Shows a full-window loading dialog built from layout_default_loading, with a frame-animated
 * spinner pushed down from the top edge. onCreate sets the content, makes the window background
 * transparent and calls setupLoading. setupLoading applies ImmersionBar only when
 * isStatusBarEnabled returns true, then pads the root layout and starts the spinner's
 * AnimationDrawable. A dismiss listener added last stops the animation and forwards the dismissal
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.R;
import com.melrevia.common.util.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;

public class LoadingDialog extends BaseDialog {
  protected Window dialogWindow;
  protected ImmersionBar statusBarHelper;
  protected AppCompatActivity activity;
  private AnimationDrawable loadingAnimation;
  private OnCancelListener cancelListener;

  public LoadingDialog(AppCompatActivity activity) {
    super(activity, R.style.dialog_bg_blank);
    this.activity = activity;
  }

  protected boolean isStatusBarEnabled() {
    return false;
  }

  private void setupLoading() {
    if (isStatusBarEnabled()) {
      dialogWindow = this.getWindow();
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

    // The cast requires ll_loading_root to be a LinearLayout in layout_default_loading;
    // findViewById only finds it after setContentView has run in onCreate.
    LinearLayout loadingRoot = (LinearLayout) findViewById(R.id.ll_loading_root);
    // Only the top padding is kept: 220 is passed through ToastUtils2.dpToPx and used as pixels,
    // while left, right and bottom are forced to 0, replacing any padding set in the layout.
    loadingRoot.setPadding(0, ToastUtils2.dpToPx(220.0f), 0, 0);

    ImageView loadingAnimationImage = (ImageView) findViewById(R.id.iv_loading_animation);
    loadingAnimation = (AnimationDrawable) loadingAnimationImage.getDrawable();
    // A null drawable leaves the spinner still rather than failing here.
    if (loadingAnimation != null && !loadingAnimation.isRunning()) {
      loadingAnimation.start();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.layout_default_loading);
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setupLoading();

    setCanceledOnTouchOutside(true);

    super.initLoadingWindow(savedInstanceState);

    setOnDismissListener(new OnDismissListener() {
      // Stopping here keeps the animation from running after the dialog is gone; the event is
      // reported to cancelListener through onCancel whatever caused the dismissal.
      @Override public void onDismiss(DialogInterface dialog) {
        if (null != loadingAnimation && loadingAnimation.isRunning()) {
          loadingAnimation.stop();
        }
        if (cancelListener != null) {
          cancelListener.onCancel(dialog);
        }
      }
    });
  }

  public void showWithOptions(Context cx, String str, boolean cancelable,
      View.OnClickListener background) {

  }
}

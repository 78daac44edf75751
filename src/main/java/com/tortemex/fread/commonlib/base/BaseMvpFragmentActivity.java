/*
 * Base activity that sets its content from a layout id or a supplied view, binds ButterKnife to it
 * and calls initViews, with slide animations on entry, finish and back. getResources resets the
 * configuration to defaults on each call, and the ButterKnife bindings are released in onDestroy.
 */
package com.tortemex.fread.commonlib.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrevia.common.R;
import com.melrevia.common.view.dialog.CustomProgressdialog;
import com.tortemex.mvp.MvpAppCompatActivity;

public abstract class BaseMvpFragmentActivity extends MvpAppCompatActivity {
    private final int timeoutMillis = 2000;

    public final String modelKey = "serializaModel";
    public View contentView = null;
    private CustomProgressdialog progressDialog = null;
    protected boolean animated = true;
    protected Unbinder unbinder;

    @Override
    public void finish() {
        super.finish();
        // 屏幕切换动画
        System.gc();
        // Called right after super.finish(), so this exit animation replaces the default one for
        // this close.
        overridePendingTransition(R.anim.le_hd_activity_right_in,
                R.anim.le_hd_activity_right_out);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh default Configuration is applied every time resources are fetched. Settings such
        // as font scale therefore stay at their defaults, whatever the system uses.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 布局View
     */
    protected abstract View getLayoutView();

    /**
     * 组件初始化
     */
    protected abstract void initViews();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.gc();
        overridePendingTransition(R.anim.le_hd_activity_right_in,
                R.anim.le_hd_activity_right_out);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.le_hd_activity_left_in,
                R.anim.le_hd_activity_left_out);
        // Must come before setContentView, because the window rejects feature requests after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-zero layout id wins. Only when it is 0 is getLayoutView consulted, and a null view
        // then throws IllegalStateException.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            View layoutView = getLayoutView();
            if (layoutView == null)
                throw new IllegalStateException("layoutId can not be 0");
            else
                setContentView(layoutView);
        }
        // Bound after setContentView so the annotated views exist in the content, and initViews
        // can then use them.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 关闭进度条
     */
    public void dismissProgressDialog() {
        // Only a dialog that is currently showing is dismissed and cleared; otherwise the call
        // does nothing.
        if (progressDialog != null && progressDialog.getDialog() != null
                && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}

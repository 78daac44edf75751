/*
 * Base fragment that inflates the subclass's layout once, binds ButterKnife views to it and then
 * runs initData and initViews on every onCreateView call.
 */
package com.tortemex.fread.commonlib.base;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrevia.common.view.dialog.CustomProgressdialog;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.mvp.MvpFragment;

public abstract class BaseMvpFragment extends MvpFragment {
    public AppCompatActivity activity = null;
    public View rootView = null;
    private CustomProgressdialog progressDialog = null;

    protected Unbinder unbinder;
    protected boolean firstLoad = true;

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 组件初始化
     */
    protected abstract void initViews();

    /**
     * 原始数据初始化
     */
    protected abstract void initData();

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.getDialog() != null
                && progressDialog.getDialog().isShowing()) {
            LogUtils.log();
            progressDialog.dismiss();
            // Cleared after dismissal, so a second call does nothing.
            progressDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only the first time, and later calls reuse rootView and its
        // bindings. initData and initViews still run again each time, so they must cope with being
        // repeated.
        if (rootView == null) {
            int layoutId = getLayoutId();
            if (layoutId == 0) {
                throw new IllegalStateException("layoutId can not be 0");
            }
            activity = (AppCompatActivity) getActivity();
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(layoutId, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        initData();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Bindings are released in onDestroy rather than once per view creation, since rootView
        // and its bindings are kept across onCreateView calls.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

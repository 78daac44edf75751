/*
 * Base for fragments that inflate their layout once and keep it: later view creations return the
 * same root view instead of inflating again. Subclasses supply the layout id and fill in data.
 * Presenter and data setup run on every onCreateView, while view binding happens only on the
 * first. The binding is released in onDestroy, which matches how long the root view is kept.
 */
package com.melrevia.common.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpSupportFragment;
import com.tortemex.mvp.presenter.MvpPresenter;

/**
 * Fragment的基类
 *
 */
public abstract class BaseFragment extends MvpSupportFragment {

    public AppCompatActivity activity = null;//Activity总代理
    protected Unbinder unbinder;
    public View rootView = null;
    private BaseDialog dialog = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 只在rootView为空时Inflate布局，之后复用已有的rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A layout id of 0 is rejected. Once rootView exists it is reused, so the activity
        // reference and ButterKnife binding are set only on the first call.
        if (rootView == null) {
            int layoutId = getLayoutId();
            if (layoutId == 0) {
                throw new IllegalStateException("layoutId can not be 0");
            }
            activity = (AppCompatActivity) getActivity();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(layoutId, container, false);
            rootView = view;

            unbinder = ButterKnife.bind(this, rootView);
        }
        initPresenter();
        initData();
        return rootView;
    }

    /**
     * 布局的layout的Id
     */
    protected abstract int getLayoutId();

    protected void initPresenter(){
        CheckUtils.compareAlt("AAA","initPresenter");
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }


    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            CheckUtils.defaultStatus();
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // An empty array: the base registers no presenters.
        return new MvpPresenter[0];
    }
}

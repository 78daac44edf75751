/*
 * Base fragment that builds its view through the initView hook instead of onCreateView.
 * onCreateView keeps the inflater and container, runs initView, and returns whatever root view the
 * hook installed through setContentLayout or setRootView. The inflater, container and root view
 * live only from onCreateView to onDestroyView, so setContentLayout works only inside that window.
 */
package com.tortemex.fread.commonlib.view.indicator;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment Base
 */
public class IndicatorBaseFragment extends Fragment {
    protected LayoutInflater inflater;
    private Context appContext;
    private ViewGroup container;
    private View rootView;

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be attached to an activity at this point; subclasses use it
        // when no inflater is held.
        appContext = getActivity().getApplicationContext();
    }

    /**
     * 通过这个方法设置layout
     */
    public void setContentLayout(int layout) {
        // attachToRoot is false so the container's layout params apply, while the fragment manager
        // attaches the returned root itself.
        ViewGroup layoutView = (ViewGroup) inflater.inflate(layout, container, false);
        setRootView(layoutView);
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView(savedInstanceState);
        // If initView installed no root view, the superclass default decides what is returned.
        if(rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next onCreateView starts with a null root, which subclasses test for.
        this.rootView = null;
        this.container = null;
        this.inflater = null;
    }

    /**
     * 代替方法onCreateView中的根据layoutId创建view，在方法里findViewById初始化UI数据等
     */
    protected void initView(Bundle savedInstanceState) {
    }

    public View findViewById(int id) {
        // Returns null before any root view has been set.
        return rootView != null ? rootView.findViewById(id) : null;
    }

}

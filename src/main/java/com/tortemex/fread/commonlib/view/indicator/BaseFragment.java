/*
 * Gives fragments a root view that subclasses build during onCreateView through the prepareView
 * hook, either by passing a view to setRootView or by inflating a layout with setContentLayout.
 * onCreateView stores the inflater and container before calling prepareView, and onDestroyView
 * clears them, so setContentLayout only works while the view is being created or exists. The
 * application context is taken from the host activity in onCreate. If prepareView sets no root
 * view, the default Fragment view creation result is returned instead.
 */
package com.tortemex.fread.commonlib.view.indicator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    private View rootView;
    private Context appContext;
    protected LayoutInflater inflater;
    private ViewGroup container;

    public void setRootView(View view) {
        rootView = view;
    }

    /**
     * Returns null when no root view has been set yet or after onDestroyView has cleared it.
     */
    public View findRootView(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    public void setContentLayout(int layout) {
        // Throws NullPointerException if called before onCreateView or after onDestroyView,
        // because inflater is null then; attachToRoot is false, so the container only supplies
        // layout params.
        setRootView((ViewGroup) inflater.inflate(layout, container, false));
    }

    public Context getAppContext() {
        return appContext;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context stays valid after the host activity is destroyed.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Both are saved before prepareView so that setContentLayout called inside the hook can
        // inflate against them.
        this.inflater = inflater;
        this.container = container;
        prepareView(savedInstanceState);
        return rootView == null ? super.onCreateView(inflater, container, savedInstanceState) : rootView;
    }

    protected void prepareView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be collected while the fragment
        // instance lives on.
        rootView = null;
        this.container = null;
        this.inflater = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the child fragment manager through reflection
        try {
            // Clears Fragment's private mChildFragmentManager field by reflection on every detach;
            // if the field is not found or not writable, the checked exception is rethrown
            // unchecked and detach fails.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

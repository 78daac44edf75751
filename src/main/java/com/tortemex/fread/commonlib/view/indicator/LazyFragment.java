/*
 * Defers a fragment's content loading until it is visible to the user, with visibility reported
 * through setUserVisibleHint. initView either loads at once or installs an empty FrameLayout
 * placeholder. A later visible hint runs loadData, and its setContentLayout or setRootView calls
 * then fill that placeholder instead of replacing the root. The final lifecycle overrides turn
 * start and stop, resume and pause, and view destruction into the onVisible, onInvisible,
 * onResumeVisible, onPauseVisible and onDestroyViewVisible hooks, gated by whether data has
 * loaded.
 */
package com.tortemex.fread.commonlib.view.indicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortemex.fread.framework.utils.LogUtils;

/**
 * 懒加载的fragment
 */
public class LazyFragment extends IndicatorBaseFragment {

    /**
     * Saved state from the last view creation, replayed to loadData when loading is deferred to a
     * later visible hint.
     */
    private Bundle savedBundle;

    /**
     * True once loadData has run for the current view; reset in onDestroyView so a recreated view
     * loads again.
     */
    private boolean dataLoaded = false;
    private boolean lazyLoad = true;
    /**
     * -1 until setUserVisibleHint is first called, then 1 for visible and 0 for hidden.
     */
    private int visibleState = -1;
    /**
     * Records whether onVisible was the last of onVisible and onInvisible sent, so onStart and
     * onStop don't repeat it.
     */
    private boolean started = false;

    /**
     * 请使用 {@link #loadData(Bundle)} 方法代替
     */
    @Deprecated
    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.savedBundle = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This argument lets callers turn lazy loading off; when the key is absent the default
            // true is kept.
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }

        boolean visible;
        // Before any hint has arrived, fall back to the framework's current hint.
        if(visibleState == -1) {
            visible = getUserVisibleHint();
        } else {
            visible = visibleState == 1;
        }
        if(lazyLoad) {
            // Example: a hidden pager page gets visible false here, so it shows the placeholder
            // and waits for setUserVisibleHint(true) to load.
            if(visible && !dataLoaded) {
                dataLoaded = true;
                loadData(savedInstanceState);
            } else {
                // Falls back to an inflater built from the application context when none is held.
                LayoutInflater inflater = this.inflater == null ? LayoutInflater.from(getAppContext()) : this.inflater;
                contentLayout = new FrameLayout(inflater.getContext());

                View view = createContentView(inflater, contentLayout);
                if(view != null) {
                    contentLayout.addView(view);
                }
                contentLayout.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                super.setRootView(contentLayout);
            }
        } else {
            dataLoaded = true;
            loadData(savedInstanceState);
        }
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected void loadData(Bundle savedInstanceState) {}

    /**
     *
     * @param isVisibleToUser 当前fragment可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleState = isVisibleToUser ? 1 : 0;

        // Needs a root view, so a hint that arrives before onCreateView only records visibleState
        // for initView to read.
        if (isVisibleToUser && !dataLoaded && getRootView() != null) {
            dataLoaded = true;

            loadData(savedBundle);
            // Example order on first becoming visible: loadData, then onResumeVisible, then
            // onVisible from the block below, since dataLoaded is now true.
            onResumeVisible();
        }

        if(dataLoaded && getRootView() != null) {
            if(isVisibleToUser) {
                started = true;
                onVisible();
            } else {
                started = false;
                onInvisible();
            }
        }
    }

    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        // Only a page currently marked visible reports visibility on start; hidden pages wait for
        // their hint.
        if(dataLoaded && !started && getUserVisibleHint()) {
            started = true;

            onVisible();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        if(dataLoaded && started && getUserVisibleHint()) {
            started = false;

            onInvisible();
        }
    }

    /**
     * 当前fragment不可见
     */
    protected void onInvisible() {
    }

    /**
     * 当前fragment可见
     */
    protected void onVisible() {
    }

    @Override
    public void setContentLayout(int layout) {
        // Once the placeholder root is attached to a parent, the new layout is swapped inside it
        // rather than replacing the fragment's root; before that the root is set normally.
        if(lazyLoad && getRootView() != null && getRootView().getParent() != null) {
            contentLayout.removeAllViews();
            View childView = inflater.inflate(layout, contentLayout, false);
            contentLayout.addView(childView);
        } else {
            super.setContentLayout(layout);
        }
    }

    @Override
    public void setRootView(View view) {
        if(lazyLoad && getRootView() != null && getRootView().getParent() != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        } else {
            super.setRootView(view);
        }
    }

    @Deprecated
    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.log("fragment onresume");
        if(dataLoaded) {
            onResumeVisible();
        }
    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if(dataLoaded) {
            onPauseVisible();
        }
    }

    protected void onResumeVisible() {
    }

    protected void onPauseVisible() {
    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(dataLoaded) {
            onDestroyViewVisible();
        }
        // Reset after the hook so onDestroyViewVisible fires only for views that had loaded data.
        dataLoaded = false;
    }

    protected void onDestroyViewVisible() {
    }

    /**
     * Placeholder created on the deferred path of initView and reused by the swap branches of
     * setContentLayout and setRootView.
     */
    private FrameLayout contentLayout;

}

/*
 * Defers a fragment's real content setup until it is visible to the user, as reported through
 * setUserVisibleHint, unless the argument intent_boolean_lazyLoad is false. When the view is
 * created while the fragment is hidden, a full-size FrameLayout placeholder, optionally holding
 * createLazyView's view, becomes the root. Later, onLazyLoad runs from setUserVisibleHint, and its
 * setContentLayout or setRootView calls swap content inside that frame. The lifecycle overrides
 * are final and forward to the onLazy and onVisible hooks only after loading, with the loaded and
 * started flags keeping each hook from firing out of turn.
 */
package com.tortemex.fread.commonlib.view.indicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortemex.fread.framework.utils.CheckUtils;

public class LazyLoadFragment extends BaseFragment {
    private boolean loaded = false;
    private boolean lazyLoad = true;
    private Bundle savedBundle;
    private FrameLayout rootFrame;
    /**
     * -1 means setUserVisibleHint has not been called yet; 1 means visible and 0 means hidden.
     */
    private int userVisibleState = -1;
    /**
     * Tracks whether onVisibleStart was the last visibility hook sent, so onStart and onStop do
     * not repeat it.
     */
    private boolean started = false;

    @Deprecated
    @Override
    protected final void prepareView(Bundle savedInstanceState) {
        super.prepareView(savedInstanceState);
        // Kept so a later onLazyLoad triggered from setUserVisibleHint receives the same saved
        // state.
        savedBundle = savedInstanceState;
        Bundle bundle = getArguments();
        if (bundle != null) {
            lazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        // Prefers the last explicit hint; getUserVisibleHint is the fallback only while no hint
        // has been recorded.
        boolean visible = userVisibleState == -1 ?
                getUserVisibleHint() : userVisibleState == 1;

        // Eager mode: onLazyLoad runs inside onCreateView, so it must set the root view itself, or
        // BaseFragment falls back to the default view.
        if (!lazyLoad) {
            loaded = true;
            onLazyLoad(savedInstanceState);
        } else if (visible && !loaded) {
            loaded = true;
            onLazyLoad(savedInstanceState);
        } else {
            // Placeholder branch; onCreateView sets inflater before prepareView, and the
            // application-context inflater covers any other caller.
            LayoutInflater inflater = this.inflater == null ? LayoutInflater.from(getAppContext()) : this.inflater;
            rootFrame = new FrameLayout(inflater.getContext());
            View view = createLazyView(inflater, rootFrame);
            if (view != null) {
                rootFrame.addView(view);
            }
            rootFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            super.setRootView(rootFrame);
        }
    }

    protected View createLazyView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void setContentLayout(int layout) {
        // Once the current root is attached to a parent, new content goes into rootFrame rather
        // than replacing the root, because the fragment has already handed that view to its
        // container.
        if (lazyLoad && getRootView() != null && getRootView().getParent() != null) {
            rootFrame.removeAllViews();
            View contentView = inflater.inflate(layout, rootFrame, false);
            rootFrame.addView(contentView);
        } else {
            super.setContentLayout(layout);
        }
    }


    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // onLazyDestroyView only runs if onLazyLoad ran, and resetting loaded makes the next view
        // creation load again.
        if (loaded) {
            onLazyDestroyView();
        }
        loaded = false;
    }


    protected void onLazyDestroyView() {

    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if (loaded) {
            onLazyPause();
        }
    }

    protected void onLazyLoad(Bundle savedInstanceState) {

    }

    @Deprecated
    @Override
    public final void onResume() {
        super.onResume();
        CheckUtils.checkAlt("fragment onresume");
        if (loaded) {
            onLazyResume();
        }
    }

    protected void onLazyPause() {

    }

    protected void onLazyResume() {

    }

    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        // Skipped when setUserVisibleHint has already sent onVisibleStart, so the hook is not sent
        // twice.
        if (loaded && !started) {
            if (getUserVisibleHint()) {
                started = true;
                onVisibleStart();
            }
        }
    }

    protected void onVisibleStart() {

    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        if (loaded && started) {
            if (getUserVisibleHint()) {
                started = false;
                onVisibleStop();
            }
        }
    }

    protected void onVisibleStop() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleState = isVisibleToUser ? 1 : 0;
        // First load happens when the fragment becomes visible after its view exists; onLazyResume
        // is called directly because onResume only forwards it when loaded was already true.
        if (isVisibleToUser && !loaded && getRootView() != null) {
            loaded = true;
            onLazyLoad(savedBundle);
            onLazyResume();
        }
        // Unlike onStart and onStop, this runs on every hint change, so hiding always sends
        // onVisibleStop even if started was already false.
        if (loaded && getRootView() != null) {
            if (isVisibleToUser) {
                started = true;
                onVisibleStart();
            } else {
                started = false;
                onVisibleStop();
            }
        }
    }

    @Override
    public void setRootView(View rootView) {
        // Same rule as setContentLayout: after attachment the new view is placed inside rootFrame
        // instead of becoming the root.
        if (lazyLoad && getRootView() != null && getRootView().getParent() != null) {
            rootFrame.removeAllViews();
            rootFrame.addView(rootView);
        } else {
            super.setRootView(rootView);
        }
    }
}

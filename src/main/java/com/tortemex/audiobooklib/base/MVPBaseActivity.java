/*
 * Activity base that owns one presenter, creating it and attaching itself as the view before the
 * parent onCreate, and detaching it after the parent onDestroy.
 */
package com.tortemex.audiobooklib.base;

import android.os.Bundle;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends
        FYBaseFragmentActivity {

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        // The cast checks against BaseView at runtime, so a subclass that is not a BaseView fails
        // here.
        presenter.attach((V) this);
        super.onCreate(savedInstanceState);
    }

    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

}

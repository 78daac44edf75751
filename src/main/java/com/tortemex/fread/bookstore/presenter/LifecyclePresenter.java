/*
 * Presenter typed to StoreListView that adds nothing to MvpBasePresenter; its constructor takes a
 * LifecycleProvider but keeps none.
 */
package com.tortemex.fread.bookstore.presenter;

import com.tortemex.fread.bookstore.view.store.StoreListView;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class LifecyclePresenter extends MvpBasePresenter<StoreListView> {

    public LifecyclePresenter(LifecycleProvider lifecycleProvider) {
    }
}

/*
 * Presenter base that holds its view through a WeakReference, so it never keeps the activity or
 * fragment alive. getView returns null after detachView or once the view has been collected, and
 * isViewAttached checks exactly that.
 */
package com.tortemex.mvp;

import com.tortemex.mvp.presenter.MvpPresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter基类, 以弱引用持有视图
 */
public class MvpBasePresenter<V extends MessageView> implements MvpPresenter {

    private WeakReference<V> viewRef;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(MessageView view) {
        viewRef = new WeakReference<>((V) view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}

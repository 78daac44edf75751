/*
 * Presenter base: attach binds a view to it, and detach releases it.
 */
package com.tortemex.audiobooklib.base;

public abstract class BasePresenter<T extends BaseView> {

    public abstract void attach(T view);

    public abstract void detach();
}

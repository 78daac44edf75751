/*
 * Ties an Rx subscription to a key in DisposableManager: onSubscribe files the Disposable, onError
 * and onComplete drop it, and cancel disposes it. setTag has to come before subscribing, because a
 * tag set later looks up a key the Disposable was never filed under.
 */
package net.http.core.rx;

import d.c.a.cancel.Cancelable;
import d.c.a.cancel.DisposableManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that keeps its subscription in DisposableManager under its tag (itself when no tag is
 * set) until the request ends or is cancelled.
 */
public abstract class BaseObserver<T> implements Observer<T>, Cancelable {
    public boolean showLoading;
    /**
     * The default key is the observer itself, so untagged observers never clash; observers given
     * the same tag share one key.
     */
    private Object tag = this;

    public abstract void onCancel();

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isDisposed() {
        return DisposableManager.getInstance().isDisposed(this.tag);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableManager.getInstance().add(this.tag, d);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        DisposableManager.getInstance().remove(this.tag);
    }

    @Override
    public void onComplete() {
        DisposableManager.getInstance().remove(this.tag);
    }

    /**
     * Disposes the subscription and reports the cancel through onCancel.
     */
    @Override
    public void cancel() {
        DisposableManager.getInstance().dispose(this.tag);
        onCancel();
    }
}

/*
 * Process-wide registry that maps a caller's tag to its RxJava Disposable, so a request started
 * under a tag can later be checked, forgotten or disposed by that tag. A second add with the same
 * tag replaces the earlier entry without disposing it.
 */
package d.c.a.cancel;

import android.annotation.TargetApi;

import com.tortemex.fread.framework.utils.CheckUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the subscription of each request by tag so it can be disposed later.
 */
public class DisposableManager {
    private static volatile DisposableManager instance;
    private ConcurrentHashMap<Object, Disposable> disposables = new ConcurrentHashMap<>();

    @TargetApi(19)
    private DisposableManager() {
    }

    /**
     * Double-checked locking, where the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static DisposableManager getInstance() {
        if (instance == null) {
            synchronized (DisposableManager.class) {
                if (instance == null) {
                    instance = new DisposableManager();
                }
            }
        }
        return instance;
    }

    /**
     * An unknown tag counts as disposed, so callers can treat a tag that was never registered and
     * one that has finished alike.
     */
    public boolean isDisposed(Object tag) {
        if (this.disposables.isEmpty()) {
            return true;
        }
        if (this.disposables.get(tag) != null) {
            return this.disposables.get(tag).isDisposed();
        }
        return true;
    }

    @TargetApi(19)
    public void remove(Object tag) {
        if (!this.disposables.isEmpty()) {
            this.disposables.remove(tag);
        }
    }

    @TargetApi(19)
    public void add(Object tag, Disposable disposable) {
        this.disposables.put(tag, disposable);
    }

    /**
     * Disposes only a live subscription, then drops the tag either way; an unknown tag is a no-op.
     */
    @TargetApi(19)
    public void dispose(Object tag) {
        CheckUtils.defaultStatus();
        if (this.disposables.isEmpty() || this.disposables.get(tag) == null) {
            return;
        }
        if (this.disposables.get(tag).isDisposed()) {
            CheckUtils.checkAlt("tag is disposed");
        } else {
            CheckUtils.checkAlt("tag is not disposed");
            this.disposables.get(tag).dispose();
        }
        this.disposables.remove(tag);
    }
}

/*
 * Activity base that feeds its lifecycle into a BehaviorSubject for RxLifecycle and manages
 * presenters. onCreate asks the subclass for presenters after super.onCreate and attaches the
 * activity to each non-null one, but only if it implements MessageView. onDestroy detaches them.
 * Opening events are sent after the super call and closing events before it, so bound streams end
 * before the framework tears that phase down.
 */
package com.tortemex.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.tortemex.mvp.presenter.MvpPresenter;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP的Activity基类: 发出生命周期事件, 在创建后把自身绑定到createPresenters()给出的Presenter, 销毁时解绑
 */
public abstract class MvpAppCompatActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * A BehaviorSubject replays its latest event, so a stream bound mid-lifecycle still knows the
     * current phase.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private MvpPresenter[] presenters;

    protected abstract MvpPresenter[] createPresenters();

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() keeps callers from casting back to the subject and pushing events themselves.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the matching closing event: bound during RESUME it ends on PAUSE,
        // bound after CREATE it ends on DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        presenters = createPresenters();
        // A null array or null entries are skipped. A host that does not implement MessageView
        // gets no attach calls, though detach still runs.
        if (presenters != null && this instanceof MessageView) {
            for (MvpPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.attachView((MessageView) this);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (presenters != null) {
            for (MvpPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.detachView();
                }
            }
        }
        super.onDestroy();
    }
}

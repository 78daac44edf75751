/*
 * Fragment base with the same lifecycle subject and presenter handling as the activity base.
 * Presenters are created and attached in onViewCreated, once the view exists, and detached in
 * onDestroy. It also emits CREATE_VIEW and DESTROY_VIEW, so streams bound while the view is up can
 * end with it.
 */
package com.tortemex.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.tortemex.mvp.presenter.MvpPresenter;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP的Fragment基类: 发出生命周期事件, 视图创建后把自身绑定到createPresenters()给出的Presenter, 销毁时解绑
 */
public abstract class MvpSupportFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private MvpPresenter[] presenters;

    protected abstract MvpPresenter[] createPresenters();

    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends at the matching event: a stream bound at CREATE_VIEW ends at DESTROY_VIEW, and one
        // bound at START ends at STOP.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // The subclass supplies the presenters each time a view is created, and attaching needs
        // this fragment to implement MessageView.
        presenters = createPresenters();
        if (presenters != null && this instanceof MessageView) {
            for (MvpPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.attachView((MessageView) this);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Sent before super so streams bound to the view stop while the view still exists.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Presenters are detached here rather than in onDestroyView, so they stay attached between
        // those two calls.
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

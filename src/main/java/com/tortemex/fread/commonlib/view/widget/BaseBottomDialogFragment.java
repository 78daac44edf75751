/*
 * Gives bottom dialogs a shared lifecycle and presenter setup. onCreateDialog builds the window
 * and creates the presenters, attaches them when the subclass is a MessageView, and then calls
 * inflateContent. Each lifecycle callback pushes its FragmentEvent into one subject, and the
 * RxLifecycle methods turn that subject into transformers that end subscriptions at the matching
 * event. onDestroy detaches the presenters created earlier.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.tortemex.mvp.MessageView;
import com.tortemex.mvp.presenter.MvpPresenter;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 从底部弹出的MVP对话框: 内容为getLayoutId(), 创建时绑定createPresenters()给出的Presenter, 销毁时解绑
 */
public abstract class BaseBottomDialogFragment extends DialogFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound partway
     * through the lifecycle still knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Null until onCreateDialog runs, and it stays null if createPresenters returns null;
     * onDestroy reads it to detach the presenters.
     */
    private MvpPresenter[] presenters;

    protected abstract MvpPresenter[] createPresenters();

    public abstract int getLayoutId();

    /** 内容布局加载后调用, 子类在这里查找控件 */
    protected void inflateContent(View contentView, LayoutInflater inflater) {
    }

    public Dialog getDialogInstance() {
        return getDialog();
    }

    public void dismissDialog() {
        // Allows dismissal even after the state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Inflated with no parent, so the root's layout attributes from XML are dropped and
        // setLayout below decides the size.
        View contentView = inflater.inflate(getLayoutId(), null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, height from the content, and bottom gravity pin the dialog to the bottom
            // edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        presenters = createPresenters();
        // Presenters are attached only when the subclass implements MessageView, and null entries
        // are skipped.
        if (presenters != null && this instanceof MessageView) {
            for (MvpPresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.attachView((MessageView) this);
                }
            }
        }
        // Called after attachment, so views wired up here can use the presenters at once.
        inflateContent(contentView, inflater);
        return dialog;
    }

    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() keeps callers from pushing events into the subject.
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
        // Ends at the opposite event: a subscription made after RESUME is disposed at PAUSE, and
        // one made after CREATE is disposed at DESTROY.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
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
        // Closing events are emitted before super runs, so streams bound to them end before the
        // fragment moves past the state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted first, then the presenters are detached, and then super runs.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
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

/*
 * Serves as the view for presenters and tasks under test. Each SessionView or AccountView callback
 * appends one Object[] whose first element names the kind of call, followed by its arguments.
 * Tests read calls, or last() for the newest entry.
 */
package com.tortemex.testing;

import com.tortemex.fread.account.view.AccountView;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.mvp.MvpAppCompatActivity;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

/** A host activity for presenters and tasks that records what they hand to their view. */
public class RecordingActivity extends MvpAppCompatActivity implements SessionView, AccountView {
    /**
     * Oldest first; for example showMessage("login", 0, "ok") adds {"message", "login", 0, "ok"},
     * with the int boxed as an Integer.
     */
    public final List<Object[]> calls = new ArrayList<>();

    @Override
    protected MvpPresenter[] createPresenters() {
        // An empty array: the activity creates no presenters of its own.
        return new MvpPresenter[0];
    }

    @Override
    public void setFlag(String action, boolean flag) {
        calls.add(new Object[] {"flag", action, flag});
    }

    @Override
    public void showData(String action, Object data) {
        calls.add(new Object[] {"data", action, data});
    }

    @Override
    public void showError(String action) {
        calls.add(new Object[] {"error", action});
    }

    @Override
    public void showMessage(String action, int code, String msg) {
        calls.add(new Object[] {"message", action, code, msg});
    }

    public Object[] last() {
        // Null when nothing has been recorded yet.
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }
}

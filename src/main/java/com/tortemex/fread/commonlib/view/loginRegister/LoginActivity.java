/*
 * Signs a user in, using one of two form modes chosen from the launching intent. initViews reads
 * the mode, relabels the second field for SMS codes when needed, and wires the buttons. The
 * send-code button goes through AuthCodePresenter, whose replies come back through showData and
 * showMessage. login() checks the fields and then passes both values to LoginTask in the argument
 * slots that match the mode.
 */
package com.tortemex.fread.commonlib.view.loginRegister;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.counter.CounterButton;
import com.tortemex.android.R;
import com.tortemex.fread.account.task.LoginListener;
import com.tortemex.fread.account.task.LoginTask;
import com.tortemex.fread.authcode.presenter.AuthCodePresenter;
import com.tortemex.fread.comic.contract.ComicView;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.mvp.presenter.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录 (ActivityLauncher.startLogin*, extras INTENT_FROM_GUIDE_FLAG / isFromMainBrowNew / isFromNewBie):
 * 账号 + 密码 (引导页手机号登录 INTENT_FROM_GUIDE_FLAG == 1 时: 手机号 + 短信验证码), 通过LoginTask登录,
 * 成功后通知各页面并关闭
 */
public class LoginActivity extends FYBaseFragmentActivity implements ComicView {

    private EditText accountEdit;
    private EditText passwordEdit;
    private CounterButton sendCodeButton;
    /**
     * Built when the field is initialized, with this activity as its view, and returned from
     * createPresenters.
     */
    private final AuthCodePresenter authCodePresenter = new AuthCodePresenter(this);
    /**
     * Set once in initViews; it picks the hints, the LoginTask mode and the argument slots.
     */
    private boolean phoneLogin;

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{authCodePresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        accountEdit = (EditText) findViewById(R.id.login_account_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password_edit);
        sendCodeButton = (CounterButton) findViewById(R.id.login_send_code_btn);
        // Any value other than 1, including the default 0 when the extra is missing, keeps account
        // and password login.
        phoneLogin = getIntent().getIntExtra("INTENT_FROM_GUIDE_FLAG", 0) == 1;
        if (phoneLogin) {
            accountEdit.setHint(R.string.fy_intput_phonenum);
            passwordEdit.setHint(R.string.fy_intput_msm_code);
            // The second field is reused for the SMS code, so it switches to numeric input.
            passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            sendCodeButton.setVisibility(View.VISIBLE);
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = accountEdit.getText().toString().trim();
                    // An invalid number only shows a toast, and no code is requested.
                    if (!ToastUtils2.isValidPhone(phone)) {
                        ToastUtils.showToast(getString(R.string.fy_intput_phonenum_for_right));
                        return;
                    }
                    authCodePresenter.requestAuthCode(phone);
                }
            });
        }
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces typed around a password are
        // sent as they are, and an account of only spaces counts as empty.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (account.length() == 0 || password.length() == 0) {
            ToastUtils.showToast(getString(R.string.fy_login_input_empty));
            return;
        }
        // Mode 2 passes the second field as the fifth argument and leaves the fourth empty; mode 1
        // does the reverse. The remaining arguments are always empty strings.
        new LoginTask(this, phoneLogin ? 2 : 1, account, phoneLogin ? "" : password, phoneLogin ? password : "", "", "", "", "", new LoginListener() {
            @Override
            public void success(Object result) {
                ToastUtils.showToast(getString(R.string.fy_login_success));
                EventTracker.getInstance().track("EVENT_LOGIN");
                // The event is posted before finish, and only on success, so a failed login never
                // closes the screen.
                EventBus.getDefault().post(new LoginInOutEvent(true));
                finish();
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void loginAccountPasswordFail(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void loginVerificationFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void showData(String action, Object data) {
        // Any data reply from the presenter starts the send button's countdown; action and data
        // are not checked.
        sendCodeButton.start();
    }

    @Override
    public void showMessage(String action, int code, String msg) {
        // Presenter messages appear as toasts; showError and setFlag do nothing.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(String action) {
    }

    @Override
    public void setFlag(String action, boolean flag) {
    }
}

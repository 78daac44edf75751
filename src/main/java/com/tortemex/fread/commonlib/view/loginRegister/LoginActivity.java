package com.tortemex.fread.commonlib.view.loginRegister;

import android.view.View;
import android.widget.EditText;

import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils;
import com.tortemex.android.R;
import com.tortemex.fread.account.task.LoginListener;
import com.tortemex.fread.account.task.LoginTask;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录 (ActivityLauncher.startLogin*, extras INTENT_FROM_GUIDE_FLAG / isFromMainBrowNew / isFromNewBie):
 * 账号 + 密码, 通过LoginTask登录, 成功后通知各页面并关闭
 */
public class LoginActivity extends FYBaseFragmentActivity {

    private EditText accountEdit;
    private EditText passwordEdit;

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
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (account.length() == 0 || password.length() == 0) {
            ToastUtils.showToast(getString(R.string.fy_login_input_empty));
            return;
        }
        new LoginTask(this, 1, account, password, "", "", "", "", "", new LoginListener() {
            @Override
            public void success(Object result) {
                ToastUtils.showToast(getString(R.string.fy_login_success));
                EventTracker.getInstance().track("EVENT_LOGIN");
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
}

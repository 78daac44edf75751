/*
 * Screen for binding a phone number to the account. A valid number and a tap on the counter button
 * ask AuthCodePresenter for a code, and the presenter's ACTION_GET_AUTH_CODE result in showData
 * starts the resend countdown. A TextWatcher shared by both fields enables submit only for a valid
 * number plus a non-empty code, and it also sets the counter button's colour. Submitting disables
 * the button and starts BindPhoneTask with a BindPhoneCallback, whose success calls
 * onBindPhoneSuccess to store a masked number, post a BindPhoneEvent and finish.
 */
package com.tortemex.fread.commonlib.view.other;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.counter.CounterButton;
import com.melrevia.common.view.counter.CounterTickListener;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.BindPhoneEvent;
import com.tortemex.fread.api.task.BindPhoneTask;
import com.tortemex.fread.authcode.presenter.AuthCodePresenter;
import com.tortemex.fread.comic.contract.ComicView;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

public class FYBindPhoneActivity extends FYBaseFragmentActivity implements ComicView {

    // 是否是从礼品进来
    private boolean isFromGift;
    /**
     * Created with this activity as its view and returned from createPresenters.
     */
    private AuthCodePresenter presenter = new AuthCodePresenter(this);
    private EditText phoneEditText;
    private EditText authCodeEditText;
    private CounterButton counterButton;
    /**
     * Package-private so that BindPhoneCallback can re-enable it after each response to the first
     * request.
     */
    View submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fy_bind_phone_activity_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        // IS_FROM_GIFT only chooses the gift title text and whether the gift content view is
        // shown, below.
        isFromGift = getIntent().getBooleanExtra("IS_FROM_GIFT", false);
        ((TextView) findViewById(R.id.nva_title)).setText(R.string.fy_bind_phone_activity_title);
        findViewById(R.id.nva_back).setOnClickListener(clickListener);

        phoneEditText = (EditText) findViewById(R.id.bind_phone_number_et);
        authCodeEditText = (EditText) findViewById(R.id.bind_phone_auth_code_et);
        counterButton = (CounterButton) findViewById(R.id.bind_phone_counter_button);
        submitButton = findViewById(R.id.bind_phone_submit_btn);

        phoneEditText.addTextChangedListener(textWatcher);
        authCodeEditText.addTextChangedListener(textWatcher);
        counterButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // The label reads fy_set_agin followed by the remaining time, for example (60) when 60 is
        // left. The button stays disabled from onStart until onFinish.
        counterButton.setOnTickListener(new CounterTickListener() {
            @Override
            public void onStart(int time) {
                counterButton.setText(AppContextHolder.AppContext.getString(R.string.fy_set_agin) + "(" + time + ")");
                counterButton.setEnabled(false);
            }

            @Override
            public void onTick(int time) {
                counterButton.setText(AppContextHolder.AppContext.getString(R.string.fy_set_agin) + "(" + time + ")");
            }

            @Override
            public void onFinish() {
                counterButton.setText(AppContextHolder.AppContext.getString(R.string.fy_set_code));
                counterButton.setEnabled(true);
            }
        });

        if (isFromGift) {
            ((TextView) findViewById(R.id.fy_bind_phone_activity_gift_title)).setText(R.string.fy_bind_phone_activity_gift_title);
            findViewById(R.id.fy_bind_phone_activity_gift_content).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.fy_bind_phone_activity_gift_title)).setText(R.string.fy_bind_phone_activity_gift_content);
            findViewById(R.id.fy_bind_phone_activity_gift_content).setVisibility(View.GONE);
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    public void showData(String showAction, Object t) {
        switch (showAction) {
            case "ACTION_GET_AUTH_CODE":
                CheckUtils.defaultStatus();
                // The countdown starts only after the presenter reports this action, not when the
                // button is tapped; any exception from starting it is only logged.
                try {
                    if (counterButton != null) {
                        counterButton.start();
                        // Grey while counting. afterTextChanged sets red again only when the
                        // number is valid and the button is enabled.
                        counterButton.setTextColor(Color.parseColor("#bdbdbd"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showError(String action) {

    }

    @Override
    public void showMessage(String showAction, int showState, String message) {
        switch (showAction) {
            case "ACTION_GET_AUTH_CODE":
                CheckUtils.defaultStatus();
                break;
        }
    }

    @Override
    public void setFlag(String showAction, boolean isSuccess) {
        switch (showAction) {
            case "ACTION_GET_AUTH_CODE":
                break;
        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Three separate checks on one id; at most one of them matches.
            int id = v.getId();
            if (id == R.id.nva_back) {
                finish();
            }
            if (id == R.id.bind_phone_submit_btn) {
                submitBindPhone();
            }
            if (id == R.id.bind_phone_counter_button) {
                sendAuthCode();
            }
        }
    };

    private void sendAuthCode() {
        // The number is checked for emptiness first and then for format; only a valid number
        // reaches the presenter.
        String phone = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_intput_phonenum), false);
        } else if (!ToastUtils2.isValidPhone(phone)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_intput_phonenum_for_right), false);
        } else {
            if (presenter != null) {
                presenter.requestAuthCode(phone);
            }
        }
    }

    private void submitBindPhone() {
        final String phone = phoneEditText.getText().toString();
        final String authCode = authCodeEditText.getText().toString();
        // Checks run in this order: empty number, invalid number, empty code, each with its own
        // toast. Only when all three pass is the button disabled and the request sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_intput_phonenum), false);
        } else if (!ToastUtils2.isValidPhone(phone)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_intput_phonenum_for_right), false);
        } else if (TextUtils.isEmpty(authCode)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_intput_msm_code), false);

        } else {
            // Disabled to block repeat taps; every BindPhoneCallback outcome enables it again.
            submitButton.setEnabled(false);
            // The task is not kept. Results arrive only through the callback, which also keeps the
            // phone and code for a possible rebind.
            new BindPhoneTask(this, phone, authCode, new BindPhoneCallback(this, phone, authCode));
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read on every edit, because one watcher serves both of them.
            String phone = phoneEditText.getText().toString();
            String authCode = authCodeEditText.getText().toString();
            if (ToastUtils2.isValidPhone(phone) && !TextUtils.isEmpty(authCode)) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }

            // Red only when the number is valid and no countdown is running, because the counter
            // is disabled while it counts.
            if (ToastUtils2.isValidPhone(phone) && counterButton.isEnabled()) {
                counterButton.setTextColor(Color.parseColor("#f64344"));
            } else {
                counterButton.setTextColor(Color.parseColor("#bdbdbd"));
            }
        }
    };

    /**
     * Called on success by both BindPhoneCallback and RebindCallback.
     */
    final void onBindPhoneSuccess(String phone) {
        StringBuilder sb = new StringBuilder(phone);
        // Masks characters 3 to 7, so 12345678901 becomes 123*****901. replace limits an end index
        // beyond the length to the length, but it throws when the number has fewer than 3
        // characters.
        sb.replace(3, 8, "*****");
        new UserInfoManager().putString("phoneNumfy", sb.toString());
        // Posts BindPhoneEvent(1) on the default EventBus before the screen finishes.
        EventBus.getDefault().post(new BindPhoneEvent(1));
        finish();
    }
}

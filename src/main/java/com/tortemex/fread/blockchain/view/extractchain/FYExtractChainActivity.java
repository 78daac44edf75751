/*
 * Lets the user withdraw eggs from the account passed in the launching Intent to a phone number
 * verified by an SMS code. Loading the account shows its address and starts ChainQueryTask, whose
 * string result becomes both the displayed balance and the amount to withdraw. The get-code
 * counter requests an SMS through AuthCodeTask, and only after that succeeds does it count down,
 * disabled, until the countdown ends. Withdrawal checks phone, amount and code in that order, then
 * runs ExtractChainTask, and on success it posts an account-change event and closes the screen.
 */
package com.tortemex.fread.blockchain.view.extractchain;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.view.counter.CounterTickListener;
import com.talnoria.blockChain.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.blockchain.crypto.WalletUtils;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.rename.AuthCodeTask;
import com.tortemex.fread.blockchain.rename.ChainQueryTask;
import com.tortemex.fread.blockchain.rename.ExtractChainTask;
import com.tortemex.fread.blockchain.view.base.FYBaseBlockChainActivity;
import com.tortemex.fread.blockchain.view.widget.BlockChainCounterTextView;

public class FYExtractChainActivity extends FYBaseBlockChainActivity implements View.OnClickListener {

    private TextView eggAddressView, eggNumView, eggView;

    private BlockChainCounterTextView getSmsCounter;

    private EditText phoneInput, smsCodeInput;

    private View extractButton;

    // 账户信息
    private AccountInfo account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fyextract_chain;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        extractButton = findViewById(R.id.extract_extractchain);
        phoneInput = (EditText) findViewById(R.id.extract_phone);
        smsCodeInput = (EditText) findViewById(R.id.extract_sms_code);

        eggView = (TextView) findViewById(R.id.extract_egg);
        eggAddressView = (TextView) findViewById(R.id.extract_egg_address);
        getSmsCounter = (BlockChainCounterTextView) findViewById(R.id.extract_getsms);
        eggNumView = (TextView) findViewById(R.id.extract_egg_num);

        bindClickListeners();
        loadAccount();
    }

    /**
     * The counter listener is attached together with the click wiring, before loadAccount, so it
     * is in place before any countdown can start.
     */
    private void bindClickListeners() {
        extractButton.setOnClickListener(this);
        getSmsCounter.setOnClickListener(this);
        setupCounter();

    }

    private void setupCounter() {
        getSmsCounter.setOnTickListener(new CounterTickListener() {
            @Override
            public void onStart(int totalSeconds) {
            }

            @Override
            public void onTick(int remainingSeconds) {
                // Each tick replaces the button label with the remaining seconds, for example
                // "59", then "58", down to "0".
                String times = remainingSeconds + "";
                getSmsCounter.setText(times);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label returns to the get-code text, and the
                // counter's own reset enables it again.
                getSmsCounter.setText(getResources().getString(R.string.fy_exceptiongal_get_code));
            }
        });
    }

    /**
     * Without an "account" extra the method returns quietly. The screen stays open, no address is
     * shown and no balance query runs.
     */
    private void loadAccount() {
        Intent intent = this.getIntent();
        if (intent != null) {
            account = (AccountInfo) intent.getSerializableExtra("account");
            if(account == null){
                return;
            }
            eggAddressView.setText(account.getAddress());
            queryChainInfo();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.extract_getsms) {
            requestSmsCode();
        } else if (id == R.id.extract_extractchain) {
            extractEggs();
        }
    }

    /**
     * The checks run phone, then amount, then code, and only the first missing value is reported.
     * The amount is read from eggView, which queryChainInfo fills, not from a typed input.
     */
    private void extractEggs() {
        String phone = phoneInput.getText().toString();

        if (phone != null && !phone.equals("")) {
            String eggNum = eggView.getText().toString();
            if (eggNum != null && !eggNum.equals("")) {
                String code = smsCodeInput.getText().toString();
                if (code != null && !code.equals("")) {
                    // The task receives the amount, phone, code and account address in that order.
                    // On success a toast is shown, the change event is posted and the screen
                    // closes.
                    new ExtractChainTask(this, new ResultCallback() {
                        @Override
                        public void success(Object data) {
                                WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_extracted_eggs_success), false);
                            EventTracker.getInstance().post("file_account_chang");
                            finish();
                        }

                        @Override
                        public void fail(String msg) {
                            WalletUtils.showToast(msg, false);
                        }
                    }, eggNum, phone, code, account.getAddress());
                } else {
                    // 请输入验证码
                    WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_intput_code), false);
                }
            } else {
                // 请输入提取码积数
                WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_please_enter_the_number_of_extracted_eggs), false);
            }
        } else {
            // 请输入手机号
            WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_intput_phonenum), false);
        }
    }

    /**
     * The result is cast to String and written to both the balance view and the amount view, so by
     * default the withdrawal asks for the whole queried amount.
     */
    private void queryChainInfo() {
        new ChainQueryTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                eggNumView.setText((String) data);
                eggView.setText((String) data);
            }

            @Override
            public void fail(String msg) {
                WalletUtils.showToast(msg, false);
            }
        });
    }

    /**
     * The countdown starts only after AuthCodeTask succeeds. A failure shows the message and
     * leaves the button clickable for another try, while a running counter is disabled and its
     * start() ignores repeats.
     */
    private void requestSmsCode() {
        String phone = phoneInput.getText().toString();
        if (phone != null && !phone.equals("")) {
            new AuthCodeTask(this, new ResultCallback() {
                @Override
                public void success(Object data) {
                    getSmsCounter.start();
                }

                @Override
                public void fail(String msg) {
                    WalletUtils.showToast(msg, false);
                }
            }, phone);
        } else {
            // 请输入手机号码
            WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_intput_phonenum), false);
        }
    }

}

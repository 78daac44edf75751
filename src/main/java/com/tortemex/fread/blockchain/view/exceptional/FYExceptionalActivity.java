/*
 * Collects a recipient address and an egg count for the account passed in the launching Intent,
 * asks for a password, then runs ExceptionalTask to send the count from that account. initViews
 * binds the views, wires the submit button and loads the account, so onClick relies on account
 * having been set there. Submitting validates the two inputs, opens PasswordDialog and hands the
 * confirmed password to transfer, which may run the task a second time with a key the first run
 * returns. A finished transfer posts an account-change event and closes the screen, while a
 * failure only shows a toast.
 */
package com.tortemex.fread.blockchain.view.exceptional;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.talnoria.blockChain.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.blockchain.crypto.WalletUtils;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.rename.ExceptionalTask;
import com.tortemex.fread.blockchain.dialog.PasswordDialog;
import com.tortemex.fread.blockchain.view.base.FYBaseBlockChainActivity;
import com.tortemex.fread.blockchain.view.widget.FYEncryptTextView;

public class FYExceptionalActivity extends FYBaseBlockChainActivity implements View.OnClickListener {

    private FYEncryptTextView addressView;
    private EditText eggCountInput, toAddressInput;
    private TextView balanceView;
    private View submitButton;

    // 账户信息
    private AccountInfo account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fyexceptional;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        addressView = (FYEncryptTextView) findViewById(R.id.exceptiona_exceptiona_address);
        toAddressInput = (EditText) findViewById(R.id.exceptiona_exceptiona_toaddress);
        eggCountInput = (EditText) findViewById(R.id.exceptiona_exceptiona_chain);
        TextView eggCountView = (TextView) findViewById(R.id.exceptiona_exceptiona_chain_num);
        submitButton = findViewById(R.id.exceptiona_exceptiona_btn);
        balanceView = (TextView) findViewById(R.id.exceptiona_exceptiona_chains);

        bindClickListeners();
        loadAccount();
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(this);
    }

    /**
     * Reads the serialized "account" extra. Without it the screen shows a retry toast and
     * finishes. The address view and the balance are filled only when the account exists.
     */
    private void loadAccount() {
        Intent intent = this.getIntent();
        if (intent != null) {
            account = (AccountInfo) intent.getSerializableExtra("account");
            if(account != null){
                // FYEncryptTextView shows its first address in full, because its empty text still
                // matches its initial empty masked text.
                addressView.setAddress(account.getAddress());
                balanceView.setText(account.getBalance());
            }else{
                WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_try_again),false);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exceptiona_exceptiona_btn) {
            submitExceptional();
        }
    }

    /**
     * 提交打赏
     */
    private void submitExceptional() {
        // The sender is always the loaded account, and only the recipient and the count come from
        // the form.
        final String address = account.getAddress();
        final String toAddress = toAddressInput.getText().toString();
        final String eggCount = eggCountInput.getText().toString();

        // Only the empty string is rejected, so blanks pass through, and no numeric check of the
        // count happens here.
        if(toAddress.equals("")){
            WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_fill_in_a_reward_income_account),false);
            return;
        }

        if(eggCount.equals("")){
            WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_fill_in_the_number_of_eggs),false);
            return;
        }

        PasswordDialog dlg = new PasswordDialog(FYExceptionalActivity.this);
        dlg.show();
        // The transfer starts only once the user confirms a password, and that same password is
        // reused if transfer runs a second round.
        dlg.setListener(new PasswordDialog.OnPasswordConfirmListener() {
            @Override
            public void onPasswordConfirmed(final String password) {
                transfer(password, address,toAddress,eggCount,account.getPublicKey());
            }
        });

    }

    /**
     * A non-null result from the task is treated as a private key and triggers a second round
     * through transfer with that key; a null result means the transfer is complete.
     */
    private void transfer(final String password, final String address,final String toAddress,
                          final String eggCount,String publicKey) {
        // Arguments reach the task in the order sender, recipient, count, password, key. The last
        // slot holds the public key on the first call and the returned private key on the second.
        new ExceptionalTask(FYExceptionalActivity.this, new ResultCallback() {
            @Override
            public void success(Object data) {
                if(data != null){
                    String privateKey = (String)data;
                    transfer(password,address,toAddress,eggCount,privateKey);
                    return;
                }
                // This is reached only when the task reports success with a null result. The
                // account-change event is posted, and then the screen closes.
                EventTracker.getInstance().post("file_account_chang");
                finish();
            }

            @Override
            public void fail(String msg) {
                // A failure leaves the screen open with its inputs intact, so the user can submit
                // again and re-enter the password.
                WalletUtils.showToast(msg,false);
            }
        },address,toAddress,eggCount,password,publicKey);
    }

}

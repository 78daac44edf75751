/*
 * Screen for creating a new account from a password, or for picking a file instead. Create hides
 * the keyboard, validates both password fields, runs CreateAccountTask with the trimmed password,
 * records the new address and opens the success screen. A picked file's first path is posted as
 * the "file_account_addres" event before this screen closes. An OK result with request code 32
 * also closes it, and a granted permission result reopens the file chooser.
 */
package com.tortemex.fread.blockchain.view.createaccount;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.account.AccountNavigator;
import com.tortemex.fread.blockchain.account.AccountSessionManager;
import com.tortemex.fread.blockchain.crypto.WalletUtils;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.rename.CreateAccountTask;
import com.tortemex.fread.blockchain.view.base.FYBaseBlockChainActivity;
import com.tortemex.fread.blockchain.view.widget.filepicker.ui.FileSelectActivity;
import com.tortemex.fread.app.AppContextHolder;

import java.util.List;

/**
 * 创建账号
 */
public class FYCreatAccountActivity extends FYBaseBlockChainActivity implements View.OnClickListener {

    private EditText passwordEdit;//密码
    private EditText confirmPasswordEdit;//再次输入密码
    private View chooseFilesView;//选择文件
    private View createAccountView;//创建账号

    /**
     * 选择文件
     */
    private void chooseFile(){
        WalletUtils.showFileChooser(this);
    }

    /**
     * 创建账号
     */
    private void createAccount(){
        ToastUtils2.hideKeyboard(this);
        if(checkPassword()){
            new CreateAccountTask(this, new ResultCallback() {
                @Override
                public void success(Object data) {
                    AccountInfo mAccountInfo = (AccountInfo) data;
                    // Success data is cast to AccountInfo, and its address is added to the session
                    // account list before the success screen opens.
                    AccountSessionManager.addAccount(mAccountInfo.getAddress());
                    AccountNavigator.openCreateAccountSuccess(FYCreatAccountActivity.this, mAccountInfo);
                }

                @Override
                public void fail(String msg) {
                    ToastUtils2.showToast(msg, false);
                }
            }, passwordEdit.getText().toString().trim());
        }
    }

    /**
     * 做一些判断操作
     */
    private boolean checkPassword(){
        // Checks run in order, each failure showing its own toast: mismatch, then empty, then
        // fewer than 8 characters after trimming. For example, "abcdefg " typed twice matches and
        // is not empty, but trims to 7 characters and is rejected. "   " in both fields passes the
        // empty check, yet trims to 0 and fails the length check.
        if(!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
            WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_blockchain_password_fail_detail),false);
        }else {
            if(passwordEdit.getText().toString().equals("") || confirmPasswordEdit.getText().toString().equals("")){
                WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_intput_password),false);
            }
            else{
                if(passwordEdit.getText().toString().trim().length() < 8){
                    WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_blockchain_password_detail),false);
                }else{
                    return true;
                }
            }
        }
        return false;
    }

    private void setListeners(){
        chooseFilesView.setOnClickListener(this);
        createAccountView.setOnClickListener(this);
    }
    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fycreat_account;
    }

    @Override
    protected void initViews() {
        passwordEdit = findViewById(R.id.create_account_password);
        confirmPasswordEdit = findViewById(R.id.create_account_confirm_password);
        chooseFilesView = findViewById(R.id.fy_create_account_btn_choose_files);
        createAccountView = findViewById(R.id.fy_create_account_btn_create_account);
        setListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so leaving the picker without a choice keeps
        // this screen open.
        if (resultCode == RESULT_OK) {
            // 选择文件返回
            if (requestCode == 17) {
                List<String> paths = data.getStringArrayListExtra(FileSelectActivity.RESULT_KEY);
                // Only the first selected path is sent, and the screen closes right after posting
                // it.
                EventTracker.getInstance().post("file_account_addres", paths.get(0));
                finish();
            }

            if(requestCode == 32){
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fy_create_account_btn_choose_files) {
            chooseFile();
        } else if (id == R.id.fy_create_account_btn_create_account) {
            createAccount();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request whose first permission is granted reopens the file chooser.
        if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            WalletUtils.showFileChooser(FYCreatAccountActivity.this);
        }
    }
}

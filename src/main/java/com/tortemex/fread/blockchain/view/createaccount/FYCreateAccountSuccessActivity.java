/*
 * Screen shown after an account is created. It displays the new address from the "account" extra
 * and lets the user back it up now or skip. Skip, and closing the backup-success dialog, both
 * finish with RESULT_OK, while a backup that ends in a toast keeps the screen open. Backup runs at
 * once when the storage permission check passes, or later from a granted permission result.
 */
package com.tortemex.fread.blockchain.view.createaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.account.AccountSessionManager;
import com.tortemex.fread.blockchain.crypto.WalletUtils;
import com.tortemex.fread.blockchain.dialog.NormalDialog;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.view.base.FYBaseBlockChainActivity;
import com.tortemex.fread.app.AppContextHolder;

/**
 * 创建账号成功
 */
public class FYCreateAccountSuccessActivity extends FYBaseBlockChainActivity implements View.OnClickListener {

    private TextView addressView;//当前地址
    private AccountInfo accountInfo;//账号信息
    private View backupView;//立即备份
    private View skipView;//跳过

    /**
     * 是否有备份权限
     */
    private void requestBackup(){
        // When the check returns false, backup waits for onRequestPermissionsResult.
        if(AccountSessionManager.checkStoragePermission(this, accountInfo)){
            backupAccount();
        }
    }

    /**
     * 备份
     */
    private void backupAccount(){
        String mCurrentName = WalletUtils.buildUtcFileName(accountInfo.getAddress());
        // 0 shows the fy_backup_detail toast and any value other than 0 or 1 shows the failure
        // toast, both keeping this screen open. 1 shows the saved path as accountDir followed by
        // the file name.
        int result = WalletUtils.saveToFile(mCurrentName, accountInfo.getAddress());
        if (result == 0) {
            WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_backup_detail), false);
        } else if (result == 1) {
            NormalDialog mNormalDialog = new NormalDialog(this, false);
            mNormalDialog.setTitle(AppContextHolder.AppContext.getString(R.string.fy_backup_success));
            mNormalDialog.setContent(AppContextHolder.AppContext.getString(R.string.fy_backup_success_detail) + AccountSessionManager.accountDir + mCurrentName);
            mNormalDialog.show();
            // The screen finishes with RESULT_OK only once the user closes the dialog, so the path
            // shown stays readable until then.
            mNormalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finishWithResult();
                }
            });

        } else {
            WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_backup_fail), false);
        }
    }


    private void setListeners(){
        skipView.setOnClickListener(this);
        backupView.setOnClickListener(this);
    }

    private void initData(){
        Intent mIntent = getIntent();
        if(mIntent != null){
            // Without the extra, accountInfo stays null and the address view keeps its layout
            // text.
            accountInfo = (AccountInfo) mIntent.getSerializableExtra("account");
            if(accountInfo != null){
                addressView.setText(accountInfo.getAddress());
            }
        }
    }

    private void finishWithResult(){
        // Sets RESULT_OK before finishing, so the caller's onActivityResult sees an OK result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fycreate_account_success;
    }

    @Override
    protected void initViews() {
        addressView = findViewById(R.id.account_address);
        backupView = findViewById(R.id.account_success_backup);
        skipView = findViewById(R.id.fy_skip);
        setListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fy_skip) {
            finishWithResult();
        } else if (id == R.id.account_success_backup) {
            requestBackup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request whose first permission is granted starts the backup; a denial leaves the
        // screen unchanged.
        if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            backupAccount();
        }
    }
}

/*
 * Shows one account's details and trading records, loaded by address, and offers backup, rename
 * and delete through a menu. The account arrives as the serializable "account" extra. initViews
 * wires the views, then initData loads details into the header item view and the list adapter.
 * Loads run on first open, on pull-to-refresh, after a rename and whenever the
 * "file_account_chang" event fires; that event is registered in initData and unregistered in
 * onDestroy. Backup may wait for a permission answer under request code 1000, and a failed detail
 * load closes the screen.
 */
package com.tortemex.fread.blockchain.view.accountdetails;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.account.AccountSessionManager;
import com.tortemex.fread.blockchain.adapter.AccountDetailsAdapter;
import com.tortemex.fread.blockchain.crypto.WalletUtils;
import com.tortemex.fread.blockchain.dialog.MenuDialog;
import com.tortemex.fread.blockchain.dialog.NormalDialog;
import com.tortemex.fread.blockchain.dialog.RenameDialog;
import com.tortemex.fread.blockchain.model.AccountDetail;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.rename.AccountDetailsTask;
import com.tortemex.fread.blockchain.rename.RenameAccountTask;
import com.tortemex.fread.blockchain.view.account.FYAccountItemView;
import com.tortemex.fread.blockchain.view.base.FYBaseBlockChainActivity;
import com.tortemex.fread.blockchain.view.widget.FYPtrClassicHeader;
import com.tortemex.fread.app.AppContextHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FYAccountDetailsActivity extends FYBaseBlockChainActivity implements View.OnClickListener, PtrHandler {

    private RecyclerView recyclerView;
    private AccountDetailsAdapter adapter;
    private FYAccountItemView accountItemView;
    /**
     * Account read from the intent; loads and renames return early while it or its address is
     * null.
     */
    private AccountInfo accountInfo;
    private View menuView;
    /**
     * Pull-to-refresh container whose handler is this activity, through checkCanDoRefresh and
     * onRefreshBegin.
     */
    private PtrClassicFrameLayout refreshLayout;

    /**
     * 处理备份
     */
    private void backupAccount() {
        String utcFileName = WalletUtils.buildUtcFileName(this.accountInfo.getAddress());
        // Result 0 shows the fy_backup_detail toast. Result 1 shows a dialog giving the saved path
        // as accountDir followed by the file name. Any other value shows the failure toast.
        int signMessage = WalletUtils.saveToFile(utcFileName, this.accountInfo.getAddress());
        if (signMessage == 0) {
            WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_backup_detail), false);
        } else if (signMessage == 1) {
            NormalDialog normalDialog = new NormalDialog(this, false);
            normalDialog.setTitle(AppContextHolder.AppContext.getString(R.string.fy_backup_success));
            normalDialog.setContent(AppContextHolder.AppContext.getString(R.string.fy_backup_success_detail) + AccountSessionManager.accountDir + utcFileName);
            normalDialog.show();
        } else {
            WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_backup_fail), false);
        }
    }

    private void requestBackup() {
        // When the check returns false nothing is saved here; the backup then runs only from
        // onRequestPermissionsResult, if request code 1000 comes back with the first permission
        // granted.
        if (AccountSessionManager.checkStoragePermission(this, accountItemView.getAccount()))
            backupAccount();
    }

    /**
     * 删除
     */
    private void showDeleteDialog() {
        final NormalDialog normalDialog = new NormalDialog(this, true);
        normalDialog.setTitle(AppContextHolder.AppContext.getString(R.string.fy_delete_account));
        normalDialog.setContent(AppContextHolder.AppContext.getString(R.string.fy_delete_account_detail));
        // Confirm removes the stored address when one is known and closes the screen either way;
        // cancel leaves everything as it was.
        normalDialog.setListener(new NormalDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (accountInfo != null && accountInfo.getAddress() != null) {
                    AccountSessionManager.removeAccount(accountInfo.getAddress());
                }
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        normalDialog.show();
    }

    private void setListeners() {
        menuView.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves accountInfo null, so the load below returns at once.
            this.accountInfo = (AccountInfo) intent.getSerializableExtra("account");
            loadAccountDetails(null);
        }

        // Registered even without an intent. Each "file_account_chang" post reloads with the
        // loading UI, and onDestroy removes the listener by the same name.
        EventTracker.getInstance().register("file_account_chang", new EventTracker.OnEventListener() {
            @Override
            public void onEvent(Object data) {
                loadAccountDetails(null);
            }
        });
    }

    /**
     * 账户操作菜单
     */
    private void showMenuDialog() {
        // Item order fixes the positions the listener checks: 0 backup, 1 rename, 2 delete. Any
        // other position also falls to backup, so this list and the branches below must change
        // together.
        final List<String> list = new ArrayList<>();
        list.add(AppContextHolder.AppContext.getString(R.string.fy_exporting_a_backup));
        list.add(AppContextHolder.AppContext.getString(R.string.fy_rename));
        list.add(AppContextHolder.AppContext.getString(R.string.fy_delete_account));
        MenuDialog actionSheet = new MenuDialog(this);
        actionSheet.setListener(new MenuDialog.OnMenuItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 2) {
                    showDeleteDialog();
                } else if (position == 1) {
                    showRenameDialog();
                } else {
                    requestBackup();
                }
            }
        });
        actionSheet.setItems(list);
        actionSheet.show();
    }

    /**
     * 重命名对话框
     */
    private void showRenameDialog() {
        final RenameDialog renameDialog = new RenameDialog(this, true);
        renameDialog.setListener(new NormalDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // The entered name is read from renameDialog.getInputName() when confirm is pressed.
                String mRename = renameDialog.getInputName();
                // renameAccount drops the name when the account has no address; an empty name is
                // passed on unchanged.
                renameAccount(mRename);
            }

            @Override
            public void cancel() {

            }
        });
        renameDialog.show();
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fyaccount_details;
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.account_details_parent_pfl);
        menuView = findViewById(R.id.account_details_menu);
        accountItemView = findViewById(R.id.account_details_parent);
        recyclerView = findViewById(R.id.account_details_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; each successful loadAccountDetails replaces its items with the trading
        // list.
        adapter = new AccountDetailsAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        accountItemView.setWithdrawMode(true);

        FYPtrClassicHeader ptrClassicHeader = new FYPtrClassicHeader(this);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // The header is set both as the view and as a UI handler, so it follows the pull and
        // refresh states it draws.
        refreshLayout.setHeaderView(ptrClassicHeader);
        refreshLayout.addPtrUIHandler(ptrClassicHeader);
        // Listeners and data come last because the load in initData writes into accountItemView
        // and adapter, which must already be assigned.
        setListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_details_menu) {
            showMenuDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance().unregister("file_account_chang");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 备份前申请的权限结果
        if (requestCode == 1000) {
            // Only the first grant result is checked; a denial leaves the backup undone with no
            // message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                backupAccount();
            }
        }
    }

    private void loadAccountDetails(final PtrFrameLayout ptrFrameLayout) {
        // Without an address there is nothing to request; a pending pull is then ended by the
        // delayed completion in onRefreshBegin.
        if (accountInfo == null || accountInfo.getAddress() == null) {
            return;
        }
        // A null frame means a direct load (first open, rename, event) and passes true to the
        // task; a pull-to-refresh passes its frame and false.
        final boolean showLoading = ptrFrameLayout == null  ? true : false;
        new AccountDetailsTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                // Ends the pull before the null check, so the header is released even when no data
                // comes back.
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                AccountDetail accountDetail = (AccountDetail) data;
                if (accountDetail == null) {
                    return;
                }
                // The loaded account takes the public key from the intent's account before the
                // header view shows it.
                accountDetail.getAccountInfo().setPublicKey(accountInfo.getPublicKey());
                accountItemView.setData(accountDetail.getAccountInfo());
                adapter.setItems(accountDetail.getTradingList());
            }


            @Override
            public void fail(String msg) {
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                // Any load failure, including one from a pull-to-refresh, shows the message and
                // closes the screen.
                ToastUtils2.showToast(msg, false);
                finish();
            }
        }, accountInfo.getAddress(), showLoading);
    }

    private void renameAccount(String rename) {
        if (accountInfo == null || accountInfo.getAddress() == null) {
            return;
        }
        // Success shows a toast, reloads with the loading UI and posts "file_account_chang", which
        // this screen also listens for; failure shows nothing.
        new RenameAccountTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                WalletUtils.showToast(AppContextHolder.AppContext.getString(R.string.fy_rename_success), false);
                loadAccountDetails(null);
                EventTracker.getInstance().post("file_account_chang");
            }

            @Override
            public void fail(String msg) {
            }
        }, accountInfo.getAddress(), rename);

    }



    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the library reports that the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        loadAccountDetails(frame);
        // The 2000 ms timer ends the refresh even if the task has not called back yet; a later
        // callback calls refreshComplete again.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.refreshComplete();
            }
        }, 2000);
    }
}

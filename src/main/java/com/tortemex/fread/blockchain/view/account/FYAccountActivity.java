/*
 * Shows the user's bound accounts with a total balance and reloads them on resume, on
 * pull-to-refresh and on account-change events. It also lets the user add an account, either by
 * creating one or by binding an address read from a chosen file. The accounts string stored in
 * AccountSessionManager is cached in boundAddress, and refreshAccountState compares against it, so
 * loadAccounts only asks AccountTask for data when that string changed or needReload forces a
 * fetch. The two EventTracker subscriptions made in initViews are removed in onDestroy.
 */
package com.tortemex.fread.blockchain.view.account;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.talnoria.blockChain.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.view.base.FYBaseBlockChainActivity;
import com.tortemex.fread.blockchain.view.widget.FYPtrClassicHeader;
import com.tortemex.fread.blockchain.view.widget.filepicker.utils.FilePickerConstants;
import com.tortemex.fread.blockchain.account.AccountNavigator;
import com.tortemex.fread.blockchain.account.AccountSessionManager;
import com.tortemex.fread.blockchain.rename.AccountTask;
import com.tortemex.fread.blockchain.rename.BindAccountTask;
import com.tortemex.fread.blockchain.adapter.AccountAdapter;
import com.tortemex.fread.blockchain.dialog.MenuDialog;
import com.tortemex.fread.blockchain.crypto.WalletUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FYAccountActivity extends FYBaseBlockChainActivity implements View.OnClickListener, PtrHandler, EventTracker.EventListener {
    private AccountAdapter accountAdapter;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView accountRecyclerView;
    private View addAccountButton;
    private View addAccountView;
    /**
     * Last stored accounts string seen by refreshAccountState; it stays null until the first
     * non-empty load, and bindAccount also uses it for its duplicate check.
     */
    private String boundAddress = null;
    private ViewStub addAccountStub;
    private TextView allBalanceText;
    /**
     * Forces the next refreshAccountState call to report a change even when the stored string is
     * the same; pull-to-refresh and change events set it, and it is cleared once consumed.
     */
    private boolean needReload = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fyaccount;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.account_parent_pfl);
        addAccountView = findViewById(R.id.account_add);
        addAccountStub = (ViewStub) findViewById(R.id.add_account);
        allBalanceText = (TextView) findViewById(R.id.account_all_balance);

        accountRecyclerView = (RecyclerView) findViewById(R.id.account_recycleview);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        accountAdapter = new AccountAdapter(this , new ArrayList<>());
        accountRecyclerView.setAdapter(accountAdapter);
        initPullRefresh();
        initListeners();
        registerEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request code 17 is handled; the first returned path is read and its
        // contents are bound as an account address, and read or bind errors are printed, not shown
        // to the user.
        if (resultCode == RESULT_OK && requestCode == 17) {
            ArrayList<String> paths = data.getStringArrayListExtra(FilePickerConstants.RESULT_PATHS);
            try {
                String accountAddress = WalletUtils.readFile(paths.get(0));

                this.bindAccount(accountAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.account_add_account || id == R.id.account_add) {
            this.showAddOptions();
        }
    }

    @Override
    protected void onDestroy() {
        accountAdapter = null;
        accountRecyclerView = null;
        // The address listener is this activity, so it can be removed by reference; the change
        // listener is an anonymous object with no kept reference, so every listener for that event
        // is removed.
        EventTracker.getInstance().unregister("file_account_addres", this);
        EventTracker.getInstance().unregisterAll("file_account_chang");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a grant opens the file chooser again, and a
        // denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WalletUtils.showFileChooser(this);
        }
    }

    private void showAddOptions() {
        List<String> items = new ArrayList<>();
        items.add(AppContextHolder.appContext.getString(R.string.fy_create_new_account));
        items.add(AppContextHolder.appContext.getString(R.string.fy_bind_account));

        MenuDialog addAccountDialog = new MenuDialog(this);
        addAccountDialog.setListener(new MenuDialog.OnMenuItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    AccountNavigator.openCreateAccount(FYAccountActivity.this);
                } else if (position == 1) {
                    WalletUtils.showFileChooser(FYAccountActivity.this);
                }
            }
        });
        addAccountDialog.setItems(items);
        addAccountDialog.show();
    }

    private void initListeners() {
        addAccountView.setOnClickListener(this);
    }

    private void registerEvents() {
        EventTracker.getInstance().register("file_account_addres", this);
        // Reload the account list whenever the stored accounts change
        EventTracker.getInstance().register("file_account_chang", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object data) {
                Log.e("even", "even");
                needReload = true;
                loadAccounts(null);
            }
        });
    }

    private void initPullRefresh() {
        FYPtrClassicHeader fyPtrClassicHeader = new FYPtrClassicHeader(this);
        ptrLayout.setEnabledNextPtrAtOnce(true);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(this);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        ptrLayout.setHeaderView(fyPtrClassicHeader);
        ptrLayout.addPtrUIHandler(fyPtrClassicHeader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccounts(null);
    }

    /**
     * Returns true when loadAccounts should skip fetching. Empty storage clears the list, shows
     * the add-account stub and returns true. Otherwise the stub is hidden, and the method returns
     * false and caches the stored string when needReload is set or the string differs from
     * boundAddress. For example, a cached S1 and a stored S2 give false and cache S2, and a second
     * call with S2 gives true.
     */
    private boolean refreshAccountState() {
        final String accountsJson = AccountSessionManager.loadAccounts();

        if(accountsJson == null || accountsJson.equals("")) {
            if(accountAdapter.getItemCount() > 0) {
                accountAdapter.clear();
            }
            // Making the ViewStub visible inflates its layout, so the add button can only be found
            // after this line; its listener is reattached on every empty load.
            addAccountStub.setVisibility(View.VISIBLE);
            addAccountButton = findViewById(R.id.account_add_account);
            addAccountButton.setOnClickListener(this);

            return true;
        } else {
            addAccountStub.setVisibility(View.GONE);
            if (needReload) {
                this.boundAddress = accountsJson;
                this.needReload = false;
                return false;
            }
            if (boundAddress == null || (!boundAddress.equals(accountsJson))) {
                this.boundAddress = accountsJson;
                return false;
            } else {
                return true;
            }
        }
    }

    private void loadAccounts(final PtrFrameLayout ptr) {
        if (this.refreshAccountState() == true) {
            return;
        }
        // page is true for resume, event and bind reloads, and false when called from
        // pull-to-refresh; the frame is not otherwise used.
        boolean page = false;
        if(ptr == null) {
            page = true;
        }
        // The stored string is read again here instead of reusing boundAddress. On success, a null
        // result leaves the screen unchanged; otherwise the total text and the whole adapter list
        // are replaced. A failure only shows a toast.
        new AccountTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                AccountInfo accountInfo = (AccountInfo) data;
                if (accountInfo == null) {
                    return;
                }
                allBalanceText.setText(accountInfo.getAccountTotalAmount());
                accountAdapter.setItems(accountInfo.getAccountList());
            }

            @Override
            public void fail(String message) {
                WalletUtils.showToast(message, false);
            }
        }, AccountSessionManager.loadAccounts(), page);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set before loading so that an unchanged stored string still triggers a fetch.
        this.needReload = true;
        loadAccounts(ptrFrameLayout);
        final PtrFrameLayout frame = ptrFrameLayout;
        // The header closes after a fixed 2000 ms, whether or not the fetch has finished.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.refreshComplete();
            }
        }, 2000);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View rootView, View contentView) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rootView, contentView);
    }

    private void bindAccount(final String address) {
        // The duplicate check is a substring test on the cached stored string, so it only works
        // after a load has set boundAddress; a match shows a toast and sends nothing.
        if(this.boundAddress != null && this.boundAddress.contains(address)) {
            WalletUtils.showToast(AppContextHolder.appContext.getString(R.string.fy_the_account_isbinded), false);
            return;
        }
        new BindAccountTask(this, new BindAccountTask.BindAccountListener() {
            @Override
            public void onAccountExists(Object data, int code) {
                // Only code 211 is acted on: the address is saved locally and the list is
                // reloaded, and other codes are ignored.
                if (code == 211) {
                    AccountSessionManager.addAccount(address);
                    loadAccounts(null);
                    refreshAccountState();
                }
            }

            @Override
            public void success(Object data) {
                // The returned account is added to the list directly, then the address is saved;
                // refreshAccountState then caches the new stored string, so the next resume sees
                // no change and skips a fetch.
                if (data != null) {
                    accountAdapter.add((AccountInfo) data);
                }
                AccountSessionManager.addAccount(address);
                refreshAccountState();
            }

            @Override
            public void fail(String message) {
                WalletUtils.showToast(message, false);
            }
        }, address);
    }

    @Override
    public void onEvent(Object bindAddress) {
        // Receives a file path from the address event, reads the file and binds its contents in
        // the same way as a file-picker result.
        try {
            String address = WalletUtils.readFile((String)bindAddress);
            this.bindAccount(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

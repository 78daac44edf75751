/*
 * Renders one account row with a masked address, a name and a balance, plus controls to copy the
 * address, toggle its display and open a withdraw flow. setData stores the account that the click
 * handlers later pass to AccountNavigator. setWithdrawMode switches which screen the withdraw
 * button opens.
 */
package com.tortemex.fread.blockchain.view.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.blockChain.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.view.widget.FYEncryptTextView;
import com.tortemex.fread.blockchain.account.AccountNavigator;
import com.tortemex.fread.blockchain.crypto.WalletUtils;

public class FYAccountItemView extends LinearLayout {

    private AccountInfo account;
    private FYEncryptTextView accountEncryptText;
    private TextView accountNameText;
    private TextView balanceText;
    private TextView withdrawButton;
    private View copyAccountView;
    private CheckBox seeAccountCheckBox;
    /**
     * Chooses the withdraw button's target: false opens the extract-chain screen, and true opens
     * the exceptional screen.
     */
    private boolean withdrawMode = false;

    public FYAccountItemView(Context context) {
        this(context, null);
    }

    public AccountInfo getAccount() {
        return account;
    }

    public void setAccount(String address) {
        accountEncryptText.setAddress(address);
        // Each new address is shown masked first, whatever the checkbox state.
        accountEncryptText.showMasked();
    }

    public void setAccountName(String s) {
        accountNameText.setText(s);
    }

    public void setBalance(String balance) {
        balanceText.setText(balance);
    }

    public void setData(AccountInfo accountInfo) {
        // A null account is ignored, and the row keeps its previous data and click target.
        if (accountInfo == null) {
            return;
        }

        this.account = accountInfo;

        setAccount(accountInfo.getAddress());
        setBalance(accountInfo.getBalance());
        setAccountName(accountInfo.getAccountName() == null ? "" : accountInfo.getAccountName());
    }

    public FYAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view before initViews runs, because every field is
        // found with findViewById on it and the withdraw listener below needs withdrawButton to be
        // set.
        LayoutInflater.from(context).inflate(R.layout.view_account_item_view_layout, this);
        initViews();

        withdrawButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks do nothing until setData has supplied an account with a non-null address.
                if (account == null) {
                    return;
                }
                if (withdrawMode == true) {
                    if (account.getAddress() != null) {
                        AccountNavigator.openExceptional(getContext(), account);
                    }
                } else {
                    if (account.getAddress() != null) {
                        AccountNavigator.openExtractChain(getContext(), account);
                    }
                }
            }
        });
    }

    private void bindListeners() {
        seeAccountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any change to the checkbox calls refresh on the address view; the checked value
                // is not passed along.
                accountEncryptText.refresh();
            }
        });

        copyAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the address field held by the address view, as set in setAccount.
                WalletUtils.copyToClipboard(accountEncryptText.address);
            }
        });
    }

    private void initViews() {
        accountNameText = (TextView) findViewById(R.id.account_item_name);
        copyAccountView = findViewById(R.id.account_item_copy_account);
        seeAccountCheckBox = (CheckBox) findViewById(R.id.account_item_see_account);
        withdrawButton = (TextView) findViewById(R.id.account_item_withdrawals);
        balanceText = (TextView) findViewById(R.id.account_item_balance);
        accountEncryptText = (FYEncryptTextView) findViewById(R.id.account_item_account);

        bindListeners();
    }

    /**
     * The whole row opens the detail screen with the current account, which is still null if
     * setData has not been called.
     */
    public void setOnDetailClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountNavigator.openAccountDetails(getContext(), account);
            }
        });
    }

    public void setWithdrawMode(boolean withdrawMode) {
        // Whatever the flag value, the button is relabelled and the copy and reveal controls are
        // made visible.
        this.withdrawMode = withdrawMode;
        this.withdrawButton.setText(AppContextHolder.appContext.getString(R.string.fy_exceptiongal));
        this.copyAccountView.setVisibility(VISIBLE);
        this.seeAccountCheckBox.setVisibility(VISIBLE);
    }
}

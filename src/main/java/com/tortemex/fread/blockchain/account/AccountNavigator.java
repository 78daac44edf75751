/*
 * Static helpers that open the account screens with explicit intents. Screens that act on a
 * specific account receive the AccountInfo under the "account" extra. Only
 * openCreateAccountSuccess needs an Activity, because it starts its screen for a result with
 * request code 32. The other helpers start activities from any Context and expect nothing back.
 */
package com.tortemex.fread.blockchain.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.blockchain.view.account.FYAccountActivity;
import com.tortemex.fread.blockchain.view.accountdetails.FYAccountDetailsActivity;
import com.tortemex.fread.blockchain.view.createaccount.FYCreatAccountActivity;
import com.tortemex.fread.blockchain.view.createaccount.FYCreateAccountSuccessActivity;
import com.tortemex.fread.blockchain.view.exceptional.FYExceptionalActivity;
import com.tortemex.fread.blockchain.view.extractchain.FYExtractChainActivity;

public class AccountNavigator {
    public static void openAccount(Context context) {
        Intent intent = new Intent(context, FYAccountActivity.class);
        context.startActivity(intent);
    }

    public static void openCreateAccount(Context context) {
        Intent intent = new Intent(context, FYCreatAccountActivity.class);
        context.startActivity(intent);
    }

    public static void openExtractChain(Context context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, FYExtractChainActivity.class);
        // The receiving screen has to read the extra back under the same "account" key; the
        // AccountInfo type must suit one of Intent's putExtra overloads for this call to compile.
        intent.putExtra("account",accountInfo);
        context.startActivity(intent);
    }

    public static void openAccountDetails(Context context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, FYAccountDetailsActivity.class);
        intent.putExtra("account",accountInfo);
        context.startActivity(intent);
    }

    public static void openExceptional(Context context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, FYExceptionalActivity.class);
        intent.putExtra("account",accountInfo);
        context.startActivity(intent);
    }

    public static void openCreateAccountSuccess(Activity context, AccountInfo accountInfo) {
        Intent intent = new Intent(context, FYCreateAccountSuccessActivity.class);
        intent.putExtra("account",accountInfo);
        // The outcome arrives in this Activity's onActivityResult with requestCode 32, so the
        // caller must match on that value to tell it apart from other results.
        context.startActivityForResult(intent,32);
    }
}

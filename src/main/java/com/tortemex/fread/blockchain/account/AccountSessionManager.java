/*
 * Every read and write first refreshes the static username from UserInfoManager, so the preference
 * key always follows whoever is signed in at that moment. addAccount puts new addresses in front.
 * removeAccount parses the stored string into a list and rebuilds it without the given entry. Each
 * method that writes returns the value freshly read back from preferences. The class also checks
 * storage write permission and exposes the directory used for account files.
 */
package com.tortemex.fread.blockchain.account;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.melrevia.common.util.PermissionUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 以当前用户名为 key，在偏好设置中保存以 "|" 分隔的账户地址
 */
public class AccountSessionManager {

    /**
     * Set once when the class loads; refreshUsername overwrites it before each read or write so
     * the key is never stale.
     */
    public static String username = new UserInfoManager().getUserInfo().getUsername();

    public static String loadAccounts() {
        refreshUsername();
        Log.e("sessionKey",username);
        String accounts = PreferenceUtils.getString(username);
        return accounts;
    }

    private static void refreshUsername(){
        username = new UserInfoManager().getUserInfo().getUsername();
    }

    public static String addAccount(String address) {
        refreshUsername();
        String accounts = loadAccounts();
        // An address that is already present leaves storage untouched and the stored string is
        // returned as is.
        if (accounts.contains(address)) {
            return loadAccounts();
        }
        // New addresses go in front: stored "B|A" plus C becomes "C|B|A", while an empty store
        // becomes just the address.
        if (accounts != null && !accounts.equals("") && !accounts.contains(address))
            accounts = address + "|" + accounts;
        else accounts = address;
        PreferenceUtils.putString(username, accounts);
        return loadAccounts();
    }

    public static String removeAccount(String sessionKey) {
        String accounts = loadAccounts();
        List<String> parsedAccounts = parseAccounts(accounts);
        Log.e("sessionKey","sessionKey");
        return removeFromList(parsedAccounts, sessionKey);
    }


    public static String removeFromList(List<String> addresses, String address) {
        refreshUsername();
        String accounts = "";
        // Copies every entry except those equal to address, adding a separator after each
        // non-final index; [C, B, A] without B gives "C|A".
        for (int i = 0; i < addresses.size(); i++) {
            if (!addresses.get(i).equals(address)) {
                accounts += addresses.get(i);
                if (i != addresses.size() - 1)
                    accounts += "|";
            }
        }
        PreferenceUtils.putString(username, accounts);
        return loadAccounts();
    }

    public static List<String> parseAccounts(String accounts) {
        // The pipe sits in a character class because a bare "|" is regex alternation;
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove through it.
        List<String> list = Arrays.asList(accounts.split("[|]"));
        return list;
    }

    public static boolean checkStoragePermission(final Activity context, AccountInfo accountInfo) {
        try {
            // Runtime permission checks exist only from API 23; older versions skip the check and
            // fall through to true.
            if (Build.VERSION.SDK_INT >= 23) {
                int writePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    PermissionUtils.requestStoragePermission(context);
                    // Returns false right after asking for the permission, so the caller has to
                    // check again once the user has answered.
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception thrown during the check is printed and reported as not granted.
        return false;
    }
    public static String accountDir = ToastUtils2.getStoragePath() + "/ifeng/blockaccount";


}

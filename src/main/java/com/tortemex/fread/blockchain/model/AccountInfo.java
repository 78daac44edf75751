/*
 * Mutable holder for the account ledger details returned after a ledger is created. It is filled
 * either through its setters or by the JSON constructor. The constructor copies each string field
 * from the matching JSON key and builds nested ledgers recursively from an "accountList" array.
 * Fields are independent, and no call order is required.
 */
package com.tortemex.fread.blockchain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建账本成功后的的返回内容.
 */
public class AccountInfo implements Cloneable, Serializable {

    private String wallet;
    private String accountTotalAmount;//账本总金额
    private String id;//账本编号
    private String accountName;//账本名称
    private String balance;//账本当前对应地址的账户余额
    private String address;//账本当前对应X岸地址
    private String version;//钱包版本
    private String publicKey;//账本当前对应X岸地址的公钥
    /**
     * Stays null unless the setter is called or the JSON holds a non-empty "accountList" array, so
     * callers must handle null rather than only an empty list.
     */
    private List<AccountInfo> accountList;//批量获取账本List

    public AccountInfo() {
    }

    /**
     * Reads the field named id, which the JSON constructor fills from the key "id", not
     * "accountId".
     */
    public String getAccountId() {

        return id;
    }

    public List<AccountInfo> getAccountList() {
        return accountList;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountTotalAmount() {
        return accountTotalAmount;
    }

    public String getAddress() {
        // Turns a null address into an empty string, so callers can compare or concatenate it
        // without a null check; the other getters may still return null.
        return address == null ? "" : address;
    }

    public String getBalance() {
        return balance;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getVersion() {
        return version;
    }

    public String getWallet() {
        return wallet;
    }

    public void setAccountId(String accountId) {
        this.id = accountId;
    }

    public void setAccountList(List<AccountInfo> accountList) {
        this.accountList = accountList;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountTotalAmount(String accountTotalAmount) {
        this.accountTotalAmount = accountTotalAmount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * With a null object, every field stays null. Otherwise optString gives an empty string for
     * each missing key. Each array element becomes its own AccountInfo through this same
     * constructor, so nesting of any depth is read. An element that is not an object yields an
     * entry with all fields null. An empty array leaves the list null.
     */
    public AccountInfo(JSONObject jsonObject) throws JSONException {

        if(jsonObject!=null){

            this.wallet = jsonObject.optString("wallet");
            this.accountTotalAmount = jsonObject.optString("accountTotalAmount");
            this.id = jsonObject.optString("id");
            this.accountName = jsonObject.optString("accountName");
            this.balance = jsonObject.optString("balance");
            this.address  = jsonObject.optString("address");
            this.version  = jsonObject.optString("version");
            this.publicKey = jsonObject.optString("publicKey");

            JSONArray array = jsonObject.optJSONArray("accountList");

            if(array != null && array.length()>0){
                accountList = new ArrayList<>();
                for(int i = 0;i < array.length();i ++){
                    if(array != null){
                        JSONObject object1 = array.optJSONObject(i);
                        if(accountList != null){
                            accountList.add(new AccountInfo(object1));
                        }
                    }
                }
            }
        }
    }

}

/*
 * Builds an account snapshot from one JSON object: AccountInfo parses the account fields from the
 * whole object, and each element of its "tradingList" array becomes a TradingRecord, kept in array
 * order.
 */
package com.tortemex.fread.blockchain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountDetail implements Cloneable {

    private AccountInfo accountInfo;
    private List<TradingRecord> tradingList;

    public AccountDetail() {
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public List<TradingRecord> getTradingList() {
        return tradingList;
    }

    /**
     * A null json leaves both fields null; tradingList also stays null, not empty, when the array
     * is missing or has no elements.
     */
    public AccountDetail(JSONObject json) throws JSONException {
        super();
        if (json != null) {
            this.accountInfo = new AccountInfo(json);

            JSONArray jsonArray = json.optJSONArray("tradingList");
            if (jsonArray != null && jsonArray.length() > 0) {
                tradingList = new ArrayList<>();
                JSONObject temp;
                for (int i = 0; i < jsonArray.length(); i++) {
                    temp = jsonArray.optJSONObject(i);
                    if (tradingList != null) {
                        tradingList.add(new TradingRecord(temp));
                    }
                }
            }
        }
    }
}

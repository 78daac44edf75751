/*
 * Turns a JSON object into a list of audio batch entries plus an account record, then formats that
 * account's balance and scrolls as an HTML-styled string. The constructor fills both fields; the
 * getters only read them.
 */
package com.tortemex.audiobooklib.audio.model;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.model.AccountInfo;
import com.tortemex.fread.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频批次列表信息
 *
 */
public class AudioBatchListInfo {
    private List<AudioBatchInfo> batchInfoList = new ArrayList<>();
    private AccountInfo accountInfo;

    public AudioBatchListInfo(JSONObject object) throws JSONException {
        // optJSONArray gives null when "batchList" is absent or not an array, so the list just
        // stays empty instead of throwing.
        JSONArray batchList = object.optJSONArray("batchList");
        if (batchList != null){
            for (int i = 0; i < batchList.length(); i++){
                batchInfoList.add(new AudioBatchInfo(batchList.getJSONObject(i)));
            }
        }
        accountInfo = new AccountInfo(object.optJSONObject("accountInfo"));
    }

    /** 获取账户信息 */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /** 获取余额文字信息 */
    public String getBalanceStr() {
        // 设置余额
        StringBuilder balanceBuilder = new StringBuilder();
        // Each amount is wrapped in a red font tag and followed by its localized unit, with tabs
        // between the two pairs; the color only shows when the text is rendered as HTML.
        balanceBuilder.append("<font color='#F34548'>");
        balanceBuilder.append(getAccountInfo().getBalance());
        balanceBuilder.append("</font>\t");
        balanceBuilder.append(AppContextHolder.appContext.getString(R.string.fy_book_coin));
        balanceBuilder.append("\t\t\t");
        balanceBuilder.append("<font color='#F34548'>");
        balanceBuilder.append(getAccountInfo().getScrolls());
        balanceBuilder.append("</font>\t");
        balanceBuilder.append(AppContextHolder.appContext.getString(R.string.fy_book_scroll));

        return balanceBuilder.toString();
    }

    /**
     * Returns the internal list itself, so changes by callers alter this object's data.
     */
    public List<AudioBatchInfo> getBatchInfoList() {
        return batchInfoList;
    }
}

/*
 * Parses a batch-purchase response into its batch list, account, book and pay details. type and
 * exit_type are not read from the JSON; the caller sets them afterwards. getBalanceStr turns the
 * account balance into an HTML fragment for display.
 */
package com.tortemex.fread.bookview.model;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.model.AccountInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchListInfo {

    private List<BatchInfo> batchInfoList = new ArrayList<>();
    private AccountInfo accountInfo;
    private BookInfo bookInfo;
    private PayInfo payInfo;
    private int type;
    private int exit_type;

    public BatchListInfo(JSONObject jsonObject) throws JSONException{
        // A missing "batchList" leaves the list empty, but an entry that is not an object makes
        // getJSONObject throw JSONException.
        JSONArray batchArray = jsonObject.optJSONArray("batchList");
        if (batchArray != null){
            for (int i = 0;i<batchArray.length();i++){
                batchInfoList.add(new BatchInfo(batchArray.getJSONObject(i)));
            }
        }
        accountInfo = new AccountInfo(jsonObject.optJSONObject("accountInfo"));
        // BookInfo reads from the top-level object, not from a nested one.
        bookInfo = new BookInfo(jsonObject);
        payInfo = new PayInfo(jsonObject.optJSONObject("payInfo"));
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Numbers are wrapped in red font tags and labelled with the coin and scroll strings. At a
     * balance of 1000000 or more, the separator before the scrolls becomes the literal text "余额"
     * instead of a tab; for example, 1200000 coins gives "...coin余额<font...>".
     */
    public String getBalanceStr(){
        if(getAccountInfo().getBalance()>=1000000){
            return "<font color='#F34548'>"+getAccountInfo().getBalance()+"</font>\t"+ AppContextHolder.appContext.getString(R.string.fy_book_coin)+"余额<font color='#F34548'>"+getAccountInfo().getScrolls()+"</font>\t"+ AppContextHolder.appContext.getString(R.string.fy_book_scroll);
        }else {
           return "<font color='#F34548'>"+getAccountInfo().getBalance()+"</font>\t"+ AppContextHolder.appContext.getString(R.string.fy_book_coin)+"\t<font color='#F34548'>"+getAccountInfo().getScrolls()+"</font>\t"+ AppContextHolder.appContext.getString(R.string.fy_book_scroll);
        }

    }

    public List<BatchInfo> getBatchInfoList() {
        return batchInfoList;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public int getExit_type() {
        return exit_type;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public int getType() {
        return type;
    }

    public void setExit_type(int exit_type) {
        this.exit_type = exit_type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

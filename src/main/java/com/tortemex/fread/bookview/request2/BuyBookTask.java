/*
 * Posts a whole-book purchase for one book id as soon as it is constructed, passing a string
 * resource as the third argument. It reports only success or failure: parsing returns null,
 * success always receives null, and onHandleCode returns false for every code. Unlike the chapter
 * purchase tasks, it leaves the inherited isCancelDialog unchanged.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求购买整本
 */
public class BuyBookTask extends BaseHttpTask {

    public BuyBookTask(String bookId, AppCompatActivity mContext, ResultCallback listener) {
        super(mContext, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/read/buyBook";
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        String classUrl = AppContextHolder.AppContext.getString(R.string.fy_book_pay);
        // The third argument is a string resource read from the application context.
        onStartTaskPost(url, params, classUrl);
    }


    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object data) {
        // Every response code returns false here.
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    public boolean onRequestFailed(String message) {
        listener.fail(message);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        // Success carries null whatever object arrives.
        listener.success(null);
    }
}

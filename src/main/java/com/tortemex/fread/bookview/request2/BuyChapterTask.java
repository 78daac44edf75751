/*
 * Posts a single-chapter purchase for a book as soon as it is constructed, sending the book id,
 * the chapter id and a no-tip flag. It reports only success or failure to the ResultCallback.
 * onParserData returns null and success always receives null, so no response data reaches the
 * caller. onHandleCode returns false for every code.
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
 * 请求购买单章
 */
public class BuyChapterTask extends BaseHttpTask {


    public BuyChapterTask(String bookId, String chapterId, boolean isNoTip, AppCompatActivity mContext, ResultCallback listener) {
        super(mContext, listener);
        // This is assigned before onStartTaskPost, so the flag is in place when the task starts.
        isCancelDialog = false;
        String url = AppGlobals.getApiBaseUrl() + "/api/read/buyChapter";
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        // isNoTip is encoded as "1" for true and "0" for false.
        params.put("isNoTip", isNoTip ? "1" : "0");
        String classUrl = AppContextHolder.AppContext.getString(R.string.fy_chapter_pays);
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
        // The response object is ignored and success receives null.
        listener.success(null);
    }
}

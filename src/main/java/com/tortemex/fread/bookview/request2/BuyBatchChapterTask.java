/*
 * Posts a batch chapter purchase for a book as soon as it is constructed, and reports only success
 * or failure through the ResultCallback. The constructor sends the book id and batch id, plus the
 * chapter count unless it is -1. onParserData returns null and onRequestSuccess passes null to
 * success, so callers receive no response data. onHandleCode returns false for every code.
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
 * 请求购买批量
 */
public class BuyBatchChapterTask extends BaseHttpTask {


    public BuyBatchChapterTask(String bookId, String batchId, int chapterNum, AppCompatActivity mContext, ResultCallback listener) {
        super(mContext, listener);
        // This is assigned before onStartTaskPost, so the flag is already set when the task
        // starts.
        isCancelDialog = false;
        String url = AppGlobals.getApiBaseUrl() + "/api/read/buyBatchChapter";
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("batchId", batchId);
        // A value of -1 means chapterNum is left out. For example, 10 is sent as "10", while -1
        // sends only bookId and batchId.
        if (chapterNum != -1) {
            params.put("chapterNum", chapterNum + "");
        }
        String classUrl = AppContextHolder.AppContext.getString(R.string.fy_pay_in);
        onStartTaskPost(url, params, classUrl);
    }


    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object data) {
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

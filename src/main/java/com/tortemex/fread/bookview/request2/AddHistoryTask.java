/*
 * Reports a book's reading position to the read-history endpoint as a fire-and-forget POST. The
 * constructor builds the parameters and passes them to onStartTaskPost without a listener. Every
 * callback ignores the outcome, and parsing yields null.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
添加历史记录
 */
public class AddHistoryTask extends BaseHttpTask {
    /*
    添加历史记录
    @params num 章节目录
    @params offset 当前阅读位置
     */
    public AddHistoryTask(String bookId, int num, int offset, long time, AppCompatActivity context) {
        super(context, null);
        String url = AppGlobals.getApiBaseUrl()+"/api/read/addHistory";
        Map bookViewParamMap = new HashMap<>();
        bookViewParamMap.put("bookId", bookId);
        // Numbers are sent as strings by concatenation, so num 12 becomes "12". elementNum is
        // fixed at "1" whatever the input.
        bookViewParamMap.put("chapterNum", num+"");
        bookViewParamMap.put("elementNum", "1");
        bookViewParamMap.put("elementOffset", offset+"");
        bookViewParamMap.put("readTime", time+"");
        setEvent(ActivityEvent.DESTROY);
        onStartTaskPost(url, bookViewParamMap, null);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        return true;
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        return true;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object obj) {

    }
}

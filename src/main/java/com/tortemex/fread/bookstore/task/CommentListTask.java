/*
 * Fetches one page of comments, filtered by a comment id and a book id, and parses the array
 * payload into a list of CommetIBean for the callback. The request starts in the constructor, and
 * the loading flag only chooses between a loading message and empty text.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookstore.model.CommetIBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListTask extends BaseHttpTask{

    public CommentListTask(AppCompatActivity activity, boolean showLoadingDialog, String cmID,String bookId,int page, ResultCallback listener) {
        super(activity, listener);

        String url = AppGlobals.getApiBaseUrl()+"/api/comment/list";
        HashMap<String, String> params = new HashMap<>();
        // Null ids are replaced before going into the map, so both cmID and bookId keys are always
        // sent.
        if(cmID == null){
            cmID = "";
        }
        params.put("cmID", cmID);
        if(bookId == null){
            bookId = "";
        }
        params.put("bookId",bookId);
        params.put("pageNum", "" + page);
        // Pages hold 10 comments, and array mode must be set before the request starts so that the
        // JSONArray overload below receives the data.
        params.put("pageSize",10+"");
        setDataAsArray(true);
        if (showLoadingDialog)
            onStartTaskGet(url, params, "正在加载");
        else
            onStartTaskGet(url, params, "");
    }

    @Override
    public Object onParserData(JSONObject dataObj) throws Exception {
        return null;
    }

    @Override
    public Object onParserData(JSONArray dataObj) throws JSONException {
        return JsonUtils.parseArray(dataObj.toString(), CommetIBean.class);
    }

    @Override
    public boolean onRequestFailed(String message) {
        // A null listener is tolerated; failure returns true, like the other list tasks here.
        if(listener!=null){
            listener.fail(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if(listener!=null){
            listener.success(result);
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}

/*
 * Requests one page of a ranking, filtered by rank id and gender, and parses the response object
 * into a BookRankBean for the callback. It does not switch to array mode, and its JSONObject
 * overload of onParserData does the parsing.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookstore.model.BookRankBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RankListTask extends BaseHttpTask {

    public RankListTask(AppCompatActivity activity, boolean showLoadingDialog, String rankId,String gender,int page, ResultCallback listener) {
        super(activity, listener);

        String url = AppGlobals.getApiBaseUrl()+"/api/rank/list";
        HashMap<String, String> params = new HashMap<>();
        // Gender and rank id go into the map as given; pages hold 10 entries.
        params.put("gender", gender);
        params.put("rankId", rankId);
        params.put("pageNum", "" + page);
        params.put("pageSize",10+ "");
        // The loading flag only picks between a loading message and empty text.
        if(showLoadingDialog)
            onStartTaskGet(url, params, "正在加载");
        else
            onStartTaskGet(url,params,"");
    }

    @Override
    public Object onParserData(JSONObject dataObj) throws JSONException {
        return JsonUtils.parseObject(dataObj.toString(), BookRankBean.class);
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

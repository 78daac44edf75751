/*
 * Posts a week sign-in request carrying weekId and drawNum to /api/user/weekSignIn as soon as the
 * task is constructed, then routes the outcome to the ResultCallback. onParserData turns the
 * drawInfo array into DrawInfo items, while onHandleCode handles the listed response codes and
 * saves the current sign key on the two success codes.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.DrawInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七天签到
 */

public class WeekSignInTask extends BaseHttpTask {

    /**
     * 创建并执行Http请求
     *
     * @param activity 页面
     * @param listener 监听器
     */
    public WeekSignInTask(AppCompatActivity activity, String weekId, String drawNum, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/user/weekSignIn";
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("weekId", weekId);
        requestMap.put("drawNum", drawNum);
        // The request starts inside the constructor, so creating the object is what sends it, and
        // the loading text comes from the fy_load_data string.
        onStartTaskPost(url, requestMap, AppContextHolder.AppContext.getString(R.string.fy_load_data));
    }

    @Override
    public Object onParserData(JSONObject response) throws JSONException {
        try {
            List<DrawInfo> drawInfoList = new ArrayList<>();
            JSONArray jsonArray = response.getJSONArray("drawInfo");
            for (int i = 0; i < jsonArray.length(); i++) {
                DrawInfo drawInfo = new DrawInfo();
                JSONObject obj = jsonArray.getJSONObject(i);
                drawInfo.setTitle("" + obj.optString("title"));
                // The drawId field is filled from each item's picUrl value, and optString gives an
                // empty string for a missing key.
                drawInfo.setDrawId("" + obj.optString("picUrl"));
                drawInfoList.add(drawInfo);
            }
            return drawInfoList;
        } catch (Exception e) {
            // A missing drawInfo array or an element that is not an object throws, and the
            // exception is caught here so the method returns null instead of a partial list.
            return null;
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (null != listener) {
            this.listener.success(result);
        }
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (null != listener) {
            this.listener.fail(msg);
        }
        return true;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object object) {
        // Code 152 returns true without calling the listener. Codes 100 and 202 save the sign key
        // and report success, with 202 passing the Integer 202 rather than the response object.
        // Codes 142, 159 and 160 report failure with msg.
        if (code == 152) {
            return true;
        } else if (code == 100) {
            PreferenceUtils.putString("lastSignKey", ToastUtils2.getSignKey());
            if (null != listener) {
                this.listener.success(object);
            }
            return true;
        } else if (code == 202) {
            PreferenceUtils.putString("lastSignKey", ToastUtils2.getSignKey());
            if (null != listener) {
                this.listener.success(202);
            }
            return true;
        } else if (code == 142) {
            if (null != listener) {
                this.listener.fail(msg);
            }
            return true;
        } else if (code == 159 || code == 160) {
            if (null != listener) {
                this.listener.fail(msg);
            }
            return true;
        } else {
            // Any code not listed returns false and calls no listener here.
            return false;
        }
    }
}

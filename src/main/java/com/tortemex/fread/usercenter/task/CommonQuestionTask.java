/*
 * Requests the common-questions list with a GET that carries the app version as "v". The request
 * starts as soon as the task is constructed. onParserData turns the response object into a
 * CommonQuestionModel, and success or failure is passed to the listener when one is set.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.CommonQuestionModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题
 * 
 * 
 */
public class CommonQuestionTask extends BaseHttpTask {

	public CommonQuestionTask(AppCompatActivity context, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/question";
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("v", AppGlobals.getAppVersionString());
		// The request starts inside the constructor, so creating the task is enough to send it,
		// and the progress text comes from a string resource.
		onStartTaskGet(url, pairs, AppContextHolder.appContext.getString(R.string.fy_load_and_please_later));
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		// Returning false means this task handles no response code itself.
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {

		// A null object yields null, not a model.
		if (jobj == null) {
			return null;
		}
		CommonQuestionModel rule = null;
		// optJSONArray returns null when "questions" is missing or is not an array; in that case
		// no model is built and null is returned.
		JSONArray array = jobj.optJSONArray("questions");
		if (array != null) {
			rule = new CommonQuestionModel(array);
			return rule;
		} else {
			return rule;
		}
	}

	@Override
	public void onRequestCancel() {

	}

	@Override
	public boolean onRequestFailed(String fail) {
		if (listener != null) {
			listener.fail(fail);
		}
		return true;
	}

	@Override
	public void onRequestSuccess(Object obj) {
		if (listener != null) {
			listener.success(obj);
		}
	}

}

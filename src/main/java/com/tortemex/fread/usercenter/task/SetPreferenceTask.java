/*
 * Uploads the chosen preference ids as one "preferenceIds" parameter in a POST started by the
 * constructor, and turns selected response codes into listener calls. The code handling matches
 * PreferenceTask, except that code 100 reports the integer 100 instead of the response data.
 * onParserData never extracts a payload.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传设置的偏好
 * 
 * 
 */
public class SetPreferenceTask extends BaseHttpTask {
	
	public SetPreferenceTask(AppCompatActivity context, String ids, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/setPreference";
		Map<String, String> pairs = new HashMap<String, String>();
		// ids is sent as one string exactly as given, so any joining of several ids is left to the
		// caller.
		pairs.put("preferenceIds", ids);
		onStartTaskPost(url, pairs, AppContextHolder.appContext.getString(R.string.fy_upload_data));
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		// Code 152 returns true without calling the listener.
		if (code == 152)
			return true;

		if (code == 100) {

			// Code 100 passes the code rather than data to the listener.
			if (listener != null) {
				listener.success(code);
			}
			return true;
		}

		if(code == 202){
			// Stores ToastUtils2.today() under "lastSignKey" before reporting 202 to the listener.
			PreferenceUtils.putString("lastSignKey",ToastUtils2.today());
			if (listener != null) {
				listener.success(202);
			}
			return true;
		}
		if (code == 142) {
			if (listener != null) {
				listener.fail(message);
			}
			return true;
		}
		// Codes 142, 159 and 160 all fail with the server message.
		if (code == 159 || code == 160) {
			if (listener != null) {
				listener.fail(message);
			}
			return true;
		}
		// Codes not matched above return false.
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {
		// No payload is parsed from the response body.
		return null;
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

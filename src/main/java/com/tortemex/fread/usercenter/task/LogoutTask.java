/*
 * Sends a logout POST whose only parameter is a signature built from the stored session key, and
 * reports the result to the listener. The signature is computed once in the constructor, so it
 * reflects the session key stored at the moment the task is created.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.analytics.utils.MD5Utils;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户注销
 * 
 * 
 */
public class LogoutTask extends BaseHttpTask {

	public LogoutTask(AppCompatActivity context, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/logout";
		// If PreferenceUtils returns null here, string concatenation below turns it into the text
		// "null" before hashing.
		String key = PreferenceUtils.getString("sessionKey");
		Map<String, String> pairs = new HashMap<String, String>();
		// The key and a fixed salt string are concatenated, hashed with MD5Utils.MD5 and
		// upper-cased, so the server receives the digest text in capitals.
		pairs.put("sign", MD5Utils.MD5(key + "YOUR_LOGOUT_SIGN_SALT").toUpperCase());
		onStartTaskPost(url, pairs, "注销中，请稍候...");
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws Exception {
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

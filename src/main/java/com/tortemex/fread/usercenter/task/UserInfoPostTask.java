/*
 * Saves the user's profile with a POST that can also carry a head image file. The constructor
 * reads nickname, sex, birthday and area from UserInfo, uses empty values when info is null, and
 * sends the request at once. Unlike the other tasks it extends SessionHttpTask.
 */
package com.tortemex.fread.usercenter.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.SessionHttpTask;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.usercenter.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存用户信息
 * 
 * 
 */
public class UserInfoPostTask extends SessionHttpTask {

	public UserInfoPostTask(AppCompatActivity context, String headImg, UserInfo info, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/postUesrInfo";
		Map<String, String> pairs = new HashMap<String, String>();
		try {
			// The UTF-8 bytes of the nickname are read back as ISO-8859-1, so each byte becomes
			// one char; for example "é" (bytes C3 A9) becomes two chars. Both charsets are
			// standard in Java, so the catch is not expected to run; if it did, "nickname" would
			// be missing from the map.
			pairs.put("nickname", "" + new String(info == null ? "".getBytes() : info.getNickname().getBytes("UTF-8"), "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
		}
		// Prefixing "" makes a string of whatever getSex() returns, and a null info gives "".
		pairs.put("sex", "" + (info == null ? "" : info.getSex()));
		pairs.put("birthday", "" + (info == null ? "" : info.getBirthday()));
		try {
			// Area gets the same byte-level re-encoding as the nickname.
			pairs.put("area", "" + new String(info == null ? "".getBytes() : info.getArea().getBytes("UTF-8"), "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
		}
		Map<String, File> files = new HashMap<String, File>();
		// With a null or empty headImg no file is attached and only the text fields are posted.
		if(!TextUtils.isEmpty(headImg)){
			files.put("",new File(""+headImg));
		}
		onStartTaskPostFile(url, pairs, files, AppContextHolder.appContext.getString(R.string.saving_the_data));
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {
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
		// Unlike the other tasks, a failed upload returns false after telling the listener.
		return false;
	}

	@Override
	public void onRequestSuccess(Object obj) {
		if (listener != null) {
			listener.success(obj);
		}
	}

}

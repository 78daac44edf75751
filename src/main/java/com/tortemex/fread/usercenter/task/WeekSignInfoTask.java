/*
 * Loads the weekly sign-in summary and turns it into an FYSignInfo that holds counts, an
 * explanation, a status and one WeekInfo per entry of "weekInfo". The activity passed in is kept
 * so that code 152 can call AppGlobals.enterBookstore with it. onHandleCode returns true for every
 * code, including codes it does nothing with.
 */
package com.tortemex.fread.usercenter.task;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.FYSignInfo;
import com.tortemex.fread.usercenter.model.WeekInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取周签到信息
 * 
 * 
 */
public class WeekSignInfoTask extends BaseHttpTask {

	/**
	 * Kept only for the enterBookstore call in onHandleCode.
	 */
	private Context context;

	public WeekSignInfoTask(AppCompatActivity context, ResultCallback listener) {
		super(context, listener);
		this.context = context;
		String url = AppGlobals.getApiBaseUrl() + "/api/user/weekSignInInfo";
		Map<String, String> pairs = new HashMap<String, String>();
		// Both puts use the same key, so the second replaces the first and the map holds one
		// entry.
		pairs.put("", "");
		pairs.put("", "");
		onStartTaskPost(url, pairs, AppContextHolder.appContext.getString(R.string.fy_load_data));
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {

		// These are separate ifs without returns, but the codes are distinct, so at most one
		// branch runs per call.
		if (code == 152) {
			AppGlobals.enterBookstore(context);
			if (listener != null) {
				listener.fail(message);
			}
		}
		if (code == 142) {
			if (listener != null) {
				listener.fail(message);
			}
		}
		if (code == 100) {
			if (listener != null) {
				listener.success(data);
			}
		}
		// Returning true for every code means the task treats all codes as handled here, even
		// those that match no branch.
		return true;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {
		try {
			FYSignInfo info = new FYSignInfo();
			// optInt gives 0 for a missing or non-numeric field, so absent counts read as zero.
			info.setSignInNum(jobj.optInt("signInNum"));
			info.setUnSignNum(jobj.optInt("unSignNum"));
			info.setSignGetScrolls(jobj.optInt("signGetScrolls"));
			info.setSignBalance(jobj.optInt("signBalance"));
			info.setSignExplain(jobj.optString("signExplain"));
			info.setSignStatus(jobj.optInt("signStatus"));
			// If "weekInfo" is missing, array is null and array.length() throws; the catch then
			// makes the whole result null and drops the fields already read.
			JSONArray array = jobj.optJSONArray("weekInfo");
			ArrayList<WeekInfo> weekInfos = new ArrayList<WeekInfo>();
			for (int i = 0; i < array.length(); i++) {
				WeekInfo weekInfo = new WeekInfo();
				// getJSONObject throws when an entry is not an object, which also ends in a null
				// result.
				JSONObject object = array.getJSONObject(i);
				weekInfo.setWeekId(object.optString("weekId"));
				weekInfo.setSubtitle(object.optString("subtitle"));
				weekInfo.setTitle(object.optString("title"));
				weekInfo.setStatus(object.optInt("status"));
				weekInfos.add(weekInfo);
			}
			info.setWeekInfos(weekInfos);
			return info;
		} catch (Exception e) {
		}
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

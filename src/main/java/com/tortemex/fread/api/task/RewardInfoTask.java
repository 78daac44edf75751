/*
 * Loads reward data for one book from /api/bookstore/rewardInfo and maps it into a RewardInfo that
 * holds account details, a list of rewarding users and a list of reward amounts. The constructor
 * posts bookId with a loading message. onParserData builds the model only when responseCode is
 * 100, and onHandleCode sends any other code to the base task's ResultCallback as fail.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.RewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取打赏信息
 */
public class RewardInfoTask extends BaseHttpTask {


    public RewardInfoTask(AppCompatActivity activity, String bookId, ResultCallback listener) {
        super(activity, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/bookstore/rewardInfo";

        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);

        String loadMsg = AppContextHolder.AppContext.getString(R.string.fy_load_data);
        onStartTaskPost(url, params, loadMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String message) {
        if (listener != null) {
            listener.fail(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (listener != null) {
            listener.success(data);
        }
    }

    @Override
    public boolean onHandleCode(int responseCode, String status, Object data) {

        // With no listener, a non-100 code returns false, the same value the code-100 path
        // returns.
        if (responseCode != 100) {
            if (listener != null) {
                listener.fail(status);
                return true;
            }
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        try {
            RewardInfo info = new RewardInfo();
            // A non-100 code returns a RewardInfo with none of its setters called.
            if (responseCode == 100) {
                // Unlike the optString reads, getJSONObject and getJSONArray throw when
                // "userInfo", "userInfoList" or "rewardInfoList" is missing, and so does
                // getJSONObject(i) when an entry is not an object. The catch then prints the error
                // and the method returns null, discarding any lists already built.
                JSONObject userInfo = json.getJSONObject("userInfo");
                info.setAccount(userInfo.optString("account"));
                info.setRechargeUrl(userInfo.optString("rechargeUrl"));

                JSONArray userInfoList = json.getJSONArray("userInfoList");
                List<RewardInfo.FYUserInfo> userInfos = new ArrayList<>();

                // Each array entry becomes one FYUserInfo, kept in array order. Missing string
                // fields become "", and a missing "sex" or "isMonthly" becomes 0. An empty array
                // yields an empty list, not null.
                for (int i = 0;i < userInfoList.length();i ++) {
                    JSONObject rewardUser = userInfoList.getJSONObject(i);
                    RewardInfo.FYUserInfo userInfo1 = new RewardInfo.FYUserInfo();
                    userInfo1.setUsername(rewardUser.optString("username"));
                    userInfo1.setAvatarUrl(rewardUser.optString("avatarUrl"));
                    userInfo1.setRewardMoney(rewardUser.optString("rewardMoney"));
                    userInfo1.setNickname(rewardUser.optString("nickname"));
                    userInfo1.setSex(rewardUser.optInt("sex"));
                    userInfo1.setIsMonthly(rewardUser.optInt("isMonthly"));
                    userInfos.add(userInfo1);
                }
                info.setUserInfos(userInfos);

                JSONArray rewardInfoList = json.getJSONArray("rewardInfoList");
                List<RewardInfo.FYRewardPay> rewardPays = new ArrayList<>();

                // Each rewardInfoList entry maps to one FYRewardPay that keeps "rewardMoney" and
                // "rewardId" as strings. For example, two entries give a list of two items in the
                // same order.
                for (int i = 0;i < rewardInfoList.length();i ++){
                    JSONObject infoList = rewardInfoList.getJSONObject(i);
                    RewardInfo.FYRewardPay rewardPay = new RewardInfo.FYRewardPay();
                    rewardPay.setRewardMoney(infoList.optString("rewardMoney"));
                    rewardPay.setRewardId(infoList.optString("rewardId"));
                    rewardPays.add(rewardPay);
                }
                info.setRewardPays(rewardPays);
            }
            return  info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

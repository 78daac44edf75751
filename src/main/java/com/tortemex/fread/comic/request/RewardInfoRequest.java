/*
 * Loads the reward panel data for a comic: the user's account and recharge link, a list of reward
 * givers and the selectable reward options. onParserData builds one RewardInfo from three response
 * sections, and the listener receives it through onRequestSuccess; ComicLauncher.showRewardDialog
 * is one caller.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardInfoRequest extends BaseHttpTask {
    public RewardInfoRequest(AppCompatActivity context, String comicId, ResultCallback listener) {
        super(context, listener);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/bookstore/rewardInfo";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        super.onStartTaskPost(requestUrl, map, AppContextHolder.AppContext.getString(R.string.fy_load_data));
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        try {
            JSONObject iObj = null;
            RewardInfo mRewardInfo = new RewardInfo();

            // For any response code other than 100 an empty RewardInfo is returned instead of
            // null.
            if (responseCode == 100) {
                // userInfo, userInfoList and rewardInfoList are all required; a missing one makes
                // getJSONObject or getJSONArray throw, the catch logs it and the method returns
                // null.
                JSONObject userInfo = json.getJSONObject("userInfo");
                mRewardInfo.setAccount(userInfo.optString("account"));
                mRewardInfo.setRechargeUrl(userInfo.optString("rechargeUrl"));

                JSONArray ja = json.getJSONArray("userInfoList");
                List<RewardInfo.FYUserInfo> userInfos = new ArrayList<>();
                // One FYUserInfo per entry, in response order; absent fields take the optString
                // and optInt defaults, so a missing sex or isMonthly becomes 0.
                for (int i = 0; i < ja.length(); i++) {
                    iObj = ja.getJSONObject(i);
                    RewardInfo.FYUserInfo mFYUserInfo = new RewardInfo.FYUserInfo();
                    mFYUserInfo.setUsername(iObj.optString("username"));
                    mFYUserInfo.setAvatarUrl(iObj.optString("avatarUrl"));

                    // rewardMoney is kept as text via optString, so a numeric 10 arrives as "10".
                    mFYUserInfo.setRewardMoney(iObj.optString("rewardMoney"));
                    mFYUserInfo.setNickname(iObj.optString("nickname"));
                    mFYUserInfo.setSex(iObj.optInt("sex"));
                    mFYUserInfo.setIsMonthly(iObj.optInt("isMonthly"));
                    userInfos.add(mFYUserInfo);
                }
                mRewardInfo.setUserInfos(userInfos);

                JSONArray ar = json.getJSONArray("rewardInfoList");
                List<RewardInfo.FYRewardPay> rewardPays = new ArrayList<>();
                // Each rewardInfoList entry becomes an FYRewardPay holding its amount and
                // rewardId.
                for (int i = 0; i < ar.length(); i++) {
                    iObj = ar.getJSONObject(i);
                    RewardInfo.FYRewardPay mFYRewardPay = new RewardInfo.FYRewardPay();
                    mFYRewardPay.setRewardMoney(iObj.optString("rewardMoney"));
                    mFYRewardPay.setRewardId(iObj.optString("rewardId"));
                    rewardPays.add(mFYRewardPay);
                }
                mRewardInfo.setRewardPays(rewardPays);
            }
            return mRewardInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Returns false for every result code.
        return false;
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        // A null listener is tolerated and the failure is dropped.
        if(listener != null){
            listener.fail(arg0);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object arg0) {
        if(listener != null){
            listener.success(arg0);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}

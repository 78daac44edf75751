/*
 * Copies payment parameters out of a JSONObject once, in the constructor, and exposes them only
 * through getters, so an instance does not change after it is built. A null JSONObject leaves all
 * nine fields null, while a missing key gives the empty string that optString returns.
 */
package com.tortemex.fread.commonlib.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packageValue;
    private String sign;
    private String aliOrderInfo;
    private String out_trade_no;
    private String url;

    public PayInfo(JSONObject jsonObject) throws JSONException {
        // Without this check, a null argument would fail on the first optString call.
        if (null != jsonObject) {
            partnerid = jsonObject.optString("partnerid");
            prepayid = jsonObject.optString("prepayid");
            noncestr = jsonObject.optString("noncestr");
            timestamp = jsonObject.optString("timestamp");
            // The JSON key is package, a reserved Java word, so it is stored in packageValue;
            // orderInfo and requestUrl are likewise stored under aliOrderInfo and url.
            packageValue = jsonObject.optString("package");
            sign = jsonObject.optString("sign");
            aliOrderInfo = jsonObject.optString("orderInfo");
            url = jsonObject.optString("requestUrl");
            out_trade_no = jsonObject.optString("out_trade_no");
        }
    }

    public String getAliOrderInfo() {
        return aliOrderInfo;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Lists all nine fields in declaration order; unset ones print as null.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", sign='" + sign + '\'' +
                ", aliOrderInfo='" + aliOrderInfo + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

/*
 * Static entry points for four event kinds that share one synchronized recorder: it builds an
 * EventBean from the caller's fields and the device details FyEventManager supplies, stores it
 * through FyDBHelper, and asks for a push once the stored row count reaches the configured limit.
 * Nothing is recorded until FyEventManager reports itself initialised.
 */
package com.tortemex.analytics;

import com.google.gson.Gson;
import com.tortemex.analytics.bean.EventBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 记录事件：连同设备信息存入数据库，条数到PUSH_CUT_NUMBER时推送
 */
public class FyEvent {

    public static void event(String eventid, String address, String label, String extra, Map param, Map extraParam) {
        save("event", eventid, address, label, extra, param, extraParam);
    }

    public static void expose(String eventid, String address, String label, String extra, Map param, Map extraParam) {
        save("expose", eventid, address, label, extra, param, extraParam);
    }

    public static void active(String eventid, String address, String label, String extra, Map param, Map extraParam) {
        save("active", eventid, address, label, extra, param, extraParam);
    }

    public static void common(String eventid, String address, String label, String extra, Map param, Map extraParam) {
        save("common", eventid, address, label, extra, param, extraParam);
    }

    /**
     * 未初始化或已关闭时丢弃。参数按顺序存入：eventid→ev_id，address→ac，label→uid，extra→tc，
     * 两个map合并成exp(JSON)；曝光事件以eventid+address为exposed_id。
     */
    private static synchronized void save(String type, String eventid, String address, String label, String extra, Map param, Map extraParam) {
        if (!FyEventManager.hasInit || FyConstant.SWITCH_OFF) {
            return;
        }
        // extraParam goes in first so param wins on equal keys; e.g. if both hold "k", param's
        // value is kept.
        Map<Object, Object> exp = new HashMap<>();
        if (extraParam != null) {
            exp.putAll(extraParam);
        }
        if (param != null) {
            exp.putAll(param);
        }
        EventBean bean = new EventBean();
        bean.setType(type);
        bean.setEv_id(eventid);
        bean.setAc(address);
        bean.setUid(label);
        bean.setTc(extra);
        // A new Gson is made for each event; with both maps null, exp is "{}".
        bean.setExp(new Gson().toJson(exp));
        if ("expose".equals(type)) {
            // Plain string concatenation, so a null address gives the eventid followed by "null".
            bean.setExposed_id(eventid + address);
        }
        // Event time as epoch milliseconds in text form.
        bean.setIt(String.valueOf(System.currentTimeMillis()));
        bean.setMt(FyEventManager.getMobileType());
        bean.setV(FyEventManager.getVersionCode());
        bean.setPk(FyEventManager.getPackageName());
        bean.setSdk(FyEventManager.getOSVersionCode());
        bean.setCid(FyEventManager.getChannel());
        bean.setImsi(FyEventManager.getIMSI());
        bean.setImei(FyEventManager.getIMEI());
        bean.setMac(FyEventManager.getWifiMacAddress());
        bean.setM(FyEventManager.getPhoneNum());
        bean.setR(FyEventManager.getWindowWidthAndHeight());
        String ssid = FyEventManager.getSsid();
        // A null SSID is stored as empty, unlike the other device fields, which are stored exactly
        // as returned.
        bean.setSsid(ssid == null ? "" : ssid);
        bean.setOs(FyEventManager.getSystemVersion());
        bean.setUuid(FyEventManager.getUuid());
        FyDBHelper.addEventData(bean);
        // The count is checked after every insert, so with the default 500 the push starts on the
        // event that adds the 500th row, and >= asks again on each later event while the table
        // stays at or above the limit.
        if (FyDBHelper.getEventRowCount() >= FyConstant.PUSH_CUT_NUMBER) {
            FyEventManager.pushEvent();
        }
    }
}

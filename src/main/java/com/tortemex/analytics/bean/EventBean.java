/*
 * Holds one stored event, which FyFinalDb maps to the table com_tortemex_analytics_bean_EventBean,
 * the class name with dots replaced, so moving or renaming the class starts a new, empty table.
 * Each field below becomes a TEXT column of the same name, except the int id, which is the
 * autoincrement key. Because the table is created only when missing, adding or renaming a field
 * leaves an existing table without that column, and inserts then fail unless a DbUpdateListener
 * upgrade adds it.
 */
package com.tortemex.analytics.bean;

/**
 * 描述： 一条事件，FyFinalDb按字段名存成一行(id自增)
 */
public class EventBean {

    /**
     * Never written by save, which skips the field named id, so SQLite assigns it; rows read back
     * carry the stored value.
     */
    private int id;
    private String ev_id;
    private String it;
    private String exposed_id;
    /**
     * Kept here as one text column; EventDto carries a map in its place.
     */
    private String exp;
    private String mt;
    private String v;
    private String pk;
    private String sdk;
    private String cid;
    private String imsi;
    private String imei;
    private String mac;
    private String m;
    private String r;
    private String ssid;
    private String os;
    private String uuid;
    private String type;
    private String ac;
    private String tc;
    private String uid;

    /**
     * Plain accessors; FyFinalDb reads and writes the fields directly and never calls them.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getEv_id() { return ev_id; }
    public void setEv_id(String ev_id) { this.ev_id = ev_id; }
    public String getIt() { return it; }
    public void setIt(String it) { this.it = it; }
    public String getExposed_id() { return exposed_id; }
    public void setExposed_id(String exposed_id) { this.exposed_id = exposed_id; }
    public String getExp() { return exp; }
    public void setExp(String exp) { this.exp = exp; }
    public String getMt() { return mt; }
    public void setMt(String mt) { this.mt = mt; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
    public String getPk() { return pk; }
    public void setPk(String pk) { this.pk = pk; }
    public String getSdk() { return sdk; }
    public void setSdk(String sdk) { this.sdk = sdk; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getM() { return m; }
    public void setM(String m) { this.m = m; }
    public String getR() { return r; }
    public void setR(String r) { this.r = r; }
    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAc() { return ac; }
    public void setAc(String ac) { this.ac = ac; }
    public String getTc() { return tc; }
    public void setTc(String tc) { this.tc = tc; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
}

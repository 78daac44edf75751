/*
 * Models one named switch with its on flag and extra config text, all kept as strings.
 */
package com.tortemex.fread.commonlib.model;

/**
 * 开关
 */
public class SwitchItemBean {

    private String cn;
    //是否开启 1开
    private String isOpen;
    private String switchName;
    /**
     * Stored as raw text; nothing here parses it.
     */
    private String configData;


    public String getCn() {
        return cn;
    }

    public String getConfigData() {
        return configData;
    }

    public String getIsOpen() {
        return isOpen;
    }

    /**
     * True only when isOpen is exactly "1"; null, "0", " 1" or "true" all give false. Calling
     * equals on the literal keeps a null isOpen from throwing.
     */
    public boolean getOpenStatus()
    {
        return "1".equals(isOpen);
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    @Override
    public String toString() {
        return "SwitchItemBean{" +
                "cn='" + cn + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", switchName='" + switchName + '\'' +
                ", configData='" + configData + '\'' +
                '}';
    }
}

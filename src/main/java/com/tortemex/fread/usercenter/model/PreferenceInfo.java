/*
 * Holds one reading preference; name and picUrl can only be set, while preferenceId can be set and
 * read.
 */
package com.tortemex.fread.usercenter.model;

/**
 * 阅读偏好 (data.preferenceInfo: name, preferenceId, picUrl)
 */
public class PreferenceInfo {

    private String name;
    private String preferenceId;
    private String picUrl;

    public void setName(String name) { this.name = name; }

    public String getPreferenceId() { return preferenceId; }

    public void setPreferenceId(String preferenceId) { this.preferenceId = preferenceId; }

    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}

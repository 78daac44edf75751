/*
 * Holds one update notice: whether it is forced, plus url, content, title and version strings.
 * isForce starts false, and each string stays null until its setter runs.
 */
package com.tortemex.fread.usercenter.model;

/**
 * 版本更新信息 (data.updateInfo)
 */
public class UpdateInfo {

    private boolean isForce;
    private String url;
    private String content;
    private String title;
    private String version;

    public boolean isForce() { return isForce; }

    public void setForce(boolean force) { isForce = force; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }
}

/*
 * Holds one event entry read from a JSON object: id, name, description, picture, link and native
 * URLs, and a start and end time. It also holds a local picture path that only the setter fills
 * in, since the JSON constructor never reads it.
 */
package com.tortemex.fread.bookshelf.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
	private String eventId;
	private String eventName;
	private String eventDesc;
	private String picUrl;
	private String linkUrl;
	private String nativeUrl;
	private long startTime;
	private long endTime;
	/**
	 * 本地图片路径
	 */
	private String picPath;

	public EventInfo() {
	}
	public long getEndTime() {
		return endTime;
	}
	public String getEventDesc() {
		return eventDesc;
	}
	public String getEventId() {
		return eventId;
	}
	public String getEventName() {
		return eventName;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getNativeUrl() {
		return nativeUrl;
	}
	public String getPicPath() {
		return picPath;
	}
	public String getPicUrl() {
		return picUrl;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	/**
	 * Missing keys come back as empty strings and 0 from optString and optLong, so no string read
	 * here ends up null. A null object instead leaves every field at its default of null or 0.
	 */
	public EventInfo(JSONObject jsonObject) throws JSONException{
		if (null!=jsonObject) {
			this.eventId=jsonObject.optString("eventId");
			this.eventName=jsonObject.optString("eventName");
			this.eventDesc=jsonObject.optString("eventDesc");
			this.picUrl=jsonObject.optString("picUrl");
			this.linkUrl=jsonObject.optString("linkUrl");
			this.nativeUrl=jsonObject.optString("nativeUrl");
			this.startTime=jsonObject.optLong("startTime");
			this.endTime=jsonObject.optLong("endTime");
		}
	}

}

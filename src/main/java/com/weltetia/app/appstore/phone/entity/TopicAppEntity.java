/*
 * Holds one app listed inside a topic, as Gson reads it from the data array of
 * TopicDetailResponse.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TopicAppEntity implements Serializable {
	
	@SerializedName("appId")
	public int appId;
	@SerializedName("appName")
	public String appName;
	@SerializedName("logoUrl")
	public String logoUrl;
	@SerializedName("star")
	public int star;
	@SerializedName("downloadTimes")
	public String downloadTimes;
	@SerializedName("pkgSize")
	public String pkgSize;
	@SerializedName("appIntroduce")
	public String introduce;
	@SerializedName("appVersionCode")
	public int appVersionCode;
	@SerializedName("ynState")
	public int ynState;
	/**
	 * Starts non-null, so code that reads pkgName before or without parsed data gets a string
	 * rather than null.
	 */
	@SerializedName("pkgName")
	public String pkgName = "";
	
}

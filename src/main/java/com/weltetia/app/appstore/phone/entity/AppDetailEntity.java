/*
 * Holds the detail of one app as Gson fills it from the data object of AppDetailResponse; every
 * field is public and there are no accessors.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AppDetailEntity implements Serializable {
	
	@SerializedName("logoUrl")
	public String logoUrl;
	@SerializedName("pkgName")
	public String pkgName;
	@SerializedName("pkgSize")
	public String pkgSize;
	@SerializedName("appVersionCode")
	public int appVersionCode;
	@SerializedName("appVersion")
	public String appVersion;
	@SerializedName("downloadTimes")
	public String downloadTimes;
	@SerializedName("star")
	public int star;
	@SerializedName("appIntroduce")
	public String introduce; // 应用介绍
	@SerializedName("pubTime")
	public String pubTime;
	/**
	 * Gson fills ratingCount from the short key cn, not from a key named after the field.
	 */
	@SerializedName("cn")
	public int ratingCount; // 评论数
	@SerializedName("category")
	public String category;
	@SerializedName("screenShotAdres")
	public String screenshotUrl;
	@SerializedName("fullScreenShotAdres")
	public String fullScreenshotUrl;
	@SerializedName("ynState")
	public int ynState;
	/**
	 * Starts with a fixed default title, which Gson replaces only when the JSON carries the
	 * appName key.
	 */
	@SerializedName("appName")
	public String appName = "详情页";

}

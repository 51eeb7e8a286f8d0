/*
 * Holds update information read from the data key of UpdateCheckResponse; isLatest is a JSON
 * boolean and stays false when the key is absent.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：自我升级信息实体类
 */
public final class UpdateInfo implements Serializable {

	@SerializedName("id")
	public int id;
	@SerializedName("info")
	public String info;
	@SerializedName("url")
	public String url;
	@SerializedName("isLatest")
	public boolean isLatest;
	@SerializedName("version")
	public String version;
	@SerializedName("strategy")
	public int strategy;

}

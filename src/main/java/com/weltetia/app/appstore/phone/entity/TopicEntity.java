/*
 * Holds one topic summary as Gson reads it from the data array of TopicListResponse; appCount is a
 * number reported by the JSON, not derived from any list here.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：话题对象实体类，封装话题基本属性，包括话题id、话题名称、icon、简介、话题包含应用数量、发布时间
 */
public final class TopicEntity implements Serializable {
	
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("logo")
	public String logo;
	@SerializedName("intro")
	public String intro;
	@SerializedName("appCount")
	public int appCount;
	@SerializedName("pubTime")
	public String pubTime;

}

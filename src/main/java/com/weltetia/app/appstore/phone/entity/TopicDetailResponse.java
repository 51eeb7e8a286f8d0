/*
 * Combines a topic's name and intro with the apps it contains, read from the data array, plus the
 * BaseResponse status and paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述：话题详情响应实体类，封装话题名称、话题简介及话题包含的应用列表。
 */
public class TopicDetailResponse extends BaseResponse {
	
	@SerializedName("topicIntro")
	public String topicIntro;
	@SerializedName("topicName")
	public String topicName;
	@SerializedName("data")
	public ArrayList<TopicAppEntity> apps;

}

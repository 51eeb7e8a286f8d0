/*
 * Wraps the topic list from the JSON data array with the BaseResponse status and paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述：话题列表响应实体类，封装响应码、响应信息、分页数据等。
 */
public class TopicListResponse extends BaseResponse {
	
	@SerializedName("data")
	public ArrayList<TopicEntity> topics;

}

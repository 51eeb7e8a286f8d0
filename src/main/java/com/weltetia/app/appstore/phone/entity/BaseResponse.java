/*
 * Base for list and detail responses: each subclass adds its own data field, while the paging
 * totals, status code and message come from here.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：响应实体类基类，封装分页数据，响应码、响应信息
 */
public class BaseResponse implements Serializable {

	@SerializedName("totalCount")
	public int totalCount; // 总记录数
	@SerializedName("totalPages")
	public int totalPages; // 总页数
	@SerializedName("code")
	public String code;
	@SerializedName("message")
	public String message;

}

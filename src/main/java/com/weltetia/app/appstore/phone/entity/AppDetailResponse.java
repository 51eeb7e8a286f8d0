/*
 * Wraps one AppDetailEntity, read from the JSON data object, together with the shared BaseResponse
 * status and paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：应用详情响应对象实体类
 */
public class AppDetailResponse extends BaseResponse {
	
	@SerializedName("data")
	public AppDetailEntity detail;

}

/*
 * Response for an ad list: the BaseResponse paging and status fields plus the ads parsed from the
 * JSON data array.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：广告列表响应实体类，封装响应码、响应信息、分页数据等。
 */
public class AdListResponse extends BaseResponse {

	@SerializedName("data")
	public List<AdEntity> ads;

}

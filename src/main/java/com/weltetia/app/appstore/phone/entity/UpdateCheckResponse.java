/*
 * Wraps the single UpdateInfo object read from the JSON data key with the BaseResponse status
 * fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：自我升级response实体类
 */
public class UpdateCheckResponse extends BaseResponse {

	@SerializedName("data")
	public UpdateInfo update;

}

/*
 * Result code and message nested under resultObj in other responses.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：后台业务统一响应结果实体类，结果码为0表示成功
 */
public final class ResultEntity implements Serializable {
	
	@SerializedName("resultCode")
	public int resultCode;
	@SerializedName("resultMsg")
	public String resultMsg;
	
	/**
	 * Only 0 is success, so 1 or -1 give false; a missing resultCode leaves the int at 0 and also
	 * counts as success.
	 */
	public final boolean isSuccess() {
		return resultCode == 0;
	}
	
	@Override
	public final String toString() {
		return "ResultEntity [resultCode=" + resultCode + ", resultMsg=" + resultMsg + "]";
	}

}

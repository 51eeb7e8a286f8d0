/*
 * Response holding only the nested ResultEntity read from resultObj.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：业务处理通用响应实体类
 */
public class ResultResponse implements Serializable {
	
	@SerializedName("resultObj")
	public ResultEntity result;

}

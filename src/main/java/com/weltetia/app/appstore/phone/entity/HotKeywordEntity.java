/*
 * Holds hot search keywords from the JSON data array and the response code; unlike the list
 * responses it has no paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述：热门搜索关键字response实体类
 */
public class HotKeywordEntity {
	
	@SerializedName("data")
	public ArrayList<String> keywords;
	@SerializedName("code")
	public String code;
	
	@Override
	public String toString() {
		return "HotKeywordEntity [hotKeywors=" + keywords + ", result=" + code + "]";
	}

}

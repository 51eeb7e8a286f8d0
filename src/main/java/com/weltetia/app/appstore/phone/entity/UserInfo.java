/*
 * Holds a small avatar image URL and the value under the pin key; CommentEntity nests it from
 * userInfoObj.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：用户信息对象实体类
 */
public final class UserInfo {
	
	@SerializedName("smallImgUrl")
	public String smallImageUrl;
	@SerializedName("pin")
	public String pin;

}

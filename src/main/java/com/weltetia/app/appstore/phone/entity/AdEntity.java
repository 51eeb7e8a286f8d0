/*
 * Maps one ad entry of a JSON response through Gson and is Serializable, so instances can be
 * passed by Java serialization.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：广告实体类，类中封装了广告各个属性：应用id、广告类型、图片url地址
 */
public final class AdEntity implements Serializable {
	
	/**
	 * Gson fills adId from the JSON key appId, and imgUrl from logoUrl, so the annotations, not
	 * the field names, must match the server keys.
	 */
	@SerializedName("appId")
	public int adId;
	@SerializedName("adType")
	public int adType;
	@SerializedName("logoUrl")
	public String imgUrl;
	
	@Override
	public final String toString() {
		return "AdEntity [adId=" + adId + ", adType=" + adType + ", imgUrl=" + imgUrl + "]";
	}
	
}

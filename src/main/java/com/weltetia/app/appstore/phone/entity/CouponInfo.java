/*
 * Describes one coupon: its value figures, its style and type codes, and a validity window given
 * by two long timestamps.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：优惠券信息实体类，封装面值、id、额度、样式、起止时间、类型。
 */
public final class CouponInfo implements Serializable {
	
	@SerializedName("faceValue")
	public int faceValue;
	@SerializedName("id")
	public String couponId;
	@SerializedName("quota")
	public int quota;
	@SerializedName("style")
	public int style;
	/**
	 * Declared long rather than int, so values beyond the int range parse without a number format
	 * error.
	 */
	@SerializedName("timeBegin")
	public long timeBegin;
	@SerializedName("timeEnd")
	public long timeEnd;
	@SerializedName("type")
	public int type;
	
	@Override
	public final String toString() {
		return "CouponInfo [faceValue=" + faceValue + ", id=" + couponId + ", quota=" + quota + ", style=" + style
				+ ", timeBegin=" + timeBegin + ", timeEnd=" + timeEnd + ", type=" + type + "]";
	}

}

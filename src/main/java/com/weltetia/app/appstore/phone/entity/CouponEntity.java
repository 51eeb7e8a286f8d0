/*
 * Holds the user's coupons and a nested ResultEntity that reports whether the request succeeded;
 * neither field has a default, so either stays null when its key is missing.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：优惠券响应实体类，封装优惠券列表和响应结果。
 */
public class CouponEntity implements Serializable {
	
	@SerializedName("coupons")
	public ArrayList<CouponInfo> coupons;
	@SerializedName("resultObj")
	public ResultEntity result;
	
	@Override
	public String toString() {
		return "CouponEntity [appList=" + coupons + ", result=" + result + "]";
	}

}

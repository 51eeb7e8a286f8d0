/*
 * Holds one app category (id, name, logo URL) as Gson reads it from a category list; Serializable
 * so it can be passed by Java serialization.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述：应用分类对象实体类。类中封装了应用分类各个属性：应用分类id、分类logo、分类名称
 */
public final class CategoryEntity implements Serializable {

	@SerializedName("categoryId")
	public int categoryId;
	@SerializedName("categoryName")
	public String categoryName;
	@SerializedName("logoUrl")
	public String logoUrl;

	@Override
	public final String toString() {
		final StringBuilder builder = new StringBuilder();
		return builder.toString();
	}

}

/*
 * Wraps the category list from the JSON data array together with the BaseResponse status and
 * paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryListResponse extends BaseResponse {

	@SerializedName("data")
	public ArrayList<CategoryEntity> categories;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		return builder.toString();
	}

}

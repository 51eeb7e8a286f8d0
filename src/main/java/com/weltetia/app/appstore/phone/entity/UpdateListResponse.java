/*
 * Wraps the list of UpdateEntity items from the JSON data array with the BaseResponse status and
 * paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateListResponse extends BaseResponse {

	@SerializedName("data")
	public ArrayList<UpdateEntity> updates;

}

/*
 * Wraps the comment list from the JSON data array with the BaseResponse status and paging fields.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentListResponse extends BaseResponse {

	@SerializedName("data")
	public ArrayList<CommentEntity> comments;
}

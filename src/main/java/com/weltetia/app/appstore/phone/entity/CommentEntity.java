/*
 * Holds one user comment with its text, time, score and nested author info; Gson fills the private
 * score field directly, and getScore exposes it read-only.
 */
package com.weltetia.app.appstore.phone.entity;

import com.google.gson.annotations.SerializedName;

public final class CommentEntity {

	@SerializedName("content")
	public String content;
	@SerializedName("dateTime")
	public String dateTime;
	@SerializedName("score")
	private int score;
	@SerializedName("userInfoObj")
	public UserInfo user;

	public final int getScore() {
		return score;
	}

}

/*
 * Holds one child category parsed by Gson and carried between Android components as a Parcelable
 * through ChildCategoryInfoCreator.
 */
package com.weltetia.app.appstore.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：分类模块的分类实体类，封装分类的各个属性，包括分类id、icon、name。
 */
public class ChildCategoryInfo implements Parcelable{
	
	@SerializedName("cid")
	public int id;
	@SerializedName("partentCid")
	public int parentId;
	@SerializedName("level")
	public int level;
	@SerializedName("logo")
	public String icon;
	@SerializedName("name")
	public String name;
	@SerializedName("intro")
	public String summary;

	@Override
	public String toString() {
		return "ChildCategoryInfo [id=" + id + ", partentId=" + parentId + ", level=" + level + ", icon=" + icon
				+ ", name=" + name + ", summary=" + summary + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// parentId goes last rather than in declaration order, and ChildCategoryInfoCreator reads
		// it last too, so both bodies must change together.
		parcel.writeInt(id);
		parcel.writeString(icon);
		parcel.writeString(name);
		parcel.writeString(summary);
		parcel.writeInt(parentId);
	}

	/**
	 * Android finds this field by its name when a ChildCategoryInfo is read from a Parcel.
	 */
	public static final Parcelable.Creator<ChildCategoryInfo> CREATOR = new ChildCategoryInfoCreator();
}

/*
 * Restores ChildCategoryInfo objects from a Parcel, reading values by position in the order
 * writeToParcel writes them.
 */
package com.weltetia.app.appstore.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：分类实体类的Parcelable.Creator实现类
 */
final class ChildCategoryInfoCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		ChildCategoryInfo info = new ChildCategoryInfo();
		info.id = parcel.readInt();
		info.icon = parcel.readString();
		info.name = parcel.readString();
		info.summary = parcel.readString();
		info.parentId = parcel.readInt();
		return info;
	}
	
	@Override
	public final Object[] newArray(int size) {
		// Returns a ChildCategoryInfo array so callers get the correct component type.
		return new ChildCategoryInfo[size];
	}
}

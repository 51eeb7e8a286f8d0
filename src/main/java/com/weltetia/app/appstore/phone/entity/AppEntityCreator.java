/*
 * Rebuilds AppEntity objects from a Parcel for the CREATOR field, reading each value in the exact
 * order writeToParcel wrote it.
 */
package com.weltetia.app.appstore.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：应用对象实体类创建类，读取顺序与AppEntity.writeToParcel的写入顺序一致
 */
final class AppEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Starts from a blank entity and fills it one read at a time; swapping two reads of the
		// same type silently swaps values, while a type mismatch misaligns everything after it.
		AppEntity entity = new AppEntity();
		entity.appId = parcel.readInt();
		entity.categoryId = parcel.readInt();
		entity.logoUrl = parcel.readString();
		entity.appName = parcel.readString();
		entity.pkgName = parcel.readString();
		entity.cpName = parcel.readString();
		entity.pkgSize = parcel.readString();
		entity.appVersionCode = parcel.readInt();
		entity.appVersion = parcel.readString();
		entity.jdPrice = parcel.readInt();
		entity.downloadTimes = parcel.readString();
		entity.commentCount = parcel.readInt();
		entity.star = parcel.readInt();
		entity.summary = parcel.readString();
		entity.pubTime = parcel.readString();
		entity.boughtTime = parcel.readString();
		entity.category = parcel.readString();
		entity.screenshotUrl = parcel.readString();
		entity.followId = parcel.readInt();
		entity.ynState = parcel.readInt();
		return entity;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns a typed AppEntity array so callers get the right component type.
		return new AppEntity[size];
	}
	
}

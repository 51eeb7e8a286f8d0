/*
 * Rebuilds UpdateEntity objects from a Parcel for the CREATOR field, reading the 13 values in the
 * order writeToParcel wrote them.
 */
package com.weltetia.app.appstore.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：升级应用实体类创建类，读取顺序与UpdateEntity.writeToParcel的写入顺序一致
 */
final class UpdateEntityCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		UpdateEntity entity = new UpdateEntity();
		entity.appId = parcel.readInt();
		entity.iconUrl = parcel.readString();
		entity.appName = parcel.readString();
		entity.pkgName = parcel.readString();
		entity.pkgSize = parcel.readString();
		entity.appVersionCode = parcel.readInt();
		entity.appVersion = parcel.readString();
		entity.jdPrice = parcel.readInt();
		entity.downloadTimes = parcel.readString();
		// Read right after downloadTimes to mirror the write order; both are strings, so a swap
		// here would not fail but would exchange their contents.
		entity.newFeatures = parcel.readString();
		entity.star = parcel.readInt();
		entity.detailsId = parcel.readInt();
		entity.ynState = parcel.readInt();
		return entity;
	}

	@Override
	public final Object[] newArray(int size) {
		return new UpdateEntity[size];
	}

}

/*
 * Describes one app with an available update as parsed by Gson, and lets it cross Android
 * components as a Parcelable. writeToParcel flattens 13 fields, and UpdateEntityCreator, exposed
 * as CREATOR, reads them back in the same order. The two bodies must change in step, or later
 * values land in the wrong fields.
 */
package com.weltetia.app.appstore.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：升级应用对象实体类，类中封装了升级应用各个属性：应用id、应用icon、应用名、应用包名<br>
 * 应用大小、版本代码、版本名称、应用价格、新特性描述、下载量、星级
 */
public class UpdateEntity implements Parcelable {

	@SerializedName("appId")
	public int appId;
	@SerializedName("logoUrl")
	public String iconUrl;
	@SerializedName("appName")
	public String appName;
	@SerializedName("pkgName")
	public String pkgName;
	@SerializedName("pkgSize")
	public String pkgSize;
	@SerializedName("appVersionCode")
	public int appVersionCode;
	@SerializedName("appVersion")
	public String appVersion;
	@SerializedName("jdPrice")
	public int jdPrice;
	@SerializedName("newFeatures")
	public String newFeatures;
	@SerializedName("downloadTimes")
	public String downloadTimes;
	/**
	 * Package-private so UpdateEntityCreator in this package can set it when unparcelling.
	 */
	@SerializedName("star")
	int star;
	@SerializedName("detailsId")
	public int detailsId;
	@SerializedName("ynState")
	public int ynState;

	@Override
	public String toString() {
		return "UpdateEntity [id=" + appId + ", icon=" + iconUrl + ", name=" + appName + ", pckName=" + pkgName
				+ ", size=" + pkgSize + ", versionCode=" + appVersionCode + ", versionName=" + appVersion + ", price="
				+ jdPrice + ", download=" + downloadTimes + ", star=" + star + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(appId);
		parcel.writeString(iconUrl);
		parcel.writeString(appName);
		parcel.writeString(pkgName);
		parcel.writeString(pkgSize);
		parcel.writeInt(appVersionCode);
		parcel.writeString(appVersion);
		parcel.writeInt(jdPrice);
		parcel.writeString(downloadTimes);
		// newFeatures is written after downloadTimes, not where it is declared; the creator reads
		// it at this same position, so keep both in step when reordering.
		parcel.writeString(newFeatures);
		parcel.writeInt(star);
		parcel.writeInt(detailsId);
		parcel.writeInt(ynState);
	}

	public static final Parcelable.Creator<UpdateEntity> CREATOR = new UpdateEntityCreator();

}

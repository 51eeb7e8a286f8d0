/*
 * Describes one app in a list as parsed by Gson, and lets it be passed between Android components
 * as a Parcelable. writeToParcel flattens 20 fields in a fixed order, and AppEntityCreator,
 * exposed through CREATOR, reads them back in that same order into a new instance. The two method
 * bodies must change together: a field added, dropped or moved on one side only shifts every later
 * read. Fields inherited from BaseResponse are not written, so an unparcelled copy has them at
 * their defaults.
 */
package com.weltetia.app.appstore.phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：应用对象实体类，类中封装了应用各个属性：应用id、应用icon、应用名、应用包名、作者（CP名称）、应用大小、版本代码、版本名称<br>
 * 应用价格、下载量、评论量、星级、应用描述、应用发布日期、购买日期、应用所属分类
 */
public class AppEntity extends BaseResponse implements Parcelable {

	@SerializedName("appId")
	public int appId;
	@SerializedName("categoryId")
	public int categoryId;
	@SerializedName("logoUrl")
	public String logoUrl;
	@SerializedName("appName")
	public String appName;
	@SerializedName("pkgName")
	public String pkgName;
	@SerializedName("cpName")
	public String cpName;
	@SerializedName("pkgSize")
	public String pkgSize;
	@SerializedName("appVersionCode")
	public int appVersionCode;
	@SerializedName("appVersion")
	public String appVersion;
	@SerializedName("jdPrice")
	public int jdPrice;
	@SerializedName("downloadTimes")
	public String downloadTimes;
	@SerializedName("cn")
	public int commentCount;
	/**
	 * Package-private rather than public, which still lets AppEntityCreator in the same package
	 * restore star and summary from a parcel.
	 */
	@SerializedName("star")
	int star;
	@SerializedName("intro")
	String summary;
	@SerializedName("pubTime")
	public String pubTime;
	@SerializedName("boughtTime")
	public String boughtTime;
	@SerializedName("category")
	public String category;
	@SerializedName("screenShotAdres")
	public String screenshotUrl;
	@SerializedName("followId")
	public int followId;
	@SerializedName("ynState")
	public int ynState;
	
	@Override
	public String toString() {
		return "AppEntity [id=" + appId + ", cid=" + categoryId + ", icon=" + logoUrl + ", name=" + appName + ", pckName="
				+ pkgName + ", author=" + cpName + ", size=" + pkgSize + ", versionCode=" + appVersionCode
				+ ", versionName=" + appVersion + ", price=" + jdPrice + ", download=" + downloadTimes
				+ ", commentCount=" + commentCount + ", star=" + star + ", summary=" + summary + ", time=" + pubTime + ", boughtTime=" + boughtTime
				+ ", category=" + category + ", shotscreen=" + screenshotUrl + ", followId=" + followId + "]";
	}

	@Override
	public int describeContents() {
		// Zero means the flattened data holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Values are read back by position, so this sequence from appId to ynState must match
		// AppEntityCreator exactly.
		parcel.writeInt(appId);
		parcel.writeInt(categoryId);
		parcel.writeString(logoUrl);
		parcel.writeString(appName);
		parcel.writeString(pkgName);
		parcel.writeString(cpName);
		parcel.writeString(pkgSize);
		parcel.writeInt(appVersionCode);
		parcel.writeString(appVersion);
		parcel.writeInt(jdPrice);
		parcel.writeString(downloadTimes);
		parcel.writeInt(commentCount);
		parcel.writeInt(star);
		parcel.writeString(summary);
		parcel.writeString(pubTime);
		parcel.writeString(boughtTime);
		parcel.writeString(category);
		parcel.writeString(screenshotUrl);
		parcel.writeInt(followId);
		parcel.writeInt(ynState);
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances; it holds a raw
	 * Creator, so the generic type is unchecked.
	 */
	public static final Parcelable.Creator<AppEntity> CREATOR = new AppEntityCreator();

}

/*
 * Shows the recommended-apps list with an ad header made of a gallery and two image slots.
 * requstData starts the list load through the base class and sends three ad requests: the main one
 * answers to the gallery, the left and right ones to this view. Request keys route the replies:
 * list events go to the base class, and successful left or right ad replies are posted to the
 * handler as messages. refreshAd fills one image slot from an ad reply.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.analytics.core.Analytics;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.adapter.AppListAdapter;
import com.weltetia.app.appstore.phone.entity.AdEntity;
import com.weltetia.app.appstore.phone.entity.AdListResponse;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.MyGallery;
import com.weltetia.app.appstore.phone.widget.MyGalleryLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;

import java.util.List;

public class RecommendView extends DownloadListView {
	private MyGallery myGallery;
	private MyGalleryLayout myGalleryLayout;
	public static final int AID_HOME_RECOMMEND = 10;
	/**
	 * Ad positions sent with each ad request; LEFT and RIGHT also serve as message codes for the
	 * handler.
	 */
	public static final int AD_POSTION_MAIN = 1;
	public static final int AD_POSITION_LEFT = 2;
	public static final int AD_POSITION_RIGHT = 3;

	/**
	 * Request keys that tell the callbacks which of the four requests is answering.
	 */
	public static final String THREAD_RECOMMEND_LIST = "recommendListThread";
	public static final String THREAD_AD_POSTION_MAIN = "adPostionMainThread";
	public static final String THREAD_AD_POSTION_LEFT = "adPostionLeftThread";
	public static final String THREAD_AD_POSTION_RIGTH = "adPostionRightThread";

	ImageView adLeft, adRight;
	Handler handler = new RecommendHandler(this);
	View.OnClickListener adOnClickListener = new RecommendClickListener(this);

	public RecommendView(Context context, ViewGroup rootView) {
		super(context, rootView);
	}

	@Override
	protected void getLayoutView() {
		inflate(getContext(), R.layout.view_recommend, this);
	}

	@Override
	protected View addViewInList() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.include_ad, null);
		myGalleryLayout = (MyGalleryLayout) view
				.findViewById(R.id.mySimpleGalleryLayout);
		myGallery = (MyGallery) myGalleryLayout
				.findViewById(R.id.my_tabs_gallery);
		myGallery.init((AbsBaseActivity) myContext, myGalleryLayout, listView);
		adLeft = (ImageView) view.findViewById(R.id.ad1);
		adRight = (ImageView) view.findViewById(R.id.ad2);
		return view;
	}

	protected BaseAdapter getAdapter() {
		return new AppListAdapter(getContext(), list);
	}

	protected void loadListData(int pn, int pc) {
		ApiRequests.requestRecommendList(this, pn, pc, THREAD_RECOMMEND_LIST);
		// The analytics event fires on every page request, not only the first.
		Analytics.trackEvent(myContext, "sy_tj_pv");
	}

	@Override
	public void onCancel(String requestKey) {
		// Only the list request reaches the base class; the start and cancel of ad requests are
		// ignored.
		if (THREAD_RECOMMEND_LIST.equals(requestKey)) {
			super.onCancel(requestKey);
		}
	}

	@Override
	public void onFinish(boolean isSuccess, String json, String requestKey) {
		if (THREAD_RECOMMEND_LIST.equals(requestKey)) {
			super.onFinish(isSuccess, json, requestKey);
		} else if (THREAD_AD_POSTION_LEFT.equals(requestKey)) {
			// Failed ad replies are dropped, leaving the slot unchanged.
			if (isSuccess) {
				// The position travels as what and the raw JSON as obj.
				Message message = handler.obtainMessage();
				message.what = AD_POSITION_LEFT;
				message.obj = json;
				handler.sendMessage(message);
			}
		} else if (THREAD_AD_POSTION_RIGTH.equals(requestKey)) {
			if (isSuccess) {
				Message message = handler.obtainMessage();
				message.what = AD_POSITION_RIGHT;
				message.obj = json;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Analytics.trackEvent(myContext, "sy_tj_tjw_pv");
	}

	@Override
	public void onStart(String requestKey) {
		// Same filter as onCancel.
		if (THREAD_RECOMMEND_LIST.equals(requestKey)) {
			super.onStart(requestKey);
		}
	}

	protected void requstData() {
		super.requstData();
		ApiRequests.requestAdList(myGallery, AD_POSTION_MAIN,
				THREAD_AD_POSTION_MAIN);
		ApiRequests.requestAdList(this, AD_POSITION_LEFT, THREAD_AD_POSTION_LEFT);
		ApiRequests.requestAdList(this, AD_POSITION_RIGHT, THREAD_AD_POSTION_RIGTH);
	};
	
	final void refreshAd(String json, ImageView imageView) {
		AdListResponse response = parse(json, AdListResponse.class);
		// Requires a code of "0"; a null parse, any other code, or an empty ad list leaves the
		// image view untouched.
		if(response != null && response.code.equals("0")){
			List<AdEntity> adList = response.ads;
			if(adList != null && adList.size() > 0){
				// Only the first ad is used; it is stored as the view's tag, and the shared
				// adOnClickListener is attached.
				AdEntity ad = adList.get(0);
				imageView.setTag(ad);
				imageView.setOnClickListener(adOnClickListener);
				Logger.logInfo("imgUrl", ad.imgUrl);
				// Shows the loading drawable until the image arrives, and caches the image in
				// memory and on disc.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).build();
				ImageLoader.getInstance().displayImage(ad.imgUrl, imageView, options, null);
			}
		}
	}
}

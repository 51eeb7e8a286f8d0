/*
 * Builds the management tab: a login header, a favourites row, and rows that open the update,
 * move, uninstall, package cleanup, settings and feedback screens. Construction starts an update
 * check unless one is running, and the result fills the update badge. The favourites count is
 * requested while logged in and not yet loaded, then kept in the static myFavariteNum.
 * changePageViaLoginState switches the header between its logged-in and logged-out layouts.
 */
package com.weltetia.app.appstore.phone.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.core.Analytics;
import com.jd.android.login.LoginManager;
import com.jd.android.login.SafetyManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.act.ApkManagerActivity;
import com.weltetia.app.appstore.phone.act.AppLikeActivity;
import com.weltetia.app.appstore.phone.act.AppMoveActivity;
import com.weltetia.app.appstore.phone.act.AppUninstallActivity;
import com.weltetia.app.appstore.phone.act.AppUpdateActivity;
import com.weltetia.app.appstore.phone.act.FeedbackActivity;
import com.weltetia.app.appstore.phone.act.SettingsActivity;
import com.weltetia.app.appstore.phone.entity.TopicDetailResponse;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.update.UpdateCallback;
import com.weltetia.app.appstore.phone.update.UpdateChecker;

import java.util.ArrayList;

public class ManageView extends BaseView implements View.OnClickListener,
		DownloadCallback, UpdateCallback {

	private TextView updateNum;
	private TextView titleName;

	private ImageView userImage;
	private TextView userName;
	private TextView myFavariteNumTextView;

	private RelativeLayout appUpdateView;
	private RelativeLayout appMoveView;
	private RelativeLayout appUninstallView;
	private RelativeLayout apkDeleteView;
	private RelativeLayout myFavariteAppView;
	private RelativeLayout settingView;
	private RelativeLayout feedbackView;
	private LinearLayout loginlistView;

	private Button logout_btn;
	private ImageView LoginDivider;
	private ImageView loginMoreImage;

	/**
	 * Holds the last favourites request so the back key can cancel it; it is null until onPageLoad
	 * sends one.
	 */
	HttpRequestTask http;

	/**
	 * Row labels from the manage_label array, read at indexes 0 to 5 in the order the rows are
	 * bound in initView.
	 */
	private String[] datas;
	Context context;
	/**
	 * Update list from the last non-empty update check; null until one arrives.
	 */
	private ArrayList<UpdateEntity> updateApps;
	/**
	 * Static, so the favourites count is shared by all instances; 0 keeps the badge hidden on
	 * resume.
	 */
	public static int myFavariteNum = 0;
	/**
	 * Set to true once a favourites count has been parsed; while it is false and the user is
	 * logged in, onPageLoad requests the count again.
	 */
	boolean isLoadAppLike = false;

	public ManageView(Activity activity, ViewGroup rootView) {
		super(activity, rootView);
		// When UpdateChecker.running reports a check in progress, no second checker starts, and
		// this view gets no update callback from it.
		if (UpdateChecker.running == false) {
			UpdateChecker checker = new UpdateChecker(activity);
			checker.setCallback(ManageView.this);
			checker.startCheck();
		}
	}

	@Override
	protected void initView(Context context) {
		inflate(getContext(), R.layout.view_manage, this);
		this.context = context;
		loginlistView = (LinearLayout) findViewById(R.id.loginlistView);
		myFavariteAppView = (RelativeLayout) findViewById(R.id.myFavariteAppView);
		myFavariteNumTextView = (TextView) findViewById(R.id.number);

		datas = context.getResources().getStringArray(R.array.manage_label);

		userImage = (ImageView) findViewById(R.id.user_image);
		userName = (TextView) findViewById(R.id.user_name);
		LoginDivider = (ImageView) findViewById(R.id.image1);
		logout_btn = (Button) findViewById(R.id.logout_btn);
		loginMoreImage = (ImageView) findViewById(R.id.more_login);
		logout_btn.setOnClickListener(this);
		// Must follow the bindings above, because it touches the header views, the favourites row
		// and the logout button; it also points titleName at the favourites row before the lines
		// below reuse it.
		changePageViaLoginState();
		appUpdateView = (RelativeLayout) findViewById(R.id.appUpdate);
		updateNum = (TextView) appUpdateView.findViewById(R.id.number);
		titleName = (TextView) appUpdateView.findViewById(R.id.title);
		titleName.setText(datas[0]);
		appUpdateView.setOnClickListener(ManageView.this);

		appMoveView = (RelativeLayout) findViewById(R.id.appMove);
		titleName = (TextView) appMoveView.findViewById(R.id.title);
		titleName.setText(datas[1]);
		appMoveView.setOnClickListener(ManageView.this);

		appUninstallView = (RelativeLayout) findViewById(R.id.appUninstall);
		titleName = (TextView) appUninstallView.findViewById(R.id.title);
		titleName.setText(datas[2]);
		appUninstallView.setOnClickListener(ManageView.this);

		apkDeleteView = (RelativeLayout) findViewById(R.id.apkDelete);
		titleName = (TextView) apkDeleteView.findViewById(R.id.title);
		titleName.setText(datas[3]);
		apkDeleteView.setOnClickListener(ManageView.this);

		settingView = (RelativeLayout) findViewById(R.id.setting);
		titleName = (TextView) settingView.findViewById(R.id.title);
		titleName.setText(datas[4]);
		settingView.setOnClickListener(ManageView.this);

		feedbackView = (RelativeLayout) findViewById(R.id.feedback);
		titleName = (TextView) feedbackView.findViewById(R.id.title);
		titleName.setText(datas[5]);
		feedbackView.setOnClickListener(ManageView.this);

	}

	public void onCancel(String requestKey) {
		cancelProgress();

	}

	public void onClick(View v) {
		Bundle b;
		switch (v.getId()) {
		case R.id.appUpdate:
			// Passes the cached update list under updateapps when a check has reported updates;
			// otherwise the update screen opens with no extras.
			if (updateApps != null) {
				b = new Bundle();
				b.putParcelableArrayList("updateapps", updateApps);
				startSafelyActivity(AppUpdateActivity.class, b);
			} else {
				startSafelyActivity(AppUpdateActivity.class, null);
			}
			break;
		case R.id.appMove:
			startSafelyActivity(AppMoveActivity.class, null);
			break;
		case R.id.appUninstall:
			startSafelyActivity(AppUninstallActivity.class, null);
			break;
		case R.id.apkDelete:
			startSafelyActivity(ApkManagerActivity.class, null);
			break;
		case R.id.setting:
			startSafelyActivity(SettingsActivity.class, null);
			break;
		case R.id.feedback:
			startSafelyActivity(FeedbackActivity.class, null);
			break;
		case R.id.myFavariteAppView:
			startSafelyActivity(AppLikeActivity.class, null);
			break;
		case R.id.loginlistView:
			// This row is clickable only while logged out; login starts with a ManageLoadTask
			// built on this view.
			ManageLoadTask loadData = new ManageLoadTask(this);
			LoginManager.startLogin(context, loadData, null);
			break;
		case R.id.logout_btn:
			// Clear the session and remembered credentials, zero the shared count and mark it
			// unloaded so the next login fetches it. The header is refreshed last so it sees the
			// logged-out state.
			LoginManager.logout(context);
			SafetyManager.removeRemember();
			ManageView.myFavariteNum = 0;
			isLoadAppLike = false;
			SafetyManager.removePassword();
			changePageViaLoginState();
			break;
		default:
			break;
		}
	}

	public void onFinish(boolean isSuccess, String json, String requestKey) {
		cancelProgress();
		// The favourites reply is handled whatever isSuccess says; a reply that parses to null
		// leaves the count and the flag unchanged, so the next page load asks again.
		if (requestKey.equals("get_all_liked_apps")) {
			TopicDetailResponse response = parse(json,
					TopicDetailResponse.class);
			if (response != null) {
				isLoadAppLike = true;
				myFavariteNum = response.totalCount;
				Logger.logInfo("favarite", "onFinish()  " + myFavariteNum);
				// A zero count leaves the badge as it was; onResume then hides it.
				if (myFavariteNum != 0) {
					myFavariteNumTextView.setVisibility(View.VISIBLE);
					myFavariteNumTextView.setText(myFavariteNum + "");
				}
			}

		} else if (isSuccess) {
			// Replies to any other key are judged by the parsed result: success shows the dismiss
			// message, clears the count, marks it unloaded and refreshes the header; anything else
			// shows the failure message.
			AppResponse response = parse(json, AppResponse.class);
			if (response != null && response.result != null
					&& response.result.isSuccess()) {
				ToastUtils.showCenteredToastById(R.string.mess_dismiss_love);
				myFavariteNum = 0;
				isLoadAppLike = false;
				changePageViaLoginState();
			} else {
				ToastUtils
						.showCenteredToastById(R.string.alert_app_like_del_fail);
			}
		} else {
			ToastUtils.showCenteredToastById(R.string.alert_app_like_del_fail);
		}

	}

	public void onFinish(boolean success, ArrayList<UpdateEntity> updateApps) {
		// A null or empty list changes nothing, so the badge keeps its last value and no update
		// time is recorded.
		if (updateApps != null && updateApps.size() != 0) {
			updateNum.setVisibility(View.VISIBLE);
			updateNum.setText(updateApps.size() + "");
			this.updateApps = updateApps;
			long updateTime = System.currentTimeMillis();
			AppSettings.setUpdateTime(context, updateTime);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the pending favourites request, if there is one, before normal key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (http != null) {
				http.cancel();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onPageLoad(Object data) {
		super.onPageLoad(data);
		Analytics.trackEvent(myContext, "sy_gl_pv");
		changePageViaLoginState();
		// Requests page 1 of followed apps only while logged in and with no count loaded; the
		// reply comes back to onFinish under get_all_liked_apps.
		if (isLoadAppLike == false && LoginManager.isLoggedIn()) {
			http = ApiRequests.requestFollowedApps(this, 1,
					"get_all_liked_apps");
			http.disableLog();
		}
		Logger.logInfo("favarite", "onPageLoad() " + myFavariteNum);
		// Updates the text without changing visibility; only onFinish makes the badge visible.
		if (myFavariteNum != 0)
			myFavariteNumTextView.setText(myFavariteNum + "");
	}

	@Override
	public void onResume() {
		Logger.logInfo("favarite", " onresume()  " + myFavariteNum);
		// Zero hides the badge; a nonzero count updates its text but leaves its visibility as it
		// was.
		if (myFavariteNum != 0) {
			myFavariteNumTextView.setText(myFavariteNum + "");
		} else {
			myFavariteNumTextView.setVisibility(View.GONE);
		}
	}

	public void onStart(String requestKey) {
		Log.i("onstart", requestKey);
	}

	final void changePageViaLoginState() {
		// Logged in: the header shows the user name and the logout button, the login row stops
		// responding, and the favourites row appears and becomes clickable. Logged out: the
		// reverse, and the login row starts login on click.
		if (LoginManager.isLoggedIn()) {
			loginlistView.setOnClickListener(null);
			loginMoreImage.setVisibility(View.GONE);
			userName.setText(LoginManager.getUserName());
			logout_btn.setVisibility(View.VISIBLE);
			myFavariteAppView.setVisibility(View.VISIBLE);
			myFavariteAppView.setOnClickListener(this);
			titleName = (TextView) myFavariteAppView.findViewById(R.id.title);
			titleName.setText(R.string.my_favarite_app);
			LoginDivider.setVisibility(View.VISIBLE);
			userImage.setVisibility(View.GONE);
		} else {
			myFavariteAppView.setVisibility(View.GONE);
			loginMoreImage.setVisibility(View.VISIBLE);
			loginlistView.setOnClickListener(ManageView.this);
			LoginDivider.setVisibility(View.GONE);
			logout_btn.setVisibility(View.GONE);
			userName.setText(R.string.click_to_login);
			userImage.setVisibility(View.VISIBLE);
		}
	}
}

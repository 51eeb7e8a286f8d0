/*
 * Base screen for the app's activities. It installs a shared frame with a title bar, a download
 * badge, an optional bottom bar and a content container, then sends every later setContentView
 * call into that container. Subclasses must call super.onCreate first, because the title, progress
 * and state helpers use views looked up there. One progress view is tracked at a time. A lazily
 * built fail/retry panel can replace the container's children, and restoreContentView puts the
 * saved content view back. onResume refreshes the shared unfinished-download count, and the
 * lifecycle hooks release the badge observer and the floating view.
 */
package com.weltetia.app.appstore.phone.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.widget.DownloadView;
import com.weltetia.app.appstore.phone.widget.DragFloatManager;
import com.weltetia.app.appstore.phone.widget.ProgressView;

import java.lang.reflect.Type;

public class AbsBaseActivity extends Activity {
	/**
	 * The currently tracked progress indicator; null means none is tracked. showProgressView
	 * replaces it, showProgressDialog reuses it, and dismissProgress clears it.
	 */
	private ProgressView progressView = null;
	private LinearLayout retryLayout;
	private LinearLayout failLayout;
	/**
	 * Fail/retry panel, inflated on first use by showStateInto and reused afterwards; protected so
	 * subclasses can reach it.
	 */
	protected LinearLayout stateLayout;
	private LinearLayout rootLayout;
	private View titleBar;
	private ImageView backButton;
	/**
	 * Count of unfinished downloads shared by all activities, recomputed in every onResume and
	 * shown on the title bar badge.
	 */
	public static int cartCount = 0;
	private DownloadView downloadView;
	private DragFloatManager dragFloatManager;
	private Button rightButton;
	private TextView titleView;
	private TextView subtitleView;
	private TextView messageView;
	private TextView failText;
	private Button retryButton;
	private TextView retryText;
	private FrameLayout contentContainer;
	private ActivityClickListener clickListener;
	private LinearLayout navLayout;
	private Handler handler;
	/**
	 * The subclass's own content, remembered by setContentView so restoreContentView can put it
	 * back after a state panel has replaced it.
	 */
	private View contentView;
	
	/**
	 * Always builds a new ProgressView and makes it the tracked one; isMask is passed straight to
	 * ProgressView.
	 */
	private void showProgressView(ViewGroup parent, String message, boolean isMask) {
		progressView = new ProgressView(parent, message, isMask);
		progressView.show();
	}
	
	static void openSearch(AbsBaseActivity activity) {
		activity.openActivity(SearchKeywordActivity.class, null);
	}
	
	static void openDownloads(AbsBaseActivity activity) {
		activity.openActivity(AppDownloadActivity.class, null);
	}
	
	/**
	 * Returns null on any Gson failure after logging the message, so callers must check for null.
	 * The result is whatever Gson builds for type, cast to T without a check.
	 */
	protected final <T> T parseJson(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (Exception e) {
			Logger.logDebug(this, e.getMessage());
		}
		return null;
	}
	
	protected final void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}

	public final void showTitleRes(int textId) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(textId);
	}
	
	public final void showProgressRes(ViewGroup parent, int textId) {
		showProgressView(parent, getString(textId), false);
	}
	
	public final void showProgress(ViewGroup parent, String message) {
		showProgressView(parent, message, false);
	}

	public final void showMessage(CharSequence text) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(text);
	}
	
	/**
	 * A null bundle starts the activity with no extras.
	 */
	public final void openActivity(Class<?> zClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, zClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	
	/**
	 * handler is created in onCreate, so this works only after onCreate has run; the runnable is
	 * wrapped in SafeRunnable with this activity before posting.
	 */
	public final void postOnUiThread(Runnable r) {
		handler.post(new SafeRunnable(this, r));
	}
	
	protected final void showError(String text) {
		showState(true, text);
	}

	protected void showState(boolean show, String text) {
		showStateInto(show, text, contentContainer);
	}
	
	/**
	 * Builds the state panel once, then shows either the fail panel (show true) or the retry panel
	 * (show false, with a fresh click listener each time). Null or blank text keeps whatever the
	 * text view already shows. A non-null parent loses all its children, including the content
	 * view, and gets the panel instead; restoreContentView undoes this for the content container.
	 */
	protected final void showStateInto(boolean show, String text, ViewGroup parent) {
		LayoutInflater inflater = null;
		if (stateLayout == null) {
			inflater = LayoutInflater.from(this);
			stateLayout = (LinearLayout) inflater.inflate(R.layout.layout_state, null);
			failLayout = (LinearLayout) stateLayout.findViewById(R.id.fail_state);
			retryLayout = (LinearLayout) stateLayout.findViewById(R.id.retry_state);
			failText = (TextView) failLayout.findViewById(R.id.text);
			retryButton = (Button) failLayout.findViewById(R.id.retry);
			retryText = (TextView) retryLayout.findViewById(R.id.retry_text);
		}
		if (show) {
			failLayout.setVisibility(View.VISIBLE);
			retryLayout.setVisibility(View.GONE);
			if (text != null && !text.trim().equals("")) {
				failText.setText(text);
			}
		} else {
			retryLayout.setOnClickListener(new BaseActivityClickListener(this));
			failLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.VISIBLE);
			if (text != null && !text.trim().equals("")) {
				retryText.setText(text);
			}
		}
		if (parent != null) {
			parent.removeAllViews();
			parent.addView(stateLayout);
		}
	}
	
	protected final void hideHeaderButtons() {
		backButton.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
	}
	
	public final void showRightButtonRes(int textId) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(textId);
	}
	public final void showTitle(CharSequence title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}
	
	public final void loginThen(Runnable afterLogin) {
		LoginManager.startLogin(this, new ActivityChainRunnable(this, afterLogin), null);
	}
	
	/**
	 * Unlike the other show methods, this reuses an already tracked progress view and only changes
	 * its message; a new one is built only when none is tracked.
	 */
	public final void showProgressDialog(String text) {
		if (progressView == null) {
			progressView = new ProgressView(contentContainer, text, false);
			progressView.show();
		} else {
			progressView.setMessage(text);
		}
	}

	protected final void hideBackButton() {
		backButton.setVisibility(View.GONE);
	}

	public void showProgressRes(int text) {
		showProgressView(contentContainer, getString(text), false);
	}
	
	public final void showRightButton(CharSequence text) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
	}
	
	public final void loginThenOnFail(Runnable afterLogin) {
		// 服务器答"1"（未登录）：本地的会话已失效，重新登录
		LoginManager.logout(this);
		LoginManager.startLogin(this, new ActivityCallbackRunnable(this, afterLogin), new ActivityEmptyRunnable(this));
	}

	protected void restoreContentView() {
		contentContainer.removeAllViews();
		contentContainer.addView(contentView);
	}

	public final void showMaskedProgressRes(int textId) {
		showProgressView(contentContainer, getString(textId), true);
	}

	/**
	 * Calls showState with show false, which puts the retry panel into the content container with
	 * its current text.
	 */
	protected final void hideState() {
		showState(false, null);
	}
	
	/**
	 * Empty hook for subclasses to override.
	 */
	protected void onResumeData() {}
	
	/**
	 * Empty hook; ApkManagerActivity uses it to toggle its edit mode.
	 */
	protected void onLoadData() {
	}
	
	public final boolean isProgressShowing() {
		return progressView != null && progressView.isShowing();
	}
	
	/**
	 * Nulling the field after hide lets the next showProgressDialog build a fresh view and makes
	 * isProgressShowing return false.
	 */
	public final void dismissProgress() {
		if(progressView != null){
			progressView.hide();
			progressView = null;
		}
	}
	
	protected final void hideDragFloat() {
		if (dragFloatManager != null) {
			dragFloatManager.removeFloatView();
		}
	}
	
	public void onBackButton() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the first setContentView, because window features can only be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		clickListener = new ActivityClickListener(this);
		// contentContainer is still null here, so the override passes this layout to the platform
		// as the real window content. Only after contentContainer is found below do later calls go
		// into the container.
		setContentView(R.layout.abs_base_layout);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);

		 titleBar = findViewById(R.id.ll_dialog_title);
		 backButton = (ImageView) titleBar.findViewById(R.id.back);
		 backButton.setOnClickListener(clickListener);
		
		 titleView = (TextView) titleBar.findViewById(R.id.title);
		 messageView = (TextView) titleBar.findViewById(R.id.message);
		 subtitleView = (TextView) titleBar.findViewById(R.id.subtitle);

		 downloadView = (DownloadView) titleBar.findViewById(R.id.car);
		 downloadView.initCartNumber();
		 downloadView.setOnClickListener(clickListener);
		 
		// Every activity except MainActivity gets the bottom bar made visible and clickable.
		if (!(this instanceof MainActivity)) {
			navLayout = (LinearLayout) findViewById(R.id.bottombar);
			navLayout.setVisibility(View.VISIBLE);
			navLayout.setOnClickListener(clickListener);
		} 
		 rightButton = (Button) titleBar.findViewById(R.id.right_btn);
		rightButton.setOnClickListener(clickListener);

		 contentContainer = (FrameLayout) findViewById(R.id.content_container);

		 // Created on the thread that runs onCreate, the UI thread, so runnables from
		 // postOnUiThread run there.
		 handler = new Handler();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the download badge's observer before the activity is torn down.
		if(downloadView != null){
			downloadView.unRegisterContentObserver();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Queries the download store for unfinished entries on every resume, so the badge reflects
		// downloads that changed while another screen was in front.
		cartCount = DownloadDao.getInstance(this).getUnfinished().size();
		downloadView.setCarNum(cartCount);

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Removes the floating view whenever the activity leaves the screen; does nothing when no
		// DragFloatManager was set.
		hideDragFloat();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Before onCreate finds contentContainer, this falls through to the platform. Afterwards
		// the layout is inflated, appended to the container and remembered in contentView.
		if(contentContainer != null){
			LayoutInflater inflater = LayoutInflater.from(this);
			contentView = inflater.inflate(layoutResID, null);
			contentContainer.addView(contentView);
		}else{
			super.setContentView(layoutResID);
		}
	}
	
	@Override
	public void setContentView(View view) {
		contentView = view;
		if(contentContainer != null){
			contentContainer.addView(view);
		}else{
			super.setContentView(view);
		}
	}
	
	/**
	 * Inside the container the view is added without params, so params take effect only on the
	 * platform path, before contentContainer exists.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentView = view;
		if(contentContainer != null){
			contentContainer.addView(view);
		}else{
			super.setContentView(view, params);
		}
	}
}

/*
 * Download button for an app details screen that shows the app's install state, its download
 * percentage and a clip-drawable progress bar, and listens to its download task. show reads the
 * app's state, attaches this view to a running task if there is one, and tags the button layout
 * with the app id. Later download callbacks use that id to find the button inside parentView
 * through exsitDownloadView before redrawing it with showButton or showProgressView. The current
 * state is written to the layout under the deploy tag id, where the click listener can read it.
 */
package com.weltetia.app.appstore.phone.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadListener;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.entity.AppEntity;

public class DetailsDownloadView extends LinearLayout implements
		DownloadListener {

	private View parentView = null;
	final Context myContext;
	public boolean isUpdate;
	public View.OnClickListener onClickListener = null;
	long firstTime;
	LinearLayout downloadLayout;
	TextView downloadText;
	private DownloadTask downloadTask;

	/**
	 * This constructor does not inflate the layout, so downloadLayout and downloadText stay null
	 * and the show methods cannot be used on such an instance.
	 */
	public DetailsDownloadView(Context paramContext) {
		super(paramContext);
		myContext = paramContext;
	}

	public DetailsDownloadView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		myContext = paramContext;
		((LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.qr_widget_app_downloadview, this);
		downloadLayout = ((LinearLayout) findViewById(R.id.downloadbuttonlayout));
		downloadText = ((TextView) findViewById(R.id.downloadtext));
		// The same listener instance is attached again whenever a button state is drawn.
		onClickListener = new DetailsDownloadClickListener(this);
	}

	/**
	 * Converts progress to a ClipDrawable level in 0..10000, so 250 of 1000 bytes gives 2500. A
	 * zero total gives 0 and avoids division by zero.
	 */
	public static int getClipProgress(long paramLong1, long paramLong2) {
		int i = 0;
		if (paramLong2 != 0L) {
			i = (int) (10000L * paramLong1 / paramLong2);
		}
		return i;
	}

	/**
	 * Gives a whole percent rounded down: 250 of 1000 gives "25%" and 999 of 1000 gives "99%". A
	 * total of zero or less gives "0%".
	 */
	public static String getProgressPercent(long paramLong1,
			long paramLong2) {
		int i = 0;
		if (paramLong2 > 0L) {
			i = (int) (100L * paramLong1 / paramLong2);
		}
		return String.valueOf(i) + "%";
	}

	/**
	 * Looks up the layout tagged with the given id inside parentView. When it is found,
	 * downloadLayout and downloadText are rebound to it, with the first child taken as the text.
	 * parentView is set only by show, so show must run first.
	 */
	public boolean exsitDownloadView(Object paramObject) {
		LinearLayout localLinearLayout = (LinearLayout) parentView.findViewWithTag(paramObject);
		if (localLinearLayout != null) {
			downloadLayout = localLinearLayout;
			downloadText = ((TextView) localLinearLayout.getChildAt(0));
			return true;
		}
		return false;
	}

	/**
	 * Redraws only while a layout for this app id is still present in parentView, and the
	 * finishing state goes straight to showButton.
	 */
	@Override
	public void onFinish(int paramAppId, String paramFilePath,
			boolean paramBoolean, String paramString,
			DownloadState paramDownloadState) {
		Log.i("pause", paramAppId + " onfinish called!!"
				+ DownloadState.getStateName(paramDownloadState.ordinal()));
		if (exsitDownloadView(paramAppId)) {
			showButton(paramDownloadState);
		}
	}

	/**
	 * Unlike the other callbacks, this one marks and draws on the layout that is bound now,
	 * without looking it up by id, and then releases the task reference that show stored.
	 */
	@Override
	public void onPause(int paramAppId, long paramConnectedSize,
			long paramTotalSize, DownloadState paramDownloadState) {
		Log.i("pause", paramAppId + " onPause called!!");
		Log.i("pause", paramAppId + " pause progress=" + paramConnectedSize);
		Log.i("pause", paramAppId + " pause total=" + paramTotalSize);
		downloadLayout.setTag(R.id.deploy,
				DownloadState.PAUSE);
		showProgressView(paramConnectedSize, paramTotalSize,
				paramDownloadState);
		if (downloadTask != null)
			downloadTask = null;
	}

	/**
	 * The state tag is set on the layout bound now, before the lookup in refreshDownloadProgress
	 * can rebind the fields to the layout tagged with this app id.
	 */
	@Override
	public void onProgress(int paramAppId, long paramConnectedSize,
			long paramTotalSize, DownloadState paramDownloadState) {
		downloadLayout.setTag(R.id.deploy,
				DownloadState.GOING);
		refreshDownloadProgress(paramAppId, paramConnectedSize, paramTotalSize);
	}

	@Override
	public void onRemove(int paramAppId) {
		if (exsitDownloadView(paramAppId))
			showButton(DownloadState.UNDOWNLOADED);
	}

	/**
	 * Draws in the GOING style when the lookup succeeds, so the text shows the percentage.
	 */
	public void refreshDownloadProgress(Object paramObject, long paramLong1,
			long paramLong2) {
		if (exsitDownloadView(paramObject)) {
			showProgressView(paramLong1, paramLong2, DownloadState.GOING);
		}
	}

	public void show(View paramView, AppEntity paramAppEntity) {
		// Stored first because each later lookup in exsitDownloadView searches this view.
		parentView=paramView;
		// Any ynState other than 1 shows only a fixed text, with no background and no click
		// handler.
		if (paramAppEntity.ynState != 1) {
			showText("\u8be5\u5e94\u7528\u5df2\u4e0b\u67dc");
		} else {
			DownloadState localDownloadState = AppUtil.getDownloadState(
					myContext, paramAppEntity.appId, paramAppEntity.pkgName,
					paramAppEntity.appVersionCode);
			// The fixed-text branch below is taken only when the app is the package named by the
			// app_packname resource and is already installed.
			if ((!paramAppEntity.pkgName.equals(myContext
					.getString(R.string.app_packname)))
					|| (localDownloadState != DownloadState.INSTALLED)) {
				if (((localDownloadState == DownloadState.GOING)
						|| (localDownloadState == DownloadState.PAUSE))

				) {
					// Saved progress and total come from the download database by app id, so the
					// bar shows how far the task has got before any callback arrives.
					DownloadInfo localDownloadInfo = DownloadDao.getInstance(
							myContext).findById(paramAppEntity.appId);
					showProgressView(localDownloadInfo.progress,
							localDownloadInfo.total, localDownloadState);
					DownloadManager localDownloadManager = DownloadManager
							.getInstance(myContext);
					DownloadTask localDownloadTask = localDownloadManager
							.getRunningTask(paramAppEntity.appId);
					// Only a task that is running gets this view as its listener. A paused
					// download with no running task is drawn from the database values alone.
					if (localDownloadTask != null) {
						localDownloadTask.setListener(this);
						downloadTask = localDownloadTask;
					}
					downloadText.setOnClickListener(onClickListener);
				} else {
					showButton(localDownloadState);
				}
				// The Integer app id tag is what exsitDownloadView searches for. The package name
				// tag on the widget itself lets a lookup by package name find this view.
				downloadLayout.setTag(Integer.valueOf(paramAppEntity.appId));
				downloadLayout
						.setTag(R.id.deploy, localDownloadState);
				downloadText.setTag(R.id.deploy, paramAppEntity);
				setTag(paramAppEntity.pkgName);
			} else {
				showText("\u5df2\u5b89\u88c5");
			}
		}
	}

	/**
	 * Every state is also stored under deploy, and the click listener is set again.
	 * UPDATE sets isUpdate, and no state here clears it.
	 */
	public void showButton(DownloadState paramDownloadState) {
		Resources localResources = myContext.getResources();
		ColorStateList localColorStateList = localResources
				.getColorStateList(R.color.button_text_selector);
		downloadLayout.setTag(R.id.deploy, paramDownloadState);
		switch (paramDownloadState) {
		case WAIT:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.appmanager_appwait);
			downloadText.setBackgroundDrawable(localResources
					.getDrawable(R.drawable.download_wait_style));
			break;
		case PAUSE:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.downloadview_continue);
			downloadText.setBackgroundDrawable(myContext.getResources()
					.getDrawable(R.drawable.downloadview_continue_selector));
			break;
		case GOING:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.downloadview_continue);
			downloadLayout.setBackgroundDrawable(myContext.getResources()
					.getDrawable(R.drawable.downloadview_clip));
			break;

		case UNDOWNLOADED:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.download);
			downloadText.setBackgroundDrawable(localResources
					.getDrawable(R.drawable.download_updateinstall_selector));
			break;
		case UPDATE:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.appmanager_appupdate);
			downloadText.setBackgroundDrawable(localResources
					.getDrawable(R.drawable.download_update_selector));
			isUpdate = true;
			break;

		case INSTALLED:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.installed);
			downloadText.setBackgroundDrawable(localResources
					.getDrawable(R.drawable.download_updateinstall_selector));
			break;
		case FAIL:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.downloadview_retry);
			downloadText.setBackgroundDrawable(localResources
					.getDrawable(R.drawable.download_updateinstall_selector));
			break;
		case FINISH:
			downloadText.setTextColor(localColorStateList);
			downloadText.setText(R.string.downloadview_install);
			downloadText.setBackgroundDrawable(localResources
					.getDrawable(R.drawable.download_updateinstall_selector));
			break;
		default:
			break;
		}
		downloadText.setOnClickListener(onClickListener);
	}

	/**
	 * Arguments are the bytes done, then the total. GOING shows the percent, and PAUSE shows the
	 * continue text and sets the click listener. Any other state keeps the current text, and the
	 * view is only recolored and given its clip level.
	 */
	public void showProgressView(long paramLong1, long paramLong2,
			DownloadState paramDownloadState) {
		if (paramDownloadState == DownloadState.GOING) {
			downloadText
					.setBackgroundDrawable(myContext.getResources().getDrawable(
							R.drawable.downloadview_downloading_selector));
			downloadText.setText(getProgressPercent(paramLong1, paramLong2));
		} else if (paramDownloadState == DownloadState.PAUSE) {
			downloadText
					.setBackgroundDrawable(myContext.getResources().getDrawable(
							R.drawable.downloadview_downloading_selector));
			downloadText.setText(R.string.downloadview_continue);
			downloadText.setOnClickListener(onClickListener);
		}
		downloadText.setTextColor(myContext.getResources().getColor(
				R.color.dark_blue));
		downloadLayout.setBackgroundDrawable(myContext.getResources()
				.getDrawable(R.drawable.downloadview_background));
		// the background is a clip drawable whose level shows the progress
		((ClipDrawable) downloadText.getBackground())
				.setLevel(getClipProgress(paramLong1, paramLong2));
	}

	/**
	 * The click listener is detached as well, so a button that shows fixed text does nothing when
	 * tapped.
	 */
	public void showText(String paramString) {
		downloadText.setText(paramString);
		downloadText.setBackgroundDrawable(null);
		downloadLayout.setBackgroundDrawable(null);
		downloadText.setOnClickListener(null);
	}
}

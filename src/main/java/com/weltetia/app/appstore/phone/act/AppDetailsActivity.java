/*
 * Shows one store app's details page. onCreate reads the app id and name from the intent extras
 * and starts the detail request, the comment-summary request and, for a logged-in user, the
 * follow-state request, all with this activity as the callback. onFinish routes each reply by its
 * request tag. It fills the header views directly and posts the loaded detail, the comment list
 * and the liked state to uiHandler as messages. onResume reconnects download progress to the
 * embedded download view, and the static helpers near the end take the activity as an explicit
 * parameter.
 */
package com.weltetia.app.appstore.phone.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.core.Analytics;
import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.AppDetailEntity;
import com.weltetia.app.appstore.phone.entity.AppDetailResponse;
import com.weltetia.app.appstore.phone.entity.AppEntity;
import com.weltetia.app.appstore.phone.entity.BaseResponse;
import com.weltetia.app.appstore.phone.entity.CommentEntity;
import com.weltetia.app.appstore.phone.entity.CommentListResponse;
import com.weltetia.app.appstore.phone.entity.UserInfo;
import com.weltetia.app.appstore.phone.download.DownloadDao;
import com.weltetia.app.appstore.phone.download.DownloadInfo;
import com.weltetia.app.appstore.phone.download.DownloadManager;
import com.weltetia.app.appstore.phone.download.DownloadTask;
import com.weltetia.app.appstore.phone.appmanager.DownloadState;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ShareUtil;
import com.weltetia.app.appstore.phone.support.ToastUtils;
import com.weltetia.app.appstore.phone.view.ManageView;
import com.weltetia.app.appstore.phone.widget.DetailsDownloadView;
import com.weltetia.app.appstore.phone.widget.HorizontalListView;
import com.weltetia.app.appstore.phone.widget.ScoreView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weltetia.lib.imageloader.core.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppDetailsActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, DownloadCallback {
	/**
	 * MESSAGE_UPDATE carries the loaded AppDetailEntity, MESSAGE_UPDATE_COMMENT carries the
	 * comment list, and MESSAGE_MODE carries a Boolean true once the app is known to be followed.
	 */
	static final int MESSAGE_UPDATE_COMMENT = 1;

	public static final int MESSAGE_UPDATE = 0;

	public static final int MESSAGE_MODE = 2;

	private ImageView iconView;
	private TextView downloadCountText;

	private TextView nameText;
	private RelativeLayout detailsRoot;
	/** 版本号 */
	private TextView versionText;
	private TextView updateTimeText;
	private TextView ratingCountText;
	private TextView shortDescText, fullDescText;
	private ImageView expandIcon;
	private String appName;
	private ScoreView scoreView;
	ScreenshotAdapter screenshotAdapter;

	private HorizontalListView screenshotList;

	LinearLayout commentsLayout;

	TextView noCommentText;

	LinearLayout commentContainer;

	ArrayList<String> screenshotUrls;

	private PackageChangeReceiver dataObserver;

	private final int defaultMode = MESSAGE_MODE;

	/**
	 * Passes appId and appName under the same keys onCreate reads, so the comment screens opened
	 * from here receive the current app.
	 */
	private void openWithAppInfo(Class<?> cls) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_APP_ID, appId);
		bundle.putString(KEY_APP_NAME, appName);
		openActivity(cls, bundle);
	}

	Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	AppDetailEntity appDetail;

	/**
	 * -1 means no app id was supplied; while it holds, loadDetails and checkFollow send nothing.
	 */
	int appId = -1;

	/**
	 * Each request start overwrites this field. After loadDetails it refers to the follow-state
	 * request when one was sent, otherwise to the comment-summary request, and onKeyDown cancels
	 * only that one.
	 */
	HttpRequestTask currentRequest;

	DetailsDownloadView downloadView;

	/**
	 * Splits a ';'-separated URL list, so "a.jpg;b.jpg" gives two entries. Null, empty or
	 * whitespace-only input gives null so callers can fall back. String.split drops trailing empty
	 * strings, so "a.jpg;" yields one entry.
	 */
	private static String[] splitUrls(String flyUrls) {
		if (flyUrls != null && !flyUrls.trim().equals("")) {
			return flyUrls.split(";");
		}
		return null;
	}

	/**
	 * Skipped once like is true, so a follow already recorded by setLikeState is not queried
	 * again. The reply arrives in onFinish under REQUEST_LOAD_FOLLOW.
	 */
	private void checkFollow(int appId) {
		if (-1 != appId && !like) {
			currentRequest = ApiRequests.requestIsFollow(this, appId,
					REQUEST_LOAD_FOLLOW);
		}
	}

	/**
	 * Sends the detail and comment-summary requests one after the other, and onFinish tells their
	 * replies apart by tag. Nothing is sent while appId is still -1.
	 */
	private void loadDetails() {
		if (-1 != appId) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("appId", String.valueOf(appId));
			currentRequest = ApiRequests.sendRequest(this,
					ApiEndpoint.APP_DETAILS,
					params, REQUEST_QUERY_APP);
			currentRequest.disableLog();
			currentRequest = ApiRequests.requestQuerySummary(this, appId, 1,
					MESSAGE_MODE, REQUEST_LOAD_COMMENT);
			currentRequest.disableLog();
			// The follow state is only asked for a logged-in user.
			if (LoginManager.loggedIn) {
				checkFollow(appId);
			}
		}
	}

	/**
	 * Receives the MESSAGE_* messages that onFinish posts after parsing a reply.
	 */
	private final Handler uiHandler = new DetailMessageHandler(this);

	/**
	 * Becomes true once a follow is confirmed, through setLikeState; checkFollow reads it.
	 */
	boolean like = false;

	/**
	 * Reloads the detail, the comments and the follow state whenever the base class asks for data
	 * again.
	 */
	@Override
	protected final void onResumeData() {
		loadDetails();
	}

	@Override
	public void onCancel(String tag) {
		dismissProgress();
	}

	/**
	 * Shows the full description when checked and the short one otherwise. Unlike
	 * toggleDescription, it leaves descExpanded and the expand icon unchanged.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			shortDescText.setVisibility(View.GONE);
			fullDescText.setVisibility(View.VISIBLE);
		} else {
			shortDescText.setVisibility(View.VISIBLE);
			fullDescText.setVisibility(View.GONE);
		}
	}

	public void onClickHandler(View view) {
		switch (view.getId()) {
		case R.id.like_btn:// 收藏应用
			Analytics.onEvent(this, "xq_sc_pv");
			// The like action is wrapped in loginThen with a runnable that is given this activity.
			loginThen(new LikeAfterLoginRunnable(this));
			break;
		// Clicking the short text sets the flag to false first, so toggleDescription always
		// expands. Clicking the full text sets it to true, so toggleDescription always collapses.
		// more_expand flips whatever the current state is.
		case R.id.short_desc_text:
			descExpanded = false;
			toggleDescription();
			break;
		case R.id.full_desc_text:
			descExpanded = true;
			toggleDescription();
			break;
		case R.id.more_expand:
			toggleDescription();
			break;
		case R.id.share_btn:// 分享应用
			// Sharing needs the loaded detail for the app name, but the analytics event is logged
			// even before the detail has loaded.
			if (appDetail != null) {
				ShareUtil.share(this, appDetail.appName, "http://play.appstore.example/" + appId
						+ ".html");
			}
			Analytics.onEvent(this, "xq_fx_pv");
			break;
		case R.id.comment_count:// 显示全部评论
			openWithAppInfo(CommentActivity.class);
			Analytics.onEvent(this, "xq_ckqbpl_pv");
			break;
		// Last case: it opens the comment-writing screen and logs no analytics event.
		case R.id.write_comment:
			openWithAppInfo(PubCommentActivity.class);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_details);
		scoreView = (ScoreView) this.findViewById(R.id.score_view);
		downloadCountText = (TextView) this.findViewById(R.id.sub_text);
		versionText = (TextView) this.findViewById(R.id.version_text);
		updateTimeText = (TextView) this.findViewById(R.id.size_text);
		ratingCountText = (TextView) this.findViewById(R.id.score_text);
		nameText = (TextView) this.findViewById(R.id.app_name_text);
		iconView = (ImageView) this.findViewById(R.id.app_icon_img);
		detailsRoot = (RelativeLayout) this.findViewById(R.id.detail_header);
		downloadView = (DetailsDownloadView) findViewById(R.id.detail_download_layout);
		expandIcon = (ImageView) findViewById(R.id.more_expand);

		shortDescText = (TextView) findViewById(R.id.short_desc_text);
		shortDescText.setOnClickListener(new ShowLessClickListener(this));

		fullDescText = (TextView) findViewById(R.id.full_desc_text);
		fullDescText.setOnClickListener(new ShowMoreClickListener(this));

		commentsLayout = (LinearLayout) findViewById(R.id.comments_layout);
		commentContainer = (LinearLayout) findViewById(R.id.comment_container);

		// The write-comment view doubles as the empty-comments notice that onFinish shows when no
		// comments come back.
		noCommentText = (TextView) findViewById(R.id.write_comment);

		screenshotUrls = new ArrayList<String>();

		screenshotList = (HorizontalListView) findViewById(R.id.screenshot_list);
		screenshotAdapter = new ScreenshotAdapter(this);
		screenshotList.setAdapter(screenshotAdapter);
		screenshotList.setOnItemClickListener(this);

		// Without a KEY_APP_ID extra, appId keeps its -1 default and loadDetails sends nothing.
		appId = getIntent().getExtras().getInt(KEY_APP_ID, appId);
		appName = getIntent().getExtras().getString(KEY_APP_NAME);
		// The title falls back to a generic string until the detail reply supplies the real name.
		if (appName == null) {
			appName = this.getString(R.string.detail_header_title);
		}
		this.showTitle(appName);
		loadDetails();

		// Created here, registered in onResume and unregistered in onDestroy.
		dataObserver = new PackageChangeReceiver(this, this);
		Analytics.onEvent(AppDetailsActivity.this, "xq_pv");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataObserver.unregister();
	}

	/**
	 * onFinish and onStart compare replies against these tags, so each must stay distinct and must
	 * match the tag passed when the request is sent.
	 */
	private static final String REQUEST_QUERY_APP = "detail";
	private static final String REQUEST_LOAD_COMMENT = "comment";
	private static final String REQUEST_FOLLOW = "like";
	private static final String REQUEST_LOAD_FOLLOW = "isFollow";

	@Override
	public void onFinish(boolean success, String data, String tag) {
		// The progress dialog is dismissed for every reply, whichever request it belongs to.
		dismissProgress();
		if (tag.equals(REQUEST_QUERY_APP)) {
			if (!success) {
				// A failed detail request only calls hideState; no error message is shown.
				hideState();
			} else {
				AppDetailResponse response = parseJson(data,
						AppDetailResponse.class);
				if (response == null) {
					showError(getString(R.string.load_failed));
					return;
				}
				// A missing code counts as a failure, like any code other than "0".
				if (!"0".equals(response.code) || response.detail == null) {
					showError(getString(R.string.load_failed));
					return;
				}
				appDetail = response.detail;
				if (appDetail != null) {
					appName = appDetail.appName;
					showTitle(appName);
					scoreView.setScore(appDetail.star);
					// The download count is inserted into the detail_download_x_plus format
					// string.
					downloadCountText.setText(String.format(
							getString(R.string.detail_download_x_plus),
							appDetail.downloadTimes));
					versionText.setText(appDetail.appVersion);
					updateTimeText.setText(appDetail.pubTime);

					ratingCountText.setText(String.valueOf(appDetail.ratingCount));
					nameText.setText(appDetail.appName);
					if (appDetail.introduce != null) {
						// Html.fromHtml collapses plain newlines, so each "\n" becomes a <br> to
						// keep the line breaks. The short and full views get the same text.
						String desc = appDetail.introduce.replace("\n", " <br>");
						shortDescText.setText(Html.fromHtml(desc));
						fullDescText.setText(Html.fromHtml(desc));
					}
					// The download view takes an AppEntity, so the fields it uses are copied from
					// the detail. appId comes from the intent rather than from the reply.
					AppEntity e = new AppEntity();
					e.appId = appId;
					e.logoUrl = appDetail.logoUrl;
					e.appName = appDetail.appName;
					e.appVersionCode = appDetail.appVersionCode;
					e.pkgName = appDetail.pkgName;
					e.ynState = appDetail.ynState;
					downloadView
							.show(detailsRoot, e);

					// Shows the default logo while the image loads, and caches the image in memory
					// and on disc.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.default_logo)
							.cacheInMemory(true).cacheOnDisc(true).build();
					ImageLoader.getInstance().displayImage(appDetail.logoUrl,
							iconView, options, null);
					// sendMessage queues the message, so uiHandler handles it after onFinish has
					// returned.
					Message message = new Message();
					message.what = MESSAGE_UPDATE;
					message.obj = appDetail;
					uiHandler.sendMessage(message);
				}
				restoreContentView();
			}
		} else if (tag.equals(REQUEST_LOAD_COMMENT)) {
			CommentListResponse commentResponse = parseJson(data,
					CommentListResponse.class);
			// Only a non-empty list is posted. A null reply, a null list or an empty list instead
			// shows the write-comment notice and hides the comments block.
			if (commentResponse != null && commentResponse.comments != null
					&& commentResponse.comments.size() > 0) {
				Message msg = new Message();
				msg.what = MESSAGE_UPDATE_COMMENT;
				msg.obj = commentResponse.comments;
				uiHandler.sendMessage(msg);
			} else {
				noCommentText.setVisibility(View.VISIBLE);
				commentsLayout.setVisibility(View.GONE);
			}
		} else if (tag.equals(REQUEST_FOLLOW)) {
			BaseResponse response = parseJson(data, BaseResponse.class);
			if (response != null && response.code != null) {
				// Code "0" confirms the follow: it posts the liked state, shows the server's
				// message and raises the shared favourite count in ManageView.
				if (response.code.equals("0")) {
					Message msg = uiHandler.obtainMessage();
					msg.what = MESSAGE_MODE;
					msg.obj = true;
					uiHandler.sendMessage(msg);
					Toast.makeText(AppDetailsActivity.this, response.message,
							Toast.LENGTH_SHORT).show();
					ManageView.myFavariteNum++;
				} else if (response.code.equals("1")) {
					loginThenOnFail(new LikeAfterReloginRunnable(this));
					Toast.makeText(AppDetailsActivity.this, response.message,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AppDetailsActivity.this, response.message,
							Toast.LENGTH_SHORT).show();
				}
			}

		} else if (tag.equals(REQUEST_LOAD_FOLLOW)) {
			BaseResponse response = parseJson(data, BaseResponse.class);
			if (response != null && response.code != null) {
				// The code is trimmed before the comparison, unlike in the follow reply, so "0 "
				// also counts. Any other code leaves the like state unchanged.
				if (response.code.trim().equals("0")) {
					Message msg = uiHandler.obtainMessage();
					msg.what = MESSAGE_MODE;
					msg.obj = true;
					uiHandler.sendMessage(msg);
				}
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored until the detail has loaded. The full-size list is preferred and the
		// thumbnail list is the fallback. The tapped position is passed along with the whole
		// array.
		if (appDetail != null) {
			String flyUrls = appDetail.fullScreenshotUrl;
			String[] urls = splitUrls(flyUrls);
			if (urls == null) {
				urls = splitUrls(appDetail.screenshotUrl);
			}

			if (urls == null) {
				ToastUtils
						.showToast(getString(R.string.detail_screenshot_null));
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putStringArray("imgUrl", urls);
			Analytics.onEvent(AppDetailsActivity.this, "xq_dt_pv");
			openActivity(ScreenshotActivity.class, bundle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Cancels the tracked request, then lets the base class handle the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentRequest != null) {
			currentRequest.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Tells whether the full description is showing; toggleDescription flips it.
	 */
	boolean descExpanded = false;

	/**
	 * Millisecond time of the last like click, which likeApp uses to drop repeats. Its initial 0
	 * lets the first click through.
	 */
	long lastClickTime;

	@Override
	protected void onResume() {
		super.onResume();

		if (screenshotAdapter != null) {
			screenshotAdapter.notifyDataSetChanged();
		}

		// Registers the package-change observer created in onCreate.
		dataObserver.register();
		// For each finished download, a LinearLayout in downloadView's tree whose tag equals the
		// download id has its parent switched to FINISH. The cast requires that tagged layout to
		// be a direct child of a DetailsDownloadView.
		DownloadDao finishLoader = DownloadDao.getInstance(LeApplication
				.getAppContext());
		ArrayList<DownloadInfo> finishList = finishLoader.getFinished();
		if (!finishList.isEmpty()) {
			for (DownloadInfo entity : finishList) {
				LinearLayout parent = (LinearLayout) downloadView
						.findViewWithTag(entity.id);
				if (parent != null) {
					((DetailsDownloadView) (parent.getParent()))
							.showButton(DownloadState.FINISH);
				}
			}
		}
		// For each live task with a matching view, a waiting task shows WAIT and the layout
		// becomes the task's listener so progress reaches this page. AppDownloadActivity reassigns
		// these listeners to its adapter when it resumes.
		ArrayList<DownloadTask> allList = DownloadManager.getInstance(this)
				.getAllTasks();
		if (allList != null && downloadView != null) {
			for (DownloadTask task : allList) {
				LinearLayout parent = (LinearLayout) downloadView
						.findViewWithTag(task.getAppId());
				if (parent != null) {
					DetailsDownloadView layout = (DetailsDownloadView) parent
							.getParent();
					if (task.getInfo() != null
							&& task.getInfo().status == DownloadState.WAIT) {
						layout.showButton(DownloadState.WAIT);
					}
					task.setListener(layout);
				}
			}
			// Rechecks the follow state on each resume, but only when the task list is non-null.
			checkFollow(appId);
		}
	}

	private final static String KEY_APP_ID = "app_id";
	private final static String KEY_APP_NAME = "app_name";

	@Override
	public void onStart(String tag) {
		// Only the detail request shows a loading dialog; the comment and follow requests load
		// silently.
		if (REQUEST_QUERY_APP.equalsIgnoreCase(tag)) {
			showProgressRes(R.string.loading);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Flips descExpanded, swaps the expand icon and shows exactly one of the two description
	 * views.
	 */
	final void toggleDescription() {
		if (!descExpanded) {
			descExpanded = true;
			expandIcon.setImageResource(R.drawable.reduce_more_icon);
			shortDescText.setVisibility(View.GONE);
			fullDescText.setVisibility(View.VISIBLE);
		} else {
			descExpanded = false;
			expandIcon.setImageResource(R.drawable.expand_more_icon);
			shortDescText.setVisibility(View.VISIBLE);
			fullDescText.setVisibility(View.GONE);
		}
	}

	static void addCommentView(AppDetailsActivity activity, CommentEntity comment) {
		// Inflating with a null parent drops comment_item's root layout parameters, so the
		// container's default parameters apply when the row is appended.
		View view = LayoutInflater.from(activity).inflate(R.layout.comment_item, null);
		TextView titleText = (TextView) view.findViewById(R.id.app_name_text);
		TextView userText = (TextView) view.findViewById(R.id.comment_user);
		TextView contentText = (TextView) view.findViewById(R.id.comment_content);
		ScoreView commentScore = (ScoreView) view.findViewById(R.id.score_view);
		ImageView avatarView = (ImageView) view.findViewById(R.id.comment_avatar);
		ImageView dividerView = (ImageView) view.findViewById(R.id.comment_divider);
		// The row's title view shows the comment's date.
		titleText.setText(comment.dateTime);
		contentText.setText(comment.content);
		commentScore.setScore(comment.getScore());
		UserInfo user = comment.user;
		// Without a user, the name and avatar keep the layout's defaults.
		if (user != null) {
			userText.setText(user.pin);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_avatar)
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(user.smallImageUrl,
					avatarView, options, null);
		}
		dividerView.setVisibility(View.VISIBLE);
		activity.commentContainer.addView(view);
	}

	/**
	 * Updates the text, the icon's selected state and the like flag together, so checkFollow stops
	 * querying once the app is liked.
	 */
	static void setLikeState(AppDetailsActivity activity, boolean liked) {
		TextView likeText = (TextView) activity.findViewById(R.id.like_text);
		ImageView likeIcon = (ImageView) activity.findViewById(R.id.like_icon);
		if (liked) {
			likeText.setText(activity.getString(R.string.detail_liked));
			likeIcon.setSelected(true);
			activity.like = true;
		} else {
			likeText.setText(activity.getString(R.string.detail_like));
			likeIcon.setSelected(false);
			activity.like = false;
		}
	}

	/**
	 * Every click resets lastClickTime, even an ignored one. Taps at 0 s, 1.5 s and 3 s therefore
	 * send only the first request, because each later tap comes less than 2000 ms after the one
	 * before it. The request is sent only once the detail has loaded, and its reply arrives under
	 * REQUEST_FOLLOW.
	 */
	static void likeApp(AppDetailsActivity activity) {
		Logger.logInfo("firstTime", "firstTime=" + activity.lastClickTime);
		// clicks within two seconds of the previous one are ignored
		if (System.currentTimeMillis() - activity.lastClickTime < 2000L) {
			activity.lastClickTime = System.currentTimeMillis();
		} else {
			activity.lastClickTime = System.currentTimeMillis();
			if (activity.appDetail != null) {
				activity.currentRequest = ApiRequests.requestFollowApp(activity,
						activity.appId, REQUEST_FOLLOW);
			}
		}
	}
}

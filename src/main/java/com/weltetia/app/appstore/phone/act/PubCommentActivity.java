package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.BaseResponse;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.widget.ScoreView;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets the user score and comment on the app whose id and name come from the intent extras, then
 * posts appId, score and content to the comment endpoint. The submit tap captures the text and
 * score into fields and hands a submit runnable to loginThen. onFinish reads the reply code: "0"
 * shows the server message and closes the screen, "1" starts a new login with a refresh runnable
 * and also shows the message, and any other code only shows the message.
 */
public class PubCommentActivity extends AbsBaseActivity implements
		DownloadCallback {

	private ScoreView scoreView;
	private EditText commentEdit;

	/**
	 * Stays -1 when the intent has no "app_id" extra.
	 */
	int appId = -1;

	/**
	 * Captured at tap time so the values outlive the click and are still there for the submit run
	 * after login.
	 */
	String commentText;
	int score;
	HttpRequestTask request;

	/** 提交评论 */
	void sendComment(int id, int commentScore, String content) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("appId", String.valueOf(id));
		map.put("score", String.valueOf(commentScore));
		map.put("content", content);
		request = ApiRequests.sendRequest(this, ApiEndpoint.PUB_COMMENT,
				map, null);
		request.disableLog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeaderButtons();
		setContentView(R.layout.pub_comment_layout);
		// Assumes the intent carries extras, because getExtras() is dereferenced directly.
		appId = getIntent().getExtras().getInt("app_id", appId);
		showTitle(getIntent().getExtras().getString("app_name"));

		commentEdit = (EditText) findViewById(R.id.comment_text);

		scoreView = (ScoreView) findViewById(R.id.comment_socre_bar);
		scoreView.initView();
	}

	public void onClickHandler(View view) {
		switch (view.getId()) {
			case R.id.pub_comment_btn :
				commentText = commentEdit.getText().toString(); 
				score = scoreView.getScore(); 
				// Text made only of whitespace counts as empty. It sets an error on the field
				// instead of submitting.
				if (!commentText.trim().equals("")) { 
					loginThen(new PubCommentSubmitRunnable(this));
				} else {
					commentEdit.setError(getString(R.string.error_content_empty));
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onStart(String tag) {
		showMaskedProgressRes(R.string.msg_sendingComment);
	}

	@Override
	public void onCancel(String tag) {
	}

	@Override
	public void onFinish(boolean success, String data, String tag) {
		dismissProgress();
		BaseResponse response = parseJson(data,
				BaseResponse.class);
		// A null reply or a missing code shows nothing and leaves the screen open.
		if (response != null && response.code != null) {
			// 0：成功 1：未登录
			if (response.code.equals("0")) {
				Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
						.show();

				finish(); 
			} else {
				if (response.code.equals("1")) {
					// For code "1" the login is scheduled first, and the server message is still
					// shown after it.
					loginThenOnFail(new PubCommentRefreshRunnable(this));
				}

				Toast.makeText(this, response.message, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

}

/*
 * Collects a feedback form (type, content, contact) and posts it to the feedback endpoint, with
 * the activity acting as its own text watcher and request callback. The type label starts on the
 * first entry of the options array. onTypeSelectAction opens a single-choice dialog preselected on
 * the entry that matches the label. onCommit validates the fields and keeps the request so Back
 * can cancel it. onFinish closes the screen only when the parsed reply reports success.
 */
package com.weltetia.app.appstore.phone.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends AbsBaseActivity implements TextWatcher,
		DownloadCallback {
	private EditText contentEdit, userEdit;
	TextView typeText;

	/**
	 * Stays null until a commit passes validation; after that it holds the last request sent.
	 */
	private HttpRequestTask request;

	public void onCommit(View view) {
		String type = typeText.getText().toString();
		String content = contentEdit.getText().toString();
		String user = userEdit.getText().toString();
		// Checks run in order with one toast per tap: empty content, then more than 140 characters
		// (141 is rejected, 140 passes), then empty contact.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showCenteredToastById(R.string.feedback_null);
		} else if (content.length() > 140) {
			ToastUtils.showCenteredToastById(R.string.feedback_toolong);
		} else if (TextUtils.isEmpty(user)) {
			ToastUtils.showCenteredToastById(R.string.feedback_user_null);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// The type is sent as the option's displayed text, not as its index.
			map.put("ftype", type);
			map.put("content", content);
			map.put("fuser", user);
			request = ApiRequests.sendRequest(this, ApiEndpoint.FEED_BACK,
					map, null);
			request.disableLog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeaderButtons();
		setContentView(R.layout.feedback_layout);

		showTitleRes(R.string.feedback_title);

		typeText = (TextView) findViewById(R.id.feedback_item_type);
		// Gives the non-editable type label the initial focus instead of either edit field.
		typeText.setFocusable(true); 
		typeText.setFocusableInTouchMode(true); 
		typeText.requestFocus(); 
		typeText.requestFocusFromTouch(); 

		contentEdit = (EditText) findViewById(R.id.feedback_item_content);
		contentEdit.addTextChangedListener(this);

		userEdit = (EditText) findViewById(R.id.feedback_item_user);
		
		String[] typeOptions = getResources().getStringArray(R.array.feeback_options);
		// The default type is the first option, so the options array must not be empty.
		typeText.setText(typeOptions[0]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only warns on each edit past 140 characters. The text is not cut, and onCommit still
		// rejects it.
		if (s.toString().length() > 140) {
			ToastUtils.showCenteredToastById(R.string.feedback_toolong);
		}
	}

	/**
	 * 选择类型事件
	 */
	public void onTypeSelectAction(View v) {

		String[] typeOptions = getResources().getStringArray(R.array.feeback_options);
		// If the label matches no option, the dialog preselects index 0.
		int current = 0;
		for (int i = 0; i < typeOptions.length; i++) {
			if (typeText.getText().toString().equals(typeOptions[i])) {
				current = i; 
				break;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.create();
		builder.setSingleChoiceItems(typeOptions, current,
				new FeedbackOptionClickListener(this, typeOptions));
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (request != null) {
				// Cancels a pending feedback request. The key still passes to super for default
				// handling.
				request.cancel();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart(String tag) {
		showProgressRes(R.string.msg_progress_retry);
	}

	@Override
	public void onCancel(String tag) {
		dismissProgress();
	}

	@Override
	public void onFinish(boolean success, String data, String tag) {
		dismissProgress();
		// The success flag is not used: the outcome is judged only from the parsed reply, so a
		// null reply, a missing result or a non-success result keeps the screen open with a
		// failure toast.
		ResultWrapper wrapper = parseJson(data,
				ResultWrapper.class);
		if (wrapper != null && wrapper.result != null
				&& wrapper.result.isSuccess()) {
			ToastUtils.showCenteredToastById(R.string.feedback_success); 
			finish();
		} else {
			ToastUtils.showCenteredToastById(R.string.feedback_fail);
		}
	}

}

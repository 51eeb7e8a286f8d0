/*
 * Shows a paged list of comments for one app. It reuses DownloadListActivity's paging and supplies
 * its own layout, adapter, page request and parser. loadPage sends the comment query and, once per
 * instance, an is-follow query; requestFollow sends the like request. All three answers come back
 * through onFinish and are told apart by uuid: comment pages go to the parent's handling, and
 * positive follow answers post a message to CommentHandler. Taps on the comment, collect and share
 * buttons arrive in onClickHandler.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.adapter.ScoreListAdapter;
import com.weltetia.app.appstore.phone.entity.BaseResponse;
import com.weltetia.app.appstore.phone.entity.CommentListResponse;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.ShareUtil;
import com.weltetia.app.appstore.phone.view.ManageView;

public class CommentActivity extends DownloadListActivity {
    /**
     * Positive follow results are posted here with what 0 and obj true rather than changing the
     * views directly.
     */
    private Handler handler = new CommentHandler(this);

    /**
     * -1 means no app id was passed; loadPage sends nothing while it stays -1.
     */
    int appId = -1;
    HttpRequestTask request;
    private String appName;
    private boolean followed = false;

    /** Switches the favorite button between its followed and not-followed look. */
    static void showFollowState(CommentActivity activity, boolean isFollowed) {
        TextView label = (TextView) activity.findViewById(R.id.collect_hint);
        ImageView icon = (ImageView) activity.findViewById(R.id.collect_icon);
        if (isFollowed) {
            label.setText(activity.getString(R.string.collected));
            icon.setSelected(true);
        } else {
            label.setText(activity.getString(R.string.collect));
            icon.setSelected(false);
        }
    }

    static void requestFollow(CommentActivity activity) {
        // Replaces whatever request was held before, so a later back press cancels only this like
        // request.
        activity.request = ApiRequests.requestFollowApp(activity, activity.appId, "http_request_like");
        activity.request.disableLog();
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is used without a null check, so the intent must carry extras.
        appId = getIntent().getExtras().getInt("app_id", appId);
        appName = getIntent().getExtras().getString("app_name");

        // A missing or blank name falls back to the generic comments title.
        if (appName != null && !appName.trim().equals("")) {
            showTitle(appName);
        } else {
            showTitle(getString(R.string.comment_all_hint));
        }

    }

    @Override
    protected final BaseAdapter createAdapter() {
        return new ScoreListAdapter(this, items);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != request) {
                request.cancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void loadPage(int pageIndex) {
        if (appId != -1) {

            // Each page asks for 20 comments.
            request = ApiRequests.requestQuerySummary(this, appId, pageIndex, 20, "http_request_comment_list");

            request.disableLog();

            // followed only records that the is-follow query was sent, not that the app is
            // followed, and it is set before any answer arrives. request now holds the is-follow
            // query, so back cancels that one and not the comment query.
            if (!followed) {
                request = ApiRequests.requestIsFollow(this, appId, "http_is_follow");
                followed = true;
            }

        }
    }

    @Override
    public DownloadPage parsePage(String result) {
        final CommentListResponse response = parseJson(result,
                CommentListResponse.class);
        if (null != response) {
            return new DownloadPage(this, response.comments, response.totalCount,
                    response.totalPages);
        }
        return null;
    }

    @Override
    public void onStart(String uuid) {
        if (uuid != null && uuid.equals("http_request_comment_list")) {
            super.onStart(uuid);
        } else if (uuid.equals("http_request_comment_list")) {
            showMaskedProgressRes(R.string.loading);
        }

    }

    @Override
    public void onFinish(boolean successful, String result, String uuid) {
        dismissProgress();
        if (uuid.equals("http_request_comment_list")) {
            super.onFinish(successful, result, uuid);
        } else if (uuid.equals("http_request_like")) {

            BaseResponse response = parseJson(result, BaseResponse.class);
            if (response != null && response.code != null) {
                // Code "0" means the like went through: the button takes the followed look, the
                // server message is shown and the shared favourite count goes up by one.
                if (response.code.equals("0")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = true;
                    handler.sendMessage(msg);

                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
                    ManageView.myFavariteNum += 1;

                } else if (response.code.equals("1")) {

                    // Code "1" hands loginThenOnFail a runnable built with this activity, and the
                    // server message is shown as well.
                    loginThenOnFail(new CommentFollowAfterReloginRunnable(this));

                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (uuid.equals("http_is_follow")) {
            BaseResponse response = parseJson(result, BaseResponse.class);
            if (response != null && response.code != null) {
                // This code is trimmed, unlike the like response; only "0" changes the button, and
                // any other answer leaves it as it is.
                if (response.code.trim().equals("0")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = true;
                    handler.sendMessage(msg);
                }
            }
        }

    }

    public void onClickHandler(View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.comment:
                b = new Bundle();
                b.putInt("app_id", appId);
                b.putString("app_name", appName);
                openActivity(PubCommentActivity.class, b);
                break;
            case R.id.collect:
                Logger.logInfo("firstTime", "firstTime=" + lastClickTime);
                // Ignore repeated taps within 1.1 seconds
                if ((System.currentTimeMillis() - lastClickTime) < 1100) {
                    // Each dropped tap also restarts the window, so taps at 0, 1000 and 2000 ms
                    // send only the first request, because every gap is under 1100 ms.
                    lastClickTime = System.currentTimeMillis();
                    break;
                }
                lastClickTime = System.currentTimeMillis();

                // The like request goes through loginThen with a runnable built with this
                // activity.
                loginThen(new CommentFollowAfterLoginRunnable(this));

                break;
            case R.id.share:
                // Sharing is skipped when no app name was passed; the shared link carries appId.
                if (null != appName && !appName.trim().equals("")) {
                    ShareUtil.share(this, appName, "http://play.appstore.example/" + appId + ".html");

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Starts at 0, so the first tap always passes the interval check.
     */
    private long lastClickTime;
}

/*
 * Starts the app. onCreate fills in default preferences that are not yet stored, records the
 * screen metrics in DisplayInfo, starts auto login and has SplashHandler handle message 0 after
 * 500 ms. The DownloadCallback methods show and hide a progress dialog around a request. onFinish
 * closes the splash screen, shows an error toast for a non-app_push request whose parsed result is
 * missing or failed, and opens MainActivity. The back key cancels the request task when one is
 * held.
 */
package com.weltetia.app.appstore.phone.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jd.android.login.LoginManager;
import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.appmanager.AppUtil;
import com.weltetia.app.appstore.phone.entity.ResultResponse;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.DisplayInfo;
import com.weltetia.app.appstore.phone.support.Logger;
import com.weltetia.app.appstore.phone.support.PrefsStore;
import com.weltetia.app.appstore.phone.support.ToastUtils;

public class SplashActivity extends AbsBaseActivity implements DownloadCallback {
    private TextView versionView;
    private HttpRequestTask requestTask;
    private SplashHandler handler;

    @Override
    public void onCancel(String invokerTag) {
        dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context ctx = getApplicationContext();
        final PrefsStore prefs = PrefsStore.getInstance(ctx);

        // Each default is written only when its key is absent, so a choice stored on an earlier
        // launch is kept.
        if (!prefs.contains("app_update_notify"))
            AppSettings.setAppUpdateNotify(ctx, true);
        if (!prefs.contains("image_mode"))
            AppSettings.setImageMode(ctx, true);
        if (!prefs.contains("remember_user"))
            PrefsStore.getInstance(ctx).putBoolean("remember_user", true);
        if (!prefs.contains("auto_login"))
            PrefsStore.getInstance(ctx).putBoolean("auto_login", false);

        // Must follow the defaults above: it copies the image mode, just defaulted if it was
        // missing, into a JVM system property as "true" or "false".
        System.setProperty("load_image_mode", String.valueOf(AppSettings.isImageMode(this.getApplicationContext())));

        hideTitleBar();
        setContentView(R.layout.activity_splash);
        versionView = (TextView) findViewById(R.id.version_text);
        versionView.setText(getString(R.string.app_version, AppUtil.getAppVersionName(this)));

        handler = new SplashHandler(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Logger.logInfo("devlog", "width=" + displayMetrics.widthPixels);
        Logger.logInfo("devlog", "height=" + displayMetrics.heightPixels);
        Logger.logInfo("devlog", "density=" + displayMetrics.density);
        Logger.logInfo("devlog", "densityDpi=" + displayMetrics.densityDpi);
        // Logged in dp, the pixel dimension divided by density; for example 240 px at density 1.5
        // gives 160.
        Logger.logInfo("devlog", "getDimension=" + LeApplication.getAppContext().getResources().getDimension(R.dimen.product_list_view) / displayMetrics.density);
        DisplayInfo.setScreenDensity(displayMetrics.density);
        DisplayInfo.setScreenHeight(displayMetrics.heightPixels);
        DisplayInfo.setScreenWidth(displayMetrics.widthPixels);

        LoginManager.autoLogin(getBaseContext());

        // SplashHandler handles message 0 no sooner than 500 ms after onCreate.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onFinish(boolean successful, String response, String invokerTag) {
        dismissProgress();
        // finish() only marks the activity to close, so the code below still runs and MainActivity
        // starts whatever the response was.
        finish();

        // app_push requests skip parsing and toasts, matching onStart, which shows no progress
        // dialog for them.
        if (!invokerTag.equals("app_push")) {
            final ResultResponse resp = parseJson(response, ResultResponse.class);
            // Three cases: success shows nothing, a failed result shows the server's message, and
            // a response or result that is null shows the generic server error string.
            if (resp != null && resp.result != null && resp.result.isSuccess()) {
                // nothing to report on success
            } else if (resp != null && resp.result != null && !resp.result.isSuccess()) {
                ToastUtils.showCenteredToast(resp.result.resultMsg);
            } else {
                ToastUtils.showCenteredToastById(R.string.server_error_no_result);
            }
        }

        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && requestTask != null) {
            requestTask.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart(String invokerTag) {
        if (!invokerTag.equals("app_push")) {
            showProgressRes(R.string.downloading);
        }
    }
}

/*
 * Checks installed apps for available updates. startCheck loads the non-system apps, onAppsLoaded
 * sends their package names and version codes to the APP_UPDATE endpoint, and the request's start,
 * finish and cancel events are passed on to the UpdateCallback. When a finished check has updates
 * and update notification is enabled in AppSettings, the list is broadcast with the
 * APPS_FINISH_UPDATE action. The static running flag is set when the request starts and cleared
 * when it finishes or is cancelled.
 */
package com.weltetia.app.appstore.phone.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.weltetia.app.appstore.phone.appmanager.AppInfo;
import com.weltetia.app.appstore.phone.appmanager.InstalledAppListener;
import com.weltetia.app.appstore.phone.appmanager.InstalledAppLoader;
import com.weltetia.app.appstore.phone.entity.UpdateEntity;
import com.weltetia.app.appstore.phone.entity.UpdateListResponse;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用更新检查
 */
public final class UpdateChecker implements InstalledAppListener, DownloadCallback {
    private Context context;

    /**
     * Optional; when it is null, the events still update running and the broadcast still happens.
     */
    private UpdateCallback callback;

    private HttpRequestTask request;

    /**
     * Kept across calls, so a later failed check hands the callback the list from an earlier
     * success, or null if none succeeded.
     */
    public ArrayList<UpdateEntity> updates;

    /**
     * Static, so it reflects the latest event from any UpdateChecker instance.
     */
    public static boolean running = false;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * 开始检查
     */
    public final void startCheck() {
        InstalledAppLoader appLoader = new InstalledAppLoader(context);

        appLoader.setListener(this);
        appLoader.disableSystemApps();

        appLoader.start();
    }

    public final void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAppsLoaded(ArrayList<AppInfo> apps) {
        StringBuilder sb = new StringBuilder();
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            AppInfo app = apps.get(i);
            sb.append(app.getPackageName());
            sb.append(",");
            sb.append(String.valueOf(app.getVersionCode()));
            // Entries are "package,versionCode" joined by ";", for example "com.a,3;com.b,10"; an
            // empty app list sends an empty string.
            if (i != size - 1) sb.append(";");
        }

        Map<String, String> params = new HashMap<>();
        params.put("appsInfo", sb.toString());
        request = ApiRequests.createRequest(this, ApiEndpoint.APP_UPDATE, params, null);
        request.execute();
    }

    @Override
    public final void onCancel(String tag) {
        running = false;

        if (callback != null) {
            // Reports this class's simple name, not the tag passed in.
            callback.onCancel(getClass().getSimpleName());
        }
    }

    @Override
    public final void onFinish(boolean succeeded, String result, String tag) {
        if (succeeded) {
            try {
                Gson gson = new Gson();
                UpdateListResponse response = gson.fromJson(result, UpdateListResponse.class);

                // Only code "0" counts as success; a missing code throws inside the try and is
                // logged, leaving updates unchanged.
                if (response != null && response.code.equals("0")) {
                    updates = response.updates;
                }
            } catch (Exception e) {
                Logger.logInfoForObject(this, e.getMessage());
            }
        }

        if (callback != null) {
            // The callback is called before the broadcast, and even when the request failed.
            callback.onFinish(succeeded, updates);
        }

        boolean isUpdateNotify = AppSettings.isAppUpdateNotify(context);
        if (updates != null && updates.size() > 0 && isUpdateNotify) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("apps", updates);

            Intent intent = new Intent();
            intent.setAction("com.weltetia.appstore.phone.action.APPS_FINISH_UPDATE");
            intent.putExtras(bundle);

            context.sendBroadcast(intent);
        }

        running = false;
    }

    @Override
    public final void onStart(String tag) {
        running = true;

        if (callback != null) {
            callback.onStart(getClass().getSimpleName());
        }
    }
}

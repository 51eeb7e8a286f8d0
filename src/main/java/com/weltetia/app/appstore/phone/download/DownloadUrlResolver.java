/*
 * Fetches the download link for one app and blocks until it arrives. fetchDownloadUrl posts a
 * UrlRequestTask to the application's message handler, then waits on lock until UrlResultListener
 * fills responseBody, sets done and notifies. parseResponse then pulls the URL and some app
 * details out of the JSON reply. Each instance serves one fetch, since done is never reset.
 */
package com.weltetia.app.appstore.phone.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.app.appstore.phone.LeApplication;
import com.weltetia.app.appstore.phone.support.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取下载链接以及其他应用信息的类
 */
public final class DownloadUrlResolver {

    private int appId;

    private int detailsId;

    /**
     * Guards done and is the monitor that both the waiting thread and UrlResultListener use.
     */
    Object lock = new Object();

    /**
     * Stays null when the request fails, and parseResponse turns that into a null URL.
     */
    String responseBody;

    /** 回复已到（先于 wait 到达的 notify 也不丢失） */
    boolean done = false;

    public DownloadUrlResolver(int appId, int detailsId) {
        this.appId = appId;
        this.detailsId = detailsId;
    }
    private int appVersionCode;
    private String appName;
    private String logoUrl;
    private String pkgName;
    
	private String parseResponse(String body) {
        if (body != null && !body.equals("")) {
            String appUrl = null;

            try {
                JSONObject json = new JSONObject(body);
                int code = json.optInt("code");
                // Only a code of 0 yields a URL; any other code, or a JSON error, returns null.
                if (code == 0) {
                    JSONObject dataObject = (JSONObject) json.opt("data");
                    appUrl = dataObject.optString("downLoadUrl");
                    appVersionCode = dataObject.optInt("appVersionCode");
                    appName = dataObject.optString("appName");
                    logoUrl = dataObject.optString("logoUrl");
                    // pkgName is read from the top-level object, while the other fields come from
                    // data.
                    pkgName = json.optString("pkgName");

                    appUrl = TextUtils.isEmpty(appUrl) ? null : appUrl;
                    // The URL must be non-empty and begin with http; a value starting with ftp,
                    // for example, becomes null.
                    appUrl = appUrl != null && appUrl.startsWith("http") ? appUrl : null;
                }
            } catch (JSONException e) {
                Log.e("DownloadUrl", "parseUrl()--->" + e.getMessage());
                Log.e("DownloadUrl", "parseUrl() : the data is --->" + body);
            }
            return appUrl;
        }
        return null;
    }
	/**
	 * 获取包名
	 * @return
	 */
    public final String getPkgName() {
    	return pkgName;
    }
    /**
     * 获取下载链接
     * 
     * @param context
     * @return
     */
    public final String fetchDownloadUrl(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        DeviceInfo deviceInfo = new DeviceInfo();
        String uuid = deviceInfo.getUuid();
        params.put("appId", String.valueOf(appId));
        params.put("uuid", uuid);
        // detailsId is sent only when positive; tasks built by startDownload pass 0, so it is left
        // out.
        if (detailsId > 0) params.put("detailsId", String.valueOf(detailsId));

        UrlResultListener listener = new UrlResultListener(this);
        LeApplication.getInstance().messageHandler.post(new UrlRequestTask(this, context, listener, params));
        synchronized (lock) { // 获得下载链接需要等待
            try {
                while (!done) lock.wait();
            } catch (Exception e) {
            }
        }
        // If the wait ended through an exception before done was set, responseBody may still be
        // null and the URL comes back null.
        String url = parseResponse(responseBody);
        return url;
    }
    
    /**
     * 获取app name
     * @return
     */
    public final String getAppName() {
    	return appName;
    }
    /**
     * 获取logo
     * @return
     */
    public final String getLogoUrl() {
    	return logoUrl;
    }
}

/*
 * Builds a fresh map of common request parameters on each call: app version parts, device
 * identifiers, fixed app and platform ids, and a timestamp-based key.
 */
package com.weltetia.app.appstore.phone.http;

import com.weltetia.app.appstore.phone.support.AppUpdater;
import com.weltetia.app.appstore.phone.support.DeviceInfo;
import com.weltetia.app.appstore.phone.support.Md5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求参数
 */
public final class RequestParams {
    public static Map<String, String> build() {
        String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, String> map = new HashMap<String, String>();

        String versionName  = AppUpdater.getVersionName();
        if (versionName != null && versionName.length()>0 && versionName.contains(".")){
        	String[] versionNameArray = versionName.split("\\.");
        	if(versionNameArray.length==2){
            	map.put("c.appMainVersion",versionNameArray[0]);
            	map.put("c.appSubVersion",versionNameArray[1]);
        	}else if (versionNameArray.length==3){
            	map.put("c.appMainVersion",versionNameArray[0]);
            	map.put("c.appSubVersion",versionNameArray[1]);
            	map.put("c.appBugVersion",versionNameArray[2]);
        	}
        }
        
        map.put("c.uuid", new DeviceInfo().getUuid());
        map.put("c.timestamp", timestamp);
        map.put("c.key", DeviceInfo.getImei());
        map.put("c.appId", "1");
        map.put("c.appType", "3");
        map.put("c.platformId", "2");
        map.put("c.osVersion", DeviceInfo.getSdkVersion());
        // The key hashes the same timestamp that is sent as c.timestamp, with a fixed suffix, so
        // both must come from this one call.
        map.put("c.key", Md5Utils.md5(timestamp + "<SIGNING_SALT>"));
        map.put("c.model", DeviceInfo.getModel());
        map.put("c.brand", DeviceInfo.getBrand());
        return map;
    }


}

package com.weltetia.app.appstore.phone.support;

/**
 * 网络类型
 */
public enum NetworkType {
	MOBILE, // 移动网络
	WIFI // 无线网络
}

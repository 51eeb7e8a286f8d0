package com.weltetia.app.appstore.phone.http;

public interface DownloadCallback {

	public void onStart(String url);

	public void onFinish(boolean success, String filePath, String message);
	
	public void onCancel(String url);
}

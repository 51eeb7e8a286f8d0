/*
 * Application subclass that keeps the process-wide instance and context and, in onCreate, sets up
 * the login component, image loader, analytics and push service in sequence. Other code reaches
 * the app through the static getInstance and getAppContext, which return null until onCreate has
 * run. messageHandler, created with the application, shows toasts through AppMessageHandler.
 */
package com.weltetia.app.appstore.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.jd.android.login.LoginManager;
import com.jd.app.lib.cloudmsg.CloudMsgManager;
import com.weltetia.android.lib.common.LibFlags;
import com.weltetia.android.lib.base.JDApplication;
import com.weltetia.app.appstore.phone.http.ApiUrls;
import com.weltetia.app.appstore.phone.support.AppSettings;
import com.weltetia.app.appstore.phone.support.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.weltetia.lib.imageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class LeApplication extends JDApplication {

    private static Context appContext;
    private static LeApplication instance;

    /**
     * Starts false and changes only through setImageMode; it is separate from the AppSettings
     * value that onCreate logs and copies into the image loader.
     */
    private static boolean imageMode = false;

    /**
     * AppMessageHandler's constructor uses Handler's no-arg form, which binds it to the Looper of
     * the thread that constructs the application.
     */
    public Handler messageHandler = new AppMessageHandler(this);

    public static void setImageMode(boolean pImageMode){
    	imageMode = pImageMode;
    }

    public static boolean isImageMode(){
    	return imageMode;
    }

	public static LeApplication getInstance(){
		return instance;
	}

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other step so later calls here, and the long toasts in
        // AppMessageHandler, can rely on getInstance and getAppContext.
        instance = this;
        appContext = getApplicationContext();
        Logger.logInfo("imagemode","leapplication "+AppSettings.isImageMode(appContext));
        // Posting to a Handler on this thread defers the token request until the loop is free
        // again, after onCreate returns, instead of running it during startup.
        new Handler().post(new BackgroundInitTask(this));
        LibFlags.initialize();
        LoginManager.initResources(appContext);
        // The host is the plain string concatenation of the two ApiUrls constants.
        LoginManager.setLoginHost(ApiUrls.HOST_BASEGW + ApiUrls.PORT_BASEGW);

        // 传入登录组件所需的编码数据
        LoginManager.setEncodedData("z35gz/L59tV5t3kI8v7+/vr//H5y/89+dv1+fv8uGSBJ4vLyN58V3L7YFast7rjBUCgUGYWCrmmMPHUfdzZvVC7ZW/SC2tqeDfBpibjBIIoViKAOLDfQZZufmqDlR4wZXoJ1oEbic10MOn1U71hU9kzRzmGRA+vKj9kV7C1pZha+LrMxdLyh6OSvc8pd5iee5jiIEOlJFN7UPX8UHP38/v/+");
        // 注册登录视图载入器
        LoginManager.setLoginViewInjector(new LoginPromptProvider());
        LoginManager.setRegisterViewInjector(new RegisterPromptProvider());

        // 初始化图片下载器
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // The config uses thread priority Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, LIFO
        // ordering so the most recently queued image is handled first, one cached size per image
        // in memory, and MD5-based disc file names.
        ImageLoader.getInstance().init(config);
        // Copied once, after init, from the stored setting; a later change to the setting does not
        // reach this field from here.
        ImageLoader.isloadImage = AppSettings.isImageMode(appContext);

        // The analytics calls run in this order: init, set the app name, register the context,
        // then start.
        com.analytics.core.Analytics.init();
        com.analytics.core.Analytics.setAppName("jdapp");
        com.analytics.core.Analytics.register(appContext);
        com.analytics.core.Analytics.start(appContext);

        // 启动推送服务
        CloudMsgManager.init(this, "CLOUD_MSG_APP_ID");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}

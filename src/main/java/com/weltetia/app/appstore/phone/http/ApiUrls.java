/*
 * Maps ApiEndpoint constants to full URLs on two host groups plus the recommendation path. Each
 * builder looks up, by reflection, the static String field whose name equals endpoint.name(), so
 * every endpoint constant must have a same-named field here; if it does not, the error is logged
 * and path stays "", giving a URL that stops at the base path. HOST and PORT are public and not
 * final, so reassigning them at runtime changes url, recommendUrl and the inline URLs built in
 * ApiRequests, while the CPA host is final.
 */
package com.weltetia.app.appstore.phone.http;

import com.weltetia.app.appstore.phone.support.Logger;

final public class ApiUrls {

	/**
	 * Read afresh on every URL build, so a change takes effect for the next request.
	 */
	public static String HOST = "http://gw2.play.example";
	public static String PORT = ":80";
	public static String HOST_BASEGW = "http://basegw.e.example";
	public static String PORT_BASEGW = "";
	public static final String RECOMMEND = "/recommend/";
	protected static final String HOST_CPA = "http://gw.music.example";
	protected static final String PORT_CPA = ":80";
	protected static final String INC = "/inc/";
	
	/**
	 * Each action constant is the last path segment, and its field name is what the reflective
	 * lookup matches against.
	 */
	protected static final String LOGIN = "userLogin.action";
	protected static final String REGISTER = "userRegister.action";
	protected static final String LOGOUT = "userLogout.action";

	protected static final String HOME = "homeInfo.action";
	protected static final String CATEGORY = "categoryInfo.action";
	protected static final String CATEGORY_APP_LIST = "categoryAppList.action";
	protected static final String HOT_KEYWORDS = "searchHotkeyword.action";
	protected static final String SEARCH = "appSearch.action";
	protected static final String TOPIC_LIST = "topicList.action";
	protected static final String TOPIC_APP_LIST = "topicAppList.action";
	protected static final String FEATURED_DEVELOPER = "featuredDeveloperList.action";
	protected static final String FEATURED_DEVELOPER_APPS = "featuredDeveloperApps.action";
	protected static final String RANKING = "rankingApps.action";

	protected static final String NOTICE_LIST = "websiteNoticeList.action";
	protected static final String NOTICE_CONTENT = "websiteNoticeInfo.action";

	protected static final String FOLLOW_APP = "followApp.action";
	protected static final String CANCEL_FOLLOW_APP = "followCancelApp.action";
	protected static final String CANCEL_ALL_FOLLOW_APP = "followCancelAllApp.action";
	protected static final String FOLLOWED_APPS = "followList.action";

	protected static final String PUB_COMMENT = "commentAdd.action";
	protected static final String QUERY_SUMMARY = "commentList.action";
	protected static final String QUERY_SUMMARYS = "queryProductsSummary.action";

	protected static final String RECOMMEND_TO_USER = "recommendedAppsById.action";
	protected static final String RECOMMENDED_BY_WORD = "recommendedAppsByWords.action";

	protected static final String APP_DETAILS = "appDetails.action";
	protected static final String FEED_BACK = "feedbackAdd.action";
	
	protected static final String BALANCE_INFO = "balanceInfo.action";
	protected static final String COUPON_INFO = "couponInfo.action";

	protected static final String APP_DOWNLOAD = "appDownload.action";
	protected static final String APP_UPDATE = "appUpdate.action";
	
	protected static final String ORDER_LIST = "orderList.action";
	protected static final String BOUGHT_APP = "boughtApp.action";
	protected static final String CART_CALCULATE = "cartCalculate.action";
	
	/**
	 * These two and VERSION_UPGRADE are also matched by substring in
	 * HttpRequestTask.needsSignature, so changing one of these strings without changing that check
	 * drops the signing parameters.
	 */
	protected static final String CPA_CPATOKEN = "cpaToken_cpaToken.action";
	protected static final String CPA_CPAPUSHDATA = "cpaPushData_cpaPushData.action";
	
	protected static final String VERSION_UPGRADE = "versionExecute_upgrade.action";
	protected static final String APP_PUSH = "getSetApp.action";
	protected static final String IS_FOLLOW = "followIsFollow.action";

	/**
	 * Package-private; within this class it is only used to give Logger an instance.
	 */
	ApiUrls() {
	}
	
	public static String cpaurl(ApiEndpoint endpoint){
		String path = "";
		try {
			// The field is static, so the object passed to get is ignored; for CPA_CPATOKEN the
			// result is HOST_CPA + PORT_CPA + "/" + "cpaToken_cpaToken.action".
			path = ApiUrls.class.getDeclaredField(endpoint.name()).get(endpoint).toString();
		} catch (NoSuchFieldException e) {
			Logger.logError(new ApiUrls(), e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.logError(new ApiUrls(), e.getMessage());
		}
		StringBuilder builder = new StringBuilder();
		builder.append(HOST_CPA).append(PORT_CPA).append("/").append(path);
		return builder.toString();
	}
	
	public static String recommendUrl(ApiEndpoint endpoint) {
		String path = "";
		try {
			path = ApiUrls.class.getDeclaredField(endpoint.name()).get(endpoint).toString();
		} catch (NoSuchFieldException e) {
			Logger.logError(new ApiUrls(), e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.logError(new ApiUrls(), e.getMessage());
		}
		StringBuilder builder = new StringBuilder();
		builder.append(HOST).append(PORT).append(RECOMMEND).append(path);
		return builder.toString();
	}

	public static String url(ApiEndpoint endpoint) {
		String path = "";
		try {
			path = ApiUrls.class.getDeclaredField(endpoint.name()).get(endpoint).toString();
		} catch (NoSuchFieldException e) {
			Logger.logError(new ApiUrls(), e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.logError(new ApiUrls(), e.getMessage());
		}
		StringBuilder builder = new StringBuilder(HOST);
		// For HOT_KEYWORDS this yields HOST + PORT + "/inc/" + "searchHotkeyword.action".
		builder.append(PORT).append(INC).append(path);
		return builder.toString();
	}

}

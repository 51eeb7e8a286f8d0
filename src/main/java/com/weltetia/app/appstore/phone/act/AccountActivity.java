/*
 * Loads the account balance and the coupon list with two parallel requests tagged "balance" and
 * "coupon", and renders both only once each has reported back. onFinish marks each tag as finished
 * and keeps successful raw JSON. It then parses it, fills the balance summary and appends one
 * coupon row per entry. Progress is shared: onStart shows it only if none is up, and it is
 * dismissed when both requests finish. Pressing back cancels any request still held.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.BalanceEntity;
import com.weltetia.app.appstore.phone.entity.CouponEntity;
import com.weltetia.app.appstore.phone.entity.CouponInfo;
import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;
import com.weltetia.app.appstore.phone.http.DownloadCallback;
import com.weltetia.app.appstore.phone.http.HttpRequestTask;

import java.util.HashMap;

public class AccountActivity extends AbsBaseActivity implements DownloadCallback {
	private LinearLayout balanceContainer;
	private BalanceLayout summaryView;
	private HttpRequestTask balanceRequest;
	private HttpRequestTask couponRequest;
	/**
	 * Raw JSON bodies kept until both requests finish; a failed request leaves its entry null.
	 */
	private String balanceResult = null;
	private String couponResult = null;
	/**
	 * Set when each request finishes, whether it succeeded or not; rendering and dismissing
	 * progress both wait until both are set.
	 */
	private boolean balanceLoaded = false;
	private boolean couponLoaded = false;
	
	/**
	 * Returns with nothing added unless parsing works and the embedded result reports success.
	 * Otherwise it appends a header and one VoucherLayout per coupon below the summary; a type of
	 * 0 picks the first label and any other value the second.
	 */
	private void showCoupons(String couponResult) {
		CouponEntity couponEntity = parseJson(couponResult, CouponEntity.class);
		if (couponEntity == null || couponEntity.result == null
				|| !couponEntity.result.isSuccess()) {
			return;
		}
		TextView headView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.textview, null);
		headView.setText(R.string.coupon_title);
		balanceContainer.addView(headView);
		int size = couponEntity.coupons.size();
		for (int i = 0; i < size; i++) {
			CouponInfo info = couponEntity.coupons.get(i);
			VoucherLayout voucherLayout = new VoucherLayout(this);
			voucherLayout.codeView.setText(getString(R.string.coupon_id,info.couponId));
			voucherLayout.categoryView.setText(getString(R.string.coupon_type,info.type == 0 ? "京券" : "东券"));
			voucherLayout.valueView.setText(getString(R.string.face_value,info.faceValue));
			voucherLayout.needView.setText(getString(R.string.quota,info.quota));
			String expire = info.timeBegin + "---" + info.timeEnd;
			voucherLayout.expireView.setText(expire);
			balanceContainer.addView(voucherLayout);
		}
	}

	@Override
	public void onCancel(String requestId) {
		dismissProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.hideHeaderButtons();
		setContentView(R.layout.account);
		balanceContainer = (LinearLayout)findViewById(R.id.contentLayout);
		// Added hidden first so it sits at the top, above the coupon rows appended later.
		summaryView = new BalanceLayout(this);
		summaryView.setVisibility(View.GONE);
		balanceContainer.addView(summaryView);
		HashMap<String, String> params = new HashMap<String, String>();
		balanceRequest = ApiRequests.sendRequest(this, ApiEndpoint.BALANCE_INFO, params, "balance");
		HashMap<String, String> couponParams = new HashMap<String, String>();
		couponRequest = ApiRequests.sendRequest(this, ApiEndpoint.COUPON_INFO, couponParams, "coupon");
	}

	@Override
	public void onFinish(boolean success, String result, String requestId) {
		if ("balance".equalsIgnoreCase(requestId)) {
			balanceLoaded = true;
		} else if ("coupon".equalsIgnoreCase(requestId)) {
			couponLoaded = true;
		}
		if (balanceLoaded && couponLoaded) {
			dismissProgress();
		}
		if (success) {
			if ("balance".equalsIgnoreCase(requestId)) {
				balanceResult = result;
			} else if ("coupon".equalsIgnoreCase(requestId)) {
				couponResult = result;
			}
			if (balanceLoaded && couponLoaded) {
				summaryView.setVisibility(View.VISIBLE);
				// If the balance request failed, its result is still null, and Gson returns null
				// for null input. The summary then keeps its layout defaults while the coupons
				// still render.
				BalanceEntity balanceEntity = parseJson(balanceResult, BalanceEntity.class);
				if (balanceEntity == null || balanceEntity.result == null || !balanceEntity.result.isSuccess()) {
				} else {
					summaryView.balanceView.setText("￥" + balanceEntity.balance);
					summaryView.lockBalanceView.setText("￥" + balanceEntity.lockBalance);
					// Status 0 shows the available label; any other value shows the unavailable
					// one.
					summaryView.statusView.setText(balanceEntity.status == 0 ? "可用" : "不可用");
				}
				showCoupons(couponResult);
			}
		} else {
			// This runs after any dismiss above and puts the failure text up as a new progress
			// view, so it stays on screen.
			showProgressRes(R.string.coupon_get_fail);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels both requests before the default handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (balanceRequest != null)
				balanceRequest.cancel();
			if (couponRequest != null)
				couponRequest.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart(String requestId) {
		// Both requests call onStart, so this check keeps a single loading view instead of
		// stacking two.
		if (!isProgressShowing())
			showProgressRes(R.string.app_loading);
	}
}

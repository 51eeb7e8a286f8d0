/*
 * Shows application and game rankings as two swipeable pages under a tab navigation bar. initView
 * builds one RankingSubView per category and gives the pager a RankingPagerAdapter that also
 * listens for page changes. It then selects the application page. Page load, unload and resume
 * calls are forwarded to the page at currentPage.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.analytics.core.Analytics;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.widget.Navigation;

import java.util.ArrayList;

public class RankingView extends BaseView {
	ArrayList<BaseView> listViews;
	Navigation navigation;
	private ViewPager mPager;
	/**
	 * Index into listViews of the page that receives forwarded lifecycle calls; it starts at 0 and
	 * is package-visible.
	 */
	int currentPage = 0;
	public static final int RANKING_CATEGORY_APPLICATION = 0; // 应用榜
	public static final int RANKING_CATEGORY_GAME = 1; // 游戏榜

	public void onPageLoad(Object data) {
		Analytics.trackEvent(myContext, "sy_pm_pv");
		super.onPageLoad(data);
		listViews.get(currentPage).onPageLoad(data);
	}

	@Override
	protected void initView(Context context) {
		inflate(getContext(), R.layout.view_ranking, this);
		navigation = (Navigation) findViewById(R.id.ranking_navigation);
		mPager = (ViewPager) findViewById(R.id.ranking_viewpager);
		listViews = new ArrayList<BaseView>();

		RankingSubView rankingApp = new RankingSubView(getContext(), null,
				RANKING_CATEGORY_APPLICATION);
		RankingSubView rankingGame = new RankingSubView(getContext(), null,
				RANKING_CATEGORY_GAME);

		// This insertion order makes each page's list index equal to its category constant, which
		// setCurrentItem below relies on.
		listViews.add(rankingApp);
		listViews.add(rankingGame);
		RankingPagerAdapter pagerAdapter = new RankingPagerAdapter(this,
				listViews);
		mPager.setAdapter(pagerAdapter);
		mPager.setOnPageChangeListener(pagerAdapter);
		navigation.init(mPager, new String[] {
				getContext().getString(R.string.ranking_application),
				getContext().getString(R.string.ranking_game) });
		mPager.setCurrentItem(RANKING_CATEGORY_APPLICATION);
	}

	@Override
	protected void requstData() {

	}

	@Override
	public void onPageUnload() {
		super.onPageUnload();
		listViews.get(currentPage).onPageUnload();
	}

	public void onResume() {
		super.onResume();
		listViews.get(currentPage).onResume();
	}

	public RankingView(Context context, ViewGroup rootView) {
		super(context, rootView);
	}
}

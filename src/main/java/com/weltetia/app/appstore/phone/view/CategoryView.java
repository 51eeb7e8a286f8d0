/*
 * The top category page: a ViewPager holding two CategorySubView pages, one for application and
 * one for game categories. The pager is kept in step with a Navigation tab bar, and a page view
 * event is logged on each load.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.analytics.core.Analytics;
import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.widget.Navigation;

import java.util.ArrayList;

public class CategoryView extends DownloadListView {
	ArrayList<BaseView> listViews;
	private ViewPager mPager;
	Navigation navigation;
	
	public final int CATEGORY_APPLICATION = 9116;
    public final int CATEGORY_GAME = 9117;

	public CategoryView(Context context, ViewGroup parentView) {
		super(context, parentView);
	}

	/**
	 * Replaces DownloadListView's layout without calling super.initView, so the inherited
	 * listView, list and adapter stay null in this view.
	 */
	protected void initView(Context context) {
		inflate(getContext(), R.layout.view_category_main, this);
		navigation = (Navigation)findViewById(R.id.navigation);
		mPager = (ViewPager) findViewById(R.id.pager);
		listViews = new ArrayList<BaseView>();
		// Sub views get a null parentView, so their own onPageLoad adds them to no parent; they
		// reach the screen through the pager adapter built from listViews.
		CategorySubView subView1 = new CategorySubView(getContext(), null, CATEGORY_APPLICATION);
		CategorySubView subView2 = new CategorySubView(getContext(), null, CATEGORY_GAME);

		listViews.add(subView1);
		listViews.add(subView2);
		
		CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, listViews);
		mPager.setAdapter(adapter);
		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(adapter);
		// The tab labels are in the same order as listViews.
		navigation.init(mPager, new String[] {"应用", "游戏"});
	}

	@Override
	public void onPageLoad(Object obj) {
		//统计
		Analytics.onEvent(myContext, "sy_fl_pv");
		
		super.onPageLoad(obj);
	}
}

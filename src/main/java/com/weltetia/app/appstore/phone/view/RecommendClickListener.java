/*
 * Click handler for recommendation ad slots. Each clicked view carries an AdEntity tag whose type
 * picks the screen to open: an app detail page for type 0, a topic page for type 1, and nothing
 * for any other type.
 */
package com.weltetia.app.appstore.phone.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.analytics.core.Analytics;
import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.act.AppDetailsActivity;
import com.weltetia.app.appstore.phone.act.SubThemeActivity;
import com.weltetia.app.appstore.phone.entity.AdEntity;

final class RecommendClickListener implements OnClickListener {
	final RecommendView owner;

	RecommendClickListener(RecommendView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The analytics event is sent on every click, before the tag is checked. owner.myContext
		// must be an AbsBaseActivity or the cast fails.
		Analytics.onEvent(owner.myContext, "sy_tj_lb_pv");
		AbsBaseActivity activity = (AbsBaseActivity) owner.myContext;
		AdEntity ad = (AdEntity) view.getTag();
		if (ad == null) {
			return;
		}

		if (ad.adType == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("app_id", ad.adId);
			Intent intent = new Intent(activity,
					AppDetailsActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (ad.adType == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("topicId", ad.adId);
			Intent intent = new Intent(activity,
					SubThemeActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}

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

	RecommendClickListener(RecommendView paramRecommendView) {
		owner = paramRecommendView;
	}

	@Override
	public final void onClick(View paramView) {
		// The event is logged even when the clicked view has no ad tag.
		Analytics.onEvent(owner.myContext, "sy_tj_lb_pv");
		// myContext must be an AbsBaseActivity, or this cast throws.
		AbsBaseActivity localActivity = (AbsBaseActivity) owner.myContext;
		AdEntity localAdEntity = (AdEntity) paramView.getTag();
		if (localAdEntity == null) {
			return;
		}

		// adType 0 opens app details keyed by app_id and adType 1 opens a topic keyed by topicId.
		// Any other type does nothing.
		if (localAdEntity.adType == 0) {
			Bundle localBundle1 = new Bundle();
			localBundle1.putInt("app_id", localAdEntity.adId);
			Intent localIntent1 = new Intent(localActivity,
					AppDetailsActivity.class);
			localIntent1.putExtras(localBundle1);
			localActivity.startActivity(localIntent1);
		} else if (localAdEntity.adType == 1) {
			Bundle localBundle2 = new Bundle();
			localBundle2.putInt("topicId", localAdEntity.adId);
			Intent localIntent2 = new Intent(localActivity,
					SubThemeActivity.class);
			localIntent2.putExtras(localBundle2);
			localActivity.startActivity(localIntent2);
		}
	}
}

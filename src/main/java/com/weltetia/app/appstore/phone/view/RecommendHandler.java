package com.weltetia.app.appstore.phone.view;

import android.os.Handler;
import android.os.Message;

final class RecommendHandler extends Handler {
	final RecommendView owner;

	RecommendHandler(RecommendView paramRecommendView) {
		owner = paramRecommendView;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// what 2 refreshes the left ad and what 3 the right ad, and obj must be a String. Other
		// codes are ignored, as are messages whose ad view is null.
		switch (paramMessage.what) {
		case 2:
			if (owner.adLeft == null)
				return;
			owner.refreshAd((String) paramMessage.obj, owner.adLeft);
			return;
		case 3:
			break;
		default:
			return;
		}
		if (owner.adRight == null)
			return;
		owner.refreshAd((String) paramMessage.obj, owner.adRight);
	}
}

/*
 * Routes ad refresh messages to the owner's ad slots: what 2 refreshes the left slot and what 3
 * the right one, with obj read as a String. A slot that is null is skipped.
 */
package com.weltetia.app.appstore.phone.view;

import android.os.Handler;
import android.os.Message;

final class RecommendHandler extends Handler {
	final RecommendView owner;

	RecommendHandler(RecommendView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			if (owner.adLeft == null)
				return;
			owner.refreshAd((String) message.obj, owner.adLeft);
			return;
		case 3:
			break;
		default:
			return;
		}
		if (owner.adRight == null)
			return;
		owner.refreshAd((String) message.obj, owner.adRight);
	}
}

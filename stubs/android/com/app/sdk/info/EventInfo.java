/*
 * Stand-in part of the analytics SDK (see com.analytics.core.Analytics): one sending round of the event log.
 * from() starts it, so that the ids the log server accepts are counted from the first of the round.
 */
package com.app.sdk.info;

import android.content.Context;

import com.app.analytics.db.EventLogDao;

public final class EventInfo {
	public static EventInfo from(Context context) {
		EventLogDao.TABLE.startRound();
		return new EventInfo();
	}
}

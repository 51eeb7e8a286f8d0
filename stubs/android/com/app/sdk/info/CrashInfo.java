/*
 * Stand-in part of the analytics SDK (see com.analytics.core.Analytics): one sending round of the exception log.
 * from() starts it, so that the ids the log server accepts are counted from the first of the round.
 */
package com.app.sdk.info;

import android.content.Context;

import com.app.analytics.db.ExceptionLogDao;

public final class CrashInfo {
	public static CrashInfo from(Context context) {
		ExceptionLogDao.TABLE.startRound();
		return new CrashInfo();
	}
}

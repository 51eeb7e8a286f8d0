/*
 * Tracks pending requests by reqId and drops those older than a fixed age. All three methods lock
 * the class, so a purge never interleaves with adds or removals.
 */
package com.weltetia.cloud.msg.support;

import com.weltetia.cloud.msg.model.RequestKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestCache {
	private static final Map<String, RequestKey> pending = Collections
			.synchronizedMap(new HashMap<String, RequestKey>());

	public static synchronized int purgeExpired() {
		int counter = 0;

		// 180,000,000 ns is 180 ms, so a key whose parsed nanoTime trails the current nanoTime by
		// more than that is purged.
		final long cacheLifetime = 180000000L;

		Iterator<Map.Entry<String, RequestKey>> iterator = pending.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, RequestKey> entry = iterator.next();
			// Keys must be numeric nanoTime strings, or parseLong throws NumberFormatException.
			if (System.nanoTime() - Long.parseLong(entry.getKey()) > cacheLifetime) {
				iterator.remove();
				LogUtils.log(RequestCache.class.getSimpleName(), "Purge request: opType = " + entry.getValue().getOpType() + ", reqId = " + entry.getValue().getReqId());
				counter++;
			}
		}
		return counter;
	}

	public static synchronized RequestKey removeRequest(String reqId) {
		return pending.remove(reqId);
	}

	public static synchronized void addRequest(RequestKey key) {
		pending.put(key.getReqId(), key);
	}
}

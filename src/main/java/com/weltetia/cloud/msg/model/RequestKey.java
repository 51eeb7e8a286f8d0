/*
 * Pairs an operation type with a request id to identify one pending request; two keys are equal
 * when both the type and the id match.
 */
package com.weltetia.cloud.msg.model;

public final class RequestKey {

	private int opType;

	private String reqId;

	public RequestKey(int opType, String reqId) {
		super();
		this.opType = opType;
		this.reqId = reqId;
	}

	public final int getOpType() {
		return opType;
	}

	public final String getReqId() {
		return reqId;
	}

	@Override
	public final boolean equals(Object o) {
		RequestKey key = (RequestKey) o;
		return opType == key.opType && reqId.equals(key.reqId);
	}

	@Override
	public final String toString() {
		// Renders as [opType, reqId], for example [3, abc].
		return "[" + opType + ", " + reqId + "]";
	}
}

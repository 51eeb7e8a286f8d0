package com.jd.app.lib.cloudmsg.receiver;

public interface MsgCallback {
}

package com.weltetia.app.appstore.phone;

/**
 * Raw resource IDs, type byte 0x06. The only entry is entry 0.
 */
public final class R$raw {
    /**
     * 2131099648 is 0x7F060000. A raw resource is opened as a stream by this ID, not by file name.
     */
    public static final int beep = 2131099648;
}

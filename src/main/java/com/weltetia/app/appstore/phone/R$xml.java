package com.weltetia.app.appstore.phone;

/**
 * XML resource IDs, type byte 0x05.
 */
public final class R$xml {
    /**
     * zxing_preferences is entry 0: 2131034112 is 0x7F050000.
     */
    public static final int zxing_preferences = 2131034112;
}

package com.weltetia.app.appstore.phone;

/**
 * Array resource IDs. They share type byte 0x0A, and the field order is by name, not by value.
 */
public final class R$array {
    public static final int apkmanager = 2131361793;
    public static final int feedback_array = 2131361796;
    /**
     * navigation is entry 0 of this type: 2131361792 is 0x7F0A0000. apkmanager follows at
     * 0x7F0A0001.
     */
    public static final int navigation = 2131361792;
    public static final int setting = 2131361794;
    public static final int setting_intro = 2131361795;
}

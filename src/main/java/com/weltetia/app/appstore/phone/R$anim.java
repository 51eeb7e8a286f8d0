package com.weltetia.app.appstore.phone;

/**
 * Animation resource IDs. Every value here follows the Android layout 0xPPTTEEEE: package byte,
 * type byte, then entry index. For example, push_left_in is 2130968576, which is 0x7F040000:
 * package 0x7F, type 0x04, entry 0.
 */
public final class R$anim {
    /**
     * These are compile-time int constants, so javac copies the value into every class that reads
     * it. A changed value only reaches callers that are recompiled, and stale copies then point at
     * the wrong animation.
     */
    public static final int push_left_in = 2130968576;
    public static final int push_left_out = 2130968577;
    public static final int push_right_in = 2130968578;
    public static final int push_right_out = 2130968579;
}

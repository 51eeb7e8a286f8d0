package com.weltetia.app.appstore.phone;

/**
 * Attribute IDs, type byte 0x01. R$styleable copies these exact values into its arrays, so both
 * files must agree.
 */
public final class R$attr {
    /**
     * roundHeight (0x7F010007) sits one above roundWidth (0x7F010006). That is why width is index
     * 0 and height index 1 in R$styleable.RoundAngleImageView.
     */
    public static final int roundHeight = 2130771975;
    public static final int roundWidth = 2130771974;
    /**
     * selectBackgroud is the first attribute, 2130771968 = 0x7F010000. The name is matched exactly
     * as spelled wherever the attribute is declared or read.
     */
    public static final int selectBackgroud = 2130771968;
    public static final int selectTextColor = 2130771969;
    public static final int selectTextSize = 2130771970;
    public static final int sideBackgroud = 2130771971;
    public static final int sideTextColor = 2130771972;
    public static final int sideTextSize = 2130771973;
}

package com.weltetia.app.appstore.phone;

/**
 * Attribute-set arrays and the indices into them. Each array holds R$attr values in ascending
 * order, and each index constant is a position in that array, not an attribute ID.
 */
public final class R$styleable {
    /**
     * The array is R$attr.selectBackgroud through R$attr.sideTextSize, 0x7F010000 to 0x7F010005.
     * Changing its order without changing the index constants below makes TypedArray reads return
     * the wrong attribute.
     */
    public static final int[] PagerTitleIndicator = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    /**
     * This array holds roundWidth (0x7F010006) then roundHeight (0x7F010007), in ascending value
     * order.
     */
    public static final int[] RoundAngleImageView = {2130771974, 2130771975};
    public static final int PagerTitleIndicator_selectBackgroud = 0;
    public static final int PagerTitleIndicator_selectTextColor = 1;
    public static final int PagerTitleIndicator_selectTextSize = 2;
    public static final int PagerTitleIndicator_sideBackgroud = 3;
    public static final int PagerTitleIndicator_sideTextColor = 4;
    /**
     * Worked lookup: PagerTitleIndicator[5] is 2130771973, which is R$attr.sideTextSize.
     */
    public static final int PagerTitleIndicator_sideTextSize = 5;
    /**
     * Index 0 selects roundWidth, because roundWidth has the lower attribute ID.
     */
    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int RoundAngleImageView_roundHeight = 1;
}

package com.weltetia.app.appstore.phone;

/**
 * Style resource IDs, type byte 0x09. There are 14 entries, 0 to 13.
 */
public final class R$style {
    /**
     * AppBaseTheme is entry 0: 2131296256 is 0x7F090000.
     */
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    /**
     * LeAppTheme and LeApp_Theme (entry 3) are two separate styles whose names differ only by the
     * underscore.
     */
    public static final int LeAppTheme = 2131296258;
    public static final int LeApp_CommentRadio = 2131296263;
    public static final int LeApp_ProgressBar = 2131296261;
    public static final int LeApp_ProgressBar1 = 2131296262;
    public static final int LeApp_Ratingbar_Small = 2131296260;
    public static final int LeApp_Theme = 2131296259;
    public static final int anim_style_cart_in_left = 2131296264;
    public static final int anim_style_cart_in_right = 2131296265;
    public static final int context_menu_dialog = 2131296269;
    public static final int item_tab_linearLayout = 2131296267;
    public static final int item_tab_tabgroupview = 2131296266;
    public static final int item_tab_textview = 2131296268;
}

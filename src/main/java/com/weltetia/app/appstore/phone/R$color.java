package com.weltetia.app.appstore.phone;

/**
 * Color resource IDs, type byte 0x0B. There are 49 entries, numbered 0 to 48 with no gaps.
 */
public final class R$color {
    public static final int black = 2131427329;
    public static final int cart_light_red = 2131427339;
    public static final int color_212121_turn_33bad7 = 2131427368;
    public static final int color_999999_turn_33bad7 = 2131427369;
    public static final int color_comment_radio_button = 2131427370;
    public static final int color_list_divider = 2131427354;
    public static final int color_list_login_divider = 2131427355;
    public static final int color_login_bg = 2131427371;
    public static final int color_radio_button = 2131427372;
    public static final int color_white_turn_999999 = 2131427373;
    public static final int dark_red = 2131427334;
    public static final int font_color_202020 = 2131427344;
    public static final int font_color_212121 = 2131427345;
    public static final int font_color_333333 = 2131427348;
    public static final int font_color_33bad7 = 2131427346;
    public static final int font_color_666666 = 2131427347;
    public static final int font_color_85BE43 = 2131427349;
    public static final int font_color_8c8c8c = 2131427350;
    public static final int font_color_999999 = 2131427343;
    public static final int font_color_red = 2131427353;
    public static final int gray_bg = 2131427340;
    public static final int light_black = 2131427342;
    public static final int light_gray = 2131427335;
    public static final int light_orange = 2131427333;
    public static final int progress_bar_bg = 2131427338;
    public static final int progress_bar_color = 2131427336;
    public static final int progress_bar_color1 = 2131427337;
    public static final int shadow_color_186e9a = 2131427352;
    public static final int shadow_color_679135 = 2131427351;
    public static final int spinner_color = 2131427330;
    public static final int spinner_gray = 2131427331;
    public static final int title_type_color = 2131427332;
    /**
     * white is entry 0: 2131427328 is 0x7F0B0000.
     */
    public static final int white = 2131427328;
    public static final int bg_color_F5F5F5 = 2131427356;
    public static final int orange_bg = 2131427341;
    public static final int contents_text = 2131427357;
    public static final int encode_view = 2131427358;
    public static final int possible_result_points = 2131427359;
    public static final int result_minor_text = 2131427360;
    public static final int result_points = 2131427361;
    public static final int result_text = 2131427362;
    public static final int result_view = 2131427363;
    public static final int status_text = 2131427364;
    /**
     * This is a different ID from R$drawable.transparent. The same name under another type class
     * never means the same resource.
     */
    public static final int transparent = 2131427365;
    public static final int viewfinder_laser = 2131427366;
    public static final int viewfinder_mask = 2131427367;
    public static final int list_item_bg = 2131427374;
    public static final int text_color_white_turn_green = 2131427376;
    public static final int text_color_504c46_turn_green = 2131427375;
}

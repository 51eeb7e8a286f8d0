package com.weltetia.app.appstore.phone;

/**
 * Dimension resource IDs, type byte 0x07. There are 148 entries, 0 to 147 with no gaps. The number
 * in a name does not set the value: hSize1 is 0x7F070000, while hSize_5 is 2131165329 =
 * 0x7F070091.
 */
public final class R$dimen {
    public static final int button_margin = 2131165327;
    public static final int button_tab_height = 2131165199;
    public static final int comment_radio_text_font_size = 2131165201;
    /**
     * hSize1 is entry 0 of the dimen type.
     */
    public static final int hSize1 = 2131165184;
    public static final int hSize10 = 2131165187;
    public static final int hSize100 = 2131165250;
    public static final int hSize109 = 2131165251;
    public static final int hSize111 = 2131165252;
    public static final int hSize12 = 2131165212;
    public static final int hSize120 = 2131165253;
    public static final int hSize128 = 2131165254;
    public static final int hSize13 = 2131165215;
    public static final int hSize136 = 2131165255;
    public static final int hSize14 = 2131165213;
    public static final int hSize140 = 2131165256;
    public static final int hSize15 = 2131165216;
    public static final int hSize150 = 2131165257;
    public static final int hSize151 = 2131165258;
    public static final int hSize153 = 2131165261;
    public static final int hSize162 = 2131165259;
    public static final int hSize17 = 2131165217;
    public static final int hSize170 = 2131165260;
    public static final int hSize18 = 2131165218;
    public static final int hSize193 = 2131165262;
    public static final int hSize1_5 = 2131165205;
    public static final int hSize2 = 2131165206;
    public static final int hSize20 = 2131165219;
    public static final int hSize210 = 2131165263;
    public static final int hSize22 = 2131165220;
    public static final int hSize25 = 2131165221;
    public static final int hSize28 = 2131165222;
    public static final int hSize29 = 2131165223;
    public static final int hSize3 = 2131165207;
    public static final int hSize30 = 2131165224;
    public static final int hSize32 = 2131165225;
    public static final int hSize33 = 2131165226;
    public static final int hSize35 = 2131165227;
    public static final int hSize37 = 2131165228;
    public static final int hSize4 = 2131165208;
    public static final int hSize40 = 2131165229;
    public static final int hSize41 = 2131165230;
    public static final int hSize42 = 2131165231;
    public static final int hSize43 = 2131165232;
    public static final int hSize44 = 2131165233;
    public static final int hSize45 = 2131165234;
    public static final int hSize46 = 2131165235;
    public static final int hSize48 = 2131165188;
    public static final int hSize5 = 2131165209;
    public static final int hSize50 = 2131165189;
    public static final int hSize53 = 2131165236;
    public static final int hSize56 = 2131165237;
    public static final int hSize58 = 2131165238;
    public static final int hSize6 = 2131165185;
    public static final int hSize60 = 2131165239;
    public static final int hSize61 = 2131165240;
    public static final int hSize65 = 2131165241;
    public static final int hSize66 = 2131165242;
    public static final int hSize7 = 2131165210;
    public static final int hSize70 = 2131165243;
    public static final int hSize75 = 2131165244;
    public static final int hSize77 = 2131165245;
    public static final int hSize78 = 2131165246;
    public static final int hSize8 = 2131165186;
    public static final int hSize80 = 2131165247;
    public static final int hSize85 = 2131165248;
    public static final int hSize9 = 2131165211;
    public static final int hSize90 = 2131165249;
    /**
     * The hSize_12 and hSize_2 IDs are distinct from hSize12 and hSize2. Only the name tells them
     * apart, and the sign of the dimension value is not visible here.
     */
    public static final int hSize_12 = 2131165214;
    public static final int hSize_2 = 2131165204;
    /**
     * hSize_5 is entry 145 of the dimen type. Its value sits well away from the other hSize_
     * entries.
     */
    public static final int hSize_5 = 2131165329;
    public static final int hSize_g78 = 2131165264;
    public static final int h_buybutton_Size3 = 2131165314;
    /**
     * half_padding is entry 147, the highest dimen entry: 2131165331 is 0x7F070093.
     */
    public static final int half_padding = 2131165331;
    public static final int padding_left = 2131165326;
    public static final int progress_bar_height = 2131165200;
    public static final int round_angle = 2131165202;
    public static final int round_angle_for_home = 2131165203;
    public static final int standard_padding = 2131165330;
    public static final int tSize10 = 2131165315;
    public static final int tSize11 = 2131165316;
    public static final int tSize12 = 2131165317;
    public static final int tSize13 = 2131165318;
    public static final int tSize14 = 2131165194;
    public static final int tSize15 = 2131165195;
    public static final int tSize16 = 2131165196;
    public static final int tSize17 = 2131165319;
    public static final int tSize18 = 2131165320;
    public static final int tSize19 = 2131165321;
    public static final int tSize20 = 2131165322;
    public static final int tSize22 = 2131165323;
    public static final int tSize25 = 2131165324;
    public static final int tSize30 = 2131165325;
    public static final int tab_bar_height = 2131165197;
    public static final int text_best_products_margin_left = 2131165328;
    public static final int title_margin_horizontal = 2131165198;
    public static final int wSize1 = 2131165265;
    public static final int wSize10 = 2131165192;
    public static final int wSize100 = 2131165301;
    public static final int wSize102 = 2131165302;
    public static final int wSize106 = 2131165303;
    public static final int wSize11 = 2131165273;
    public static final int wSize111 = 2131165304;
    public static final int wSize12 = 2131165274;
    public static final int wSize120 = 2131165305;
    public static final int wSize126 = 2131165306;
    public static final int wSize130 = 2131165307;
    public static final int wSize14 = 2131165275;
    public static final int wSize15 = 2131165276;
    public static final int wSize150 = 2131165308;
    public static final int wSize16 = 2131165277;
    public static final int wSize166 = 2131165309;
    public static final int wSize18 = 2131165278;
    public static final int wSize193 = 2131165310;
    public static final int wSize1_5 = 2131165190;
    public static final int wSize2 = 2131165266;
    public static final int wSize20 = 2131165279;
    public static final int wSize22 = 2131165280;
    public static final int wSize240 = 2131165311;
    public static final int wSize25 = 2131165281;
    public static final int wSize256 = 2131165312;
    public static final int wSize28 = 2131165282;
    public static final int wSize3 = 2131165267;
    public static final int wSize30 = 2131165283;
    public static final int wSize300 = 2131165313;
    public static final int wSize35 = 2131165284;
    public static final int wSize38 = 2131165285;
    public static final int wSize4 = 2131165268;
    public static final int wSize40 = 2131165286;
    public static final int wSize43 = 2131165287;
    public static final int wSize45 = 2131165288;
    public static final int wSize47 = 2131165289;
    public static final int wSize5 = 2131165269;
    public static final int wSize50 = 2131165193;
    public static final int wSize55 = 2131165290;
    public static final int wSize58 = 2131165291;
    public static final int wSize6 = 2131165270;
    public static final int wSize60 = 2131165292;
    public static final int wSize61 = 2131165293;
    public static final int wSize65 = 2131165294;
    public static final int wSize7 = 2131165271;
    public static final int wSize70 = 2131165295;
    public static final int wSize75 = 2131165296;
    public static final int wSize8 = 2131165191;
    public static final int wSize80 = 2131165297;
    public static final int wSize85 = 2131165298;
    public static final int wSize9 = 2131165272;
    public static final int wSize90 = 2131165299;
    public static final int wSize95 = 2131165300;
}

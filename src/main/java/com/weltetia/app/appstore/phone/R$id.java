package com.weltetia.app.appstore.phone;

/**
 * View ID resources, type byte 0x0C. There are 251 entries, 0 to 250. The values only need to be
 * unique within this class; they do not encode where a view sits on screen.
 */
public final class R$id {
    public static final int MyListItem = 2131492936;
    public static final int about_listview = 2131493108;
    public static final int account_status_view = 2131492902;
    public static final int ad_left = 2131493019;
    public static final int ad_right = 2131493020;
    public static final int agree_on = 2131493085;
    public static final int apk_manage_listview = 2131493073;
    public static final int appLogo = 2131492930;
    public static final int app_delete = 2131493077;
    public static final int app_feedback = 2131493080;
    public static final int app_info = 2131492944;
    public static final int app_intro = 2131492982;
    public static final int app_login_divider = 2131493070;
    public static final int app_logo = 2131492943;
    public static final int app_move = 2131493075;
    public static final int app_name = 2131492945;
    public static final int app_setting = 2131493079;
    public static final int app_uninstall = 2131493076;
    public static final int app_update = 2131493074;
    public static final int back_button = 2131492908;
    public static final int balance_view = 2131492900;
    public static final int barcode_image_view = 2131492987;
    public static final int base_layout = 2131492871;
    public static final int bgImageVIew = 2131493025;
    public static final int bottom_bar = 2131492913;
    public static final int boutique_image_view_1 = 2131492887;
    public static final int boutique_image_view_2 = 2131492888;
    public static final int boutique_image_view_3 = 2131492889;
    /**
     * btn_1 (entry 200) has a higher value than btn_2 (entry 199). Value order does not follow the
     * number suffix, so comparing IDs says nothing about which button comes first.
     */
    public static final int btn_1 = 2131493064;
    public static final int btn_2 = 2131493063;
    public static final int button_no_data = 2131493034;
    public static final int category = 2131492935;
    public static final int category_logo1 = 2131492968;
    public static final int category_logo2 = 2131492972;
    public static final int category_name1 = 2131492969;
    public static final int category_name2 = 2131492973;
    public static final int category_view = 2131492904;
    public static final int check_auto_login = 2131493056;
    public static final int check_delete = 2131492960;
    public static final int check_remember_password = 2131493055;
    public static final int checkbox = 2131492923;
    public static final int checkbox_1 = 2131493061;
    public static final int checkbox_2 = 2131493062;
    public static final int checkbox_listview = 2131493101;
    public static final int code_view = 2131492903;
    public static final int collect = 2131492914;
    public static final int collect_hint = 2131492916;
    public static final int collect_icon = 2131492915;
    public static final int comment = 2131492917;
    public static final int comment_content = 2131492924;
    public static final int comment_list = 2131492925;
    public static final int commit = 2131493001;
    public static final int confirm_btn = 2131493000;
    public static final int content = 2131492976;
    public static final int contentLayout = 2131492912;
    public static final int content_layout = 2131492872;
    public static final int contents_supplement_text_view = 2131492994;
    public static final int contents_text_view = 2131492993;
    public static final int decode = 2131492892;
    public static final int decode_failed = 2131492893;
    public static final int decode_succeeded = 2131492894;
    public static final int delete_search_log = 2131493095;
    public static final int detail_bottom = 2131492919;
    public static final int detail_brief_full = 2131492922;
    public static final int detail_brief_short = 2131492921;
    public static final int detail_downloadLayout = 2131493008;
    public static final int detail_header = 2131492920;
    public static final int detail_image_download = 2131493009;
    public static final int detail_screent_shots = 2131492938;
    public static final int divider = 2131492970;
    public static final int downloadLayout = 2131493010;
    public static final int downloadTimes = 2131492931;
    public static final int download_btn = 2131492884;
    public static final int download_layout = 2131492929;
    public static final int download_times = 2131492946;
    public static final int download_view = 2131492879;
    public static final int edt_1 = 2131493059;
    public static final int edt_2 = 2131493060;
    public static final int edt_3 = 2131493087;
    public static final int edt_4 = 2131493088;
    public static final int email_input = 2131493082;
    public static final int expire_date_view = 2131492907;
    public static final int feedback_contact_view = 2131493016;
    public static final int feedback_content_view = 2131493015;
    public static final int format_text_view = 2131492988;
    public static final int gallery = 2131493026;
    public static final int gridview = 2131492874;
    public static final int home_recommend_headerview = 2131493017;
    public static final int horizontalListView = 2131492939;
    public static final int icon_net_error = 2131493029;
    public static final int icon_no_data = 2131493032;
    public static final int icon_view = 2131493098;
    /**
     * imageView and imageview are two separate IDs that differ only in case. The same holds for
     * progressBar/progressbar, viewPager/view_pager and versionView/version_view, so a case slip
     * in a lookup finds a different view or none.
     */
    public static final int imageView = 2131492937;
    public static final int imageView0 = 2131493036;
    public static final int imageView1 = 2131493037;
    public static final int imageView2 = 2131493038;
    public static final int imageView3 = 2131493039;
    public static final int imageView4 = 2131493040;
    public static final int image_bottom = 2131492954;
    public static final int image_download = 2131492951;
    public static final int image_view_download = 2131493003;
    public static final int imagedownload = 2131493011;
    public static final int imageview = 2131492875;
    public static final int indicatorView = 2131492941;
    public static final int intro_detail = 2131492948;
    public static final int intro_short = 2131492947;
    public static final int item_gallery_layout = 2131493024;
    public static final int item_navigation_2 = 2131493027;
    public static final int item_score_view = 2131493035;
    public static final int item_tab_2_item = 2131493041;
    public static final int item_tab_5_item = 2131493044;
    public static final int item_tab_linearLayout2 = 2131493046;
    public static final int item_tab_linearLayout_0 = 2131493042;
    public static final int item_tab_linearLayout_1 = 2131493045;
    public static final int item_tab_linearLayout_2 = 2131493043;
    public static final int item_tab_linearLayout_3 = 2131493047;
    public static final int item_tab_linearLayout_4 = 2131493048;
    public static final int launch_product_query = 2131492895;
    public static final int quit = 2131492896;
    public static final int restart_preview = 2131492897;
    public static final int return_scan_result = 2131492898;
    public static final int layout = 2131492963;
    public static final int layout_1 = 2131492950;
    public static final int layout_2 = 2131492955;
    public static final int layout_net_error = 2131493028;
    public static final int layout_no_data = 2131493031;
    public static final int left_button = 2131492869;
    public static final int line = 2131493018;
    public static final int linearLayout1 = 2131492967;
    public static final int linearLayout2 = 2131492971;
    public static final int list_divider = 2131492927;
    public static final int listview = 2131492873;
    public static final int listview_layout = 2131492962;
    public static final int lock_balance_view = 2131492901;
    public static final int login_layout = 2131493052;
    public static final int login_listview = 2131493065;
    public static final int login_more_imageview = 2131493069;
    public static final int loginout_btn = 2131493068;
    public static final int main_summary_view = 2131493007;
    public static final int meta_text_view = 2131492992;
    public static final int meta_text_view_label = 2131492991;
    public static final int more = 2131492926;
    public static final int moreLayout = 2131492964;
    public static final int msg_listview = 2131492911;
    public static final int my_favarite = 2131493071;
    public static final int need_value_view = 2131492906;
    public static final int no_comment = 2131492928;
    public static final int notice_net_error = 2131493030;
    public static final int notice_no_data = 2131493033;
    public static final int num_view = 2131493097;
    public static final int number_view = 2131493072;
    public static final int page_control_bar = 2131492865;
    public static final int password_input = 2131493054;
    public static final int password_input_ = 2131493083;
    public static final int phone_view = 2131492957;
    public static final int pkg_size = 2131492977;
    public static final int preview_view = 2131492984;
    public static final int price_view = 2131492883;
    /**
     * progressBar is a different ID from progressbar, which is entry 186 of this type.
     */
    public static final int progressBar = 2131492881;
    public static final int progressBar1 = 2131492956;
    public static final int progressBar2 = 2131492958;
    public static final int progressBarLinearLayout = 2131493049;
    public static final int progress_view = 2131492953;
    public static final int progressbar = 2131493050;
    public static final int pubTime = 2131492933;
    public static final int r_layout_1 = 2131493114;
    public static final int radioGroup = 2131492996;
    public static final int radio_official = 2131492999;
    public static final int radio_pre = 2131492998;
    public static final int radio_test = 2131492997;
    public static final int rating_bar = 2131492880;
    public static final int ratio_view = 2131492952;
    public static final int reg_confirm = 2131493086;
    public static final int relativeLayout1 = 2131492949;
    public static final int result_view = 2131492986;
    public static final int right_button = 2131492870;
    public static final int right_button_hide = 2131493006;
    public static final int right_layout = 2131493113;
    public static final int root_layout = 2131492983;
    public static final int sdcard_view = 2131492959;
    public static final int search_btn = 2131492886;
    public static final int search_input = 2131492885;
    public static final int search_layout = 2131493090;
    public static final int search_log = 2131493093;
    public static final int search_null = 2131493096;
    public static final int search_result = 2131493094;
    public static final int search_title = 2131493092;
    public static final int setting_about = 2131493110;
    public static final int setting_checkbox = 2131493100;
    public static final int setting_cloudMsg = 2131493103;
    public static final int setting_image = 2131493102;
    public static final int setting_listview = 2131493078;
    public static final int setting_pakage = 2131493107;
    public static final int setting_push = 2131493106;
    public static final int setting_update = 2131493105;
    public static final int setting_upgrate = 2131493109;
    public static final int setting_wifi = 2131493104;
    public static final int share = 2131492918;
    public static final int show_password = 2131493084;
    public static final int size = 2131492934;
    public static final int size_view = 2131492882;
    public static final int sns_user_to_login_view = 2131493058;
    public static final int spinner_img = 2131493013;
    public static final int spinner_title = 2131493012;
    public static final int spinner_view = 2131493014;
    public static final int splash_image = 2131493111;
    public static final int splash_versionname = 2131493112;
    public static final int status_view = 2131492995;
    public static final int subject_app_count = 2131492981;
    public static final int subject_logo = 2131492978;
    public static final int subject_name = 2131492979;
    public static final int subject_pub_time = 2131492980;
    public static final int summary_view = 2131492878;
    /**
     * tab_bar is entry 0 of the id type: 2131492864 is 0x7F0C0000.
     */
    public static final int tab_bar = 2131492864;
    /**
     * As app resource IDs with top byte 0x7F, tag_key and tag_key_packname pass the check in
     * View.setTag(int, Object), which throws for keys whose top byte is below 0x02.
     */
    public static final int tag_key = 2131492890;
    public static final int tag_key_packname = 2131492891;
    public static final int textView_loading = 2131493051;
    public static final int textview_DownloadNum = 2131493004;
    public static final int textview_intro = 2131493099;
    public static final int textview_name = 2131493067;
    public static final int time_text_view = 2131492990;
    public static final int title_bar = 2131492867;
    public static final int title_bar_download_button = 2131493002;
    public static final int title_bar_search_button = 2131493005;
    public static final int title_logo = 2131492868;
    public static final int title_main = 2131492909;
    public static final int title_type = 2131492877;
    public static final int title_view = 2131492876;
    public static final int topic_intro = 2131492942;
    public static final int tv_msg_body = 2131493023;
    public static final int tv_msg_title = 2131493022;
    public static final int tv_rm_allmsg = 2131492910;
    public static final int two_dimension_cod = 2131493091;
    public static final int txt = 2131493057;
    public static final int txt_1 = 2131493089;
    public static final int type_text_view = 2131492989;
    public static final int update_brief_full = 2131492966;
    public static final int update_brief_short = 2131492965;
    public static final int userFace = 2131492974;
    public static final int userName = 2131492975;
    public static final int user_image = 2131493066;
    public static final int user_input = 2131493081;
    public static final int username_input = 2131493053;
    public static final int value_view = 2131492905;
    public static final int ver_divider = 2131493021;
    public static final int version = 2131492932;
    public static final int versionView = 2131492899;
    public static final int version_view = 2131492961;
    /**
     * viewPager is entry 76. view_pager is entry 2, a different ID.
     */
    public static final int viewPager = 2131492940;
    public static final int view_pager = 2131492866;
    public static final int viewfinder_view = 2131492985;
}

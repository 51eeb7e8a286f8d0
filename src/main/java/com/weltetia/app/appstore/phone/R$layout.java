package com.weltetia.app.appstore.phone;

/**
 * Layout resource IDs, type byte 0x03. There are 69 entries, 0 to 68.
 */
public final class R$layout {
    /**
     * about_activity is entry 0: 2130903040 is 0x7F030000.
     */
    public static final int about_activity = 2130903040;
    public static final int account_activity = 2130903041;
    public static final int account_divider = 2130903042;
    public static final int account_header = 2130903043;
    public static final int account_item = 2130903044;
    public static final int activity_cloud_msg = 2130903045;
    public static final int activity_cloud_msg_base = 2130903046;
    public static final int activity_comment = 2130903047;
    public static final int activity_common = 2130903048;
    public static final int activity_detail = 2130903049;
    public static final int activity_detail_bottom_bar = 2130903050;
    public static final int activity_detail_header = 2130903051;
    public static final int activity_detail_sceen_shots_item = 2130903052;
    public static final int activity_detail_screen_shots = 2130903053;
    public static final int activity_screenshot = 2130903054;
    public static final int activity_screenshot_item = 2130903055;
    public static final int activity_subtheme_headerview = 2130903056;
    public static final int activity_subtheme_item = 2130903057;
    public static final int apk_download_item = 2130903058;
    public static final int apk_manager_activity = 2130903059;
    public static final int apk_manager_item = 2130903060;
    public static final int apk_move_activity = 2130903061;
    public static final int apk_mover_item = 2130903062;
    public static final int apk_update_item = 2130903063;
    public static final int app_list_category_item = 2130903064;
    public static final int app_list_comment_item = 2130903065;
    public static final int app_list_item = 2130903066;
    public static final int app_list_theme_item = 2130903067;
    public static final int app_push = 2130903068;
    public static final int app_uninstall_activity = 2130903069;
    public static final int app_uninstall_item = 2130903070;
    public static final int base_activity = 2130903071;
    public static final int capture = 2130903072;
    public static final int chocie_everment = 2130903073;
    public static final int commit_comment_activity = 2130903074;
    public static final int custom_title_bar = 2130903075;
    public static final int details_download_view = 2130903076;
    public static final int download_buton_view = 2130903077;
    public static final int feedback_activity = 2130903078;
    public static final int home_ranking = 2130903079;
    public static final int home_recommend = 2130903080;
    public static final int home_recommend_headerview = 2130903081;
    public static final int hot_new_child_item = 2130903082;
    public static final int item_cloud_msg_item = 2130903083;
    public static final int item_gallery = 2130903084;
    public static final int item_gallery_item = 2130903085;
    public static final int item_navigation_2 = 2130903086;
    public static final int item_notice = 2130903087;
    public static final int item_score_view = 2130903088;
    public static final int item_tab_2_item = 2130903089;
    public static final int item_tab_5_item = 2130903090;
    public static final int list_item_progress_bar = 2130903091;
    public static final int list_view = 2130903092;
    public static final int login = 2130903093;
    public static final int login_activity = 2130903094;
    /**
     * login_activity1 and register_activity1 are separate layouts from login_activity and
     * register_activity. The trailing digit is part of the name and is matched exactly.
     */
    public static final int login_activity1 = 2130903095;
    public static final int main_activity = 2130903096;
    public static final int more_activity = 2130903097;
    public static final int more_list_item_layout = 2130903098;
    public static final int register_activity = 2130903099;
    public static final int register_activity1 = 2130903100;
    public static final int search_activity = 2130903101;
    public static final int search_keyword_item = 2130903102;
    public static final int setting_item = 2130903103;
    public static final int settings_activity = 2130903104;
    public static final int splash = 2130903105;
    public static final int sub_category_item = 2130903106;
    public static final int sub_theme_item = 2130903107;
    public static final int webview_activity = 2130903108;
}

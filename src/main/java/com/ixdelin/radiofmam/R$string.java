/*
 * Maps string resource names to fixed int identifiers, so other code can name a piece of text with
 * a checked constant rather than a literal. Every field is a public static final int set from a
 * literal, which makes it a compile-time constant that the compiler copies into each class that
 * reads it. The values rise by exactly one per field, from 2131886080 to 2131886484, and the names
 * run in character-code order. The class has no methods and no mutable state, so no call order
 * applies, and reads need no locking because no value can change after class loading.
 */
package com.ixdelin.radiofmam;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside; it serves purely as a namespace of static constants. The `$` is an
 * ordinary identifier character in Java, so callers write the full name, for example
 * R$string.app_name, to reach a field.
 */
public final class R$string {
	/**
	 * Start of the sequence. Each later field is exactly one greater, so a field's value equals
	 * 2131886080 plus its position counted from zero: CronetProviderClassName, the second field,
	 * is 2131886080 + 1 = 2131886081. This name comes before the lowercase names because uppercase
	 * letters have lower character codes ('C' is 67, 'a' is 97). It also precedes
	 * CronetProviderClassName because 'I' (73) is below 'r' (114).
	 */
	public final static int CIPHERMODE = 2131886080;
	public final static int CronetProviderClassName = 2131886081;
	/**
	 * Because these fields are constant variables, javac inlines the literal 2131886082 into any
	 * class that mentions abc_action_bar_home_description. Editing a value here without
	 * recompiling those classes would leave them holding the old number, so callers and this class
	 * must be rebuilt together.
	 */
	public final static int abc_action_bar_home_description = 2131886082;
	public final static int abc_action_bar_up_description = 2131886083;
	public final static int abc_action_menu_overflow_description = 2131886084;
	public final static int abc_action_mode_done = 2131886085;
	/**
	 * Underscore (code 95) sorts before lowercase letters. That is why
	 * abc_activity_chooser_view_see_all (2131886086) comes ahead of
	 * abc_activitychooserview_choose_application (2131886087): the names first differ where one
	 * has '_' and the other has 'c' (99).
	 */
	public final static int abc_activity_chooser_view_see_all = 2131886086;
	public final static int abc_activitychooserview_choose_application = 2131886087;
	public final static int abc_capital_off = 2131886088;
	public final static int abc_capital_on = 2131886089;
	public final static int abc_menu_alt_shortcut_label = 2131886090;
	public final static int abc_menu_ctrl_shortcut_label = 2131886091;
	public final static int abc_menu_delete_shortcut_label = 2131886092;
	public final static int abc_menu_enter_shortcut_label = 2131886093;
	public final static int abc_menu_function_shortcut_label = 2131886094;
	public final static int abc_menu_meta_shortcut_label = 2131886095;
	public final static int abc_menu_shift_shortcut_label = 2131886096;
	public final static int abc_menu_space_shortcut_label = 2131886097;
	public final static int abc_menu_sym_shortcut_label = 2131886098;
	public final static int abc_prepend_shortcut_label = 2131886099;
	/**
	 * Each field is a constant expression, so it can serve as a case label in a switch on an int.
	 * The values are consecutive and therefore pairwise distinct, so two labels taken from this
	 * class cannot collide.
	 */
	public final static int abc_search_hint = 2131886100;
	public final static int abc_searchview_description_clear = 2131886101;
	public final static int abc_searchview_description_query = 2131886102;
	public final static int abc_searchview_description_search = 2131886103;
	public final static int abc_searchview_description_submit = 2131886104;
	public final static int abc_searchview_description_voice = 2131886105;
	public final static int abc_shareactionprovider_share_with = 2131886106;
	public final static int abc_shareactionprovider_share_with_application = 2131886107;
	public final static int abc_toolbar_collapse_description = 2131886108;
	/**
	 * ad_ follows the abc_ block because 'd' is below 'l' only after 'b' has already placed abc_
	 * first. The abc_ run ends at 2131886108 and this entry continues at 2131886109 with no gap.
	 */
	public final static int ad_attribution = 2131886109;
	public final static int ad_identifier = 2131886110;
	/**
	 * A block sharing the al_exo_ prefix runs from 2131886111 to 2131886164, 54 consecutive
	 * entries. Within the block, order is set by the part of each name after the shared prefix, so
	 * controls_ entries precede download_, item_ and track_ entries.
	 */
	public final static int al_exo_controls_cc_disabled_description = 2131886111;
	public final static int al_exo_controls_cc_enabled_description = 2131886112;
	public final static int al_exo_controls_custom_playback_speed = 2131886113;
	public final static int al_exo_controls_fastforward_description = 2131886114;
	public final static int al_exo_controls_fullscreen_enter_description = 2131886115;
	public final static int al_exo_controls_fullscreen_exit_description = 2131886116;
	public final static int al_exo_controls_hide = 2131886117;
	public final static int al_exo_controls_next_description = 2131886118;
	public final static int al_exo_controls_overflow_hide_description = 2131886119;
	public final static int al_exo_controls_overflow_show_description = 2131886120;
	public final static int al_exo_controls_pause_description = 2131886121;
	public final static int al_exo_controls_play_description = 2131886122;
	/**
	 * When one name is a prefix of another, the shorter one sorts first.
	 * al_exo_controls_playback_speed is 2131886123, and al_exo_controls_playback_speed_normal,
	 * which extends it, is 2131886124.
	 */
	public final static int al_exo_controls_playback_speed = 2131886123;
	public final static int al_exo_controls_playback_speed_normal = 2131886124;
	public final static int al_exo_controls_previous_description = 2131886125;
	public final static int al_exo_controls_repeat_all_description = 2131886126;
	public final static int al_exo_controls_repeat_off_description = 2131886127;
	public final static int al_exo_controls_repeat_one_description = 2131886128;
	public final static int al_exo_controls_rewind_description = 2131886129;
	public final static int al_exo_controls_seek_bar_description = 2131886130;
	public final static int al_exo_controls_settings_description = 2131886131;
	public final static int al_exo_controls_show = 2131886132;
	public final static int al_exo_controls_shuffle_off_description = 2131886133;
	public final static int al_exo_controls_shuffle_on_description = 2131886134;
	public final static int al_exo_controls_stop_description = 2131886135;
	public final static int al_exo_controls_time_placeholder = 2131886136;
	public final static int al_exo_controls_vr_description = 2131886137;
	public final static int al_exo_download_completed = 2131886138;
	public final static int al_exo_download_description = 2131886139;
	public final static int al_exo_download_downloading = 2131886140;
	public final static int al_exo_download_failed = 2131886141;
	public final static int al_exo_download_notification_channel_name = 2131886142;
	public final static int al_exo_download_paused = 2131886143;
	public final static int al_exo_download_paused_for_network = 2131886144;
	public final static int al_exo_download_paused_for_wifi = 2131886145;
	public final static int al_exo_download_removing = 2131886146;
	public final static int al_exo_item_list = 2131886147;
	public final static int al_exo_track_bitrate = 2131886148;
	public final static int al_exo_track_mono = 2131886149;
	public final static int al_exo_track_resolution = 2131886150;
	public final static int al_exo_track_role_alternate = 2131886151;
	public final static int al_exo_track_role_closed_captions = 2131886152;
	public final static int al_exo_track_role_commentary = 2131886153;
	public final static int al_exo_track_role_supplementary = 2131886154;
	public final static int al_exo_track_selection_auto = 2131886155;
	public final static int al_exo_track_selection_none = 2131886156;
	public final static int al_exo_track_selection_title_audio = 2131886157;
	public final static int al_exo_track_selection_title_text = 2131886158;
	public final static int al_exo_track_selection_title_video = 2131886159;
	public final static int al_exo_track_stereo = 2131886160;
	public final static int al_exo_track_surround = 2131886161;
	/**
	 * Both surround variants follow al_exo_track_surround (2131886161) because that name is a
	 * prefix of each. _5_point_1 (2131886162) then precedes _7_point_1 (2131886163) because '5'
	 * (53) is below '7' (55).
	 */
	public final static int al_exo_track_surround_5_point_1 = 2131886162;
	public final static int al_exo_track_surround_7_point_1 = 2131886163;
	public final static int al_exo_track_unknown = 2131886164;
	/**
	 * androidx_startup comes before app_name because, after the shared 'a', 'n' (110) is below 'p'
	 * (112).
	 */
	public final static int androidx_startup = 2131886165;
	/**
	 * app_name is 2131886166, which is 86 above the first value, so it is the 87th field. The same
	 * arithmetic turns any value back into a position in this list.
	 */
	public final static int app_name = 2131886166;
	public final static int appbar_scrolling_view_behavior = 2131886167;
	public final static int applovin_agree_message = 2131886168;
	public final static int applovin_alt_privacy_policy_text = 2131886169;
	public final static int applovin_continue_button_text = 2131886170;
	public final static int applovin_creative_debugger_disabled_text = 2131886171;
	public final static int applovin_creative_debugger_no_ads_text = 2131886172;
	public final static int applovin_gdpr_advertising_partners_screen_message = 2131886173;
	public final static int applovin_gdpr_advertising_partners_screen_title = 2131886174;
	public final static int applovin_gdpr_analytics_partners_screen_message = 2131886175;
	public final static int applovin_gdpr_analytics_partners_screen_title = 2131886176;
	public final static int applovin_gdpr_are_you_sure_screen_message = 2131886177;
	public final static int applovin_gdpr_are_you_sure_screen_title = 2131886178;
	public final static int applovin_gdpr_back_button_text = 2131886179;
	public final static int applovin_gdpr_learn_more_screen_bullet_1 = 2131886180;
	public final static int applovin_gdpr_learn_more_screen_bullet_2 = 2131886181;
	public final static int applovin_gdpr_learn_more_screen_bullet_3 = 2131886182;
	public final static int applovin_gdpr_learn_more_screen_bullet_4 = 2131886183;
	public final static int applovin_gdpr_learn_more_screen_message_1 = 2131886184;
	public final static int applovin_gdpr_learn_more_screen_message_2 = 2131886185;
	public final static int applovin_gdpr_main_screen_analytics_purposes_switch_text = 2131886186;
	public final static int applovin_gdpr_main_screen_learn_more_button_text = 2131886187;
	public final static int applovin_gdpr_main_screen_message = 2131886188;
	public final static int applovin_gdpr_main_screen_personalized_advertising_purposes_switch_text = 2131886189;
	public final static int applovin_gdpr_main_screen_pp_and_tos_switch_text = 2131886190;
	public final static int applovin_gdpr_main_screen_privacy_policy_switch_text = 2131886191;
	public final static int applovin_gdpr_main_screen_title = 2131886192;
	public final static int applovin_gdpr_understand_and_continue_button_text = 2131886193;
	public final static int applovin_learn_more_screen_title = 2131886194;
	public final static int applovin_list_item_image_description = 2131886195;
	public final static int applovin_pp_and_tos_title = 2131886196;
	public final static int applovin_pp_title = 2131886197;
	public final static int applovin_privacy_policy_text = 2131886198;
	public final static int applovin_terms_of_service_text = 2131886199;
	public final static int applovin_terms_of_use_text = 2131886200;
	public final static int appodeal_app_id = 2131886201;
	public final static int aps_mraid_close_button = 2131886202;
	public final static int bottom_sheet_behavior = 2131886203;
	public final static int campaign_appName = 2131886204;
	public final static int campaign_iconUrl = 2131886205;
	public final static int campaign_imageUrl = 2131886206;
	public final static int character_counter_content_description = 2131886207;
	public final static int character_counter_overflowed_content_description = 2131886208;
	public final static int character_counter_pattern = 2131886209;
	public final static int chip_text = 2131886210;
	public final static int clear_text_end_icon_content_description = 2131886211;
	public final static int close_card_votes = 2131886212;
	/**
	 * com_google_firebase_crashlytics_mapping_file_id sits ahead of the common_ block because,
	 * after the shared 'com', '_' (95) is below 'm' (109).
	 */
	public final static int com_google_firebase_crashlytics_mapping_file_id = 2131886213;
	public final static int common_google_play_services_enable_button = 2131886214;
	public final static int common_google_play_services_enable_text = 2131886215;
	public final static int common_google_play_services_enable_title = 2131886216;
	public final static int common_google_play_services_install_button = 2131886217;
	public final static int common_google_play_services_install_text = 2131886218;
	public final static int common_google_play_services_install_title = 2131886219;
	public final static int common_google_play_services_notification_channel_name = 2131886220;
	public final static int common_google_play_services_notification_ticker = 2131886221;
	public final static int common_google_play_services_unknown_issue = 2131886222;
	public final static int common_google_play_services_unsupported_text = 2131886223;
	public final static int common_google_play_services_update_button = 2131886224;
	public final static int common_google_play_services_update_text = 2131886225;
	public final static int common_google_play_services_update_title = 2131886226;
	public final static int common_google_play_services_updating_text = 2131886227;
	public final static int common_google_play_services_wear_update_text = 2131886228;
	public final static int common_open_on_phone = 2131886229;
	public final static int common_signin_button_text = 2131886230;
	public final static int common_signin_button_text_long = 2131886231;
	public final static int content_info_icon = 2131886232;
	public final static int copy_toast_msg = 2131886233;
	public final static int cpb_default_rotation_speed = 2131886234;
	public final static int cpb_default_sweep_speed = 2131886235;
	public final static int default_web_client_id = 2131886236;
	/**
	 * default_web_client_id precedes defaults because '_' (95) is below 's' (115) at the first
	 * position where the two names differ. Declaring a second field named defaults would not
	 * compile, since Java forbids two fields with one name in a class.
	 */
	public final static int defaults = 2131886237;
	/**
	 * Uppercase letters after the shared dy prefix set the order of these groups: dyAction_ ('A',
	 * 65) comes before dyEffect_ ('E', 69) and dyStrategy_ ('S', 83). Within dyAction_,
	 * getLogicClick precedes getLongClick because 'g' (103) is below 'n' (110).
	 */
	public final static int dyAction_getClick = 2131886238;
	public final static int dyAction_getLogicClick = 2131886239;
	public final static int dyAction_getLongClick = 2131886240;
	public final static int dyAction_getMove = 2131886241;
	public final static int dyAction_getWobble = 2131886242;
	public final static int dyEffect_getCountDown = 2131886243;
	public final static int dyEffect_getVisible = 2131886244;
	public final static int dyEffect_getVisibleParam = 2131886245;
	public final static int dyEffect_getWobble = 2131886246;
	public final static int dyStrategy_feedback = 2131886247;
	public final static int dyStrategy_getActivity = 2131886248;
	public final static int dyStrategy_getClose = 2131886249;
	public final static int dyStrategy_getDeeplink = 2131886250;
	public final static int dyStrategy_getDownload = 2131886251;
	public final static int dyStrategy_notice = 2131886252;
	public final static int dyStrategy_permissionInfo = 2131886253;
	public final static int dyStrategy_privateAddress = 2131886254;
	public final static int error_icon_content_description = 2131886255;
	public final static int exposed_dropdown_menu_content_description = 2131886256;
	public final static int fab_transformation_scrim_behavior = 2131886257;
	public final static int fab_transformation_sheet_behavior = 2131886258;
	public final static int fallback_menu_item_copy_link = 2131886259;
	public final static int fallback_menu_item_open_in_browser = 2131886260;
	public final static int fallback_menu_item_share_link = 2131886261;
	public final static int feedback_form = 2131886262;
	public final static int format_bitrate = 2131886263;
	public final static int format_buffering = 2131886264;
	/**
	 * format_minute (2131886265) precedes format_minutes (2131886266) by the prefix rule, so the
	 * singular and plural names get adjacent values.
	 */
	public final static int format_minute = 2131886265;
	public final static int format_minutes = 2131886266;
	public final static int format_request_permission = 2131886267;
	public final static int format_term_and_conditional = 2131886268;
	public final static int frequency_header_am = 2131886269;
	public final static int frequency_header_fm = 2131886270;
	public final static int gcm_defaultSenderId = 2131886271;
	public final static int gcm_fallback_notification_channel_label = 2131886272;
	/**
	 * Like every field here, google_api_key holds only the int 2131886273 used to look up text.
	 * The text itself does not appear in this class.
	 */
	public final static int google_api_key = 2131886273;
	public final static int google_app_id = 2131886274;
	public final static int google_crash_reporting_api_key = 2131886275;
	public final static int google_storage_bucket = 2131886276;
	/**
	 * The gpsTracker names are ordered by the uppercase letter after the shared prefix: Message
	 * ('M', 77), NegativeButtonMessage ('N', 78), PositiveButtonMessage ('P', 80), then Title
	 * ('T', 84). That gives the values 2131886277 to 2131886280.
	 */
	public final static int gpsTrackerMessage = 2131886277;
	public final static int gpsTrackerNegativeButtonMessage = 2131886278;
	public final static int gpsTrackerPositiveButtonMessage = 2131886279;
	public final static int gpsTrackerTitle = 2131886280;
	public final static int hide_bottom_view_on_scroll_behavior = 2131886281;
	public final static int ia_str_video_error = 2131886282;
	public final static int ia_video_app_info_text = 2131886283;
	public final static int ia_video_before_skip_format = 2131886284;
	public final static int ia_video_install_now_text = 2131886285;
	public final static int ia_video_instant_install_text = 2131886286;
	public final static int ia_video_skip_text = 2131886287;
	public final static int icon_add = 2131886288;
	public final static int icon_check = 2131886289;
	public final static int icon_chevron_right = 2131886290;
	public final static int icon_comment = 2131886291;
	public final static int icon_content_description = 2131886292;
	public final static int icon_heart = 2131886293;
	public final static int icon_heart_outline = 2131886294;
	public final static int icon_info = 2131886295;
	public final static int icon_menu = 2131886296;
	public final static int icon_pause = 2131886297;
	public final static int icon_pause_outline = 2131886298;
	public final static int icon_play = 2131886299;
	public final static int icon_play_outline = 2131886300;
	public final static int icon_share = 2131886301;
	public final static int info_close_app = 2131886302;
	public final static int info_connect_to_play = 2131886303;
	public final static int info_connection_lost = 2131886304;
	public final static int info_content_share = 2131886305;
	public final static int info_empty = 2131886306;
	public final static int info_error_sdcard = 2131886307;
	public final static int info_googleplay_error = 2131886308;
	public final static int info_loading = 2131886309;
	public final static int info_loading_more = 2131886310;
	public final static int info_lose_internet = 2131886311;
	public final static int info_permission_denied = 2131886312;
	public final static int info_play_error = 2131886313;
	public final static int info_play_error_incall = 2131886314;
	public final static int info_press_again_to_exit = 2131886315;
	public final static int info_radio_ended_sub = 2131886316;
	public final static int info_radio_ended_title = 2131886317;
	public final static int info_server_error = 2131886318;
	public final static int info_share_app = 2131886319;
	public final static int info_single_radio_error = 2131886320;
	public final static int item_view_role_description = 2131886321;
	/**
	 * To keep both the name order and the one-step spacing, a new name inserted in the middle, for
	 * example between learn_more and loading, would require every later value to shift up by one.
	 * Every class holding an inlined copy of those values would then have to be recompiled.
	 */
	public final static int learn_more = 2131886322;
	public final static int loading = 2131886323;
	/**
	 * locationProgressDialogMessage precedes locationProgressDialogTitle because 'M' (77) is below
	 * 'T' (84), just after loading ("loa" sorts before "loc").
	 */
	public final static int locationProgressDialogMessage = 2131886324;
	public final static int locationProgressDialogTitle = 2131886325;
	/**
	 * The mSplashData_ names come after the lo names but before material_, because 'S' (83) is
	 * below 'a' (97). A capital letter early in a name can therefore place it apart from lowercase
	 * neighbours that share its first letter.
	 */
	public final static int mSplashData_setAdClickText = 2131886326;
	public final static int mSplashData_setAppInfo = 2131886327;
	public final static int mSplashData_setCountDownText = 2131886328;
	public final static int mSplashData_setLogoImage = 2131886329;
	public final static int mSplashData_setLogoText = 2131886330;
	public final static int mSplashData_setNoticeImage = 2131886331;
	public final static int material_slider_range_end = 2131886332;
	public final static int material_slider_range_start = 2131886333;
	public final static int mbridge_cm_feedback_btn_text = 2131886334;
	public final static int mbridge_cm_feedback_dialog_close_close = 2131886335;
	public final static int mbridge_cm_feedback_dialog_close_submit = 2131886336;
	public final static int mbridge_cm_feedback_dialog_content_fraud = 2131886337;
	public final static int mbridge_cm_feedback_dialog_content_misleading = 2131886338;
	public final static int mbridge_cm_feedback_dialog_content_not_play = 2131886339;
	public final static int mbridge_cm_feedback_dialog_content_other = 2131886340;
	public final static int mbridge_cm_feedback_dialog_content_por_violence = 2131886341;
	public final static int mbridge_cm_feedback_dialog_content_sound_problems = 2131886342;
	public final static int mbridge_cm_feedback_dialog_privacy_des = 2131886343;
	public final static int mbridge_cm_feedback_dialog_submit_notice = 2131886344;
	public final static int mbridge_cm_feedback_dialog_title = 2131886345;
	public final static int mbridge_reward_appdesc = 2131886346;
	public final static int mbridge_reward_apptitle = 2131886347;
	public final static int mbridge_reward_clickable_cta_btntext = 2131886348;
	public final static int mbridge_reward_endcard_ad = 2131886349;
	public final static int mbridge_reward_endcard_vast_notice = 2131886350;
	public final static int mbridge_reward_heat_count_unit = 2131886351;
	public final static int mbridge_reward_install = 2131886352;
	public final static int mbridge_reward_video_view_reward_time_complete = 2131886353;
	public final static int mbridge_reward_video_view_reward_time_left = 2131886354;
	public final static int mbridge_reward_viewed_text_str = 2131886355;
	/**
	 * mtrl_ follows mbridge_ because 'b' (98) is below 't' (116). This block runs from 2131886356
	 * to 2131886390, 35 consecutive entries.
	 */
	public final static int mtrl_badge_numberless_content_description = 2131886356;
	public final static int mtrl_chip_close_icon_content_description = 2131886357;
	public final static int mtrl_exceed_max_badge_number_content_description = 2131886358;
	public final static int mtrl_exceed_max_badge_number_suffix = 2131886359;
	public final static int mtrl_picker_a11y_next_month = 2131886360;
	public final static int mtrl_picker_a11y_prev_month = 2131886361;
	public final static int mtrl_picker_announce_current_selection = 2131886362;
	public final static int mtrl_picker_cancel = 2131886363;
	public final static int mtrl_picker_confirm = 2131886364;
	public final static int mtrl_picker_date_header_selected = 2131886365;
	public final static int mtrl_picker_date_header_title = 2131886366;
	public final static int mtrl_picker_date_header_unselected = 2131886367;
	public final static int mtrl_picker_day_of_week_column_header = 2131886368;
	public final static int mtrl_picker_invalid_format = 2131886369;
	public final static int mtrl_picker_invalid_format_example = 2131886370;
	public final static int mtrl_picker_invalid_format_use = 2131886371;
	public final static int mtrl_picker_invalid_range = 2131886372;
	public final static int mtrl_picker_navigate_to_year_description = 2131886373;
	public final static int mtrl_picker_out_of_range = 2131886374;
	public final static int mtrl_picker_range_header_only_end_selected = 2131886375;
	public final static int mtrl_picker_range_header_only_start_selected = 2131886376;
	public final static int mtrl_picker_range_header_selected = 2131886377;
	public final static int mtrl_picker_range_header_title = 2131886378;
	public final static int mtrl_picker_range_header_unselected = 2131886379;
	public final static int mtrl_picker_save = 2131886380;
	public final static int mtrl_picker_text_input_date_hint = 2131886381;
	public final static int mtrl_picker_text_input_date_range_end_hint = 2131886382;
	public final static int mtrl_picker_text_input_date_range_start_hint = 2131886383;
	public final static int mtrl_picker_text_input_day_abbr = 2131886384;
	public final static int mtrl_picker_text_input_month_abbr = 2131886385;
	public final static int mtrl_picker_text_input_year_abbr = 2131886386;
	public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131886387;
	public final static int mtrl_picker_toggle_to_day_selection = 2131886388;
	public final static int mtrl_picker_toggle_to_text_input_mode = 2131886389;
	public final static int mtrl_picker_toggle_to_year_selection = 2131886390;
	/**
	 * mute_button follows the whole mtrl_ block because, after 'm', 't' (116) is below 'u' (117).
	 */
	public final static int mute_button = 2131886391;
	public final static int native_body = 2131886392;
	public final static int native_headline = 2131886393;
	public final static int native_media_view = 2131886394;
	public final static int new_bottom_sheet_behavior = 2131886395;
	/**
	 * no_visible_ads_icon_caption precedes the notifications_ names because, after "no", '_' (95)
	 * is below 't' (116).
	 */
	public final static int no_visible_ads_icon_caption = 2131886396;
	public final static int notifications_permission_confirm = 2131886397;
	public final static int notifications_permission_decline = 2131886398;
	public final static int notifications_permission_title = 2131886399;
	public final static int offline_notification_text = 2131886400;
	public final static int offline_notification_title = 2131886401;
	public final static int offline_opt_in_confirm = 2131886402;
	public final static int offline_opt_in_confirmation = 2131886403;
	public final static int offline_opt_in_decline = 2131886404;
	public final static int offline_opt_in_message = 2131886405;
	public final static int offline_opt_in_title = 2131886406;
	public final static int openradiolink = 2131886407;
	public final static int password_toggle_content_description = 2131886408;
	public final static int path_password_eye = 2131886409;
	public final static int path_password_eye_mask_strike_through = 2131886410;
	public final static int path_password_eye_mask_visible = 2131886411;
	public final static int path_password_strike_through = 2131886412;
	public final static int project_id = 2131886413;
	public final static int purchase_btn_label = 2131886414;
	public final static int purchase_button_caption = 2131886415;
	public final static int rate_dialog_cancel = 2131886416;
	public final static int rate_dialog_message = 2131886417;
	public final static int rate_dialog_no = 2131886418;
	public final static int rate_dialog_ok = 2131886419;
	public final static int rate_dialog_title = 2131886420;
	public final static int s1 = 2131886421;
	public final static int s2 = 2131886422;
	public final static int s3 = 2131886423;
	public final static int s4 = 2131886424;
	public final static int s5 = 2131886425;
	public final static int s6 = 2131886426;
	public final static int s7 = 2131886427;
	/**
	 * searchResults follows the numbered s names because digits (48 to 57) are below 'e' (101). It
	 * precedes search_menu_title because, after "search", 'R' (82) is below '_' (95).
	 */
	public final static int searchResults = 2131886428;
	public final static int search_menu_title = 2131886429;
	/**
	 * skip_ad (2131886430) precedes the skip_rewarded_dialog_ names because 'a' is below 'r' at
	 * the first differing position.
	 */
	public final static int skip_ad = 2131886430;
	public final static int skip_rewarded_dialog_close_button = 2131886431;
	public final static int skip_rewarded_dialog_keep_watching = 2131886432;
	public final static int skip_rewarded_dialog_sub_title = 2131886433;
	public final static int skip_rewarded_dialog_title = 2131886434;
	public final static int status_bar_notification_info_overflow = 2131886435;
	public final static int subscription_offer_text = 2131886436;
	/**
	 * subscriptrion_title follows subscription_offer_text because the names first differ after
	 * "subscripti", where 'o' (111) is below 'r' (114). Callers must use this exact identifier as
	 * it is written.
	 */
	public final static int subscriptrion_title = 2131886437;
	/**
	 * text_gotoam (2131886438) precedes text_gotofm (2131886439) because 'a' is below 'f'.
	 */
	public final static int text_gotoam = 2131886438;
	public final static int text_gotofm = 2131886439;
	/**
	 * The title_ block runs from 2131886440 to 2131886482, 43 consecutive entries ordered by the
	 * part of each name after "title_".
	 */
	public final static int title_about_us = 2131886440;
	public final static int title_agree = 2131886441;
	public final static int title_back = 2131886442;
	public final static int title_cancel = 2131886443;
	public final static int title_choose_subs = 2131886444;
	public final static int title_confirm = 2131886445;
	public final static int title_contact_us = 2131886446;
	public final static int title_done = 2131886447;
	public final static int title_facebook = 2131886448;
	public final static int title_give_it = 2131886449;
	public final static int title_info = 2131886450;
	public final static int title_instagram = 2131886451;
	public final static int title_menu_share = 2131886452;
	public final static int title_more_apps = 2131886453;
	public final static int title_no = 2131886454;
	public final static int title_no_data = 2131886455;
	public final static int title_off = 2131886456;
	public final static int title_ok = 2131886457;
	public final static int title_options = 2131886458;
	public final static int title_privacy_policy = 2131886459;
	public final static int title_rate_me = 2131886460;
	public final static int title_search = 2131886461;
	public final static int title_settings = 2131886462;
	public final static int title_share = 2131886463;
	public final static int title_sleep_mode = 2131886464;
	public final static int title_start_test = 2131886465;
	public final static int title_states = 2131886466;
	public final static int title_subscription_annual = 2131886467;
	public final static int title_subscription_monthly = 2131886468;
	public final static int title_subscriptions = 2131886469;
	/**
	 * The title_tab_ names occupy 2131886470 to 2131886476. title_term_of_use comes right after
	 * them because "ta" sorts before "te".
	 */
	public final static int title_tab_countries = 2131886470;
	public final static int title_tab_discover = 2131886471;
	public final static int title_tab_favorite = 2131886472;
	public final static int title_tab_radios = 2131886473;
	public final static int title_tab_states = 2131886474;
	public final static int title_tab_themes = 2131886475;
	public final static int title_tab_top_chart = 2131886476;
	public final static int title_term_of_use = 2131886477;
	public final static int title_twitter = 2131886478;
	public final static int title_unknown = 2131886479;
	public final static int title_warning = 2131886480;
	public final static int title_website = 2131886481;
	public final static int title_yes = 2131886482;
	/**
	 * unmute_button follows title_yes because 't' (116) is below 'u' (117).
	 */
	public final static int unmute_button = 2131886483;
	/**
	 * Last and largest value, 2131886484. It is 404 above the first, which matches 405 fields with
	 * no gaps. It stays below Integer.MAX_VALUE (2147483647) by 15597163, so every value in the
	 * sequence fits in an int. A field appended after this one would take 2131886485 to keep the
	 * pattern.
	 */
	public final static int watermark_label_prefix = 2131886484;

	/**
	 * Blocks `new R$string()` outside this class. Because a constructor is declared, the compiler
	 * adds no public default constructor, and since every member is static, no instance is needed
	 * to read a value.
	 */
	private R$string() {}
}

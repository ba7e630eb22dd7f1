package com.pelrerix.umeng.share;

public final class R {
	
	public static final class xml {
		public static final int preferences = 2131099648;
	}

	public static final class styleable {
	
		public static final int[] PullToRefresh = { 0x7f010061,	0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,0x7f01006a,
				0x7f01006b, 0x7f01006c,0x7f01006d, 0x7f01006e,	0x7f01006f,	0x7f010070,	0x7f010071,0x7f010072,0x7f010073 };
	
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	}

	public static final class style {
		public static final int CaptureTheme = 2131361962;
		public static final int ResultButton = 2131361965;
		public static final int ShareButton = 2131361966;
		public static final int Theme_UMDefault = 2131362033;
		public static final int Theme_UMDialog = 2131362034;

		public static final int umeng_socialize_action_bar_item_im = 2131362128;
		public static final int umeng_socialize_action_bar_item_tv = 2131362129;
		public static final int umeng_socialize_action_bar_itemlayout = 2131362130;
		public static final int umeng_socialize_dialog_anim_fade = 2131362131;
		public static final int umeng_socialize_dialog_animations = 2131362132;
		public static final int umeng_socialize_divider = 2131362133;
		public static final int umeng_socialize_edit_padding = 2131362134;
		public static final int umeng_socialize_list_item = 2131362135;
		public static final int umeng_socialize_popup_dialog = 2131362136;
		public static final int umeng_socialize_popup_dialog_anim = 2131362137;
		public static final int umeng_socialize_shareboard_animation = 2131362138;
	}

	public static final class string {
		public static final int app_name = 2131230739;
		public static final int app_picker_name = 2131230740;
		public static final int bookmark_picker_name = 2131230742;
		public static final int button_add_calendar = 2131230743;
		public static final int button_add_contact = 2131230744;
		public static final int button_book_search = 2131230745;
		public static final int button_cancel = 2131230746;
		public static final int button_custom_product_search = 2131230747;
		public static final int button_dial = 2131230748;
		public static final int button_email = 2131230749;
		public static final int button_get_directions = 2131230750;
		public static final int button_mms = 2131230751;
		public static final int button_ok = 2131230752;
		public static final int button_open_browser = 2131230753;
		public static final int button_product_search = 2131230754;
		public static final int button_search_book_contents = 2131230755;
		public static final int button_share_app = 2131230756;
		public static final int button_share_bookmark = 2131230757;
		public static final int button_share_by_email = 2131230758;
		public static final int button_share_by_sms = 2131230759;
		public static final int button_share_clipboard = 2131230760;
		public static final int button_share_contact = 2131230761;
		public static final int button_show_map = 2131230762;
		public static final int button_sms = 2131230763;
		public static final int button_web_search = 2131230764;
		public static final int button_wifi = 2131230765;
		public static final int contents_contact = 2131230767;
		public static final int contents_email = 2131230768;
		public static final int contents_location = 2131230769;
		public static final int contents_phone = 2131230770;
		public static final int contents_sms = 2131230771;
		public static final int contents_text = 2131230772;
		public static final int history_clear_one_history_text = 2131230784;
		public static final int history_clear_text = 2131230785;
		public static final int history_email_title = 2131230786;
		public static final int history_empty = 2131230787;
		public static final int history_empty_detail = 2131230788;
		public static final int history_send = 2131230789;
		public static final int history_title = 2131230790;
		public static final int menu_encode_mecard = 2131230791;
		public static final int menu_encode_vcard = 2131230792;
		public static final int menu_help = 2131230793;
		public static final int menu_history = 2131230794;
		public static final int menu_settings = 2131230795;
		public static final int menu_share = 2131230796;
		public static final int msg_bulk_mode_scanned = 2131230797;
		public static final int msg_camera_framework_bug = 2131230798;
		public static final int msg_default_format = 2131230799;
		public static final int msg_default_meta = 2131230800;
		public static final int msg_default_mms_subject = 2131230801;
		public static final int msg_default_status = 2131230802;
		public static final int msg_default_time = 2131230803;
		public static final int msg_default_type = 2131230804;
		public static final int msg_encode_contents_failed = 2131230805;
		public static final int msg_error = 2131230806;
		public static final int msg_google_books = 2131230807;
		public static final int msg_google_product = 2131230808;
		public static final int msg_intent_failed = 2131230809;
		public static final int msg_invalid_value = 2131230810;
		public static final int msg_redirect = 2131230811;
		public static final int msg_sbc_book_not_searchable = 2131230812;
		public static final int msg_sbc_failed = 2131230813;
		public static final int msg_sbc_no_page_returned = 2131230814;
		public static final int msg_sbc_page = 2131230815;
		public static final int msg_sbc_results = 2131230816;
		public static final int msg_sbc_searching_book = 2131230817;
		public static final int msg_sbc_snippet_unavailable = 2131230818;
		public static final int msg_share_explanation = 2131230819;
		public static final int msg_share_text = 2131230820;
		public static final int msg_sure = 2131230821;
		public static final int msg_unmount_usb = 2131230822;
		public static final int preferences_actions_title = 2131230837;
		public static final int preferences_auto_focus_title = 2131230838;
		public static final int preferences_auto_open_web_title = 2131230839;
		public static final int preferences_bulk_mode_summary = 2131230840;
		public static final int preferences_bulk_mode_title = 2131230841;
		public static final int preferences_copy_to_clipboard_title = 2131230842;
		public static final int preferences_custom_product_search_summary = 2131230843;
		public static final int preferences_custom_product_search_title = 2131230844;
		public static final int preferences_decode_1D_industrial_title = 2131230845;
		public static final int preferences_decode_1D_product_title = 2131230846;
		public static final int preferences_decode_Aztec_title = 2131230847;
		public static final int preferences_decode_Data_Matrix_title = 2131230848;
		public static final int preferences_decode_PDF417_title = 2131230849;
		public static final int preferences_decode_QR_title = 2131230850;
		public static final int preferences_device_bug_workarounds_title = 2131230851;
		public static final int preferences_disable_barcode_scene_mode_title = 2131230852;
		public static final int preferences_disable_continuous_focus_summary = 2131230853;
		public static final int preferences_disable_continuous_focus_title = 2131230854;
		public static final int preferences_disable_exposure_title = 2131230855;
		public static final int preferences_disable_metering_title = 2131230856;
		public static final int preferences_front_light_auto = 2131230857;
		public static final int preferences_front_light_off = 2131230858;
		public static final int preferences_front_light_on = 2131230859;
		public static final int preferences_front_light_summary = 2131230860;
		public static final int preferences_front_light_title = 2131230861;
		public static final int preferences_general_title = 2131230862;
		public static final int preferences_invert_scan_summary = 2131230863;
		public static final int preferences_invert_scan_title = 2131230864;
		public static final int preferences_name = 2131230865;
		public static final int preferences_orientation_title = 2131230866;
		public static final int preferences_play_beep_title = 2131230867;
		public static final int preferences_remember_duplicates_summary = 2131230868;
		public static final int preferences_remember_duplicates_title = 2131230869;
		public static final int preferences_result_title = 2131230870;
		public static final int preferences_scanning_title = 2131230871;
		public static final int preferences_search_country = 2131230872;
		public static final int preferences_supplemental_summary = 2131230873;
		public static final int preferences_supplemental_title = 2131230874;
		public static final int preferences_vibrate_title = 2131230875;
		public static final int pull_to_refresh_from_bottom_pull_label = 2131230876;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230877;
		public static final int pull_to_refresh_from_bottom_release_label = 2131230878;
		public static final int pull_to_refresh_pull_label = 2131230879;
		public static final int pull_to_refresh_refreshing_label = 2131230880;
		public static final int pull_to_refresh_release_label = 2131230881;
		public static final int pull_to_refresh_tap_label = 2131230882;
		public static final int result_address_book = 2131230883;
		public static final int result_calendar = 2131230884;
		public static final int result_email_address = 2131230885;
		public static final int result_geo = 2131230886;
		public static final int result_isbn = 2131230887;
		public static final int result_product = 2131230888;
		public static final int result_sms = 2131230889;
		public static final int result_tel = 2131230890;
		public static final int result_text = 2131230891;
		public static final int result_uri = 2131230892;
		public static final int result_wifi = 2131230893;
		public static final int sbc_name = 2131230894;
		public static final int umeng_example_home_btn_plus = 2131230929;
		public static final int umeng_socialize_back = 2131230930;
		public static final int umeng_socialize_cancel_btn_str = 2131230931;
		public static final int umeng_socialize_comment = 2131230932;
		public static final int umeng_socialize_comment_detail = 2131230933;
		public static final int umeng_socialize_content_hint = 2131230934;
		public static final int umeng_socialize_friends = 2131230935;
		public static final int umeng_socialize_img_des = 2131230936;
		public static final int umeng_socialize_login = 2131230937;
		public static final int umeng_socialize_login_qq = 2131230938;
		public static final int umeng_socialize_msg_hor = 2131230939;
		public static final int umeng_socialize_msg_min = 2131230940;
		public static final int umeng_socialize_msg_sec = 2131230941;
		public static final int umeng_socialize_near_At = 2131230942;
		public static final int umeng_socialize_network_break_alert = 2131230943;
		public static final int umeng_socialize_send = 2131230944;
		public static final int umeng_socialize_send_btn_str = 2131230945;
		public static final int umeng_socialize_share = 2131230946;
		public static final int umeng_socialize_share_content = 2131230947;
		public static final int umeng_socialize_text_add_custom_platform = 2131230948;
		public static final int umeng_socialize_text_authorize = 2131230949;
		public static final int umeng_socialize_text_choose_account = 2131230950;
		public static final int umeng_socialize_text_comment_hint = 2131230951;
		public static final int umeng_socialize_text_douban_key = 2131230952;
		public static final int umeng_socialize_text_friend_list = 2131230953;
		public static final int umeng_socialize_text_loading_message = 2131230954;
		public static final int umeng_socialize_text_login_fail = 2131230955;
		public static final int umeng_socialize_text_qq_key = 2131230956;
		public static final int umeng_socialize_text_qq_zone_key = 2131230957;
		public static final int umeng_socialize_text_renren_key = 2131230958;
		public static final int umeng_socialize_text_sina_key = 2131230959;
		public static final int umeng_socialize_text_tencent_key = 2131230960;
		public static final int umeng_socialize_text_tencent_no_connection = 2131230961;
		public static final int umeng_socialize_text_tencent_no_install = 2131230962;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230963;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131230964;
		public static final int umeng_socialize_text_ucenter = 2131230965;
		public static final int umeng_socialize_text_unauthorize = 2131230966;
		public static final int umeng_socialize_text_visitor = 2131230967;
		public static final int umeng_socialize_text_waitting = 2131230968;
		public static final int umeng_socialize_text_waitting_message = 2131230969;
		public static final int umeng_socialize_text_waitting_qq = 2131230970;
		public static final int umeng_socialize_text_waitting_qzone = 2131230971;
		public static final int umeng_socialize_text_waitting_redirect = 2131230972;
		public static final int umeng_socialize_text_waitting_share = 2131230973;
		public static final int umeng_socialize_text_waitting_weixin = 2131230974;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131230975;
		public static final int umeng_socialize_text_waitting_yixin = 2131230976;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131230977;
		public static final int umeng_socialize_text_weixin_circle_key = 2131230978;
		public static final int umeng_socialize_text_weixin_key = 2131230979;
		public static final int umeng_socialize_tip_blacklist = 2131230980;
		public static final int umeng_socialize_tip_loginfailed = 2131230981;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131230982;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131230983;
		public static final int wifi_changing_network = 2131230984;
	}

	public static final class raw {
		public static final int beep = 2131165184;
		public static final int strings = 2131165185;
	}

	public static final class menu {
		public static final int capture = 2131755008;
		public static final int encode = 2131755009;
		public static final int history = 2131755010;
	}

	public static final class layout {
		public static final int activity_barcode_scann = 2130968604;
		public static final int activity_base = 2130968605;
		public static final int activity_tabbed_page = 2130968656;

		public static final int app_picker_list_item = 2130968659;
		public static final int bookmark_picker_list_item = 2130968660;
		public static final int capture = 2130968661;
		public static final int encode = 2130968670;
		public static final int help = 2130968673;
		public static final int history_list_item = 2130968674;
		public static final int notification_version = 2130968710;
		public static final int process_dialog = 2130968712;
		public static final int pull_to_refresh_header_horizontal = 2130968713;
		public static final int pull_to_refresh_header_vertical = 2130968714;

		public static final int search_book_contents = 2130968716;
		public static final int search_book_contents_header = 2130968717;
		public static final int search_book_contents_list_item = 2130968718;
		public static final int share = 2130968722;
		public static final int umeng_bak_at_list = 2130968725;
		public static final int umeng_bak_at_list_item = 2130968726;
		public static final int umeng_bak_platform_item_simple = 2130968727;
		public static final int umeng_bak_platform_selector_dialog = 2130968728;
		public static final int umeng_socialize_at_item = 2130968729;
		public static final int umeng_socialize_at_overlay = 2130968730;
		public static final int umeng_socialize_at_view = 2130968731;
		public static final int umeng_socialize_base_alert_dialog = 2130968732;
		public static final int umeng_socialize_base_alert_dialog_button = 2130968733;
		public static final int umeng_socialize_bind_select_dialog = 2130968734;
		public static final int umeng_socialize_composer_header = 2130968735;
		public static final int umeng_socialize_failed_load_page = 2130968736;
		public static final int umeng_socialize_full_alert_dialog = 2130968737;
		public static final int umeng_socialize_full_alert_dialog_item = 2130968738;
		public static final int umeng_socialize_full_curtain = 2130968739;
		public static final int umeng_socialize_oauth_dialog = 2130968740;
		public static final int umeng_socialize_post_share = 2130968741;
		public static final int umeng_socialize_shareboard_item = 2130968742;
		public static final int umeng_socialize_simple_spinner_item = 2130968743;
		public static final int umeng_socialize_titile_bar = 2130968744;
	}

	public static final class id {
		public static final int aboutBtn = 2131689635;
		public static final int app_picker_list_item_icon = 2131689882;
		public static final int app_picker_list_item_label = 2131689883;
		public static final int backBtn = 2131689897;

		public static final int barcode_image_view = 2131689887;

		public static final int bookmark_title = 2131689884;
		public static final int bookmark_url = 2131689885;
		public static final int both = 2131689533;
		public static final int capture_crop_view = 2131689636;
		public static final int contents_supplement_text_view = 2131689894;
		public static final int contents_text_view = 2131689893;
		public static final int decode = 2131689476;
		public static final int decode_failed = 2131689477;
		public static final int decode_succeeded = 2131689478;
		public static final int disabled = 2131689534;
		public static final int fl_inner = 2131689998;

		public static final int flashBtn = 2131689634;
		public static final int flip = 2131689540;
		public static final int format_text_view = 2131689888;
		public static final int gridview = 2131689479;
		public static final int header = 2131690046;
		public static final int help_contents = 2131689907;
		public static final int history_detail = 2131689909;
		public static final int history_title = 2131689908;
		public static final int image_view = 2131689905;
		public static final int launch_product_query = 2131689481;
		public static final int left_btn = 2131689633;
		public static final int listView = 2131690032;
		public static final int manualOnly = 2131689535;
		public static final int menu_encode = 2131690093;
		public static final int menu_help = 2131690092;
		public static final int menu_history = 2131690090;
		public static final int menu_history_clear_text = 2131690095;
		public static final int menu_history_send = 2131690094;
		public static final int menu_settings = 2131690091;
		public static final int menu_share = 2131690089;
		public static final int meta_text_view = 2131689892;
		public static final int meta_text_view_label = 2131689891;
		public static final int page_number_view = 2131690007;
		public static final int preview_view = 2131689630;
		public static final int progressBar = 2131689996;
		public static final int progressBar1 = 2131689976;
		public static final int progressBar2 = 2131689997;
		public static final int progress_bar_parent = 2131690057;
		public static final int pullDownFromTop = 2131689536;
		public static final int pullFromEnd = 2131689537;
		public static final int pullFromStart = 2131689538;
		public static final int pullUpFromBottom = 2131689539;
		public static final int pull_to_refresh_image = 2131689999;
		public static final int pull_to_refresh_progress = 2131690000;
		public static final int pull_to_refresh_sub_text = 2131690002;
		public static final int pull_to_refresh_text = 2131690001;
		public static final int query_button = 2131690005;
		public static final int query_text_view = 2131690004;
		public static final int quit = 2131689486;
		public static final int restart_preview = 2131689487;
		public static final int result_button_view = 2131689895;
		public static final int result_list_view = 2131690006;
		public static final int result_view = 2131689886;
		public static final int return_scan_result = 2131689488;
		public static final int rotate = 2131689541;
		public static final int scrollview = 2131689489;
		public static final int search_text = 2131690031;
		public static final int section = 2131690029;
		public static final int share_app_button = 2131690009;
		public static final int share_bookmark_button = 2131690010;
		public static final int share_clipboard_button = 2131690012;
		public static final int share_contact_button = 2131690011;
		public static final int share_text_view = 2131690013;
		public static final int slideBar = 2131690033;
		public static final int snippet_view = 2131690008;
		public static final int status_view = 2131689896;
		public static final int tabBarView = 2131689874;
		public static final int time_text_view = 2131689890;
		public static final int title = 2131689566;
		public static final int titleBar = 2131689632;
		public static final int title_bar_center = 2131689637;
		public static final int type_text_view = 2131689889;
		public static final int umeng_socialize_alert_body = 2131690036;
		public static final int umeng_socialize_alert_button = 2131690038;
		public static final int umeng_socialize_alert_footer = 2131690037;
		public static final int umeng_socialize_avatar_imv = 2131690020;
		public static final int umeng_socialize_bind_cancel = 2131690045;
		public static final int umeng_socialize_bind_douban = 2131690043;
		public static final int umeng_socialize_bind_no_tip = 2131690044;
		public static final int umeng_socialize_bind_qzone = 2131690039;
		public static final int umeng_socialize_bind_renren = 2131690042;
		public static final int umeng_socialize_bind_sina = 2131690041;
		public static final int umeng_socialize_bind_tel = 2131690040;
		public static final int umeng_socialize_first_area = 2131690049;
		public static final int umeng_socialize_first_area_title = 2131690048;

		public static final int umeng_socialize_follow = 2131690054;
		public static final int umeng_socialize_follow_check = 2131690055;
		public static final int umeng_socialize_follow_layout = 2131690061;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131690052;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131690022;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131690024;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131690023;
		public static final int umeng_socialize_line_serach = 2131690030;
		public static final int umeng_socialize_list_fds = 2131690017;
		public static final int umeng_socialize_list_fds_root = 2131690019;
		public static final int umeng_socialize_list_progress = 2131690018;
		public static final int umeng_socialize_list_recently_fds_root = 2131690016;
		public static final int umeng_socialize_location_ic = 2131690063;
		public static final int umeng_socialize_location_progressbar = 2131690064;
		public static final int umeng_socialize_platforms_lv = 2131690027;
		public static final int umeng_socialize_platforms_lv_second = 2131690028;
		public static final int umeng_socialize_post_fetch_image = 2131690071;
		public static final int umeng_socialize_progress = 2131690034;
		public static final int umeng_socialize_second_area = 2131690051;
		public static final int umeng_socialize_second_area_title = 2131690050;
		public static final int umeng_socialize_share_at = 2131690065;
		public static final int umeng_socialize_share_bottom_area = 2131690060;
		public static final int umeng_socialize_share_edittext = 2131690069;
		public static final int umeng_socialize_share_info = 2131690026;
		public static final int umeng_socialize_share_location = 2131690062;
		public static final int umeng_socialize_share_previewImg = 2131690066;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131690068;
		public static final int umeng_socialize_share_previewImg_remove = 2131690067;
		public static final int umeng_socialize_share_root = 2131690058;
		public static final int umeng_socialize_share_titlebar = 2131690059;
		public static final int umeng_socialize_share_word_num = 2131690070;
		public static final int umeng_socialize_shareboard_image = 2131690072;
		public static final int umeng_socialize_shareboard_pltform_name = 2131690073;
		public static final int umeng_socialize_spinner_img = 2131690074;
		public static final int umeng_socialize_spinner_txt = 2131690075;
		public static final int umeng_socialize_switcher = 2131690015;
		public static final int umeng_socialize_text_view = 2131690021;
		public static final int umeng_socialize_tipinfo = 2131690035;
		public static final int umeng_socialize_title = 2131690025;
		public static final int umeng_socialize_title_bar_leftBt = 2131690076;
		public static final int umeng_socialize_title_bar_middleTv = 2131690077;
		public static final int umeng_socialize_title_bar_middle_tab = 2131690078;

		public static final int umeng_socialize_title_bar_rightBt = 2131690081;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131690082;

		public static final int umeng_socialize_title_middle_left = 2131690079;
		public static final int umeng_socialize_title_middle_right = 2131690080;
		public static final int umeng_socialize_titlebar = 2131690053;
		public static final int umeng_xp_ScrollView = 2131690047;
		public static final int viewPager = 2131689875;
		public static final int viewfinder_view = 2131689631;
		public static final int webView = 2131690056;
		public static final int webview = 2131689494;
	}

	public static final class drawable {
		public static final int button_avatar = 2130837568;
		public static final int capture_back = 2130837597;
		public static final int capture_flash = 2130837598;
		public static final int default_ptr_flip = 2130837612;
		public static final int default_ptr_rotate = 2130837613;
		public static final int icon_finish = 2130837644;
		public static final int indicator_arrow = 2130837671;
		public static final int indicator_bg_bottom = 2130837672;
		public static final int indicator_bg_top = 2130837673;
		public static final int launcher_icon = 2130837674;
		public static final int layout_down_transparent_bg = 2130837676;
		public static final int loading_bg = 2130837697;
		public static final int progress_large = 2130837710;
		public static final int qr_about_icon = 2130837711;
		public static final int qr_flash_open_close_icon = 2130837712;
		public static final int qr_flash_open_icon = 2130837713;
		public static final int share_via_barcode = 2130837734;
		public static final int umeng_socialize_action_back = 2130837770;
		public static final int umeng_socialize_action_back_normal = 2130837771;
		public static final int umeng_socialize_action_back_selected = 2130837772;
		public static final int umeng_socialize_at_button = 2130837773;
		public static final int umeng_socialize_at_normal = 2130837774;
		public static final int umeng_socialize_at_selected = 2130837775;
		public static final int umeng_socialize_bind_bg = 2130837776;
		public static final int umeng_socialize_button_blue = 2130837777;
		public static final int umeng_socialize_button_grey = 2130837778;
		public static final int umeng_socialize_button_grey_blue = 2130837779;
		public static final int umeng_socialize_button_login = 2130837780;
		public static final int umeng_socialize_button_login_normal = 2130837781;
		public static final int umeng_socialize_button_login_pressed = 2130837782;
		public static final int umeng_socialize_button_red = 2130837783;
		public static final int umeng_socialize_button_red_blue = 2130837784;
		public static final int umeng_socialize_button_white = 2130837785;
		public static final int umeng_socialize_button_white_blue = 2130837786;
		public static final int umeng_socialize_default_avatar = 2130837787;
		public static final int umeng_socialize_douban_off = 2130837788;
		public static final int umeng_socialize_douban_on = 2130837789;
		public static final int umeng_socialize_facebook = 2130837790;
		public static final int umeng_socialize_fetch_image = 2130837791;
		public static final int umeng_socialize_follow_check = 2130837792;
		public static final int umeng_socialize_follow_off = 2130837793;
		public static final int umeng_socialize_follow_on = 2130837794;
		public static final int umeng_socialize_gmail_off = 2130837795;
		public static final int umeng_socialize_gmail_on = 2130837796;
		public static final int umeng_socialize_google = 2130837797;
		public static final int umeng_socialize_light_bar_bg = 2130837798;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837799;
		public static final int umeng_socialize_location_ic = 2130837800;
		public static final int umeng_socialize_location_off = 2130837801;
		public static final int umeng_socialize_location_on = 2130837802;
		public static final int umeng_socialize_nav_bar_bg = 2130837803;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837804;
		public static final int umeng_socialize_oauth_check = 2130837805;
		public static final int umeng_socialize_oauth_check_off = 2130837806;
		public static final int umeng_socialize_oauth_check_on = 2130837807;
		public static final int umeng_socialize_qq_off = 2130837808;
		public static final int umeng_socialize_qq_on = 2130837809;
		public static final int umeng_socialize_qzone_off = 2130837810;
		public static final int umeng_socialize_qzone_on = 2130837811;
		public static final int umeng_socialize_refersh = 2130837812;
		public static final int umeng_socialize_renren_off = 2130837813;
		public static final int umeng_socialize_renren_on = 2130837814;
		public static final int umeng_socialize_search_icon = 2130837815;
		public static final int umeng_socialize_shape_solid_black = 2130837816;
		public static final int umeng_socialize_shape_solid_grey = 2130837817;
		public static final int umeng_socialize_share_music = 2130837818;
		public static final int umeng_socialize_share_pic = 2130837819;
		public static final int umeng_socialize_share_to_button = 2130837820;
		public static final int umeng_socialize_share_transparent_corner = 2130837821;
		public static final int umeng_socialize_share_video = 2130837822;
		public static final int umeng_socialize_shareboard_item_background = 2130837823;
		public static final int umeng_socialize_sidebar_normal = 2130837824;
		public static final int umeng_socialize_sidebar_selected = 2130837825;
		public static final int umeng_socialize_sidebar_selector = 2130837826;
		public static final int umeng_socialize_sina_off = 2130837827;
		public static final int umeng_socialize_sina_on = 2130837828;
		public static final int umeng_socialize_sms_off = 2130837829;
		public static final int umeng_socialize_sms_on = 2130837830;
		public static final int umeng_socialize_title_back_bt = 2130837831;
		public static final int umeng_socialize_title_back_bt_normal = 2130837832;
		public static final int umeng_socialize_title_back_bt_selected = 2130837833;
		public static final int umeng_socialize_title_right_bt = 2130837834;
		public static final int umeng_socialize_title_right_bt_normal = 2130837835;
		public static final int umeng_socialize_title_right_bt_selected = 2130837836;

		public static final int umeng_socialize_title_tab_button_left = 2130837837;
		public static final int umeng_socialize_title_tab_button_right = 2130837838;
		public static final int umeng_socialize_title_tab_left_normal = 2130837839;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837840;
		public static final int umeng_socialize_title_tab_right_normal = 2130837841;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837842;
		public static final int umeng_socialize_twitter = 2130837843;
		public static final int umeng_socialize_tx_off = 2130837844;
		public static final int umeng_socialize_tx_on = 2130837845;
		public static final int umeng_socialize_wechat = 2130837846;
		public static final int umeng_socialize_wechat_gray = 2130837847;
		public static final int umeng_socialize_window_shadow_pad = 2130837848;
		public static final int umeng_socialize_wxcircle = 2130837849;
		public static final int umeng_socialize_wxcircle_gray = 2130837850;
		public static final int umeng_socialize_x_button = 2130837851;
		public static final int white_r_bg = 2130837862;
	}

	public static final class dimen {
		public static final int alphabet_size = 2131296330;
		public static final int half_padding = 2131296362;
		public static final int header_footer_left_right_padding = 2131296363;
		public static final int header_footer_top_bottom_padding = 2131296364;
		public static final int indicator_corner_radius = 2131296365;
		public static final int indicator_internal_padding = 2131296366;
		public static final int indicator_right_padding = 2131296367;
		public static final int standard_padding = 2131296384;
		public static final int umeng_socialize_pad_window_height = 2131296386;
		public static final int umeng_socialize_pad_window_width = 2131296387;
	}

	public static final class color {
		public static final int actionbarTextShadow = 2131623942;
		public static final int activity_background_color = 2131623943;
		public static final int background_holo_light = 2131623946;
		public static final int black = 2131623949;
		public static final int black_overlay = 2131623950;
		public static final int bright_foreground_disabled_holo_dark = 2131623951;

		public static final int bright_foreground_holo_dark = 2131623954;
		public static final int common_black_light = 2131623961;
		public static final int common_grey = 2131623962;
		public static final int common_transparent = 2131623963;
		public static final int common_white = 2131623964;
		public static final int contents_text = 2131623965;
		public static final int dim_foreground_disabled_holo_dark = 2131623975;
		public static final int dim_foreground_holo_dark = 2131623978;
		public static final int dividing_line_color = 2131623981;
		public static final int doctor_title_bar = 2131623982;
		public static final int doctor_title_bar_pressed = 2131623983;

		public static final int draw_gray = 2131623984;
		public static final int encode_view = 2131623985;
		public static final int float_transparent = 2131623991;
		public static final int half_transparent = 2131623993;

		public static final int hr_cir_bg_color = 2131623998;
		public static final int item_pressed = 2131623999;
		public static final int mainly_black_text_color = 2131624002;
		public static final int mainly_blue_text_color = 2131624003;

		public static final int mainly_red2_text_color = 2131624004;

		public static final int mainly_red_text_color = 2131624005;

		public static final int mine_patient_title_bar = 2131624011;
		public static final int mine_patient_title_bar_pressed = 2131624012;
		public static final int minor_gray2_text_color = 2131624013;
		public static final int minor_gray_text_color = 2131624014;
		public static final int myowner_menu_textcolor = 2131624015;
		public static final int normally_transparent = 2131624016;

		public static final int patient_title_bar = 2131624017;
		public static final int patient_title_bar_pressed = 2131624018;
		public static final int pi_common_color_blue = 2131624019;
		public static final int possible_result_points = 2131624020;
		public static final int red = 2131624030;
		public static final int result_minor_text = 2131624031;
		public static final int result_points = 2131624032;
		public static final int result_text = 2131624033;
		public static final int result_view = 2131624034;
		public static final int shape_line = 2131624044;
		public static final int stars_orange_color = 2131624046;

		public static final int status_text = 2131624047;
		public static final int tab_black = 2131624052;
		public static final int tab_grey = 2131624053;
		public static final int title_text_color = 2131624057;

		public static final int transparent = 2131624058;

		public static final int umeng_socialize_color_group = 2131624059;
		public static final int umeng_socialize_comments_bg = 2131624060;
		public static final int umeng_socialize_divider = 2131624061;
		public static final int umeng_socialize_edit_bg = 2131624062;
		public static final int umeng_socialize_grid_divider_line = 2131624063;
		public static final int umeng_socialize_list_item_bgcolor = 2131624064;
		public static final int umeng_socialize_list_item_textcolor = 2131624065;
		public static final int umeng_socialize_text_friends_list = 2131624066;
		public static final int umeng_socialize_text_share_content = 2131624067;
		public static final int umeng_socialize_text_time = 2131624068;
		public static final int umeng_socialize_text_title = 2131624069;
		public static final int umeng_socialize_text_ucenter = 2131624070;
		public static final int umeng_socialize_ucenter_bg = 2131624071;
		public static final int viewfinder_laser = 2131624072;
		public static final int viewfinder_mask = 2131624073;
		public static final int white = 2131624082;

	}

	public static final class attr {
		public static final int ptrAdapterViewBackground = 2130772081;
		public static final int ptrAnimationStyle = 2130772077;
		public static final int ptrDrawable = 2130772071;
		public static final int ptrDrawableBottom = 2130772083;
		public static final int ptrDrawableEnd = 2130772073;
		public static final int ptrDrawableStart = 2130772072;
		public static final int ptrDrawableTop = 2130772082;
		public static final int ptrHeaderBackground = 2130772066;
		public static final int ptrHeaderSubTextColor = 2130772068;
		public static final int ptrHeaderTextAppearance = 2130772075;
		public static final int ptrHeaderTextColor = 2130772067;
		public static final int ptrListViewExtrasEnabled = 2130772079;
		public static final int ptrMode = 2130772069;
		public static final int ptrOverScroll = 2130772074;
		public static final int ptrRefreshableViewBackground = 2130772065;
		public static final int ptrRotateDrawableWhilePulling = 2130772080;
		public static final int ptrScrollingWhileRefreshingEnabled = 2130772078;
		public static final int ptrShowIndicator = 2130772070;
		public static final int ptrSubHeaderTextAppearance = 2130772076;
	}

	public static final class array {
		public static final int country_codes = 2131558400;
		public static final int preferences_front_light_options = 2131558402;
		public static final int preferences_front_light_values = 2131558403;
	}

	public static final class anim {
		public static final int slide_in_from_bottom = 2131034124;
		public static final int slide_in_from_top = 2131034125;
		public static final int slide_out_to_bottom = 2131034126;
		public static final int slide_out_to_top = 2131034127;

		public static final int umeng_socialize_fade_in = 2131034130;
		public static final int umeng_socialize_fade_out = 2131034131;

		public static final int umeng_socialize_shareboard_animation_in = 2131034132;
		public static final int umeng_socialize_shareboard_animation_out = 2131034133;
		public static final int umeng_socialize_slide_in_from_bottom = 2131034134;
		public static final int umeng_socialize_slide_out_from_bottom = 2131034135;
	}
}

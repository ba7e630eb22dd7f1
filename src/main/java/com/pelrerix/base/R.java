package com.pelrerix.base;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f05000c;
        public static final int slide_in_from_top = 0x7f05000d;
        public static final int slide_out_to_bottom = 0x7f05000e;
        public static final int slide_out_to_top = 0x7f05000f;
    }
    public static final class array {
        public static final int country_codes = 0x7f0d0000;
        public static final int preferences_front_light_options = 0x7f0d0002;
        public static final int preferences_front_light_values = 0x7f0d0003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f010071;
        public static final int ptrAnimationStyle = 0x7f01006d;
        public static final int ptrDrawable = 0x7f010067;
        public static final int ptrDrawableBottom = 0x7f010073;
        public static final int ptrDrawableEnd = 0x7f010069;
        public static final int ptrDrawableStart = 0x7f010068;
        public static final int ptrDrawableTop = 0x7f010072;
        public static final int ptrHeaderBackground = 0x7f010062;
        public static final int ptrHeaderSubTextColor = 0x7f010064;
        public static final int ptrHeaderTextAppearance = 0x7f01006b;
        public static final int ptrHeaderTextColor = 0x7f010063;
        public static final int ptrListViewExtrasEnabled = 0x7f01006f;
        public static final int ptrMode = 0x7f010065;
        public static final int ptrOverScroll = 0x7f01006a;
        public static final int ptrRefreshableViewBackground = 0x7f010061;
        public static final int ptrRotateDrawableWhilePulling = 0x7f010070;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01006e;
        public static final int ptrShowIndicator = 0x7f010066;
        public static final int ptrSubHeaderTextAppearance = 0x7f01006c;
    }
    public static final class color {
        public static final int actionbarTextShadow = 0x7f0e0006;
        public static final int activity_background_color = 0x7f0e0007;
        public static final int background_holo_light = 0x7f0e000a;
        public static final int black = 0x7f0e000d;
        public static final int black_overlay = 0x7f0e000e;
        public static final int bright_foreground_disabled_holo_dark = 0x7f0e000f;
        public static final int bright_foreground_holo_dark = 0x7f0e0012;
        public static final int common_black_light = 0x7f0e0019;
        public static final int common_grey = 0x7f0e001a;
        public static final int common_transparent = 0x7f0e001b;
        public static final int common_white = 0x7f0e001c;
        public static final int contents_text = 0x7f0e001d;
        public static final int dim_foreground_disabled_holo_dark = 0x7f0e0027;
        public static final int dim_foreground_holo_dark = 0x7f0e002a;
        public static final int dividing_line_color = 0x7f0e002d;
        public static final int doctor_title_bar = 0x7f0e002e;
        public static final int doctor_title_bar_pressed = 0x7f0e002f;
        public static final int draw_gray = 0x7f0e0030;
        public static final int encode_view = 0x7f0e0031;
        public static final int float_transparent = 0x7f0e0037;
        public static final int half_transparent = 0x7f0e0039;
        public static final int hr_cir_bg_color = 0x7f0e003e;
        public static final int item_pressed = 0x7f0e003f;
        public static final int mainly_black_text_color = 0x7f0e0042;
        public static final int mainly_blue_text_color = 0x7f0e0043;
        public static final int mainly_red2_text_color = 0x7f0e0044;
        public static final int mainly_red_text_color = 0x7f0e0045;
        public static final int mine_patient_title_bar = 0x7f0e004b;
        public static final int mine_patient_title_bar_pressed = 0x7f0e004c;
        public static final int minor_gray2_text_color = 0x7f0e004d;
        public static final int minor_gray_text_color = 0x7f0e004e;
        public static final int myowner_menu_textcolor = 0x7f0e004f;
        public static final int normally_transparent = 0x7f0e0050;
        public static final int patient_title_bar = 0x7f0e0051;
        public static final int patient_title_bar_pressed = 0x7f0e0052;
        public static final int pi_common_color_blue = 0x7f0e0053;
        public static final int possible_result_points = 0x7f0e0054;
        public static final int red = 0x7f0e005e;
        public static final int result_minor_text = 0x7f0e005f;
        public static final int result_points = 0x7f0e0060;
        public static final int result_text = 0x7f0e0061;
        public static final int result_view = 0x7f0e0062;
        public static final int shape_line = 0x7f0e006c;
        public static final int stars_orange_color = 0x7f0e006e;
        public static final int status_text = 0x7f0e006f;
        public static final int tab_black = 0x7f0e0074;
        public static final int tab_grey = 0x7f0e0075;
        public static final int title_text_color = 0x7f0e0079;
        public static final int transparent = 0x7f0e007a;
        public static final int viewfinder_laser = 0x7f0e0088;
        public static final int viewfinder_mask = 0x7f0e0089;
        public static final int white = 0x7f0e0092;
    }
    public static final class dimen {
        public static final int half_padding = 0x7f09006a;
        public static final int header_footer_left_right_padding = 0x7f09006b;
        public static final int header_footer_top_bottom_padding = 0x7f09006c;
        public static final int indicator_corner_radius = 0x7f09006d;
        public static final int indicator_internal_padding = 0x7f09006e;
        public static final int indicator_right_padding = 0x7f09006f;
        public static final int standard_padding = 0x7f090080;
    }
    public static final class drawable {
        public static final int button_avatar = 0x7f020040;
        public static final int capture_back = 0x7f02005d;
        public static final int capture_flash = 0x7f02005e;
        public static final int default_ptr_flip = 0x7f02006c;
        public static final int default_ptr_rotate = 0x7f02006d;
        public static final int icon_finish = 0x7f02008c;
        public static final int indicator_arrow = 0x7f0200a7;
        public static final int indicator_bg_bottom = 0x7f0200a8;
        public static final int indicator_bg_top = 0x7f0200a9;
        public static final int launcher_icon = 0x7f0200aa;
        public static final int layout_down_transparent_bg = 0x7f0200ac;
        public static final int loading_bg = 0x7f0200c1;
        public static final int progress_large = 0x7f0200ce;
        public static final int qr_about_icon = 0x7f0200cf;
        public static final int qr_flash_open_close_icon = 0x7f0200d0;
        public static final int qr_flash_open_icon = 0x7f0200d1;
        public static final int share_via_barcode = 0x7f0200e6;
        public static final int white_r_bg = 0x7f020166;
    }
    public static final class id {
        public static final int aboutBtn = 0x7f0f00a3;
        public static final int app_picker_list_item_icon = 0x7f0f019a;
        public static final int app_picker_list_item_label = 0x7f0f019b;
        public static final int backBtn = 0x7f0f01a9;
        public static final int bookmark_title = 0x7f0f019c;
        public static final int bookmark_url = 0x7f0f019d;
        public static final int both = 0x7f0f003d;
        public static final int barcode_image_view = 0x7f0f019f;
        public static final int capture_crop_view = 0x7f0f00a4;
        public static final int contents_supplement_text_view = 0x7f0f01a6;
        public static final int contents_text_view = 0x7f0f01a5;
        public static final int decode = 0x7f0f0004;
        public static final int decode_failed = 0x7f0f0005;
        public static final int decode_succeeded = 0x7f0f0006;
        public static final int disabled = 0x7f0f003e;
        public static final int flip = 0x7f0f0044;
        public static final int format_text_view = 0x7f0f01a0;
        public static final int gridview = 0x7f0f0007;
        public static final int help_contents = 0x7f0f01b3;
        public static final int history_detail = 0x7f0f01b5;
        public static final int history_title = 0x7f0f01b4;
        public static final int image_view = 0x7f0f01b1;
        public static final int launch_product_query = 0x7f0f0009;
        public static final int manualOnly = 0x7f0f003f;
        public static final int menu_encode = 0x7f0f026d;
        public static final int menu_help = 0x7f0f026c;
        public static final int menu_history = 0x7f0f026a;
        public static final int menu_history_clear_text = 0x7f0f026f;
        public static final int menu_history_send = 0x7f0f026e;
        public static final int menu_settings = 0x7f0f026b;
        public static final int menu_share = 0x7f0f0269;
        public static final int meta_text_view = 0x7f0f01a4;
        public static final int meta_text_view_label = 0x7f0f01a3;
        public static final int page_number_view = 0x7f0f0217;
        public static final int preview_view = 0x7f0f009e;
        public static final int progressBar = 0x7f0f020c;
        public static final int progressBar1 = 0x7f0f01f8;
        public static final int pullDownFromTop = 0x7f0f0040;
        public static final int pullFromEnd = 0x7f0f0041;
        public static final int pullFromStart = 0x7f0f0042;
        public static final int pullUpFromBottom = 0x7f0f0043;
        public static final int pull_to_refresh_image = 0x7f0f020f;
        public static final int pull_to_refresh_progress = 0x7f0f0210;
        public static final int pull_to_refresh_sub_text = 0x7f0f0212;
        public static final int pull_to_refresh_text = 0x7f0f0211;
        public static final int query_button = 0x7f0f0215;
        public static final int query_text_view = 0x7f0f0214;
        public static final int quit = 0x7f0f000e;
        public static final int restart_preview = 0x7f0f000f;
        public static final int return_scan_result = 0x7f0f0010;
        public static final int result_button_view = 0x7f0f01a7;
        public static final int result_list_view = 0x7f0f0216;
        public static final int result_view = 0x7f0f019e;
        public static final int rotate = 0x7f0f0045;
        public static final int share_app_button = 0x7f0f0219;
        public static final int share_bookmark_button = 0x7f0f021a;
        public static final int share_clipboard_button = 0x7f0f021c;
        public static final int share_contact_button = 0x7f0f021b;
        public static final int share_text_view = 0x7f0f021d;
        public static final int snippet_view = 0x7f0f0218;
        public static final int status_view = 0x7f0f01a8;
        public static final int tabBarView = 0x7f0f0192;
        public static final int time_text_view = 0x7f0f01a2;
        public static final int title = 0x7f0f005e;
        public static final int titleBar = 0x7f0f00a0;
        public static final int title_bar_center = 0x7f0f00a5;
        public static final int type_text_view = 0x7f0f01a1;
        public static final int left_btn = 0x7f0f00a1;
        public static final int flashBtn = 0x7f0f00a2;
        public static final int scrollview = 0x7f0f0011;
        public static final int webview = 0x7f0f0016;
        public static final int progressBar2 = 0x7f0f020d;
        public static final int fl_inner = 0x7f0f020e;
        public static final int viewfinder_view = 0x7f0f009f;
        public static final int viewPager = 0x7f0f0193;
    }
    public static final class layout {
        public static final int app_picker_list_item = 0x7f040053;
        public static final int bookmark_picker_list_item = 0x7f040054;
        public static final int capture = 0x7f040055;
        public static final int encode = 0x7f04005e;
        public static final int help = 0x7f040061;
        public static final int history_list_item = 0x7f040062;
        public static final int share = 0x7f040092;
        public static final int pull_to_refresh_header_horizontal = 0x7f040089;
        public static final int pull_to_refresh_header_vertical = 0x7f04008a;
        public static final int search_book_contents = 0x7f04008c;
        public static final int search_book_contents_header = 0x7f04008d;
        public static final int search_book_contents_list_item = 0x7f04008e;
        public static final int activity_barcode_scann = 0x7f04001c;
        public static final int activity_base = 0x7f04001d;
        public static final int activity_tabbed_page = 0x7f040050;
        public static final int notification_version = 0x7f040086;
        public static final int process_dialog = 0x7f040088;
    }
    public static final class menu {
        public static final int capture = 0x7f100000;
        public static final int encode = 0x7f100001;
        public static final int history = 0x7f100002;
    }
    public static final class raw {
        public static final int beep = 0x7f070000;
        public static final int strings = 0x7f070001;
    }
    public static final class string {
        public static final int app_name = 0x7f080013;
        public static final int app_picker_name = 0x7f080014;
        public static final int bookmark_picker_name = 0x7f080016;
        public static final int button_add_calendar = 0x7f080017;
        public static final int button_add_contact = 0x7f080018;
        public static final int button_book_search = 0x7f080019;
        public static final int button_cancel = 0x7f08001a;
        public static final int button_custom_product_search = 0x7f08001b;
        public static final int button_dial = 0x7f08001c;
        public static final int button_email = 0x7f08001d;
        public static final int button_get_directions = 0x7f08001e;
        public static final int button_mms = 0x7f08001f;
        public static final int button_ok = 0x7f080020;
        public static final int button_open_browser = 0x7f080021;
        public static final int button_product_search = 0x7f080022;
        public static final int button_search_book_contents = 0x7f080023;
        public static final int button_share_app = 0x7f080024;
        public static final int button_share_bookmark = 0x7f080025;
        public static final int button_share_by_email = 0x7f080026;
        public static final int button_share_by_sms = 0x7f080027;
        public static final int button_share_clipboard = 0x7f080028;
        public static final int button_share_contact = 0x7f080029;
        public static final int button_show_map = 0x7f08002a;
        public static final int button_sms = 0x7f08002b;
        public static final int button_web_search = 0x7f08002c;
        public static final int button_wifi = 0x7f08002d;
        public static final int contents_contact = 0x7f08002f;
        public static final int contents_email = 0x7f080030;
        public static final int contents_location = 0x7f080031;
        public static final int contents_phone = 0x7f080032;
        public static final int contents_sms = 0x7f080033;
        public static final int contents_text = 0x7f080034;
        public static final int history_clear_one_history_text = 0x7f080040;
        public static final int history_clear_text = 0x7f080041;
        public static final int history_email_title = 0x7f080042;
        public static final int history_empty = 0x7f080043;
        public static final int history_empty_detail = 0x7f080044;
        public static final int history_send = 0x7f080045;
        public static final int history_title = 0x7f080046;
        public static final int menu_encode_mecard = 0x7f080047;
        public static final int menu_encode_vcard = 0x7f080048;
        public static final int menu_help = 0x7f080049;
        public static final int menu_history = 0x7f08004a;
        public static final int menu_settings = 0x7f08004b;
        public static final int menu_share = 0x7f08004c;
        public static final int msg_bulk_mode_scanned = 0x7f08004d;
        public static final int msg_camera_framework_bug = 0x7f08004e;
        public static final int msg_default_format = 0x7f08004f;
        public static final int msg_default_meta = 0x7f080050;
        public static final int msg_default_mms_subject = 0x7f080051;
        public static final int msg_default_status = 0x7f080052;
        public static final int msg_default_time = 0x7f080053;
        public static final int msg_default_type = 0x7f080054;
        public static final int msg_encode_contents_failed = 0x7f080055;
        public static final int msg_error = 0x7f080056;
        public static final int msg_google_books = 0x7f080057;
        public static final int msg_google_product = 0x7f080058;
        public static final int msg_intent_failed = 0x7f080059;
        public static final int msg_invalid_value = 0x7f08005a;
        public static final int msg_redirect = 0x7f08005b;
        public static final int msg_sbc_book_not_searchable = 0x7f08005c;
        public static final int msg_sbc_failed = 0x7f08005d;
        public static final int msg_sbc_no_page_returned = 0x7f08005e;
        public static final int msg_sbc_page = 0x7f08005f;
        public static final int msg_sbc_results = 0x7f080060;
        public static final int msg_sbc_searching_book = 0x7f080061;
        public static final int msg_sbc_snippet_unavailable = 0x7f080062;
        public static final int msg_share_explanation = 0x7f080063;
        public static final int msg_share_text = 0x7f080064;
        public static final int msg_sure = 0x7f080065;
        public static final int msg_unmount_usb = 0x7f080066;
        public static final int preferences_actions_title = 0x7f080075;
        public static final int preferences_auto_focus_title = 0x7f080076;
        public static final int preferences_auto_open_web_title = 0x7f080077;
        public static final int preferences_bulk_mode_summary = 0x7f080078;
        public static final int preferences_bulk_mode_title = 0x7f080079;
        public static final int preferences_copy_to_clipboard_title = 0x7f08007a;
        public static final int preferences_custom_product_search_summary = 0x7f08007b;
        public static final int preferences_custom_product_search_title = 0x7f08007c;
        public static final int preferences_decode_1D_industrial_title = 0x7f08007d;
        public static final int preferences_decode_1D_product_title = 0x7f08007e;
        public static final int preferences_decode_Aztec_title = 0x7f08007f;
        public static final int preferences_decode_Data_Matrix_title = 0x7f080080;
        public static final int preferences_decode_PDF417_title = 0x7f080081;
        public static final int preferences_decode_QR_title = 0x7f080082;
        public static final int preferences_device_bug_workarounds_title = 0x7f080083;
        public static final int preferences_disable_barcode_scene_mode_title = 0x7f080084;
        public static final int preferences_disable_continuous_focus_summary = 0x7f080085;
        public static final int preferences_disable_continuous_focus_title = 0x7f080086;
        public static final int preferences_disable_exposure_title = 0x7f080087;
        public static final int preferences_disable_metering_title = 0x7f080088;
        public static final int preferences_front_light_auto = 0x7f080089;
        public static final int preferences_front_light_off = 0x7f08008a;
        public static final int preferences_front_light_on = 0x7f08008b;
        public static final int preferences_front_light_summary = 0x7f08008c;
        public static final int preferences_front_light_title = 0x7f08008d;
        public static final int preferences_general_title = 0x7f08008e;
        public static final int preferences_invert_scan_summary = 0x7f08008f;
        public static final int preferences_invert_scan_title = 0x7f080090;
        public static final int preferences_name = 0x7f080091;
        public static final int preferences_orientation_title = 0x7f080092;
        public static final int preferences_play_beep_title = 0x7f080093;
        public static final int preferences_remember_duplicates_summary = 0x7f080094;
        public static final int preferences_remember_duplicates_title = 0x7f080095;
        public static final int preferences_result_title = 0x7f080096;
        public static final int preferences_scanning_title = 0x7f080097;
        public static final int preferences_search_country = 0x7f080098;
        public static final int preferences_supplemental_summary = 0x7f080099;
        public static final int preferences_supplemental_title = 0x7f08009a;
        public static final int preferences_vibrate_title = 0x7f08009b;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f08009c;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f08009d;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f08009e;
        public static final int pull_to_refresh_pull_label = 0x7f08009f;
        public static final int pull_to_refresh_refreshing_label = 0x7f0800a0;
        public static final int pull_to_refresh_release_label = 0x7f0800a1;
        public static final int result_address_book = 0x7f0800a3;
        public static final int result_calendar = 0x7f0800a4;
        public static final int result_email_address = 0x7f0800a5;
        public static final int result_geo = 0x7f0800a6;
        public static final int result_isbn = 0x7f0800a7;
        public static final int result_product = 0x7f0800a8;
        public static final int result_sms = 0x7f0800a9;
        public static final int result_tel = 0x7f0800aa;
        public static final int result_text = 0x7f0800ab;
        public static final int result_uri = 0x7f0800ac;
        public static final int result_wifi = 0x7f0800ad;
        public static final int sbc_name = 0x7f0800ae;
        public static final int wifi_changing_network = 0x7f080108;
    }
    public static final class style {
        public static final int CaptureTheme = 0x7f0a00aa;
        public static final int ResultButton = 0x7f0a00ad;
        public static final int ShareButton = 0x7f0a00ae;
    }
    public static final class styleable {
        /**  Attributes that can be used with a PullToRefresh.
<p><li><strong>ptrAdapterViewBackground</strong></li>
<li><strong>ptrAnimationStyle</strong></li>
<li><strong>ptrDrawable</strong></li>
<li><strong>ptrDrawableBottom</strong></li>
<li><strong>ptrDrawableEnd</strong></li>
<li><strong>ptrDrawableStart</strong></li>
<li><strong>ptrDrawableTop</strong></li>
<li><strong>ptrHeaderBackground</strong></li>
<li><strong>ptrHeaderSubTextColor</strong></li>
<li><strong>ptrHeaderTextAppearance</strong></li>
<li><strong>ptrHeaderTextColor</strong></li>
<li><strong>ptrListViewExtrasEnabled</strong></li>
<li><strong>ptrMode</strong></li>
<li><strong>ptrOverScroll</strong></li>
<li><strong>ptrRefreshableViewBackground</strong></li>
<li><strong>ptrRotateDrawableWhilePulling</strong></li>
<li><strong>ptrScrollingWhileRefreshingEnabled</strong></li>
<li><strong>ptrShowIndicator</strong></li>
<li><strong>ptrSubHeaderTextAppearance</strong></li>
</p>
         */
        public static final int[] PullToRefresh = {
            0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064,
            0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
            0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
            0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
            0x7f010071, 0x7f010072, 0x7f010073
        };
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrAdapterViewBackground}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrAnimationStyle}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrDrawable}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrDrawableBottom}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrDrawableEnd}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrDrawableStart}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrDrawableTop}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrHeaderBackground}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrHeaderSubTextColor}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrHeaderTextAppearance}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrHeaderTextColor}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrListViewExtrasEnabled}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrMode}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrMode = 4;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrOverScroll}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrRefreshableViewBackground}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrRotateDrawableWhilePulling}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrScrollingWhileRefreshingEnabled}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrShowIndicator}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**  <p>This symbol is the offset where the {@link com.pelrerix.base.R.attr#ptrSubHeaderTextAppearance}
  attribute's value can be found in the {@link #PullToRefresh} array.
  */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
    public static final class xml {
        public static final int preferences = 0x7f060000;
    }
}

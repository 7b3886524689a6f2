package com.talnelin.client.activity;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int alpha = 2130771980;
        public static final int in_from_right = 2130772008;
        public static final int out_to_left = 2130772024;
        public static final int sd_fade_in = 2130772029;
        public static final int sd_fade_out = 2130772030;

        private anim() {
        }
    }

    public static final class attr {
        public static final int gravity = 2130903514;
        public static final int indicatorColor = 2130903551;
        public static final int indicatorColorSelected = 2130903552;
        public static final int indicatorWidth = 2130903557;

        private attr() {
        }
    }

    public static final class color {
        public static final int DimGray = 2131034112;
        public static final int MintCream = 2131034113;
        public static final int action_sheet_button_blue = 2131034144;
        public static final int action_sheet_button_blue_bold = 2131034145;
        public static final int action_sheet_button_gray = 2131034146;
        public static final int action_sheet_button_red = 2131034147;
        public static final int address_bg_color = 2131034148;
        public static final int address_select_tab_bg = 2131034149;
        public static final int alert = 2131034150;
        public static final int backColor = 2131034153;
        public static final int backgroud = 2131034154;
        public static final int background = 2131034155;
        public static final int bg_F7F7F7 = 2131034160;
        public static final int bgcolor = 2131034161;
        public static final int bgorg = 2131034162;
        public static final int bgorgborder = 2131034163;
        public static final int black = 2131034164;
        public static final int blue = 2131034165;
        public static final int bt_click_bg = 2131034172;
        public static final int btnbg = 2131034173;
        public static final int choose_eara_item_press_color = 2131034180;
        public static final int colorAccent = 2131034181;
        public static final int colorPrimary = 2131034182;
        public static final int colorPrimaryDark = 2131034183;
        public static final int color_1010 = 2131034184;
        public static final int color_5B5B5B = 2131034185;
        public static final int color_CCC = 2131034186;
        public static final int color_DDDDDD = 2131034187;
        public static final int color_F0F0F0 = 2131034188;
        public static final int color_F2F2F2 = 2131034189;
        public static final int color_hei_8 = 2131034190;
        public static final int confirm = 2131034191;
        public static final int contents_text = 2131034192;
        public static final int cyan = 2131034195;
        public static final int dark = 2131034196;
        public static final int darkgray = 2131034197;
        public static final int decoration_bg = 2131034198;
        public static final int deep_dark = 2131034199;
        public static final int default_place_holder = 2131034200;
        public static final int encode_view = 2131034243;
        public static final int font_dark = 2131034246;
        public static final int font_light = 2131034247;
        public static final int gold = 2131034250;
        public static final int gray = 2131034251;
        public static final int gray_line = 2131034252;
        public static final int gray_orange = 2131034253;
        public static final int green = 2131034254;
        public static final int green1 = 2131034255;
        public static final int grey = 2131034256;
        public static final int help_button_view = 2131034257;
        public static final int help_view = 2131034258;
        public static final int incall_text_color_primary = 2131034261;
        public static final int info = 2131034262;
        public static final int invalid_orange = 2131034263;
        public static final int item_near_org_bg = 2131034264;
        public static final int item_near_org_phone_no = 2131034265;
        public static final int layout_def_bg = 2131034266;
        public static final int line = 2131034267;
        public static final int line_orange = 2131034268;
        public static final int listShow = 2131034269;
        public static final int mainShow = 2131034605;
        public static final int meizu_title_bar = 2131034736;
        public static final int meizu_title_bar_time_text = 2131034737;
        public static final int op_xq_text = 2131034796;
        public static final int orange = 2131034797;
        public static final int orange1 = 2131034798;
        public static final int orange2 = 2131034799;
        public static final int orange_def = 2131034800;
        public static final int overseas_abc_tab_text_normal = 2131034801;
        public static final int overseas_area_gray = 2131034802;
        public static final int overseas_background_color = 2131034803;
        public static final int overseas_black = 2131034804;
        public static final int overseas_blue = 2131034805;
        public static final int overseas_blue_light = 2131034806;
        public static final int overseas_colorAccent = 2131034807;
        public static final int overseas_colorPrimary = 2131034808;
        public static final int overseas_colorPrimaryDark = 2131034809;
        public static final int overseas_color_999999 = 2131034810;
        public static final int overseas_color_bottom_text = 2131034811;
        public static final int overseas_color_ff0000 = 2131034812;
        public static final int overseas_gray = 2131034813;
        public static final int overseas_indicator_line = 2131034814;
        public static final int overseas_orange_light = 2131034815;
        public static final int overseas_qmui_config_color_gray_5 = 2131034816;
        public static final int overseas_red = 2131034817;
        public static final int overseas_selector_grey = 2131034818;
        public static final int overseas_skyblue30 = 2131034819;
        public static final int overseas_super_light_grey = 2131034820;
        public static final int overseas_time_color = 2131034821;
        public static final int overseas_transparent = 2131034822;
        public static final int overseas_white = 2131034823;
        public static final int popup_main_background = 2131034833;
        public static final int possible_result_points = 2131034834;
        public static final int purple = 2131034843;
        public static final int purple1 = 2131034844;
        public static final int purple_200 = 2131034845;
        public static final int purple_500 = 2131034846;
        public static final int purple_700 = 2131034847;
        public static final int purple_dark = 2131034848;
        public static final int purple_dead = 2131034849;
        public static final int purple_light = 2131034850;
        public static final int purple_text = 2131034851;
        public static final int purple_tite = 2131034852;
        public static final int red = 2131034853;
        public static final int region_black = 2131034854;
        public static final int result_image_border = 2131034855;
        public static final int result_minor_text = 2131034856;
        public static final int result_points = 2131034857;
        public static final int result_text = 2131034858;
        public static final int result_view = 2131034859;
        public static final int sbc_header_text = 2131034862;
        public static final int sbc_header_view = 2131034863;
        public static final int sbc_layout_view = 2131034864;
        public static final int sbc_list_item = 2131034865;
        public static final int sbc_page_number_text = 2131034866;
        public static final int sbc_snippet_text = 2131034867;
        public static final int scan = 2131034868;
        public static final int scan_bg = 2131034869;
        public static final int segmentation = 2131034874;
        public static final int share_text = 2131034875;
        public static final int share_view = 2131034876;
        public static final int sky_blue = 2131034877;
        public static final int spit = 2131034878;
        public static final int status_text = 2131034879;
        public static final int status_view = 2131034880;
        public static final int statusbar_bg = 2131034881;
        public static final int super_light_grey = 2131034882;
        public static final int teal_200 = 2131034889;
        public static final int teal_700 = 2131034890;
        public static final int text = 2131034891;
        public static final int text_33 = 2131034892;
        public static final int text_5AA6FB = 2131034893;
        public static final int text_666 = 2131034894;
        public static final int text_999 = 2131034895;
        public static final int text_FF00B9 = 2131034896;
        public static final int text_blue = 2131034897;
        public static final int text_color = 2131034898;
        public static final int text_color_333 = 2131034899;
        public static final int text_color_999 = 2131034900;
        public static final int text_color_hint = 2131034901;
        public static final int text_content = 2131034902;
        public static final int text_dark = 2131034903;
        public static final int text_in_stage_bg = 2131034904;
        public static final int text_summary = 2131034905;
        public static final int text_title = 2131034906;
        public static final int tintgold = 2131034907;
        public static final int tintgreen = 2131034908;
        public static final int title = 2131034909;
        public static final int title_back = 2131034910;
        public static final int title_bar_blue = 2131034911;
        public static final int title_bg = 2131034912;
        public static final int title_color = 2131034913;
        public static final int title_orange = 2131034914;
        public static final int transparent = 2131034925;
        public static final int transparent_background = 2131034926;
        public static final int transparent_bg = 2131034927;
        public static final int transparent_color = 2131034928;
        public static final int typeface_type_black = 2131034929;
        public static final int typeface_type_dark = 2131034930;
        public static final int typeface_type_gray = 2131034931;
        public static final int typeface_type_hint = 2131034932;
        public static final int valid_orange = 2131034934;
        public static final int view_bg = 2131034935;
        public static final int view_list_item_normal = 2131034936;
        public static final int view_list_item_pressed = 2131034937;
        public static final int view_list_item_pressed2 = 2131034938;
        public static final int viewfinder_frame = 2131034940;
        public static final int viewfinder_laser = 2131034941;
        public static final int viewfinder_mask = 2131034942;
        public static final int voucher_text_color = 2131034943;
        public static final int white = 2131034950;
        public static final int window_bg = 2131034951;
        public static final int yellow = 2131034956;
        public static final int youmeng_notice_text = 2131034957;
        public static final int ytobg = 2131034958;
        public static final int yz_color_main = 2131034995;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;
        public static final int default_divider_height = 2131099746;
        public static final int default_divider_height_half = 2131099747;
        public static final int dp10 = 2131099798;
        public static final int dp11 = 2131099799;
        public static final int dp15 = 2131099800;
        public static final int dp16 = 2131099801;
        public static final int dp20 = 2131099802;
        public static final int dp25 = 2131099803;
        public static final int dp30 = 2131099804;
        public static final int dp35 = 2131099805;
        public static final int dp40 = 2131099806;
        public static final int dp45 = 2131099807;
        public static final int dp5 = 2131099808;
        public static final int dp50 = 2131099809;
        public static final int dp55 = 2131099810;
        public static final int dp60 = 2131099811;
        public static final int dp7 = 2131099812;
        public static final int dp80 = 2131099813;
        public static final int dp85 = 2131099814;
        public static final int dp90 = 2131099815;
        public static final int expand_tab_item_height = 2131099820;
        public static final int sp10 = 2131100401;
        public static final int sp11 = 2131100402;
        public static final int sp12 = 2131100403;
        public static final int sp13 = 2131100404;
        public static final int sp14 = 2131100405;
        public static final int sp15 = 2131100406;
        public static final int sp16 = 2131100407;
        public static final int sp18 = 2131100408;
        public static final int sp20 = 2131100409;
        public static final int sp9 = 2131100410;
        public static final int status_bar_height = 2131100414;
        public static final int text_size_20 = 2131100419;
        public static final int text_size_large = 2131100420;
        public static final int text_size_middle = 2131100421;
        public static final int text_size_normal = 2131100422;
        public static final int text_size_small = 2131100423;
        public static final int title_bar_height = 2131100424;
        public static final int title_bar_padding_top = 2131100425;
        public static final int title_rightButton_padding = 2131100426;
        public static final int title_text_size = 2131100427;
        public static final int title_tv_height = 2131100428;
        public static final int title_tvs_height = 2131100429;
        public static final int view_padding = 2131100438;
        public static final int view_padding_top = 2131100439;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165337;
        public static final int module_yz_circle_checkbox = 2131165368;
        public static final int sd_bg_company_back = 2131165421;
        public static final int select_radio_button = 2131165423;
        public static final int shape_button_blue = 2131165425;
        public static final int shape_button_cancel_gray = 2131165426;
        public static final int shape_button_fillet_solid = 2131165427;
        public static final int shape_button_fillet_white_top = 2131165428;
        public static final int shape_button_gray = 2131165429;
        public static final int shape_button_gray_stroke = 2131165430;
        public static final int shape_circular_layout = 2131165431;
        public static final int shape_dialog_bg_white = 2131165432;
        public static final int shape_hot_area_click = 2131165433;
        public static final int shape_hot_area_def = 2131165434;
        public static final int shape_input_bg = 2131165435;
        public static final int shape_login_bt = 2131165436;
        public static final int shape_login_bt_light = 2131165437;
        public static final int shape_login_bt_store = 2131165438;
        public static final int shape_main_round_bg = 2131165439;
        public static final int shape_next_export_bg = 2131165440;
        public static final int shape_next_export_no_bg = 2131165441;
        public static final int shape_next_required_input_bg = 2131165442;
        public static final int shape_text_tag_bg = 2131165443;
        public static final int splash = 2131165444;
        public static final int splash2 = 2131165445;
        public static final int trans = 2131165451;
        public static final int transition_splash = 2131165452;
        public static final int view_list_item_selector = 2131165453;
        public static final int yz_image_selector_action_btn = 2131165464;
        public static final int yz_image_selector_default_image = 2131165465;
        public static final int yz_image_selector_folder_checked = 2131165466;
        public static final int yz_image_selector_folder_select_indicator = 2131165467;
        public static final int yz_image_selector_ic_arrow_back_white_24dp = 2131165468;
        public static final int yz_image_selector_ic_photo_camera_white_48dp = 2131165469;
        public static final int yz_image_selector_image_selected = 2131165470;
        public static final int yz_image_selector_image_unselected = 2131165471;
        public static final int yz_image_selector_popup_background = 2131165472;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Ll_shou_address_list = 2131230755;
        public static final int bt_clear = 2131230850;
        public static final int bt_login_out = 2131230851;
        public static final int bt_logoff = 2131230852;
        public static final int bt_ok = 2131230853;
        public static final int bt_secret_content = 2131230854;
        public static final int cb_check = 2131230862;
        public static final int cb_login_out_hint = 2131230864;
        public static final int circleIndicator = 2131230877;
        public static final int cl_address = 2131230879;
        public static final int cl_info = 2131230880;
        public static final int cl_information = 2131230881;
        public static final int cl_title = 2131230882;
        public static final int cl_tools = 2131230883;
        public static final int dbv_custom = 2131230908;
        public static final int edvEmail = 2131230948;
        public static final int edvVerifyCode = 2131230949;
        public static final int et_code = 2131230959;
        public static final int et_deatils_address = 2131230961;
        public static final int et_email = 2131230962;
        public static final int et_img_code = 2131230963;
        public static final int et_name = 2131230964;
        public static final int et_phone = 2131230965;
        public static final int et_sms_code = 2131230966;
        public static final int fl_container = 2131230981;
        public static final int fl_web_container = 2131230982;
        public static final int folder_cover_image = 2131230985;
        public static final int folder_name = 2131230986;
        public static final int folder_path = 2131230987;
        public static final int folder_recyclerview = 2131230988;
        public static final int folder_selected_indicator = 2131230989;
        public static final int folder_size = 2131230990;
        public static final int imageView = 2131231015;
        public static final int image_checked = 2131231016;
        public static final int image_mask = 2131231017;
        public static final int image_name = 2131231018;
        public static final int image_recycerview = 2131231019;
        public static final int iv_back = 2131231030;
        public static final int iv_banner = 2131231031;
        public static final int iv_bg = 2131231032;
        public static final int iv_dian = 2131231033;
        public static final int iv_header = 2131231034;
        public static final int iv_icon_box = 2131231035;
        public static final int iv_icon_ji = 2131231036;
        public static final int iv_icon_shou = 2131231037;
        public static final int iv_img_code = 2131231039;
        public static final int iv_information = 2131231040;
        public static final int iv_level = 2131231041;
        public static final int iv_light = 2131231042;
        public static final int iv_login_icon = 2131231043;
        public static final int iv_login_wx = 2131231044;
        public static final int iv_main = 2131231045;
        public static final int iv_mine = 2131231046;
        public static final int iv_mine_title = 2131231047;
        public static final int iv_search = 2131231048;
        public static final int iv_splash = 2131231049;
        public static final int line1 = 2131231058;
        public static final int line2 = 2131231059;
        public static final int line3 = 2131231060;
        public static final int llPrivacyDigest = 2131231064;
        public static final int ll_addressbook = 2131231065;
        public static final int ll_bind = 2131231066;
        public static final int ll_bottom = 2131231067;
        public static final int ll_button = 2131231068;
        public static final int ll_content = 2131231069;
        public static final int ll_freight_search = 2131231070;
        public static final int ll_hot_city = 2131231071;
        public static final int ll_item = 2131231072;
        public static final int ll_login = 2131231073;
        public static final int ll_main = 2131231074;
        public static final int ll_measure = 2131231075;
        public static final int ll_mine = 2131231076;
        public static final int ll_pack = 2131231077;
        public static final int ll_pay = 2131231078;
        public static final int ll_privacy = 2131231079;
        public static final int ll_search = 2131231080;
        public static final int ll_send_address = 2131231081;
        public static final int ll_shou_address = 2131231082;
        public static final int ll_station_search = 2131231083;
        public static final int ll_user_address = 2131231084;
        public static final int ll_user_birthday = 2131231085;
        public static final int ll_user_info = 2131231086;
        public static final int print_info = 2131231199;
        public static final int progress = 2131231200;
        public static final int rb_girl = 2131231210;
        public static final int rb_man = 2131231211;
        public static final int recyclerview_fast_scroller = 2131231214;
        public static final int rg_sex = 2131231218;
        public static final int rl_tools = 2131231225;
        public static final int rl_view = 2131231226;
        public static final int rv_address_list = 2131231229;
        public static final int rv_hot_city = 2131231230;
        public static final int selector_button_confirm = 2131231274;
        public static final int selector_content = 2131231275;
        public static final int selector_footer = 2131231276;
        public static final int selector_image_folder_button = 2131231277;
        public static final int selector_image_preview_button = 2131231278;
        public static final int sl_layout = 2131231285;
        public static final int tb_title = 2131231341;
        public static final int text_tips = 2131231352;
        public static final int title = 2131231361;
        public static final int titleBar = 2131231362;
        public static final int title_bar = 2131231364;
        public static final int tvContent = 2131231382;
        public static final int tvEmailAddressTips = 2131231383;
        public static final int tvExport = 2131231384;
        public static final int tvGetCode = 2131231385;
        public static final int tvVerifyCodeTips = 2131231387;
        public static final int tv_address = 2131231388;
        public static final int tv_address_book = 2131231389;
        public static final int tv_address_book_shou = 2131231390;
        public static final int tv_address_select = 2131231391;
        public static final int tv_address_shou = 2131231392;
        public static final int tv_agreement = 2131231393;
        public static final int tv_agreement_hint = 2131231394;
        public static final int tv_agreement_title = 2131231395;
        public static final int tv_area = 2131231396;
        public static final int tv_birthday = 2131231397;
        public static final int tv_cancel = 2131231398;
        public static final int tv_child = 2131231399;
        public static final int tv_city = 2131231400;
        public static final int tv_confirm = 2131231401;
        public static final int tv_content = 2131231402;
        public static final int tv_copyright = 2131231403;
        public static final int tv_coupon = 2131231404;
        public static final int tv_exp = 2131231405;
        public static final int tv_export = 2131231406;
        public static final int tv_export_info = 2131231407;
        public static final int tv_flash_light = 2131231408;
        public static final int tv_getcode = 2131231409;
        public static final int tv_guonei = 2131231410;
        public static final int tv_guowai = 2131231411;
        public static final int tv_hint1 = 2131231412;
        public static final int tv_hint2 = 2131231413;
        public static final int tv_info_hint = 2131231414;
        public static final int tv_info_title = 2131231415;
        public static final int tv_information_hint = 2131231416;
        public static final int tv_information_tag1 = 2131231417;
        public static final int tv_information_tag2 = 2131231418;
        public static final int tv_integral = 2131231420;
        public static final int tv_left = 2131231421;
        public static final int tv_login = 2131231423;
        public static final int tv_login_out = 2131231424;
        public static final int tv_mail = 2131231425;
        public static final int tv_main = 2131231426;
        public static final int tv_message = 2131231427;
        public static final int tv_mine = 2131231428;
        public static final int tv_name = 2131231429;
        public static final int tv_near_waybill_info = 2131231430;
        public static final int tv_ok = 2131231431;
        public static final int tv_online = 2131231432;
        public static final int tv_other_info = 2131231433;
        public static final int tv_phone = 2131231435;
        public static final int tv_phone_hint = 2131231436;
        public static final int tv_pov = 2131231437;
        public static final int tv_region = 2131231439;
        public static final int tv_right = 2131231440;
        public static final int tv_search = 2131231442;
        public static final int tv_secret_agree = 2131231443;
        public static final int tv_secret_disagree = 2131231444;
        public static final int tv_send = 2131231445;
        public static final int tv_send_address = 2131231446;
        public static final int tv_send_name = 2131231447;
        public static final int tv_sex = 2131231448;
        public static final int tv_shou_address = 2131231449;
        public static final int tv_shou_name = 2131231450;
        public static final int tv_sms_code = 2131231451;
        public static final int tv_text_tip = 2131231453;
        public static final int tv_title = 2131231454;
        public static final int tv_update_cancel = 2131231455;
        public static final int tv_update_confirm = 2131231456;
        public static final int tv_update_content = 2131231457;
        public static final int tv_user_info = 2131231458;
        public static final int tv_userinfo_status = 2131231459;
        public static final int tv_vesion = 2131231460;
        public static final int tv_wel = 2131231461;
        public static final int v_bg = 2131231467;
        public static final int v_bottom = 2131231468;
        public static final int v_line = 2131231469;
        public static final int v_line3 = 2131231470;
        public static final int v_line_m = 2131231471;
        public static final int v_line_t = 2131231472;
        public static final int v_top = 2131231473;
        public static final int view = 2131231474;
        public static final int viewPager = 2131231475;
        public static final int view_title = 2131231477;
        public static final int vp_tools = 2131231484;
        public static final int wheel_city = 2131231488;
        public static final int wheel_dist = 2131231489;
        public static final int wheel_pro = 2131231490;
        public static final int ytoWebView = 2131231500;
        public static final int zxing_barcode_surface = 2131231504;
        public static final int zxing_viewfinder_view = 2131231514;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_bind_phone = 2131427368;
        public static final int activity_export_user_info = 2131427370;
        public static final int activity_export_user_info_verify = 2131427371;
        public static final int activity_login = 2131427372;
        public static final int activity_logoff = 2131427373;
        public static final int activity_main = 2131427374;
        public static final int activity_scan_layout = 2131427375;
        public static final int activity_splash = 2131427376;
        public static final int activity_user_info = 2131427377;
        public static final int activity_user_info_edit = 2131427378;
        public static final int barcode_scanner = 2131427379;
        public static final int dialog_app_update = 2131427405;
        public static final int dialog_confirm_send_code = 2131427406;
        public static final int dialog_hint_layout = 2131427407;
        public static final int dialog_login_out = 2131427408;
        public static final int dialog_login_out_agreement = 2131427409;
        public static final int dialog_online = 2131427410;
        public static final int dialog_secret = 2131427411;
        public static final int fragment_main = 2131427413;
        public static final int fragment_mine = 2131427414;
        public static final int fragment_search = 2131427415;
        public static final int home_layout_menu_item = 2131427416;
        public static final int item_area_select_layout = 2131427418;
        public static final int item_hot_city_layout = 2131427419;
        public static final int pop_area_select = 2131427490;
        public static final int sd_activity_bluetooth_setting = 2131427491;
        public static final int sd_activity_images_selector = 2131427492;
        public static final int sd_activity_yz_web = 2131427493;
        public static final int sd_content_barcode_scan = 2131427494;
        public static final int sd_dialog_city_choose = 2131427495;
        public static final int sd_image_selector_action = 2131427496;
        public static final int sd_item_choose = 2131427497;
        public static final int sd_item_express_list = 2131427498;
        public static final int sd_popup_folder_item = 2131427499;
        public static final int sd_popup_folder_recyclerview = 2131427500;
        public static final int sd_recyclerview_image_item = 2131427501;
        public static final int tag_address = 2131427509;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int arrow_left = 2131558400;
        public static final int arrow_right = 2131558401;
        public static final int bangding = 2131558402;
        public static final int banner = 2131558403;
        public static final int bg = 2131558404;
        public static final int box = 2131558405;
        public static final int bt_scan_light = 2131558406;
        public static final int cha = 2131558407;
        public static final int chazi = 2131558408;
        public static final int check = 2131558409;
        public static final int checked = 2131558410;
        public static final int daiji = 2131558411;
        public static final int dayinji = 2131558412;
        public static final int des = 2131558413;
        public static final int error_code = 2131558414;
        public static final int exclusive = 2131558415;
        public static final int fapiao = 2131558416;
        public static final int feeedback = 2131558417;
        public static final int fengcao = 2131558418;
        public static final int guoji = 2131558419;
        public static final int heard_man = 2131558420;
        public static final int heard_wman = 2131558421;
        public static final int hi = 2131558422;
        public static final int home = 2131558423;
        public static final int homezi = 2131558424;
        public static final int ic_nav_back = 2131558429;
        public static final int ic_ocr_back = 2131558430;
        public static final int ico_bojin = 2131558431;
        public static final int ico_dazhong = 2131558432;
        public static final int ico_huangjin = 2131558433;
        public static final int ico_zuanshi = 2131558434;
        public static final int icon_header = 2131558435;
        public static final int icon_mine_title = 2131558436;
        public static final int icon_nav_back = 2131558437;
        public static final int ji = 2131558438;
        public static final int kefu = 2131558439;
        public static final int kefu_mine = 2131558440;
        public static final int light = 2131558441;
        public static final int login_arrow_right = 2131558442;
        public static final int login_logo = 2131558443;
        public static final int mail = 2131558444;
        public static final int miandan = 2131558445;
        public static final int mine = 2131558446;
        public static final int mine_pack = 2131558447;
        public static final int minezi = 2131558448;
        public static final int pay = 2131558449;
        public static final int piliang = 2131558450;
        public static final int qinshuhao = 2131558451;
        public static final int send = 2131558452;
        public static final int shiming = 2131558453;
        public static final int shop = 2131558454;
        public static final int shou = 2131558455;
        public static final int tusu = 2131558457;
        public static final int wangdian = 2131558458;
        public static final int weixin = 2131558460;
        public static final int yaoqing = 2131558461;
        public static final int yizhan = 2131558462;
        public static final int yto_mobile = 2131558463;
        public static final int yundayin = 2131558464;
        public static final int yundingdan = 2131558465;
        public static final int yunfei = 2131558466;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755046;
        public static final int camera_temp_file_error = 2131755058;
        public static final int errcode_cancel = 2131755067;
        public static final int errcode_deny = 2131755068;
        public static final int errcode_success = 2131755069;
        public static final int errcode_unknown = 2131755070;
        public static final int errcode_unsupported = 2131755071;
        public static final int is_timeline = 2131755080;
        public static final int main_app = 2131755095;
        public static final int message_permission_rationale = 2131755118;
        public static final int msg_no_camera = 2131755119;
        public static final int receive = 2131755210;
        public static final int selector_action_done = 2131755215;
        public static final int selector_caption = 2131755216;
        public static final int selector_folder_all = 2131755217;
        public static final int selector_permission_error = 2131755218;
        public static final int selector_preview = 2131755219;
        public static final int selector_reach_max_image_hint = 2131755220;
        public static final int send_code_tips = 2131755221;
        public static final int send_text = 2131755222;
        public static final int text_secret_1 = 2131755244;
        public static final int text_secret_2 = 2131755245;
        public static final int tip_take_photo = 2131755246;

        private string() {
        }
    }

    public static final class style {
        public static final int AnimationPreview = 2131820553;
        public static final int AppTheme = 2131820554;
        public static final int AppTheme_AppBarOverlay = 2131820555;
        public static final int AppTheme_NoActionBar = 2131820556;
        public static final int AppTheme_PopupOverlay = 2131820557;
        public static final int DiyDialogStyle = 2131820840;
        public static final int Theme_Client = 2131821107;
        public static final int checkBoxTheme = 2131821674;
        public static final int mdialog_style = 2131821679;
        public static final int setting_text_normal_Style = 2131821682;

        private style() {
        }
    }

    public static final class styleable {
        public static final int IndicatorView_gravity = 0;
        public static final int IndicatorView_indicatorColor = 1;
        public static final int IndicatorView_indicatorColorSelected = 2;
        public static final int IndicatorView_indicatorWidth = 3;
        public static final int[] IndicatorView = {R.attr.gravity, R.attr.indicatorColor, R.attr.indicatorColorSelected, R.attr.indicatorWidth};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2131951616;
        public static final int network_security_config = 2131951617;

        private xml() {
        }
    }
}

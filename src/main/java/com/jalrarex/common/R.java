package com.jalrarex.common;

public final class R {
    public static final class attr {
        public static final int imageAspectRatioAdjust = 0x7f01002b;
        public static final int imageAspectRatio = 0x7f01002c;
        public static final int circleCrop = 0x7f01002d;

        public static final int indicatorColor = 0x7f010033;
        public static final int underlineColor = 0x7f010034;
        public static final int dividerColor = 0x7f010035;
        public static final int indicatorHeight = 0x7f010036;
        public static final int underlineHeight = 0x7f010037;
        public static final int pst_dividerPadding = 0x7f010038;
        public static final int tabPaddingLeftRight = 0x7f010039;
        public static final int scrollOffset = 0x7f01003a;
        public static final int tabBackgrounds = 0x7f01003b;
        public static final int sameLine = 0x7f01003c;
        public static final int pst_textAllCaps = 0x7f01003d;

        public static final int border_thickness = 0x7f0100bf;
        public static final int border_inside_color = 0x7f0100c0;
        public static final int border_outside_color = 0x7f0100c1;

        public static final int functionIcon = 0x7f0100b7;
        public static final int functionConent = 0x7f0100b8;

        public static final int textColor = 0x7f0100b9;
        public static final int text = 0x7f0100ba;
        public static final int textSize = 0x7f0100bb;
        public static final int checked = 0x7f0100bc;

        public static final int textLabel = 0x7f0100bd;
        public static final int cutTextColor = 0x7f0100be;

        public static final int onClick = 0x7f0100c2;

        public static final int titleText = 0x7f0100c3;
        public static final int titleRightText = 0x7f0100c4;
        public static final int isLeft = 0x7f0100c5;
        public static final int isRight = 0x7f0100c6;

        public static final int ischecked = 0x7f0100c7;
    }

    public static final class anim {
        public static final int base_loading_anim = 0x7f050006;

        public static final int dialog_enter_bottom = 0x7f050008;
        public static final int dialog_exit_bottom = 0x7f050009;

        public static final int umeng_socialize_fade_in = 0x7f050010;
        public static final int umeng_socialize_fade_out = 0x7f050011;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f050012;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f050013;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f050014;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f050015;
    }

    public static final class color {
        public static final int all_front_color = 0x7f0c0006;
        public static final int all_wiht = 0x7f0c0008;
        public static final int background = 0x7f0c0009;
        public static final int bg_color = 0x7f0c000e;
        public static final int black = 0x7f0c000f;
        public static final int blue = 0x7f0c0010;
        public static final int blue_038bff = 0x7f0c0011;
        public static final int blue_title = 0x7f0c0012;
        public static final int bottom_background = 0x7f0c0013;
        public static final int btn_background = 0x7f0c001a;
        public static final int color_background_gray = 0x7f0c001d;
        public static final int color_dddddd = 0x7f0c001f;
        public static final int color_font_black = 0x7f0c0022;
        public static final int color_font_black_e5e5e5 = 0x7f0c0024;
        public static final int color_font_blue = 0x7f0c0025;
        public static final int color_font_gray = 0x7f0c0027;
        public static final int color_font_gray_2e2e2e = 0x7f0c0028;
        public static final int color_font_gray_3c3c3c = 0x7f0c0029;
        public static final int color_font_gray_4fa000 = 0x7f0c002a;
        public static final int color_font_gray_666666 = 0x7f0c002b;
        public static final int color_font_gray_8f8f8f = 0x7f0c002c;
        public static final int color_font_gray_bcbcbc = 0x7f0c002e;
        public static final int color_font_gray_c3c3c3 = 0x7f0c002f;
        public static final int color_font_gray_e8e8e8 = 0x7f0c0030;
        public static final int color_font_gray_eeeeee = 0x7f0c0031;
        public static final int color_font_red = 0x7f0c0035;
        public static final int color_font_white = 0x7f0c0036;
        public static final int color_gray = 0x7f0c0039;
        public static final int color_green = 0x7f0c003a;
        public static final int color_orange = 0x7f0c003b;
        public static final int color_white = 0x7f0c003c;
        public static final int common_action_bar_splitter = 0x7f0c003e;
        public static final int common_signin_btn_dark_text_default = 0x7f0c003f;
        public static final int common_signin_btn_dark_text_disabled = 0x7f0c0040;
        public static final int common_signin_btn_dark_text_focused = 0x7f0c0041;
        public static final int common_signin_btn_dark_text_pressed = 0x7f0c0042;
        public static final int common_signin_btn_default_background = 0x7f0c0043;
        public static final int common_signin_btn_light_text_default = 0x7f0c0044;
        public static final int common_signin_btn_light_text_disabled = 0x7f0c0045;
        public static final int common_signin_btn_light_text_focused = 0x7f0c0046;
        public static final int common_signin_btn_light_text_pressed = 0x7f0c0047;
        public static final int common_signin_btn_text_dark = 0x7f0c00ad;
        public static final int common_signin_btn_text_light = 0x7f0c00ae;
        public static final int contents_text = 0x7f0c0048;
        public static final int cyan = 0x7f0c0049;
        public static final int encode_view = 0x7f0c004e;
        public static final int gray = 0x7f0c004f;
        public static final int grgray = 0x7f0c0050;
        public static final int header = 0x7f0c0051;
        public static final int help_button_view = 0x7f0c0052;
        public static final int help_view = 0x7f0c0053;
        public static final int hint_gray = 0x7f0c0058;
        public static final int possible_result_points = 0x7f0c0062;
        public static final int product_color_black = 0x7f0c006b;
        public static final int product_color_black1 = 0x7f0c006c;
        public static final int product_color_blue = 0x7f0c006d;
        public static final int product_color_gary = 0x7f0c006e;
        public static final int product_color_green = 0x7f0c006f;
        public static final int product_color_orange = 0x7f0c0070;
        public static final int product_color_red = 0x7f0c0071;
        public static final int red = 0x7f0c0072;
        public static final int result_image_border = 0x7f0c0074;
        public static final int result_minor_text = 0x7f0c0075;
        public static final int result_points = 0x7f0c0076;
        public static final int result_text = 0x7f0c0077;
        public static final int result_view = 0x7f0c0078;
        public static final int sbc_header_text = 0x7f0c007b;
        public static final int sbc_header_view = 0x7f0c007c;
        public static final int sbc_layout_view = 0x7f0c007d;
        public static final int sbc_list_item = 0x7f0c007e;
        public static final int sbc_page_number_text = 0x7f0c007f;
        public static final int sbc_snippet_text = 0x7f0c0080;
        public static final int share_text = 0x7f0c0085;
        public static final int share_view = 0x7f0c0086;
        public static final int status_text = 0x7f0c0087;
        public static final int status_view = 0x7f0c0088;
        public static final int them_color = 0x7f0c008b;
        public static final int them_text_color = 0x7f0c008c;
        public static final int transparent = 0x7f0c008d;
        public static final int transparent_40 = 0x7f0c008f;
        public static final int transparent_45 = 0x7f0c0090;
        public static final int transparent_50 = 0x7f0c0091;
        public static final int umeng_socialize_color_group = 0x7f0c0094;
        public static final int umeng_socialize_comments_bg = 0x7f0c0095;
        public static final int umeng_socialize_divider = 0x7f0c0096;
        public static final int umeng_socialize_edit_bg = 0x7f0c0097;
        public static final int umeng_socialize_grid_divider_line = 0x7f0c0098;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f0c0099;
        public static final int umeng_socialize_list_item_textcolor = 0x7f0c009a;
        public static final int umeng_socialize_text_friends_list = 0x7f0c009b;
        public static final int umeng_socialize_text_share_content = 0x7f0c009c;
        public static final int umeng_socialize_text_time = 0x7f0c009d;
        public static final int umeng_socialize_text_title = 0x7f0c009e;
        public static final int umeng_socialize_text_ucenter = 0x7f0c009f;
        public static final int umeng_socialize_ucenter_bg = 0x7f0c00a0;
        public static final int viewfinder_frame = 0x7f0c00a1;
        public static final int viewfinder_laser = 0x7f0c00a2;
        public static final int viewfinder_mask = 0x7f0c00a3;
    }

    public static final class dimen {
        public static final int alphabet_size = 0x7f09002c;

        public static final int cut_off_rule_0_dot_1dp = 0x7f09002f;
        public static final int cut_off_rule_1dp = 0x7f090031;
        public static final int cut_off_rule_10dp = 0x7f090030;

        public static final int diag_btn_size = 0x7f090032;
        public static final int diag_content = 0x7f090033;

        public static final int font_size_12sp = 0x7f090039;
        public static final int font_size_13sp = 0x7f09003a;
        public static final int font_size_14sp = 0x7f09003b;
        public static final int font_size_15sp = 0x7f09003c;
        public static final int font_size_16sp = 0x7f09003d;
        public static final int font_size_18sp = 0x7f09003f;
        public static final int font_size_19sp = 0x7f090040;
        public static final int font_size_20sp = 0x7f090041;
        public static final int font_size_24sp = 0x7f090042;
        public static final int font_size_35sp = 0x7f090043;
        public static final int image_74dp = 0x7f090046;
        public static final int image_width_40dp = 0x7f090047;
        public static final int item_height_45dp = 0x7f090048;
        public static final int item_height_57dp = 0x7f09004a;
        public static final int margin_3dp = 0x7f090056;
        public static final int margin_5dp = 0x7f090058;
        public static final int order_layout_height = 0x7f090059;
        public static final int space_margin_10dp = 0x7f09005e;
        public static final int space_margin_16dp = 0x7f090060;
        public static final int space_margin_6dp = 0x7f090068;
        public static final int title_layout_height = 0x7f09006b;
        public static final int umeng_socialize_pad_window_height = 0x7f09006c;
        public static final int umeng_socialize_pad_window_width = 0x7f09006d;
    }

    public static final class drawable {
        public static final int btn_bg_eeeeee_style = 0x7f020039;
        public static final int btn_caidananniu = 0x7f02003d;
        public static final int btn_denglu_shanchu01 = 0x7f020043;
        public static final int btn_denglu_shanchu02 = 0x7f020044;
        public static final int btn_fxxbb_close = 0x7f020046;
        public static final int btn_fxxbb_lijishenji = 0x7f020047;

        public static final int btn_jianpan_shanchu = 0x7f02004a;
        public static final int btn_umeng_cancel = 0x7f02005e;
        public static final int loading = 0x7f020122;
        public static final int button_style = 0x7f020067;
        public static final int common_full_open_on_phone = 0x7f020077;
        public static final int common_ic_googleplayservices = 0x7f020078;
        public static final int dialog_background_style = 0x7f020079;
        public static final int editext_bg_press = 0x7f020080;
        public static final int equipment_background_false = 0x7f020087;
        public static final int progress_bar_color_style = 0x7f020136;
        public static final int progress_seek_color_style = 0x7f020137;
        public static final int pwd_background_style = 0x7f020138;

        public static final int bg_fanhui = 0x7f020035;
        public static final int bg_jinru_gray = 0x7f020036;

        public static final int edittext_bg_nor = 0x7f020082;
        public static final int edittext_cursor_color = 0x7f020084;

        public static final int gradient = 0x7f02008f;

        public static final int ic_launcher = 0x7f020091;
        public static final int ic_logo = 0x7f020092;

        public static final int icon_qq = 0x7f0200c4;
        public static final int icon_qqkongjian = 0x7f0200c5;
        public static final int icon_share_logo = 0x7f0200d4;
        public static final int icon_weixin = 0x7f0200dc;
        public static final int icon_weixinquan = 0x7f0200dd;
        public static final int icon_xinlang = 0x7f0200e6;
        public static final int img_fbb_chaoren = 0x7f0200ff;
        public static final int img_xz_logo = 0x7f02011a;
        public static final int item_white_selector = 0x7f02011f;
        public static final int pop_bg_press = 0x7f02012f;
        public static final int sina_web_default = 0x7f020152;
        public static final int switch_bottom = 0x7f020153;
        public static final int switch_btn_pressed = 0x7f020154;
        public static final int switch_frame = 0x7f020155;
        public static final int switch_mask = 0x7f020156;

        public static final int umeng_socialize_action_back = 0x7f02015e;
        public static final int umeng_socialize_action_back_normal = 0x7f02015f;
        public static final int umeng_socialize_action_back_selected = 0x7f020160;
        public static final int umeng_socialize_at_button = 0x7f020161;
        public static final int umeng_socialize_at_normal = 0x7f020162;
        public static final int umeng_socialize_at_selected = 0x7f020163;
        public static final int umeng_socialize_bind_bg = 0x7f020164;
        public static final int umeng_socialize_button_blue = 0x7f020165;
        public static final int umeng_socialize_button_grey = 0x7f020166;
        public static final int umeng_socialize_button_grey_blue = 0x7f020167;
        public static final int umeng_socialize_button_login = 0x7f020168;
        public static final int umeng_socialize_button_login_normal = 0x7f020169;
        public static final int umeng_socialize_button_login_pressed = 0x7f02016a;
        public static final int umeng_socialize_button_red = 0x7f02016b;
        public static final int umeng_socialize_button_red_blue = 0x7f02016c;
        public static final int umeng_socialize_button_white = 0x7f02016d;
        public static final int umeng_socialize_button_white_blue = 0x7f02016e;
        public static final int umeng_socialize_default_avatar = 0x7f02016f;
        public static final int umeng_socialize_douban_off = 0x7f020170;
        public static final int umeng_socialize_douban_on = 0x7f020171;
        public static final int umeng_socialize_facebook = 0x7f020172;
        public static final int umeng_socialize_fetch_image = 0x7f020173;
        public static final int umeng_socialize_follow_check = 0x7f020174;
        public static final int umeng_socialize_follow_off = 0x7f020175;
        public static final int umeng_socialize_follow_on = 0x7f020176;
        public static final int umeng_socialize_google = 0x7f020177;
        public static final int umeng_socialize_light_bar_bg = 0x7f020178;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f020179;
        public static final int umeng_socialize_location_ic = 0x7f02017a;
        public static final int umeng_socialize_location_off = 0x7f02017b;
        public static final int umeng_socialize_location_on = 0x7f02017c;
        public static final int umeng_socialize_nav_bar_bg = 0x7f02017d;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f02017e;
        public static final int umeng_socialize_oauth_check = 0x7f02017f;
        public static final int umeng_socialize_oauth_check_off = 0x7f020180;
        public static final int umeng_socialize_oauth_check_on = 0x7f020181;
        public static final int umeng_socialize_qq_off = 0x7f020182;
        public static final int umeng_socialize_qq_on = 0x7f020183;
        public static final int umeng_socialize_qzone_off = 0x7f020184;
        public static final int umeng_socialize_qzone_on = 0x7f020185;
        public static final int umeng_socialize_refersh = 0x7f020186;
        public static final int umeng_socialize_renren_off = 0x7f020187;
        public static final int umeng_socialize_renren_on = 0x7f020188;
        public static final int umeng_socialize_search_icon = 0x7f020189;
        public static final int umeng_socialize_shape_solid_black = 0x7f02018a;
        public static final int umeng_socialize_shape_solid_grey = 0x7f02018b;
        public static final int umeng_socialize_share_music = 0x7f02018c;
        public static final int umeng_socialize_share_pic = 0x7f02018d;
        public static final int umeng_socialize_share_to_button = 0x7f02018e;
        public static final int umeng_socialize_share_transparent_corner = 0x7f02018f;
        public static final int umeng_socialize_share_video = 0x7f020190;
        public static final int umeng_socialize_shareboard_item_background = 0x7f020191;
        public static final int umeng_socialize_sidebar_normal = 0x7f020192;
        public static final int umeng_socialize_sidebar_selected = 0x7f020193;
        public static final int umeng_socialize_sidebar_selector = 0x7f020194;
        public static final int umeng_socialize_sina_off = 0x7f020195;
        public static final int umeng_socialize_sina_on = 0x7f020196;
        public static final int umeng_socialize_title_back_bt = 0x7f020197;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f020198;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f020199;
        public static final int umeng_socialize_title_right_bt = 0x7f02019a;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f02019b;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f02019c;
        public static final int umeng_socialize_title_tab_button_left = 0x7f02019d;
        public static final int umeng_socialize_title_tab_button_right = 0x7f02019e;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f02019f;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f0201a0;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f0201a1;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f0201a2;
        public static final int umeng_socialize_twitter = 0x7f0201a3;
        public static final int umeng_socialize_tx_off = 0x7f0201a4;
        public static final int umeng_socialize_tx_on = 0x7f0201a5;
        public static final int umeng_socialize_wechat = 0x7f0201a6;
        public static final int umeng_socialize_wechat_gray = 0x7f0201a7;
        public static final int umeng_socialize_window_shadow_pad = 0x7f0201a8;
        public static final int umeng_socialize_wxcircle = 0x7f0201a9;
        public static final int umeng_socialize_wxcircle_gray = 0x7f0201aa;
        public static final int umeng_socialize_x_button = 0x7f0201ab;
        public static final int version1 = 0x7f0201ac;
        public static final int version2 = 0x7f0201ad;
        public static final int version3 = 0x7f0201ae;
        public static final int version4 = 0x7f0201af;
        public static final int version5 = 0x7f0201b0;
        public static final int version6 = 0x7f0201b1;
        public static final int version_background_style = 0x7f0201b2;
        public static final int wechat_fav = 0x7f0201b3;
        public static final int wheel_bg = 0x7f0201b4;
        public static final int wheel_val = 0x7f0201b5;
        public static final int xlistview_arrow = 0x7f0201b6;
    }

    public static final class id {
        public static final int adjust_height = 0x7f0d0022;
        public static final int adjust_width = 0x7f0d0023;
        public static final int cancel = 0x7f0d01f8;
        public static final int custom_dialog_line1 = 0x7f0d01f5;
        public static final int custom_dialog_line2 = 0x7f0d01f9;
        public static final int day_test = 0x7f0d0375;
        public static final int dialog_content = 0x7f0d01f7;
        public static final int dialog_title = 0x7f0d01f4;
        public static final int dp_test = 0x7f0d020a;
        public static final int iv_cancel = 0x7f0d01e6;
        public static final int iv_icon = 0x7f0d03da;
        public static final int iv_ok = 0x7f0d020f;
        public static final int iv_title_back = 0x7f0d02ea;
        public static final int keyboard = 0x7f0d029d;
        public static final int ll_cancel_layout = 0x7f0d020c;
        public static final int ll_description_layout = 0x7f0d020e;
        public static final int ll_layout = 0x7f0d0155;
        public static final int loadend = 0x7f0d02c6;
        public static final int loading = 0x7f0d02c4;
        public static final int loadingfailure = 0x7f0d02c5;
        public static final int lv_city = 0x7f0d00fb;
        public static final int middle_content = 0x7f0d01f6;
        public static final int month_test = 0x7f0d0411;
        public static final int none = 0x7f0d001a;
        public static final int ok = 0x7f0d01fa;
        public static final int pay_box1 = 0x7f0d0296;
        public static final int pay_box2 = 0x7f0d0297;
        public static final int pay_box3 = 0x7f0d0298;
        public static final int pay_box4 = 0x7f0d0299;
        public static final int pay_box5 = 0x7f0d029a;
        public static final int pay_box6 = 0x7f0d029b;
        public static final int pay_cancel = 0x7f0d0294;
        public static final int pay_forget_pw = 0x7f0d029c;
        public static final int pay_input = 0x7f0d0293;
        public static final int pay_keyboard_del = 0x7f0d02a8;
        public static final int pay_keyboard_eight = 0x7f0d02a5;
        public static final int pay_keyboard_five = 0x7f0d02a2;
        public static final int pay_keyboard_four = 0x7f0d02a1;
        public static final int pay_keyboard_nine = 0x7f0d02a6;
        public static final int pay_keyboard_one = 0x7f0d029e;
        public static final int pay_keyboard_seven = 0x7f0d02a4;
        public static final int pay_keyboard_sex = 0x7f0d02a3;
        public static final int pay_keyboard_three = 0x7f0d02a0;
        public static final int pay_keyboard_two = 0x7f0d029f;
        public static final int pay_keyboard_zero = 0x7f0d02a7;
        public static final int progressBar = 0x7f0d0210;
        public static final int progressBar_notify = 0x7f0d03d9;
        public static final int progress_bar_parent = 0x7f0d03bf;
        public static final int rl_city = 0x7f0d02eb;
        public static final int rl_layout = 0x7f0d011a;
        public static final int share_cancel = 0x7f0d02bf;
        public static final int share_qqj = 0x7f0d02bd;
        public static final int share_qqy = 0x7f0d02bc;
        public static final int share_wxq = 0x7f0d02ba;
        public static final int share_wxy = 0x7f0d02bb;
        public static final int share_xlb = 0x7f0d02be;
        public static final int top_title = 0x7f0d01f3;
        public static final int tp_test = 0x7f0d020b;
        public static final int tv_call = 0x7f0d02b7;
        public static final int tv_cancel = 0x7f0d00fa;
        public static final int tv_city = 0x7f0d01ef;
        public static final int tv_city_name = 0x7f0d02ec;
        public static final int tv_content = 0x7f0d00a5;
        public static final int tv_ok = 0x7f0d00c7;
        public static final int tv_phone = 0x7f0d02b6;
        public static final int tv_progress_number = 0x7f0d0211;
        public static final int tv_pwd_hint = 0x7f0d0295;
        public static final int tv_title_conent = 0x7f0d0377;
        public static final int tv_title_right = 0x7f0d0378;
        public static final int tv_version = 0x7f0d020d;
        public static final int umeng_socialize_alert_body = 0x7f0d03ae;
        public static final int umeng_socialize_alert_button = 0x7f0d03b0;
        public static final int umeng_socialize_alert_footer = 0x7f0d03af;
        public static final int umeng_socialize_first_area = 0x7f0d03b4;
        public static final int umeng_socialize_first_area_title = 0x7f0d03b3;
        public static final int umeng_socialize_follow = 0x7f0d03bc;
        public static final int umeng_socialize_follow_check = 0x7f0d03bd;
        public static final int umeng_socialize_follow_layout = 0x7f0d03c3;
        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0d03ba;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0d03b7;
        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0d03b9;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0d03b8;
        public static final int umeng_socialize_location_ic = 0x7f0d03c5;
        public static final int umeng_socialize_location_progressbar = 0x7f0d03c6;
        public static final int umeng_socialize_second_area = 0x7f0d03b6;
        public static final int umeng_socialize_second_area_title = 0x7f0d03b5;
        public static final int umeng_socialize_share_at = 0x7f0d03c7;
        public static final int umeng_socialize_share_bottom_area = 0x7f0d03c2;
        public static final int umeng_socialize_share_edittext = 0x7f0d03cc;
        public static final int umeng_socialize_share_image = 0x7f0d03c8;
        public static final int umeng_socialize_share_location = 0x7f0d03c4;
        public static final int umeng_socialize_share_previewImg = 0x7f0d03c9;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0d03cb;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0d03ca;
        public static final int umeng_socialize_share_root = 0x7f0d03c0;
        public static final int umeng_socialize_share_titlebar = 0x7f0d03c1;
        public static final int umeng_socialize_share_word_num = 0x7f0d03cd;
        public static final int umeng_socialize_shareboard_image = 0x7f0d03ce;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0d03cf;
        public static final int umeng_socialize_spinner_img = 0x7f0d03d0;
        public static final int umeng_socialize_spinner_txt = 0x7f0d03d1;
        public static final int umeng_socialize_tipinfo = 0x7f0d03ad;
        public static final int umeng_socialize_title = 0x7f0d03b1;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0d03d2;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0d03d3;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0d03d4;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0d03d7;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0d03d8;
        public static final int umeng_socialize_title_middle_left = 0x7f0d03d5;
        public static final int umeng_socialize_title_middle_right = 0x7f0d03d6;
        public static final int umeng_socialize_titlebar = 0x7f0d03bb;
        public static final int umeng_xp_ScrollView = 0x7f0d03b2;
        public static final int webView = 0x7f0d03be;
        public static final int xlistview_footer_content = 0x7f0d0407;
        public static final int xlistview_footer_hint_textview = 0x7f0d0409;
        public static final int xlistview_footer_progressbar = 0x7f0d0408;
        public static final int xlistview_header_arrow = 0x7f0d040e;
        public static final int xlistview_header_content = 0x7f0d040a;
        public static final int xlistview_header_hint_textview = 0x7f0d040c;
        public static final int xlistview_header_progressbar = 0x7f0d040f;
        public static final int xlistview_header_text = 0x7f0d040b;
        public static final int xlistview_header_time = 0x7f0d040d;
        public static final int year_test = 0x7f0d0410;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0001;
    }

    public static final class layout {
        public static final int city_list_item1 = 0x7f040062;
        public static final int custom_dialog = 0x7f040064;
        public static final int dialog_select_time = 0x7f04006a;
        public static final int dialog_version_manager = 0x7f04006b;
        public static final int dialog_version_update_view = 0x7f04006c;
        public static final int item_paypassword = 0x7f040086;
        public static final int layout_call = 0x7f040090;
        public static final int layout_share_umeng = 0x7f040094;
        public static final int loadmorefooter = 0x7f040096;
        public static final int pop_choice_region = 0x7f0400a5;
        public static final int pup_time_item = 0x7f0400c1;
        public static final int relativelayout_title = 0x7f0400c3;
        public static final int umeng_socialize_base_alert_dialog = 0x7f0400d3;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f0400d4;
        public static final int umeng_socialize_failed_load_page = 0x7f0400d5;
        public static final int umeng_socialize_full_alert_dialog = 0x7f0400d6;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f0400d7;
        public static final int umeng_socialize_full_curtain = 0x7f0400d8;
        public static final int umeng_socialize_oauth_dialog = 0x7f0400d9;
        public static final int umeng_socialize_post_share = 0x7f0400da;
        public static final int umeng_socialize_shareboard_item = 0x7f0400db;
        public static final int umeng_socialize_simple_spinner_item = 0x7f0400dc;
        public static final int umeng_socialize_titile_bar = 0x7f0400dd;
        public static final int update_notify_view = 0x7f0400de;
        public static final int version_description_view = 0x7f0400df;
        public static final int xlistview_footer = 0x7f0400ee;
        public static final int xlistview_header = 0x7f0400ef;
        public static final int year_moon_day = 0x7f0400f0;
    }

    public static final class string {
        public static final int app_name = 0x7f070086;
        public static final int action_settings = 0x7f07004d;

        public static final int auth_google_play_services_client_google_display_name = 0x7f070089;

        public static final int common_google_play_services_unknown_issue = 0x7f070024;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f070016;
        public static final int common_android_wear_notification_needs_update_text = 0x7f07000f;
        public static final int common_android_wear_update_text = 0x7f070010;
        public static final int common_android_wear_update_title = 0x7f070011;

        public static final int auth_google_play_services_client_facebook_display_name = 0x7f070088;

        public static final int common_google_play_services_install_text_phone = 0x7f070018;
        public static final int common_google_play_services_network_error_text = 0x7f07001e;
        public static final int common_google_play_services_network_error_title = 0x7f07001f;

        public static final int common_google_play_services_invalid_account_text = 0x7f07001b;
        public static final int common_google_play_services_invalid_account_title = 0x7f07001c;
        public static final int common_google_play_services_api_unavailable_text = 0x7f070012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f070022;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f070023;

        public static final int common_google_play_services_install_button = 0x7f070017;
        public static final int common_google_play_services_install_text_tablet = 0x7f070019;

        public static final int common_google_play_services_enable_button = 0x7f070013;
        public static final int common_google_play_services_enable_text = 0x7f070014;
        public static final int common_google_play_services_enable_title = 0x7f070015;
        public static final int common_google_play_services_install_title = 0x7f07001a;
        public static final int common_google_play_services_needs_enabling_title = 0x7f07001d;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f070020;
        public static final int common_google_play_services_notification_ticker = 0x7f070021;
        public static final int common_google_play_services_unsupported_text = 0x7f070025;
        public static final int common_google_play_services_unsupported_title = 0x7f070026;
        public static final int common_google_play_services_update_button = 0x7f070027;
        public static final int common_google_play_services_update_text = 0x7f070028;
        public static final int common_google_play_services_update_title = 0x7f070029;
        public static final int common_google_play_services_updating_text = 0x7f07002a;
        public static final int common_google_play_services_updating_title = 0x7f07002b;
        public static final int common_open_on_phone = 0x7f07002c;

        public static final int version_title1 = 0x7f070279;
        public static final int version_title2 = 0x7f07027a;

        public static final int xlistview_header_hint_normal = 0x7f07028e;
        public static final int xlistview_header_hint_loading = 0x7f07028d;
        public static final int xlistview_header_hint_ready = 0x7f07028f;
        public static final int xlistview_header_hint_success = 0x7f070290;

        public static final int xlistview_header_last_time = 0x7f070291;
        public static final int xlistview_footer_hint_normal = 0x7f07028b;
        public static final int xlistview_footer_hint_ready = 0x7f07028c;

        public static final int forget_pw = 0x7f07010b;
        public static final int please_password = 0x7f0701aa;
        public static final int please_new_password = 0x7f0701a9;
        public static final int only_can_input_shuzi_zimu = 0x7f07017f;
        public static final int input_pwd1 = 0x7f070137;
        public static final int input_pwd2 = 0x7f070138;
        public static final int time = 0x7f07020b;
        public static final int uptime = 0x7f070271;
        public static final int untime_hint = 0x7f070269;
        public static final int uptime_hint = 0x7f070272;
        public static final int time_hint = 0x7f07020d;
        public static final int buy_time = 0x7f070094;
        public static final int buy_hint = 0x7f070093;
        public static final int maintain_time = 0x7f07014c;
        public static final int maintain_hint = 0x7f07014a;
        public static final int city_location = 0x7f07009e;
        public static final int pw_error = 0x7f0701bb;
        public static final int input = 0x7f07012a;
        public static final int choose_city = 0x7f07009d;
        public static final int create_paypw_succeed = 0x7f0700b1;
        public static final int create_paypw_fail = 0x7f0700b0;
        public static final int limit = 0x7f07013f;
        public static final int input_error = 0x7f070130;
        public static final int cancel = 0x7f070095;
        public static final int time_error = 0x7f07020c;
        public static final int pop_time_from_to = 0x7f0701ae;
        public static final int string_maxlimit = 0x7f0701f8;
        public static final int string_invalid = 0x7f0701f7;
        public static final int pull_to_refresh_pull_label = 0x7f0701b6;
        public static final int pull_to_refresh_refreshing_label = 0x7f0701b7;
        public static final int pull_to_refresh_release_label = 0x7f0701b8;
        public static final int pull_to_refresh_tap_label = 0x7f0701b9;
        public static final int umeng_socialize_share_content = 0x7f07022a;
        public static final int umeng_example_home_btn_plus = 0x7f070217;
        public static final int umeng_socialize_comment_detail = 0x7f07021b;
        public static final int umeng_socialize_login = 0x7f07021f;
        public static final int umeng_socialize_send = 0x7f070227;
        public static final int umeng_socialize_share = 0x7f070229;
        public static final int umeng_socialize_mail = 0x7f070221;
        public static final int umeng_socialize_sms = 0x7f07022c;
        public static final int umeng_socialize_sina = 0x7f07022b;
        public static final int umeng_socialize_near_At = 0x7f070225;
        public static final int umeng_socialize_back = 0x7f070218;
        public static final int umeng_socialize_send_btn_str = 0x7f070228;
        public static final int umeng_socialize_content_hint = 0x7f07021c;
        public static final int umeng_socialize_network_break_alert = 0x7f070226;
        public static final int umeng_socialize_cancel_btn_str = 0x7f070219;
        public static final int umeng_socialize_login_qq = 0x7f070220;
        public static final int umeng_socialize_comment = 0x7f07021a;
        public static final int umeng_socialize_friends = 0x7f07021d;
        public static final int umeng_socialize_img_des = 0x7f07021e;
        public static final int umeng_socialize_msg_hor = 0x7f070222;
        public static final int umeng_socialize_msg_min = 0x7f070223;
        public static final int umeng_socialize_msg_sec = 0x7f070224;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f07022d;
        public static final int umeng_socialize_text_alipay_key = 0x7f07022e;
        public static final int umeng_socialize_text_choose_account = 0x7f070230;
        public static final int umeng_socialize_text_comment_hint = 0x7f070231;
        public static final int umeng_socialize_text_douban_key = 0x7f070232;
        public static final int umeng_socialize_text_evernote_key = 0x7f070233;
        public static final int umeng_socialize_text_facebook_key = 0x7f070234;
        public static final int umeng_socialize_text_flickr_key = 0x7f070235;
        public static final int umeng_socialize_text_foursquare_key = 0x7f070236;
        public static final int umeng_socialize_text_friend_list = 0x7f070237;
        public static final int umeng_socialize_text_googleplus_key = 0x7f070238;
        public static final int umeng_socialize_text_instagram_key = 0x7f070239;
        public static final int umeng_socialize_text_kakao_key = 0x7f07023a;
        public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f07023b;
        public static final int umeng_socialize_text_line_key = 0x7f07023c;
        public static final int umeng_socialize_text_linkedin_key = 0x7f07023d;
        public static final int umeng_socialize_text_loading_message = 0x7f07023e;
        public static final int umeng_socialize_text_login_fail = 0x7f07023f;
        public static final int umeng_socialize_text_pinterest_key = 0x7f070240;
        public static final int umeng_socialize_text_pocket_key = 0x7f070241;
        public static final int umeng_socialize_text_qq_key = 0x7f070242;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f070243;
        public static final int umeng_socialize_text_renren_key = 0x7f070244;
        public static final int umeng_socialize_text_sina_key = 0x7f070245;
        public static final int umeng_socialize_text_tencent_key = 0x7f070246;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f070247;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f070248;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f070249;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f07024a;
        public static final int umeng_socialize_text_tumblr_key = 0x7f07024b;
        public static final int umeng_socialize_text_twitter_key = 0x7f07024c;
        public static final int umeng_socialize_text_unauthorize = 0x7f07024e;
        public static final int umeng_socialize_text_visitor = 0x7f07024f;
        public static final int umeng_socialize_text_waitting = 0x7f070250;
        public static final int umeng_socialize_text_waitting_message = 0x7f070251;
        public static final int umeng_socialize_text_waitting_qq = 0x7f070252;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f070253;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f070254;
        public static final int umeng_socialize_text_waitting_share = 0x7f070255;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f070256;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f070257;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f070258;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f070259;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f07025a;
        public static final int umeng_socialize_text_weixin_fav_key = 0x7f07025b;
        public static final int umeng_socialize_text_weixin_key = 0x7f07025c;
        public static final int umeng_socialize_text_wenxin_fav = 0x7f07025d;
        public static final int umeng_socialize_text_whatsapp_key = 0x7f07025e;
        public static final int umeng_socialize_text_ydnote_key = 0x7f07025f;
        public static final int umeng_socialize_text_yixin_key = 0x7f070260;
        public static final int umeng_socialize_text_yixincircle_key = 0x7f070261;
        public static final int umeng_socialize_text_authorize = 0x7f07022f;
        public static final int umeng_socialize_tip_blacklist = 0x7f070262;
        public static final int umeng_socialize_tip_loginfailed = 0x7f070263;
        public static final int umeng_socialize_text_ucenter = 0x7f07024d;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f070264;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f070265;

        public static final int not_updated_yet = 0x7f070179;
        public static final int updated_at = 0x7f07026c;
        public static final int updated_just_now = 0x7f07026d;

        public static final int all = 0x7f070080;
        public static final int master = 0x7f070150;

    }

    public static final class style {
        public static final int ACPLDialog = 0x7f0b0066;
        public static final int AnimFade = 0x7f0b0067;

        public static final int CustomSlide = 0x7f0b0081;

        public static final int MyDialog = 0x7f0b0083;

        public static final int Theme_UMDefault = 0x7f0b00ba;
        public static final int Theme_UMDialog = 0x7f0b00bb;
        public static final int animation_bottom_dialog = 0x7f0b00f5;
        public static final int cut_off_bcbcbc_height_1dp = 0x7f0b0100;
        public static final int cut_off_e8e8_height_1dp = 0x7f0b0101;
        public static final int cut_off_e8e8_width_1dp = 0x7f0b0102;
        public static final int cut_off_gray_height_0_dot_1dp = 0x7f0b0103;
        public static final int cut_off_gray_width_0_dot_1dp = 0x7f0b0104;
        public static final int cut_off_green_1dp = 0x7f0b0105;
        public static final int cut_off_rule_1dp = 0x7f0b0109;
        public static final int font_black_14sp = 0x7f0b0113;
        public static final int font_black_16sp = 0x7f0b0114;
        public static final int font_black_18sp = 0x7f0b0115;
        public static final int font_gray_2e2e2e_19sp = 0x7f0b011f;
        public static final int font_gray_2e2e2e_24sp = 0x7f0b0120;
        public static final int font_gray_3c3c3c_13sp = 0x7f0b0121;
        public static final int font_gray_3c3c3c_15sp = 0x7f0b0122;
        public static final int font_gray_666666_12sp = 0x7f0b0127;
        public static final int font_gray_666666_13sp = 0x7f0b0128;
        public static final int inputTextView = 0x7f0b015c;
        public static final int loading_dialog = 0x7f0b0163;
        public static final int loading_translucent_dialog = 0x7f0b0164;
        public static final int pay_pwd_text = 0x7f0b016c;
        public static final int right_arrows_image = 0x7f0b0170;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0b0175;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0b0176;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b0177;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f0b0178;
        public static final int umeng_socialize_dialog_animations = 0x7f0b0179;
        public static final int umeng_socialize_divider = 0x7f0b017a;
        public static final int umeng_socialize_edit_padding = 0x7f0b017b;
        public static final int umeng_socialize_list_item = 0x7f0b017c;
        public static final int umeng_socialize_popup_dialog = 0x7f0b017d;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f0b017e;
        public static final int umeng_socialize_shareboard_animation = 0x7f0b017f;
        public static final int version_description = 0x7f0b0180;

    }

    public static final class styleable {

        public static final int[] LoadingImageView = { 0x7f01002b, 0x7f01002c, 0x7f01002d };
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;

        public static final int[] PagerSlidingTab = { 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d };
        public static final int PagerSlidingTab_indicatorColor = 0;
        public static final int PagerSlidingTab_underlineColor = 1;
        public static final int PagerSlidingTab_dividerColor = 2;
        public static final int PagerSlidingTab_indicatorHeight = 3;
        public static final int PagerSlidingTab_underlineHeight = 4;
        public static final int PagerSlidingTab_pst_dividerPadding = 5;
        public static final int PagerSlidingTab_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTab_scrollOffset = 7;
        public static final int PagerSlidingTab_tabBackgrounds = 8;
        public static final int PagerSlidingTab_sameLine = 9;
        public static final int PagerSlidingTab_pst_textAllCaps = 10;

        public static final int[] coustomFunction = { 0x7f0100b7, 0x7f0100b8 };

        public static final int coustomFunction_functionIcon = 0;
        public static final int coustomFunction_functionConent = 1;

        public static final int[] customTab = { 0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc };

        public static final int customTab_textColor = 0;
        public static final int customTab_text = 1;
        public static final int customTab_textSize = 2;
        public static final int customTab_checked = 3;

        public static final int[] cutRule = { 0x7f0100bd, 0x7f0100be };

        public static final int cutRule_textLabel = 0;
        public static final int cutRule_cutTextColor = 1;

        public static final int[] roundedimageview = { 0x7f0100bf, 0x7f0100c0, 0x7f0100c1 };

        public static final int roundedimageview_border_thickness = 0;
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;

        public static final int[] starLevel = { 0x7f0100c2 };

        public static final int starLevel_onClick = 0;

        public static final int[] titleRelativeLayout = { 0x7f0100c3, 0x7f0100c4, 0x7f0100c5, 0x7f0100c6 };

        public static final int titleRelativeLayout_titleText = 0;
        public static final int titleRelativeLayout_titleRightText = 1;
        public static final int titleRelativeLayout_isLeft = 2;
        public static final int titleRelativeLayout_isRight = 3;

        public static final int[] workerComment = { 0x7f0100c7 };

        public static final int workerComment_ischecked = 0;
    }
}

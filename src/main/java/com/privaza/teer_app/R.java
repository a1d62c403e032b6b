package com.privaza.teer_app;

/**
 * Wrapper class for generated resource IDs and constants.
 */
public final class R {

    private R() {}

    /**
     * Resource type: array
     */
    public static final class array {
        /**
         * Pre-defined ID for com_google_android_gms_fonts_certs
         */
        public static final int com_google_android_gms_fonts_certs = 0x7F030000;
        /**
         * Pre-defined ID for com_google_android_gms_fonts_certs_dev
         */
        public static final int com_google_android_gms_fonts_certs_dev = 0x7F030001;
        /**
         * Pre-defined ID for com_google_android_gms_fonts_certs_prod
         */
        public static final int com_google_android_gms_fonts_certs_prod = 0x7F030002;

        private array() {}
    }

    /**
     * Resource type: color
     */
    public static final class color {
        /**
         * Pre-defined ID for amber_A100
         */
        public static final int amber_A100 = 0x7F06001B;
        /**
         * Pre-defined ID for black
         */
        public static final int black = 0x7F060022;
        /**
         * Pre-defined ID for green
         */
        public static final int green = 0x7F06006D;
        /**
         * Pre-defined ID for green2
         */
        public static final int green2 = 0x7F06006E;
        /**
         * Pre-defined ID for offwhite
         */
        public static final int offwhite = 0x7F060245;
        /**
         * Pre-defined ID for purple_200
         */
        public static final int purple_200 = 0x7F06024E;
        /**
         * Pre-defined ID for purple_500
         */
        public static final int purple_500 = 0x7F06024F;
        /**
         * Pre-defined ID for purple_700
         */
        public static final int purple_700 = 0x7F060250;
        /**
         * Pre-defined ID for red
         */
        public static final int red = 0x7F060252;
        /**
         * Pre-defined ID for red_halka
         */
        public static final int red_halka = 0x7F060253;
        /**
         * Pre-defined ID for red_halka1
         */
        public static final int red_halka1 = 0x7F060254;
        /**
         * Pre-defined ID for shimmer_placeholder
         */
        public static final int shimmer_placeholder = 0x7F06025B;
        /**
         * Pre-defined ID for teal_200
         */
        public static final int teal_200 = 0x7F060262;
        /**
         * Pre-defined ID for teal_700
         */
        public static final int teal_700 = 0x7F060263;
        /**
         * Pre-defined ID for white
         */
        public static final int white = 0x7F060269;
        /**
         * Pre-defined ID for white2
         */
        public static final int white2 = 0x7F06026A;
        /**
         * Pre-defined ID for yellow
         */
        public static final int yellow = 0x7F06026B;

        private color() {}
    }

    /**
     * Resource type: dimen
     */
    public static final class dimen {
        /**
         * Pre-defined ID for actionBarSize
         */
        public static final int actionBarSize = 0x7F070051;
        /**
         * Pre-defined ID for activity_horizontal_margin
         */
        public static final int activity_horizontal_margin = 0x7F070053;
        /**
         * Pre-defined ID for activity_vertical_margin
         */
        public static final int activity_vertical_margin = 0x7F070054;
        /**
         * Pre-defined ID for appbar_padding_top
         */
        public static final int appbar_padding_top = 0x7F070055;
        /**
         * Pre-defined ID for fab_margin
         */
        public static final int fab_margin = 0x7F070098;
        /**
         * Pre-defined ID for nav_header_height
         */
        public static final int nav_header_height = 0x7F07022A;
        /**
         * Pre-defined ID for nav_header_vertical_spacing
         */
        public static final int nav_header_vertical_spacing = 0x7F07022B;
        /**
         * Pre-defined ID for navigation_drawer_width
         */
        public static final int navigation_drawer_width = 0x7F07022C;
        /**
         * Pre-defined ID for spacing_large
         */
        public static final int spacing_large = 0x7F07023C;
        /**
         * Pre-defined ID for spacing_medium
         */
        public static final int spacing_medium = 0x7F07023D;
        /**
         * Pre-defined ID for spacing_middle
         */
        public static final int spacing_middle = 0x7F07023E;
        /**
         * Pre-defined ID for spacing_mlarge
         */
        public static final int spacing_mlarge = 0x7F07023F;
        /**
         * Pre-defined ID for spacing_mxlarge
         */
        public static final int spacing_mxlarge = 0x7F070240;
        /**
         * Pre-defined ID for spacing_small
         */
        public static final int spacing_small = 0x7F070241;
        /**
         * Pre-defined ID for spacing_smlarge
         */
        public static final int spacing_smlarge = 0x7F070242;
        /**
         * Pre-defined ID for spacing_xlarge
         */
        public static final int spacing_xlarge = 0x7F070243;
        /**
         * Pre-defined ID for spacing_xmedium
         */
        public static final int spacing_xmedium = 0x7F070244;
        /**
         * Pre-defined ID for spacing_xmlarge
         */
        public static final int spacing_xmlarge = 0x7F070245;
        /**
         * Pre-defined ID for spacing_xsmall
         */
        public static final int spacing_xsmall = 0x7F070246;
        /**
         * Pre-defined ID for spacing_xxlarge
         */
        public static final int spacing_xxlarge = 0x7F070247;
        /**
         * Pre-defined ID for spacing_xxxlarge
         */
        public static final int spacing_xxxlarge = 0x7F070248;
        /**
         * Pre-defined ID for viewpager_margin_overlap
         */
        public static final int viewpager_margin_overlap = 0x7F07025E;
        /**
         * Pre-defined ID for viewpager_margin_overlap_payment
         */
        public static final int viewpager_margin_overlap_payment = 0x7F07025F;

        private dimen() {}
    }

    /**
     * Resource type: drawable
     */
    public static final class drawable {
        /**
         * Pre-defined ID for amaz
         */
        public static final int amaz = 0x7F080056;
        /**
         * Pre-defined ID for bank_detail
         */
        public static final int bank_detail = 0x7F080059;
        /**
         * Pre-defined ID for bg3
         */
        public static final int bg3 = 0x7F08005A;
        /**
         * Pre-defined ID for bg4
         */
        public static final int bg4 = 0x7F08005B;
        /**
         * Pre-defined ID for bhim
         */
        public static final int bhim = 0x7F08005C;
        /**
         * Pre-defined ID for border
         */
        public static final int border = 0x7F08005D;
        /**
         * Pre-defined ID for bottomrounded
         */
        public static final int bottomrounded = 0x7F08005E;
        /**
         * Pre-defined ID for bottomrounded_green
         */
        public static final int bottomrounded_green = 0x7F08005F;
        /**
         * Pre-defined ID for bottomrounded_red
         */
        public static final int bottomrounded_red = 0x7F080060;
        /**
         * Pre-defined ID for bottomrounded_yellow
         */
        public static final int bottomrounded_yellow = 0x7F080061;
        /**
         * Pre-defined ID for buy_h
         */
        public static final int buy_h = 0x7F08006A;
        /**
         * Pre-defined ID for checktrue
         */
        public static final int checktrue = 0x7F08006B;
        /**
         * Pre-defined ID for circular1
         */
        public static final int circular1 = 0x7F08006C;
        /**
         * Pre-defined ID for circular2
         */
        public static final int circular2 = 0x7F08006D;
        /**
         * Pre-defined ID for circular2_disable
         */
        public static final int circular2_disable = 0x7F08006E;
        /**
         * Pre-defined ID for circular4
         */
        public static final int circular4 = 0x7F08006F;
        /**
         * Pre-defined ID for clock
         */
        public static final int clock = 0x7F080070;
        /**
         * Pre-defined ID for coin
         */
        public static final int coin = 0x7F080071;
        /**
         * Pre-defined ID for coins_img
         */
        public static final int coins_img = 0x7F080072;
        /**
         * Pre-defined ID for contact_us
         */
        public static final int contact_us = 0x7F080086;
        /**
         * Pre-defined ID for curve
         */
        public static final int curve = 0x7F080087;
        /**
         * Pre-defined ID for curve1
         */
        public static final int curve1 = 0x7F080088;
        /**
         * Pre-defined ID for curve2
         */
        public static final int curve2 = 0x7F080089;
        /**
         * Pre-defined ID for curve_bg_for_home_item
         */
        public static final int curve_bg_for_home_item = 0x7F08008A;
        /**
         * Pre-defined ID for curve_blue_noborder
         */
        public static final int curve_blue_noborder = 0x7F08008B;
        /**
         * Pre-defined ID for curve_blue_noborder1
         */
        public static final int curve_blue_noborder1 = 0x7F08008C;
        /**
         * Pre-defined ID for curve_blue_noborder2
         */
        public static final int curve_blue_noborder2 = 0x7F08008D;
        /**
         * Pre-defined ID for curve_blue_noborder3
         */
        public static final int curve_blue_noborder3 = 0x7F08008E;
        /**
         * Pre-defined ID for curve_blue_noborder4
         */
        public static final int curve_blue_noborder4 = 0x7F08008F;
        /**
         * Pre-defined ID for curve_white_bg
         */
        public static final int curve_white_bg = 0x7F080090;
        /**
         * Pre-defined ID for curve_white_bg_nav
         */
        public static final int curve_white_bg_nav = 0x7F080091;
        /**
         * Pre-defined ID for del
         */
        public static final int del = 0x7F080092;
        /**
         * Pre-defined ID for divider
         */
        public static final int divider = 0x7F080098;
        /**
         * Pre-defined ID for edit_curve
         */
        public static final int edit_curve = 0x7F080099;
        /**
         * Pre-defined ID for edit_curve1
         */
        public static final int edit_curve1 = 0x7F08009A;
        /**
         * Pre-defined ID for edit_input_white_bg
         */
        public static final int edit_input_white_bg = 0x7F08009B;
        /**
         * Pre-defined ID for extra_curve_accent_noborder
         */
        public static final int extra_curve_accent_noborder = 0x7F08009C;
        /**
         * Pre-defined ID for forget_pw_img
         */
        public static final int forget_pw_img = 0x7F08009D;
        /**
         * Pre-defined ID for ggg
         */
        public static final int ggg = 0x7F08009E;
        /**
         * Pre-defined ID for gift
         */
        public static final int gift = 0x7F08009F;
        /**
         * Pre-defined ID for gp
         */
        public static final int gp = 0x7F0800A2;
        /**
         * Pre-defined ID for gradient_bg
         */
        public static final int gradient_bg = 0x7F0800A3;
        /**
         * Pre-defined ID for home
         */
        public static final int home = 0x7F0800A4;
        /**
         * Pre-defined ID for ic_addp
         */
        public static final int ic_addp = 0x7F0800A5;
        /**
         * Pre-defined ID for ic_baseline_delete_sweep_24
         */
        public static final int ic_baseline_delete_sweep_24 = 0x7F0800A6;
        /**
         * Pre-defined ID for ic_baseline_exit_to_app_24
         */
        public static final int ic_baseline_exit_to_app_24 = 0x7F0800A7;
        /**
         * Pre-defined ID for ic_baseline_face_24
         */
        public static final int ic_baseline_face_24 = 0x7F0800A8;
        /**
         * Pre-defined ID for ic_baseline_lock_24
         */
        public static final int ic_baseline_lock_24 = 0x7F0800A9;
        /**
         * Pre-defined ID for ic_baseline_pause_24
         */
        public static final int ic_baseline_pause_24 = 0x7F0800AA;
        /**
         * Pre-defined ID for ic_baseline_person_24
         */
        public static final int ic_baseline_person_24 = 0x7F0800AB;
        /**
         * Pre-defined ID for ic_baseline_play_arrow_24
         */
        public static final int ic_baseline_play_arrow_24 = 0x7F0800AC;
        /**
         * Pre-defined ID for ic_baseline_refresh_24
         */
        public static final int ic_baseline_refresh_24 = 0x7F0800AD;
        /**
         * Pre-defined ID for ic_baseline_verified_24
         */
        public static final int ic_baseline_verified_24 = 0x7F0800AE;
        /**
         * Pre-defined ID for ic_bell2
         */
        public static final int ic_bell2 = 0x7F0800AF;
        /**
         * Pre-defined ID for ic_company
         */
        public static final int ic_company = 0x7F0800B1;
        /**
         * Pre-defined ID for ic_download
         */
        public static final int ic_download = 0x7F0800B2;
        /**
         * Pre-defined ID for ic_feedback
         */
        public static final int ic_feedback = 0x7F0800B3;
        /**
         * Pre-defined ID for ic_home
         */
        public static final int ic_home = 0x7F0800B4;
        /**
         * Pre-defined ID for ic_info
         */
        public static final int ic_info = 0x7F0800B5;
        /**
         * Pre-defined ID for ic_launcher_background
         */
        public static final int ic_launcher_background = 0x7F0800B7;
        /**
         * Pre-defined ID for ic_launcher_foreground
         */
        public static final int ic_launcher_foreground = 0x7F0800B8;
        /**
         * Pre-defined ID for ic_left_arrow
         */
        public static final int ic_left_arrow = 0x7F0800B9;
        /**
         * Pre-defined ID for ic_menu
         */
        public static final int ic_menu = 0x7F0800BD;
        /**
         * Pre-defined ID for ic_menu_camera
         */
        public static final int ic_menu_camera = 0x7F0800BE;
        /**
         * Pre-defined ID for ic_menu_gallery
         */
        public static final int ic_menu_gallery = 0x7F0800BF;
        /**
         * Pre-defined ID for ic_menu_slideshow
         */
        public static final int ic_menu_slideshow = 0x7F0800C0;
        /**
         * Pre-defined ID for ic_message
         */
        public static final int ic_message = 0x7F0800C1;
        /**
         * Pre-defined ID for ic_more
         */
        public static final int ic_more = 0x7F0800C2;
        /**
         * Pre-defined ID for ic_noti
         */
        public static final int ic_noti = 0x7F0800C7;
        /**
         * Pre-defined ID for ic_otp
         */
        public static final int ic_otp = 0x7F0800C8;
        /**
         * Pre-defined ID for ic_pass
         */
        public static final int ic_pass = 0x7F0800C9;
        /**
         * Pre-defined ID for ic_passbook
         */
        public static final int ic_passbook = 0x7F0800CA;
        /**
         * Pre-defined ID for ic_password
         */
        public static final int ic_password = 0x7F0800CB;
        /**
         * Pre-defined ID for ic_phone
         */
        public static final int ic_phone = 0x7F0800CC;
        /**
         * Pre-defined ID for ic_play
         */
        public static final int ic_play = 0x7F0800CD;
        /**
         * Pre-defined ID for ic_red_eye_24
         */
        public static final int ic_red_eye_24 = 0x7F0800CE;
        /**
         * Pre-defined ID for ic_refresh
         */
        public static final int ic_refresh = 0x7F0800CF;
        /**
         * Pre-defined ID for ic_right_arrow
         */
        public static final int ic_right_arrow = 0x7F0800D0;
        /**
         * Pre-defined ID for ic_send
         */
        public static final int ic_send = 0x7F0800D1;
        /**
         * Pre-defined ID for ic_share
         */
        public static final int ic_share = 0x7F0800D2;
        /**
         * Pre-defined ID for ic_sharep
         */
        public static final int ic_sharep = 0x7F0800D3;
        /**
         * Pre-defined ID for ic_social
         */
        public static final int ic_social = 0x7F0800D4;
        /**
         * Pre-defined ID for ic_user
         */
        public static final int ic_user = 0x7F0800D5;
        /**
         * Pre-defined ID for ic_visibility_off_24
         */
        public static final int ic_visibility_off_24 = 0x7F0800D6;
        /**
         * Pre-defined ID for ic_wallet
         */
        public static final int ic_wallet = 0x7F0800D7;
        /**
         * Pre-defined ID for ic_wins
         */
        public static final int ic_wins = 0x7F0800D8;
        /**
         * Pre-defined ID for ic_withdraw
         */
        public static final int ic_withdraw = 0x7F0800D9;
        /**
         * Pre-defined ID for ic_withdrawl
         */
        public static final int ic_withdrawl = 0x7F0800DA;
        /**
         * Pre-defined ID for icon_withdraw
         */
        public static final int icon_withdraw = 0x7F0800DB;
        /**
         * Pre-defined ID for infopage
         */
        public static final int infopage = 0x7F0800DC;
        /**
         * Pre-defined ID for input_curve_custom_black2
         */
        public static final int input_curve_custom_black2 = 0x7F0800DD;
        /**
         * Pre-defined ID for input_curve_white_black
         */
        public static final int input_curve_white_black = 0x7F0800DE;
        /**
         * Pre-defined ID for input_extra_curve_white_black
         */
        public static final int input_extra_curve_white_black = 0x7F0800DF;
        /**
         * Pre-defined ID for input_extra_curve_white_black2
         */
        public static final int input_extra_curve_white_black2 = 0x7F0800E0;
        /**
         * Pre-defined ID for list_dialog_shape
         */
        public static final int list_dialog_shape = 0x7F0800E1;
        /**
         * Pre-defined ID for logf
         */
        public static final int logf = 0x7F0800E2;
        /**
         * Pre-defined ID for logg
         */
        public static final int logg = 0x7F0800E3;
        /**
         * Pre-defined ID for login_bg
         */
        public static final int login_bg = 0x7F0800E4;
        /**
         * Pre-defined ID for login_screen_curve
         */
        public static final int login_screen_curve = 0x7F0800E5;
        /**
         * Pre-defined ID for login_screen_curve1
         */
        public static final int login_screen_curve1 = 0x7F0800E6;
        /**
         * Pre-defined ID for logo
         */
        public static final int logo = 0x7F0800E7;
        /**
         * Pre-defined ID for logo1
         */
        public static final int logo1 = 0x7F0800E8;
        /**
         * Pre-defined ID for logo2
         */
        public static final int logo2 = 0x7F0800E9;
        /**
         * Pre-defined ID for logout
         */
        public static final int logout = 0x7F0800EA;
        /**
         * Pre-defined ID for man
         */
        public static final int man = 0x7F0800F3;
        /**
         * Pre-defined ID for moneybag
         */
        public static final int moneybag = 0x7F0800FE;
        /**
         * Pre-defined ID for nav_icon_circle
         */
        public static final int nav_icon_circle = 0x7F080109;
        /**
         * Pre-defined ID for nav_menu
         */
        public static final int nav_menu = 0x7F08010A;
        /**
         * Pre-defined ID for no_internet
         */
        public static final int no_internet = 0x7F08010C;
        /**
         * Pre-defined ID for noti_circle
         */
        public static final int noti_circle = 0x7F08010D;
        /**
         * Pre-defined ID for offer
         */
        public static final int offer = 0x7F08011A;
        /**
         * Pre-defined ID for open_book
         */
        public static final int open_book = 0x7F08011B;
        /**
         * Pre-defined ID for photo
         */
        public static final int photo = 0x7F08011C;
        /**
         * Pre-defined ID for play
         */
        public static final int play = 0x7F08011D;
        /**
         * Pre-defined ID for play_history
         */
        public static final int play_history = 0x7F08011E;
        /**
         * Pre-defined ID for play_rates_h
         */
        public static final int play_rates_h = 0x7F08011F;
        /**
         * Pre-defined ID for ppp
         */
        public static final int ppp = 0x7F080120;
        /**
         * Pre-defined ID for ptm
         */
        public static final int ptm = 0x7F080121;
        /**
         * Pre-defined ID for refer
         */
        public static final int refer = 0x7F080122;
        /**
         * Pre-defined ID for refresh
         */
        public static final int refresh = 0x7F080123;
        /**
         * Pre-defined ID for result
         */
        public static final int result = 0x7F080124;
        /**
         * Pre-defined ID for result_h
         */
        public static final int result_h = 0x7F080125;
        /**
         * Pre-defined ID for rupeeee
         */
        public static final int rupeeee = 0x7F080126;
        /**
         * Pre-defined ID for securepurpose
         */
        public static final int securepurpose = 0x7F080127;
        /**
         * Pre-defined ID for spin
         */
        public static final int spin = 0x7F080128;
        /**
         * Pre-defined ID for spin_earn
         */
        public static final int spin_earn = 0x7F080129;
        /**
         * Pre-defined ID for spinnnn
         */
        public static final int spinnnn = 0x7F08012A;
        /**
         * Pre-defined ID for toolbar_curve1
         */
        public static final int toolbar_curve1 = 0x7F08012D;
        /**
         * Pre-defined ID for toolbar_curve2
         */
        public static final int toolbar_curve2 = 0x7F08012E;
        /**
         * Pre-defined ID for user
         */
        public static final int user = 0x7F080131;
        /**
         * Pre-defined ID for verified_user_img
         */
        public static final int verified_user_img = 0x7F080132;
        /**
         * Pre-defined ID for view
         */
        public static final int view = 0x7F080133;
        /**
         * Pre-defined ID for wheel
         */
        public static final int wheel = 0x7F080134;
        /**
         * Pre-defined ID for win_h
         */
        public static final int win_h = 0x7F080135;

        private drawable() {}
    }

    /**
     * Resource type: font
     */
    public static final class font {
        /**
         * Pre-defined ID for bree_serif
         */
        public static final int bree_serif = 0x7F090000;
        /**
         * Pre-defined ID for font2
         */
        public static final int font2 = 0x7F090001;

        private font() {}
    }

    /**
     * Resource type: id
     */
    public static final class id {
        /**
         * Pre-defined ID for LL1
         */
        public static final int LL1 = 0x7F0A0005;
        /**
         * Pre-defined ID for LL2
         */
        public static final int LL2 = 0x7F0A0006;
        /**
         * Pre-defined ID for LL3
         */
        public static final int LL3 = 0x7F0A0007;
        /**
         * Pre-defined ID for LL4
         */
        public static final int LL4 = 0x7F0A0008;
        /**
         * Pre-defined ID for LL_Contact_To
         */
        public static final int LL_Contact_To = 0x7F0A0009;
        /**
         * Pre-defined ID for LL_Play_1
         */
        public static final int LL_Play_1 = 0x7F0A000A;
        /**
         * Pre-defined ID for LL_Play_2
         */
        public static final int LL_Play_2 = 0x7F0A000B;
        /**
         * Pre-defined ID for LL_Result_1
         */
        public static final int LL_Result_1 = 0x7F0A000C;
        /**
         * Pre-defined ID for LL_Result_2
         */
        public static final int LL_Result_2 = 0x7F0A000D;
        /**
         * Pre-defined ID for LL_hometext
         */
        public static final int LL_hometext = 0x7F0A000E;
        /**
         * Pre-defined ID for LL_swipe
         */
        public static final int LL_swipe = 0x7F0A000F;
        /**
         * Pre-defined ID for RecyclerView
         */
        public static final int RecyclerView = 0x7F0A0012;
        /**
         * Pre-defined ID for RecyclerView_today_played
         */
        public static final int RecyclerView_today_played = 0x7F0A0013;
        /**
         * Pre-defined ID for ShimmerFrameLayout
         */
        public static final int ShimmerFrameLayout = 0x7F0A0019;
        /**
         * Pre-defined ID for addmoney
         */
        public static final int addmoney = 0x7F0A0055;
        /**
         * Pre-defined ID for all_check
         */
        public static final int all_check = 0x7F0A005C;
        /**
         * Pre-defined ID for amt
         */
        public static final int amt = 0x7F0A005E;
        /**
         * Pre-defined ID for anim_example
         */
        public static final int anim_example = 0x7F0A005F;
        /**
         * Pre-defined ID for app_name
         */
        public static final int app_name = 0x7F0A0064;
        /**
         * Pre-defined ID for b_no
         */
        public static final int b_no = 0x7F0A006D;
        /**
         * Pre-defined ID for b_value
         */
        public static final int b_value = 0x7F0A006E;
        /**
         * Pre-defined ID for back
         */
        public static final int back = 0x7F0A006F;
        /**
         * Pre-defined ID for balance
         */
        public static final int balance = 0x7F0A0070;
        /**
         * Pre-defined ID for border
         */
        public static final int border = 0x7F0A0077;
        /**
         * Pre-defined ID for bt_close
         */
        public static final int bt_close = 0x7F0A0083;
        /**
         * Pre-defined ID for btn_add_result
         */
        public static final int btn_add_result = 0x7F0A0084;
        /**
         * Pre-defined ID for btn_send_noti
         */
        public static final int btn_send_noti = 0x7F0A0085;
        /**
         * Pre-defined ID for buy
         */
        public static final int buy = 0x7F0A0087;
        /**
         * Pre-defined ID for buymoneytool
         */
        public static final int buymoneytool = 0x7F0A0088;
        /**
         * Pre-defined ID for card
         */
        public static final int card = 0x7F0A008C;
        /**
         * Pre-defined ID for check
         */
        public static final int check = 0x7F0A0094;
        /**
         * Pre-defined ID for checkBox
         */
        public static final int checkBox = 0x7F0A0095;
        /**
         * Pre-defined ID for check_all
         */
        public static final int check_all = 0x7F0A0096;
        /**
         * Pre-defined ID for clock_img
         */
        public static final int clock_img = 0x7F0A00A3;
        /**
         * Pre-defined ID for closes
         */
        public static final int closes = 0x7F0A00A5;
        /**
         * Pre-defined ID for cnt
         */
        public static final int cnt = 0x7F0A00A7;
        /**
         * Pre-defined ID for cnt1
         */
        public static final int cnt1 = 0x7F0A00A8;
        /**
         * Pre-defined ID for cnt2
         */
        public static final int cnt2 = 0x7F0A00A9;
        /**
         * Pre-defined ID for cnt3
         */
        public static final int cnt3 = 0x7F0A00AA;
        /**
         * Pre-defined ID for cnt4
         */
        public static final int cnt4 = 0x7F0A00AB;
        /**
         * Pre-defined ID for cnt5
         */
        public static final int cnt5 = 0x7F0A00AC;
        /**
         * Pre-defined ID for cntnt
         */
        public static final int cntnt = 0x7F0A00AD;
        /**
         * Pre-defined ID for col0
         */
        public static final int col0 = 0x7F0A00AE;
        /**
         * Pre-defined ID for col1
         */
        public static final int col1 = 0x7F0A00AF;
        /**
         * Pre-defined ID for col10
         */
        public static final int col10 = 0x7F0A00B0;
        /**
         * Pre-defined ID for col11
         */
        public static final int col11 = 0x7F0A00B1;
        /**
         * Pre-defined ID for col2
         */
        public static final int col2 = 0x7F0A00B2;
        /**
         * Pre-defined ID for col3
         */
        public static final int col3 = 0x7F0A00B3;
        /**
         * Pre-defined ID for col4
         */
        public static final int col4 = 0x7F0A00B4;
        /**
         * Pre-defined ID for col5
         */
        public static final int col5 = 0x7F0A00B5;
        /**
         * Pre-defined ID for col6
         */
        public static final int col6 = 0x7F0A00B6;
        /**
         * Pre-defined ID for col7
         */
        public static final int col7 = 0x7F0A00B7;
        /**
         * Pre-defined ID for col8
         */
        public static final int col8 = 0x7F0A00B8;
        /**
         * Pre-defined ID for col9
         */
        public static final int col9 = 0x7F0A00B9;
        /**
         * Pre-defined ID for col_PhonePe
         */
        public static final int col_PhonePe = 0x7F0A00BA;
        /**
         * Pre-defined ID for col_google_pay
         */
        public static final int col_google_pay = 0x7F0A00BB;
        /**
         * Pre-defined ID for col_pytm
         */
        public static final int col_pytm = 0x7F0A00BC;
        /**
         * Pre-defined ID for confirmAccountTool
         */
        public static final int confirmAccountTool = 0x7F0A00BF;
        /**
         * Pre-defined ID for container
         */
        public static final int container = 0x7F0A00C2;
        /**
         * Pre-defined ID for container1
         */
        public static final int container1 = 0x7F0A00C3;
        /**
         * Pre-defined ID for content
         */
        public static final int content = 0x7F0A00C4;
        /**
         * Pre-defined ID for copy
         */
        public static final int copy = 0x7F0A00C9;
        /**
         * Pre-defined ID for countdown
         */
        public static final int countdown = 0x7F0A00CB;
        /**
         * Pre-defined ID for customPaneltool
         */
        public static final int customPaneltool = 0x7F0A00D0;
        /**
         * Pre-defined ID for customtool
         */
        public static final int customtool = 0x7F0A00D1;
        /**
         * Pre-defined ID for dash
         */
        public static final int dash = 0x7F0A00D4;
        /**
         * Pre-defined ID for data
         */
        public static final int data = 0x7F0A00D5;
        /**
         * Pre-defined ID for date
         */
        public static final int date = 0x7F0A00D6;
        /**
         * Pre-defined ID for drawer_layout
         */
        public static final int drawer_layout = 0x7F0A00F3;
        /**
         * Pre-defined ID for earned
         */
        public static final int earned = 0x7F0A00F5;
        /**
         * Pre-defined ID for firstpart
         */
        public static final int firstpart = 0x7F0A0108;
        /**
         * Pre-defined ID for forgot
         */
        public static final int forgot = 0x7F0A010E;
        /**
         * Pre-defined ID for from
         */
        public static final int from = 0x7F0A0110;
        /**
         * Pre-defined ID for game_result_RV
         */
        public static final int game_result_RV = 0x7F0A0112;
        /**
         * Pre-defined ID for ha0
         */
        public static final int ha0 = 0x7F0A011D;
        /**
         * Pre-defined ID for ha1
         */
        public static final int ha1 = 0x7F0A011E;
        /**
         * Pre-defined ID for ha2
         */
        public static final int ha2 = 0x7F0A011F;
        /**
         * Pre-defined ID for ha3
         */
        public static final int ha3 = 0x7F0A0120;
        /**
         * Pre-defined ID for ha4
         */
        public static final int ha4 = 0x7F0A0121;
        /**
         * Pre-defined ID for ha5
         */
        public static final int ha5 = 0x7F0A0122;
        /**
         * Pre-defined ID for ha6
         */
        public static final int ha6 = 0x7F0A0123;
        /**
         * Pre-defined ID for ha7
         */
        public static final int ha7 = 0x7F0A0124;
        /**
         * Pre-defined ID for ha8
         */
        public static final int ha8 = 0x7F0A0125;
        /**
         * Pre-defined ID for ha9
         */
        public static final int ha9 = 0x7F0A0126;
        /**
         * Pre-defined ID for harup
         */
        public static final int harup = 0x7F0A0128;
        /**
         * Pre-defined ID for hb0
         */
        public static final int hb0 = 0x7F0A0129;
        /**
         * Pre-defined ID for hb1
         */
        public static final int hb1 = 0x7F0A012A;
        /**
         * Pre-defined ID for hb2
         */
        public static final int hb2 = 0x7F0A012B;
        /**
         * Pre-defined ID for hb3
         */
        public static final int hb3 = 0x7F0A012C;
        /**
         * Pre-defined ID for hb4
         */
        public static final int hb4 = 0x7F0A012D;
        /**
         * Pre-defined ID for hb5
         */
        public static final int hb5 = 0x7F0A012E;
        /**
         * Pre-defined ID for hb6
         */
        public static final int hb6 = 0x7F0A012F;
        /**
         * Pre-defined ID for hb7
         */
        public static final int hb7 = 0x7F0A0130;
        /**
         * Pre-defined ID for hb8
         */
        public static final int hb8 = 0x7F0A0131;
        /**
         * Pre-defined ID for hb9
         */
        public static final int hb9 = 0x7F0A0132;
        /**
         * Pre-defined ID for history
         */
        public static final int history = 0x7F0A0135;
        /**
         * Pre-defined ID for home_text
         */
        public static final int home_text = 0x7F0A0138;
        /**
         * Pre-defined ID for icon
         */
        public static final int icon = 0x7F0A013B;
        /**
         * Pre-defined ID for icon_nav_menu
         */
        public static final int icon_nav_menu = 0x7F0A013D;
        /**
         * Pre-defined ID for icon_ref
         */
        public static final int icon_ref = 0x7F0A013F;
        /**
         * Pre-defined ID for img
         */
        public static final int img = 0x7F0A0144;
        /**
         * Pre-defined ID for img_status_1
         */
        public static final int img_status_1 = 0x7F0A0145;
        /**
         * Pre-defined ID for img_status_2
         */
        public static final int img_status_2 = 0x7F0A0146;
        /**
         * Pre-defined ID for img_suc
         */
        public static final int img_suc = 0x7F0A0147;
        /**
         * Pre-defined ID for invite
         */
        public static final int invite = 0x7F0A014C;
        /**
         * Pre-defined ID for items
         */
        public static final int items = 0x7F0A0154;
        /**
         * Pre-defined ID for l1
         */
        public static final int l1 = 0x7F0A0157;
        /**
         * Pre-defined ID for l2
         */
        public static final int l2 = 0x7F0A0158;
        /**
         * Pre-defined ID for line
         */
        public static final int line = 0x7F0A0160;
        /**
         * Pre-defined ID for line2
         */
        public static final int line2 = 0x7F0A0162;
        /**
         * Pre-defined ID for linearLayout
         */
        public static final int linearLayout = 0x7F0A0165;
        /**
         * Pre-defined ID for live
         */
        public static final int live = 0x7F0A0168;
        /**
         * Pre-defined ID for ll
         */
        public static final int ll = 0x7F0A0169;
        /**
         * Pre-defined ID for ll_amazon
         */
        public static final int ll_amazon = 0x7F0A016A;
        /**
         * Pre-defined ID for ll_bhim
         */
        public static final int ll_bhim = 0x7F0A016B;
        /**
         * Pre-defined ID for ll_gp
         */
        public static final int ll_gp = 0x7F0A016C;
        /**
         * Pre-defined ID for ll_paytm
         */
        public static final int ll_paytm = 0x7F0A016D;
        /**
         * Pre-defined ID for ll_phone
         */
        public static final int ll_phone = 0x7F0A016E;
        /**
         * Pre-defined ID for loading
         */
        public static final int loading = 0x7F0A016F;
        /**
         * Pre-defined ID for login
         */
        public static final int login = 0x7F0A0170;
        /**
         * Pre-defined ID for looti_refresh
         */
        public static final int looti_refresh = 0x7F0A0171;
        /**
         * Pre-defined ID for lyt_action
         */
        public static final int lyt_action = 0x7F0A0173;
        /**
         * Pre-defined ID for lyt_action_cancel
         */
        public static final int lyt_action_cancel = 0x7F0A0174;
        /**
         * Pre-defined ID for main_activity_content_id
         */
        public static final int main_activity_content_id = 0x7F0A0175;
        /**
         * Pre-defined ID for mycode
         */
        public static final int mycode = 0x7F0A01AE;
        /**
         * Pre-defined ID for myreferrals
         */
        public static final int myreferrals = 0x7F0A01AF;
        /**
         * Pre-defined ID for nav1
         */
        public static final int nav1 = 0x7F0A01B0;
        /**
         * Pre-defined ID for nav2
         */
        public static final int nav2 = 0x7F0A01B1;
        /**
         * Pre-defined ID for nav3
         */
        public static final int nav3 = 0x7F0A01B2;
        /**
         * Pre-defined ID for nav4
         */
        public static final int nav4 = 0x7F0A01B3;
        /**
         * Pre-defined ID for navigation_icon
         */
        public static final int navigation_icon = 0x7F0A01BB;
        /**
         * Pre-defined ID for navigation_layout
         */
        public static final int navigation_layout = 0x7F0A01BC;
        /**
         * Pre-defined ID for navigation_rv
         */
        public static final int navigation_rv = 0x7F0A01BD;
        /**
         * Pre-defined ID for navigation_title
         */
        public static final int navigation_title = 0x7F0A01BE;
        /**
         * Pre-defined ID for no_play
         */
        public static final int no_play = 0x7F0A01C4;
        /**
         * Pre-defined ID for noint
         */
        public static final int noint = 0x7F0A01C5;
        /**
         * Pre-defined ID for noti_img
         */
        public static final int noti_img = 0x7F0A01C9;
        /**
         * Pre-defined ID for ntcontainer
         */
        public static final int ntcontainer = 0x7F0A01CD;
        /**
         * Pre-defined ID for ntcontainer1
         */
        public static final int ntcontainer1 = 0x7F0A01CE;
        /**
         * Pre-defined ID for num
         */
        public static final int num = 0x7F0A01CF;
        /**
         * Pre-defined ID for num_value
         */
        public static final int num_value = 0x7F0A01D0;
        /**
         * Pre-defined ID for offers
         */
        public static final int offers = 0x7F0A01D2;
        /**
         * Pre-defined ID for offersTool
         */
        public static final int offersTool = 0x7F0A01D3;
        /**
         * Pre-defined ID for password
         */
        public static final int password = 0x7F0A01DF;
        /**
         * Pre-defined ID for pay
         */
        public static final int pay = 0x7F0A01E3;
        /**
         * Pre-defined ID for percent
         */
        public static final int percent = 0x7F0A01E5;
        /**
         * Pre-defined ID for play1
         */
        public static final int play1 = 0x7F0A01E7;
        /**
         * Pre-defined ID for play2
         */
        public static final int play2 = 0x7F0A01E8;
        /**
         * Pre-defined ID for playnow
         */
        public static final int playnow = 0x7F0A01E9;
        /**
         * Pre-defined ID for profileicon
         */
        public static final int profileicon = 0x7F0A01EC;
        /**
         * Pre-defined ID for profiletool
         */
        public static final int profiletool = 0x7F0A01ED;
        /**
         * Pre-defined ID for progressbar
         */
        public static final int progressbar = 0x7F0A01F0;
        /**
         * Pre-defined ID for rate
         */
        public static final int rate = 0x7F0A01F3;
        /**
         * Pre-defined ID for rec1
         */
        public static final int rec1 = 0x7F0A01F5;
        /**
         * Pre-defined ID for rec2
         */
        public static final int rec2 = 0x7F0A01F6;
        /**
         * Pre-defined ID for rec3
         */
        public static final int rec3 = 0x7F0A01F7;
        /**
         * Pre-defined ID for rec4
         */
        public static final int rec4 = 0x7F0A01F8;
        /**
         * Pre-defined ID for rec5
         */
        public static final int rec5 = 0x7F0A01F9;
        /**
         * Pre-defined ID for rec6
         */
        public static final int rec6 = 0x7F0A01FA;
        /**
         * Pre-defined ID for rec7
         */
        public static final int rec7 = 0x7F0A01FB;
        /**
         * Pre-defined ID for rec8
         */
        public static final int rec8 = 0x7F0A01FC;
        /**
         * Pre-defined ID for register
         */
        public static final int register = 0x7F0A01FE;
        /**
         * Pre-defined ID for req
         */
        public static final int req = 0x7F0A01FF;
        /**
         * Pre-defined ID for resend
         */
        public static final int resend = 0x7F0A0200;
        /**
         * Pre-defined ID for rv1
         */
        public static final int rv1 = 0x7F0A020B;
        /**
         * Pre-defined ID for rv2
         */
        public static final int rv2 = 0x7F0A020C;
        /**
         * Pre-defined ID for rvv1
         */
        public static final int rvv1 = 0x7F0A020D;
        /**
         * Pre-defined ID for scrollview
         */
        public static final int scrollview = 0x7F0A0218;
        /**
         * Pre-defined ID for search
         */
        public static final int search = 0x7F0A0219;
        /**
         * Pre-defined ID for searchl
         */
        public static final int searchl = 0x7F0A0224;
        /**
         * Pre-defined ID for sectxt
         */
        public static final int sectxt = 0x7F0A0225;
        /**
         * Pre-defined ID for sectxt2
         */
        public static final int sectxt2 = 0x7F0A0226;
        /**
         * Pre-defined ID for selectn
         */
        public static final int selectn = 0x7F0A022A;
        /**
         * Pre-defined ID for sendotp
         */
        public static final int sendotp = 0x7F0A022B;
        /**
         * Pre-defined ID for skip_otp
         */
        public static final int skip_otp = 0x7F0A0234;
        /**
         * Pre-defined ID for spin
         */
        public static final int spin = 0x7F0A023F;
        /**
         * Pre-defined ID for spinner
         */
        public static final int spinner = 0x7F0A0240;
        /**
         * Pre-defined ID for spinner1
         */
        public static final int spinner1 = 0x7F0A0241;
        /**
         * Pre-defined ID for submit
         */
        public static final int submit = 0x7F0A0255;
        /**
         * Pre-defined ID for submit1
         */
        public static final int submit1 = 0x7F0A0256;
        /**
         * Pre-defined ID for submit2
         */
        public static final int submit2 = 0x7F0A0257;
        /**
         * Pre-defined ID for t_game_name
         */
        public static final int t_game_name = 0x7F0A025A;
        /**
         * Pre-defined ID for t_harup
         */
        public static final int t_harup = 0x7F0A025B;
        /**
         * Pre-defined ID for t_he
         */
        public static final int t_he = 0x7F0A025C;
        /**
         * Pre-defined ID for t_single
         */
        public static final int t_single = 0x7F0A025D;
        /**
         * Pre-defined ID for t_single_text
         */
        public static final int t_single_text = 0x7F0A025E;
        /**
         * Pre-defined ID for terms
         */
        public static final int terms = 0x7F0A026D;
        /**
         * Pre-defined ID for timeout
         */
        public static final int timeout = 0x7F0A0283;
        /**
         * Pre-defined ID for title
         */
        public static final int title = 0x7F0A0284;
        /**
         * Pre-defined ID for to
         */
        public static final int to = 0x7F0A0287;
        /**
         * Pre-defined ID for toolbarplaychich
         */
        public static final int toolbarplaychich = 0x7F0A0289;
        /**
         * Pre-defined ID for toool
         */
        public static final int toool = 0x7F0A028A;
        /**
         * Pre-defined ID for tooool
         */
        public static final int tooool = 0x7F0A028B;
        /**
         * Pre-defined ID for top
         */
        public static final int top = 0x7F0A028C;
        /**
         * Pre-defined ID for total
         */
        public static final int total = 0x7F0A028F;
        /**
         * Pre-defined ID for total2
         */
        public static final int total2 = 0x7F0A0290;
        /**
         * Pre-defined ID for toul
         */
        public static final int toul = 0x7F0A0292;
        /**
         * Pre-defined ID for trouble
         */
        public static final int trouble = 0x7F0A029B;
        /**
         * Pre-defined ID for tt
         */
        public static final int tt = 0x7F0A029C;
        /**
         * Pre-defined ID for tv1
         */
        public static final int tv1 = 0x7F0A029D;
        /**
         * Pre-defined ID for tv_app_name
         */
        public static final int tv_app_name = 0x7F0A029E;
        /**
         * Pre-defined ID for tv_balance
         */
        public static final int tv_balance = 0x7F0A029F;
        /**
         * Pre-defined ID for tv_balance_wallet
         */
        public static final int tv_balance_wallet = 0x7F0A02A0;
        /**
         * Pre-defined ID for tv_cancel
         */
        public static final int tv_cancel = 0x7F0A02A1;
        /**
         * Pre-defined ID for tv_coin
         */
        public static final int tv_coin = 0x7F0A02A2;
        /**
         * Pre-defined ID for tv_date
         */
        public static final int tv_date = 0x7F0A02A3;
        /**
         * Pre-defined ID for tv_delete
         */
        public static final int tv_delete = 0x7F0A02A4;
        /**
         * Pre-defined ID for tv_delete_all
         */
        public static final int tv_delete_all = 0x7F0A02A5;
        /**
         * Pre-defined ID for tv_disclimar
         */
        public static final int tv_disclimar = 0x7F0A02A6;
        /**
         * Pre-defined ID for tv_game_name
         */
        public static final int tv_game_name = 0x7F0A02A7;
        /**
         * Pre-defined ID for tv_game_name_1
         */
        public static final int tv_game_name_1 = 0x7F0A02A8;
        /**
         * Pre-defined ID for tv_game_name_2
         */
        public static final int tv_game_name_2 = 0x7F0A02A9;
        /**
         * Pre-defined ID for tv_google_pay_name
         */
        public static final int tv_google_pay_name = 0x7F0A02AA;
        /**
         * Pre-defined ID for tv_google_pay_num
         */
        public static final int tv_google_pay_num = 0x7F0A02AB;
        /**
         * Pre-defined ID for tv_have_refral
         */
        public static final int tv_have_refral = 0x7F0A02AC;
        /**
         * Pre-defined ID for tv_id
         */
        public static final int tv_id = 0x7F0A02AD;
        /**
         * Pre-defined ID for tv_mpin
         */
        public static final int tv_mpin = 0x7F0A02AE;
        /**
         * Pre-defined ID for tv_msg
         */
        public static final int tv_msg = 0x7F0A02AF;
        /**
         * Pre-defined ID for tv_name
         */
        public static final int tv_name = 0x7F0A02B0;
        /**
         * Pre-defined ID for tv_nav_app_name
         */
        public static final int tv_nav_app_name = 0x7F0A02B1;
        /**
         * Pre-defined ID for tv_no
         */
        public static final int tv_no = 0x7F0A02B2;
        /**
         * Pre-defined ID for tv_noti_count
         */
        public static final int tv_noti_count = 0x7F0A02B3;
        /**
         * Pre-defined ID for tv_noti_status
         */
        public static final int tv_noti_status = 0x7F0A02B4;
        /**
         * Pre-defined ID for tv_noti_text
         */
        public static final int tv_noti_text = 0x7F0A02B5;
        /**
         * Pre-defined ID for tv_noti_title
         */
        public static final int tv_noti_title = 0x7F0A02B6;
        /**
         * Pre-defined ID for tv_number
         */
        public static final int tv_number = 0x7F0A02B7;
        /**
         * Pre-defined ID for tv_paytm_name
         */
        public static final int tv_paytm_name = 0x7F0A02B8;
        /**
         * Pre-defined ID for tv_paytm_num
         */
        public static final int tv_paytm_num = 0x7F0A02B9;
        /**
         * Pre-defined ID for tv_phone
         */
        public static final int tv_phone = 0x7F0A02BA;
        /**
         * Pre-defined ID for tv_phone_pay_name
         */
        public static final int tv_phone_pay_name = 0x7F0A02BB;
        /**
         * Pre-defined ID for tv_phone_pay_num
         */
        public static final int tv_phone_pay_num = 0x7F0A02BC;
        /**
         * Pre-defined ID for tv_result
         */
        public static final int tv_result = 0x7F0A02BD;
        /**
         * Pre-defined ID for tv_result_1
         */
        public static final int tv_result_1 = 0x7F0A02BE;
        /**
         * Pre-defined ID for tv_result_2
         */
        public static final int tv_result_2 = 0x7F0A02BF;
        /**
         * Pre-defined ID for tv_result_text
         */
        public static final int tv_result_text = 0x7F0A02C0;
        /**
         * Pre-defined ID for tv_result_time1
         */
        public static final int tv_result_time1 = 0x7F0A02C1;
        /**
         * Pre-defined ID for tv_result_time2
         */
        public static final int tv_result_time2 = 0x7F0A02C2;
        /**
         * Pre-defined ID for tv_selected
         */
        public static final int tv_selected = 0x7F0A02C3;
        /**
         * Pre-defined ID for tv_status_1
         */
        public static final int tv_status_1 = 0x7F0A02C4;
        /**
         * Pre-defined ID for tv_status_2
         */
        public static final int tv_status_2 = 0x7F0A02C5;
        /**
         * Pre-defined ID for tv_text1
         */
        public static final int tv_text1 = 0x7F0A02C6;
        /**
         * Pre-defined ID for tv_text2
         */
        public static final int tv_text2 = 0x7F0A02C7;
        /**
         * Pre-defined ID for tv_time
         */
        public static final int tv_time = 0x7F0A02C8;
        /**
         * Pre-defined ID for tv_time_1
         */
        public static final int tv_time_1 = 0x7F0A02C9;
        /**
         * Pre-defined ID for tv_time_2
         */
        public static final int tv_time_2 = 0x7F0A02CA;
        /**
         * Pre-defined ID for tv_title
         */
        public static final int tv_title = 0x7F0A02CB;
        /**
         * Pre-defined ID for tv_upi_id
         */
        public static final int tv_upi_id = 0x7F0A02CC;
        /**
         * Pre-defined ID for tv_upi_name
         */
        public static final int tv_upi_name = 0x7F0A02CD;
        /**
         * Pre-defined ID for tv_username
         */
        public static final int tv_username = 0x7F0A02CE;
        /**
         * Pre-defined ID for update_from_chrome
         */
        public static final int update_from_chrome = 0x7F0A02D3;
        /**
         * Pre-defined ID for update_playstore
         */
        public static final int update_playstore = 0x7F0A02D4;
        /**
         * Pre-defined ID for user_spinner
         */
        public static final int user_spinner = 0x7F0A02D6;
        /**
         * Pre-defined ID for verify
         */
        public static final int verify = 0x7F0A02D7;
        /**
         * Pre-defined ID for verifypart
         */
        public static final int verifypart = 0x7F0A02D8;
        /**
         * Pre-defined ID for wallet_card
         */
        public static final int wallet_card = 0x7F0A02E1;
        /**
         * Pre-defined ID for wallet_card1
         */
        public static final int wallet_card1 = 0x7F0A02E2;
        /**
         * Pre-defined ID for widraw_text
         */
        public static final int widraw_text = 0x7F0A02E5;
        /**
         * Pre-defined ID for widraw_text2
         */
        public static final int widraw_text2 = 0x7F0A02E6;
        /**
         * Pre-defined ID for wifi
         */
        public static final int wifi = 0x7F0A02E7;

        private id() {}
    }

    /**
     * Resource type: layout
     */
    public static final class layout {
        /**
         * Pre-defined ID for activity_add_notification
         */
        public static final int activity_add_notification = 0x7F0D001C;
        /**
         * Pre-defined ID for activity_add_result
         */
        public static final int activity_add_result = 0x7F0D001D;
        /**
         * Pre-defined ID for activity_bank_detail
         */
        public static final int activity_bank_detail = 0x7F0D001E;
        /**
         * Pre-defined ID for activity_buy_coin
         */
        public static final int activity_buy_coin = 0x7F0D001F;
        /**
         * Pre-defined ID for activity_buy_history
         */
        public static final int activity_buy_history = 0x7F0D0020;
        /**
         * Pre-defined ID for activity_buy_offline
         */
        public static final int activity_buy_offline = 0x7F0D0021;
        /**
         * Pre-defined ID for activity_change_pw
         */
        public static final int activity_change_pw = 0x7F0D0022;
        /**
         * Pre-defined ID for activity_confirm
         */
        public static final int activity_confirm = 0x7F0D0023;
        /**
         * Pre-defined ID for activity_forgot_password
         */
        public static final int activity_forgot_password = 0x7F0D0024;
        /**
         * Pre-defined ID for activity_game_rates
         */
        public static final int activity_game_rates = 0x7F0D0025;
        /**
         * Pre-defined ID for activity_jodi_play
         */
        public static final int activity_jodi_play = 0x7F0D0026;
        /**
         * Pre-defined ID for activity_login
         */
        public static final int activity_login = 0x7F0D0027;
        /**
         * Pre-defined ID for activity_login_mpin
         */
        public static final int activity_login_mpin = 0x7F0D0028;
        /**
         * Pre-defined ID for activity_main
         */
        public static final int activity_main = 0x7F0D0029;
        /**
         * Pre-defined ID for activity_my_profile
         */
        public static final int activity_my_profile = 0x7F0D002A;
        /**
         * Pre-defined ID for activity_offers
         */
        public static final int activity_offers = 0x7F0D002B;
        /**
         * Pre-defined ID for activity_pla_choice
         */
        public static final int activity_pla_choice = 0x7F0D002C;
        /**
         * Pre-defined ID for activity_pla_game
         */
        public static final int activity_pla_game = 0x7F0D002D;
        /**
         * Pre-defined ID for activity_pla_harup
         */
        public static final int activity_pla_harup = 0x7F0D002E;
        /**
         * Pre-defined ID for activity_play_history
         */
        public static final int activity_play_history = 0x7F0D002F;
        /**
         * Pre-defined ID for activity_privacy
         */
        public static final int activity_privacy = 0x7F0D0030;
        /**
         * Pre-defined ID for activity_refer_earn
         */
        public static final int activity_refer_earn = 0x7F0D0031;
        /**
         * Pre-defined ID for activity_reffrel_history
         */
        public static final int activity_reffrel_history = 0x7F0D0032;
        /**
         * Pre-defined ID for activity_register
         */
        public static final int activity_register = 0x7F0D0033;
        /**
         * Pre-defined ID for activity_result
         */
        public static final int activity_result = 0x7F0D0034;
        /**
         * Pre-defined ID for activity_spin_result
         */
        public static final int activity_spin_result = 0x7F0D0035;
        /**
         * Pre-defined ID for activity_spinning
         */
        public static final int activity_spinning = 0x7F0D0036;
        /**
         * Pre-defined ID for activity_splash
         */
        public static final int activity_splash = 0x7F0D0037;
        /**
         * Pre-defined ID for activity_terms
         */
        public static final int activity_terms = 0x7F0D0038;
        /**
         * Pre-defined ID for activity_today_winner
         */
        public static final int activity_today_winner = 0x7F0D0039;
        /**
         * Pre-defined ID for activity_update_screen
         */
        public static final int activity_update_screen = 0x7F0D003A;
        /**
         * Pre-defined ID for activity_user_notification
         */
        public static final int activity_user_notification = 0x7F0D003C;
        /**
         * Pre-defined ID for activity_verified_phone
         */
        public static final int activity_verified_phone = 0x7F0D003D;
        /**
         * Pre-defined ID for activity_widraw_history
         */
        public static final int activity_widraw_history = 0x7F0D003E;
        /**
         * Pre-defined ID for activity_win_history
         */
        public static final int activity_win_history = 0x7F0D003F;
        /**
         * Pre-defined ID for activity_withdraw_coins
         */
        public static final int activity_withdraw_coins = 0x7F0D0040;
        /**
         * Pre-defined ID for add_result_row
         */
        public static final int add_result_row = 0x7F0D0041;
        /**
         * Pre-defined ID for box
         */
        public static final int box = 0x7F0D0042;
        /**
         * Pre-defined ID for box1
         */
        public static final int box1 = 0x7F0D0043;
        /**
         * Pre-defined ID for box2
         */
        public static final int box2 = 0x7F0D0044;
        /**
         * Pre-defined ID for box3
         */
        public static final int box3 = 0x7F0D0045;
        /**
         * Pre-defined ID for box4
         */
        public static final int box4 = 0x7F0D0046;
        /**
         * Pre-defined ID for box_item
         */
        public static final int box_item = 0x7F0D0047;
        /**
         * Pre-defined ID for buy_history_row
         */
        public static final int buy_history_row = 0x7F0D004A;
        /**
         * Pre-defined ID for datstamp
         */
        public static final int datstamp = 0x7F0D004C;
        /**
         * Pre-defined ID for dialog_bid_place
         */
        public static final int dialog_bid_place = 0x7F0D005C;
        /**
         * Pre-defined ID for dialog_info
         */
        public static final int dialog_info = 0x7F0D005D;
        /**
         * Pre-defined ID for dialog_lost
         */
        public static final int dialog_lost = 0x7F0D005E;
        /**
         * Pre-defined ID for dialog_mpin
         */
        public static final int dialog_mpin = 0x7F0D005F;
        /**
         * Pre-defined ID for game_rate_item
         */
        public static final int game_rate_item = 0x7F0D0060;
        /**
         * Pre-defined ID for game_rates_row
         */
        public static final int game_rates_row = 0x7F0D0061;
        /**
         * Pre-defined ID for gamelist
         */
        public static final int gamelist = 0x7F0D0062;
        /**
         * Pre-defined ID for interview_panel_dialog
         */
        public static final int interview_panel_dialog = 0x7F0D0063;
        /**
         * Pre-defined ID for item_home
         */
        public static final int item_home = 0x7F0D0064;
        /**
         * Pre-defined ID for item_home1
         */
        public static final int item_home1 = 0x7F0D0065;
        /**
         * Pre-defined ID for notification_row
         */
        public static final int notification_row = 0x7F0D0096;
        /**
         * Pre-defined ID for offer_row
         */
        public static final int offer_row = 0x7F0D009B;
        /**
         * Pre-defined ID for result_row
         */
        public static final int result_row = 0x7F0D009C;
        /**
         * Pre-defined ID for row
         */
        public static final int row = 0x7F0D009D;
        /**
         * Pre-defined ID for row_bid_place
         */
        public static final int row_bid_place = 0x7F0D009E;
        /**
         * Pre-defined ID for row_nav_drawer
         */
        public static final int row_nav_drawer = 0x7F0D009F;
        /**
         * Pre-defined ID for rows
         */
        public static final int rows = 0x7F0D00A0;
        /**
         * Pre-defined ID for today_play_item_jodi
         */
        public static final int today_play_item_jodi = 0x7F0D00B4;
        /**
         * Pre-defined ID for today_winner_item
         */
        public static final int today_winner_item = 0x7F0D00B5;
        /**
         * Pre-defined ID for win_history_row
         */
        public static final int win_history_row = 0x7F0D00B6;

        private layout() {}
    }

    /**
     * Resource type: mipmap
     */
    public static final class mipmap {
        /**
         * Pre-defined ID for ic_launcher
         */
        public static final int ic_launcher = 0x7F0F0000;
        /**
         * Pre-defined ID for ic_launcher_round
         */
        public static final int ic_launcher_round = 0x7F0F0001;

        private mipmap() {}
    }

    /**
     * Resource type: raw
     */
    public static final class raw {
        /**
         * Pre-defined ID for add_coin
         */
        public static final int add_coin = 0x7F110000;
        /**
         * Pre-defined ID for android_update_available
         */
        public static final int android_update_available = 0x7F110001;
        /**
         * Pre-defined ID for app_update
         */
        public static final int app_update = 0x7F110002;
        /**
         * Pre-defined ID for arrow_1
         */
        public static final int arrow_1 = 0x7F110003;
        /**
         * Pre-defined ID for book1
         */
        public static final int book1 = 0x7F110004;
        /**
         * Pre-defined ID for book2
         */
        public static final int book2 = 0x7F110005;
        /**
         * Pre-defined ID for change_passwords
         */
        public static final int change_passwords = 0x7F110006;
        /**
         * Pre-defined ID for delete_icon
         */
        public static final int delete_icon = 0x7F110007;
        /**
         * Pre-defined ID for game_rate1
         */
        public static final int game_rate1 = 0x7F110008;
        /**
         * Pre-defined ID for gift
         */
        public static final int gift = 0x7F110009;
        /**
         * Pre-defined ID for money
         */
        public static final int money = 0x7F11000A;
        /**
         * Pre-defined ID for no_net
         */
        public static final int no_net = 0x7F11000B;
        /**
         * Pre-defined ID for play_rate
         */
        public static final int play_rate = 0x7F11000C;
        /**
         * Pre-defined ID for refresh_1
         */
        public static final int refresh_1 = 0x7F11000D;
        /**
         * Pre-defined ID for refresh_2
         */
        public static final int refresh_2 = 0x7F11000E;
        /**
         * Pre-defined ID for refresh_icon
         */
        public static final int refresh_icon = 0x7F11000F;
        /**
         * Pre-defined ID for widdraw_coin
         */
        public static final int widdraw_coin = 0x7F110010;

        private raw() {}
    }

    /**
     * Resource type: string
     */
    public static final class string {
        /**
         * Pre-defined ID for T1
         */
        public static final int T1 = 0x7F120000;
        /**
         * Pre-defined ID for T2
         */
        public static final int T2 = 0x7F120001;
        /**
         * Pre-defined ID for T3
         */
        public static final int T3 = 0x7F120002;
        /**
         * Pre-defined ID for app_name
         */
        public static final int app_name = 0x7F12001F;
        /**
         * Pre-defined ID for default_web_client_id
         */
        public static final int default_web_client_id = 0x7F12003B;
        /**
         * Pre-defined ID for firebase_database_url
         */
        public static final int firebase_database_url = 0x7F120044;
        /**
         * Pre-defined ID for gcm_defaultSenderId
         */
        public static final int gcm_defaultSenderId = 0x7F120045;
        /**
         * Pre-defined ID for google_api_key
         */
        public static final int google_api_key = 0x7F120046;
        /**
         * Pre-defined ID for google_app_id
         */
        public static final int google_app_id = 0x7F120047;
        /**
         * Pre-defined ID for google_crash_reporting_api_key
         */
        public static final int google_crash_reporting_api_key = 0x7F120048;
        /**
         * Pre-defined ID for google_storage_bucket
         */
        public static final int google_storage_bucket = 0x7F120049;
        /**
         * Pre-defined ID for navigation_drawer_close
         */
        public static final int navigation_drawer_close = 0x7F12009E;
        /**
         * Pre-defined ID for navigation_drawer_open
         */
        public static final int navigation_drawer_open = 0x7F12009F;
        /**
         * Pre-defined ID for no_net
         */
        public static final int no_net = 0x7F1200A0;
        /**
         * Pre-defined ID for project_id
         */
        public static final int project_id = 0x7F1200A6;
        /**
         * Pre-defined ID for slow_net
         */
        public static final int slow_net = 0x7F1200A8;

        private string() {}
    }

    /**
     * Resource type: style
     */
    public static final class style {
        /**
         * Pre-defined ID for BottomSheetDialogStyle
         */
        public static final int BottomSheetDialogStyle = 0x7F130111;
        /**
         * Pre-defined ID for MyDatePickerStyle
         */
        public static final int MyDatePickerStyle = 0x7F130129;
        /**
         * Pre-defined ID for Theme_TeerApp
         */
        public static final int Theme_TeerApp = 0x7F13023F;
        /**
         * Pre-defined ID for bottomSheetBackground
         */
        public static final int bottomSheetBackground = 0x7F1303FD;

        private style() {}
    }
}

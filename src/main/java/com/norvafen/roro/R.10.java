package com.norvafen.roro;

public final class R {

    public static final class string {
        public static int tax_payer_type = 2131965170;
        public static int thank_you_message = 2131965172;
        public static int the_last_week = 2131965173;
        public static int theme_day = 2131965174;
        public static int theme_follow_system = 2131965175;
        public static int theme_night = 2131965176;
        public static int theme_setting = 2131965177;
        public static int think_again = 2131965178;
        public static int time_3_5_working_days = 2131965179;
        public static int tin_number_label = 2131965180;
        public static int tips_600006 = 2131965181;
        public static int title = 2131965182;
        public static int title_select_deposit_method = 2131965183;
        public static int toady_profit_loss = 2131965184;
        public static int today_order = 2131965186;
        public static int too_many_request_tips = 2131965187;
        public static int too_many_request_title = 2131965188;
        public static int total_asset = 2131965189;
        public static int total_buy_count = 2131965190;
        public static int trade_input_error_tips = 2131965191;
        public static int trade_permissions = 2131965192;
        public static int trade_pwd_error_tips_template = 2131965193;
        public static int trade_pwd_set_tips = 2131965194;
        public static int transaction = 2131965195;
        public static int transaction_time = 2131965196;
        public static int trusted_devices = 2131965197;
        public static int unfollow = 2131965203;
        public static int unknown_host_ex = 2131965204;
        public static int up_down_color_Settings = 2131965205;
        public static int up_down_rate = 2131965206;
        public static int up_email_address = 2131965207;
        public static int up_mobile_phone_number = 2131965208;
        public static int up_modify_verified_phone = 2131965209;
        public static int update_apply_info = 2131965210;
        public static int update_email_succeed = 2131965211;
        public static int update_tips_content = 2131965212;
        public static int update_tips_title = 2131965213;
        public static int updates = 2131965214;
        public static int upgrade_desc = 2131965215;
        public static int upload_handwritten_form = 2131965216;
        public static int upload_personal_documents = 2131965217;
        public static int upload_receipt_photo = 2131965218;
        public static int uploading_failed_tips = 2131965219;
        public static int uploading_image_tips = 2131965220;
        public static int uploading_succeed_tips = 2131965221;
        public static int us_bid = 2131965222;
        public static int us_citizen_or_resident = 2131965223;
        public static int us_cnh = 2131965224;
        public static int us_gold = 2131965225;
        public static int us_hk = 2131965226;
        public static int us_myr = 2131965227;
        public static int us_options_quote = 2131965228;
        public static int us_quote = 2131965229;
        public static int us_stock = 2131965230;
        public static int us_stock_account = 2131965231;
        public static int us_stock_option_activated_tips = 2131965232;
        public static int us_stock_options_real_time_quote = 2131965233;
        public static int us_stock_profit_and_loss = 2131965234;
        public static int us_stock_quote_activated_tips = 2131965235;
        public static int us_stock_quote_activated_tips2 = 2131965236;
        public static int us_stock_quote_activated_tips3 = 2131965237;
        public static int us_stock_quote_activated_tips4 = 2131965238;
        public static int us_stock_real_time_quote = 2131965239;
        public static int us_stock_usd = 2131965240;
        public static int us_xin = 2131965241;
        public static int usd = 2131965242;
        public static int usd_bank_account = 2131965243;
        public static int usd_cash = 2131965244;
        public static int usd_money = 2131965245;
        public static int usd_usd = 2131965246;
        public static int usdt_deposit_description = 2131965247;
        public static int user_agreement = 2131965248;
        public static int user_name = 2131965249;
        public static int user_no_found = 2131965250;
        public static int user_no_found_tips = 2131965251;
        public static int user_privacy_agreement = 2131965252;
        public static int user_reconsider = 2131965253;
        public static int users = 2131965254;
        public static int verification_code = 2131965255;
        public static int verification_code_login = 2131965256;
        public static int verification_code_send_failed_tips = 2131965257;
        public static int version_introduction = 2131965258;
        public static int version_introduction_info = 2131965259;
        public static int view_detail = 2131965260;
        public static int violation_of_rules = 2131965261;
        public static int wait = 2131965262;
        public static int warning_tips = 2131965263;
        public static int watchlist_batch_edit = 2131965264;
        public static int watchlist_delete_cancel = 2131965265;
        public static int watchlist_delete_confirm = 2131965266;
        public static int watchlist_delete_message = 2131965267;
        public static int watchlist_delete_title = 2131965268;
        public static int watchlist_move_bottom = 2131965269;
        public static int watchlist_move_top = 2131965270;
        public static int watchlist_partial_failed = 2131965271;
        public static int watchlist_pin = 2131965272;
        public static int watchlist_search_hint = 2131965273;
        public static int watchlist_select_all = 2131965274;
        public static int watchlist_select_group_title = 2131965275;
        public static int watchlist_select_stock_tips = 2131965276;
        public static int watchlist_unpin = 2131965277;
        public static int wechat_not_installed_tips = 2131965278;
        public static int weixin_moments = 2131965279;
        public static int whatsapp = 2131965280;
        public static int with_drawable = 2131965281;
        public static int withdraw = 2131965282;
        public static int withdrawable_amount_insufficient = 2131965283;
        public static int withdrawal_account = 2131965284;
        public static int withdrawal_amount = 2131965285;
        public static int withdrawal_details = 2131965286;
        public static int withdrawal_fund = 2131965287;
        public static int withdrawal_state = 2131965288;
        public static int xgp = 2131965289;
        public static int year_to_date = 2131965290;
        public static int zego_mi_push_app_id = 2131965291;
        public static int zego_mi_push_app_key = 2131965292;
        public static int zhenfu = 2131965293;
        public static int zq_bid = 2131965453;

        private string() {}
    }

    public static final class style {
        public static int App = 2132017174;
        public static int AppBarTheme = 2132017175;
        public static int AppTheme = 2132017176;
        public static int AppTheme1 = 2132017178;
        public static int AppTheme2 = 2132017179;
        public static int AppTheme3 = 2132017180;
        public static int AppThemeSplash = 2132017181;
        public static int AppTheme_FitsSystemWidows = 2132017177;
        public static int BlackCursorEditTextStyle = 2132017465;
        public static int BottomNavTextAppearance = 2132017467;
        public static int CustomSpinner = 2132017526;
        public static int DialogAnim = 2132017532;
        public static int FullScreenTheme = 2132017606;
        public static int MarketTabTitle = 2132017727;
        public static int MyCheckBox = 2132017751;
        public static int MyStockTabItemStyle = 2132017753;
        public static int NoActionBarTheme = 2132017755;
        public static int RoundStyle = 2132017836;
        public static int SplashTheme = 2132017969;
        public static int Theme_App_Starting = 2132018434;
        public static int Theme_Hotstocks = 2132018463;
        public static int Theme_Roroandroid = 2132018543;
        public static int TranslucentTheme = 2132018677;
        public static int WXEntryTheme = 2132018689;
        public static int main_menu_photo_anim = 2132019094;
        public static int processBarStyle = 2132019098;
        public static int roundedCornerStyle = 2132019105;
        public static int roundedCornerStyle5dp = 2132019106;

        private style() {}
    }

    /**
     * Attribute arrays and the offsets of each attribute within them.
     */
    public static final class styleable {
        public static int CommonTabLayout_tl_divider_color = 0;
        public static int CommonTabLayout_tl_divider_padding = 1;
        public static int CommonTabLayout_tl_divider_width = 2;
        public static int CommonTabLayout_tl_iconGravity = 3;
        public static int CommonTabLayout_tl_iconHeight = 4;
        public static int CommonTabLayout_tl_iconMargin = 5;
        public static int CommonTabLayout_tl_iconVisible = 6;
        public static int CommonTabLayout_tl_iconWidth = 7;
        public static int CommonTabLayout_tl_indicator_anim_duration = 8;
        public static int CommonTabLayout_tl_indicator_anim_enable = 9;
        public static int CommonTabLayout_tl_indicator_bounce_enable = 10;
        public static int CommonTabLayout_tl_indicator_color = 11;
        public static int CommonTabLayout_tl_indicator_corner_radius = 12;
        public static int CommonTabLayout_tl_indicator_gravity = 13;
        public static int CommonTabLayout_tl_indicator_height = 14;
        public static int CommonTabLayout_tl_indicator_margin_bottom = 15;
        public static int CommonTabLayout_tl_indicator_margin_left = 16;
        public static int CommonTabLayout_tl_indicator_margin_right = 17;
        public static int CommonTabLayout_tl_indicator_margin_top = 18;
        public static int CommonTabLayout_tl_indicator_style = 19;
        public static int CommonTabLayout_tl_indicator_width = 20;
        public static int CommonTabLayout_tl_tab_padding = 21;
        public static int CommonTabLayout_tl_tab_space_equal = 22;
        public static int CommonTabLayout_tl_tab_width = 23;
        public static int CommonTabLayout_tl_textAllCaps = 24;
        public static int CommonTabLayout_tl_textBold = 25;
        public static int CommonTabLayout_tl_textSelectColor = 26;
        public static int CommonTabLayout_tl_textSize = 27;
        public static int CommonTabLayout_tl_textUnSelectColor = 28;
        public static int CommonTabLayout_tl_textUnselectColor = 29;
        public static int CommonTabLayout_tl_textsize = 30;
        public static int CommonTabLayout_tl_underline_color = 31;
        public static int CommonTabLayout_tl_underline_gravity = 32;
        public static int CommonTabLayout_tl_underline_height = 33;
        public static int MsgView_mv_backgroundColor = 0;
        public static int MsgView_mv_cornerRadius = 1;
        public static int MsgView_mv_isRadiusHalfHeight = 2;
        public static int MsgView_mv_isWidthHeightEqual = 3;
        public static int MsgView_mv_strokeColor = 4;
        public static int MsgView_mv_strokeWidth = 5;
        public static int SegmentTabLayout_tl_bar_color = 0;
        public static int SegmentTabLayout_tl_bar_stroke_color = 1;
        public static int SegmentTabLayout_tl_bar_stroke_width = 2;
        public static int SegmentTabLayout_tl_divider_color = 3;
        public static int SegmentTabLayout_tl_divider_padding = 4;
        public static int SegmentTabLayout_tl_divider_width = 5;
        public static int SegmentTabLayout_tl_indicator_anim_duration = 6;
        public static int SegmentTabLayout_tl_indicator_anim_enable = 7;
        public static int SegmentTabLayout_tl_indicator_bounce_enable = 8;
        public static int SegmentTabLayout_tl_indicator_color = 9;
        public static int SegmentTabLayout_tl_indicator_corner_radius = 10;
        public static int SegmentTabLayout_tl_indicator_height = 11;
        public static int SegmentTabLayout_tl_indicator_margin_bottom = 12;
        public static int SegmentTabLayout_tl_indicator_margin_left = 13;
        public static int SegmentTabLayout_tl_indicator_margin_right = 14;
        public static int SegmentTabLayout_tl_indicator_margin_top = 15;
        public static int SegmentTabLayout_tl_tab_padding = 16;
        public static int SegmentTabLayout_tl_tab_space_equal = 17;
        public static int SegmentTabLayout_tl_tab_width = 18;
        public static int SegmentTabLayout_tl_textAllCaps = 19;
        public static int SegmentTabLayout_tl_textBold = 20;
        public static int SegmentTabLayout_tl_textSelectColor = 21;
        public static int SegmentTabLayout_tl_textSize = 22;
        public static int SegmentTabLayout_tl_textUnSelectColor = 23;
        public static int SegmentTabLayout_tl_textUnselectColor = 24;
        public static int SegmentTabLayout_tl_textsize = 25;
        public static int SlidingScaleTabLayout_tl_divider_color = 0;
        public static int SlidingScaleTabLayout_tl_divider_padding = 1;
        public static int SlidingScaleTabLayout_tl_divider_width = 2;
        public static int SlidingScaleTabLayout_tl_indicator_color = 3;
        public static int SlidingScaleTabLayout_tl_indicator_corner_radius = 4;
        public static int SlidingScaleTabLayout_tl_indicator_gravity = 5;
        public static int SlidingScaleTabLayout_tl_indicator_height = 6;
        public static int SlidingScaleTabLayout_tl_indicator_margin_bottom = 7;
        public static int SlidingScaleTabLayout_tl_indicator_margin_left = 8;
        public static int SlidingScaleTabLayout_tl_indicator_margin_right = 9;
        public static int SlidingScaleTabLayout_tl_indicator_margin_top = 10;
        public static int SlidingScaleTabLayout_tl_indicator_style = 11;
        public static int SlidingScaleTabLayout_tl_indicator_width = 12;
        public static int SlidingScaleTabLayout_tl_indicator_width_equal_title = 13;
        public static int SlidingScaleTabLayout_tl_openTextDmg = 14;
        public static int SlidingScaleTabLayout_tl_tab_background = 15;
        public static int SlidingScaleTabLayout_tl_tab_dot_marginRight = 16;
        public static int SlidingScaleTabLayout_tl_tab_dot_marginTop = 17;
        public static int SlidingScaleTabLayout_tl_tab_horizontal_gravity = 18;
        public static int SlidingScaleTabLayout_tl_tab_marginBottom = 19;
        public static int SlidingScaleTabLayout_tl_tab_marginTop = 20;
        public static int SlidingScaleTabLayout_tl_tab_msg_marginRight = 21;
        public static int SlidingScaleTabLayout_tl_tab_msg_marginTop = 22;
        public static int SlidingScaleTabLayout_tl_tab_padding = 23;
        public static int SlidingScaleTabLayout_tl_tab_space_equal = 24;
        public static int SlidingScaleTabLayout_tl_tab_vertical_gravity = 25;
        public static int SlidingScaleTabLayout_tl_tab_width = 26;
        public static int SlidingScaleTabLayout_tl_textAllCaps = 27;
        public static int SlidingScaleTabLayout_tl_textBold = 28;
        public static int SlidingScaleTabLayout_tl_textSelectColor = 29;
        public static int SlidingScaleTabLayout_tl_textSelectSize = 30;
        public static int SlidingScaleTabLayout_tl_textUnSelectColor = 31;
        public static int SlidingScaleTabLayout_tl_textUnSelectSize = 32;
        public static int SlidingScaleTabLayout_tl_underline_color = 33;
        public static int SlidingScaleTabLayout_tl_underline_gravity = 34;
        public static int SlidingScaleTabLayout_tl_underline_height = 35;
        public static int SlidingTabLayout_tl_divider_color = 0;
        public static int SlidingTabLayout_tl_divider_padding = 1;
        public static int SlidingTabLayout_tl_divider_width = 2;
        public static int SlidingTabLayout_tl_indicator_color = 3;
        public static int SlidingTabLayout_tl_indicator_corner_radius = 4;
        public static int SlidingTabLayout_tl_indicator_gravity = 5;
        public static int SlidingTabLayout_tl_indicator_height = 6;
        public static int SlidingTabLayout_tl_indicator_margin_bottom = 7;
        public static int SlidingTabLayout_tl_indicator_margin_left = 8;
        public static int SlidingTabLayout_tl_indicator_margin_right = 9;
        public static int SlidingTabLayout_tl_indicator_margin_top = 10;
        public static int SlidingTabLayout_tl_indicator_style = 11;
        public static int SlidingTabLayout_tl_indicator_width = 12;
        public static int SlidingTabLayout_tl_indicator_width_equal_title = 13;
        public static int SlidingTabLayout_tl_tab_gravity = 14;
        public static int SlidingTabLayout_tl_tab_marginBottom = 15;
        public static int SlidingTabLayout_tl_tab_marginTop = 16;
        public static int SlidingTabLayout_tl_tab_padding = 17;
        public static int SlidingTabLayout_tl_tab_space_equal = 18;
        public static int SlidingTabLayout_tl_tab_width = 19;
        public static int SlidingTabLayout_tl_textAllCaps = 20;
        public static int SlidingTabLayout_tl_textBold = 21;
        public static int SlidingTabLayout_tl_textSelectColor = 22;
        public static int SlidingTabLayout_tl_textSelectSize = 23;
        public static int SlidingTabLayout_tl_textUnSelectColor = 24;
        public static int SlidingTabLayout_tl_textUnSelectSize = 25;
        public static int SlidingTabLayout_tl_textUnselectColor = 26;
        public static int SlidingTabLayout_tl_textsize = 27;
        public static int SlidingTabLayout_tl_underline_color = 28;
        public static int SlidingTabLayout_tl_underline_gravity = 29;
        public static int SlidingTabLayout_tl_underline_height = 30;
        public static int[] CommonTabLayout = {2130972668, 2130972669, 2130972670, 2130972671, 2130972672, 2130972673,
                2130972674, 2130972675, 2130972676, 2130972677, 2130972678, 2130972679, 2130972680, 2130972681,
                2130972682, 2130972683, 2130972684, 2130972685, 2130972686, 2130972687, 2130972688, 2130972700,
                2130972701, 2130972703, 2130972704, 2130972705, 2130972706, 2130972708, 2130972709, 2130972711,
                2130972712, 2130972713, 2130972714, 2130972715};
        public static int[] MsgView = {2130971465, 2130971466, 2130971467, 2130971468, 2130971469, 2130971470};
        public static int[] SegmentTabLayout = {2130972665, 2130972666, 2130972667, 2130972668, 2130972669, 2130972670,
                2130972676, 2130972677, 2130972678, 2130972679, 2130972680, 2130972682, 2130972683, 2130972684,
                2130972685, 2130972686, 2130972700, 2130972701, 2130972703, 2130972704, 2130972705, 2130972706,
                2130972708, 2130972709, 2130972711, 2130972712};
        public static int[] SlidingScaleTabLayout = {2130972668, 2130972669, 2130972670, 2130972679, 2130972680,
                2130972681, 2130972682, 2130972683, 2130972684, 2130972685, 2130972686, 2130972687, 2130972688,
                2130972689, 2130972690, 2130972691, 2130972692, 2130972693, 2130972695, 2130972696, 2130972697,
                2130972698, 2130972699, 2130972700, 2130972701, 2130972702, 2130972703, 2130972704, 2130972705,
                2130972706, 2130972707, 2130972709, 2130972710, 2130972713, 2130972714, 2130972715};
        public static int[] SlidingTabLayout = {2130972668, 2130972669, 2130972670, 2130972679, 2130972680, 2130972681,
                2130972682, 2130972683, 2130972684, 2130972685, 2130972686, 2130972687, 2130972688, 2130972689,
                2130972694, 2130972696, 2130972697, 2130972700, 2130972701, 2130972703, 2130972704, 2130972705,
                2130972706, 2130972707, 2130972709, 2130972710, 2130972711, 2130972712, 2130972713, 2130972714,
                2130972715};

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2132148225;
        public static int data_extraction_rules = 2132148226;
        public static int file_paths = 2132148227;
        public static int nav_graph = 2132148254;
        public static int network_security_config = 2132148255;

        private xml() {}
    }
}

package com.norvafen.roro;

public final class R {

    public static final class animator {
        public static int anim_adapter_view_flipper_in = 2130837504;
        public static int anim_adapter_view_flipper_out = 2130837505;

        private animator() {
        }
    }

    public static final class anim {
        public static int anim_dialog_hide = 2130771986;
        public static int anim_dialog_show = 2130771987;
        public static int anim_view_flipper_in = 2130772002;
        public static int anim_view_flipper_out = 2130772003;
        public static int photo_dialog_in_anim = 2130772072;
        public static int photo_dialog_out_anim = 2130772073;

        private anim() {
        }
    }

    public static final class array {
        public static int code_info = 2130903045;
        public static int country_code_string = 2130903047;
        public static int taxDeclarationTypeList = 2130903075;

        private array() {
        }
    }

    public static final class attr {
        public static int mv_backgroundColor = 2130971465;
        public static int mv_cornerRadius = 2130971466;
        public static int mv_isRadiusHalfHeight = 2130971467;
        public static int mv_isWidthHeightEqual = 2130971468;
        public static int mv_strokeColor = 2130971469;
        public static int mv_strokeWidth = 2130971470;
        public static int tl_bar_color = 2130972665;
        public static int tl_bar_stroke_color = 2130972666;
        public static int tl_bar_stroke_width = 2130972667;
        public static int tl_divider_color = 2130972668;
        public static int tl_divider_padding = 2130972669;
        public static int tl_divider_width = 2130972670;
        public static int tl_iconGravity = 2130972671;
        public static int tl_iconHeight = 2130972672;
        public static int tl_iconMargin = 2130972673;
        public static int tl_iconVisible = 2130972674;
        public static int tl_iconWidth = 2130972675;
        public static int tl_indicator_anim_duration = 2130972676;
        public static int tl_indicator_anim_enable = 2130972677;
        public static int tl_indicator_bounce_enable = 2130972678;
        public static int tl_indicator_color = 2130972679;
        public static int tl_indicator_corner_radius = 2130972680;
        public static int tl_indicator_gravity = 2130972681;
        public static int tl_indicator_height = 2130972682;
        public static int tl_indicator_margin_bottom = 2130972683;
        public static int tl_indicator_margin_left = 2130972684;
        public static int tl_indicator_margin_right = 2130972685;
        public static int tl_indicator_margin_top = 2130972686;
        public static int tl_indicator_style = 2130972687;
        public static int tl_indicator_width = 2130972688;
        public static int tl_indicator_width_equal_title = 2130972689;
        public static int tl_openTextDmg = 2130972690;
        public static int tl_tab_background = 2130972691;
        public static int tl_tab_dot_marginRight = 2130972692;
        public static int tl_tab_dot_marginTop = 2130972693;
        public static int tl_tab_gravity = 2130972694;
        public static int tl_tab_horizontal_gravity = 2130972695;
        public static int tl_tab_marginBottom = 2130972696;
        public static int tl_tab_marginTop = 2130972697;
        public static int tl_tab_msg_marginRight = 2130972698;
        public static int tl_tab_msg_marginTop = 2130972699;
        public static int tl_tab_padding = 2130972700;
        public static int tl_tab_space_equal = 2130972701;
        public static int tl_tab_vertical_gravity = 2130972702;
        public static int tl_tab_width = 2130972703;
        public static int tl_textAllCaps = 2130972704;
        public static int tl_textBold = 2130972705;
        public static int tl_textSelectColor = 2130972706;
        public static int tl_textSelectSize = 2130972707;
        public static int tl_textSize = 2130972708;
        public static int tl_textUnSelectColor = 2130972709;
        public static int tl_textUnSelectSize = 2130972710;
        public static int tl_underline_color = 2130972713;
        public static int tl_underline_gravity = 2130972714;
        public static int tl_underline_height = 2130972715;

        private attr() {
        }
    }

    public static final class color {
        public static int app_logo_background = 2131099705;
        public static int asset_total = 2131099706;
        public static int authentication = 2131099707;
        public static int black = 2131099790;
        public static int bottom_nav_icon_selected = 2131099898;
        public static int bottom_nav_icon_selected_inner = 2131099899;
        public static int bottom_nav_icon_unselected = 2131099900;
        public static int bt_view = 2131099913;
        public static int calendar_picker_action_text = 2131099919;
        public static int calendar_picker_day_invalid_bg = 2131099920;
        public static int calendar_picker_day_invalid_text = 2131099921;
        public static int calendar_picker_day_normal_bg = 2131099922;
        public static int calendar_picker_day_normal_text = 2131099923;
        public static int calendar_picker_day_selected_text = 2131099924;
        public static int calendar_picker_day_stress_text = 2131099925;
        public static int calendar_picker_header_bg = 2131099926;
        public static int calendar_picker_month_bg = 2131099927;
        public static int calendar_picker_month_divider = 2131099928;
        public static int calendar_picker_month_title_bg = 2131099929;
        public static int calendar_picker_month_title_text = 2131099930;
        public static int calendar_picker_surface_bg = 2131099931;
        public static int calendar_picker_week_bg = 2131099932;
        public static int calendar_picker_week_text = 2131099933;
        public static int chat_setting_switch_thumb_checked = 2131100017;
        public static int chat_setting_switch_thumb_unchecked = 2131100018;
        public static int chat_setting_switch_track_checked = 2131100019;
        public static int chat_setting_switch_track_unchecked = 2131100020;
        public static int colorAccent = 2131100021;
        public static int colorPrimary = 2131100022;
        public static int colorPrimaryDark = 2131100023;
        public static int color_2a2a2a = 2131100040;
        public static int color_646A73 = 2131100054;
        public static int color_8e9093 = 2131100067;
        public static int color_F1F4F8 = 2131100081;
        public static int color_F5F6F7 = 2131100082;
        public static int color_a4a4a4 = 2131100114;
        public static int color_b32a2a2a = 2131100163;
        public static int color_b4_blue = 2131100169;
        public static int color_b4_white = 2131100170;
        public static int color_b8b8b8 = 2131100182;
        public static int color_bottom = 2131100190;
        public static int color_c2c2c2 = 2131100191;
        public static int color_d3d4d6 = 2131100197;
        public static int color_e6e6e6 = 2131100200;
        public static int color_eff0f2 = 2131100206;
        public static int color_f1f4f8 = 2131100208;
        public static int color_f2f3f5 = 2131100210;
        public static int color_f2f6f6f6 = 2131100211;
        public static int color_f6 = 2131100213;
        public static int color_f8f8f8 = 2131100214;
        public static int color_faf2f2f2 = 2131100216;
        public static int color_line = 2131100238;
        public static int community_action_default = 2131100325;
        public static int confirm_cancel_dialog_divider = 2131100332;
        public static int country_region_color = 2131100335;
        public static int dark_grey = 2131100343;
        public static int deposit_methods_card_divider = 2131100379;
        public static int deposit_methods_fund_order_icon_tint = 2131100380;
        public static int deposit_page_action_icon_tint = 2131100381;
        public static int deposit_page_dropdown_icon_tint = 2131100382;
        public static int deposit_page_input_stroke = 2131100383;
        public static int deposit_page_upload_remove_bg = 2131100384;
        public static int deposit_page_upload_remove_icon_tint = 2131100385;
        public static int down_increase_color = 2131100461;
        public static int first_login_color = 2131100496;
        public static int fund_exchange_arrow_tint = 2131100507;
        public static int fund_exchange_success = 2131100508;
        public static int fund_order_action_icon_tint = 2131100509;
        public static int fund_order_list_container_stroke = 2131100510;
        public static int general_settings_bg = 2131100514;
        public static int general_settings_card_bg = 2131100515;
        public static int general_settings_text_primary = 2131100516;
        public static int general_settings_text_secondary = 2131100517;
        public static int general_settings_toolbar_bg = 2131100518;
        public static int home_bg = 2131100663;
        public static int log_out = 2131100711;
        public static int login_dropdown_icon_tint = 2131100714;
        public static int login_input_stroke = 2131100715;
        public static int login_page_bg = 2131100716;
        public static int mar_black = 2131101130;
        public static int market_color = 2131101131;
        public static int menu_color = 2131101295;
        public static int message_notice_card_read_bg = 2131101296;
        public static int message_notice_card_unread_bg = 2131101297;
        public static int message_notice_detail_card_bg = 2131101298;
        public static int message_notice_detail_content_bg = 2131101299;
        public static int message_notice_read_text = 2131101300;
        public static int message_notice_time_bg = 2131101301;
        public static int message_notice_time_text = 2131101302;
        public static int message_notice_unread_text = 2131101303;
        public static int message_toolbar_bg = 2131101304;
        public static int my_message_page_bg = 2131101382;
        public static int news_time = 2131101383;
        public static int open_account_bottom_divider = 2131101391;
        public static int phone_send = 2131101448;
        public static int picture_border = 2131101449;
        public static int profile_nickname_dialog_divider = 2131101502;
        public static int prompt_gender_deposit = 2131101509;
        public static int prompt_gender_withdrawal = 2131101510;
        public static int publish_topic_action_icon = 2131101511;
        public static int publish_topic_top_divider = 2131101512;
        public static int purple_200 = 2131101516;
        public static int purple_500 = 2131101517;
        public static int purple_700 = 2131101523;
        public static int report = 2131101584;
        public static int report_detail_action_bg = 2131101585;
        public static int report_detail_options_area_bg = 2131101586;
        public static int search_color = 2131101600;
        public static int search_page_action_icon_tint = 2131101601;
        public static int search_page_divider = 2131101602;
        public static int see_more = 2131101607;
        public static int selector_bottom_bar_text_dark = 2131101617;
        public static int selector_detail_bottom_bar_text_dark = 2131101621;
        public static int static_black = 2131101659;
        public static int static_white = 2131101660;
        public static int strategy_opportunity_loading_accent = 2131101662;
        public static int strategy_opportunity_loading_card_bg = 2131101663;
        public static int strategy_opportunity_loading_scrim = 2131101664;
        public static int strategy_opportunity_loading_text = 2131101665;
        public static int strategy_opportunity_metric_green = 2131101666;
        public static int teal_200 = 2131101686;
        public static int teal_700 = 2131101687;
        public static int text_deep = 2131101788;
        public static int text_selector_yellow_btn_common = 2131101888;
        public static int text_selector_yellow_btn_common_white = 2131101889;
        public static int theme = 2131101905;
        public static int trade_card_bg = 2131101909;
        public static int trade_page_bg = 2131101910;
        public static int trade_stock_type_active_bg = 2131101911;
        public static int trade_stock_type_active_text = 2131101912;
        public static int trade_stock_type_inactive_bg = 2131101913;
        public static int transparent = 2131101916;
        public static int up_increase_color = 2131101941;
        public static int upload_placeholder_stroke = 2131101942;
        public static int verification_code = 2131101943;
        public static int watchlist_action_delete_orange = 2131101970;
        public static int watchlist_action_icon_gray = 2131101971;
        public static int watchlist_action_menu_bg = 2131101972;
        public static int watchlist_action_pin_blue = 2131101973;
        public static int watchlist_add_group_handle = 2131101974;
        public static int watchlist_add_group_sheet_bg = 2131101975;
        public static int watchlist_batch_edit_bottom_bg = 2131101976;
        public static int watchlist_pinned_row_bg = 2131101977;
        public static int white = 2131101978;

        private color() {
        }
    }

    public static final class dimen {
        public static int home_banner_corner_radius = 2131165927;
        public static int home_banner_height = 2131165928;
        public static int home_banner_horizontal_margin = 2131165929;
        public static int home_banner_top_margin = 2131165930;

        private dimen() {
        }
    }

    private R() {
    }
}

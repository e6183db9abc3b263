package com.norvafen.roro;

public final class R {

  public static final class drawable {
    public static int aa = 2131230801;

    public static int account_svg = 2131230884;

    public static int add = 2131230890;

    public static int add_count_svg = 2131230891;

    public static int add_img = 2131230892;

    public static int add_search = 2131230893;

    public static int add_stock_svg = 2131230894;

    public static int aud_currency = 2131230907;

    public static int back = 2131230911;

    public static int back_white_svg = 2131230912;

    public static int bank = 2131230914;

    public static int bg_invite_prompt_card = 2131231363;

    public static int bg_invite_prompt_primary = 2131231364;

    public static int bg_invite_prompt_secondary = 2131231365;

    public static int bg_news_banner_text_mask = 2131231505;

    public static int bg_set_login_password_primary = 2131231776;

    public static int bill_my_account_svg = 2131231994;

    public static int bill_report_svg = 2131231995;

    public static int bill_svg = 2131231996;

    public static int black_cursor = 2131232005;

    public static int bottom_my_default = 2131232009;

    public static int bottom_my_selected = 2131232010;

    public static int browser_svg = 2131232022;

    public static int button_background = 2131232258;

    public static int calendar = 2131232262;

    public static int change_password_email = 2131232324;

    public static int change_password_phone = 2131232325;

    public static int chat = 2131232329;

    public static int check = 2131232330;

    public static int check_box_checked_svg = 2131232331;

    public static int check_box_uncheck_svg = 2131232332;

    public static int check_failed = 2131232333;

    public static int check_failed_svg = 2131232334;

    public static int check_succeed = 2131232336;

    public static int circle_friends = 2131232340;

    public static int click_read_svg = 2131232343;

    public static int close = 2131232344;

    public static int close_svg = 2131232345;

    public static int closure = 2131232346;

    public static int cny_currency = 2131232347;

    public static int collection = 2131232348;

    public static int community_default = 2131232409;

    public static int community_selected = 2131232419;

    public static int community_unselected = 2131232432;

    public static int company_actions = 2131232433;

    public static int company_svg = 2131232434;

    public static int copy_id = 2131232439;

    public static int copy_svg = 2131232442;

    public static int cursor_black = 2131232444;

    public static int cursor_red = 2131232445;

    public static int debug_svg = 2131232448;

    public static int delete = 2131232460;

    public static int delete_svg = 2131232461;

    public static int deposit_currency_close = 2131232462;

    public static int deposit_other_svg = 2131232463;

    public static int device = 2131232469;

    public static int device_phone = 2131232470;

    public static int down = 2131232487;

    public static int down_active_svg = 2131232488;

    public static int down_svg = 2131232491;

    public static int download_svg = 2131232493;

    public static int drawable_account_destroy_btn = 2131232494;

    public static int drawable_account_input_background = 2131232495;

    public static int drawable_action_btn_active_border = 2131232496;

    public static int drawable_action_btn_border = 2131232497;

    public static int drawable_add_to_group_btn = 2131232498;

    public static int drawable_app_bar_state_list_animator = 2131232499;

    public static int drawable_authentication_edit_bg = 2131232500;

    public static int drawable_auto_login_button_bg = 2131232501;

    public static int drawable_auto_login_card_bg = 2131232502;

    public static int drawable_auto_login_input_bg = 2131232503;

    public static int drawable_bill_item_bg = 2131232504;

    public static int drawable_blue_border = 2131232505;

    public static int drawable_buy_dialog_buy_btn = 2131232506;

    public static int drawable_buy_dialog_count_btn = 2131232507;

    public static int drawable_buy_dialog_item_bg = 2131232508;

    public static int drawable_chat_input_bg = 2131232509;

    public static int drawable_chat_msg_bg = 2131232510;

    public static int drawable_chat_send_msg_bg = 2131232511;

    public static int drawable_comment_input_bg = 2131232512;

    public static int drawable_comment_send_bg = 2131232513;

    public static int drawable_country_region_char_selected_bg = 2131232514;

    public static int drawable_country_region_char_unselected_bg = 2131232515;

    public static int drawable_currency_btn_bg_active = 2131232516;

    public static int drawable_currency_btn_bg_not_active = 2131232517;

    public static int drawable_currency_expand_bg = 2131232518;

    public static int drawable_deposit_dropdown_arrow = 2131232519;

    public static int drawable_deposit_remove = 2131232520;

    public static int drawable_disable_btn = 2131232521;

    public static int drawable_first_country_item_selected_bg = 2131232525;

    public static int drawable_first_country_item_unselected_bg = 2131232526;

    public static int drawable_follow_to_bg = 2131232527;

    public static int drawable_follow_to_gray = 2131232528;

    public static int drawable_fund_exchange_card_bg = 2131232529;

    public static int drawable_fund_exchange_handle_bg = 2131232530;

    public static int drawable_fund_exchange_input_bg = 2131232531;

    public static int drawable_fund_exchange_input_error_bg = 2131232532;

    public static int drawable_fund_exchange_sheet_option_bg = 2131232533;

    public static int drawable_fund_exchange_swap_circle_bg = 2131232534;

    public static int drawable_fund_order_list_bg = 2131232535;

    public static int drawable_goto_deposit_bg = 2131232536;

    public static int drawable_gray_block_round = 2131232537;

    public static int drawable_home_stock_info_bg = 2131232538;

    public static int drawable_indicator_view_active = 2131232539;

    public static int drawable_indicator_view_not_active = 2131232540;

    public static int drawable_input_border = 2131232541;

    public static int drawable_input_bottom_line = 2131232542;

    public static int drawable_input_bottom_line_active = 2131232543;

    public static int drawable_input_email_code = 2131232544;

    public static int drawable_input_error_border_bg = 2131232545;

    public static int drawable_input_search_bg = 2131232546;

    public static int drawable_line_switch_bg = 2131232547;

    public static int drawable_login_btn = 2131232548;

    public static int drawable_message_count_bg = 2131232549;

    public static int drawable_message_time_bg = 2131232550;

    public static int drawable_money_out_amount_input_bg = 2131232551;

    public static int drawable_money_out_amount_input_error_bg = 2131232552;

    public static int drawable_money_out_layout = 2131232553;

    public static int drawable_notice_detail_bg = 2131232554;

    public static int drawable_notice_item_read_bg = 2131232555;

    public static int drawable_notice_item_unread_bg = 2131232556;

    public static int drawable_open_quote_btn = 2131232557;

    public static int drawable_publish_topic_stock_item = 2131232558;

    public static int drawable_report_action_bg = 2131232559;

    public static int drawable_report_btn_selected_bg = 2131232560;

    public static int drawable_report_btn_unselected_bg = 2131232561;

    public static int drawable_round_active_bg = 2131232562;

    public static int drawable_round_normal_bg = 2131232563;

    public static int drawable_round_white_10_bg = 2131232564;

    public static int drawable_search_bg = 2131232565;

    public static int drawable_search_history_item = 2131232566;

    public static int drawable_self_chat_msg_bg = 2131232567;

    public static int drawable_set_trade_pwd = 2131232568;

    public static int drawable_shape_inner_progressbar = 2131232569;

    public static int drawable_share_topic_bg = 2131232570;

    public static int drawable_signature_view_border = 2131232571;

    public static int drawable_stock_green_change_bg_color = 2131232572;

    public static int drawable_stock_market_hk_bg = 2131232573;

    public static int drawable_stock_market_us_bg = 2131232574;

    public static int drawable_stock_opt_action_bar_bg = 2131232575;

    public static int drawable_stock_red_change_bg_color = 2131232576;

    public static int drawable_stock_round_bg = 2131232577;

    public static int drawable_stock_tab_bg = 2131232578;

    public static int drawable_stock_type_active_bg = 2131232579;

    public static int drawable_stock_type_bg = 2131232580;

    public static int drawable_strategy_card_bg = 2131232581;

    public static int drawable_strategy_desc_bg = 2131232582;

    public static int drawable_strategy_loading_bg = 2131232583;

    public static int drawable_strategy_robot_shadow_bg = 2131232584;

    public static int drawable_strategy_signal_market_bg = 2131232585;

    public static int drawable_tab_bottom_line = 2131232586;

    public static int drawable_tab_indicator = 2131232587;

    public static int drawable_top_round_bg = 2131232588;

    public static int drawable_top_round_blue = 2131232589;

    public static int drawable_top_stock_line = 2131232590;

    public static int drawable_trade_card_bg = 2131232591;

    public static int drawable_update_trade_pwd = 2131232592;

    public static int drawable_verification_code_view_focus = 2131232593;

    public static int drawable_verification_code_view_normal = 2131232594;

    public static int drawable_waihui_gradient_color = 2131232595;

    public static int drawable_waihui_gradient_down = 2131232596;

    public static int drawable_watchlist_action_menu_bg = 2131232597;

    public static int drawable_watchlist_action_triangle = 2131232598;

    public static int drawable_watchlist_add_group_handle = 2131232599;

    public static int drawable_watchlist_add_group_sheet_bg = 2131232600;

    public static int drawable_watchlist_batch_bottom_bg = 2131232601;

    public static int drawable_watchlist_search_bg = 2131232602;

    public static int drawable_white_block_background = 2131232603;

    public static int drawable_white_block_map_bg = 2131232604;

    public static int drawable_white_block_middle_round = 2131232605;

    public static int drawable_white_block_top_round = 2131232606;

    public static int edit_svg = 2131232630;

    public static int error_tips_svg = 2131232721;

    public static int exchange_money = 2131232729;

    public static int exchange_rate_svg = 2131232730;

    public static int exec_options_svg = 2131232731;

    public static int expand_svg = 2131232732;

    public static int facebook_svg = 2131232734;

    public static int feedback = 2131232735;

    public static int feedback_add_img = 2131232736;

    public static int feedback_add_plus_dark = 2131232737;

    public static int feedback_image = 2131232738;

    public static int fund_exchange_copy_order = 2131232753;

    public static int fund_exchange_radio_checked = 2131232754;

    public static int fund_exchange_radio_unchecked = 2131232755;

    public static int fund_exchange_refresh = 2131232756;

    public static int fund_exchange_swap = 2131232757;

    public static int fund_failed_svg = 2131232758;

    public static int fund_reminders = 2131232759;

    public static int general_switch_thumb = 2131232760;

    public static int general_switch_track = 2131232761;

    public static int good_svg = 2131232763;

    public static int gray_thumb = 2131232767;

    public static int gray_track = 2131232768;

    public static int green_thumb = 2131232770;

    public static int green_track = 2131232771;

    public static int group = 2131232772;

    public static int have_filled = 2131232795;

    public static int hidden = 2131232796;

    public static int hidden_svg = 2131232797;

    public static int hk_stock_svg = 2131232798;

    public static int hkd_currency = 2131232801;

    public static int ho_bg = 2131232802;

    public static int ho_toolbar = 2131232803;

    public static int home_selected = 2131232814;

    public static int home_unselected = 2131232816;

    public static int ic_bottom_community = 2131233167;

    public static int ic_bottom_home = 2131233168;

    public static int ic_bottom_market = 2131233177;

    public static int ic_bottom_my = 2131233178;

    public static int ic_bottom_trading = 2131233181;

    public static int ic_chat_more = 2131233350;

    public static int ic_fund_exchange_chevron_down = 2131233899;

    public static int ic_fund_exchange_chevron_right = 2131233900;

    public static int ic_fund_exchange_chevron_up = 2131233901;

    public static int ic_fund_exchange_hkd = 2131233902;

    public static int ic_fund_exchange_usd = 2131233903;

    public static int ic_launcher_background = 2131234214;

    public static int ic_launcher_foreground = 2131234215;

    public static int ic_login_verification_biometry = 2131234296;

    public static int ic_notification = 2131234699;

    public static int ic_strategy_opportunity_help = 2131235531;

    public static int ic_visible = 2131235903;

    public static int ic_watchlist_batch_edit = 2131235945;

    public static int ic_watchlist_delete = 2131235946;

    public static int ic_watchlist_drag = 2131235950;

    public static int ic_watchlist_group = 2131235951;

    public static int ic_watchlist_move_bottom = 2131235952;

    public static int ic_watchlist_move_top = 2131235953;

    public static int ic_watchlist_pin = 2131235954;

    public static int img_remove = 2131236170;

    public static int in_money_svg = 2131236178;

    public static int in_out_money_report_svg = 2131236179;

    public static int index_default = 2131236180;

    public static int index_selected = 2131236181;

    public static int invite_friends = 2131236189;

    public static int invite_pop = 2131236190;

    public static int item_sort_svg = 2131236210;

    public static int kao_svg = 2131236217;

    public static int kefu = 2131236218;

    public static int launch_screen = 2131236225;

    public static int loading = 2131236241;

    public static int login_verification_biometry = 2131236260;

    public static int logo_user = 2131236268;

    public static int map = 2131236281;

    public static int market_permission_svg = 2131236282;

    public static int market_selected = 2131236283;

    public static int market_subscribe_svg = 2131236284;

    public static int market_svg = 2131236285;

    public static int market_unselected = 2131236289;

    public static int me_account = 2131236308;

    public static int minus_count_svg = 2131236340;

    public static int my_default = 2131236421;

    public static int my_selected = 2131236422;

    public static int my_unselected = 2131236423;

    public static int news_img = 2131236425;

    public static int next_active_svg = 2131236426;

    public static int next_page = 2131236427;

    public static int no_add_search = 2131236428;

    public static int no_con = 2131236429;

    public static int no_content = 2131236430;

    public static int no_data_tips_svg = 2131236431;

    public static int no_img = 2131236432;

    public static int normal_user_svg = 2131236434;

    public static int not_complete = 2131236435;

    public static int notifications = 2131236447;

    public static int open_option_failed_svg = 2131236460;

    public static int open_option_succeed_cvg = 2131236461;

    public static int order = 2131236488;

    public static int order_deposit = 2131236489;

    public static int order_svg = 2131236495;

    public static int order_withdraw = 2131236496;

    public static int other_notifications = 2131236499;

    public static int out_money_svg = 2131236500;

    public static int pack_up = 2131236503;

    public static int page_down = 2131236506;

    public static int pay_history = 2131236507;

    public static int payment_gateway_svg = 2131236508;

    public static int pic = 2131236515;

    public static int picture = 2131236524;

    public static int picture_image_placeholder = 2131236529;

    public static int points = 2131236544;

    public static int pro_user_svg = 2131236605;

    public static int prompt_gender_deposit = 2131236615;

    public static int prompt_gender_withdrawal = 2131236616;

    public static int publish = 2131236621;

    public static int publish_topic_svg = 2131236622;

    public static int pull_down = 2131236623;

    public static int quotes_default = 2131236666;

    public static int quotes_selected = 2131236667;

    public static int radio_button_noselected = 2131236672;

    public static int radio_button_selected = 2131236673;

    public static int receipts = 2131236676;

    public static int refresh_svg = 2131236697;

    public static int register_account_svg = 2131236698;

    public static int remove = 2131236699;

    public static int remove_device_disable_svg = 2131236700;

    public static int remove_device_svg = 2131236701;

    public static int remove_notice_svg = 2131236702;

    public static int remove_svg = 2131236703;

    public static int reset_pwd = 2131236707;

    public static int review_img = 2131236708;

    public static int ro_ring = 2131236712;

    public static int rounded_corners = 2131236715;

    public static int rounded_corners_last = 2131236716;

    public static int sale = 2131236717;

    public static int search = 2131236719;

    public static int search_svg = 2131236730;

    public static int security_svg = 2131236734;

    public static int select_optionsal_ad = 2131236793;

    public static int setting = 2131236914;

    public static int setting_pw = 2131236915;

    public static int shape_album = 2131236927;

    public static int shape_camera = 2131236928;

    public static int shape_cancel = 2131236929;

    public static int share_white_svg = 2131236947;

    public static int shouqi = 2131236949;

    public static int sort = 2131236953;

    public static int sort_down_svg = 2131236954;

    public static int sort_up_svg = 2131236955;

    public static int splash_bg = 2131236963;

    public static int stock = 2131236969;

    public static int stock_add = 2131236970;

    public static int stock_trade_report_svg = 2131236978;

    public static int strategy_opportunity_banner = 2131236979;

    public static int strategy_opportunity_robot = 2131236980;

    public static int strategy_opportunity_robot_dark = 2131236981;

    public static int submit_deposit = 2131236982;

    public static int support_center = 2131236983;

    public static int swift = 2131236984;

    public static int switchover = 2131236994;

    public static int sys_notice_icon_svg = 2131237003;

    public static int tab_selector = 2131237009;

    public static int thumb = 2131237030;

    public static int track = 2131237047;

    public static int trade_buy_icon_svg = 2131237048;

    public static int trade_default = 2131237051;

    public static int trade_exchange_rate_svg = 2131237052;

    public static int trade_market_icon_svg = 2131237054;

    public static int trade_permissions_svg = 2131237055;

    public static int trade_pwd_svg = 2131237056;

    public static int trade_quote_sub_svg = 2131237057;

    public static int trade_selected = 2131237058;

    public static int trade_sell_icon_svg = 2131237059;

    public static int trade_share_icon_svg = 2131237060;

    public static int trading_selected = 2131237063;

    public static int trading_unselected = 2131237064;

    public static int transaction = 2131237065;

    public static int transpond = 2131237066;

    public static int triangle_down = 2131237067;

    public static int unfold = 2131237109;

    public static int unselect_optionsal_ad = 2131237110;

    public static int up = 2131237111;

    public static int up_active_svg = 2131237112;

    public static int up_svg = 2131237113;

    public static int update = 2131237114;

    public static int upvote = 2131237115;

    public static int upvote_no = 2131237116;

    public static int us_currency = 2131237117;

    public static int us_stock_svg = 2131237118;

    public static int usdt = 2131237119;

    public static int user_avatar_edit_svg = 2131237120;

    public static int user_info_svg = 2131237121;

    public static int visible_svg = 2131237126;

    public static int warning_icon_svg = 2131237138;

    public static int watchlist_batch_add_group_bottom = 2131237139;

    public static int watchlist_batch_delete_bottom = 2131237140;

    public static int watchlist_menu_batch_edit = 2131237144;

    public static int watchlist_menu_pin = 2131237145;

    public static int wechat = 2131237146;

    public static int whats_app_svg = 2131237154;

    public static int withdraw = 2131237156;

    public static int z_more = 2131237159;

    public static int zhankai = 2131237160;

    private drawable() {}
  }

  public static final class Id {
    public static int BLOCK = 2131361794;

    public static int BOTH = 2131361795;

    public static int BOTTOM = 2131361796;

    public static int Bottom = 2131361802;

    public static int Center = 2131361808;

    public static int LEFT = 2131361821;

    public static int Left = 2131361823;

    public static int NONE = 2131361829;

    public static int NORMAL = 2131361830;

    public static int RIGHT = 2131361834;

    public static int Right = 2131361835;

    public static int SELECT = 2131361838;

    public static int TOP = 2131361846;

    public static int TRIANGLE = 2131361849;

    public static int Top = 2131361852;

    public static int about_version_back = 2131361859;

    public static int abuse_and_provocation = 2131361860;

    public static int account_apply = 2131361895;

    public static int account_cancellation = 2131361896;

    public static int account_copy_id = 2131361897;

    public static int account_details_layout = 2131361899;

    public static int account_details_relative = 2131361900;

    public static int account_details_unfold = 2131361901;

    public static int account_id_label = 2131361902;

    public static int account_information_nationality = 2131361903;

    public static int account_information_relative = 2131361904;

    public static int account_mailbox_page = 2131361905;

    public static int account_management = 2131361906;

    public static int account_management_email = 2131361907;

    public static int account_management_mobile = 2131361908;

    public static int account_phone_page = 2131361922;

    public static int account_real_name_page = 2131361923;

    public static int account_switch_rec = 2131361934;

    public static int account_switching = 2131361935;

    public static int accounty_management_back = 2131361938;
  }
}

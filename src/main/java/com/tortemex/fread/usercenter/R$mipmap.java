/*
 * Maps each mipmap image name used by the user center code to the integer resource identifier that
 * Android resource lookups take. The class is only a table of static final int constants behind a
 * private constructor. Callers read the fields directly, never create instances, and share no
 * mutable state. Each field is a compile-time constant, so the Java compiler copies its value into
 * every class that reads it, and a changed value reaches those callers only after they are
 * recompiled. The values rise in the same order as the fields are listed, which is the
 * alphabetical order of the names.
 */
package com.tortemex.fread.usercenter;

/**
 * Declared final so it cannot be subclassed, which leaves the type as a holder of constants and
 * nothing else.
 */
public final class R$mipmap {
    /**
     * Identifiers are positive ints just above two billion. The largest in the table, 2131624626,
     * still sits below Integer.MAX_VALUE of 2147483647, so storing or comparing them as int never
     * overflows.
     */
    public static final int account_chain_account_icon = 2131623936;
    public static final int add_minor_icon = 2131623937;
    /**
     * The close and open variants hold the neighbouring values 2131623938 and 2131623939 only
     * because their names sort next to each other. Choose between them by field name, not by
     * adding 1 to the other.
     */
    public static final int agrement_selected_close = 2131623938;
    public static final int agrement_selected_open = 2131623939;
    /**
     * From agrement_selected_open at 2131623939 to this field at 2131623989 the value jumps by 50.
     * The table as a whole is therefore not one contiguous range, and no single offset can walk
     * it.
     */
    public static final int avatar_can_edit = 2131623989;
    public static final int avatar_in_choose = 2131623990;
    public static final int back = 2131623991;
    public static final int backincostyleone = 2131623992;
    public static final int backincostyletwo = 2131623993;
    public static final int bg_me = 2131623994;
    public static final int bg_me_vip_xxhdpi = 2131623995;
    public static final int bg_pay_balance_xxhdpi = 2131623996;
    public static final int bg_pay_pink_xxhdpi = 2131623997;
    public static final int bg_pay_red_xxhdpi = 2131623998;
    public static final int bg_pay_title_xxhdpi = 2131623999;
    public static final int bind_phone_dialog_header_bg = 2131624000;
    public static final int block_addaccount_icon = 2131624002;
    public static final int bookstore_right_arrow_gray = 2131624042;
    public static final int btn_gray_bg = 2131624053;
    public static final int btn_pay_arrow_white_default_xxhdpi = 2131624071;
    public static final int btn_pay_radio_default_xxhdpi = 2131624072;
    public static final int btn_pay_radio_pressed_xxhdpi = 2131624073;
    public static final int btn_red_bg = 2131624074;
    public static final int btn_red_bg_h = 2131624075;
    public static final int btn_vip_change = 2131624097;
    /**
     * circle_0001 through circle_0012 take the consecutive values 2131624099 to 2131624110. The
     * zero-padded suffix makes alphabetical order match frame order, so frame n, for n from 1 to
     * 12, equals circle_0001 + (n - 1). For example, frame 5 gives 2131624099 + 4 = 2131624103,
     * which is circle_0005.
     */
    public static final int circle_0001 = 2131624099;
    public static final int circle_0002 = 2131624100;
    public static final int circle_0003 = 2131624101;
    public static final int circle_0004 = 2131624102;
    public static final int circle_0005 = 2131624103;
    public static final int circle_0006 = 2131624104;
    public static final int circle_0007 = 2131624105;
    public static final int circle_0008 = 2131624106;
    public static final int circle_0009 = 2131624107;
    public static final int circle_0010 = 2131624108;
    public static final int circle_0011 = 2131624109;
    public static final int circle_0012 = 2131624110;
    /**
     * The three draw_ images hold the consecutive values 2131624111, 2131624112 and 2131624113,
     * which follow directly after circle_0012. Stepping one past the end of the circle run
     * therefore yields draw_default_bg instead of failing.
     */
    public static final int draw_default_bg = 2131624111;
    public static final int draw_front_bg = 2131624112;
    public static final int draw_select_bg = 2131624113;
    public static final int emptyimg = 2131624114;
    public static final int fanyue_gongzhonghao = 2131624117;
    public static final int file_style_blue = 2131624118;
    public static final int file_style_green = 2131624119;
    public static final int file_style_yellow = 2131624120;
    public static final int folder_style_blue = 2131624121;
    public static final int folder_style_green = 2131624122;
    public static final int folder_style_yellow = 2131624123;
    public static final int fy_active_default_icon = 2131624138;
    public static final int fy_banner_default_icon = 2131624140;
    public static final int fy_big_book_default_icon = 2131624141;
    public static final int fy_book_cover_bg = 2131624144;
    public static final int fy_btn_shadow_bg = 2131624154;
    public static final int fy_category_default_icon = 2131624155;
    /**
     * Both checkbox pairs sit on adjacent values, 2131624156/2131624157 and 2131624158/2131624159.
     * Code that toggles a checked state should still name both fields, so the state does not
     * depend on how the names happen to sort.
     */
    public static final int fy_checkbox_buy_book_false = 2131624156;
    public static final int fy_checkbox_buy_book_true = 2131624157;
    public static final int fy_checkbox_normal = 2131624158;
    public static final int fy_checkbox_selected = 2131624159;
    public static final int fy_circle = 2131624160;
    public static final int fy_copy_account_icon = 2131624167;
    public static final int fy_create_success = 2131624168;
    public static final int fy_delete_cleartext_icon = 2131624169;
    public static final int fy_egg_block_icon = 2131624171;
    public static final int fy_empty_default_icon = 2131624172;
    public static final int fy_fastscroll_thumb = 2131624174;
    public static final int fy_goto_icon = 2131624180;
    public static final int fy_group = 2131624181;
    public static final int fy_head_iv_default = 2131624182;
    public static final int fy_hearder_default_icon = 2131624183;
    public static final int fy_history_empty_line_bg = 2131624185;
    public static final int fy_history_item_bg = 2131624186;
    public static final int fy_home_search_bg = 2131624189;
    public static final int fy_left_comment_icon = 2131624193;
    public static final int fy_login_account_icon = 2131624208;
    public static final int fy_login_clear_icon = 2131624209;
    public static final int fy_login_hide_pwd_icon = 2131624210;
    public static final int fy_login_phone_icon = 2131624211;
    public static final int fy_login_pwd_icon = 2131624212;
    public static final int fy_login_show_pwd_icon = 2131624213;
    public static final int fy_login_verification_icon = 2131624214;
    public static final int fy_menu_block_chain_icon = 2131624215;
    public static final int fy_no_net_icon = 2131624216;
    public static final int fy_phone_icon = 2131624218;
    public static final int fy_shape_btn_buy_batch = 2131624264;
    public static final int fy_shape_btn_buy_batch_h = 2131624265;
    public static final int fy_shape_btn_buy_one_chapter = 2131624266;
    public static final int fy_shape_btn_buy_onechapter_h = 2131624267;
    public static final int fy_small_book_default_icon = 2131624268;
    public static final int fy_sms_code_icon = 2131624269;
    public static final int fy_square_book_default_icon = 2131624270;
    public static final int fy_toast_error_icon = 2131624275;
    public static final int fy_toast_success_icon = 2131624276;
    public static final int fy_top_iv = 2131624277;
    public static final int fy_update_dialog_bg = 2131624278;
    public static final int fy_update_dialog_bg2 = 2131624279;
    public static final int fy_update_exit = 2131624280;
    public static final int fy_voucher_expire_icon = 2131624282;
    public static final int fy_voucher_use_up_icon = 2131624283;
    public static final int fy_wheat_back = 2131624286;
    /**
     * The four guide_ images take 2131624288 to 2131624291, with each normal entry followed by its
     * pressed entry. This pairing comes only from the names sorting that way.
     */
    public static final int guide_girl_normal = 2131624288;
    public static final int guide_girl_pressed = 2131624289;
    public static final int guide_man_normal = 2131624290;
    public static final int guide_man_pressed = 2131624291;
    /**
     * The arrow values are not evenly spaced. ic_arrow_down is 2131624301, ic_arrow_red is
     * 2131624303 and ic_arrow_up is 2131624304, so a direction cannot be derived from another
     * arrow by a fixed offset.
     */
    public static final int ic_arrow_down = 2131624301;
    public static final int ic_arrow_red = 2131624303;
    public static final int ic_arrow_up = 2131624304;
    public static final int ic_back_black = 2131624307;
    public static final int ic_bind_phone = 2131624308;
    public static final int ic_change_list = 2131624315;
    public static final int ic_change_name_close = 2131624316;
    public static final int ic_connect_us = 2131624320;
    public static final int ic_default_pic = 2131624321;
    public static final int ic_download_checkbox_default = 2131624322;
    public static final int ic_download_checkbox_not = 2131624323;
    public static final int ic_first_charge_bg = 2131624327;
    public static final int ic_give_bg = 2131624328;
    public static final int ic_give_bg_disable = 2131624329;
    /**
     * This set of default header images and the ic_usercenter_headers_default_ fields further down
     * hold different identifiers. For the man variant they are 2131624330 here against 2131624384
     * there, so swapping one field for its counterpart changes which image is shown.
     */
    public static final int ic_headers_default_man = 2131624330;
    public static final int ic_headers_default_vip_man = 2131624331;
    public static final int ic_headers_default_vip_woman = 2131624332;
    public static final int ic_headers_default_woman = 2131624333;
    public static final int ic_headers_vip_man = 2131624334;
    public static final int ic_headers_vip_woman = 2131624335;
    public static final int ic_launcher = 2131624336;
    public static final int ic_me_record = 2131624339;
    public static final int ic_my_read_history = 2131624340;
    public static final int ic_new_bie_close = 2131624341;
    public static final int ic_newbie_dialog_bg = 2131624342;
    public static final int ic_newbie_wechat_login = 2131624343;
    public static final int ic_no_record_recommend_ticket = 2131624344;
    /**
     * Each payment image is followed by its _disable variant: 2131624348 and 2131624349 here, and
     * 2131624351 and 2131624352 below. Selecting the enabled or disabled look means choosing the
     * matching field.
     */
    public static final int ic_pay_ali = 2131624348;
    public static final int ic_pay_ali_disable = 2131624349;
    public static final int ic_pay_bg = 2131624350;
    public static final int ic_pay_wechat = 2131624351;
    public static final int ic_pay_wechat_disable = 2131624352;
    public static final int ic_pic_bg = 2131624353;
    public static final int ic_pic_bg_circluar = 2131624354;
    public static final int ic_pwd = 2131624356;
    public static final int ic_question = 2131624357;
    public static final int ic_rec_bg = 2131624358;
    public static final int ic_remain_monthly_ticket = 2131624359;
    public static final int ic_remain_recommend_ticket = 2131624360;
    public static final int ic_renewal_checkbox_default = 2131624361;
    public static final int ic_renewal_checkbox_not = 2131624362;
    public static final int ic_shadow_white_bg = 2131624366;
    public static final int ic_share_qq = 2131624368;
    public static final int ic_share_qq_zone = 2131624369;
    public static final int ic_text_view_dialog_close = 2131624376;
    public static final int ic_top_bg = 2131624380;
    public static final int ic_user_exchange = 2131624381;
    public static final int ic_user_game = 2131624382;
    public static final int ic_user_novice_welfare = 2131624383;
    /**
     * The second set of default header images holds 2131624384 to 2131624387, in the order man,
     * vip man, vip woman, woman. The order is alphabetical, not grouped by kind.
     */
    public static final int ic_usercenter_headers_default_man = 2131624384;
    public static final int ic_usercenter_headers_default_vip_man = 2131624385;
    public static final int ic_usercenter_headers_default_vip_woman = 2131624386;
    public static final int ic_usercenter_headers_default_woman = 2131624387;
    public static final int ic_vip_audio = 2131624388;
    public static final int ic_vip_book = 2131624389;
    public static final int ic_vip_bottom_divider = 2131624390;
    public static final int ic_vip_default = 2131624391;
    public static final int ic_vip_have_headers_bg = 2131624393;
    public static final int ic_vip_ticket = 2131624394;
    public static final int ic_white_circle = 2131624396;
    public static final int icon_alipay_xxhdpi = 2131624397;
    public static final int icon_arrow_white_xxhdpi = 2131624398;
    public static final int icon_arrow_yellow_xxhdpi = 2131624399;
    public static final int icon_huawei = 2131624402;
    public static final int icon_me_partner = 2131624405;
    public static final int icon_me_signin_xxhdpi = 2131624406;
    public static final int icon_me_vip_xxhdpi = 2131624407;
    public static final int icon_me_writer = 2131624408;
    public static final int icon_pay_arrow_xxhdpi = 2131624410;
    public static final int icon_upay_xxhdpi = 2131624413;
    public static final int icon_vip_tag = 2131624414;
    public static final int icon_wechat = 2131624417;
    public static final int icon_wechat_xxhdpi = 2131624418;
    public static final int icon_yibao_xxhdpi = 2131624419;
    public static final int le_hd_icon_shuaxin = 2131624427;
    /**
     * The suffixes here are not zero-padded, so sorting puts gray_10, gray_11 and gray_12 between
     * gray_1 and gray_2. gray_1 is 2131624428, gray_10 is 2131624429 and gray_2 is 2131624432. A
     * loop that adds an offset to gray_1 would show frame 10 second, so frames must be listed by
     * name in the intended order.
     */
    public static final int le_hd_progress_dialog_gray_1 = 2131624428;
    public static final int le_hd_progress_dialog_gray_10 = 2131624429;
    public static final int le_hd_progress_dialog_gray_11 = 2131624430;
    public static final int le_hd_progress_dialog_gray_12 = 2131624431;
    public static final int le_hd_progress_dialog_gray_2 = 2131624432;
    public static final int le_hd_progress_dialog_gray_3 = 2131624433;
    public static final int le_hd_progress_dialog_gray_4 = 2131624434;
    public static final int le_hd_progress_dialog_gray_5 = 2131624435;
    public static final int le_hd_progress_dialog_gray_6 = 2131624436;
    public static final int le_hd_progress_dialog_gray_7 = 2131624437;
    public static final int le_hd_progress_dialog_gray_8 = 2131624438;
    public static final int le_hd_progress_dialog_gray_9 = 2131624439;
    /**
     * The same ordering applies to the red frames. red_1 is 2131624440, red_10 is 2131624441 and
     * red_2 is 2131624442, and red_9 ends the run at 2131624449. Frame k is not red_1 + (k - 1)
     * for any k above 1.
     */
    public static final int le_hd_progress_dialog_red_1 = 2131624440;
    public static final int le_hd_progress_dialog_red_10 = 2131624441;
    public static final int le_hd_progress_dialog_red_2 = 2131624442;
    public static final int le_hd_progress_dialog_red_3 = 2131624443;
    public static final int le_hd_progress_dialog_red_4 = 2131624444;
    public static final int le_hd_progress_dialog_red_5 = 2131624445;
    public static final int le_hd_progress_dialog_red_6 = 2131624446;
    public static final int le_hd_progress_dialog_red_7 = 2131624447;
    public static final int le_hd_progress_dialog_red_8 = 2131624448;
    public static final int le_hd_progress_dialog_red_9 = 2131624449;
    public static final int lead_icon = 2131624450;
    public static final int minor_icon = 2131624471;
    public static final int narrator_icon = 2131624472;
    /**
     * plus2_00000 through plus2_00054 form 55 consecutive values from 2131624473 to 2131624527.
     * Counting from zero, frame i equals plus2_00000 + i, so i = 54 gives 2131624527. i must stay
     * in 0 to 54, because i = 55 lands on pull_0001 at 2131624528.
     */
    public static final int plus2_00000 = 2131624473;
    public static final int plus2_00001 = 2131624474;
    public static final int plus2_00002 = 2131624475;
    public static final int plus2_00003 = 2131624476;
    public static final int plus2_00004 = 2131624477;
    public static final int plus2_00005 = 2131624478;
    public static final int plus2_00006 = 2131624479;
    public static final int plus2_00007 = 2131624480;
    public static final int plus2_00008 = 2131624481;
    public static final int plus2_00009 = 2131624482;
    public static final int plus2_00010 = 2131624483;
    public static final int plus2_00011 = 2131624484;
    public static final int plus2_00012 = 2131624485;
    public static final int plus2_00013 = 2131624486;
    public static final int plus2_00014 = 2131624487;
    public static final int plus2_00015 = 2131624488;
    public static final int plus2_00016 = 2131624489;
    public static final int plus2_00017 = 2131624490;
    public static final int plus2_00018 = 2131624491;
    public static final int plus2_00019 = 2131624492;
    public static final int plus2_00020 = 2131624493;
    public static final int plus2_00021 = 2131624494;
    public static final int plus2_00022 = 2131624495;
    public static final int plus2_00023 = 2131624496;
    public static final int plus2_00024 = 2131624497;
    public static final int plus2_00025 = 2131624498;
    public static final int plus2_00026 = 2131624499;
    public static final int plus2_00027 = 2131624500;
    public static final int plus2_00028 = 2131624501;
    public static final int plus2_00029 = 2131624502;
    public static final int plus2_00030 = 2131624503;
    public static final int plus2_00031 = 2131624504;
    public static final int plus2_00032 = 2131624505;
    public static final int plus2_00033 = 2131624506;
    public static final int plus2_00034 = 2131624507;
    public static final int plus2_00035 = 2131624508;
    public static final int plus2_00036 = 2131624509;
    public static final int plus2_00037 = 2131624510;
    public static final int plus2_00038 = 2131624511;
    public static final int plus2_00039 = 2131624512;
    public static final int plus2_00040 = 2131624513;
    public static final int plus2_00041 = 2131624514;
    public static final int plus2_00042 = 2131624515;
    public static final int plus2_00043 = 2131624516;
    public static final int plus2_00044 = 2131624517;
    public static final int plus2_00045 = 2131624518;
    public static final int plus2_00046 = 2131624519;
    public static final int plus2_00047 = 2131624520;
    public static final int plus2_00048 = 2131624521;
    public static final int plus2_00049 = 2131624522;
    public static final int plus2_00050 = 2131624523;
    public static final int plus2_00051 = 2131624524;
    public static final int plus2_00052 = 2131624525;
    public static final int plus2_00053 = 2131624526;
    public static final int plus2_00054 = 2131624527;
    /**
     * pull_0001 through pull_0014 run from 2131624528 to 2131624541 without a gap. Frame n,
     * counting from 1, is pull_0001 + (n - 1), so frame 14 gives 2131624541.
     */
    public static final int pull_0001 = 2131624528;
    public static final int pull_0002 = 2131624529;
    public static final int pull_0003 = 2131624530;
    public static final int pull_0004 = 2131624531;
    public static final int pull_0005 = 2131624532;
    public static final int pull_0006 = 2131624533;
    public static final int pull_0007 = 2131624534;
    public static final int pull_0008 = 2131624535;
    public static final int pull_0009 = 2131624536;
    public static final int pull_0010 = 2131624537;
    public static final int pull_0011 = 2131624538;
    public static final int pull_0012 = 2131624539;
    public static final int pull_0013 = 2131624540;
    public static final int pull_0014 = 2131624541;
    /**
     * The red_packet_ fields start at 2131624543, two above pull_0014 at 2131624541. An index that
     * runs past the end of the pull run therefore does not land here by chance.
     */
    public static final int red_packet_bling_bg = 2131624543;
    public static final int red_packet_btn_cancel_clicked = 2131624544;
    public static final int red_packet_btn_cancel_normal = 2131624545;
    public static final int red_packet_btn_ok_clicked = 2131624546;
    public static final int red_packet_btn_ok_normal = 2131624547;
    public static final int red_packet_close = 2131624548;
    public static final int red_packet_content = 2131624549;
    public static final int red_packet_content_txt = 2131624550;
    public static final int red_packet_foreground = 2131624551;
    public static final int red_packet_normal = 2131624552;
    public static final int red_packet_opened = 2131624553;
    /**
     * The star frames use two-digit suffixes 00 to 16, which sort correctly for these 17 entries.
     * They hold 2131624554 to 2131624570, so star k is red_packet_star_00 + k and k = 16 gives
     * 2131624570.
     */
    public static final int red_packet_star_00 = 2131624554;
    public static final int red_packet_star_01 = 2131624555;
    public static final int red_packet_star_02 = 2131624556;
    public static final int red_packet_star_03 = 2131624557;
    public static final int red_packet_star_04 = 2131624558;
    public static final int red_packet_star_05 = 2131624559;
    public static final int red_packet_star_06 = 2131624560;
    public static final int red_packet_star_07 = 2131624561;
    public static final int red_packet_star_08 = 2131624562;
    public static final int red_packet_star_09 = 2131624563;
    public static final int red_packet_star_10 = 2131624564;
    public static final int red_packet_star_11 = 2131624565;
    public static final int red_packet_star_12 = 2131624566;
    public static final int red_packet_star_13 = 2131624567;
    public static final int red_packet_star_14 = 2131624568;
    public static final int red_packet_star_15 = 2131624569;
    public static final int red_packet_star_16 = 2131624570;
    /**
     * refresh_0001 through refresh_0020 take 2131624571 to 2131624590. One past the end,
     * 2131624591, is reward_user_default, so any index over the refresh frames has to be bounded
     * at 20.
     */
    public static final int refresh_0001 = 2131624571;
    public static final int refresh_0002 = 2131624572;
    public static final int refresh_0003 = 2131624573;
    public static final int refresh_0004 = 2131624574;
    public static final int refresh_0005 = 2131624575;
    public static final int refresh_0006 = 2131624576;
    public static final int refresh_0007 = 2131624577;
    public static final int refresh_0008 = 2131624578;
    public static final int refresh_0009 = 2131624579;
    public static final int refresh_0010 = 2131624580;
    public static final int refresh_0011 = 2131624581;
    public static final int refresh_0012 = 2131624582;
    public static final int refresh_0013 = 2131624583;
    public static final int refresh_0014 = 2131624584;
    public static final int refresh_0015 = 2131624585;
    public static final int refresh_0016 = 2131624586;
    public static final int refresh_0017 = 2131624587;
    public static final int refresh_0018 = 2131624588;
    public static final int refresh_0019 = 2131624589;
    public static final int refresh_0020 = 2131624590;
    public static final int reward_user_default = 2131624591;
    /**
     * rewardrange1 to rewardrange3 hold 2131624592 to 2131624594. The single-digit suffixes sort
     * correctly only while there are at most nine of them. A tenth would sort between rewardrange1
     * and rewardrange2, as happens with the le_hd frames.
     */
    public static final int rewardrange1 = 2131624592;
    public static final int rewardrange2 = 2131624593;
    public static final int rewardrange3 = 2131624594;
    /**
     * The sign_ images take 2131624599 to 2131624610 with no gaps, but those values follow the
     * alphabetical order of their names, not any order in which they are displayed.
     */
    public static final int sign_add_bg = 2131624599;
    public static final int sign_addsuccess_bg = 2131624600;
    public static final int sign_default = 2131624601;
    public static final int sign_display_icon = 2131624602;
    public static final int sign_draw_bg = 2131624603;
    public static final int sign_draw_top_bg = 2131624604;
    public static final int sign_fill_success_bg = 2131624605;
    public static final int sign_line_bg = 2131624606;
    public static final int sign_quan = 2131624607;
    public static final int sign_success = 2131624608;
    public static final int sign_success_bg = 2131624609;
    public static final int sign_today = 2131624610;
    public static final int story_add_content_img = 2131624611;
    public static final int story_avatar_icon = 2131624612;
    public static final int story_cover_icon = 2131624613;
    public static final int story_release_success = 2131624614;
    public static final int tap_read_back = 2131624615;
    public static final int usercenter_back_bg = 2131624616;
    public static final int usercenter_back_white_bg = 2131624617;
    /**
     * usercenter_head_iv_default is 2131624618 and userinfo_head_default is 2131624622. The two
     * default head images are separate resources, and each one has to be referenced by its own
     * field.
     */
    public static final int usercenter_head_iv_default = 2131624618;
    public static final int usercenter_item_right_bg = 2131624619;
    public static final int usercenter_right_iv_bg = 2131624620;
    public static final int usercenter_voucher_icon = 2131624621;
    public static final int userinfo_head_default = 2131624622;
    public static final int usersetting_iv = 2131624623;
    public static final int voucher_nodata_icon = 2131624624;
    public static final int voucher_nonetwork_icon = 2131624625;
    /**
     * This is the last and largest value in the table, 2131624626. Every identifier here therefore
     * lies between 2131623936 and 2131624626.
     */
    public static final int voucher_rule_icon = 2131624626;

    /**
     * Private, so no instance can ever be created. All access goes through the static fields.
     */
    private R$mipmap() {
    }
}

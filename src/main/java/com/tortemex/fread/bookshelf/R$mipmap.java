/*
 * Holds integer identifiers for mipmap images as public static final int fields, one per image
 * name, on a class that is never instantiated. Nothing here computes, checks or changes a value;
 * callers read a field by name and pass the number on. Most fields take their value in the
 * declaration, and the nine declared without one are each assigned once in the static block. The
 * inline values rise in declaration order with gaps, and those gaps are exactly where the
 * static-block values fall.
 */
package com.tortemex.fread.bookshelf;

/**
 * Final, with only static members and a private constructor, so every use is a static field read
 * such as R$mipmap.back. A field with an inline constant is a constant variable, so Java copies
 * its number into each referencing class at compile time; a changed value here only reaches
 * callers once they are recompiled.
 */
public final class R$mipmap {
    /**
     * Numbering starts at 2131623936. No two fields in the class share a value, so each number
     * maps back to exactly one name here; add_minor_icon, one line down, is 2131623937.
     */
    public static final int account_chain_account_icon = 2131623936;
    public static final int add_minor_icon = 2131623937;
    /**
     * The values are not contiguous. This field is 2131623940, three above add_minor_icon's
     * 2131623937, and the next field jumps to 2131623982, so an identifier can never be found by
     * counting fields from the first one.
     */
    public static final int arrow_bottom_icon = 2131623940;
    public static final int author_headers_default = 2131623982;
    /**
     * Each colour has a bottom and a top entry on consecutive numbers, with bottom first because
     * the names are in alphabetical order: brown is 2131623983/2131623984, purple
     * 2131623985/2131623986, red 2131623987/2131623988.
     */
    public static final int author_info_bg_brown_bottom = 2131623983;
    public static final int author_info_bg_brown_top = 2131623984;
    public static final int author_info_bg_purple_bottom = 2131623985;
    public static final int author_info_bg_purple_top = 2131623986;
    public static final int author_info_bg_red_bottom = 2131623987;
    public static final int author_info_bg_red_top = 2131623988;
    public static final int avatar_can_edit = 2131623989;
    public static final int avatar_in_choose = 2131623990;
    public static final int back = 2131623991;
    public static final int backincostyleone = 2131623992;
    public static final int backincostyletwo = 2131623993;
    /**
     * After backincostyletwo at 2131623993 the numbering skips to 2131624000.
     */
    public static final int bind_phone_dialog_header_bg = 2131624000;
    public static final int bind_phone_gift_close = 2131624001;
    public static final int block_addaccount_icon = 2131624002;
    /**
     * The book_detail_ entries run without gaps from 2131624003 to 2131624011, nine fields on nine
     * consecutive numbers.
     */
    public static final int book_detail_add_shelf_gray_icon = 2131624003;
    public static final int book_detail_add_shelf_icon = 2131624004;
    public static final int book_detail_coment_empty_icon = 2131624005;
    public static final int book_detail_directory_icon = 2131624006;
    public static final int book_detail_give_voucher_icon = 2131624007;
    /**
     * The _new name sorts directly after its base name, so it sits one above it: 2131624008
     * against 2131624007.
     */
    public static final int book_detail_give_voucher_icon_new = 2131624008;
    public static final int book_detail_read_btn_bg = 2131624009;
    public static final int book_detail_reward_icon = 2131624010;
    public static final int book_detail_share_icon = 2131624011;
    /**
     * A skip from book_detail_share_icon's 2131624011 to 2131624040 starts the bookstore_ entries,
     * which are again consecutive up to 2131624043.
     */
    public static final int bookstore_author_icon = 2131624040;
    public static final int bookstore_notice_icon = 2131624041;
    public static final int bookstore_right_arrow_gray = 2131624042;
    public static final int bookstore_right_arrow_yellow = 2131624043;
    public static final int btn_addbook_xxhdpi = 2131624044;
    public static final int btn_back = 2131624045;
    public static final int btn_close_gift = 2131624046;
    public static final int btn_day = 2131624047;
    public static final int btn_download_finish = 2131624048;
    /**
     * Each name and its _h form are neighbours: btn_flip 2131624049 and btn_flip_h 2131624050,
     * then btn_flip_vertical 2131624051 and btn_flip_vertical_h 2131624052.
     */
    public static final int btn_flip = 2131624049;
    public static final int btn_flip_h = 2131624050;
    public static final int btn_flip_vertical = 2131624051;
    public static final int btn_flip_vertical_h = 2131624052;
    public static final int btn_gray_bg = 2131624053;
    public static final int btn_light = 2131624054;
    public static final int btn_light_h = 2131624055;
    public static final int btn_menu = 2131624056;
    /**
     * The default and default_selected pairs are adjacent, but not every btn_menu_ number belongs
     * to a pair. btn_menu_catalog (2131624059) and btn_menu_h (2131624060) sort between the
     * background pair (2131624057/2131624058) and the light pair (2131624061/2131624062), which
     * shifts the progress and word pairs to 2131624063 onward.
     */
    public static final int btn_menu_background_default = 2131624057;
    public static final int btn_menu_background_default_selected = 2131624058;
    public static final int btn_menu_catalog = 2131624059;
    public static final int btn_menu_h = 2131624060;
    public static final int btn_menu_light_default = 2131624061;
    public static final int btn_menu_light_default_selected = 2131624062;
    public static final int btn_menu_progress_default = 2131624063;
    public static final int btn_menu_progress_default_selected = 2131624064;
    public static final int btn_menu_word_default = 2131624065;
    public static final int btn_menu_word_default_selected = 2131624066;
    public static final int btn_menu_word_small = 2131624067;
    public static final int btn_night = 2131624068;
    public static final int btn_orientation = 2131624069;
    public static final int btn_orientation_h = 2131624070;
    public static final int btn_pay_arrow_white_default_xxhdpi = 2131624071;
    /**
     * Two numbers are skipped here: btn_pay_arrow_white_default_xxhdpi is 2131624071 and
     * btn_red_bg is 2131624074.
     */
    public static final int btn_red_bg = 2131624074;
    public static final int btn_red_bg_h = 2131624075;
    /**
     * Each default entry is followed by its focused entry, but parity is no rule. Up to
     * btn_title_download_ticket the default values are even (2131624076, 2131624078, ...). The
     * single btn_title_home at 2131624086 then makes btn_title_more_default_xxhdpi odd at
     * 2131624087.
     */
    public static final int btn_title_bookmark_add_default_xxhdpi = 2131624076;
    public static final int btn_title_bookmark_add_focused_xxhdpi = 2131624077;
    public static final int btn_title_bookmark_minus_default_xxhdpi = 2131624078;
    public static final int btn_title_bookmark_minus_focused_xxhdpi = 2131624079;
    public static final int btn_title_comment_default_xxhdpi = 2131624080;
    public static final int btn_title_comment_focused_xxhdpi = 2131624081;
    public static final int btn_title_download_default_noticket = 2131624082;
    public static final int btn_title_download_focused_noticket = 2131624083;
    public static final int btn_title_download_ticket_default_xxhdpi = 2131624084;
    public static final int btn_title_download_ticket_focused_xxhdpi = 2131624085;
    public static final int btn_title_home = 2131624086;
    public static final int btn_title_more_default_xxhdpi = 2131624087;
    public static final int btn_title_more_focused_xxhdpi = 2131624088;
    public static final int btn_title_playtour_default_xxhdpi = 2131624089;
    public static final int btn_title_playtour_focused_xxhdpi = 2131624090;
    public static final int btn_title_share_default_xxhdpi = 2131624091;
    public static final int btn_title_share_focused_xxhdpi = 2131624092;
    public static final int btn_title_voice_default_xxhdpi = 2131624093;
    public static final int btn_title_voice_focused_xxhdpi = 2131624094;
    public static final int btn_title_vote_default_xxhdpi = 2131624095;
    public static final int btn_title_vote_focused_xxhdpi = 2131624096;
    public static final int catalog_lock_bg = 2131624098;
    /**
     * The circle_ series is contiguous, and zero padding keeps name order and number order the
     * same: circle_000n equals 2131624099 + (n - 1), so circle_0012 is 2131624099 + 11 =
     * 2131624110.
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
     * After circle_0012 at 2131624110 the numbering resumes at 2131624114.
     */
    public static final int emptyimg = 2131624114;
    public static final int explain_setting = 2131624116;
    /**
     * The file_style_ and folder_style_ series list the same three colours in the same order on
     * consecutive numbers: blue, green and yellow are 2131624118 to 2131624120 for files and
     * 2131624121 to 2131624123 for folders.
     */
    public static final int file_style_blue = 2131624118;
    public static final int file_style_green = 2131624119;
    public static final int file_style_yellow = 2131624120;
    public static final int folder_style_blue = 2131624121;
    public static final int folder_style_green = 2131624122;
    public static final int folder_style_yellow = 2131624123;
    /**
     * The fy_ block opens at 2131624138, fourteen above folder_style_yellow's 2131624123.
     */
    public static final int fy_active_default_icon = 2131624138;
    public static final int fy_back = 2131624139;
    public static final int fy_banner_default_icon = 2131624140;
    public static final int fy_big_book_default_icon = 2131624141;
    public static final int fy_bind_phone_gift_bg = 2131624142;
    public static final int fy_book_child_commnetlist_bookmark_null = 2131624143;
    public static final int fy_book_cover_bg = 2131624144;
    public static final int fy_book_listen = 2131624145;
    public static final int fy_book_mark_down_arrow = 2131624146;
    public static final int fy_book_mark_icon = 2131624147;
    public static final int fy_book_mark_icon_h = 2131624148;
    public static final int fy_book_mark_shadow = 2131624149;
    public static final int fy_book_update_new = 2131624150;
    public static final int fy_bookmark_delete_bg = 2131624151;
    public static final int fy_bookview_bg_icon = 2131624152;
    public static final int fy_bs_square_book_default_icon = 2131624153;
    public static final int fy_btn_shadow_bg = 2131624154;
    public static final int fy_category_default_icon = 2131624155;
    public static final int fy_checkbox_buy_book_false = 2131624156;
    public static final int fy_checkbox_buy_book_true = 2131624157;
    public static final int fy_checkbox_normal = 2131624158;
    public static final int fy_checkbox_selected = 2131624159;
    public static final int fy_circle = 2131624160;
    public static final int fy_clipboard_dialog_close = 2131624161;
    public static final int fy_comic_mark = 2131624162;
    public static final int fy_comment_jing_icon = 2131624163;
    public static final int fy_comment_month = 2131624164;
    public static final int fy_comment_recommend = 2131624165;
    public static final int fy_comment_reward_icon = 2131624166;
    public static final int fy_copy_account_icon = 2131624167;
    public static final int fy_create_success = 2131624168;
    public static final int fy_delete_cleartext_icon = 2131624169;
    public static final int fy_dir_bottom_divider = 2131624170;
    public static final int fy_egg_block_icon = 2131624171;
    public static final int fy_empty_default_icon = 2131624172;
    public static final int fy_expand_arrow_icon = 2131624173;
    public static final int fy_fastscroll_thumb = 2131624174;
    public static final int fy_fold_arrow_icon = 2131624175;
    public static final int fy_gift_bg = 2131624176;
    public static final int fy_gift_btn_bg = 2131624177;
    public static final int fy_gift_close_bg = 2131624178;
    public static final int fy_gift_get_bg = 2131624179;
    public static final int fy_goto_icon = 2131624180;
    public static final int fy_group = 2131624181;
    public static final int fy_head_iv_default = 2131624182;
    public static final int fy_hearder_default_icon = 2131624183;
    public static final int fy_history_empty_background = 2131624184;
    public static final int fy_history_empty_line_bg = 2131624185;
    /**
     * The jump from 2131624185 to 2131624189 is filled by the three fy_history_item_ fields
     * declared near the end of the class (2131624186, 2131624187, 2131624188). Their numbers still
     * follow alphabetical name order even though their declarations do not.
     */
    public static final int fy_home_search_bg = 2131624189;
    public static final int fy_icon_pause = 2131624190;
    public static final int fy_icon_play = 2131624191;
    public static final int fy_icon_stop = 2131624192;
    public static final int fy_left_comment_icon = 2131624193;
    public static final int fy_light_left = 2131624194;
    public static final int fy_light_right = 2131624195;
    /**
     * Each size has four consecutive entries in the order base, _bg, _bg_h, _h: large is
     * 2131624196 to 2131624199, middle 2131624200 to 2131624203, small 2131624204 to 2131624207.
     * So for example fy_line_middle_h is fy_line_large + 7.
     */
    public static final int fy_line_large = 2131624196;
    public static final int fy_line_large_bg = 2131624197;
    public static final int fy_line_large_bg_h = 2131624198;
    public static final int fy_line_large_h = 2131624199;
    public static final int fy_line_middle = 2131624200;
    public static final int fy_line_middle_bg = 2131624201;
    public static final int fy_line_middle_bg_h = 2131624202;
    public static final int fy_line_middle_h = 2131624203;
    public static final int fy_line_small = 2131624204;
    public static final int fy_line_small_bg = 2131624205;
    public static final int fy_line_small_bg_h = 2131624206;
    public static final int fy_line_small_h = 2131624207;
    public static final int fy_login_account_icon = 2131624208;
    public static final int fy_login_clear_icon = 2131624209;
    public static final int fy_login_hide_pwd_icon = 2131624210;
    public static final int fy_login_phone_icon = 2131624211;
    public static final int fy_login_pwd_icon = 2131624212;
    public static final int fy_login_show_pwd_icon = 2131624213;
    public static final int fy_login_verification_icon = 2131624214;
    public static final int fy_menu_block_chain_icon = 2131624215;
    /**
     * fy_no_net_icon is 2131624216 and fy_phone_icon 2131624218. The 2131624217 between them
     * belongs to fy_openbook_bg, which gets its value in the static block.
     */
    public static final int fy_no_net_icon = 2131624216;
    public static final int fy_phone_icon = 2131624218;
    /**
     * The three rank labels are consecutive, 2131624219 to 2131624221.
     */
    public static final int fy_rank_first_label = 2131624219;
    public static final int fy_rank_second_label = 2131624220;
    public static final int fy_rank_third_label = 2131624221;
    public static final int fy_read_day_bg = 2131624222;
    public static final int fy_read_day_fontsize = 2131624223;
    public static final int fy_read_day_light = 2131624224;
    public static final int fy_read_day_menu = 2131624225;
    public static final int fy_read_day_menu_percent = 2131624226;
    public static final int fy_read_day_progress = 2131624227;
    /**
     * Each day theme takes two consecutive numbers, plain name first: fy_read_day_themeN is
     * 2131624228 + 2(N - 1) and its h form is one above. Theme 6 gives 2131624238 and 2131624239.
     */
    public static final int fy_read_day_theme1 = 2131624228;
    public static final int fy_read_day_theme1h = 2131624229;
    public static final int fy_read_day_theme2 = 2131624230;
    public static final int fy_read_day_theme2h = 2131624231;
    public static final int fy_read_day_theme3 = 2131624232;
    public static final int fy_read_day_theme3h = 2131624233;
    public static final int fy_read_day_theme4 = 2131624234;
    public static final int fy_read_day_theme4h = 2131624235;
    public static final int fy_read_day_theme5 = 2131624236;
    public static final int fy_read_day_theme5h = 2131624237;
    public static final int fy_read_day_theme6 = 2131624238;
    public static final int fy_read_day_theme6h = 2131624239;
    public static final int fy_read_day_title_back = 2131624240;
    public static final int fy_read_day_title_next = 2131624241;
    public static final int fy_read_day_title_pre = 2131624242;
    public static final int fy_read_night_bg_selected = 2131624243;
    public static final int fy_read_night_fontsize_selected = 2131624244;
    public static final int fy_read_night_light_selected = 2131624245;
    public static final int fy_read_night_menu_percent = 2131624246;
    public static final int fy_read_night_progress_selected = 2131624247;
    /**
     * The night themes follow the same two-per-theme pattern from 2131624248: fy_read_night_themeN
     * is 2131624248 + 2(N - 1), so fy_read_night_theme6h is 2131624259.
     */
    public static final int fy_read_night_theme1 = 2131624248;
    public static final int fy_read_night_theme1h = 2131624249;
    public static final int fy_read_night_theme2 = 2131624250;
    public static final int fy_read_night_theme2h = 2131624251;
    public static final int fy_read_night_theme3 = 2131624252;
    public static final int fy_read_night_theme3h = 2131624253;
    public static final int fy_read_night_theme4 = 2131624254;
    public static final int fy_read_night_theme4h = 2131624255;
    public static final int fy_read_night_theme5 = 2131624256;
    public static final int fy_read_night_theme5h = 2131624257;
    public static final int fy_read_night_theme6 = 2131624258;
    public static final int fy_read_night_theme6h = 2131624259;
    /**
     * fy_reader_bg_one (2131624260) and reader_bg_one (2131624542) are separate fields with
     * different values. Picking one by a loose name match yields a different number.
     */
    public static final int fy_reader_bg_one = 2131624260;
    public static final int fy_reply_icon = 2131624261;
    public static final int fy_rollback_white = 2131624262;
    public static final int fy_search_empty_icon = 2131624263;
    public static final int fy_shape_btn_buy_batch = 2131624264;
    public static final int fy_shape_btn_buy_batch_h = 2131624265;
    /**
     * The two buy entries spell their names differently (one_chapter against onechapter_h), so
     * each must be referenced exactly as written. Their values are still adjacent, 2131624266 and
     * 2131624267.
     */
    public static final int fy_shape_btn_buy_one_chapter = 2131624266;
    public static final int fy_shape_btn_buy_onechapter_h = 2131624267;
    public static final int fy_small_book_default_icon = 2131624268;
    public static final int fy_sms_code_icon = 2131624269;
    /**
     * fy_square_book_default_icon at 2131624270 and fy_toast_error_icon at 2131624275 leave
     * 2131624271 to 2131624274, which are the four fy_timeline_ fields assigned in the static
     * block.
     */
    public static final int fy_square_book_default_icon = 2131624270;
    public static final int fy_toast_error_icon = 2131624275;
    public static final int fy_toast_success_icon = 2131624276;
    public static final int fy_top_iv = 2131624277;
    /**
     * Of the gap between fy_update_exit (2131624280) and fy_web_view_reloading (2131624284), only
     * 2131624281 is used in this class, by fy_voice_item_bg in the static block.
     */
    public static final int fy_update_exit = 2131624280;
    public static final int fy_web_view_reloading = 2131624284;
    public static final int fy_webview_loading_bg = 2131624285;
    public static final int fy_wheat_back = 2131624286;
    public static final int home_channel_close_bg = 2131624292;
    /**
     * The ic_ entries start at 2131624303 and skip numbers often. For example, ic_arrow_red is
     * 2131624303 but ic_arrow_yellow is 2131624305, not 2131624304.
     */
    public static final int ic_arrow_red = 2131624303;
    public static final int ic_arrow_yellow = 2131624305;
    public static final int ic_back_black = 2131624307;
    public static final int ic_bind_phone = 2131624308;
    public static final int ic_book_end_comment = 2131624309;
    public static final int ic_book_end_refresh = 2131624310;
    public static final int ic_book_end_reward = 2131624311;
    public static final int ic_book_end_share = 2131624312;
    public static final int ic_book_type_bg = 2131624313;
    public static final int ic_book_type_bg_short = 2131624314;
    public static final int ic_change_list = 2131624315;
    public static final int ic_clipboard_dialog_img_bg = 2131624318;
    public static final int ic_comment_bg = 2131624319;
    public static final int ic_download_checkbox_default = 2131624322;
    public static final int ic_download_checkbox_not = 2131624323;
    public static final int ic_download_network = 2131624324;
    public static final int ic_download_no_book = 2131624325;
    public static final int ic_download_no_sd = 2131624326;
    public static final int ic_first_charge_bg = 2131624327;
    /**
     * The six header entries are consecutive from 2131624330 to 2131624335 and follow alphabetical
     * order, so the default variants come before the plain vip ones.
     */
    public static final int ic_headers_default_man = 2131624330;
    public static final int ic_headers_default_vip_man = 2131624331;
    public static final int ic_headers_default_vip_woman = 2131624332;
    public static final int ic_headers_default_woman = 2131624333;
    public static final int ic_headers_vip_man = 2131624334;
    public static final int ic_headers_vip_woman = 2131624335;
    public static final int ic_launcher = 2131624336;
    public static final int ic_new_bie_close = 2131624341;
    public static final int ic_newbie_dialog_bg = 2131624342;
    public static final int ic_newbie_wechat_login = 2131624343;
    public static final int ic_no_ticket = 2131624345;
    public static final int ic_pic_bg = 2131624353;
    public static final int ic_pic_bg_circluar = 2131624354;
    public static final int ic_pwd = 2131624356;
    public static final int ic_scrolls = 2131624365;
    public static final int ic_shadow_white_bg = 2131624366;
    public static final int ic_share_qq = 2131624368;
    public static final int ic_share_qq_zone = 2131624369;
    public static final int ic_shelf_update = 2131624370;
    public static final int ic_special_offer_book_bg = 2131624371;
    public static final int ic_text_view_dialog_close = 2131624376;
    public static final int ic_ticket_month = 2131624377;
    public static final int ic_ticket_week = 2131624378;
    public static final int ic_vip_desc = 2131624392;
    public static final int ic_vip_have_headers_bg = 2131624393;
    public static final int ic_vote_troduce = 2131624395;
    public static final int ic_white_circle = 2131624396;
    /**
     * The icon_ entries begin at 2131624400, four above ic_white_circle's 2131624396.
     */
    public static final int icon_download_category = 2131624400;
    public static final int icon_hot_xxhdpi = 2131624401;
    public static final int icon_huawei = 2131624402;
    public static final int icon_lock = 2131624403;
    public static final int icon_lock_grey_xxhdpi = 2131624404;
    public static final int icon_normal_order_category = 2131624409;
    public static final int icon_quotation_marks_white = 2131624411;
    public static final int icon_reverse_order_category = 2131624412;
    public static final int icon_vipfree_xxhdpi = 2131624415;
    public static final int icon_voice_xxhdpi = 2131624416;
    public static final int icon_wechat = 2131624417;
    public static final int img_gift_xxhdpi = 2131624420;
    public static final int img_home_talkingbook_xxhdpi = 2131624421;
    public static final int img_shade_guide = 2131624422;
    public static final int img_shape_audio = 2131624423;
    public static final int img_shape_listen_audio = 2131624424;
    public static final int iv_shelf_download = 2131624425;
    public static final int iv_shelf_search = 2131624426;
    public static final int le_hd_icon_shuaxin = 2131624427;
    /**
     * Here name order is not numeric order, because suffixes are unpadded and sort as text. gray_1
     * is 2131624428, then gray_10, gray_11 and gray_12, then gray_2 at 2131624432 through gray_9
     * at 2131624439. So frame n is not gray_1 + (n - 1): gray_1 + 1 is gray_10, not gray_2.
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
     * The red series has the same text ordering over ten entries: red_1 is 2131624440, red_10 is
     * 2131624441, and red_2 to red_9 are 2131624442 to 2131624449.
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
     * The plus2_ series has 55 contiguous entries, numbered from 00000. plus2_000nn equals
     * 2131624473 + nn, so plus2_00054 is 2131624527.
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
     * pull_ continues directly from plus2_00054, so the first frame is 2131624528. pull_000n is
     * 2131624528 + (n - 1), ending at pull_0014 = 2131624541.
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
     * reader_bg_one sits right after pull_0014, at 2131624542.
     */
    public static final int reader_bg_one = 2131624542;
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
     * The seventeen star entries count from 00, so red_packet_star_nn is 2131624554 + nn;
     * red_packet_star_16 is 2131624570.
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
     * refresh_ follows star_16 directly. refresh_000n is 2131624571 + (n - 1), so refresh_0020 is
     * 2131624590.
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
     * The three reward ranges are consecutive, 2131624592 to 2131624594.
     */
    public static final int rewardrange1 = 2131624592;
    public static final int rewardrange2 = 2131624593;
    public static final int rewardrange3 = 2131624594;
    /**
     * selected_book_bg_gray is 2131624595 and shelf_recommend_sound_pic 2131624597. The skipped
     * 2131624596 and the following 2131624598 belong to shelf_addsign_bg and shelf_sign_bg,
     * assigned in the static block.
     */
    public static final int selected_book_bg_gray = 2131624595;
    public static final int shelf_recommend_sound_pic = 2131624597;
    /**
     * The story_ entries resume at 2131624611, thirteen above 2131624598, and are consecutive up
     * to 2131624614.
     */
    public static final int story_add_content_img = 2131624611;
    public static final int story_avatar_icon = 2131624612;
    public static final int story_cover_icon = 2131624613;
    public static final int story_release_success = 2131624614;
    public static final int tap_read_back = 2131624615;
    /**
     * usercenter_back_white_bg, at 2131624617, is the highest value in the class.
     */
    public static final int usercenter_back_bg = 2131624616;
    public static final int usercenter_back_white_bg = 2131624617;
    /**
     * Declared without a value, so it is not a constant variable. Other code cannot use it as a
     * switch case label, its number is not copied into callers, and each read goes through this
     * field after the static block has run. Its value 2131624186 lies between
     * fy_history_empty_line_bg (2131624185) and fy_history_item_edit_bg (2131624187).
     */
    public static final int fy_history_item_bg;
    /**
     * Unlike the fields around them, these two have inline values, so they are constant variables
     * like the main list. With fy_history_item_bg they form the run 2131624186 to 2131624188.
     */
    public static final int fy_history_item_edit_bg = 2131624187;
    public static final int fy_history_item_editpress_bg = 2131624188;
    public static final int fy_openbook_bg;
    /**
     * The four timeline fields get consecutive values in the static block, 2131624271 to
     * 2131624274, so fy_timeline_0n is 2131624271 + (n - 1).
     */
    public static final int fy_timeline_01;
    public static final int fy_timeline_02;
    public static final int fy_timeline_03;
    public static final int fy_timeline_04;
    public static final int fy_voice_item_bg;
    /**
     * In value order these two flank shelf_recommend_sound_pic: shelf_addsign_bg is 2131624596,
     * shelf_recommend_sound_pic 2131624597, shelf_sign_bg 2131624598. This matches the
     * alphabetical order addsign, recommend, sign.
     */
    public static final int shelf_addsign_bg;
    public static final int shelf_sign_bg;

    static {
        // Java requires each of the nine blank finals to be assigned exactly once here; a missing
        // or duplicate assignment does not compile. The block runs once, when the class
        // initializes, and it completes before any of these fields can be read.
        fy_history_item_bg = 2131624186;
        fy_openbook_bg = 2131624217;
        fy_timeline_01 = 2131624271;
        fy_timeline_02 = 2131624272;
        fy_timeline_03 = 2131624273;
        fy_timeline_04 = 2131624274;
        fy_voice_item_bg = 2131624281;
        shelf_addsign_bg = 2131624596;
        shelf_sign_bg = 2131624598;
    }

    /**
     * Being private, the constructor cannot be called from outside the class, and nothing inside
     * calls it.
     */
    private R$mipmap() {
    }
}

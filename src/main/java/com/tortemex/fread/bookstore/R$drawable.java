/*
 * Holds a flat table of named int constants, one per drawable name, so other code can refer to a
 * value by field name instead of by raw number. Every value is a positive hexadecimal literal
 * whose high part is 0x7f08. Down the listing, the values rise in step with the names'
 * character-code order. Some neighbouring names leave stretches of values that no field in this
 * class holds. There is no method logic and no mutable state, so the class matters only through
 * the numbers that other classes compile against.
 */
package com.tortemex.fread.bookstore;

/**
 * The class is final, has a private constructor and holds only static fields, so it can't be
 * subclassed or instantiated and serves purely as a container of names. Each field is a
 * compile-time constant, so javac copies its literal into every class that reads it. Those classes
 * see a changed value only after they are recompiled too. Because they are constants, the fields
 * can also be used as case labels in a switch.
 */
public final class R$drawable {
    /**
     * The lowest value in the table is 0x7f080006, which is 2131230726 in decimal (0x7f08 × 65536
     * = 2131230720, plus 6). It is below 0x80000000, as is every literal in this class, so all
     * values are positive ints and comparing or sorting them raises no sign issues.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    /**
     * The frame-numbered names _000 and _015 land on adjacent values, 0x7f08000a and 0x7f08000b,
     * only because name order and value order agree here. Stepping from one to the other by adding
     * 1 holds only while both lines keep these exact literals.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    /**
     * The switch frames _00001 and _00012 follow the same pattern at 0x7f080011 and 0x7f080012,
     * directly after the radio pair at 0x0f and 0x10.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
    public static final int abc_ic_ab_back_material = 0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;
    /**
     * The full stars in sizes 16dp, 36dp and 48dp take 0x7f080025 to 0x7f080027, and the half-star
     * trio follows at 0x28 to 0x2a. Nothing in this class maps a size number to a value, so a size
     * is chosen only by naming its field.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    /**
     * Each _dark name sits exactly one below its _light twin, because "dark" sorts before "light".
     * Examples are 0x2c and 0x2d here, then 0x32 and 0x33, 0x34 and 0x35, 0x36 and 0x37, and 0x38
     * and 0x39 further down.
     */
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_divider_material = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
    public static final int abc_list_selector_holo_dark = 0x7f080038;
    public static final int abc_list_selector_holo_light = 0x7f080039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    /**
     * The six text selection handles run left, middle, right, each as a dark then light pair. They
     * take the unbroken range 0x7f08004e to 0x7f080053.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    public static final int abc_vector_test = 0x7f080059;
    /**
     * The values jump here from 0x7f080059 (abc_vector_test, 2131230809) to 0x7f08006d
     * (2131230829), a gap of 20. No field in this class holds any value in between, so an id can't
     * be derived from another by adding an offset across this point.
     */
    public static final int anim_pull_refreshing = 0x7f08006d;
    public static final int anim_pull_start = 0x7f08006e;
    public static final int appdownloader_action_bg = 0x7f08006f;
    public static final int appdownloader_ad_detail_download_progress = 0x7f080070;
    public static final int appdownloader_detail_download_progress_bar_horizontal = 0x7f080071;
    public static final int appdownloader_detail_download_success_bg = 0x7f080072;
    public static final int appdownloader_download_progress_bar_horizontal = 0x7f080073;
    public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f080074;
    /**
     * The two avd_ password names are adjacent at 0x75 and 0x76, with hide before show by
     * character order.
     */
    public static final int avd_hide_password = 0x7f080075;
    public static final int avd_show_password = 0x7f080076;
    public static final int back_bg = 0x7f080077;
    /**
     * The bare bg_channel name comes first at 0x78, then its _n, _p and _u variants at 0x79, 0x7a
     * and 0x7b, ordered by suffix letter.
     */
    public static final int bg_channel = 0x7f080078;
    public static final int bg_channel_n = 0x7f080079;
    public static final int bg_channel_p = 0x7f08007a;
    public static final int bg_channel_u = 0x7f08007b;
    public static final int block_theme_back_drawable = 0x7f08007c;
    public static final int book_cell_selected_bg = 0x7f08007d;
    public static final int book_detail_bottom_btn_bg = 0x7f08007e;
    public static final int book_order_sale = 0x7f08007f;
    public static final int book_order_vip = 0x7f080080;
    public static final int book_room_item_bg = 0x7f080081;
    /**
     * Another break: book_room_item_bg is at 0x7f080081 and border starts at 0x7f080084. No field
     * here holds 0x82 or 0x83.
     */
    public static final int border = 0x7f080084;
    public static final int btn_bg = 0x7f080085;
    public static final int button_style = 0x7f080086;
    public static final int channel_textselectors = 0x7f080087;
    public static final int check_edit_story_cb_drawable = 0x7f080088;
    public static final int check_tab_false_drawable = 0x7f080089;
    public static final int close = 0x7f08008a;
    /**
     * The values skip from 0x8a (close) to 0x8d, leaving 0x8b and 0x8c without a name in this
     * class.
     */
    public static final int dedit_story_background = 0x7f08008d;
    public static final int design_bottom_navigation_item_background = 0x7f08008e;
    public static final int design_fab_background = 0x7f08008f;
    public static final int design_ic_visibility = 0x7f080090;
    public static final int design_ic_visibility_off = 0x7f080091;
    public static final int design_password_eye = 0x7f080092;
    public static final int design_snackbar_background = 0x7f080093;
    public static final int dialog_tap_read_dialog_background = 0x7f080094;
    public static final int dislike_icon = 0x7f080095;
    public static final int edit_close_icon = 0x7f080096;
    public static final int edittext_cursor_color = 0x7f080097;
    /**
     * The values skip from 0x97 (edittext_cursor_color) to 0xa4, so the twelve values 0x98 through
     * 0xa3 have no field in this class.
     */
    public static final int ff_textview_style = 0x7f0800a4;
    public static final int frame_base_circle_loading_drawable = 0x7f0800a5;
    public static final int frame_base_loading_drawable = 0x7f0800a6;
    /**
     * The three fy_account_chain_btn names, the plain one then _false_ then _true_, occupy
     * adjacent values 0xa7, 0xa8 and 0xa9. This is because the plain name's next character 'd'
     * sorts before 'f' and 't'.
     */
    public static final int fy_account_chain_btn_drawable = 0x7f0800a7;
    public static final int fy_account_chain_btn_false_drawable = 0x7f0800a8;
    public static final int fy_account_chain_btn_true_drawable = 0x7f0800a9;
    public static final int fy_account_item_btn_back = 0x7f0800aa;
    /**
     * 0xab is skipped between fy_account_item_btn_back at 0xaa and this field at 0xac.
     */
    public static final int fy_bind_phone_dialog_bg = 0x7f0800ac;
    public static final int fy_block_btn_click_selector = 0x7f0800ad;
    public static final int fy_block_chain_dialog_drawable = 0x7f0800ae;
    public static final int fy_block_theme_account_back = 0x7f0800af;
    public static final int fy_book_can_not_vote_bg = 0x7f0800b0;
    public static final int fy_book_chapter_bg_shape = 0x7f0800b1;
    public static final int fy_book_chapter_buy_bg_shape = 0x7f0800b2;
    public static final int fy_book_chapter_red_bg_shape = 0x7f0800b3;
    public static final int fy_book_end_txt_selector = 0x7f0800b4;
    public static final int fy_book_item_radius_withe_bg = 0x7f0800b5;
    public static final int fy_book_more_second_menu_bg = 0x7f0800b6;
    public static final int fy_book_shelf_head_shape = 0x7f0800b7;
    public static final int fy_book_white_shape = 0x7f0800b8;
    /**
     * fy_bookbuy_ follows fy_book_white_shape because '_' (0x5F) sorts below 'b' (0x62). The table
     * uses plain character-code order, not dictionary order.
     */
    public static final int fy_bookbuy_selector_checkbox = 0x7f0800b9;
    public static final int fy_bs_search_bg = 0x7f0800ba;
    public static final int fy_btn_bg_selector = 0x7f0800bb;
    public static final int fy_btn_click_drawable = 0x7f0800bc;
    public static final int fy_btn_click_icon = 0x7f0800bd;
    public static final int fy_btn_menu_click_drawable = 0x7f0800be;
    public static final int fy_btn_noclick = 0x7f0800bf;
    public static final int fy_button_bg = 0x7f0800c0;
    public static final int fy_can_not_see = 0x7f0800c1;
    public static final int fy_can_see_icon = 0x7f0800c2;
    public static final int fy_check_eye_selector = 0x7f0800c3;
    public static final int fy_checkbox_selector = 0x7f0800c4;
    public static final int fy_clipboard_router_dialog_bg = 0x7f0800c5;
    public static final int fy_comment_select = 0x7f0800c6;
    public static final int fy_common_red_btn_selector = 0x7f0800c7;
    public static final int fy_download_checkbox_selector = 0x7f0800c8;
    public static final int fy_edittext_bg = 0x7f0800ca;
    public static final int fy_edittext_text_color = 0x7f0800cb;
    public static final int fy_extrat_chain_back_drawable = 0x7f0800cc;
    /**
     * fy_f8f9fa_shape_bg sorts ahead of fy_fastscroll_thumb_drawable because the digit '8' has a
     * lower character code than the letter 'a'.
     */
    public static final int fy_f8f9fa_shape_bg = 0x7f0800cd;
    public static final int fy_fastscroll_thumb_drawable = 0x7f0800ce;
    public static final int fy_foreground_selector = 0x7f0800cf;
    /**
     * Two breaks sit close together: 0xcf jumps to 0xd5, leaving 0xd0 through 0xd4 without a name,
     * and 0xd5 jumps to 0xd9 at the next line, leaving 0xd6 through 0xd8 without a name.
     */
    public static final int fy_history_item_bg = 0x7f0800d5;
    public static final int fy_login_btn_bg = 0x7f0800d9;
    public static final int fy_login_btn_bg_selected_shape = 0x7f0800da;
    public static final int fy_login_btn_bg_selector = 0x7f0800db;
    public static final int fy_login_btn_bg_unselected_shape = 0x7f0800dc;
    public static final int fy_night_seekbar_background = 0x7f0800dd;
    public static final int fy_night_seekbar_drawable = 0x7f0800de;
    public static final int fy_night_seekbar_font_drawable = 0x7f0800df;
    public static final int fy_night_seekbar_white_thumb = 0x7f0800e0;
    public static final int fy_other_login_divider_shape = 0x7f0800e1;
    /**
     * 0xe2 is skipped between the divider shape at 0xe1 and this field at 0xe3.
     */
    public static final int fy_phone_login_btn_shape = 0x7f0800e3;
    /**
     * The values jump from 0xe3 to 0xe8, so no field here holds 0xe4 through 0xe7.
     */
    public static final int fy_rewardpay_default_select = 0x7f0800e8;
    public static final int fy_rewardpay_pressed_select = 0x7f0800e9;
    /**
     * The plain fy_seekbar_ names come after the fy_night_seekbar_ set at 0xdd to 0xe0 and run
     * unbroken from 0xea to 0xf1.
     */
    public static final int fy_seekbar_background = 0x7f0800ea;
    public static final int fy_seekbar_drawable = 0x7f0800eb;
    public static final int fy_seekbar_font_drawable = 0x7f0800ec;
    public static final int fy_seekbar_progress_color = 0x7f0800ed;
    public static final int fy_seekbar_progress_font_color = 0x7f0800ee;
    public static final int fy_seekbar_progress_night_color = 0x7f0800ef;
    public static final int fy_seekbar_thumb = 0x7f0800f0;
    public static final int fy_seekbar_white_thumb = 0x7f0800f1;
    /**
     * The fy_selector_btn_ names run from 0xf2 to 0xfd. add_bookmark and minus_bookmark are not
     * adjacent (0xf2 and 0xf6) because character order puts comment and both download names
     * between them.
     */
    public static final int fy_selector_btn_add_bookmark = 0x7f0800f2;
    public static final int fy_selector_btn_comment = 0x7f0800f3;
    public static final int fy_selector_btn_download_no_ticket = 0x7f0800f4;
    public static final int fy_selector_btn_download_ticket = 0x7f0800f5;
    public static final int fy_selector_btn_minus_bookmark = 0x7f0800f6;
    public static final int fy_selector_btn_more = 0x7f0800f7;
    public static final int fy_selector_btn_red_bg = 0x7f0800f8;
    public static final int fy_selector_btn_red_shadow_bg = 0x7f0800f9;
    public static final int fy_selector_btn_share = 0x7f0800fa;
    public static final int fy_selector_btn_voice = 0x7f0800fb;
    public static final int fy_selector_btn_vote = 0x7f0800fc;
    public static final int fy_selector_btn_white_bg = 0x7f0800fd;
    public static final int fy_selector_listening_font_btn_bg = 0x7f0800fe;
    public static final int fy_selector_menu_btn_flip_bg = 0x7f0800ff;
    public static final int fy_selector_menu_btn_flip_vertical_bg = 0x7f080100;
    public static final int fy_selector_menu_btn_light_bg = 0x7f080101;
    public static final int fy_selector_menu_btn_menu_bg = 0x7f080102;
    public static final int fy_selector_menu_btn_orientation_bg = 0x7f080103;
    public static final int fy_selector_setting_font_btn_bg = 0x7f080104;
    public static final int fy_shape_exclusive_bg = 0x7f080105;
    public static final int fy_shape_flippage_btn_bg_select = 0x7f080106;
    public static final int fy_shape_listening_btn_bg_normal = 0x7f080107;
    public static final int fy_shape_selected_book_left_rv_bg = 0x7f080108;
    public static final int fy_shape_selected_book_left_tv_bg = 0x7f080109;
    public static final int fy_shape_selected_book_right_rv_bg = 0x7f08010a;
    public static final int fy_shape_selected_book_right_tv_bg = 0x7f08010b;
    public static final int fy_shape_setting_font_btn_bg_normal = 0x7f08010c;
    public static final int fy_shape_setting_font_btn_bg_select = 0x7f08010d;
    /**
     * 0x10e is skipped between the font button select shape at 0x10d and this field at 0x10f.
     */
    public static final int fy_story_img_bg = 0x7f08010f;
    public static final int fy_toast_bg_shape = 0x7f080110;
    /**
     * The values jump from fy_toast_bg_shape at 0x110 to 0x117, so the six values 0x111 through
     * 0x116 have no field in this class.
     */
    public static final int fy_wechat_login_btn_shape = 0x7f080117;
    public static final int fy_wechat_login_selector = 0x7f080118;
    /**
     * The values move from 0x118 to 0x11b, leaving 0x119 and 0x11a without a name here.
     */
    public static final int ic_mtrl_chip_checked_black = 0x7f08011b;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08011c;
    public static final int ic_mtrl_chip_close_circle = 0x7f08011d;
    public static final int ic_newbie_wechat_login_bg = 0x7f08011e;
    public static final int ic_newbie_wechat_login_shadow_bg = 0x7f08011f;
    /**
     * The largest break in the middle of the table: ic_newbie_wechat_login_shadow_bg is at 0x11f
     * and ic_purchase_bg_pressed at 0x12a. That leaves ten values, 0x120 through 0x129, without a
     * field.
     */
    public static final int ic_purchase_bg_pressed = 0x7f08012a;
    public static final int ic_purchase_red_bg = 0x7f08012b;
    /**
     * icon_feedback sorts after every ic_ name because '_' (0x5F) comes before 'o' (0x6F) in
     * character order.
     */
    public static final int icon_feedback = 0x7f08012c;
    public static final int indicator_normal_bg = 0x7f08012d;
    public static final int indicator_selected_bg = 0x7f08012e;
    public static final int information_flow_line_drawable = 0x7f08012f;
    public static final int information_flow_loading = 0x7f080130;
    public static final int information_flow_loading_drawable = 0x7f080131;
    public static final int intermediate_progress = 0x7f080132;
    public static final int item_bg_selector = 0x7f080133;
    public static final int label_selected_bg = 0x7f080134;
    /**
     * The le_hd_ names form one unbroken run from 0x135 to 0x141. The selector_btn and shape_btn
     * groups are ordered by their position words center, left, left_right and right.
     */
    public static final int le_hd_anim_dialog_progress_gray = 0x7f080135;
    public static final int le_hd_anim_dialog_progress_red = 0x7f080136;
    public static final int le_hd_selector_btn_center_bg = 0x7f080137;
    public static final int le_hd_selector_btn_left_bg = 0x7f080138;
    public static final int le_hd_selector_btn_left_right_bg = 0x7f080139;
    public static final int le_hd_selector_btn_right_bg = 0x7f08013a;
    public static final int le_hd_shape_btn_center = 0x7f08013b;
    public static final int le_hd_shape_btn_h_left = 0x7f08013c;
    public static final int le_hd_shape_btn_h_left_right = 0x7f08013d;
    public static final int le_hd_shape_btn_h_right = 0x7f08013e;
    public static final int le_hd_shape_btn_left = 0x7f08013f;
    public static final int le_hd_shape_btn_right = 0x7f080140;
    public static final int le_hd_shape_dialog_bg = 0x7f080141;
    public static final int lend_background_icon = 0x7f080142;
    public static final int menu_edit_dialog = 0x7f080143;
    public static final int minor_background_icon = 0x7f080144;
    public static final int mtrl_snackbar_background = 0x7f080145;
    public static final int mtrl_tabs_default_indicator = 0x7f080146;
    public static final int navigation_empty_icon = 0x7f080147;
    /**
     * The notification_ and notify_ names form one unbroken run, 0x148 to 0x153, with no gaps
     * inside it.
     */
    public static final int notification_action_background = 0x7f080148;
    public static final int notification_bg = 0x7f080149;
    public static final int notification_bg_low = 0x7f08014a;
    public static final int notification_bg_low_normal = 0x7f08014b;
    public static final int notification_bg_low_pressed = 0x7f08014c;
    public static final int notification_bg_normal = 0x7f08014d;
    public static final int notification_bg_normal_pressed = 0x7f08014e;
    public static final int notification_icon_background = 0x7f08014f;
    public static final int notification_template_icon_bg = 0x7f080150;
    public static final int notification_template_icon_low_bg = 0x7f080151;
    public static final int notification_tile_bg = 0x7f080152;
    public static final int notify_panel_notification_icon_bg = 0x7f080153;
    /**
     * The values jump from 0x153 to 0x156, so 0x154 and 0x155 have no field here.
     */
    public static final int ptr_rotate_arrow = 0x7f080156;
    public static final int ptr_rotate_arrow_up = 0x7f080157;
    /**
     * 0x158 is skipped between ptr_rotate_arrow_up at 0x157 and this field at 0x159.
     */
    public static final int red_packet_btn_cancel_selector = 0x7f080159;
    public static final int red_packet_btn_ok_selector = 0x7f08015a;
    public static final int red_packet_dialog_bg = 0x7f08015b;
    public static final int red_packet_star_bg = 0x7f08015c;
    /**
     * Six values, 0x15d through 0x162, lie unnamed between red_packet_star_bg and this field.
     */
    public static final int selector_purchase_bg = 0x7f080163;
    /**
     * The values jump from 0x163 to 0x167, leaving 0x164 through 0x166 without a field.
     */
    public static final int shape_a7a9b2_border = 0x7f080167;
    /**
     * 0x168 is skipped here.
     */
    public static final int shape_author_info_bg = 0x7f080169;
    public static final int shape_book_classify_bg = 0x7f08016a;
    public static final int shape_book_content_num_bg = 0x7f08016b;
    public static final int shape_book_status_bg = 0x7f08016c;
    public static final int shape_classify_title_item_bg = 0x7f08016d;
    public static final int shape_count_down_item_bg = 0x7f08016e;
    /**
     * After shape_count_down_item_bg at 0x16e, the values resume at 0x173, so 0x16f through 0x172
     * have no name here.
     */
    public static final int shape_ff2929_rad20_bg = 0x7f080173;
    public static final int shape_monthly_bg = 0x7f080174;
    /**
     * The values jump from 0x174 to 0x177, skipping 0x175 and 0x176.
     */
    public static final int shape_recommend_bg = 0x7f080177;
    public static final int shape_select_default = 0x7f080178;
    /**
     * 0x179 through 0x17b lie between shape_select_default and shape_select_red with no field.
     */
    public static final int shape_select_red = 0x7f08017c;
    /**
     * shapte_white_bg follows shape_select_red because at the fifth character 'e' sorts before
     * 't'.
     */
    public static final int shapte_white_bg = 0x7f08017d;
    /**
     * 0x17e is skipped here.
     */
    public static final int stat_sys_third_app_notify = 0x7f08017f;
    public static final int story_edit_icon = 0x7f080180;
    public static final int tab_check_drawable = 0x7f080181;
    /**
     * The values jump from tab_check_drawable at 0x181 to 0x185, leaving 0x182 through 0x184
     * without a name.
     */
    public static final int tap_read_btn_drawable = 0x7f080185;
    public static final int tap_read_edit_drawable = 0x7f080186;
    public static final int tdwebview_progress_layer = 0x7f080187;
    public static final int tooltip_frame_dark = 0x7f080188;
    public static final int tooltip_frame_light = 0x7f080189;
    /**
     * The tt_ names form the longest unbroken run in the table. There are 81 fields from
     * 0x7f08018b to 0x7f0801db, since 0x1db − 0x18b = 80 and the range is inclusive. Within this
     * run, adding 1 moves to the next name in character order.
     */
    public static final int tt_ad_cover_btn_begin_bg = 0x7f08018b;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f08018c;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f08018d;
    public static final int tt_ad_logo_small = 0x7f08018e;
    public static final int tt_ad_skip_btn_bg = 0x7f08018f;
    public static final int tt_back_video = 0x7f080190;
    public static final int tt_browser_download_selector = 0x7f080191;
    public static final int tt_browser_progress_style = 0x7f080192;
    /**
     * tt_close_move_detail sorts before tt_close_move_details_normal because a name that is a
     * prefix of another comes first in character order.
     */
    public static final int tt_circle_solid_mian = 0x7f080193;
    public static final int tt_close_move_detail = 0x7f080194;
    public static final int tt_close_move_details_normal = 0x7f080195;
    public static final int tt_close_move_details_pressed = 0x7f080196;
    public static final int tt_custom_dialog_bg = 0x7f080197;
    public static final int tt_detail_video_btn_bg = 0x7f080198;
    public static final int tt_dislike_bottom_seletor = 0x7f080199;
    public static final int tt_dislike_cancle_bg_selector = 0x7f08019a;
    public static final int tt_dislike_icon = 0x7f08019b;
    public static final int tt_dislike_middle_seletor = 0x7f08019c;
    public static final int tt_dislike_top_bg = 0x7f08019d;
    public static final int tt_dislike_top_seletor = 0x7f08019e;
    public static final int tt_download_corner_bg = 0x7f08019f;
    public static final int tt_enlarge_video = 0x7f0801a0;
    public static final int tt_forward_video = 0x7f0801a1;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0801a2;
    public static final int tt_leftbackicon_selector = 0x7f0801a3;
    public static final int tt_leftbackicon_selector_for_dark = 0x7f0801a4;
    public static final int tt_lefterbackicon_titlebar = 0x7f0801a5;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0801a6;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f0801a7;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0801a8;
    public static final int tt_mute = 0x7f0801a9;
    public static final int tt_mute_btn_bg = 0x7f0801aa;
    public static final int tt_new_pause_video = 0x7f0801ab;
    public static final int tt_new_pause_video_press = 0x7f0801ac;
    public static final int tt_new_play_video = 0x7f0801ad;
    public static final int tt_normalscreen_loading = 0x7f0801ae;
    public static final int tt_play_movebar_textpage = 0x7f0801af;
    public static final int tt_refreshing_video_textpage = 0x7f0801b0;
    public static final int tt_refreshing_video_textpage_normal = 0x7f0801b1;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f0801b2;
    public static final int tt_reward_countdown_bg = 0x7f0801b3;
    public static final int tt_reward_full_new_bar_bg = 0x7f0801b4;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f0801b5;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f0801b6;
    public static final int tt_reward_video_download_btn_bg = 0x7f0801b7;
    public static final int tt_seek_progress = 0x7f0801b8;
    public static final int tt_seek_thumb = 0x7f0801b9;
    public static final int tt_seek_thumb_fullscreen = 0x7f0801ba;
    /**
     * The fullscreen thumb names sort by suffix, so _press at 0x1bb precedes _selector at 0x1bc,
     * and both come before tt_seek_thumb_normal at 0x1bd.
     */
    public static final int tt_seek_thumb_fullscreen_press = 0x7f0801bb;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f0801bc;
    public static final int tt_seek_thumb_normal = 0x7f0801bd;
    public static final int tt_seek_thumb_press = 0x7f0801be;
    public static final int tt_shadow_btn_back = 0x7f0801bf;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f0801c0;
    public static final int tt_shadow_fullscreen_top = 0x7f0801c1;
    public static final int tt_shadow_lefterback_titlebar = 0x7f0801c2;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f0801c3;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0801c4;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0801c5;
    public static final int tt_shrink_fullscreen = 0x7f0801c6;
    public static final int tt_shrink_video = 0x7f0801c7;
    public static final int tt_skip_text_bg = 0x7f0801c8;
    public static final int tt_splash_mute = 0x7f0801c9;
    public static final int tt_splash_unmute = 0x7f0801ca;
    public static final int tt_star_empty_bg = 0x7f0801cb;
    public static final int tt_star_full_bg = 0x7f0801cc;
    public static final int tt_stop_movebar_textpage = 0x7f0801cd;
    public static final int tt_titlebar_close_drawable = 0x7f0801ce;
    public static final int tt_titlebar_close_for_dark = 0x7f0801cf;
    public static final int tt_titlebar_close_press = 0x7f0801d0;
    public static final int tt_titlebar_close_press_for_dark = 0x7f0801d1;
    public static final int tt_titlebar_close_seletor = 0x7f0801d2;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f0801d3;
    public static final int tt_unmute = 0x7f0801d4;
    public static final int tt_video_black_desc_gradient = 0x7f0801d5;
    public static final int tt_video_close_drawable = 0x7f0801d6;
    public static final int tt_video_loading_progress_bar = 0x7f0801d7;
    public static final int tt_video_progress_drawable = 0x7f0801d8;
    public static final int tt_video_traffic_continue_play_bg = 0x7f0801d9;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f0801da;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0801db;
    /**
     * The values jump from 0x1db to 0x1e4, so the eight values 0x1dc through 0x1e3 have no field
     * here.
     */
    public static final int viewpager_selected_select = 0x7f0801e4;
    public static final int viewpager_unselect_select = 0x7f0801e5;
    /**
     * The highest value is 0x7f0801e9, which is 2131231209 in decimal. From 0x7f080006 up to here
     * the range covers 484 values, since 0x1e9 − 0x006 = 483 plus one. This class names 377 of
     * them, so 107 values inside the range have no field here.
     */
    public static final int webview_reload_bg = 0x7f0801e9;

    /**
     * A private no-argument constructor prevents outside code from creating an instance. Every
     * member is static, so nothing in the class needs one.
     */
    private R$drawable() {
    }
}

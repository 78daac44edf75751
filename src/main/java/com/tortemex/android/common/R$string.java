/*
 * Maps string resource names to Android resource ids, each written as 0x7f0f followed by a 16-bit
 * entry number and held as a static final int on a class that cannot be instantiated. Most fields
 * carry their value inline, so they are compile-time constants that other classes copy into their
 * own bytecode. A smaller set are blank finals that the static initializer near the end fills in,
 * so reads of those go through the field at run time and load this class first. Down the list, ids
 * rise in step with the character-code order of the names. Nothing here holds text: an id is only
 * a key that callers hand to the Android resources API, such as Resources.getString(int).
 */
package com.tortemex.android.common;

/**
 * Has only static members and no instance state; being final and having a private constructor, it
 * can neither be instantiated nor subclassed, so it acts purely as a namespace of int ids.
 */
public final class R$string {

    /**
     * Entry 0 is the lowest id here: 0x7f0f0000 splits into package byte 0x7f, type byte 0x0f and
     * entry 0x0000. A high byte of 0x7f is below 0x80, so every id in this class stays a positive
     * int. Because the value is inline, callers compile a copy of it, and a changed value here
     * only reaches a caller once that caller is recompiled.
     */
    public final static int Cancel = 0x7f0f0000;

    public final static int ChooseTip = 0x7f0f0001;

    public final static int FileSize = 0x7f0f0002;

    public final static int LItem = 0x7f0f0003;

    public final static int NotFoundBooks = 0x7f0f0004;

    public final static int NotFoundPath = 0x7f0f0005;

    /**
     * Entry 0x0006. Field names are case-sensitive ids, so this field and any lowercase look-alike
     * elsewhere point to separate entries.
     */
    public final static int OK = 0x7f0f0006;

    public final static int OutSize = 0x7f0f0007;

    public final static int RMB = 0x7f0f0008;

    /**
     * SelectAll (0x0009) sorts before Selected (0x000a) because uppercase 'A' (0x41) is below
     * lowercase 'e' (0x65) in character order, and the ids follow that order.
     */
    public final static int SelectAll = 0x7f0f0009;

    public final static int Selected = 0x7f0f000a;

    /**
     * UpOneLevel (0x000b) ends the capitalised names. _day follows at 0x000c because 'U' (0x55) <
     * '_' (0x5f) < 'a' (0x61), which places an underscore-led name between uppercase and lowercase
     * ones.
     */
    public final static int UpOneLevel = 0x7f0f000b;

    /**
     * A leading underscore is a legal Java identifier start. This id is 0x000c, and it is not the
     * same entry as fy_0_day at 0x00ab.
     */
    public final static int _day = 0x7f0f000c;

    /**
     * The abc_ names take a run of consecutive entries, from 0x000d up to
     * abc_toolbar_collapse_description at 0x0033. Each entry in that run is one higher than the
     * last, with none skipped.
     */
    public final static int abc_action_bar_home_description = 0x7f0f000d;

    public final static int abc_action_bar_up_description = 0x7f0f000e;

    public final static int abc_action_menu_overflow_description = 0x7f0f000f;

    public final static int abc_action_mode_done = 0x7f0f0010;

    public final static int abc_activity_chooser_view_see_all = 0x7f0f0011;

    public final static int abc_activitychooserview_choose_application = 0x7f0f0012;

    public final static int abc_capital_off = 0x7f0f0013;

    public final static int abc_capital_on = 0x7f0f0014;

    /**
     * The abc_font_family_ ids run consecutively from 0x0015 to 0x0020. A name change that
     * reordered them alphabetically would also shift their numbers, so callers must refer to them
     * by field, never by a literal.
     */
    public final static int abc_font_family_body_1_material = 0x7f0f0015;

    public final static int abc_font_family_body_2_material = 0x7f0f0016;

    public final static int abc_font_family_button_material = 0x7f0f0017;

    public final static int abc_font_family_caption_material = 0x7f0f0018;

    public final static int abc_font_family_display_1_material = 0x7f0f0019;

    public final static int abc_font_family_display_2_material = 0x7f0f001a;

    public final static int abc_font_family_display_3_material = 0x7f0f001b;

    public final static int abc_font_family_display_4_material = 0x7f0f001c;

    public final static int abc_font_family_headline_material = 0x7f0f001d;

    public final static int abc_font_family_menu_material = 0x7f0f001e;

    public final static int abc_font_family_subhead_material = 0x7f0f001f;

    public final static int abc_font_family_title_material = 0x7f0f0020;

    /**
     * The shortcut label ids take 0x0021 through 0x0029. Under character-code order "abc_menu_"
     * sorts before "abc_prepend_", which puts abc_prepend_shortcut_label next at 0x002a.
     */
    public final static int abc_menu_alt_shortcut_label = 0x7f0f0021;

    public final static int abc_menu_ctrl_shortcut_label = 0x7f0f0022;

    public final static int abc_menu_delete_shortcut_label = 0x7f0f0023;

    public final static int abc_menu_enter_shortcut_label = 0x7f0f0024;

    public final static int abc_menu_function_shortcut_label = 0x7f0f0025;

    public final static int abc_menu_meta_shortcut_label = 0x7f0f0026;

    public final static int abc_menu_shift_shortcut_label = 0x7f0f0027;

    public final static int abc_menu_space_shortcut_label = 0x7f0f0028;

    public final static int abc_menu_sym_shortcut_label = 0x7f0f0029;

    public final static int abc_prepend_shortcut_label = 0x7f0f002a;

    public final static int abc_search_hint = 0x7f0f002b;

    public final static int abc_searchview_description_clear = 0x7f0f002c;

    public final static int abc_searchview_description_query = 0x7f0f002d;

    public final static int abc_searchview_description_search = 0x7f0f002e;

    public final static int abc_searchview_description_submit = 0x7f0f002f;

    public final static int abc_searchview_description_voice = 0x7f0f0030;

    public final static int abc_shareactionprovider_share_with = 0x7f0f0031;

    public final static int abc_shareactionprovider_share_with_application = 0x7f0f0032;

    public final static int abc_toolbar_collapse_description = 0x7f0f0033;

    /**
     * The about_ ids occupy 0x0034 through 0x0047 with no skipped entries, so this block ends just
     * below app_name at 0x0048.
     */
    public final static int about_copyright_cooperation_email = 0x7f0f0034;

    public final static int about_copyright_custorm_email = 0x7f0f0035;

    public final static int about_copyright_custorm_title = 0x7f0f0036;

    public final static int about_customer_service_phone = 0x7f0f0037;

    public final static int about_customer_service_qq = 0x7f0f0038;

    public final static int about_customer_service_qq_title = 0x7f0f0039;

    public final static int about_customer_service_title = 0x7f0f003a;

    public final static int about_customer_service_wechat = 0x7f0f003b;

    public final static int about_customer_service_wechat_title = 0x7f0f003c;

    public final static int about_fanyue_gongzhonghao = 0x7f0f003d;

    public final static int about_fanyue_gongzhonghao_picadd = 0x7f0f003e;

    public final static int about_gongzhongao_add = 0x7f0f003f;

    public final static int about_gongzhongao_pic_save = 0x7f0f0040;

    public final static int about_gongzhongao_title = 0x7f0f0041;

    public final static int about_official_website = 0x7f0f0042;

    public final static int about_official_website_url = 0x7f0f0043;

    public final static int about_official_wechat = 0x7f0f0044;

    public final static int about_official_wechat_title = 0x7f0f0045;

    public final static int about_work_time_text = 0x7f0f0046;

    public final static int about_work_time_text_title = 0x7f0f0047;

    /**
     * Declared without an initializer, this is a blank final. The static block below gives it
     * 0x7f0f0048, the slot between about_work_time_text_title (0x0047) and
     * appbar_scrolling_view_behavior (0x0049). It cannot serve as a switch case label or an
     * annotation value, since both need constant expressions. The first read of it from another
     * class triggers initialization of this class.
     */
    public final static int app_name;

    /**
     * Entry 0x0049. The next field jumps to 0x006a, so there is no id in this class for entries
     * 0x004a through 0x0069, and code must not step through ids by adding one.
     */
    public final static int appbar_scrolling_view_behavior = 0x7f0f0049;

    /**
     * Entry 0x006a equals decimal 106, while the field above is 0x0049, decimal 73. The 32 values
     * in between do not belong to any field here.
     */
    public final static int balance_sent_to_your_account = 0x7f0f006a;

    public final static int be_obtained_by_the_supplement = 0x7f0f006b;

    public final static int book_add_detail = 0x7f0f006c;

    public final static int book_end_refresh_book = 0x7f0f006d;

    public final static int book_end_sub_title = 0x7f0f006e;

    public final static int book_end_title = 0x7f0f006f;

    public final static int bookshelf = 0x7f0f0070;

    public final static int bookstore = 0x7f0f0071;

    public final static int bottom_sheet_behavior = 0x7f0f0072;

    /**
     * Lowercase cancel is 0x7f0f0073, decimal entry 115, whereas Cancel is entry 0. fy_cancel and
     * pickerview_cancel carry further distinct ids, so picking one field over another looks up a
     * different resource entry.
     */
    public final static int cancel = 0x7f0f0073;

    public final static int certain = 0x7f0f0074;

    public final static int character_counter_content_description = 0x7f0f0075;

    public final static int character_counter_pattern = 0x7f0f0076;

    public final static int clipboard_router_dialog_btn_txt = 0x7f0f0077;

    public final static int clipboard_router_dialog_title = 0x7f0f0078;

    public final static int comic_loading = 0x7f0f0079;

    public final static int comic_progress = 0x7f0f007a;

    public final static int comic_retry = 0x7f0f007b;

    public final static int congratulations_on_your_acquisition = 0x7f0f007c;

    /**
     * Entry 0x007d. The next field, cube_ptr_hours_ago, is 0x007f, so 0x007e is not an id of any
     * field in this class.
     */
    public final static int connect_message = 0x7f0f007d;

    /**
     * The cube_ptr_ ids run without a break from 0x007f to 0x008c. Under character-code order,
     * "hours" < "last" < "load" < "minutes" < "pull" < "ref" < "rel" < "sec".
     */
    public final static int cube_ptr_hours_ago = 0x7f0f007f;

    public final static int cube_ptr_last_update = 0x7f0f0080;

    public final static int cube_ptr_load_complete = 0x7f0f0081;

    public final static int cube_ptr_loading = 0x7f0f0082;

    public final static int cube_ptr_minutes_ago = 0x7f0f0083;

    public final static int cube_ptr_pull_down = 0x7f0f0084;

    public final static int cube_ptr_pull_down_to_refresh = 0x7f0f0085;

    public final static int cube_ptr_pull_up = 0x7f0f0086;

    public final static int cube_ptr_pull_up_to_load = 0x7f0f0087;

    public final static int cube_ptr_refresh_complete = 0x7f0f0088;

    public final static int cube_ptr_refreshing = 0x7f0f0089;

    public final static int cube_ptr_release_to_load = 0x7f0f008a;

    public final static int cube_ptr_release_to_refresh = 0x7f0f008b;

    public final static int cube_ptr_seconds_ago = 0x7f0f008c;

    /**
     * The error_ ids fill 0x008d through 0x0098 in name order. error_parser at 0x0090 is the
     * single member of this group that is set in the static block.
     */
    public final static int error_network = 0x7f0f008d;

    public final static int error_network_new = 0x7f0f008e;

    public final static int error_no_network = 0x7f0f008f;

    /**
     * Blank final that the static block sets to 0x7f0f0090, between error_no_network (0x008f) and
     * error_read_sdcard (0x0091). Reading it from elsewhere fetches the field at run time instead
     * of using an inlined copy.
     */
    public final static int error_parser;

    public final static int error_read_sdcard = 0x7f0f0091;

    public final static int error_sdcard_full = 0x7f0f0092;

    public final static int error_sdcard_other = 0x7f0f0093;

    public final static int error_timeout = 0x7f0f0094;

    public final static int error_unknowhost = 0x7f0f0095;

    public final static int error_unknown = 0x7f0f0096;

    public final static int error_unknownetwork = 0x7f0f0097;

    public final static int error_write_sdcard = 0x7f0f0098;

    public final static int exit_dialog_confirm_title = 0x7f0f0099;

    public final static int exit_message = 0x7f0f009a;

    public final static int exo_controls_fastforward_description = 0x7f0f009b;

    public final static int exo_controls_next_description = 0x7f0f009c;

    public final static int exo_controls_pause_description = 0x7f0f009d;

    public final static int exo_controls_play_description = 0x7f0f009e;

    public final static int exo_controls_previous_description = 0x7f0f009f;

    public final static int exo_controls_rewind_description = 0x7f0f00a0;

    public final static int extract_the_account = 0x7f0f00a1;

    public final static int fab_transformation_scrim_behavior = 0x7f0f00a2;

    public final static int fab_transformation_sheet_behavior = 0x7f0f00a3;

    /**
     * Entries 0x00a4 to 0x00aa cover the fgh_ names. The following fy_ block begins at 0x00ab with
     * no gap.
     */
    public final static int fgh_mask_bottom = 0x7f0f00a4;

    public final static int fgh_mask_top_pull = 0x7f0f00a5;

    public final static int fgh_mask_top_release = 0x7f0f00a6;

    public final static int fgh_text_game_over = 0x7f0f00a7;

    public final static int fgh_text_loading = 0x7f0f00a8;

    public final static int fgh_text_loading_failed = 0x7f0f00a9;

    public final static int fgh_text_loading_finish = 0x7f0f00aa;

    /**
     * The fy_ block starts here at 0x00ab. fy_0_day sorts ahead of every other fy_ name because
     * the digit '0' (0x30) is below any letter or underscore.
     */
    public final static int fy_0_day = 0x7f0f00ab;

    /**
     * fy_a_create_account (0x00ac) comes before fy_access_system_album_error (0x00ad) because
     * after "fy_a" the underscore (0x5f) is below 'c' (0x63).
     */
    public final static int fy_a_create_account = 0x7f0f00ac;

    public final static int fy_access_system_album_error = 0x7f0f00ad;

    public final static int fy_access_system_camera_error = 0x7f0f00ae;

    public final static int fy_account = 0x7f0f00af;

    public final static int fy_account_account = 0x7f0f00b0;

    public final static int fy_account_address = 0x7f0f00b1;

    public final static int fy_account_allbalance = 0x7f0f00b2;

    public final static int fy_account_backup = 0x7f0f00b3;

    public final static int fy_account_balance = 0x7f0f00b4;

    public final static int fy_account_skip = 0x7f0f00b5;

    public final static int fy_activity_out_of_line = 0x7f0f00b6;

    public final static int fy_add_bookshelf_faild = 0x7f0f00b7;

    public final static int fy_add_bookshelf_repeat = 0x7f0f00b8;

    /**
     * Blank final that the static block sets to 0x7f0f00b9, sitting between
     * fy_add_bookshelf_repeat (0x00b8) and fy_add_cover_h (0x00ba).
     */
    public final static int fy_add_bookshelf_success;

    public final static int fy_add_cover_h = 0x7f0f00ba;

    public final static int fy_add_shelf = 0x7f0f00bb;

    public final static int fy_agree = 0x7f0f00bc;

    public final static int fy_alfine = 0x7f0f00bd;

    public final static int fy_author = 0x7f0f00be;

    public final static int fy_author_honor = 0x7f0f00bf;

    public final static int fy_author_info = 0x7f0f00c0;

    public final static int fy_automatic_download = 0x7f0f00c1;

    public final static int fy_automatic_suscrible = 0x7f0f00c2;

    public final static int fy_avatar = 0x7f0f00c3;

    public final static int fy_backup_detail = 0x7f0f00c4;

    public final static int fy_backup_fail = 0x7f0f00c5;

    public final static int fy_backup_success = 0x7f0f00c6;

    public final static int fy_backup_success_detail = 0x7f0f00c7;

    public final static int fy_batch_download = 0x7f0f00c8;

    public final static int fy_batch_download_btn_text = 0x7f0f00c9;

    /**
     * Blank final that the static block sets to 0x7f0f00ca, between fy_batch_download_btn_text
     * (0x00c9) and fy_batch_download_title (0x00cb).
     */
    public final static int fy_batch_download_doing_text;

    public final static int fy_batch_download_title = 0x7f0f00cb;

    /**
     * Blank final that the static block sets to 0x7f0f00cc. The inline field after it, fy_bg, is
     * 0x00cd.
     */
    public final static int fy_being_paid;

    public final static int fy_bg = 0x7f0f00cd;

    public final static int fy_bind_account = 0x7f0f00ce;

    /**
     * Blank final that the static block sets to 0x7f0f00cf, just before
     * fy_bind_phone_activity_content at 0x00d0.
     */
    public final static int fy_bind_new_account;

    public final static int fy_bind_phone_activity_content = 0x7f0f00d0;

    /**
     * This field and the two that follow are consecutive blank finals that the static block sets
     * to 0x00d1, 0x00d2 and 0x00d3. They fill the range between fy_bind_phone_activity_content
     * (0x00d0) and fy_bind_phone_dialog_btn (0x00d4).
     */
    public final static int fy_bind_phone_activity_gift_content;

    public final static int fy_bind_phone_activity_gift_title;

    public final static int fy_bind_phone_activity_title;

    public final static int fy_bind_phone_dialog_btn = 0x7f0f00d4;

    public final static int fy_bind_phone_dialog_content = 0x7f0f00d5;

    public final static int fy_bind_phone_rebind;

    public final static int fy_bind_phone_text = 0x7f0f00d7;

    /**
     * fy_binding (0x00d8, set in the static block) precedes fy_binding_account (0x00d9) because a
     * name that is a prefix of another sorts first. fy_bindings_failure (0x00db) comes after
     * fy_binding_success (0x00da) because '_' (0x5f) is below 's' (0x73).
     */
    public final static int fy_binding;

    public final static int fy_binding_account = 0x7f0f00d9;

    public final static int fy_binding_success = 0x7f0f00da;

    public final static int fy_bindings_failure;

    public final static int fy_blockchain_password_detail = 0x7f0f00dc;

    public final static int fy_blockchain_password_fail_detail = 0x7f0f00dd;

    public final static int fy_blockchain_rename = 0x7f0f00de;

    /**
     * fy_book_coin and fy_book_coin_or_scroll are back-to-back blank finals, 0x00df and 0x00e0.
     * The shorter name gets the lower id because it is a prefix of the longer one.
     */
    public final static int fy_book_coin;

    public final static int fy_book_coin_or_scroll;

    public final static int fy_book_finish_title = 0x7f0f00e1;

    public final static int fy_book_low_frame_desc = 0x7f0f00e2;

    public final static int fy_book_num_desc = 0x7f0f00e3;

    public final static int fy_book_pay = 0x7f0f00e4;

    public final static int fy_book_price = 0x7f0f00e5;

    public final static int fy_book_rank_title = 0x7f0f00e6;

    public final static int fy_book_room_title = 0x7f0f00e7;

    public final static int fy_book_scroll;

    public final static int fy_book_status_finish = 0x7f0f00e9;

    public final static int fy_book_status_serializing = 0x7f0f00ea;

    public final static int fy_book_store_search_hint = 0x7f0f00eb;

    public final static int fy_bookmark = 0x7f0f00ec;

    public final static int fy_bookstore = 0x7f0f00ed;

    public final static int fy_bookstore_classify_list = 0x7f0f00ee;

    public final static int fy_brief_description_of_the_story = 0x7f0f00ef;

    public final static int fy_brightness = 0x7f0f00f0;

    public final static int fy_buy_one_chapter = 0x7f0f00f1;

    public final static int fy_buy_the_book = 0x7f0f00f2;

    public final static int fy_can_cancel_anytime = 0x7f0f00f3;

    public final static int fy_can_not_vip = 0x7f0f00f4;

    public final static int fy_can_save_money = 0x7f0f00f5;

    public final static int fy_can_t_actor_is_null = 0x7f0f00f6;

    /**
     * Blank final that the static block sets to 0x7f0f00f7. It comes after fy_can_t_actor_is_null
     * (0x00f6) because, after "fy_can", the underscore (0x5f) sorts below 'c' (0x63).
     */
    public final static int fy_cancel;

    public final static int fy_catalogy = 0x7f0f00f8;

    public final static int fy_certain = 0x7f0f00f9;

    public final static int fy_change_success;

    public final static int fy_change_vip = 0x7f0f00fb;

    public final static int fy_chanpter_download = 0x7f0f00fc;

    public final static int fy_chapter_name = 0x7f0f00fd;

    public final static int fy_chapter_pays = 0x7f0f00fe;

    public final static int fy_chapter_price = 0x7f0f00ff;

    public final static int fy_charge = 0x7f0f0100;

    public final static int fy_choose_files = 0x7f0f0101;

    public final static int fy_choose_pic = 0x7f0f0102;

    public final static int fy_chooseloc_pic = 0x7f0f0103;

    public final static int fy_clear_success = 0x7f0f0104;

    public final static int fy_click_pay = 0x7f0f0105;

    public final static int fy_click_recharge = 0x7f0f0106;

    public final static int fy_click_retry = 0x7f0f0107;

    public final static int fy_code = 0x7f0f0108;

    public final static int fy_code_agin;

    public final static int fy_comment_success;

    public final static int fy_comment_title = 0x7f0f010b;

    public final static int fy_commont_btn_text = 0x7f0f010c;

    public final static int fy_confim = 0x7f0f010d;

    /**
     * fy_confim (0x010d, inline) and fy_confirm (0x010e, static block) are separate entries that
     * differ by one letter. 'm' (0x6d) is below 'r' (0x72), so fy_confim sorts first. Swapping the
     * two fields at a call site selects a different resource.
     */
    public final static int fy_confirm;

    public final static int fy_congratulations_on_your_book_coupon = 0x7f0f010f;

    public final static int fy_conten_can_t_null = 0x7f0f0110;

    public final static int fy_contine_download = 0x7f0f0111;

    public final static int fy_continue_download_pay = 0x7f0f0112;

    public final static int fy_continue_download_pay_special = 0x7f0f0113;

    public final static int fy_copy_success = 0x7f0f0114;

    public final static int fy_copyright = 0x7f0f0115;

    public final static int fy_copyright_name = 0x7f0f0116;

    public final static int fy_cover = 0x7f0f0117;

    public final static int fy_create_a_new_story_title = 0x7f0f0118;

    public final static int fy_create_account = 0x7f0f0119;

    public final static int fy_create_account_confimtext = 0x7f0f011a;

    public final static int fy_create_account_confimtpwd = 0x7f0f011b;

    public final static int fy_create_account_inputpwd = 0x7f0f011c;

    public final static int fy_create_account_success = 0x7f0f011d;

    public final static int fy_create_account_success_warn = 0x7f0f011e;

    public final static int fy_create_new_account = 0x7f0f011f;

    public final static int fy_createing_account = 0x7f0f0120;

    public final static int fy_current_remain = 0x7f0f0121;

    public final static int fy_delete = 0x7f0f0122;

    public final static int fy_delete_account = 0x7f0f0123;

    public final static int fy_delete_account_agreement = 0x7f0f0124;

    public final static int fy_delete_account_btn_name = 0x7f0f0125;

    public final static int fy_delete_account_detail = 0x7f0f0126;

    public final static int fy_delete_please_wait = 0x7f0f0127;

    public final static int fy_delete_success = 0x7f0f0128;

    public final static int fy_delete_talk = 0x7f0f0129;

    public final static int fy_dialog_title_progress = 0x7f0f012a;

    /**
     * Blank final that the static block sets to 0x7f0f012b, ahead of fy_down_the_latest_version at
     * 0x012c.
     */
    public final static int fy_do_not;

    public final static int fy_down_the_latest_version = 0x7f0f012c;

    /**
     * fy_downed_ (0x012d) sorts ahead of fy_download (0x012e) because after "fy_down" the letter
     * 'e' is below 'l'. The trailing underscore is part of the identifier.
     */
    public final static int fy_downed_ = 0x7f0f012d;

    public final static int fy_download = 0x7f0f012e;

    public final static int fy_download_cancel = 0x7f0f012f;

    public final static int fy_download_error_fail = 0x7f0f0130;

    public final static int fy_download_error_net = 0x7f0f0131;

    public final static int fy_download_error_sd = 0x7f0f0132;

    /**
     * fy_download_finish and fy_download_finish_tips are consecutive blank finals, 0x0133 and
     * 0x0134. The shorter name comes first because it is a prefix of the other.
     */
    public final static int fy_download_finish;

    public final static int fy_download_finish_tips;

    public final static int fy_download_no_notify = 0x7f0f0135;

    public final static int fy_each_account_involved_once = 0x7f0f0136;

    public final static int fy_edit = 0x7f0f0137;

    public final static int fy_edit_nickname = 0x7f0f0138;

    public final static int fy_edit_password = 0x7f0f0139;

    public final static int fy_edit_talk = 0x7f0f013a;

    public final static int fy_editor_recommend = 0x7f0f013b;

    public final static int fy_empty_desc = 0x7f0f013c;

    public final static int fy_enter_the_correct_parameters = 0x7f0f013d;

    public final static int fy_enter_the_reply_content;

    public final static int fy_error_accoun_dialog;

    public final static int fy_error_net_fail = 0x7f0f0140;

    public final static int fy_error_of_picture_parsing = 0x7f0f0141;

    public final static int fy_error_phone_num;

    public final static int fy_et_limit;

    public final static int fy_exceptiongal = 0x7f0f0144;

    public final static int fy_exceptiongal_account = 0x7f0f0145;

    public final static int fy_exceptiongal_block = 0x7f0f0146;

    public final static int fy_exceptiongal_block_account = 0x7f0f0147;

    public final static int fy_exceptiongal_can_useaccount = 0x7f0f0148;

    public final static int fy_exceptiongal_edit_code = 0x7f0f0149;

    public final static int fy_exceptiongal_edit_phone = 0x7f0f014a;

    public final static int fy_exceptiongal_get_code = 0x7f0f014b;

    public final static int fy_exceptiongal_phone = 0x7f0f014c;

    public final static int fy_exceptiongal_profit_account = 0x7f0f014d;

    public final static int fy_exchange = 0x7f0f014e;

    public final static int fy_exit;

    public final static int fy_exit_logon = 0x7f0f0150;

    public final static int fy_exporting_a_backup = 0x7f0f0151;

    public final static int fy_extract_chain = 0x7f0f0152;

    public final static int fy_extract_chain_address = 0x7f0f0153;

    public final static int fy_extract_chain_num = 0x7f0f0154;

    public final static int fy_extract_chain_text = 0x7f0f0155;

    public final static int fy_extracted_eggs_success = 0x7f0f0156;

    public final static int fy_f_y_a = 0x7f0f0157;

    public final static int fy_fail_refresh;

    public final static int fy_failure_of_book_information_acquisition = 0x7f0f0159;

    public final static int fy_female = 0x7f0f015a;

    public final static int fy_fifles_detail = 0x7f0f015b;

    public final static int fy_fill_in_a_reward_income_account = 0x7f0f015c;

    public final static int fy_fill_in_the_cover = 0x7f0f015d;

    public final static int fy_fill_in_the_introduction = 0x7f0f015e;

    public final static int fy_fill_in_the_number_of_eggs = 0x7f0f015f;

    public final static int fy_fill_in_the_title = 0x7f0f0160;

    public final static int fy_fill_in_the_type = 0x7f0f0161;

    public final static int fy_first_charge = 0x7f0f0162;

    public final static int fy_first_charge_gift;

    public final static int fy_fontsize = 0x7f0f0164;

    public final static int fy_free = 0x7f0f0165;

    public final static int fy_free_vip = 0x7f0f0166;

    public final static int fy_friends_circle = 0x7f0f0167;

    public final static int fy_full_offer = 0x7f0f0168;

    public final static int fy_full_offer_pay = 0x7f0f0169;

    public final static int fy_get_book_scroll = 0x7f0f016a;

    public final static int fy_get_message = 0x7f0f016b;

    public final static int fy_get_monthly_ticked = 0x7f0f016c;

    public final static int fy_get_recommend_ticked = 0x7f0f016d;

    public final static int fy_get_the_success_of_the_package = 0x7f0f016e;

    public final static int fy_getmore = 0x7f0f016f;

    public final static int fy_gift = 0x7f0f0170;

    public final static int fy_give_a_reward = 0x7f0f0171;

    public final static int fy_give_up_original_account;

    public final static int fy_go_to_see = 0x7f0f0173;

    public final static int fy_gong = 0x7f0f0174;

    public final static int fy_guide_skip = 0x7f0f0175;

    public final static int fy_guide_tv_left_desc = 0x7f0f0176;

    public final static int fy_guide_vip_num = 0x7f0f0177;

    public final static int fy_guide_wechat_login = 0x7f0f0178;

    public final static int fy_hang_out_bookstore = 0x7f0f0179;

    public final static int fy_have_a_account = 0x7f0f017a;

    /**
     * fy_have_signed_in (0x017b) and fy_have_signed_in_ (0x017c) differ only by a trailing
     * underscore, yet they are separate entries. The shorter name, being a prefix, gets the lower
     * id.
     */
    public final static int fy_have_signed_in = 0x7f0f017b;

    public final static int fy_have_signed_in_ = 0x7f0f017c;

    public final static int fy_if_delete_account_text = 0x7f0f017d;

    public final static int fy_if_delete_talk = 0x7f0f017e;

    public final static int fy_if_determine_the_scavenging_cache = 0x7f0f017f;

    public final static int fy_if_exit_logon = 0x7f0f0180;

    public final static int fy_if_join_the_bookshelf = 0x7f0f0181;

    public final static int fy_img_content = 0x7f0f0182;

    public final static int fy_immediate_installation = 0x7f0f0183;

    public final static int fy_immediate_recharge;

    public final static int fy_in_review = 0x7f0f0185;

    public final static int fy_input_avatar_h = 0x7f0f0186;

    public final static int fy_input_comments;

    public final static int fy_input_image_code;

    public final static int fy_input_story_h = 0x7f0f0189;

    public final static int fy_insert_after = 0x7f0f018a;

    public final static int fy_insert_before = 0x7f0f018b;

    public final static int fy_insert_story_h = 0x7f0f018c;

    public final static int fy_internet_literature_for_female = 0x7f0f018d;

    public final static int fy_internet_literature_for_male = 0x7f0f018e;

    /**
     * This field begins a run of eight consecutive blank finals, 0x018f through 0x0196, that ends
     * with fy_intput_phonenum_for_right. All eight are set in the static block, between
     * fy_internet_literature_for_male (0x018e) and fy_is_receiving (0x0197).
     */
    public final static int fy_intput_account;

    public final static int fy_intput_code;

    public final static int fy_intput_msm_code;

    public final static int fy_intput_new_password_agin;

    public final static int fy_intput_password;

    public final static int fy_intput_passwords;

    public final static int fy_intput_phonenum;

    public final static int fy_intput_phonenum_for_right;

    public final static int fy_is_receiving = 0x7f0f0197;

    public final static int fy_is_the_latest_edition = 0x7f0f0198;

    public final static int fy_jump = 0x7f0f0199;

    public final static int fy_just_now = 0x7f0f019a;

    public final static int fy_last_new_dir = 0x7f0f019b;

    public final static int fy_lead = 0x7f0f019c;

    public final static int fy_leak_check_in = 0x7f0f019d;

    public final static int fy_line = 0x7f0f019e;

    public final static int fy_load_and_please_later = 0x7f0f019f;

    public final static int fy_load_data;

    public final static int fy_load_failed_please_reload = 0x7f0f01a1;

    public final static int fy_load_of_the_text = 0x7f0f01a2;

    public final static int fy_loading_text = 0x7f0f01a3;

    public final static int fy_login_account_hint = 0x7f0f01a4;

    public final static int fy_login_argument;

    public final static int fy_login_auth_code_hint = 0x7f0f01a6;

    public final static int fy_login_for_history;

    public final static int fy_login_guidance;

    public final static int fy_login_phone_hint = 0x7f0f01a9;

    public final static int fy_login_pwd_hint = 0x7f0f01aa;

    public final static int fy_login_regist;

    public final static int fy_login_success;

    public final static int fy_login_with_account_type;

    public final static int fy_login_with_phone = 0x7f0f01ae;

    public final static int fy_logined;

    public final static int fy_logining = 0x7f0f01b0;

    public final static int fy_logining_ing;

    public final static int fy_magnetic_male_voice = 0x7f0f01b2;

    public final static int fy_male = 0x7f0f01b3;

    public final static int fy_mandarin_female_voice = 0x7f0f01b4;

    public final static int fy_mandarin_male_voice = 0x7f0f01b5;

    public final static int fy_minor = 0x7f0f01b6;

    public final static int fy_monthly_have_vote = 0x7f0f01b7;

    public final static int fy_monthly_vote = 0x7f0f01b8;

    public final static int fy_more_comment = 0x7f0f01b9;

    public final static int fy_more_voice = 0x7f0f01ba;

    public final static int fy_nameless = 0x7f0f01bb;

    public final static int fy_narrator = 0x7f0f01bc;

    public final static int fy_need_pay_price = 0x7f0f01bd;

    public final static int fy_new_bie_dialog_title = 0x7f0f01be;

    public final static int fy_new_bie_tel_get = 0x7f0f01bf;

    public final static int fy_new_bie_wechat_get = 0x7f0f01c0;

    public final static int fy_new_password;

    public final static int fy_new_story = 0x7f0f01c2;

    public final static int fy_next = 0x7f0f01c3;

    /**
     * Blank final that the static block sets to 0x7f0f01c4. The inline fields after it are
     * fy_no_SD_card_for_the_device (0x01c5) and fy_no_agree (0x01c6), because uppercase 'S' (0x53)
     * sorts below lowercase 'a' (0x61).
     */
    public final static int fy_no;

    public final static int fy_no_SD_card_for_the_device = 0x7f0f01c5;

    public final static int fy_no_agree = 0x7f0f01c6;

    public final static int fy_no_book_empty_desc = 0x7f0f01c7;

    public final static int fy_no_comment = 0x7f0f01c8;

    public final static int fy_no_data = 0x7f0f01c9;

    public final static int fy_no_longer_hinting = 0x7f0f01ca;

    public final static int fy_no_monthly_ticked = 0x7f0f01cb;

    public final static int fy_no_monthly_ticket_record = 0x7f0f01cc;

    /**
     * Blank final that the static block sets to 0x7f0f01cd, between fy_no_monthly_ticket_record
     * (0x01cc) and fy_no_recommend_ticked (0x01ce).
     */
    public final static int fy_no_net_work;

    public final static int fy_no_recommend_ticked = 0x7f0f01ce;

    public final static int fy_no_recommend_ticket_record = 0x7f0f01cf;

    public final static int fy_no_remain_monthly_vote = 0x7f0f01d0;

    public final static int fy_no_remain_recommend_vote = 0x7f0f01d1;

    public final static int fy_no_through = 0x7f0f01d2;

    public final static int fy_not_enough_first_recharge = 0x7f0f01d3;

    public final static int fy_not_enough_not_first_recharge = 0x7f0f01d4;

    public final static int fy_null_of_picture_parsing = 0x7f0f01d5;

    public final static int fy_obtaining_order_information;

    public final static int fy_old_password;

    public final static int fy_on_your_book_bag = 0x7f0f01d8;

    public final static int fy_open_up_vip;

    public final static int fy_order_fail = 0x7f0f01da;

    public final static int fy_original_account_login;

    public final static int fy_over_refresh;

    public final static int fy_packet_charged_account = 0x7f0f01dd;

    public final static int fy_paging = 0x7f0f01de;

    public final static int fy_parsing_failure = 0x7f0f01df;

    public final static int fy_password = 0x7f0f01e0;

    public final static int fy_password_tips;

    public final static int fy_pay_ali = 0x7f0f01e2;

    public final static int fy_pay_bank = 0x7f0f01e3;

    public final static int fy_pay_for_the_chapter = 0x7f0f01e4;

    public final static int fy_pay_huawei = 0x7f0f01e5;

    public final static int fy_pay_in = 0x7f0f01e6;

    public final static int fy_pay_type = 0x7f0f01e7;

    public final static int fy_pay_wx = 0x7f0f01e8;

    public final static int fy_pay_yeebao = 0x7f0f01e9;

    public final static int fy_phone_logined;

    public final static int fy_photograph = 0x7f0f01eb;

    public final static int fy_please_allow_the_operation_of_SD = 0x7f0f01ec;

    public final static int fy_please_choose_your_sex = 0x7f0f01ed;

    public final static int fy_please_enter_the_number_of_extracted_eggs = 0x7f0f01ee;

    public final static int fy_please_enter_your_opinion = 0x7f0f01ef;

    public final static int fy_please_install_alipay = 0x7f0f01f0;

    public final static int fy_please_install_the_QQ;

    public final static int fy_please_install_the_latest_version_of_wechat = 0x7f0f01f2;

    public final static int fy_please_install_the_wechat;

    public final static int fy_please_open_the_camera = 0x7f0f01f4;

    public final static int fy_please_recharge = 0x7f0f01f5;

    public final static int fy_post = 0x7f0f01f6;

    public final static int fy_preferential_reading = 0x7f0f01f7;

    public final static int fy_preview = 0x7f0f01f8;

    public final static int fy_progress = 0x7f0f01f9;

    public final static int fy_progress_jump_prompt = 0x7f0f01fa;

    public final static int fy_publish;

    public final static int fy_purchase_faild = 0x7f0f01fc;

    public final static int fy_purchase_success = 0x7f0f01fd;

    public final static int fy_purchase_vip_after_login;

    public final static int fy_push = 0x7f0f01ff;

    public final static int fy_read_agreement = 0x7f0f0200;

    public final static int fy_read_now = 0x7f0f0201;

    public final static int fy_reading = 0x7f0f0202;

    public final static int fy_recharge_cancel = 0x7f0f0203;

    public final static int fy_recharge_desc = 0x7f0f0204;

    public final static int fy_recharge_fail = 0x7f0f0205;

    public final static int fy_recharge_first;

    public final static int fy_recharge_now = 0x7f0f0207;

    public final static int fy_recharge_success = 0x7f0f0208;

    public final static int fy_recharge_title = 0x7f0f0209;

    public final static int fy_recommend_books_more_accurately = 0x7f0f020a;

    public final static int fy_recommend_tips = 0x7f0f020b;

    public final static int fy_recommend_title = 0x7f0f020c;

    public final static int fy_recommend_vote_exit_in_account = 0x7f0f020d;

    public final static int fy_recommendb_book = 0x7f0f020e;

    public final static int fy_red_packet_guidance = 0x7f0f020f;

    public final static int fy_reedem_code = 0x7f0f0210;

    public final static int fy_release = 0x7f0f0211;

    public final static int fy_release_confirm = 0x7f0f0212;

    public final static int fy_reload = 0x7f0f0213;

    public final static int fy_remain_monthly_vote = 0x7f0f0214;

    public final static int fy_remain_recommend_vote = 0x7f0f0215;

    public final static int fy_reminder = 0x7f0f0216;

    public final static int fy_reminder_desc = 0x7f0f0217;

    public final static int fy_rename = 0x7f0f0218;

    public final static int fy_rename_account = 0x7f0f0219;

    public final static int fy_rename_success = 0x7f0f021a;

    public final static int fy_renewal = 0x7f0f021b;

    public final static int fy_replase = 0x7f0f021c;

    public final static int fy_replase_password;

    public final static int fy_replase_passwording;

    public final static int fy_reply = 0x7f0f021f;

    public final static int fy_reply_success;

    public final static int fy_reply_title = 0x7f0f0221;

    public final static int fy_reply_top_title = 0x7f0f0222;

    public final static int fy_review_is_passed = 0x7f0f0223;

    public final static int fy_revise_the_head = 0x7f0f0224;

    public final static int fy_reward_and_consume = 0x7f0f0225;

    public final static int fy_reward_success;

    public final static int fy_reward_support_the_author = 0x7f0f0227;

    public final static int fy_reward_the_list = 0x7f0f0228;

    public final static int fy_reward_the_loss = 0x7f0f0229;

    public final static int fy_rule_description = 0x7f0f022a;

    public final static int fy_save = 0x7f0f022b;

    public final static int fy_see_it = 0x7f0f022c;

    public final static int fy_select_local_photos = 0x7f0f022d;

    public final static int fy_select_scroll;

    public final static int fy_selection_classification = 0x7f0f022f;

    public final static int fy_send_comment = 0x7f0f0230;

    public final static int fy_sending_data = 0x7f0f0231;

    public final static int fy_set_agin;

    public final static int fy_set_code;

    public final static int fy_set_nick_name = 0x7f0f0234;

    public final static int fy_set_nick_name_rule = 0x7f0f0235;

    public final static int fy_set_up_a_head_image = 0x7f0f0236;

    public final static int fy_seting;

    public final static int fy_sex_male_voice = 0x7f0f0238;

    public final static int fy_share = 0x7f0f0239;

    public final static int fy_share_cancel;

    public final static int fy_share_faild;

    public final static int fy_share_success;

    public final static int fy_sign_in_every_day = 0x7f0f023d;

    public final static int fy_sign_in_success = 0x7f0f023e;

    public final static int fy_signed_in = 0x7f0f023f;

    public final static int fy_simulation = 0x7f0f0240;

    public final static int fy_spacing = 0x7f0f0241;

    public final static int fy_special_male_voice = 0x7f0f0242;

    public final static int fy_speed_of_fast = 0x7f0f0243;

    public final static int fy_speed_of_language = 0x7f0f0244;

    public final static int fy_speed_of_slow = 0x7f0f0245;

    public final static int fy_start_chapter = 0x7f0f0246;

    public final static int fy_story_summary_h = 0x7f0f0247;

    public final static int fy_story_tiltle_h = 0x7f0f0248;

    public final static int fy_string_balance = 0x7f0f0249;

    public final static int fy_string_buy_book_name = 0x7f0f024a;

    public final static int fy_string_download = 0x7f0f024b;

    public final static int fy_string_download_all_Chapter = 0x7f0f024c;

    public final static int fy_string_download_complete_tips = 0x7f0f024d;

    public final static int fy_string_download_no_login = 0x7f0f024e;

    public final static int fy_string_download_tips = 0x7f0f024f;

    public final static int fy_string_hot_style_select_book = 0x7f0f0250;

    public final static int fy_string_monthly_vote = 0x7f0f0251;

    public final static int fy_string_no_chapters = 0x7f0f0252;

    public final static int fy_string_pay_now = 0x7f0f0253;

    public final static int fy_string_recommend_vote = 0x7f0f0254;

    public final static int fy_string_vote = 0x7f0f0255;

    public final static int fy_subscribe = 0x7f0f0256;

    public final static int fy_success = 0x7f0f0257;

    public final static int fy_t_repeat_the_deduction = 0x7f0f0258;

    public final static int fy_t_unable_to_call_system_calls = 0x7f0f0259;

    public final static int fy_t_unable_to_call_system_ems = 0x7f0f025a;

    public final static int fy_take_7_days_to_sign_a_big_bag = 0x7f0f025b;

    public final static int fy_text_acquisition_failure = 0x7f0f025c;

    public final static int fy_text_recommendation = 0x7f0f025d;

    public final static int fy_textnum = 0x7f0f025e;

    public final static int fy_the_account_isbinded = 0x7f0f025f;

    public final static int fy_the_first_chapter = 0x7f0f0260;

    public final static int fy_the_more_wonderful_it_is_to_read = 0x7f0f0261;

    public final static int fy_tiao = 0x7f0f0262;

    /**
     * Blank final that the static block sets to 0x7f0f0263. It sorts after fy_tiao (0x0262) and
     * before fy_title_boy (0x0264) because 'p' (0x70) sits between 'a' and 't'.
     */
    public final static int fy_tips;

    public final static int fy_title_boy = 0x7f0f0264;

    public final static int fy_title_exchange_vip = 0x7f0f0265;

    public final static int fy_title_girl = 0x7f0f0266;

    public final static int fy_to_recharge = 0x7f0f0267;

    public final static int fy_toast_nick_name_rule = 0x7f0f0268;

    public final static int fy_toast_nick_name_rule_error = 0x7f0f0269;

    public final static int fy_traffic_remind = 0x7f0f026a;

    public final static int fy_transaction_record = 0x7f0f026b;

    public final static int fy_translation = 0x7f0f026c;

    public final static int fy_try_again = 0x7f0f026d;

    /**
     * Blank final that the static block sets to 0x7f0f026e, directly before fy_unit_thousand at
     * 0x026f.
     */
    public final static int fy_two_cipher_inconsistencies;

    public final static int fy_unit_thousand = 0x7f0f026f;

    /**
     * Blank final that the static block sets to 0x7f0f0270. It falls between fy_unit_thousand
     * (0x026f), since 't' < 'w', and fy_unit_word (0x0271), since it is a prefix of that name.
     */
    public final static int fy_unit_w;

    public final static int fy_unit_word = 0x7f0f0271;

    public final static int fy_update = 0x7f0f0272;

    public final static int fy_update_certain_txt = 0x7f0f0273;

    public final static int fy_update_now_certain_txt = 0x7f0f0274;

    public final static int fy_upload_data = 0x7f0f0275;

    public final static int fy_upload_data_success = 0x7f0f0276;

    public final static int fy_uploading = 0x7f0f0277;

    public final static int fy_uploading_a_picture_failure = 0x7f0f0278;

    public final static int fy_user_account_balance = 0x7f0f0279;

    public final static int fy_user_balance = 0x7f0f027a;

    public final static int fy_usercenter_nick_checking = 0x7f0f027b;

    public final static int fy_usercenter_title_nick = 0x7f0f027c;

    public final static int fy_version_number = 0x7f0f027d;

    public final static int fy_vip = 0x7f0f027e;

    public final static int fy_vip_audio = 0x7f0f027f;

    public final static int fy_vip_audio_book_title = 0x7f0f0280;

    public final static int fy_vip_automatic_renewal = 0x7f0f0281;

    public final static int fy_vip_dated;

    public final static int fy_vip_exclusive = 0x7f0f0283;

    public final static int fy_vip_free = 0x7f0f0284;

    public final static int fy_vip_newbook_title = 0x7f0f0285;

    public final static int fy_vip_pay = 0x7f0f0286;

    public final static int fy_vip_privilege = 0x7f0f0287;

    public final static int fy_vip_privilege_content = 0x7f0f0288;

    public final static int fy_vip_remommend_book = 0x7f0f0289;

    public final static int fy_vip_remommend_change = 0x7f0f028a;

    public final static int fy_vip_service_clause = 0x7f0f028b;

    public final static int fy_vip_stack = 0x7f0f028c;

    public final static int fy_vip_ticket = 0x7f0f028d;

    public final static int fy_vip_user_desc = 0x7f0f028e;

    public final static int fy_vote = 0x7f0f028f;

    public final static int fy_vote_record = 0x7f0f0290;

    public final static int fy_vote_remain_all = 0x7f0f0291;

    public final static int fy_vote_success_toast = 0x7f0f0292;

    public final static int fy_vote_troduce = 0x7f0f0293;

    public final static int fy_voucher_can_used = 0x7f0f0294;

    public final static int fy_voucher_name = 0x7f0f0295;

    public final static int fy_voucher_no_used = 0x7f0f0296;

    public final static int fy_voucher_sent_your_account = 0x7f0f0297;

    public final static int fy_voucher_total_count = 0x7f0f0298;

    public final static int fy_voucher_used = 0x7f0f0299;

    public final static int fy_voucher_valid_date = 0x7f0f029a;

    public final static int fy_wechat = 0x7f0f029b;

    public final static int fy_weeks_have_vote = 0x7f0f029c;

    public final static int fy_weeks_vote = 0x7f0f029d;

    public final static int fy_words_cannot_exceed = 0x7f0f029e;

    /**
     * Blank final that the static block sets to 0x7f0f029f, sitting between fy_words_cannot_exceed
     * (0x029e) and fy_yes_through (0x02a0).
     */
    public final static int fy_yes;

    public final static int fy_yes_through = 0x7f0f02a0;

    public final static int fy_you_have_rejected_it_oncer = 0x7f0f02a1;

    public final static int fy_yuan = 0x7f0f02a2;

    public final static int fy_zhang = 0x7f0f02a3;

    /**
     * The fy_ block ends here at 0x02a4, having started at 0x00ab.
     */
    public final static int fy_zhu = 0x7f0f02a4;

    /**
     * Blank final that the static block sets to 0x7f0f02a5, directly after the final fy_ entry and
     * before geting_the_data (0x02a6).
     */
    public final static int geting_data;

    public final static int geting_the_data = 0x7f0f02a6;

    /**
     * Entry 0x02a8. The field above is 0x02a6, so 0x02a7 belongs to no field here. The next field,
     * at 0x02aa, likewise leaves 0x02a9 unused in this class.
     */
    public final static int guide_desc = 0x7f0f02a8;

    public final static int hide_bottom_view_on_scroll_behavior = 0x7f0f02aa;

    /**
     * Between hide_bottom_view_on_scroll_behavior (0x02aa, decimal 682) and this field (0x02c2,
     * decimal 706), the 23 entry numbers in between do not appear in this class.
     */
    public final static int home_mychannel_drag_text = 0x7f0f02c2;

    public final static int home_mychannel_text = 0x7f0f02c3;

    public final static int home_otherchannel_text = 0x7f0f02c4;

    public final static int hotspot = 0x7f0f02c5;

    public final static int informationg_flow_loading_text = 0x7f0f02c6;

    public final static int listendEnd = 0x7f0f02c7;

    public final static int mtrl_chip_close_icon_content_description = 0x7f0f02c8;

    public final static int next_chapter = 0x7f0f02c9;

    /**
     * Entry 0x02cb. next_chapter above is 0x02c9, so 0x02ca has no field here.
     */
    public final static int one_more_exit_program = 0x7f0f02cb;

    public final static int password_toggle_content_description = 0x7f0f02cc;

    public final static int path_password_eye = 0x7f0f02cd;

    public final static int path_password_eye_mask_strike_through = 0x7f0f02ce;

    public final static int path_password_eye_mask_visible = 0x7f0f02cf;

    public final static int path_password_strike_through = 0x7f0f02d0;

    public final static int permission_desc_dialog_content1 = 0x7f0f02d1;

    public final static int permission_desc_dialog_content2 = 0x7f0f02d2;

    public final static int permission_desc_dialog_title = 0x7f0f02d3;

    /**
     * The pickerview_ ids run from 0x02d4 to 0x02dd. pickerview_hour_s (0x02d6) sorts ahead of
     * pickerview_hours (0x02d7) because '_' (0x5f) is below 's' (0x73).
     */
    public final static int pickerview_cancel = 0x7f0f02d4;

    public final static int pickerview_day = 0x7f0f02d5;

    public final static int pickerview_hour_s = 0x7f0f02d6;

    public final static int pickerview_hours = 0x7f0f02d7;

    public final static int pickerview_minute_s = 0x7f0f02d8;

    public final static int pickerview_minutes = 0x7f0f02d9;

    public final static int pickerview_month = 0x7f0f02da;

    public final static int pickerview_seconds = 0x7f0f02db;

    public final static int pickerview_submit = 0x7f0f02dc;

    public final static int pickerview_year = 0x7f0f02dd;

    public final static int prev_chapter = 0x7f0f02de;

    public final static int pull_to_refresh_pull_label = 0x7f0f02df;

    public final static int pull_to_refresh_refreshing_label = 0x7f0f02e0;

    public final static int pull_to_refresh_release_label = 0x7f0f02e1;

    public final static int retry = 0x7f0f02e2;

    public final static int saving_the_data = 0x7f0f02e3;

    public final static int search_menu_title = 0x7f0f02e4;

    public final static int setting_about_text = 0x7f0f02e5;

    public final static int setting_account_manage_text = 0x7f0f02e6;

    public final static int setting_auto_update_silent = 0x7f0f02e7;

    public final static int setting_auto_update_title = 0x7f0f02e8;

    public final static int setting_bind_phone_txt = 0x7f0f02e9;

    public final static int setting_catch_text = 0x7f0f02ea;

    public final static int setting_changepsd_text = 0x7f0f02eb;

    public final static int setting_check_network = 0x7f0f02ec;

    public final static int setting_common_question = 0x7f0f02ed;

    public final static int setting_connect_us = 0x7f0f02ee;

    public final static int setting_feedback_text = 0x7f0f02ef;

    public final static int setting_phone_text = 0x7f0f02f0;

    public final static int setting_prference_text = 0x7f0f02f1;

    public final static int setting_secret_agreement = 0x7f0f02f2;

    public final static int setting_update_text = 0x7f0f02f3;

    /**
     * The srl_ names hold 0x02f4 through 0x0304. In character order "srl_c" < "srl_f" < "srl_h",
     * so the component and content ids come first, followed by footer and then header.
     */
    public final static int srl_component_falsify = 0x7f0f02f4;

    public final static int srl_content_empty = 0x7f0f02f5;

    public final static int srl_footer_failed = 0x7f0f02f6;

    public final static int srl_footer_finish = 0x7f0f02f7;

    public final static int srl_footer_loading = 0x7f0f02f8;

    public final static int srl_footer_nothing = 0x7f0f02f9;

    public final static int srl_footer_pulling = 0x7f0f02fa;

    public final static int srl_footer_refreshing = 0x7f0f02fb;

    public final static int srl_footer_release = 0x7f0f02fc;

    public final static int srl_header_failed = 0x7f0f02fd;

    public final static int srl_header_finish = 0x7f0f02fe;

    public final static int srl_header_loading = 0x7f0f02ff;

    public final static int srl_header_pulling = 0x7f0f0300;

    public final static int srl_header_refreshing = 0x7f0f0301;

    public final static int srl_header_release = 0x7f0f0302;

    public final static int srl_header_secondary = 0x7f0f0303;

    public final static int srl_header_update = 0x7f0f0304;

    public final static int status_bar_notification_info_overflow = 0x7f0f0305;

    /**
     * string_15_miniuts (0x0306) leads the string_ block because the digits '1', '3' and '6' all
     * sort below letters. The string_30_ and string_60_ ids follow at 0x0307 and 0x0308.
     */
    public final static int string_15_miniuts = 0x7f0f0306;

    public final static int string_30_miniuts = 0x7f0f0307;

    public final static int string_60_miniuts = 0x7f0f0308;

    public final static int string_add_book = 0x7f0f0309;

    public final static int string_after_hear_chapter = 0x7f0f030a;

    public final static int string_album_detail = 0x7f0f030b;

    public final static int string_all = 0x7f0f030c;

    public final static int string_anchor_album = 0x7f0f030d;

    public final static int string_anchor_recommend = 0x7f0f030e;

    public final static int string_audio_wonderful_title = 0x7f0f030f;

    public final static int string_author = 0x7f0f0310;

    public final static int string_author_describe = 0x7f0f0311;

    public final static int string_balance = 0x7f0f0312;

    public final static int string_book_more = 0x7f0f0313;

    public final static int string_bookcase = 0x7f0f0314;

    public final static int string_category = 0x7f0f0315;

    public final static int string_chapter_list = 0x7f0f0316;

    public final static int string_close = 0x7f0f0317;

    public final static int string_content_des = 0x7f0f0318;

    public final static int string_copyright = 0x7f0f0319;

    public final static int string_detail = 0x7f0f031a;

    public final static int string_episode = 0x7f0f031b;

    public final static int string_float_close_permission = 0x7f0f031c;

    public final static int string_float_open_permission = 0x7f0f031d;

    public final static int string_float_permission = 0x7f0f031e;

    public final static int string_hour = 0x7f0f031f;

    public final static int string_initial_progream = 0x7f0f0320;

    public final static int string_just = 0x7f0f0321;

    public final static int string_kongge2 = 0x7f0f0322;

    public final static int string_last_chapter = 0x7f0f0323;

    public final static int string_minute = 0x7f0f0324;

    /**
     * Blank final that the static block sets to 0x7f0f0325, placing it between string_minute
     * (0x0324) and string_no_start (0x0326).
     */
    public final static int string_no_data;

    public final static int string_no_start = 0x7f0f0326;

    public final static int string_number = 0x7f0f0327;

    public final static int string_play_continue = 0x7f0f0328;

    public final static int string_play_ing = 0x7f0f0329;

    public final static int string_play_now = 0x7f0f032a;

    public final static int string_positive_orer = 0x7f0f032b;

    public final static int string_price_progream = 0x7f0f032c;

    public final static int string_recommend = 0x7f0f032d;

    public final static int string_reverse_orer = 0x7f0f032e;

    public final static int string_select_progream = 0x7f0f032f;

    public final static int string_selection = 0x7f0f0330;

    public final static int string_show = 0x7f0f0331;

    public final static int string_speed = 0x7f0f0332;

    public final static int string_speed_default = 0x7f0f0333;

    public final static int string_status_finish = 0x7f0f0334;

    public final static int string_status_serializing = 0x7f0f0335;

    public final static int string_time = 0x7f0f0336;

    public final static int string_timing = 0x7f0f0337;

    public final static int string_update = 0x7f0f0338;

    public final static int string_vote = 0x7f0f0339;

    public final static int successful_operation = 0x7f0f033a;

    /**
     * tab1_name to tab5_name hold the consecutive entries 0x033b to 0x033f, and they sort by their
     * digit.
     */
    public final static int tab1_name = 0x7f0f033b;

    public final static int tab2_name = 0x7f0f033c;

    public final static int tab3_name = 0x7f0f033d;

    public final static int tab4_name = 0x7f0f033e;

    public final static int tab5_name = 0x7f0f033f;

    /**
     * Entry 0x0367 equals decimal 871, and tab5_name above is 0x033f, decimal 831. The 39 values
     * between them have no field in this class.
     */
    public final static int update_fail = 0x7f0f0367;

    /**
     * Entry 0x0378 comes 17 after update_fail at 0x0367, leaving 16 entry numbers with no field
     * here.
     */
    public final static int usercenter_account_title = 0x7f0f0378;

    public final static int usercenter_author = 0x7f0f0379;

    public final static int usercenter_author_item_title = 0x7f0f037a;

    public final static int usercenter_blockchain_wallet_text = 0x7f0f037b;

    public final static int usercenter_borth_text = 0x7f0f037c;

    public final static int usercenter_exchange = 0x7f0f037d;

    public final static int usercenter_game_item_title = 0x7f0f037e;

    public final static int usercenter_head_text = 0x7f0f037f;

    public final static int usercenter_historybook_text = 0x7f0f0380;

    public final static int usercenter_level_title = 0x7f0f0381;

    public final static int usercenter_local_text = 0x7f0f0382;

    public final static int usercenter_myaccount_text = 0x7f0f0383;

    public final static int usercenter_myfavorite_text = 0x7f0f0384;

    public final static int usercenter_mysetting_text = 0x7f0f0385;

    public final static int usercenter_myslot_text = 0x7f0f0386;

    public final static int usercenter_name_text = 0x7f0f0387;

    public final static int usercenter_nick_text = 0x7f0f0388;

    public final static int usercenter_novice_welfare = 0x7f0f0389;

    public final static int usercenter_partner = 0x7f0f038a;

    public final static int usercenter_partner_item_title = 0x7f0f038b;

    public final static int usercenter_sex_text = 0x7f0f038c;

    public final static int usercenter_sign_in = 0x7f0f038d;

    public final static int usercenter_sign_item_title = 0x7f0f038e;

    public final static int usercenter_sign_text = 0x7f0f038f;

    public final static int usercenter_title = 0x7f0f0390;

    public final static int usercenter_todayread_text = 0x7f0f0391;

    public final static int usercenter_totalread_text = 0x7f0f0392;

    public final static int usercenter_voucher_text = 0x7f0f0393;

    public final static int voucher_can_not_use = 0x7f0f0394;

    public final static int voucher_can_use = 0x7f0f0395;

    public final static int voucher_nodata_text = 0x7f0f0396;

    /**
     * Entry 0x0397 equals decimal 919 and is the highest id in this class, so the ids here lie
     * within 0x7f0f0000 to 0x7f0f0397.
     */
    public final static int your_balance_is_not_enough = 0x7f0f0397;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Java requires each blank static final to be assigned exactly once in a static
        // initializer. Dropping one of these lines, or assigning a field twice, is a compile
        // error. The block runs once, during class initialization, so callers always read the
        // final values.
        app_name = 0x7f0f0048;
        // 0x7f0f0090 puts error_parser in the single error_ slot that the inline fields leave open
        // between 0x008f and 0x0091.
        error_parser = 0x7f0f0090;
        fy_add_bookshelf_success = 0x7f0f00b9;
        fy_batch_download_doing_text = 0x7f0f00ca;
        fy_being_paid = 0x7f0f00cc;
        fy_bind_new_account = 0x7f0f00cf;
        // These three assignments fill 0x00d1 to 0x00d3. Only one value may go to each field, and
        // the declarations above give no fallback value.
        fy_bind_phone_activity_gift_content = 0x7f0f00d1;
        fy_bind_phone_activity_gift_title = 0x7f0f00d2;
        fy_bind_phone_activity_title = 0x7f0f00d3;
        fy_bind_phone_rebind = 0x7f0f00d6;
        fy_binding = 0x7f0f00d8;
        fy_bindings_failure = 0x7f0f00db;
        fy_book_coin = 0x7f0f00df;
        fy_book_coin_or_scroll = 0x7f0f00e0;
        fy_book_scroll = 0x7f0f00e8;
        // fy_cancel receives entry 0x00f7, decimal 247, unlike the inline Cancel (0x0000) and
        // cancel (0x0073).
        fy_cancel = 0x7f0f00f7;
        fy_change_success = 0x7f0f00fa;
        fy_code_agin = 0x7f0f0109;
        fy_comment_success = 0x7f0f010a;
        fy_confirm = 0x7f0f010e;
        fy_do_not = 0x7f0f012b;
        fy_download_finish = 0x7f0f0133;
        fy_download_finish_tips = 0x7f0f0134;
        fy_enter_the_reply_content = 0x7f0f013e;
        fy_error_accoun_dialog = 0x7f0f013f;
        fy_error_phone_num = 0x7f0f0142;
        fy_et_limit = 0x7f0f0143;
        fy_exit = 0x7f0f014f;
        fy_fail_refresh = 0x7f0f0158;
        fy_first_charge_gift = 0x7f0f0163;
        fy_give_up_original_account = 0x7f0f0172;
        fy_immediate_recharge = 0x7f0f0184;
        fy_input_comments = 0x7f0f0187;
        fy_input_image_code = 0x7f0f0188;
        // The eight fy_intput_ assignments from here down set 0x018f through 0x0196 in declaration
        // order, each one higher than the one before.
        fy_intput_account = 0x7f0f018f;
        fy_intput_code = 0x7f0f0190;
        fy_intput_msm_code = 0x7f0f0191;
        fy_intput_new_password_agin = 0x7f0f0192;
        fy_intput_password = 0x7f0f0193;
        fy_intput_passwords = 0x7f0f0194;
        fy_intput_phonenum = 0x7f0f0195;
        fy_intput_phonenum_for_right = 0x7f0f0196;
        fy_load_data = 0x7f0f01a0;
        fy_login_argument = 0x7f0f01a5;
        fy_login_for_history = 0x7f0f01a7;
        fy_login_guidance = 0x7f0f01a8;
        fy_login_regist = 0x7f0f01ab;
        fy_login_success = 0x7f0f01ac;
        fy_login_with_account_type = 0x7f0f01ad;
        fy_logined = 0x7f0f01af;
        fy_logining_ing = 0x7f0f01b1;
        fy_new_password = 0x7f0f01c1;
        // fy_no gets 0x01c4, one higher than fy_next (0x01c3), which keeps the ascending order of
        // the declarations.
        fy_no = 0x7f0f01c4;
        fy_no_net_work = 0x7f0f01cd;
        fy_obtaining_order_information = 0x7f0f01d6;
        fy_old_password = 0x7f0f01d7;
        fy_open_up_vip = 0x7f0f01d9;
        fy_original_account_login = 0x7f0f01db;
        fy_over_refresh = 0x7f0f01dc;
        fy_password_tips = 0x7f0f01e1;
        fy_phone_logined = 0x7f0f01ea;
        fy_please_install_the_QQ = 0x7f0f01f1;
        fy_please_install_the_wechat = 0x7f0f01f3;
        fy_publish = 0x7f0f01fb;
        fy_purchase_vip_after_login = 0x7f0f01fe;
        fy_recharge_first = 0x7f0f0206;
        fy_replase_password = 0x7f0f021d;
        fy_replase_passwording = 0x7f0f021e;
        fy_reply_success = 0x7f0f0220;
        fy_reward_success = 0x7f0f0226;
        fy_select_scroll = 0x7f0f022e;
        fy_set_agin = 0x7f0f0232;
        fy_set_code = 0x7f0f0233;
        fy_seting = 0x7f0f0237;
        fy_share_cancel = 0x7f0f023a;
        fy_share_faild = 0x7f0f023b;
        fy_share_success = 0x7f0f023c;
        fy_tips = 0x7f0f0263;
        fy_two_cipher_inconsistencies = 0x7f0f026e;
        fy_unit_w = 0x7f0f0270;
        fy_vip_dated = 0x7f0f0282;
        // fy_yes gets 0x029f, which places it before fy_yes_through at 0x02a0.
        fy_yes = 0x7f0f029f;
        geting_data = 0x7f0f02a5;
        // string_no_data is the last blank final assigned here. Its 0x7f0f0325 completes the
        // unbroken run 0x0324 to 0x0326 in the string_ block.
        string_no_data = 0x7f0f0325;
    }

    /**
     * Being private, this constructor means no instance can be created from outside the class, and
     * since it is the only constructor it also blocks subclassing, on top of final.
     */
    private R$string() {}
}

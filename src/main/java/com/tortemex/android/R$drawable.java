/*
 * Gives each named drawable entry a fixed int ID that Android resource APIs take in place of a
 * name, so callers pass a constant rather than looking a string up at run time. The class has no
 * state and no behavior beyond these constants: a private constructor blocks instances, and every
 * field is a public static final int set from a literal. The values form one unbroken run, each
 * one greater by one than the field above it, from 2131230726 to 2131231209, so the 484 fields
 * hold 484 distinct values and no two names share an ID.
 */
package com.tortemex.android;

/**
 * Marked final and given only a private constructor, so it cannot be subclassed or instantiated
 * and serves purely as a namespace for the static IDs below.
 */
public final class R$drawable {
    /**
     * Private so no code outside the class can create an instance; every member is static, so an
     * instance would carry nothing.
     */
    private R$drawable() {
    }

    /**
     * First and lowest value in the run: 2131230726, which is 0x7F080006 in hexadecimal. Each
     * field here is a static final int initialised with a literal, so it is a compile-time
     * constant. javac copies the number into every class that reads it, so a value changed here
     * without recompiling those classes leaves them holding the old number. Being constants, the
     * fields can also serve as case labels in a switch.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * This field and the next differ only in their name suffix and sit one apart (2131230730 and
     * 2131230731). Their adjacency comes only from their place in the listing, so code that
     * derives one ID by adding 1 to another breaks as soon as a field is inserted between them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    /**
     * Offset check for locating a field by value: 2131230737 minus the first value 2131230726 is
     * 11, so this is the twelfth constant in the class.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    /**
     * 2131230745 is 19 above the first value, making this the twentieth constant. The same
     * subtraction maps any ID seen in a log back to its position here.
     */
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    /**
     * The run is unbroken here as elsewhere. 2131230764 sits 38 above 2131230726 and is the
     * thirty-ninth field, with no value skipped before it.
     */
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    /**
     * 2131230778 is 52 above the first value, the fifty-third field. Because the values are
     * consecutive, this offset always equals the count of fields above it.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * 2131230809 is 83 above 2131230726, so this is the eighty-fourth field. The field after it
     * continues at 2131230810 with no gap, even though its name begins differently.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * Numbering takes no account of name prefixes: 2131230810 follows directly from 2131230809
     * above, so a change of prefix never implies a jump in value.
     */
    public static final int about_version_bg_shape = 2131230810;
    public static final int agrement_selector = 2131230811;
    public static final int ali_feedback_common_back_btn_bg = 2131230812;
    public static final int ali_feedback_common_back_btn_normal = 2131230813;
    public static final int ali_feedback_common_back_btn_pressed = 2131230814;
    public static final int ali_feedback_commont_title_btn_text = 2131230815;
    public static final int ali_feedback_ic_element_noresult = 2131230816;
    public static final int ali_feedback_icon_back_white = 2131230817;
    public static final int ali_feedback_icon_more = 2131230818;
    public static final int ali_feedback_icon_redpoint = 2131230819;
    public static final int ali_feedback_popup_bg = 2131230820;
    public static final int ali_feedback_progress_bar_states = 2131230821;
    public static final int ali_feedback_pub_btn_white_nor = 2131230822;
    /**
     * This field and the four below it run 2131230823 to 2131230827, five consecutive IDs. A
     * lookup keyed on any one of them matches only that field, because every value in the class is
     * unique.
     */
    public static final int anim_main_tab_audio = 2131230823;
    public static final int anim_main_tab_free = 2131230824;
    public static final int anim_main_tab_mine = 2131230825;
    public static final int anim_main_tab_shelf = 2131230826;
    public static final int anim_main_tab_store = 2131230827;
    public static final int anim_play = 2131230828;
    public static final int anim_pull_refreshing = 2131230829;
    public static final int anim_pull_start = 2131230830;
    /**
     * 2131230831 minus 2131230726 is 105, so this is the one-hundred-sixth constant.
     */
    public static final int appdownloader_action_bg = 2131230831;
    public static final int appdownloader_ad_detail_download_progress = 2131230832;
    public static final int appdownloader_detail_download_progress_bar_horizontal = 2131230833;
    public static final int appdownloader_detail_download_success_bg = 2131230834;
    public static final int appdownloader_download_progress_bar_horizontal = 2131230835;
    public static final int appdownloader_download_progress_bar_horizontal_night = 2131230836;
    public static final int avd_hide_password = 2131230837;
    public static final int avd_show_password = 2131230838;
    /**
     * 2131230839 is 113 above the first value. Adding the offset to the first value reproduces the
     * field exactly: 2131230726 + 113 = 2131230839.
     */
    public static final int back_bg = 2131230839;
    public static final int bg_channel = 2131230840;
    public static final int bg_channel_n = 2131230841;
    public static final int bg_channel_p = 2131230842;
    public static final int bg_channel_u = 2131230843;
    public static final int block_theme_back_drawable = 2131230844;
    public static final int book_cell_selected_bg = 2131230845;
    public static final int book_detail_bottom_btn_bg = 2131230846;
    public static final int book_order_sale = 2131230847;
    public static final int book_order_vip = 2131230848;
    public static final int book_room_item_bg = 2131230849;
    public static final int bookstore_main_tab_point_bg = 2131230850;
    public static final int bookstore_main_tab_text_selector = 2131230851;
    /**
     * 2131230852 is the one-hundred-twenty-seventh constant, 126 above the start. A short name
     * like this still gets its own distinct value in the unbroken sequence.
     */
    public static final int border = 2131230852;
    public static final int btn_bg = 2131230853;
    public static final int button_style = 2131230854;
    public static final int channel_textselectors = 2131230855;
    public static final int check_edit_story_cb_drawable = 2131230856;
    public static final int check_tab_false_drawable = 2131230857;
    public static final int close = 2131230858;
    public static final int common_question_divider = 2131230859;
    public static final int custom_background_white_selector = 2131230860;
    public static final int dedit_story_background = 2131230861;
    /**
     * 2131230862 minus 2131230726 is 136, so 136 fields come before this one.
     */
    public static final int design_bottom_navigation_item_background = 2131230862;
    public static final int design_fab_background = 2131230863;
    public static final int design_ic_visibility = 2131230864;
    public static final int design_ic_visibility_off = 2131230865;
    public static final int design_password_eye = 2131230866;
    public static final int design_snackbar_background = 2131230867;
    public static final int dialog_tap_read_dialog_background = 2131230868;
    public static final int dislike_icon = 2131230869;
    public static final int edit_close_icon = 2131230870;
    public static final int edittext_cursor_color = 2131230871;
    public static final int exit_left_nomal = 2131230872;
    public static final int exit_left_pressed = 2131230873;
    public static final int exit_left_selector = 2131230874;
    public static final int exit_right_normal = 2131230875;
    public static final int exit_right_pressed = 2131230876;
    public static final int exit_right_selector = 2131230877;
    /**
     * The six fields from here down share a name prefix and hold 2131230878 through 2131230883.
     * 2131230878 is 152 above the first value, the one-hundred-fifty-third field.
     */
    public static final int exo_controls_fastforward = 2131230878;
    public static final int exo_controls_next = 2131230879;
    public static final int exo_controls_pause = 2131230880;
    public static final int exo_controls_play = 2131230881;
    public static final int exo_controls_previous = 2131230882;
    public static final int exo_controls_rewind = 2131230883;
    public static final int ff_textview_style = 2131230884;
    public static final int frame_base_circle_loading_drawable = 2131230885;
    public static final int frame_base_loading_drawable = 2131230886;
    /**
     * Fields sharing this name prefix run from 2131230887 down to 2131231000 at the field
     * fy_wechat_login_selector. 2131231000 - 2131230887 + 1 gives 114 constants, one per field in
     * that stretch, with no gap.
     */
    public static final int fy_account_chain_btn_drawable = 2131230887;
    public static final int fy_account_chain_btn_false_drawable = 2131230888;
    public static final int fy_account_chain_btn_true_drawable = 2131230889;
    public static final int fy_account_item_btn_back = 2131230890;
    public static final int fy_ad_skip_bg = 2131230891;
    public static final int fy_bind_phone_dialog_bg = 2131230892;
    public static final int fy_block_btn_click_selector = 2131230893;
    public static final int fy_block_chain_dialog_drawable = 2131230894;
    public static final int fy_block_theme_account_back = 2131230895;
    public static final int fy_book_can_not_vote_bg = 2131230896;
    public static final int fy_book_chapter_bg_shape = 2131230897;
    public static final int fy_book_chapter_buy_bg_shape = 2131230898;
    public static final int fy_book_chapter_red_bg_shape = 2131230899;
    public static final int fy_book_end_txt_selector = 2131230900;
    public static final int fy_book_item_radius_withe_bg = 2131230901;
    public static final int fy_book_more_second_menu_bg = 2131230902;
    public static final int fy_book_shelf_head_shape = 2131230903;
    /**
     * 2131230904 is 178 above the start, the one-hundred-seventy-ninth field. The count of fields
     * above equals the offset, because no value is skipped.
     */
    public static final int fy_book_white_shape = 2131230904;
    public static final int fy_bookbuy_selector_checkbox = 2131230905;
    public static final int fy_bs_search_bg = 2131230906;
    public static final int fy_btn_bg_selector = 2131230907;
    public static final int fy_btn_click_drawable = 2131230908;
    public static final int fy_btn_click_icon = 2131230909;
    public static final int fy_btn_menu_click_drawable = 2131230910;
    public static final int fy_btn_noclick = 2131230911;
    public static final int fy_button_bg = 2131230912;
    public static final int fy_can_not_see = 2131230913;
    public static final int fy_can_see_icon = 2131230914;
    public static final int fy_check_eye_selector = 2131230915;
    public static final int fy_checkbox_selector = 2131230916;
    public static final int fy_clipboard_router_dialog_bg = 2131230917;
    public static final int fy_comment_select = 2131230918;
    public static final int fy_common_red_btn_selector = 2131230919;
    public static final int fy_download_checkbox_selector = 2131230920;
    public static final int fy_edit_text_cursor_shape = 2131230921;
    public static final int fy_edittext_bg = 2131230922;
    public static final int fy_edittext_text_color = 2131230923;
    public static final int fy_extrat_chain_back_drawable = 2131230924;
    /**
     * Letters and digits inside a name do not affect its value. 2131230925 follows from the field
     * above by adding one, like every other field.
     */
    public static final int fy_f8f9fa_shape_bg = 2131230925;
    public static final int fy_fastscroll_thumb_drawable = 2131230926;
    public static final int fy_foreground_selector = 2131230927;
    public static final int fy_guide_desc_bg = 2131230928;
    public static final int fy_guide_girl_selector = 2131230929;
    public static final int fy_guide_man_selector = 2131230930;
    public static final int fy_guide_selector = 2131230931;
    public static final int fy_history_empty_tv_bg_select = 2131230932;
    public static final int fy_history_item_bg = 2131230933;
    public static final int fy_history_time_blue_selector = 2131230934;
    public static final int fy_history_time_delete_selector = 2131230935;
    public static final int fy_history_time_red_selector = 2131230936;
    public static final int fy_login_btn_bg = 2131230937;
    public static final int fy_login_btn_bg_selected_shape = 2131230938;
    public static final int fy_login_btn_bg_selector = 2131230939;
    public static final int fy_login_btn_bg_unselected_shape = 2131230940;
    /**
     * 2131230941 is 215 above 2131230726. The seekbar-named fields below run on consecutively,
     * whatever their names.
     */
    public static final int fy_night_seekbar_background = 2131230941;
    public static final int fy_night_seekbar_drawable = 2131230942;
    public static final int fy_night_seekbar_font_drawable = 2131230943;
    public static final int fy_night_seekbar_white_thumb = 2131230944;
    public static final int fy_other_login_divider_shape = 2131230945;
    public static final int fy_permission_desc_dialog_bg = 2131230946;
    public static final int fy_phone_login_btn_shape = 2131230947;
    public static final int fy_recharge_btn_bg_corners_shape = 2131230948;
    public static final int fy_recharge_btn_bg_shape = 2131230949;
    public static final int fy_recharge_btn_circle_shape = 2131230950;
    public static final int fy_renewal_checkbox_selector = 2131230951;
    public static final int fy_rewardpay_default_select = 2131230952;
    public static final int fy_rewardpay_pressed_select = 2131230953;
    /**
     * 2131230954 - 2131230726 = 228, so this is the two-hundred-twenty-ninth constant.
     */
    public static final int fy_seekbar_background = 2131230954;
    public static final int fy_seekbar_drawable = 2131230955;
    public static final int fy_seekbar_font_drawable = 2131230956;
    public static final int fy_seekbar_progress_color = 2131230957;
    public static final int fy_seekbar_progress_font_color = 2131230958;
    public static final int fy_seekbar_progress_night_color = 2131230959;
    public static final int fy_seekbar_thumb = 2131230960;
    public static final int fy_seekbar_white_thumb = 2131230961;
    /**
     * The twelve fields from here through fy_selector_btn_white_bg hold 2131230962 to 2131230973.
     * 2131230973 - 2131230962 + 1 = 12.
     */
    public static final int fy_selector_btn_add_bookmark = 2131230962;
    public static final int fy_selector_btn_comment = 2131230963;
    public static final int fy_selector_btn_download_no_ticket = 2131230964;
    public static final int fy_selector_btn_download_ticket = 2131230965;
    public static final int fy_selector_btn_minus_bookmark = 2131230966;
    public static final int fy_selector_btn_more = 2131230967;
    public static final int fy_selector_btn_red_bg = 2131230968;
    public static final int fy_selector_btn_red_shadow_bg = 2131230969;
    public static final int fy_selector_btn_share = 2131230970;
    public static final int fy_selector_btn_voice = 2131230971;
    public static final int fy_selector_btn_vote = 2131230972;
    public static final int fy_selector_btn_white_bg = 2131230973;
    public static final int fy_selector_listening_font_btn_bg = 2131230974;
    public static final int fy_selector_menu_btn_flip_bg = 2131230975;
    public static final int fy_selector_menu_btn_flip_vertical_bg = 2131230976;
    public static final int fy_selector_menu_btn_light_bg = 2131230977;
    public static final int fy_selector_menu_btn_menu_bg = 2131230978;
    public static final int fy_selector_menu_btn_orientation_bg = 2131230979;
    public static final int fy_selector_setting_font_btn_bg = 2131230980;
    /**
     * 2131230981 is 255 above the start, the two-hundred-fifty-sixth field in the class.
     */
    public static final int fy_shape_exclusive_bg = 2131230981;
    public static final int fy_shape_flippage_btn_bg_select = 2131230982;
    public static final int fy_shape_listening_btn_bg_normal = 2131230983;
    public static final int fy_shape_selected_book_left_rv_bg = 2131230984;
    public static final int fy_shape_selected_book_left_tv_bg = 2131230985;
    public static final int fy_shape_selected_book_right_rv_bg = 2131230986;
    public static final int fy_shape_selected_book_right_tv_bg = 2131230987;
    public static final int fy_shape_setting_font_btn_bg_normal = 2131230988;
    public static final int fy_shape_setting_font_btn_bg_select = 2131230989;
    public static final int fy_shelf_checkbox_selector = 2131230990;
    public static final int fy_story_img_bg = 2131230991;
    public static final int fy_toast_bg_shape = 2131230992;
    public static final int fy_user_edit_nick_name_shape = 2131230993;
    public static final int fy_user_level_bg_shape = 2131230994;
    public static final int fy_user_pay_type_selector = 2131230995;
    public static final int fy_user_price_selected_shape = 2131230996;
    public static final int fy_user_price_selector = 2131230997;
    public static final int fy_user_price_unselect_shape = 2131230998;
    /**
     * 2131230999 and the next value 2131231000 close the long run of fields sharing the fy_
     * prefix. The following field continues at 2131231001.
     */
    public static final int fy_wechat_login_btn_shape = 2131230999;
    public static final int fy_wechat_login_selector = 2131231000;
    public static final int guide_selected_select = 2131231001;
    public static final int guide_unselect_select = 2131231002;
    /**
     * 2131231003 is 277 above 2131230726, the two-hundred-seventy-eighth field.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231003;
    public static final int ic_mtrl_chip_checked_circle = 2131231004;
    public static final int ic_mtrl_chip_close_circle = 2131231005;
    public static final int ic_newbie_wechat_login_bg = 2131231006;
    public static final int ic_newbie_wechat_login_shadow_bg = 2131231007;
    /**
     * The ten fields from here through ic_play_next_touch hold 2131231008 to 2131231017, ten
     * consecutive IDs: 2131231017 - 2131231008 + 1 = 10.
     */
    public static final int ic_pause_music = 2131231008;
    public static final int ic_pause_music_touch = 2131231009;
    public static final int ic_play_last = 2131231010;
    public static final int ic_play_last_disable = 2131231011;
    public static final int ic_play_last_touch = 2131231012;
    public static final int ic_play_music = 2131231013;
    public static final int ic_play_music_touch = 2131231014;
    public static final int ic_play_next = 2131231015;
    public static final int ic_play_next_disable = 2131231016;
    public static final int ic_play_next_touch = 2131231017;
    public static final int ic_purchase_bg_pressed = 2131231018;
    public static final int ic_purchase_red_bg = 2131231019;
    /**
     * 2131231020 minus the first value is 294, so 294 fields precede this one.
     */
    public static final int icon_feedback = 2131231020;
    public static final int indicator_normal_bg = 2131231021;
    public static final int indicator_selected_bg = 2131231022;
    public static final int information_flow_line_drawable = 2131231023;
    public static final int information_flow_loading = 2131231024;
    public static final int information_flow_loading_drawable = 2131231025;
    public static final int intermediate_progress = 2131231026;
    public static final int item_bg_selector = 2131231027;
    public static final int label_selected_bg = 2131231028;
    /**
     * The fields from here through le_hd_shape_dialog_bg run 2131231029 to 2131231041. 2131231041
     * - 2131231029 + 1 gives 13 constants.
     */
    public static final int le_hd_anim_dialog_progress_gray = 2131231029;
    public static final int le_hd_anim_dialog_progress_red = 2131231030;
    public static final int le_hd_selector_btn_center_bg = 2131231031;
    public static final int le_hd_selector_btn_left_bg = 2131231032;
    public static final int le_hd_selector_btn_left_right_bg = 2131231033;
    public static final int le_hd_selector_btn_right_bg = 2131231034;
    public static final int le_hd_shape_btn_center = 2131231035;
    public static final int le_hd_shape_btn_h_left = 2131231036;
    public static final int le_hd_shape_btn_h_left_right = 2131231037;
    public static final int le_hd_shape_btn_h_right = 2131231038;
    public static final int le_hd_shape_btn_left = 2131231039;
    public static final int le_hd_shape_btn_right = 2131231040;
    public static final int le_hd_shape_dialog_bg = 2131231041;
    /**
     * 2131231042 follows 2131231041 from the field above, so the run goes on without a gap after a
     * prefix group ends.
     */
    public static final int lend_background_icon = 2131231042;
    public static final int menu_edit_dialog = 2131231043;
    public static final int minor_background_icon = 2131231044;
    public static final int mtrl_snackbar_background = 2131231045;
    public static final int mtrl_tabs_default_indicator = 2131231046;
    public static final int navigation_empty_icon = 2131231047;
    /**
     * The eleven fields from here through notification_tile_bg hold 2131231048 to 2131231058.
     * 2131231058 - 2131231048 + 1 = 11.
     */
    public static final int notification_action_background = 2131231048;
    public static final int notification_bg = 2131231049;
    public static final int notification_bg_low = 2131231050;
    public static final int notification_bg_low_normal = 2131231051;
    public static final int notification_bg_low_pressed = 2131231052;
    public static final int notification_bg_normal = 2131231053;
    public static final int notification_bg_normal_pressed = 2131231054;
    public static final int notification_icon_background = 2131231055;
    public static final int notification_template_icon_bg = 2131231056;
    public static final int notification_template_icon_low_bg = 2131231057;
    public static final int notification_tile_bg = 2131231058;
    public static final int notify_panel_notification_icon_bg = 2131231059;
    public static final int pick_selector_pickerview_btn = 2131231060;
    public static final int progressbar_loading = 2131231061;
    public static final int ptr_rotate_arrow = 2131231062;
    public static final int ptr_rotate_arrow_up = 2131231063;
    /**
     * 2131231064 is 338 above 2131230726, the three-hundred-thirty-ninth field.
     */
    public static final int red_dot = 2131231064;
    public static final int red_packet_btn_cancel_selector = 2131231065;
    public static final int red_packet_btn_ok_selector = 2131231066;
    public static final int red_packet_dialog_bg = 2131231067;
    public static final int red_packet_star_bg = 2131231068;
    public static final int seekbar_bg = 2131231069;
    public static final int selector_btn_pause = 2131231070;
    public static final int selector_btn_play = 2131231071;
    public static final int selector_pay = 2131231072;
    public static final int selector_play_last = 2131231073;
    public static final int selector_play_next = 2131231074;
    public static final int selector_purchase_bg = 2131231075;
    public static final int set_point_bg = 2131231076;
    public static final int shadow_bor_bom_drawable = 2131231077;
    public static final int shadow_bor_top_drawable = 2131231078;
    /**
     * As with other names carrying digits, the characters after shape_ have no effect on the
     * value. 2131231079 is one above the field before it.
     */
    public static final int shape_a7a9b2_border = 2131231079;
    public static final int shape_add_book_bg = 2131231080;
    public static final int shape_author_info_bg = 2131231081;
    public static final int shape_book_classify_bg = 2131231082;
    public static final int shape_book_content_num_bg = 2131231083;
    public static final int shape_book_status_bg = 2131231084;
    public static final int shape_classify_title_item_bg = 2131231085;
    public static final int shape_count_down_item_bg = 2131231086;
    public static final int shape_disable_pay_list = 2131231087;
    public static final int shape_disable_pay_way = 2131231088;
    public static final int shape_exchange_list = 2131231089;
    public static final int shape_exchange_pay_list = 2131231090;
    /**
     * 2131231091 - 2131230726 = 365, so this is the three-hundred-sixty-sixth constant.
     */
    public static final int shape_ff2929_rad20_bg = 2131231091;
    public static final int shape_monthly_bg = 2131231092;
    public static final int shape_normal_pay_list = 2131231093;
    public static final int shape_normal_pay_way = 2131231094;
    public static final int shape_recommend_bg = 2131231095;
    public static final int shape_select_default = 2131231096;
    public static final int shape_select_numbe_red = 2131231097;
    public static final int shape_select_number = 2131231098;
    public static final int shape_select_pay_list = 2131231099;
    public static final int shape_select_red = 2131231100;
    public static final int shapte_white_bg = 2131231101;
    public static final int sign_detail_select = 2131231102;
    /**
     * 2131231103 is 377 above the start. The offset still equals the number of fields listed
     * before this one.
     */
    public static final int stat_sys_third_app_notify = 2131231103;
    public static final int story_edit_icon = 2131231104;
    public static final int tab_check_drawable = 2131231105;
    public static final int tab_checked_drawable = 2131231106;
    public static final int tab_red_tab_line_selector = 2131231107;
    public static final int tab_unchecked_drawable = 2131231108;
    public static final int tap_read_btn_drawable = 2131231109;
    public static final int tap_read_edit_drawable = 2131231110;
    /**
     * 2131231111 minus 2131230726 is 385, the three-hundred-eighty-sixth field.
     */
    public static final int tdwebview_progress_layer = 2131231111;
    public static final int tooltip_frame_dark = 2131231112;
    public static final int tooltip_frame_light = 2131231113;
    public static final int top_dotted_line_drawable = 2131231114;
    /**
     * Fields sharing this name prefix run from 2131231115 down to 2131231195 at
     * tt_white_lefterbackicon_titlebar_press. 2131231195 - 2131231115 + 1 gives 81 constants, all
     * consecutive.
     */
    public static final int tt_ad_cover_btn_begin_bg = 2131231115;
    public static final int tt_ad_cover_btn_draw_begin_bg = 2131231116;
    public static final int tt_ad_download_progress_bar_horizontal = 2131231117;
    public static final int tt_ad_logo_small = 2131231118;
    public static final int tt_ad_skip_btn_bg = 2131231119;
    public static final int tt_back_video = 2131231120;
    public static final int tt_browser_download_selector = 2131231121;
    public static final int tt_browser_progress_style = 2131231122;
    public static final int tt_circle_solid_mian = 2131231123;
    public static final int tt_close_move_detail = 2131231124;
    public static final int tt_close_move_details_normal = 2131231125;
    public static final int tt_close_move_details_pressed = 2131231126;
    public static final int tt_custom_dialog_bg = 2131231127;
    public static final int tt_detail_video_btn_bg = 2131231128;
    public static final int tt_dislike_bottom_seletor = 2131231129;
    public static final int tt_dislike_cancle_bg_selector = 2131231130;
    public static final int tt_dislike_icon = 2131231131;
    public static final int tt_dislike_middle_seletor = 2131231132;
    public static final int tt_dislike_top_bg = 2131231133;
    public static final int tt_dislike_top_seletor = 2131231134;
    public static final int tt_download_corner_bg = 2131231135;
    public static final int tt_enlarge_video = 2131231136;
    public static final int tt_forward_video = 2131231137;
    /**
     * 2131231138 is 412 above the first value, the four-hundred-thirteenth field.
     */
    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231138;
    public static final int tt_leftbackicon_selector = 2131231139;
    public static final int tt_leftbackicon_selector_for_dark = 2131231140;
    public static final int tt_lefterbackicon_titlebar = 2131231141;
    public static final int tt_lefterbackicon_titlebar_for_dark = 2131231142;
    public static final int tt_lefterbackicon_titlebar_press = 2131231143;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231144;
    public static final int tt_mute = 2131231145;
    public static final int tt_mute_btn_bg = 2131231146;
    public static final int tt_new_pause_video = 2131231147;
    public static final int tt_new_pause_video_press = 2131231148;
    public static final int tt_new_play_video = 2131231149;
    public static final int tt_normalscreen_loading = 2131231150;
    public static final int tt_play_movebar_textpage = 2131231151;
    public static final int tt_refreshing_video_textpage = 2131231152;
    public static final int tt_refreshing_video_textpage_normal = 2131231153;
    public static final int tt_refreshing_video_textpage_pressed = 2131231154;
    /**
     * 2131231155 - 2131230726 = 429, so 429 fields precede this one.
     */
    public static final int tt_reward_countdown_bg = 2131231155;
    public static final int tt_reward_full_new_bar_bg = 2131231156;
    public static final int tt_reward_full_new_bar_btn_bg = 2131231157;
    public static final int tt_reward_full_video_backup_btn_bg = 2131231158;
    public static final int tt_reward_video_download_btn_bg = 2131231159;
    public static final int tt_seek_progress = 2131231160;
    public static final int tt_seek_thumb = 2131231161;
    public static final int tt_seek_thumb_fullscreen = 2131231162;
    public static final int tt_seek_thumb_fullscreen_press = 2131231163;
    public static final int tt_seek_thumb_fullscreen_selector = 2131231164;
    public static final int tt_seek_thumb_normal = 2131231165;
    public static final int tt_seek_thumb_press = 2131231166;
    /**
     * Fields whose names differ only by a suffix, like this one and its neighbours down to
     * tt_shadow_lefterback_titlebar_withoutnight, still each get their own ID: 2131231167 through
     * 2131231173.
     */
    public static final int tt_shadow_btn_back = 2131231167;
    public static final int tt_shadow_btn_back_withoutnight = 2131231168;
    public static final int tt_shadow_fullscreen_top = 2131231169;
    public static final int tt_shadow_lefterback_titlebar = 2131231170;
    public static final int tt_shadow_lefterback_titlebar_press = 2131231171;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231172;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131231173;
    public static final int tt_shrink_fullscreen = 2131231174;
    public static final int tt_shrink_video = 2131231175;
    public static final int tt_skip_text_bg = 2131231176;
    public static final int tt_splash_mute = 2131231177;
    public static final int tt_splash_unmute = 2131231178;
    public static final int tt_star_empty_bg = 2131231179;
    public static final int tt_star_full_bg = 2131231180;
    public static final int tt_stop_movebar_textpage = 2131231181;
    /**
     * The six fields from here through tt_titlebar_close_seletor_for_dark hold 2131231182 to
     * 2131231187, six distinct consecutive values.
     */
    public static final int tt_titlebar_close_drawable = 2131231182;
    public static final int tt_titlebar_close_for_dark = 2131231183;
    public static final int tt_titlebar_close_press = 2131231184;
    public static final int tt_titlebar_close_press_for_dark = 2131231185;
    public static final int tt_titlebar_close_seletor = 2131231186;
    public static final int tt_titlebar_close_seletor_for_dark = 2131231187;
    public static final int tt_unmute = 2131231188;
    public static final int tt_video_black_desc_gradient = 2131231189;
    public static final int tt_video_close_drawable = 2131231190;
    public static final int tt_video_loading_progress_bar = 2131231191;
    public static final int tt_video_progress_drawable = 2131231192;
    public static final int tt_video_traffic_continue_play_bg = 2131231193;
    public static final int tt_white_lefterbackicon_titlebar = 2131231194;
    public static final int tt_white_lefterbackicon_titlebar_press = 2131231195;
    /**
     * 2131231196 is 470 above 2131230726, the four-hundred-seventy-first field.
     */
    public static final int update_dialog_bg = 2131231196;
    /**
     * The five fields from here through upsdk_update_all_button hold 2131231197 to 2131231201.
     * 2131231201 - 2131231197 + 1 = 5.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 2131231197;
    public static final int upsdk_cancel_normal = 2131231198;
    public static final int upsdk_cancel_pressed = 2131231199;
    public static final int upsdk_third_download_bg = 2131231200;
    public static final int upsdk_update_all_button = 2131231201;
    public static final int usercenter_red_select = 2131231202;
    public static final int usercenter_red_selector = 2131231203;
    public static final int viewpager_selected_select = 2131231204;
    public static final int viewpager_unselect_select = 2131231205;
    /**
     * The four fields from here through voucher_right_icon run from 2131231206 to 2131231209, one
     * apart each.
     */
    public static final int voucher_left_icon = 2131231206;
    public static final int voucher_left_nouse_icon = 2131231207;
    public static final int voucher_right_icon = 2131231208;
    /**
     * Last and highest value: 2131231209, which is 0x7F0801E9. 2131231209 - 2131230726 = 483, so
     * with the first field there are 484 constants in all. Every value shares the upper sixteen
     * bits 0x7F08, so masking any of them with 0xFFFF0000 gives 0x7F080000. All values are
     * positive and far below Integer.MAX_VALUE (2147483647), so storing them in an int never
     * overflows.
     */
    public static final int webview_reload_bg = 2131231209;
}

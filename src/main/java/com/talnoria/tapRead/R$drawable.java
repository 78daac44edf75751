/*
 * Defines a set of named int constants, each naming a drawable, and has no behaviour or mutable
 * state of its own. Other code reads a field to get the int identifier for that drawable. Every
 * field is a static final int with a literal initializer, so each is a compile-time constant that
 * the compiler copies into any class that reads it, rather than a value fetched from this class at
 * run time. Field names are in alphabetical order, and the values rise strictly in that same
 * order, so no two fields share a value.
 */
package com.talnoria.tapRead;

/**
 * The class is final and only has a private constructor, so it can be neither subclassed nor
 * instantiated from outside. Its fields are reached only through the class name.
 */
public final class R$drawable {
    /**
     * Being private and empty, this constructor lets no other class create an instance. The class
     * holds only static constants, so an instance would carry nothing.
     */
    private R$drawable() {
    }

    /**
     * Because this is a compile-time constant, a class that uses abc_ab_share_pack_mtrl_alpha
     * stores 2131230726 in its own compiled form. If this value changes, every class that reads it
     * must be recompiled, or it keeps the old number. The same holds for every field below.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    /**
     * Fields from the first one through abc_vector_test step by exactly 1. For example,
     * abc_ab_share_pack_mtrl_alpha is 2131230726 and this field is 2131230727. Code should still
     * look up each field by name rather than adding an offset to a neighbour, because the step is
     * not 1 everywhere.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    /**
     * Each constant is a constant expression, so it can serve as a case label in a switch over an
     * int identifier. Such a switch compiles only while the values it lists stay distinct. Giving
     * a new field a value that an existing field already has would compile here but make that
     * switch fail to build.
     */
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
    public static final int abc_vector_test = 2131230809;
    /**
     * The step from abc_vector_test (2131230809) to anim_pull_refreshing (2131230829) is 20, not
     * 1. This shows the values are not contiguous, so a range check such as first <= id <= last
     * cannot tell whether an int belongs to this set.
     */
    public static final int anim_pull_refreshing = 2131230829;
    public static final int anim_pull_start = 2131230830;
    /**
     * The two fields here are adjacent in name order and in value (2131230837 and 2131230838).
     * Adjacency alone is no reason to treat them as a pair; each is a separate constant with no
     * link between them.
     */
    public static final int avd_hide_password = 2131230837;
    public static final int avd_show_password = 2131230838;
    public static final int book_order_sale = 2131230847;
    public static final int book_order_vip = 2131230848;
    public static final int check_edit_story_cb_drawable = 2131230856;
    public static final int check_tab_false_drawable = 2131230857;
    public static final int dedit_story_background = 2131230861;
    public static final int design_bottom_navigation_item_background = 2131230862;
    public static final int design_fab_background = 2131230863;
    public static final int design_ic_visibility = 2131230864;
    public static final int design_ic_visibility_off = 2131230865;
    public static final int design_password_eye = 2131230866;
    public static final int design_snackbar_background = 2131230867;
    public static final int dialog_tap_read_dialog_background = 2131230868;
    public static final int edit_close_icon = 2131230870;
    public static final int edittext_cursor_color = 2131230871;
    public static final int frame_base_circle_loading_drawable = 2131230885;
    public static final int frame_base_loading_drawable = 2131230886;
    /**
     * The fields with the fy_ prefix start here at 2131230892 and end at fy_wechat_login_selector,
     * 2131231000. The gaps inside this run vary: for example, fy_edittext_text_color is 2131230923
     * and the next field, fy_fastscroll_thumb_drawable, is 2131230926.
     */
    public static final int fy_bind_phone_dialog_bg = 2131230892;
    public static final int fy_book_can_not_vote_bg = 2131230896;
    public static final int fy_book_chapter_bg_shape = 2131230897;
    public static final int fy_book_chapter_buy_bg_shape = 2131230898;
    public static final int fy_book_chapter_red_bg_shape = 2131230899;
    public static final int fy_bookbuy_selector_checkbox = 2131230905;
    public static final int fy_btn_bg_selector = 2131230907;
    public static final int fy_checkbox_selector = 2131230916;
    public static final int fy_comment_select = 2131230918;
    public static final int fy_common_red_btn_selector = 2131230919;
    public static final int fy_download_checkbox_selector = 2131230920;
    public static final int fy_edittext_bg = 2131230922;
    public static final int fy_edittext_text_color = 2131230923;
    public static final int fy_fastscroll_thumb_drawable = 2131230926;
    public static final int fy_foreground_selector = 2131230927;
    public static final int fy_history_item_bg = 2131230933;
    public static final int fy_login_btn_bg = 2131230937;
    public static final int fy_login_btn_bg_selected_shape = 2131230938;
    public static final int fy_login_btn_bg_selector = 2131230939;
    public static final int fy_login_btn_bg_unselected_shape = 2131230940;
    public static final int fy_night_seekbar_background = 2131230941;
    public static final int fy_night_seekbar_drawable = 2131230942;
    public static final int fy_night_seekbar_white_thumb = 2131230944;
    public static final int fy_other_login_divider_shape = 2131230945;
    public static final int fy_phone_login_btn_shape = 2131230947;
    public static final int fy_rewardpay_default_select = 2131230952;
    public static final int fy_rewardpay_pressed_select = 2131230953;
    public static final int fy_seekbar_background = 2131230954;
    public static final int fy_seekbar_drawable = 2131230955;
    public static final int fy_seekbar_progress_color = 2131230957;
    public static final int fy_seekbar_progress_night_color = 2131230959;
    public static final int fy_seekbar_thumb = 2131230960;
    public static final int fy_seekbar_white_thumb = 2131230961;
    public static final int fy_selector_btn_red_bg = 2131230968;
    public static final int fy_selector_btn_red_shadow_bg = 2131230969;
    public static final int fy_selector_btn_white_bg = 2131230973;
    public static final int fy_shape_exclusive_bg = 2131230981;
    public static final int fy_story_img_bg = 2131230991;
    public static final int fy_toast_bg_shape = 2131230992;
    public static final int fy_wechat_login_btn_shape = 2131230999;
    public static final int fy_wechat_login_selector = 2131231000;
    /**
     * The step from fy_wechat_login_selector (2131231000) to ic_mtrl_chip_checked_black
     * (2131231003) is 3, which again shows that the sequence has gaps.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231003;
    public static final int ic_mtrl_chip_checked_circle = 2131231004;
    public static final int ic_mtrl_chip_close_circle = 2131231005;
    public static final int ic_newbie_wechat_login_bg = 2131231006;
    public static final int ic_newbie_wechat_login_shadow_bg = 2131231007;
    public static final int ic_purchase_bg_pressed = 2131231018;
    public static final int ic_purchase_red_bg = 2131231019;
    public static final int indicator_normal_bg = 2131231021;
    public static final int indicator_selected_bg = 2131231022;
    public static final int label_selected_bg = 2131231028;
    /**
     * The compiler does not enforce the ordering by name and value. A field inserted out of order
     * still compiles, but it breaks the rule that a larger name sorts after a smaller value, and
     * readers of this list use that rule to scan it.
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
    public static final int lend_background_icon = 2131231042;
    public static final int menu_edit_dialog = 2131231043;
    public static final int minor_background_icon = 2131231044;
    public static final int mtrl_snackbar_background = 2131231045;
    public static final int mtrl_tabs_default_indicator = 2131231046;
    public static final int navigation_empty_icon = 2131231047;
    /**
     * The notification_ fields run from 2131231048 to 2131231058 with no gaps. They are still
     * eleven independent constants, and nothing here groups them as one set.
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
    public static final int ptr_rotate_arrow = 2131231062;
    public static final int ptr_rotate_arrow_up = 2131231063;
    public static final int red_packet_btn_cancel_selector = 2131231065;
    public static final int red_packet_btn_ok_selector = 2131231066;
    public static final int red_packet_dialog_bg = 2131231067;
    public static final int red_packet_star_bg = 2131231068;
    public static final int selector_purchase_bg = 2131231075;
    /**
     * Names such as shape_ff2929_rad20_bg and shapte_white_bg are identifiers as they stand.
     * Renaming one changes every source reference to it, so each caller must be updated at the
     * same time, or the build fails with an unknown-symbol error.
     */
    public static final int shape_ff2929_rad20_bg = 2131231091;
    public static final int shapte_white_bg = 2131231101;
    public static final int stat_sys_third_app_notify = 2131231103;
    public static final int story_edit_icon = 2131231104;
    public static final int tab_check_drawable = 2131231105;
    public static final int tap_read_btn_drawable = 2131231109;
    public static final int tap_read_edit_drawable = 2131231110;
    public static final int tooltip_frame_dark = 2131231112;
    public static final int tooltip_frame_light = 2131231113;
    /**
     * The step from tooltip_frame_light (2131231113) to viewpager_selected_select (2131231204) is
     * 91, the largest gap in this class.
     */
    public static final int viewpager_selected_select = 2131231204;
    public static final int viewpager_unselect_select = 2131231205;
    /**
     * At 2131231209, this is the largest value in the class. It is 16252438 below
     * Integer.MAX_VALUE (2147483647), so it fits in an int without overflow. Because every value
     * is positive, callers cannot use a negative int as a legal identifier, although nothing here
     * reserves one as a marker.
     */
    public static final int webview_reload_bg = 2131231209;
}

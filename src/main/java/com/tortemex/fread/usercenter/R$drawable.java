/*
 * Holds a fixed int identifier for each named field, which other code reads as R$drawable.<name>;
 * the class has no behaviour beyond that. Most fields are initialized where they are declared,
 * which makes them constant variables that javac copies into every class compiled against them.
 * Nine are blank finals that the static block at the end fills in. Their values are looked up in
 * this class at run time, and a read of one can be what first initializes the class. The private
 * constructor keeps the class from being instantiated, so the fields act as a plain table from
 * names to numbers.
 */
package com.tortemex.fread.usercenter;

/**
 * Final, with only static members, so it cannot be subclassed and carries no per-object state.
 * Across most runs of fields the values climb with the alphabetical order of the names, starting
 * at 2131230726. The sequence has holes, though, and the blank finals break the order.
 */
public final class R$drawable {
    /**
     * Because this is a constant variable, a class that uses it stores 2131230726 itself rather
     * than a reference to this field. If the number is edited here, such a class keeps the old
     * value until it is recompiled too. Reading this field also does not trigger this class's
     * initialization.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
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
     * Values skip from 2131230822 on the previous line to 2131230829 here. Adding one to an
     * identifier therefore does not reliably give another listed field: 2131230823 matches none of
     * them.
     */
    public static final int anim_pull_refreshing = 2131230829;
    public static final int anim_pull_start = 2131230830;
    /**
     * Another hole: no field between anim_pull_start and this one takes any of 2131230831 through
     * 2131230836.
     */
    public static final int avd_hide_password = 2131230837;
    public static final int avd_show_password = 2131230838;
    public static final int back_bg = 2131230839;
    /**
     * The numbers 2131230840 to 2131230843 have no field here, so this value follows back_bg's
     * 2131230839 after a gap of four.
     */
    public static final int block_theme_back_drawable = 2131230844;
    public static final int book_order_sale = 2131230847;
    public static final int book_order_vip = 2131230848;
    public static final int btn_bg = 2131230853;
    /**
     * Blank final with no initializer; Java requires the static block to assign it exactly once,
     * and it receives 2131230859 there. It is not a constant expression, so it cannot appear as a
     * switch case label. Every read goes to this class at run time, so a changed value reaches
     * callers without recompiling them.
     */
    public static final int common_question_divider;
    /**
     * This 2131230856 is lower than the 2131230859 that the field just above receives. Where blank
     * finals are interleaved, declaration order does not follow numeric order.
     */
    public static final int check_edit_story_cb_drawable = 2131230856;
    public static final int check_tab_false_drawable = 2131230857;
    public static final int custom_background_white_selector = 2131230860;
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
    /**
     * Thirteen numbers, 2131230872 to 2131230884, separate this field from edittext_cursor_color,
     * and none of them belongs to a field in this class.
     */
    public static final int frame_base_circle_loading_drawable = 2131230885;
    public static final int frame_base_loading_drawable = 2131230886;
    public static final int fy_account_chain_btn_drawable = 2131230887;
    public static final int fy_account_chain_btn_false_drawable = 2131230888;
    public static final int fy_account_chain_btn_true_drawable = 2131230889;
    public static final int fy_account_item_btn_back = 2131230890;
    public static final int fy_bind_phone_dialog_bg = 2131230892;
    public static final int fy_block_btn_click_selector = 2131230893;
    public static final int fy_block_chain_dialog_drawable = 2131230894;
    public static final int fy_block_theme_account_back = 2131230895;
    public static final int fy_book_can_not_vote_bg = 2131230896;
    public static final int fy_book_chapter_bg_shape = 2131230897;
    public static final int fy_book_chapter_buy_bg_shape = 2131230898;
    public static final int fy_book_chapter_red_bg_shape = 2131230899;
    /**
     * The five numbers 2131230900 through 2131230904 are skipped between the previous field's
     * 2131230899 and this one.
     */
    public static final int fy_bookbuy_selector_checkbox = 2131230905;
    public static final int fy_btn_bg_selector = 2131230907;
    public static final int fy_btn_click_drawable = 2131230908;
    public static final int fy_btn_click_icon = 2131230909;
    public static final int fy_btn_menu_click_drawable = 2131230910;
    public static final int fy_btn_noclick = 2131230911;
    public static final int fy_can_not_see = 2131230913;
    public static final int fy_can_see_icon = 2131230914;
    public static final int fy_check_eye_selector = 2131230915;
    public static final int fy_checkbox_selector = 2131230916;
    public static final int fy_comment_select = 2131230918;
    public static final int fy_common_red_btn_selector = 2131230919;
    public static final int fy_download_checkbox_selector = 2131230920;
    public static final int fy_edit_text_cursor_shape = 2131230921;
    public static final int fy_edittext_bg = 2131230922;
    public static final int fy_edittext_text_color = 2131230923;
    public static final int fy_extrat_chain_back_drawable = 2131230924;
    public static final int fy_fastscroll_thumb_drawable = 2131230926;
    public static final int fy_foreground_selector = 2131230927;
    public static final int fy_guide_girl_selector = 2131230929;
    public static final int fy_guide_man_selector = 2131230930;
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
    public static final int fy_recharge_btn_bg_corners_shape = 2131230948;
    public static final int fy_recharge_btn_bg_shape = 2131230949;
    public static final int fy_recharge_btn_circle_shape = 2131230950;
    public static final int fy_renewal_checkbox_selector = 2131230951;
    public static final int fy_rewardpay_default_select = 2131230952;
    public static final int fy_rewardpay_pressed_select = 2131230953;
    public static final int fy_seekbar_background = 2131230954;
    public static final int fy_seekbar_drawable = 2131230955;
    public static final int fy_seekbar_progress_color = 2131230957;
    public static final int fy_seekbar_progress_night_color = 2131230959;
    public static final int fy_seekbar_thumb = 2131230960;
    public static final int fy_seekbar_white_thumb = 2131230961;
    /**
     * Also a blank final. Its value, 2131230969, falls between those of the next two fields,
     * 2131230968 and 2131230973, even though it is declared before both.
     */
    public static final int fy_selector_btn_red_shadow_bg;
    public static final int fy_selector_btn_red_bg = 2131230968;
    public static final int fy_selector_btn_white_bg = 2131230973;
    public static final int fy_shape_exclusive_bg = 2131230981;
    public static final int fy_story_img_bg = 2131230991;
    public static final int fy_toast_bg_shape = 2131230992;
    public static final int fy_user_edit_nick_name_shape = 2131230993;
    public static final int fy_user_level_bg_shape = 2131230994;
    public static final int fy_user_pay_type_selector = 2131230995;
    public static final int fy_user_price_selected_shape = 2131230996;
    public static final int fy_user_price_selector = 2131230997;
    public static final int fy_user_price_unselect_shape = 2131230998;
    public static final int fy_wechat_login_btn_shape = 2131230999;
    public static final int fy_wechat_login_selector = 2131231000;
    public static final int ic_mtrl_chip_checked_black = 2131231003;
    public static final int ic_mtrl_chip_checked_circle = 2131231004;
    public static final int ic_mtrl_chip_close_circle = 2131231005;
    public static final int ic_newbie_wechat_login_bg = 2131231006;
    public static final int ic_newbie_wechat_login_shadow_bg = 2131231007;
    /**
     * Values jump from 2131231007 to 2131231018 here, so the ten numbers 2131231008 to 2131231017
     * are used by no field in this class.
     */
    public static final int ic_purchase_bg_pressed = 2131231018;
    public static final int ic_purchase_red_bg = 2131231019;
    public static final int indicator_normal_bg = 2131231021;
    public static final int indicator_selected_bg = 2131231022;
    public static final int information_flow_loading = 2131231024;
    public static final int information_flow_loading_drawable = 2131231025;
    public static final int item_bg_selector = 2131231027;
    public static final int label_selected_bg = 2131231028;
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
    public static final int ptr_rotate_arrow = 2131231062;
    public static final int ptr_rotate_arrow_up = 2131231063;
    public static final int red_dot = 2131231064;
    public static final int red_packet_btn_cancel_selector = 2131231065;
    public static final int red_packet_btn_ok_selector = 2131231066;
    public static final int red_packet_dialog_bg = 2131231067;
    public static final int red_packet_star_bg = 2131231068;
    public static final int selector_pay = 2131231072;
    public static final int selector_purchase_bg = 2131231075;
    /**
     * Blank final that the static block sets to 2131231076, one below the 2131231077 of the next
     * field.
     */
    public static final int set_point_bg;
    public static final int shadow_bor_bom_drawable = 2131231077;
    public static final int shadow_bor_top_drawable = 2131231078;
    /**
     * This field and the four shape_ blank finals below it receive 2131231087, 2131231088,
     * 2131231093, 2131231094 and 2131231099. In the numeric sequence these interleave with the
     * inline constants around them.
     */
    public static final int shape_disable_pay_list;
    public static final int shape_disable_pay_way;
    public static final int shape_exchange_list = 2131231089;
    public static final int shape_exchange_pay_list = 2131231090;
    public static final int shape_normal_pay_list;
    public static final int shape_normal_pay_way;
    public static final int shape_select_pay_list;
    /**
     * Declared after fields that hold 2131231093 to 2131231099, yet its own value, 2131231091, is
     * smaller. Scanning the declarations in order therefore does not yield sorted identifiers.
     */
    public static final int shape_ff2929_rad20_bg = 2131231091;
    public static final int shapte_white_bg = 2131231101;
    public static final int sign_detail_select = 2131231102;
    public static final int stat_sys_third_app_notify = 2131231103;
    public static final int story_edit_icon = 2131231104;
    public static final int tab_check_drawable = 2131231105;
    public static final int tab_checked_drawable = 2131231106;
    public static final int tab_red_tab_line_selector = 2131231107;
    public static final int tab_unchecked_drawable = 2131231108;
    public static final int tap_read_btn_drawable = 2131231109;
    public static final int tap_read_edit_drawable = 2131231110;
    public static final int tooltip_frame_dark = 2131231112;
    public static final int tooltip_frame_light = 2131231113;
    public static final int top_dotted_line_drawable = 2131231114;
    /**
     * Values jump from 2131231114 on the previous line to 2131231196 here, leaving 81 numbers with
     * no field.
     */
    public static final int update_dialog_bg = 2131231196;
    public static final int usercenter_red_select = 2131231202;
    public static final int usercenter_red_selector = 2131231203;
    public static final int viewpager_selected_select = 2131231204;
    public static final int viewpager_unselect_select = 2131231205;
    public static final int voucher_left_icon = 2131231206;
    /**
     * Blank final whose static-block value, 2131231207, sits exactly between its neighbours'
     * 2131231206 and 2131231208.
     */
    public static final int voucher_left_nouse_icon;
    public static final int voucher_right_icon = 2131231208;
    /**
     * At 2131231209 this is the highest identifier in the class, above every value the static
     * block assigns as well.
     */
    public static final int webview_reload_bg = 2131231209;

    // Assigned at class init so these are not compile-time constants.
    static {
        // This block runs once, when the class is initialized, for example on the first read of
        // any of these nine fields; reading an inline constant does not cause it to run. Each
        // assignment must stay, because a blank static final that is left unassigned, or assigned
        // twice, fails to compile.
        common_question_divider = 2131230859;
        fy_selector_btn_red_shadow_bg = 2131230969;
        set_point_bg = 2131231076;
        // The two disable fields take adjacent values, 2131231087 and 2131231088, directly below
        // the inline 2131231089 of shape_exchange_list.
        shape_disable_pay_list = 2131231087;
        shape_disable_pay_way = 2131231088;
        // The two normal fields likewise take adjacent numbers, 2131231093 and 2131231094, two
        // above the 2131231091 of shape_ff2929_rad20_bg.
        shape_normal_pay_list = 2131231093;
        shape_normal_pay_way = 2131231094;
        shape_select_pay_list = 2131231099;
        voucher_left_nouse_icon = 2131231207;
    }

    /**
     * Private and empty, so code outside the class cannot call it directly and can use the class
     * only through its static fields.
     */
    private R$drawable() {
    }
}

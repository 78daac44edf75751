/*
 * Holds integer resource identifiers for drawables, one public static final int per drawable name,
 * so code can refer to a drawable by a typed field instead of a raw number. Each value follows the
 * Android packed resource id layout 0xPPTTEEEE: package byte 0x7f, type byte 0x08 shared by every
 * field here, and a 16-bit entry index. Nearly all fields are compile-time constants, but two are
 * blank finals set in the static initializer, so they only exist once the class is initialized.
 * The class has no instance state and cannot be instantiated.
 */
package com.tortemex.fread.comic;

/**
 * Declared final with only static members, so the class serves purely as a namespace for the ids
 * and cannot be subclassed to add or shadow entries.
 */
public final class R$drawable {
  /**
   * The value 0x7f080006 splits as package 0x7f, type 0x08 and entry 0x0006. Because the field is
   * a constant initialized with a literal, the Java compiler copies the number into every class
   * that reads it, so changing it here does not update classes compiled earlier.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080006;

  public static final int abc_action_bar_item_background_material=0x7f080007;

  public static final int abc_btn_borderless_material=0x7f080008;

  public static final int abc_btn_check_material=0x7f080009;

  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000b;

  public static final int abc_btn_colored_material=0x7f08000c;

  public static final int abc_btn_default_mtrl_shape=0x7f08000d;

  public static final int abc_btn_radio_material=0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080010;

  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080012;

  public static final int abc_cab_background_internal_bg=0x7f080013;

  public static final int abc_cab_background_top_material=0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080015;

  public static final int abc_control_background_material=0x7f080016;

  public static final int abc_dialog_material_background=0x7f080017;

  public static final int abc_edit_text_material=0x7f080018;

  public static final int abc_ic_ab_back_material=0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001a;

  public static final int abc_ic_clear_material=0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001c;

  public static final int abc_ic_go_search_api_material=0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08001f;

  public static final int abc_ic_menu_overflow_material=0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080023;

  public static final int abc_ic_search_api_material=0x7f080024;

  public static final int abc_ic_star_black_16dp=0x7f080025;

  public static final int abc_ic_star_black_36dp=0x7f080026;

  public static final int abc_ic_star_black_48dp=0x7f080027;

  public static final int abc_ic_star_half_black_16dp=0x7f080028;

  public static final int abc_ic_star_half_black_36dp=0x7f080029;

  public static final int abc_ic_star_half_black_48dp=0x7f08002a;

  public static final int abc_ic_voice_search_api_material=0x7f08002b;

  public static final int abc_item_background_holo_dark=0x7f08002c;

  public static final int abc_item_background_holo_light=0x7f08002d;

  public static final int abc_list_divider_material=0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha=0x7f08002f;

  public static final int abc_list_focused_holo=0x7f080030;

  public static final int abc_list_longpressed_holo=0x7f080031;

  public static final int abc_list_pressed_holo_dark=0x7f080032;

  public static final int abc_list_pressed_holo_light=0x7f080033;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080036;

  public static final int abc_list_selector_disabled_holo_light=0x7f080037;

  public static final int abc_list_selector_holo_dark=0x7f080038;

  public static final int abc_list_selector_holo_light=0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003a;

  public static final int abc_popup_background_mtrl_mult=0x7f08003b;

  public static final int abc_ratingbar_indicator_material=0x7f08003c;

  public static final int abc_ratingbar_material=0x7f08003d;

  public static final int abc_ratingbar_small_material=0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080043;

  public static final int abc_seekbar_thumb_material=0x7f080044;

  public static final int abc_seekbar_tick_mark_material=0x7f080045;

  public static final int abc_seekbar_track_material=0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080047;

  public static final int abc_spinner_textfield_background_material=0x7f080048;

  public static final int abc_switch_thumb_material=0x7f080049;

  public static final int abc_switch_track_mtrl_alpha=0x7f08004a;

  public static final int abc_tab_indicator_material=0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004c;

  public static final int abc_text_cursor_material=0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl_dark=0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light=0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light=0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080057;

  public static final int abc_textfield_search_material=0x7f080058;

  /**
   * Entry indexes need not be contiguous: this one is 0x0059 while the next field starts at
   * 0x006d, so indexes 0x005a through 0x006c belong to no field in this class.
   */
  public static final int abc_vector_test=0x7f080059;

  /**
   * Fields are ordered by name and their entry indexes rise in the same order, so a new drawable's
   * id can be checked against its alphabetical neighbours.
   */
  public static final int anim_pull_refreshing=0x7f08006d;

  public static final int anim_pull_start=0x7f08006e;

  public static final int avd_hide_password=0x7f080075;

  public static final int avd_show_password=0x7f080076;

  public static final int book_order_sale=0x7f08007f;

  public static final int book_order_vip=0x7f080080;

  public static final int check_edit_story_cb_drawable=0x7f080088;

  public static final int check_tab_false_drawable=0x7f080089;

  /**
   * A field's name is the only handle code has on the drawable, so renaming a field means updating
   * every reference to it, while the number itself stays the same.
   */
  public static final int dedit_story_background=0x7f08008d;

  public static final int design_bottom_navigation_item_background=0x7f08008e;

  public static final int design_fab_background=0x7f08008f;

  public static final int design_ic_visibility=0x7f080090;

  public static final int design_ic_visibility_off=0x7f080091;

  public static final int design_password_eye=0x7f080092;

  public static final int design_snackbar_background=0x7f080093;

  public static final int dialog_tap_read_dialog_background=0x7f080094;

  public static final int edit_close_icon=0x7f080096;

  public static final int edittext_cursor_color=0x7f080097;

  public static final int frame_base_circle_loading_drawable=0x7f0800a5;

  public static final int frame_base_loading_drawable=0x7f0800a6;

  public static final int fy_bind_phone_dialog_bg=0x7f0800ac;

  public static final int fy_book_can_not_vote_bg=0x7f0800b0;

  public static final int fy_book_chapter_bg_shape=0x7f0800b1;

  public static final int fy_book_chapter_buy_bg_shape=0x7f0800b2;

  public static final int fy_book_chapter_red_bg_shape=0x7f0800b3;

  public static final int fy_bookbuy_selector_checkbox=0x7f0800b9;

  public static final int fy_btn_bg_selector=0x7f0800bb;

  public static final int fy_checkbox_selector=0x7f0800c4;

  public static final int fy_comment_select=0x7f0800c6;

  public static final int fy_common_red_btn_selector=0x7f0800c7;

  public static final int fy_download_checkbox_selector=0x7f0800c8;

  public static final int fy_edittext_bg=0x7f0800ca;

  public static final int fy_edittext_text_color=0x7f0800cb;

  public static final int fy_fastscroll_thumb_drawable=0x7f0800ce;

  public static final int fy_foreground_selector=0x7f0800cf;

  public static final int fy_history_item_bg=0x7f0800d5;

  public static final int fy_login_btn_bg=0x7f0800d9;

  public static final int fy_login_btn_bg_selected_shape=0x7f0800da;

  public static final int fy_login_btn_bg_selector=0x7f0800db;

  public static final int fy_login_btn_bg_unselected_shape=0x7f0800dc;

  public static final int fy_night_seekbar_background=0x7f0800dd;

  public static final int fy_night_seekbar_drawable=0x7f0800de;

  public static final int fy_night_seekbar_white_thumb=0x7f0800e0;

  public static final int fy_other_login_divider_shape=0x7f0800e1;

  public static final int fy_phone_login_btn_shape=0x7f0800e3;

  public static final int fy_rewardpay_default_select=0x7f0800e8;

  public static final int fy_rewardpay_pressed_select=0x7f0800e9;

  public static final int fy_seekbar_background=0x7f0800ea;

  public static final int fy_seekbar_drawable=0x7f0800eb;

  public static final int fy_seekbar_progress_color=0x7f0800ed;

  public static final int fy_seekbar_progress_night_color=0x7f0800ef;

  public static final int fy_seekbar_thumb=0x7f0800f0;

  public static final int fy_seekbar_white_thumb=0x7f0800f1;

  public static final int fy_selector_btn_red_bg=0x7f0800f8;

  public static final int fy_selector_btn_red_shadow_bg=0x7f0800f9;

  /**
   * Entry 0x00fd is followed by 0x0101 on the next literal field; the two fields below take the
   * entries in between.
   */
  public static final int fy_selector_btn_white_bg=0x7f0800fd;

  /**
   * A blank final with no initializer here, so it is not a compile-time constant; its value is
   * assigned once in the static block and read from this class at run time, and it cannot appear
   * as a case label in a switch statement.
   */
  public static final int fy_selector_menu_btn_flip_bg;

  /**
   * Another blank final, also assigned only in the static block, with the same run-time read and
   * the same restriction on switch case labels.
   */
  public static final int fy_selector_menu_btn_flip_vertical_bg;

  /**
   * Back to a literal constant; 0x7f080101 directly follows the entry the static block assigns to
   * the vertical flip field.
   */
  public static final int fy_selector_menu_btn_light_bg=0x7f080101;

  public static final int fy_selector_menu_btn_menu_bg=0x7f080102;

  public static final int fy_selector_menu_btn_orientation_bg=0x7f080103;

  public static final int fy_shape_exclusive_bg=0x7f080105;

  public static final int fy_story_img_bg=0x7f08010f;

  public static final int fy_toast_bg_shape=0x7f080110;

  public static final int fy_wechat_login_btn_shape=0x7f080117;

  public static final int fy_wechat_login_selector=0x7f080118;

  /**
   * Ids are only unique within one resource type byte, so a drawable id like this one must not be
   * mixed with ids of other types, which use a different type byte.
   */
  public static final int ic_mtrl_chip_checked_black=0x7f08011b;

  public static final int ic_mtrl_chip_checked_circle=0x7f08011c;

  public static final int ic_mtrl_chip_close_circle=0x7f08011d;

  public static final int ic_newbie_wechat_login_bg=0x7f08011e;

  public static final int ic_newbie_wechat_login_shadow_bg=0x7f08011f;

  public static final int ic_purchase_bg_pressed=0x7f08012a;

  public static final int ic_purchase_red_bg=0x7f08012b;

  public static final int indicator_normal_bg=0x7f08012d;

  public static final int indicator_selected_bg=0x7f08012e;

  public static final int label_selected_bg=0x7f080134;

  public static final int le_hd_anim_dialog_progress_gray=0x7f080135;

  public static final int le_hd_anim_dialog_progress_red=0x7f080136;

  public static final int le_hd_selector_btn_center_bg=0x7f080137;

  public static final int le_hd_selector_btn_left_bg=0x7f080138;

  public static final int le_hd_selector_btn_left_right_bg=0x7f080139;

  public static final int le_hd_selector_btn_right_bg=0x7f08013a;

  public static final int le_hd_shape_btn_center=0x7f08013b;

  public static final int le_hd_shape_btn_h_left=0x7f08013c;

  public static final int le_hd_shape_btn_h_left_right=0x7f08013d;

  public static final int le_hd_shape_btn_h_right=0x7f08013e;

  public static final int le_hd_shape_btn_left=0x7f08013f;

  public static final int le_hd_shape_btn_right=0x7f080140;

  public static final int le_hd_shape_dialog_bg=0x7f080141;

  public static final int lend_background_icon=0x7f080142;

  public static final int menu_edit_dialog=0x7f080143;

  public static final int minor_background_icon=0x7f080144;

  public static final int mtrl_snackbar_background=0x7f080145;

  public static final int mtrl_tabs_default_indicator=0x7f080146;

  public static final int navigation_empty_icon=0x7f080147;

  public static final int notification_action_background=0x7f080148;

  public static final int notification_bg=0x7f080149;

  public static final int notification_bg_low=0x7f08014a;

  public static final int notification_bg_low_normal=0x7f08014b;

  public static final int notification_bg_low_pressed=0x7f08014c;

  public static final int notification_bg_normal=0x7f08014d;

  public static final int notification_bg_normal_pressed=0x7f08014e;

  public static final int notification_icon_background=0x7f08014f;

  public static final int notification_template_icon_bg=0x7f080150;

  public static final int notification_template_icon_low_bg=0x7f080151;

  public static final int notification_tile_bg=0x7f080152;

  public static final int notify_panel_notification_icon_bg=0x7f080153;

  public static final int ptr_rotate_arrow=0x7f080156;

  public static final int ptr_rotate_arrow_up=0x7f080157;

  /**
   * Every id here is a positive int because the top byte 0x7f keeps the sign bit clear, so
   * comparisons and ordering on these values never hit a negative number.
   */
  public static final int red_packet_btn_cancel_selector=0x7f080159;

  public static final int red_packet_btn_ok_selector=0x7f08015a;

  public static final int red_packet_dialog_bg=0x7f08015b;

  public static final int red_packet_star_bg=0x7f08015c;

  public static final int selector_purchase_bg=0x7f080163;

  /**
   * The entry index jumps from 0x0163 on the previous field to 0x0173 here, another stretch with
   * no field in this class.
   */
  public static final int shape_ff2929_rad20_bg=0x7f080173;

  public static final int shapte_white_bg=0x7f08017d;

  public static final int stat_sys_third_app_notify=0x7f08017f;

  public static final int story_edit_icon=0x7f080180;

  public static final int tab_check_drawable=0x7f080181;

  public static final int tap_read_btn_drawable=0x7f080185;

  public static final int tap_read_edit_drawable=0x7f080186;

  public static final int tooltip_frame_dark=0x7f080188;

  public static final int tooltip_frame_light=0x7f080189;

  /**
   * The entry index moves from 0x0189 on the previous field to 0x01e4 here, so this id lies well
   * past the earlier ones even though the name order is unbroken.
   */
  public static final int viewpager_selected_select=0x7f0801e4;

  public static final int viewpager_unselect_select=0x7f0801e5;

  /**
   * The last literal id, 0x7f0801e9, is the highest entry index in the class.
   */
  public static final int webview_reload_bg=0x7f0801e9;

  static {
    // In decimal form 2131230975 equals 0x7f0800ff, since 0x7f080000 is 2131230720 and 2131230975
    // minus 2131230720 is 255, or 0xff. This fits the package and type bytes of the other fields
    // and falls between 0x7f0800fd and 0x7f080101.
    fy_selector_menu_btn_flip_bg=2131230975;
    // 2131230976 is one more than the value above, so it equals 0x7f080100, the entry right after
    // the flip field. The block runs once when the class is initialized; each blank final must be
    // assigned exactly once here or the class does not compile.
    fy_selector_menu_btn_flip_vertical_bg=2131230976;
  }

  /**
   * The private constructor blocks instantiation from outside the class, so the ids are reached
   * only through the static fields.
   */
  private R$drawable() {
  }
}

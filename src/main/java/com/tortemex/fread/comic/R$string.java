/*
 * Holds a fixed table of named int constants that other code reads by field name; there is no
 * logic, state or call order here. Every field is public static final and set from an int literal,
 * so each is a compile-time constant: the compiler copies the number into each class that reads
 * it, and it can serve as a switch case label. The values rise in the same order as the field
 * names sorted by character code, one step per field, with a few ranges of numbers that no field
 * takes. Nothing can create or extend the class, so the static fields are all there is to it.
 */
package com.tortemex.fread.comic;

/**
 * Final with only static members and a private constructor, so neither subclassing nor
 * instantiation is possible and every access goes through the class name, for example R$string.OK.
 * Because callers hold copies of these literals, a class compiled against one set of values keeps
 * using them until it is recompiled, even if the numbers here change.
 */
public final class R$string {

   /**
    * Smallest value in the table and the base for the first run: each following field adds one, so
    * ChooseTip is 2131689473 and FileSize is 2131689474. Java names are case-sensitive, so this
    * field and the lowercase cancel further down are separate constants with different values.
    */
   public static final int Cancel = 2131689472;

   public static final int ChooseTip = 2131689473;

   public static final int FileSize = 2131689474;

   public static final int LItem = 2131689475;

   public static final int NotFoundBooks = 2131689476;

   public static final int NotFoundPath = 2131689477;

   public static final int OK = 2131689478;

   public static final int OutSize = 2131689479;

   public static final int RMB = 2131689480;

   public static final int SelectAll = 2131689481;

   public static final int Selected = 2131689482;

   public static final int UpOneLevel = 2131689483;

   /**
    * Falls between the capitalized names and the lowercase ones because of character codes: 'U' is
    * 85, '_' is 95 and 'a' is 97. UpOneLevel therefore holds 2131689483, this field takes the next
    * value 2131689484, and abc_action_bar_home_description follows at 2131689485.
    */
   public static final int _day = 2131689484;

   public static final int abc_action_bar_home_description = 2131689485;

   public static final int abc_action_bar_up_description = 2131689486;

   public static final int abc_action_menu_overflow_description = 2131689487;

   public static final int abc_action_mode_done = 2131689488;

   public static final int abc_activity_chooser_view_see_all = 2131689489;

   public static final int abc_activitychooserview_choose_application = 2131689490;

   public static final int abc_capital_off = 2131689491;

   public static final int abc_capital_on = 2131689492;

   public static final int abc_font_family_body_1_material = 2131689493;

   public static final int abc_font_family_body_2_material = 2131689494;

   public static final int abc_font_family_button_material = 2131689495;

   public static final int abc_font_family_caption_material = 2131689496;

   public static final int abc_font_family_display_1_material = 2131689497;

   public static final int abc_font_family_display_2_material = 2131689498;

   public static final int abc_font_family_display_3_material = 2131689499;

   public static final int abc_font_family_display_4_material = 2131689500;

   public static final int abc_font_family_headline_material = 2131689501;

   public static final int abc_font_family_menu_material = 2131689502;

   public static final int abc_font_family_subhead_material = 2131689503;

   public static final int abc_font_family_title_material = 2131689504;

   public static final int abc_menu_alt_shortcut_label = 2131689505;

   public static final int abc_menu_ctrl_shortcut_label = 2131689506;

   public static final int abc_menu_delete_shortcut_label = 2131689507;

   public static final int abc_menu_enter_shortcut_label = 2131689508;

   public static final int abc_menu_function_shortcut_label = 2131689509;

   public static final int abc_menu_meta_shortcut_label = 2131689510;

   public static final int abc_menu_shift_shortcut_label = 2131689511;

   public static final int abc_menu_space_shortcut_label = 2131689512;

   public static final int abc_menu_sym_shortcut_label = 2131689513;

   public static final int abc_prepend_shortcut_label = 2131689514;

   public static final int abc_search_hint = 2131689515;

   public static final int abc_searchview_description_clear = 2131689516;

   public static final int abc_searchview_description_query = 2131689517;

   public static final int abc_searchview_description_search = 2131689518;

   public static final int abc_searchview_description_submit = 2131689519;

   public static final int abc_searchview_description_voice = 2131689520;

   public static final int abc_shareactionprovider_share_with = 2131689521;

   public static final int abc_shareactionprovider_share_with_application = 2131689522;

   public static final int abc_toolbar_collapse_description = 2131689523;

   public static final int about_copyright_cooperation_email = 2131689524;

   public static final int about_copyright_custorm_email = 2131689525;

   public static final int about_copyright_custorm_title = 2131689526;

   public static final int about_customer_service_phone = 2131689527;

   public static final int about_customer_service_qq = 2131689528;

   public static final int about_customer_service_qq_title = 2131689529;

   public static final int about_customer_service_title = 2131689530;

   public static final int about_customer_service_wechat = 2131689531;

   public static final int about_customer_service_wechat_title = 2131689532;

   public static final int about_fanyue_gongzhonghao = 2131689533;

   public static final int about_fanyue_gongzhonghao_picadd = 2131689534;

   public static final int about_gongzhongao_add = 2131689535;

   public static final int about_gongzhongao_pic_save = 2131689536;

   public static final int about_gongzhongao_title = 2131689537;

   public static final int about_official_website = 2131689538;

   public static final int about_official_website_url = 2131689539;

   public static final int about_official_wechat = 2131689540;

   public static final int about_official_wechat_title = 2131689541;

   public static final int about_work_time_text = 2131689542;

   public static final int about_work_time_text_title = 2131689543;

   /**
    * The 73rd field, and its value shows the run is still unbroken: 2131689472 + 72 = 2131689544.
    */
   public static final int app_name = 2131689544;

   /**
    * Last value of the first unbroken run. The next field jumps from 2131689545 to 2131689578, so
    * the 32 numbers from 2131689546 through 2131689577 are not held by any field in this class.
    */
   public static final int appbar_scrolling_view_behavior = 2131689545;

   /**
    * Starts a new consecutive run after the jump: 2131689545 + 33 = 2131689578. From here each
    * field again adds one, so be_obtained_by_the_supplement is 2131689579.
    */
   public static final int balance_sent_to_your_account = 2131689578;

   public static final int be_obtained_by_the_supplement = 2131689579;

   public static final int book_add_detail = 2131689580;

   public static final int book_end_refresh_book = 2131689581;

   public static final int book_end_sub_title = 2131689582;

   public static final int book_end_title = 2131689583;

   public static final int bookshelf = 2131689584;

   public static final int bookstore = 2131689585;

   public static final int bottom_sheet_behavior = 2131689586;

   /**
    * Differs from Cancel only in the case of its first letter, yet holds 2131689587, which is 115
    * above Cancel at 2131689472. Code that picks one of the two gets a different number, and the
    * compiler cannot catch a mix-up because both are plain ints.
    */
   public static final int cancel = 2131689587;

   /**
    * A separate constant from fy_certain, which holds 2131689721. Sharing a word in the name does
    * not make two fields share a value; in this table every field's number is distinct.
    */
   public static final int certain = 2131689588;

   public static final int character_counter_content_description = 2131689589;

   public static final int character_counter_pattern = 2131689590;

   public static final int clipboard_router_dialog_btn_txt = 2131689591;

   public static final int clipboard_router_dialog_title = 2131689592;

   public static final int comic_loading = 2131689593;

   public static final int comic_progress = 2131689594;

   public static final int comic_retry = 2131689595;

   public static final int congratulations_on_your_acquisition = 2131689596;

   /**
    * Holds 2131689597. The next field, cube_ptr_hours_ago, holds 2131689599, so 2131689598 belongs
    * to no field here.
    */
   public static final int connect_message = 2131689597;

   /**
    * Restarts the step-by-one sequence at 2131689599 after the single skipped number. The cube_ptr
    * fields then run consecutively through cube_ptr_seconds_ago at 2131689612.
    */
   public static final int cube_ptr_hours_ago = 2131689599;

   public static final int cube_ptr_last_update = 2131689600;

   public static final int cube_ptr_load_complete = 2131689601;

   public static final int cube_ptr_loading = 2131689602;

   public static final int cube_ptr_minutes_ago = 2131689603;

   public static final int cube_ptr_pull_down = 2131689604;

   public static final int cube_ptr_pull_down_to_refresh = 2131689605;

   public static final int cube_ptr_pull_up = 2131689606;

   public static final int cube_ptr_pull_up_to_load = 2131689607;

   public static final int cube_ptr_refresh_complete = 2131689608;

   public static final int cube_ptr_refreshing = 2131689609;

   public static final int cube_ptr_release_to_load = 2131689610;

   public static final int cube_ptr_release_to_refresh = 2131689611;

   public static final int cube_ptr_seconds_ago = 2131689612;

   public static final int error_network = 2131689613;

   public static final int error_network_new = 2131689614;

   public static final int error_no_network = 2131689615;

   public static final int error_parser = 2131689616;

   public static final int error_read_sdcard = 2131689617;

   public static final int error_sdcard_full = 2131689618;

   public static final int error_sdcard_other = 2131689619;

   public static final int error_timeout = 2131689620;

   public static final int error_unknowhost = 2131689621;

   public static final int error_unknown = 2131689622;

   public static final int error_unknownetwork = 2131689623;

   public static final int error_write_sdcard = 2131689624;

   public static final int exit_dialog_confirm_title = 2131689625;

   public static final int exit_message = 2131689626;

   public static final int exo_controls_fastforward_description = 2131689627;

   public static final int exo_controls_next_description = 2131689628;

   public static final int exo_controls_pause_description = 2131689629;

   public static final int exo_controls_play_description = 2131689630;

   public static final int exo_controls_previous_description = 2131689631;

   public static final int exo_controls_rewind_description = 2131689632;

   public static final int extract_the_account = 2131689633;

   public static final int fab_transformation_scrim_behavior = 2131689634;

   public static final int fab_transformation_sheet_behavior = 2131689635;

   public static final int fgh_mask_bottom = 2131689636;

   public static final int fgh_mask_top_pull = 2131689637;

   public static final int fgh_mask_top_release = 2131689638;

   public static final int fgh_text_game_over = 2131689639;

   public static final int fgh_text_loading = 2131689640;

   public static final int fgh_text_loading_failed = 2131689641;

   public static final int fgh_text_loading_finish = 2131689642;

   /**
    * Sorts after the fgh_ names and before fy_a_create_account because 'g' (103) is below 'y'
    * (121), and '0' (48) is below 'a' (97) at the first differing position.
    */
   public static final int fy_0_day = 2131689643;

   public static final int fy_a_create_account = 2131689644;

   public static final int fy_access_system_album_error = 2131689645;

   public static final int fy_access_system_camera_error = 2131689646;

   public static final int fy_account = 2131689647;

   public static final int fy_account_account = 2131689648;

   public static final int fy_account_address = 2131689649;

   public static final int fy_account_allbalance = 2131689650;

   public static final int fy_account_backup = 2131689651;

   public static final int fy_account_balance = 2131689652;

   public static final int fy_account_skip = 2131689653;

   public static final int fy_activity_out_of_line = 2131689654;

   public static final int fy_add_bookshelf_faild = 2131689655;

   public static final int fy_add_bookshelf_repeat = 2131689656;

   public static final int fy_add_bookshelf_success = 2131689657;

   public static final int fy_add_cover_h = 2131689658;

   public static final int fy_add_shelf = 2131689659;

   public static final int fy_agree = 2131689660;

   public static final int fy_alfine = 2131689661;

   public static final int fy_author = 2131689662;

   public static final int fy_author_honor = 2131689663;

   public static final int fy_author_info = 2131689664;

   public static final int fy_automatic_download = 2131689665;

   public static final int fy_automatic_suscrible = 2131689666;

   public static final int fy_avatar = 2131689667;

   public static final int fy_backup_detail = 2131689668;

   public static final int fy_backup_fail = 2131689669;

   public static final int fy_backup_success = 2131689670;

   public static final int fy_backup_success_detail = 2131689671;

   public static final int fy_batch_download = 2131689672;

   public static final int fy_batch_download_btn_text = 2131689673;

   public static final int fy_batch_download_doing_text = 2131689674;

   public static final int fy_batch_download_title = 2131689675;

   public static final int fy_being_paid = 2131689676;

   public static final int fy_bg = 2131689677;

   public static final int fy_bind_account = 2131689678;

   public static final int fy_bind_new_account = 2131689679;

   public static final int fy_bind_phone_activity_content = 2131689680;

   public static final int fy_bind_phone_activity_gift_content = 2131689681;

   public static final int fy_bind_phone_activity_gift_title = 2131689682;

   public static final int fy_bind_phone_activity_title = 2131689683;

   public static final int fy_bind_phone_dialog_btn = 2131689684;

   public static final int fy_bind_phone_dialog_content = 2131689685;

   public static final int fy_bind_phone_rebind = 2131689686;

   public static final int fy_bind_phone_text = 2131689687;

   public static final int fy_binding = 2131689688;

   public static final int fy_binding_account = 2131689689;

   public static final int fy_binding_success = 2131689690;

   public static final int fy_bindings_failure = 2131689691;

   public static final int fy_blockchain_password_detail = 2131689692;

   public static final int fy_blockchain_password_fail_detail = 2131689693;

   public static final int fy_blockchain_rename = 2131689694;

   public static final int fy_book_coin = 2131689695;

   public static final int fy_book_coin_or_scroll = 2131689696;

   public static final int fy_book_finish_title = 2131689697;

   public static final int fy_book_low_frame_desc = 2131689698;

   public static final int fy_book_num_desc = 2131689699;

   public static final int fy_book_pay = 2131689700;

   public static final int fy_book_price = 2131689701;

   public static final int fy_book_rank_title = 2131689702;

   public static final int fy_book_room_title = 2131689703;

   public static final int fy_book_scroll = 2131689704;

   public static final int fy_book_status_finish = 2131689705;

   public static final int fy_book_status_serializing = 2131689706;

   public static final int fy_book_store_search_hint = 2131689707;

   public static final int fy_bookmark = 2131689708;

   public static final int fy_bookstore = 2131689709;

   public static final int fy_bookstore_classify_list = 2131689710;

   public static final int fy_brief_description_of_the_story = 2131689711;

   public static final int fy_brightness = 2131689712;

   public static final int fy_buy_one_chapter = 2131689713;

   public static final int fy_buy_the_book = 2131689714;

   public static final int fy_can_cancel_anytime = 2131689715;

   public static final int fy_can_not_vip = 2131689716;

   public static final int fy_can_save_money = 2131689717;

   public static final int fy_can_t_actor_is_null = 2131689718;

   /**
    * A third field, besides Cancel and cancel, whose name contains this word. Its value 2131689719
    * sits in the fy_ block, 247 above Cancel, so the three can never be swapped without changing
    * which number a caller stores.
    */
   public static final int fy_cancel = 2131689719;

   public static final int fy_catalogy = 2131689720;

   public static final int fy_certain = 2131689721;

   public static final int fy_change_success = 2131689722;

   public static final int fy_change_vip = 2131689723;

   public static final int fy_chanpter_download = 2131689724;

   public static final int fy_chapter_name = 2131689725;

   public static final int fy_chapter_pays = 2131689726;

   public static final int fy_chapter_price = 2131689727;

   public static final int fy_charge = 2131689728;

   public static final int fy_choose_files = 2131689729;

   public static final int fy_choose_pic = 2131689730;

   public static final int fy_chooseloc_pic = 2131689731;

   public static final int fy_clear_success = 2131689732;

   public static final int fy_click_pay = 2131689733;

   public static final int fy_click_recharge = 2131689734;

   public static final int fy_click_retry = 2131689735;

   public static final int fy_code = 2131689736;

   public static final int fy_code_agin = 2131689737;

   public static final int fy_comment_success = 2131689738;

   public static final int fy_comment_title = 2131689739;

   public static final int fy_commont_btn_text = 2131689740;

   /**
    * Differs from the next field only in spelling and holds 2131689741, one below fy_confirm at
    * 2131689742. The order follows the letters: "fy_conf" is shared, then 'i' (105) comes before
    * 'r' (114).
    */
   public static final int fy_confim = 2131689741;

   public static final int fy_confirm = 2131689742;

   public static final int fy_congratulations_on_your_book_coupon = 2131689743;

   public static final int fy_conten_can_t_null = 2131689744;

   public static final int fy_contine_download = 2131689745;

   public static final int fy_continue_download_pay = 2131689746;

   public static final int fy_continue_download_pay_special = 2131689747;

   public static final int fy_copy_success = 2131689748;

   public static final int fy_copyright = 2131689749;

   public static final int fy_copyright_name = 2131689750;

   public static final int fy_cover = 2131689751;

   public static final int fy_create_a_new_story_title = 2131689752;

   public static final int fy_create_account = 2131689753;

   public static final int fy_create_account_confimtext = 2131689754;

   public static final int fy_create_account_confimtpwd = 2131689755;

   public static final int fy_create_account_inputpwd = 2131689756;

   public static final int fy_create_account_success = 2131689757;

   public static final int fy_create_account_success_warn = 2131689758;

   public static final int fy_create_new_account = 2131689759;

   public static final int fy_createing_account = 2131689760;

   public static final int fy_current_remain = 2131689761;

   public static final int fy_delete = 2131689762;

   public static final int fy_delete_account = 2131689763;

   public static final int fy_delete_account_agreement = 2131689764;

   public static final int fy_delete_account_btn_name = 2131689765;

   public static final int fy_delete_account_detail = 2131689766;

   public static final int fy_delete_please_wait = 2131689767;

   public static final int fy_delete_success = 2131689768;

   public static final int fy_delete_talk = 2131689769;

   public static final int fy_dialog_title_progress = 2131689770;

   public static final int fy_do_not = 2131689771;

   public static final int fy_down_the_latest_version = 2131689772;

   public static final int fy_downed_ = 2131689773;

   public static final int fy_download = 2131689774;

   public static final int fy_download_cancel = 2131689775;

   public static final int fy_download_error_fail = 2131689776;

   public static final int fy_download_error_net = 2131689777;

   public static final int fy_download_error_sd = 2131689778;

   public static final int fy_download_finish = 2131689779;

   public static final int fy_download_finish_tips = 2131689780;

   public static final int fy_download_no_notify = 2131689781;

   public static final int fy_each_account_involved_once = 2131689782;

   public static final int fy_edit = 2131689783;

   public static final int fy_edit_nickname = 2131689784;

   public static final int fy_edit_password = 2131689785;

   public static final int fy_edit_talk = 2131689786;

   public static final int fy_editor_recommend = 2131689787;

   public static final int fy_empty_desc = 2131689788;

   public static final int fy_enter_the_correct_parameters = 2131689789;

   public static final int fy_enter_the_reply_content = 2131689790;

   public static final int fy_error_accoun_dialog = 2131689791;

   public static final int fy_error_net_fail = 2131689792;

   public static final int fy_error_of_picture_parsing = 2131689793;

   public static final int fy_error_phone_num = 2131689794;

   public static final int fy_et_limit = 2131689795;

   public static final int fy_exceptiongal = 2131689796;

   public static final int fy_exceptiongal_account = 2131689797;

   public static final int fy_exceptiongal_block = 2131689798;

   public static final int fy_exceptiongal_block_account = 2131689799;

   public static final int fy_exceptiongal_can_useaccount = 2131689800;

   public static final int fy_exceptiongal_edit_code = 2131689801;

   public static final int fy_exceptiongal_edit_phone = 2131689802;

   public static final int fy_exceptiongal_get_code = 2131689803;

   public static final int fy_exceptiongal_phone = 2131689804;

   public static final int fy_exceptiongal_profit_account = 2131689805;

   public static final int fy_exchange = 2131689806;

   public static final int fy_exit = 2131689807;

   public static final int fy_exit_logon = 2131689808;

   public static final int fy_exporting_a_backup = 2131689809;

   public static final int fy_extract_chain = 2131689810;

   public static final int fy_extract_chain_address = 2131689811;

   public static final int fy_extract_chain_num = 2131689812;

   public static final int fy_extract_chain_text = 2131689813;

   public static final int fy_extracted_eggs_success = 2131689814;

   /**
    * Comes after fy_extracted_eggs_success and before fy_fail_refresh. At the fifth character '_'
    * (95) sorts below 'a' (97), so this field takes 2131689815 and fy_fail_refresh takes
    * 2131689816.
    */
   public static final int fy_f_y_a = 2131689815;

   public static final int fy_fail_refresh = 2131689816;

   public static final int fy_failure_of_book_information_acquisition = 2131689817;

   public static final int fy_female = 2131689818;

   public static final int fy_fifles_detail = 2131689819;

   public static final int fy_fill_in_a_reward_income_account = 2131689820;

   public static final int fy_fill_in_the_cover = 2131689821;

   public static final int fy_fill_in_the_introduction = 2131689822;

   public static final int fy_fill_in_the_number_of_eggs = 2131689823;

   public static final int fy_fill_in_the_title = 2131689824;

   public static final int fy_fill_in_the_type = 2131689825;

   public static final int fy_first_charge = 2131689826;

   public static final int fy_first_charge_gift = 2131689827;

   public static final int fy_fontsize = 2131689828;

   public static final int fy_free = 2131689829;

   public static final int fy_free_vip = 2131689830;

   public static final int fy_friends_circle = 2131689831;

   public static final int fy_full_offer = 2131689832;

   public static final int fy_full_offer_pay = 2131689833;

   public static final int fy_get_book_scroll = 2131689834;

   public static final int fy_get_message = 2131689835;

   public static final int fy_get_monthly_ticked = 2131689836;

   public static final int fy_get_recommend_ticked = 2131689837;

   public static final int fy_get_the_success_of_the_package = 2131689838;

   public static final int fy_getmore = 2131689839;

   public static final int fy_gift = 2131689840;

   public static final int fy_give_a_reward = 2131689841;

   public static final int fy_give_up_original_account = 2131689842;

   public static final int fy_go_to_see = 2131689843;

   public static final int fy_gong = 2131689844;

   public static final int fy_guide_skip = 2131689845;

   public static final int fy_guide_tv_left_desc = 2131689846;

   public static final int fy_guide_vip_num = 2131689847;

   public static final int fy_guide_wechat_login = 2131689848;

   public static final int fy_hang_out_bookstore = 2131689849;

   public static final int fy_have_a_account = 2131689850;

   public static final int fy_have_signed_in = 2131689851;

   /**
    * Its name is fy_have_signed_in plus a trailing underscore. A name that is a prefix of another
    * sorts first, so the shorter name holds 2131689851 and this one holds 2131689852.
    */
   public static final int fy_have_signed_in_ = 2131689852;

   public static final int fy_if_delete_account_text = 2131689853;

   public static final int fy_if_delete_talk = 2131689854;

   public static final int fy_if_determine_the_scavenging_cache = 2131689855;

   public static final int fy_if_exit_logon = 2131689856;

   public static final int fy_if_join_the_bookshelf = 2131689857;

   public static final int fy_img_content = 2131689858;

   public static final int fy_immediate_installation = 2131689859;

   public static final int fy_immediate_recharge = 2131689860;

   public static final int fy_in_review = 2131689861;

   public static final int fy_input_avatar_h = 2131689862;

   public static final int fy_input_comments = 2131689863;

   public static final int fy_input_image_code = 2131689864;

   public static final int fy_input_story_h = 2131689865;

   public static final int fy_insert_after = 2131689866;

   public static final int fy_insert_before = 2131689867;

   public static final int fy_insert_story_h = 2131689868;

   public static final int fy_internet_literature_for_female = 2131689869;

   public static final int fy_internet_literature_for_male = 2131689870;

   public static final int fy_intput_account = 2131689871;

   public static final int fy_intput_code = 2131689872;

   public static final int fy_intput_msm_code = 2131689873;

   public static final int fy_intput_new_password_agin = 2131689874;

   public static final int fy_intput_password = 2131689875;

   public static final int fy_intput_passwords = 2131689876;

   public static final int fy_intput_phonenum = 2131689877;

   public static final int fy_intput_phonenum_for_right = 2131689878;

   public static final int fy_is_receiving = 2131689879;

   public static final int fy_is_the_latest_edition = 2131689880;

   public static final int fy_jump = 2131689881;

   public static final int fy_just_now = 2131689882;

   public static final int fy_last_new_dir = 2131689883;

   public static final int fy_lead = 2131689884;

   public static final int fy_leak_check_in = 2131689885;

   public static final int fy_line = 2131689886;

   public static final int fy_load_and_please_later = 2131689887;

   public static final int fy_load_data = 2131689888;

   public static final int fy_load_failed_please_reload = 2131689889;

   public static final int fy_load_of_the_text = 2131689890;

   public static final int fy_loading_text = 2131689891;

   public static final int fy_login_account_hint = 2131689892;

   public static final int fy_login_argument = 2131689893;

   public static final int fy_login_auth_code_hint = 2131689894;

   public static final int fy_login_for_history = 2131689895;

   public static final int fy_login_guidance = 2131689896;

   public static final int fy_login_phone_hint = 2131689897;

   public static final int fy_login_pwd_hint = 2131689898;

   public static final int fy_login_regist = 2131689899;

   public static final int fy_login_success = 2131689900;

   public static final int fy_login_with_account_type = 2131689901;

   public static final int fy_login_with_phone = 2131689902;

   public static final int fy_logined = 2131689903;

   public static final int fy_logining = 2131689904;

   public static final int fy_logining_ing = 2131689905;

   public static final int fy_magnetic_male_voice = 2131689906;

   public static final int fy_male = 2131689907;

   public static final int fy_mandarin_female_voice = 2131689908;

   public static final int fy_mandarin_male_voice = 2131689909;

   public static final int fy_minor = 2131689910;

   public static final int fy_monthly_have_vote = 2131689911;

   public static final int fy_monthly_vote = 2131689912;

   public static final int fy_more_comment = 2131689913;

   public static final int fy_more_voice = 2131689914;

   public static final int fy_nameless = 2131689915;

   public static final int fy_narrator = 2131689916;

   public static final int fy_need_pay_price = 2131689917;

   public static final int fy_new_bie_dialog_title = 2131689918;

   public static final int fy_new_bie_tel_get = 2131689919;

   public static final int fy_new_bie_wechat_get = 2131689920;

   public static final int fy_new_password = 2131689921;

   public static final int fy_new_story = 2131689922;

   public static final int fy_next = 2131689923;

   public static final int fy_no = 2131689924;

   /**
    * Sorts between fy_no and fy_no_agree because 'S' (83) is below 'a' (97), so uppercase letters
    * inside a name move it ahead of lowercase siblings. Its value 2131689925 is one above fy_no.
    */
   public static final int fy_no_SD_card_for_the_device = 2131689925;

   public static final int fy_no_agree = 2131689926;

   public static final int fy_no_book_empty_desc = 2131689927;

   public static final int fy_no_comment = 2131689928;

   public static final int fy_no_data = 2131689929;

   public static final int fy_no_longer_hinting = 2131689930;

   public static final int fy_no_monthly_ticked = 2131689931;

   public static final int fy_no_monthly_ticket_record = 2131689932;

   public static final int fy_no_net_work = 2131689933;

   public static final int fy_no_recommend_ticked = 2131689934;

   public static final int fy_no_recommend_ticket_record = 2131689935;

   public static final int fy_no_remain_monthly_vote = 2131689936;

   public static final int fy_no_remain_recommend_vote = 2131689937;

   public static final int fy_no_through = 2131689938;

   public static final int fy_not_enough_first_recharge = 2131689939;

   public static final int fy_not_enough_not_first_recharge = 2131689940;

   public static final int fy_null_of_picture_parsing = 2131689941;

   public static final int fy_obtaining_order_information = 2131689942;

   public static final int fy_old_password = 2131689943;

   public static final int fy_on_your_book_bag = 2131689944;

   public static final int fy_open_up_vip = 2131689945;

   public static final int fy_order_fail = 2131689946;

   public static final int fy_original_account_login = 2131689947;

   public static final int fy_over_refresh = 2131689948;

   public static final int fy_packet_charged_account = 2131689949;

   public static final int fy_paging = 2131689950;

   public static final int fy_parsing_failure = 2131689951;

   public static final int fy_password = 2131689952;

   public static final int fy_password_tips = 2131689953;

   public static final int fy_pay_ali = 2131689954;

   public static final int fy_pay_bank = 2131689955;

   public static final int fy_pay_for_the_chapter = 2131689956;

   public static final int fy_pay_huawei = 2131689957;

   public static final int fy_pay_in = 2131689958;

   public static final int fy_pay_type = 2131689959;

   public static final int fy_pay_wx = 2131689960;

   public static final int fy_pay_yeebao = 2131689961;

   public static final int fy_phone_logined = 2131689962;

   public static final int fy_photograph = 2131689963;

   public static final int fy_please_allow_the_operation_of_SD = 2131689964;

   public static final int fy_please_choose_your_sex = 2131689965;

   public static final int fy_please_enter_the_number_of_extracted_eggs = 2131689966;

   public static final int fy_please_enter_your_opinion = 2131689967;

   public static final int fy_please_install_alipay = 2131689968;

   public static final int fy_please_install_the_QQ = 2131689969;

   public static final int fy_please_install_the_latest_version_of_wechat = 2131689970;

   public static final int fy_please_install_the_wechat = 2131689971;

   public static final int fy_please_open_the_camera = 2131689972;

   public static final int fy_please_recharge = 2131689973;

   public static final int fy_post = 2131689974;

   public static final int fy_preferential_reading = 2131689975;

   public static final int fy_preview = 2131689976;

   public static final int fy_progress = 2131689977;

   public static final int fy_progress_jump_prompt = 2131689978;

   public static final int fy_publish = 2131689979;

   public static final int fy_purchase_faild = 2131689980;

   public static final int fy_purchase_success = 2131689981;

   public static final int fy_purchase_vip_after_login = 2131689982;

   public static final int fy_push = 2131689983;

   public static final int fy_read_agreement = 2131689984;

   public static final int fy_read_now = 2131689985;

   public static final int fy_reading = 2131689986;

   public static final int fy_recharge_cancel = 2131689987;

   public static final int fy_recharge_desc = 2131689988;

   public static final int fy_recharge_fail = 2131689989;

   public static final int fy_recharge_first = 2131689990;

   public static final int fy_recharge_now = 2131689991;

   public static final int fy_recharge_success = 2131689992;

   public static final int fy_recharge_title = 2131689993;

   public static final int fy_recommend_books_more_accurately = 2131689994;

   public static final int fy_recommend_tips = 2131689995;

   public static final int fy_recommend_title = 2131689996;

   public static final int fy_recommend_vote_exit_in_account = 2131689997;

   public static final int fy_recommendb_book = 2131689998;

   public static final int fy_red_packet_guidance = 2131689999;

   /**
    * At 2131690000 the decimal digits roll over, but the step from fy_red_packet_guidance at
    * 2131689999 is still one. Nothing about the numbers changes at this point.
    */
   public static final int fy_reedem_code = 2131690000;

   public static final int fy_release = 2131690001;

   public static final int fy_release_confirm = 2131690002;

   public static final int fy_reload = 2131690003;

   public static final int fy_remain_monthly_vote = 2131690004;

   public static final int fy_remain_recommend_vote = 2131690005;

   public static final int fy_reminder = 2131690006;

   public static final int fy_reminder_desc = 2131690007;

   public static final int fy_rename = 2131690008;

   public static final int fy_rename_account = 2131690009;

   public static final int fy_rename_success = 2131690010;

   public static final int fy_renewal = 2131690011;

   public static final int fy_replase = 2131690012;

   public static final int fy_replase_password = 2131690013;

   public static final int fy_replase_passwording = 2131690014;

   public static final int fy_reply = 2131690015;

   public static final int fy_reply_success = 2131690016;

   public static final int fy_reply_title = 2131690017;

   public static final int fy_reply_top_title = 2131690018;

   public static final int fy_review_is_passed = 2131690019;

   public static final int fy_revise_the_head = 2131690020;

   public static final int fy_reward_and_consume = 2131690021;

   public static final int fy_reward_success = 2131690022;

   public static final int fy_reward_support_the_author = 2131690023;

   public static final int fy_reward_the_list = 2131690024;

   public static final int fy_reward_the_loss = 2131690025;

   public static final int fy_rule_description = 2131690026;

   public static final int fy_save = 2131690027;

   public static final int fy_see_it = 2131690028;

   public static final int fy_select_local_photos = 2131690029;

   public static final int fy_select_scroll = 2131690030;

   public static final int fy_selection_classification = 2131690031;

   public static final int fy_send_comment = 2131690032;

   public static final int fy_sending_data = 2131690033;

   public static final int fy_set_agin = 2131690034;

   public static final int fy_set_code = 2131690035;

   public static final int fy_set_nick_name = 2131690036;

   public static final int fy_set_nick_name_rule = 2131690037;

   public static final int fy_set_up_a_head_image = 2131690038;

   public static final int fy_seting = 2131690039;

   public static final int fy_sex_male_voice = 2131690040;

   public static final int fy_share = 2131690041;

   public static final int fy_share_cancel = 2131690042;

   public static final int fy_share_faild = 2131690043;

   public static final int fy_share_success = 2131690044;

   public static final int fy_sign_in_every_day = 2131690045;

   public static final int fy_sign_in_success = 2131690046;

   public static final int fy_signed_in = 2131690047;

   public static final int fy_simulation = 2131690048;

   public static final int fy_spacing = 2131690049;

   public static final int fy_special_male_voice = 2131690050;

   public static final int fy_speed_of_fast = 2131690051;

   public static final int fy_speed_of_language = 2131690052;

   public static final int fy_speed_of_slow = 2131690053;

   public static final int fy_start_chapter = 2131690054;

   public static final int fy_story_summary_h = 2131690055;

   public static final int fy_story_tiltle_h = 2131690056;

   public static final int fy_string_balance = 2131690057;

   public static final int fy_string_buy_book_name = 2131690058;

   public static final int fy_string_download = 2131690059;

   public static final int fy_string_download_all_Chapter = 2131690060;

   public static final int fy_string_download_complete_tips = 2131690061;

   public static final int fy_string_download_no_login = 2131690062;

   public static final int fy_string_download_tips = 2131690063;

   public static final int fy_string_hot_style_select_book = 2131690064;

   public static final int fy_string_monthly_vote = 2131690065;

   public static final int fy_string_no_chapters = 2131690066;

   public static final int fy_string_pay_now = 2131690067;

   public static final int fy_string_recommend_vote = 2131690068;

   public static final int fy_string_vote = 2131690069;

   public static final int fy_subscribe = 2131690070;

   public static final int fy_success = 2131690071;

   /**
    * Sorts after fy_success and before fy_take_7_days_to_sign_a_big_bag. "fy_s" is below "fy_t",
    * and then '_' (95) is below 'a' (97), so the values run 2131690071, 2131690072, 2131690073.
    */
   public static final int fy_t_repeat_the_deduction = 2131690072;

   public static final int fy_t_unable_to_call_system_calls = 2131690073;

   public static final int fy_t_unable_to_call_system_ems = 2131690074;

   public static final int fy_take_7_days_to_sign_a_big_bag = 2131690075;

   public static final int fy_text_acquisition_failure = 2131690076;

   public static final int fy_text_recommendation = 2131690077;

   public static final int fy_textnum = 2131690078;

   public static final int fy_the_account_isbinded = 2131690079;

   public static final int fy_the_first_chapter = 2131690080;

   public static final int fy_the_more_wonderful_it_is_to_read = 2131690081;

   public static final int fy_tiao = 2131690082;

   public static final int fy_tips = 2131690083;

   public static final int fy_title_boy = 2131690084;

   public static final int fy_title_exchange_vip = 2131690085;

   public static final int fy_title_girl = 2131690086;

   public static final int fy_to_recharge = 2131690087;

   public static final int fy_toast_nick_name_rule = 2131690088;

   public static final int fy_toast_nick_name_rule_error = 2131690089;

   public static final int fy_traffic_remind = 2131690090;

   public static final int fy_transaction_record = 2131690091;

   public static final int fy_translation = 2131690092;

   public static final int fy_try_again = 2131690093;

   public static final int fy_two_cipher_inconsistencies = 2131690094;

   public static final int fy_unit_thousand = 2131690095;

   public static final int fy_unit_w = 2131690096;

   public static final int fy_unit_word = 2131690097;

   public static final int fy_update = 2131690098;

   public static final int fy_update_certain_txt = 2131690099;

   public static final int fy_update_now_certain_txt = 2131690100;

   public static final int fy_upload_data = 2131690101;

   public static final int fy_upload_data_success = 2131690102;

   public static final int fy_uploading = 2131690103;

   public static final int fy_uploading_a_picture_failure = 2131690104;

   public static final int fy_user_account_balance = 2131690105;

   public static final int fy_user_balance = 2131690106;

   public static final int fy_usercenter_nick_checking = 2131690107;

   public static final int fy_usercenter_title_nick = 2131690108;

   public static final int fy_version_number = 2131690109;

   public static final int fy_vip = 2131690110;

   public static final int fy_vip_audio = 2131690111;

   public static final int fy_vip_audio_book_title = 2131690112;

   public static final int fy_vip_automatic_renewal = 2131690113;

   public static final int fy_vip_dated = 2131690114;

   public static final int fy_vip_exclusive = 2131690115;

   public static final int fy_vip_free = 2131690116;

   public static final int fy_vip_newbook_title = 2131690117;

   public static final int fy_vip_pay = 2131690118;

   public static final int fy_vip_privilege = 2131690119;

   public static final int fy_vip_privilege_content = 2131690120;

   public static final int fy_vip_remommend_book = 2131690121;

   public static final int fy_vip_remommend_change = 2131690122;

   public static final int fy_vip_service_clause = 2131690123;

   public static final int fy_vip_stack = 2131690124;

   public static final int fy_vip_ticket = 2131690125;

   public static final int fy_vip_user_desc = 2131690126;

   public static final int fy_vote = 2131690127;

   public static final int fy_vote_record = 2131690128;

   public static final int fy_vote_remain_all = 2131690129;

   public static final int fy_vote_success_toast = 2131690130;

   public static final int fy_vote_troduce = 2131690131;

   public static final int fy_voucher_can_used = 2131690132;

   public static final int fy_voucher_name = 2131690133;

   public static final int fy_voucher_no_used = 2131690134;

   public static final int fy_voucher_sent_your_account = 2131690135;

   public static final int fy_voucher_total_count = 2131690136;

   public static final int fy_voucher_used = 2131690137;

   public static final int fy_voucher_valid_date = 2131690138;

   public static final int fy_wechat = 2131690139;

   public static final int fy_weeks_have_vote = 2131690140;

   public static final int fy_weeks_vote = 2131690141;

   public static final int fy_words_cannot_exceed = 2131690142;

   public static final int fy_yes = 2131690143;

   public static final int fy_yes_through = 2131690144;

   public static final int fy_you_have_rejected_it_oncer = 2131690145;

   public static final int fy_yuan = 2131690146;

   public static final int fy_zhang = 2131690147;

   public static final int fy_zhu = 2131690148;

   /**
    * Holds 2131690149. This field and geting_the_data at 2131690150 have names that differ by one
    * word and stay distinct consecutive values.
    */
   public static final int geting_data = 2131690149;

   public static final int geting_the_data = 2131690150;

   /**
    * Holds 2131690152, so 2131690151 between it and geting_the_data belongs to no field in this
    * class.
    */
   public static final int guide_desc = 2131690152;

   /**
    * Holds 2131690154, skipping 2131690153. A second, larger jump follows: the next field starts
    * at 2131690178.
    */
   public static final int hide_bottom_view_on_scroll_behavior = 2131690154;

   /**
    * 2131690178 − 2131690154 = 24, so 23 numbers, 2131690155 through 2131690177, belong to no
    * field here. From this field on, the step is one again through next_chapter.
    */
   public static final int home_mychannel_drag_text = 2131690178;

   public static final int home_mychannel_text = 2131690179;

   public static final int home_otherchannel_text = 2131690180;

   public static final int hotspot = 2131690181;

   public static final int informationg_flow_loading_text = 2131690182;

   public static final int listendEnd = 2131690183;

   public static final int mtrl_chip_close_icon_content_description = 2131690184;

   /**
    * Holds 2131690185. The next field, one_more_exit_program, is at 2131690187, leaving 2131690186
    * with no field here.
    */
   public static final int next_chapter = 2131690185;

   public static final int one_more_exit_program = 2131690187;

   public static final int password_toggle_content_description = 2131690188;

   public static final int path_password_eye = 2131690189;

   public static final int path_password_eye_mask_strike_through = 2131690190;

   public static final int path_password_eye_mask_visible = 2131690191;

   public static final int path_password_strike_through = 2131690192;

   public static final int permission_desc_dialog_content1 = 2131690193;

   public static final int permission_desc_dialog_content2 = 2131690194;

   public static final int permission_desc_dialog_title = 2131690195;

   public static final int pickerview_cancel = 2131690196;

   public static final int pickerview_day = 2131690197;

   public static final int pickerview_hour_s = 2131690198;

   public static final int pickerview_hours = 2131690199;

   public static final int pickerview_minute_s = 2131690200;

   public static final int pickerview_minutes = 2131690201;

   public static final int pickerview_month = 2131690202;

   public static final int pickerview_seconds = 2131690203;

   public static final int pickerview_submit = 2131690204;

   public static final int pickerview_year = 2131690205;

   public static final int prev_chapter = 2131690206;

   public static final int pull_to_refresh_pull_label = 2131690207;

   public static final int pull_to_refresh_refreshing_label = 2131690208;

   public static final int pull_to_refresh_release_label = 2131690209;

   public static final int retry = 2131690210;

   public static final int saving_the_data = 2131690211;

   public static final int search_menu_title = 2131690212;

   public static final int setting_about_text = 2131690213;

   public static final int setting_account_manage_text = 2131690214;

   public static final int setting_auto_update_silent = 2131690215;

   public static final int setting_auto_update_title = 2131690216;

   public static final int setting_bind_phone_txt = 2131690217;

   public static final int setting_catch_text = 2131690218;

   public static final int setting_changepsd_text = 2131690219;

   public static final int setting_check_network = 2131690220;

   public static final int setting_common_question = 2131690221;

   public static final int setting_connect_us = 2131690222;

   public static final int setting_feedback_text = 2131690223;

   public static final int setting_phone_text = 2131690224;

   public static final int setting_prference_text = 2131690225;

   public static final int setting_secret_agreement = 2131690226;

   public static final int setting_update_text = 2131690227;

   public static final int srl_component_falsify = 2131690228;

   public static final int srl_content_empty = 2131690229;

   public static final int srl_footer_failed = 2131690230;

   public static final int srl_footer_finish = 2131690231;

   public static final int srl_footer_loading = 2131690232;

   public static final int srl_footer_nothing = 2131690233;

   public static final int srl_footer_pulling = 2131690234;

   public static final int srl_footer_refreshing = 2131690235;

   public static final int srl_footer_release = 2131690236;

   public static final int srl_header_failed = 2131690237;

   public static final int srl_header_finish = 2131690238;

   public static final int srl_header_loading = 2131690239;

   public static final int srl_header_pulling = 2131690240;

   public static final int srl_header_refreshing = 2131690241;

   public static final int srl_header_release = 2131690242;

   public static final int srl_header_secondary = 2131690243;

   public static final int srl_header_update = 2131690244;

   public static final int status_bar_notification_info_overflow = 2131690245;

   /**
    * Sorts after status_bar_notification_info_overflow ('a' 97 is below 'r' 114 at the third
    * character) and before string_add_book ('1' 49 is below 'a' 97). The string_ fields keep
    * stepping by one through string_vote at 2131690297.
    */
   public static final int string_15_miniuts = 2131690246;

   public static final int string_30_miniuts = 2131690247;

   public static final int string_60_miniuts = 2131690248;

   public static final int string_add_book = 2131690249;

   public static final int string_after_hear_chapter = 2131690250;

   public static final int string_album_detail = 2131690251;

   public static final int string_all = 2131690252;

   public static final int string_anchor_album = 2131690253;

   public static final int string_anchor_recommend = 2131690254;

   public static final int string_audio_wonderful_title = 2131690255;

   public static final int string_author = 2131690256;

   public static final int string_author_describe = 2131690257;

   public static final int string_balance = 2131690258;

   public static final int string_book_more = 2131690259;

   public static final int string_bookcase = 2131690260;

   public static final int string_category = 2131690261;

   public static final int string_chapter_list = 2131690262;

   public static final int string_close = 2131690263;

   public static final int string_content_des = 2131690264;

   public static final int string_copyright = 2131690265;

   public static final int string_detail = 2131690266;

   public static final int string_episode = 2131690267;

   public static final int string_float_close_permission = 2131690268;

   public static final int string_float_open_permission = 2131690269;

   public static final int string_float_permission = 2131690270;

   public static final int string_hour = 2131690271;

   public static final int string_initial_progream = 2131690272;

   public static final int string_just = 2131690273;

   public static final int string_kongge2 = 2131690274;

   public static final int string_last_chapter = 2131690275;

   public static final int string_minute = 2131690276;

   public static final int string_no_data = 2131690277;

   public static final int string_no_start = 2131690278;

   public static final int string_number = 2131690279;

   public static final int string_play_continue = 2131690280;

   public static final int string_play_ing = 2131690281;

   public static final int string_play_now = 2131690282;

   public static final int string_positive_orer = 2131690283;

   public static final int string_price_progream = 2131690284;

   public static final int string_recommend = 2131690285;

   public static final int string_reverse_orer = 2131690286;

   public static final int string_select_progream = 2131690287;

   public static final int string_selection = 2131690288;

   public static final int string_show = 2131690289;

   public static final int string_speed = 2131690290;

   public static final int string_speed_default = 2131690291;

   public static final int string_status_finish = 2131690292;

   public static final int string_status_serializing = 2131690293;

   public static final int string_time = 2131690294;

   public static final int string_timing = 2131690295;

   public static final int string_update = 2131690296;

   public static final int string_vote = 2131690297;

   public static final int successful_operation = 2131690298;

   public static final int tab1_name = 2131690299;

   public static final int tab2_name = 2131690300;

   public static final int tab3_name = 2131690301;

   public static final int tab4_name = 2131690302;

   /**
    * End of the tab run at 2131690303. The next field, update_fail, jumps to 2131690343, so the 39
    * numbers from 2131690304 through 2131690342 are not held by any field here.
    */
   public static final int tab5_name = 2131690303;

   /**
    * 2131690343 = 2131690303 + 40. It is followed by another jump of 17 to 2131690360, which
    * leaves the 16 numbers 2131690344 through 2131690359 with no field.
    */
   public static final int update_fail = 2131690343;

   /**
    * Starts the last consecutive run at 2131690360. The usercenter_ fields then step by one
    * through usercenter_voucher_text at 2131690387.
    */
   public static final int usercenter_account_title = 2131690360;

   public static final int usercenter_author = 2131690361;

   public static final int usercenter_author_item_title = 2131690362;

   public static final int usercenter_blockchain_wallet_text = 2131690363;

   public static final int usercenter_borth_text = 2131690364;

   public static final int usercenter_exchange = 2131690365;

   public static final int usercenter_game_item_title = 2131690366;

   public static final int usercenter_head_text = 2131690367;

   public static final int usercenter_historybook_text = 2131690368;

   public static final int usercenter_level_title = 2131690369;

   public static final int usercenter_local_text = 2131690370;

   public static final int usercenter_myaccount_text = 2131690371;

   public static final int usercenter_myfavorite_text = 2131690372;

   public static final int usercenter_mysetting_text = 2131690373;

   public static final int usercenter_myslot_text = 2131690374;

   public static final int usercenter_name_text = 2131690375;

   public static final int usercenter_nick_text = 2131690376;

   public static final int usercenter_novice_welfare = 2131690377;

   public static final int usercenter_partner = 2131690378;

   public static final int usercenter_partner_item_title = 2131690379;

   public static final int usercenter_sex_text = 2131690380;

   public static final int usercenter_sign_in = 2131690381;

   public static final int usercenter_sign_item_title = 2131690382;

   public static final int usercenter_sign_text = 2131690383;

   public static final int usercenter_title = 2131690384;

   public static final int usercenter_todayread_text = 2131690385;

   public static final int usercenter_totalread_text = 2131690386;

   public static final int usercenter_voucher_text = 2131690387;

   public static final int voucher_can_not_use = 2131690388;

   public static final int voucher_can_use = 2131690389;

   public static final int voucher_nodata_text = 2131690390;

   /**
    * Largest value in the table. It lies 919 above the first value, so the fields span 920
    * numbers; subtracting the 114 numbers that no field holds (32 + 1 + 1 + 1 + 23 + 1 + 39 + 16)
    * leaves 806 fields. It is 15,793,256 below Integer.MAX_VALUE (2147483647), so every value fits
    * in a signed int without overflow.
    */
   public static final int your_balance_is_not_enough = 2131690391;

   /**
    * The only constructor, and it is private with an empty body. Outside code therefore cannot
    * call new R$string(), and since every member is static an instance would hold no data anyway.
    */
   private R$string() {
   }
}

/*
 * Holds one int constant for each drawable resource of the cn.raldevex.touchscreenandroidclient
 * package, so Java code can name a drawable by field instead of by string lookup. The values
 * follow Android's resource id layout. The top byte 0x7f marks the application's own package, the
 * next byte 0x02 is the type shared by every entry here, and the low 16 bits are an entry index.
 * Indices start at 0 and rise by one per field in ASCII order of the field names, so every
 * constant is unique and the last one, white_bg, is 0x7f020000 plus 534. There is no shared state
 * or call order: callers pass a constant to Android APIs such as Resources.getDrawable or
 * ImageView.setImageResource, which resolve it against the packaged resource table.
 */
package cn.raldevex.touchscreenandroidclient;

/**
 * Every field is a static final int with a constant initializer, so by the Java language rules
 * each use elsewhere, such as R$drawable.white_bg, is folded into the using class as the literal
 * number. Editing a value here changes nothing in classes already compiled against it until they
 * are compiled again. Until then those classes keep passing the old number, which then names a
 * different drawable or none at all, and a lookup of a missing id throws
 * Resources.NotFoundException.
 */
public final class R$drawable {
		/**
		 * Index 0. bg_2th_cat_normal sorts before bg__press_state because '2' (0x32) is lower than
		 * '_' (0x5f) in ASCII, so a digit right after "bg_" comes ahead of the underscore-led
		 * names.
		 */
		public static final int bg_2th_cat_normal=0x7f020000;
		/**
		 * bg__press_state takes index 1, and its longer siblings bg__press_state_corner and
		 * bg__press_state_retang take 2 and 3. A name that is a prefix of another always sorts
		 * first, which gives the base-then-variant runs seen throughout the table.
		 */
		public static final int bg__press_state=0x7f020001;
		public static final int bg__press_state_corner=0x7f020002;
		public static final int bg__press_state_retang=0x7f020003;
		public static final int bg_add_comment_et=0x7f020004;
		public static final int bg_add_comment_item=0x7f020005;
		public static final int bg_add_comment_qq_et=0x7f020006;
		public static final int bg_adv_grab_notice_cancel=0x7f020007;
		public static final int bg_adv_grab_notice_normal=0x7f020008;
		public static final int bg_adv_grabing_bg=0x7f020009;
		public static final int bg_adv_grabover_bg=0x7f02000a;
		public static final int bg_appraise=0x7f02000b;
		public static final int bg_bind_phone_round=0x7f02000c;
		public static final int bg_buy_normal=0x7f02000d;
		public static final int bg_cancel_to_comment=0x7f02000e;
		/**
		 * bg_checkcode (0x0f) comes before its variants _disable, _normal and _pressed at 0x10 to
		 * 0x12. The variants are ordered among themselves by their letters (d < n < p), not by any
		 * notion of state, so the numeric order says nothing about which one is the normal look.
		 */
		public static final int bg_checkcode=0x7f02000f;
		public static final int bg_checkcode_disable=0x7f020010;
		public static final int bg_checkcode_normal=0x7f020011;
		public static final int bg_checkcode_pressed=0x7f020012;
		public static final int bg_circle_head_bg=0x7f020013;
		public static final int bg_collect_edit_normal=0x7f020014;
		/**
		 * bg_edittext (0x15), bg_edittext_focused (0x16) and bg_edittext_normal (0x17) come before
		 * bg_edittextfunc (0x18) because '_' (0x5f) sorts below 'f' (0x66). Every bg_edittext_
		 * variant therefore lands ahead of bg_edittextfunc and its own variants at 0x19 and 0x1a.
		 * The same split repeats at bg_usebtn, 0x5a to 0x5f.
		 */
		public static final int bg_edittext=0x7f020015;
		public static final int bg_edittext_focused=0x7f020016;
		public static final int bg_edittext_normal=0x7f020017;
		public static final int bg_edittextfunc=0x7f020018;
		public static final int bg_edittextfunc_focused=0x7f020019;
		public static final int bg_edittextfunc_normal=0x7f02001a;
		public static final int bg_funcomment_bg=0x7f02001b;
		/**
		 * The four bg_goodsdetail_save_bm drawables occupy adjacent indices 28 to 31 (0x1c to
		 * 0x1f) because their names differ only in the last digit. A fifth name ending in 10 would
		 * sort after bm1 and before bm2, which would break the match between digit and position.
		 */
		public static final int bg_goodsdetail_save_bm1=0x7f02001c;
		public static final int bg_goodsdetail_save_bm2=0x7f02001d;
		public static final int bg_goodsdetail_save_bm3=0x7f02001e;
		public static final int bg_goodsdetail_save_bm4=0x7f02001f;
		/**
		 * The two selector names follow bm4 at 0x20 and 0x21 because '_' sorts after digits.
		 * 0x7f020020 minus 0x7f02001c is 4, the number of bm entries before them.
		 */
		public static final int bg_goodsdetail_save_bm_selector=0x7f020020;
		public static final int bg_goodsdetail_save_bm_selector2=0x7f020021;
		public static final int bg_hoz_progressbar_bg=0x7f020022;
		public static final int bg_insert_to_sc_normal=0x7f020023;
		public static final int bg_insert_to_sc_normal_corner=0x7f020024;
		public static final int bg_limit_post=0x7f020025;
		public static final int bg_list_empty=0x7f020026;
		/**
		 * The bg_of_ names run without a gap from 0x27 to 0x44 (indices 39 to 68), 30 entries. No
		 * other name sorts between "bg_of_" and bg_order_common at 0x45, since 'f' < 'r'.
		 */
		public static final int bg_of_alert_dialog=0x7f020027;
		public static final int bg_of_check_code_normal=0x7f020028;
		public static final int bg_of_classes_checked=0x7f020029;
		public static final int bg_of_classes_normal=0x7f02002a;
		public static final int bg_of_clip_dialog_left_normal=0x7f02002b;
		public static final int bg_of_clip_dialog_left_pressed=0x7f02002c;
		public static final int bg_of_clip_dialog_mid_normal=0x7f02002d;
		public static final int bg_of_clip_dialog_mid_pressed=0x7f02002e;
		public static final int bg_of_clip_dialog_right_normal=0x7f02002f;
		public static final int bg_of_clip_dialog_right_pressed=0x7f020030;
		public static final int bg_of_dialog_normal=0x7f020031;
		public static final int bg_of_dialog_pressed=0x7f020032;
		public static final int bg_of_ensure_btn_normal=0x7f020033;
		public static final int bg_of_ensure_btn_pressed=0x7f020034;
		public static final int bg_of_fall_wall_normal=0x7f020035;
		public static final int bg_of_filter_checked=0x7f020036;
		public static final int bg_of_filter_input_price=0x7f020037;
		public static final int bg_of_filter_normal=0x7f020038;
		public static final int bg_of_hot_item_pressed=0x7f020039;
		public static final int bg_of_last_filter_item=0x7f02003a;
		public static final int bg_of_notifiybtn_normal=0x7f02003b;
		public static final int bg_of_notifiybtn_pressed=0x7f02003c;
		public static final int bg_of_push_msg_normal=0x7f02003d;
		public static final int bg_of_shake_circle=0x7f02003e;
		public static final int bg_of_shake_rectangle=0x7f02003f;
		public static final int bg_of_shake_rmd_circle=0x7f020040;
		public static final int bg_of_shake_top_normal=0x7f020041;
		public static final int bg_of_shake_top_pressed=0x7f020042;
		public static final int bg_of_spinner_border=0x7f020043;
		public static final int bg_of_template_594=0x7f020044;
		public static final int bg_order_common=0x7f020045;
		public static final int bg_param=0x7f020046;
		public static final int bg_quick_buy_normal=0x7f020047;
		public static final int bg_quick_buy_normal_corner=0x7f020048;
		public static final int bg_red_normal_retang=0x7f020049;
		public static final int bg_red_orange_normal=0x7f02004a;
		public static final int bg_red_orange_pressed=0x7f02004b;
		public static final int bg_register_has_account_normal=0x7f02004c;
		public static final int bg_register_has_account_pressed=0x7f02004d;
		public static final int bg_roundcorner_progress=0x7f02004e;
		public static final int bg_sc_imgview_circle=0x7f02004f;
		public static final int bg_search_history_pressed=0x7f020050;
		public static final int bg_search_view_cat=0x7f020051;
		public static final int bg_search_view_home=0x7f020052;
		public static final int bg_share_btn_selector=0x7f020053;
		public static final int bg_shoppingcart_nogoods=0x7f020054;
		public static final int bg_shoppingcart_normal=0x7f020055;
		public static final int bg_shoppingcart_press=0x7f020056;
		public static final int bg_title_bar_tab_checked=0x7f020057;
		public static final int bg_title_bar_tab_normal=0x7f020058;
		public static final int bg_tittle_bar_ll_root=0x7f020059;
		public static final int bg_usebtn=0x7f02005a;
		public static final int bg_usebtn_focused=0x7f02005b;
		public static final int bg_usebtn_normal=0x7f02005c;
		public static final int bg_usebtnfunc=0x7f02005d;
		public static final int bg_usebtnfunc_focused=0x7f02005e;
		public static final int bg_usebtnfunc_normal=0x7f02005f;
		/**
		 * bg_white_circle (0x60) and bg_yellow_circle (0x61, index 97) close the bg_ run, so
		 * indices 0 through 97 hold 98 bg_ constants before category_item takes index 98 (0x62).
		 */
		public static final int bg_white_circle=0x7f020060;
		public static final int bg_yellow_circle=0x7f020061;
		public static final int category_item=0x7f020062;
		public static final int comment_titlebar_btn_bg=0x7f020063;
		public static final int comment_titlebar_normal=0x7f020064;
		public static final int commentf_divider_line=0x7f020065;
		public static final int conner_btn_bg=0x7f020066;
		public static final int conner_btn_bg3=0x7f020067;
		public static final int conner_btn_bghalf=0x7f020068;
		public static final int custom_circle_bg=0x7f020069;
		public static final int dash_line_of_address=0x7f02006a;
		public static final int dash_line_of_filter_dialog=0x7f02006b;
		/**
		 * dialog_cancel_bg (0x6c) and dialog_ensure_bg (0x6f) each head a triple, followed by
		 * their _click and _normal forms. The two base ids differ by 3, the size of each triple.
		 */
		public static final int dialog_cancel_bg=0x7f02006c;
		public static final int dialog_cancel_bg_click=0x7f02006d;
		public static final int dialog_cancel_bg_normal=0x7f02006e;
		public static final int dialog_ensure_bg=0x7f02006f;
		public static final int dialog_ensure_bg_click=0x7f020070;
		public static final int dialog_ensure_bg_normal=0x7f020071;
		public static final int dialog_mmb_loading=0x7f020072;
		public static final int fallwater_normal=0x7f020073;
		public static final int fallwater_pressed=0x7f020074;
		public static final int fallwaterfunc_normal=0x7f020075;
		public static final int gray_border=0x7f020076;
		public static final int gridview_item_bg=0x7f020077;
		/**
		 * history_selector1 and history_selector2 at 0x78 and 0x79 sit directly before
		 * ichat_again, because "hi" sorts before "ic".
		 */
		public static final int history_selector1=0x7f020078;
		public static final int history_selector2=0x7f020079;
		/**
		 * The ichat_ block runs from 0x7a (122) through 0xeb (235), 114 consecutive entries. No
		 * foreign name interrupts it, because "ichat" sorts after "history" and before "indicator"
		 * ('c' < 'n').
		 */
		public static final int ichat_again=0x7f02007a;
		public static final int ichat_arrow=0x7f02007b;
		public static final int ichat_back_normal=0x7f02007c;
		public static final int ichat_back_press=0x7f02007d;
		public static final int ichat_bg_gray_circle=0x7f02007e;
		public static final int ichat_bg_of_alert_dialog=0x7f02007f;
		public static final int ichat_bg_of_circle=0x7f020080;
		public static final int ichat_bg_of_collect_normal=0x7f020081;
		public static final int ichat_bg_of_collect_pressed=0x7f020082;
		public static final int ichat_bg_yellow_circle=0x7f020083;
		/**
		 * ichat_btn_camera (0x84) is followed by its _n and _s forms at 0x85 and 0x86. The same
		 * three-step pattern appears for ichat_btn_img (0x89 to 0x8b), ichat_btn_order (0x8c to
		 * 0x8e) and ichat_btn_switch (0x97 to 0x99).
		 */
		public static final int ichat_btn_camera=0x7f020084;
		public static final int ichat_btn_camera_n=0x7f020085;
		public static final int ichat_btn_camera_s=0x7f020086;
		public static final int ichat_btn_emo=0x7f020087;
		public static final int ichat_btn_ime=0x7f020088;
		public static final int ichat_btn_img=0x7f020089;
		public static final int ichat_btn_img_n=0x7f02008a;
		public static final int ichat_btn_img_s=0x7f02008b;
		public static final int ichat_btn_order=0x7f02008c;
		public static final int ichat_btn_order_n=0x7f02008d;
		public static final int ichat_btn_order_s=0x7f02008e;
		/**
		 * ichat_btn_orderhui and ichat_btn_ordermiao come after ichat_btn_order_s rather than next
		 * to ichat_btn_order. After "order", the letter 'h' (0x68) sorts above '_' (0x5f), so the
		 * underscore variants come first.
		 */
		public static final int ichat_btn_orderhui=0x7f02008f;
		public static final int ichat_btn_ordermiao=0x7f020090;
		/**
		 * ichat_btn_press_n and ichat_btn_press_s at 0x91 and 0x92 have no base entry without a
		 * suffix, so the pair starts directly after ichat_btn_ordermiao.
		 */
		public static final int ichat_btn_press_n=0x7f020091;
		public static final int ichat_btn_press_s=0x7f020092;
		public static final int ichat_btn_recordvoice=0x7f020093;
		public static final int ichat_btn_send=0x7f020094;
		public static final int ichat_btn_share=0x7f020095;
		public static final int ichat_btn_speak_bg=0x7f020096;
		public static final int ichat_btn_switch=0x7f020097;
		public static final int ichat_btn_switch_n=0x7f020098;
		public static final int ichat_btn_switch_s=0x7f020099;
		public static final int ichat_btn_voice=0x7f02009a;
		public static final int ichat_btn_wish_n=0x7f02009b;
		public static final int ichat_btn_wish_s=0x7f02009c;
		public static final int ichat_busy_icon=0x7f02009d;
		public static final int ichat_call_normal=0x7f02009e;
		public static final int ichat_call_press=0x7f02009f;
		public static final int ichat_chatleftbg=0x7f0200a0;
		public static final int ichat_chatrightbg=0x7f0200a1;
		public static final int ichat_checkbox=0x7f0200a2;
		public static final int ichat_checkboxselect=0x7f0200a3;
		public static final int ichat_coupon_bg=0x7f0200a4;
		public static final int ichat_cursor=0x7f0200a5;
		public static final int ichat_dabao=0x7f0200a6;
		public static final int ichat_edit_btm=0x7f0200a7;
		public static final int ichat_empty_photo=0x7f0200a8;
		public static final int ichat_exp=0x7f0200a9;
		public static final int ichat_exp_bg=0x7f0200aa;
		public static final int ichat_expressiondelete=0x7f0200ab;
		public static final int ichat_fun_bg=0x7f0200ac;
		public static final int ichat_head_ai=0x7f0200ad;
		public static final int ichat_head_customer=0x7f0200ae;
		public static final int ichat_head_service=0x7f0200af;
		public static final int ichat_hui=0x7f0200b0;
		public static final int ichat_icon_introduce=0x7f0200b1;
		public static final int ichat_icon_resend=0x7f0200b2;
		public static final int ichat_img_error=0x7f0200b3;
		public static final int ichat_leave_icon=0x7f0200b4;
		public static final int ichat_manjian=0x7f0200b5;
		public static final int ichat_miao=0x7f0200b6;
		public static final int ichat_notice_icon=0x7f0200b7;
		public static final int ichat_online_icon=0x7f0200b8;
		public static final int ichat_orderinfoleftbg=0x7f0200b9;
		public static final int ichat_orderinforightbg=0x7f0200ba;
		/**
		 * ichat_recordvoice0 to ichat_recordvoice3 sit at indices 187 to 190 (0xbb to 0xbe), so
		 * frame n is 0x7f0200bb + n; frame 2, for example, is 0x7f0200bd. Any offset arithmetic on
		 * these ids holds only while no other name sorts between them.
		 */
		public static final int ichat_recordvoice0=0x7f0200bb;
		public static final int ichat_recordvoice1=0x7f0200bc;
		public static final int ichat_recordvoice2=0x7f0200bd;
		public static final int ichat_recordvoice3=0x7f0200be;
		public static final int ichat_red=0x7f0200bf;
		public static final int ichat_red_head=0x7f0200c0;
		public static final int ichat_red_pag_back_normal=0x7f0200c1;
		public static final int ichat_red_pag_bg_icon=0x7f0200c2;
		public static final int ichat_right_icon=0x7f0200c3;
		public static final int ichat_right_icon_press=0x7f0200c4;
		public static final int ichat_selector_back_btn=0x7f0200c5;
		public static final int ichat_selector_call_phone=0x7f0200c6;
		public static final int ichat_selector_collect_and_history_item=0x7f0200c7;
		public static final int ichat_selector_of_alert_dialog=0x7f0200c8;
		public static final int ichat_selector_of_alert_dialog_text=0x7f0200c9;
		public static final int ichat_selector_red_pag_back=0x7f0200ca;
		public static final int ichat_selector_right_btn=0x7f0200cb;
		public static final int ichat_selector_title_bar=0x7f0200cc;
		public static final int ichat_self_right_icon=0x7f0200cd;
		public static final int ichat_self_right_red_icon=0x7f0200ce;
		public static final int ichat_sending=0x7f0200cf;
		public static final int ichat_ser_introduce=0x7f0200d0;
		public static final int ichat_service_default_icon=0x7f0200d1;
		public static final int ichat_shape_dash=0x7f0200d2;
		public static final int ichat_shape_edit=0x7f0200d3;
		public static final int ichat_shape_insert_chat=0x7f0200d4;
		public static final int ichat_switchbg=0x7f0200d5;
		public static final int ichat_systeminfobg=0x7f0200d6;
		public static final int ichat_timebg=0x7f0200d7;
		public static final int ichat_tips=0x7f0200d8;
		public static final int ichat_title_bar_normal=0x7f0200d9;
		public static final int ichat_title_down_icon=0x7f0200da;
		public static final int ichat_title_selector_bg_icon=0x7f0200db;
		public static final int ichat_title_up_icon=0x7f0200dc;
		/**
		 * ichat_vocie_record_windows sorts before ichat_voice_unread because at the fourth letter
		 * after "ichat_v" the 'c' (0x63) is lower than 'i' (0x69).
		 */
		public static final int ichat_vocie_record_windows=0x7f0200dd;
		public static final int ichat_voice_unread=0x7f0200de;
		public static final int ichat_voicebg=0x7f0200df;
		public static final int ichat_voicecancle=0x7f0200e0;
		/**
		 * ichat_voiceleftanim0 to ichat_voiceleftanim2 use 0xe1 to 0xe3, but ichat_voiceleftbg at
		 * 0xe4 sits between them and the right-hand frames at 0xe5 to 0xe7. The left and right
		 * frames are therefore not one run: right frame n is left frame n plus 4.
		 */
		public static final int ichat_voiceleftanim0=0x7f0200e1;
		public static final int ichat_voiceleftanim1=0x7f0200e2;
		public static final int ichat_voiceleftanim2=0x7f0200e3;
		public static final int ichat_voiceleftbg=0x7f0200e4;
		public static final int ichat_voicerightanim0=0x7f0200e5;
		public static final int ichat_voicerightanim1=0x7f0200e6;
		public static final int ichat_voicerightanim2=0x7f0200e7;
		public static final int ichat_voicerightbg=0x7f0200e8;
		public static final int ichat_yushou=0x7f0200e9;
		public static final int ichat_zeng=0x7f0200ea;
		public static final int ichat_zhanxiang=0x7f0200eb;
		/**
		 * indicator_bg_bottom (0xec) comes before indicator_bg_top (0xed) only because 'b' < 't',
		 * not because of any position on screen.
		 */
		public static final int indicator_bg_bottom=0x7f0200ec;
		public static final int indicator_bg_top=0x7f0200ed;
		public static final int limit_grab_circle=0x7f0200ee;
		/**
		 * line (0xef) comes before list_item_search_history and list_loading because "lin" sorts
		 * before "lis". A short name sorts first only when it is a prefix of the other name.
		 */
		public static final int line=0x7f0200ef;
		public static final int list_item_search_history=0x7f0200f0;
		public static final int list_loading=0x7f0200f1;
		public static final int login_registe_baselecter=0x7f0200f2;
		public static final int login_registe_txselecter=0x7f0200f3;
		/**
		 * menu_big, menu_default and menu_press at 0xf4 to 0xf6 come ahead of every mmb_ name,
		 * because 'e' < 'm' at the second letter.
		 */
		public static final int menu_big=0x7f0200f4;
		public static final int menu_default=0x7f0200f5;
		public static final int menu_press=0x7f0200f6;
		/**
		 * The mmb_ block runs from 0xf7 (247) through 0x1d5 (469), 223 entries, the largest run
		 * sharing one prefix. order_gomain_textcolor follows it at 0x1d6.
		 */
		public static final int mmb_adversdel=0x7f0200f7;
		public static final int mmb_allorders=0x7f0200f8;
		public static final int mmb_anim_refresh=0x7f0200f9;
		public static final int mmb_anim_refresh_img=0x7f0200fa;
		public static final int mmb_anonymous_checked=0x7f0200fb;
		public static final int mmb_anonymous_uncheck=0x7f0200fc;
		public static final int mmb_back_comment_del=0x7f0200fd;
		public static final int mmb_bg_func_coupon=0x7f0200fe;
		public static final int mmb_bg_func_coupon_gray=0x7f0200ff;
		public static final int mmb_bg_grey_under_line=0x7f020100;
		public static final int mmb_bg_of_coupon_item=0x7f020101;
		public static final int mmb_bg_of_coupon_item_gray=0x7f020102;
		public static final int mmb_bg_prefecture_checked=0x7f020103;
		public static final int mmb_bg_rank_under_line=0x7f020104;
		public static final int mmb_bg_shake_failed=0x7f020105;
		public static final int mmb_bg_shopping_cart_light_red=0x7f020106;
		public static final int mmb_bg_shopping_cart_red=0x7f020107;
		public static final int mmb_bg_spalash_page_left_time=0x7f020108;
		public static final int mmb_bg_yellow_under_line=0x7f020109;
		public static final int mmb_bindphone=0x7f02010a;
		public static final int mmb_btn_close_voice=0x7f02010b;
		public static final int mmb_btn_explore_more=0x7f02010c;
		public static final int mmb_btn_login_normal=0x7f02010d;
		public static final int mmb_btn_login_pressed=0x7f02010e;
		public static final int mmb_btn_open_voice=0x7f02010f;
		public static final int mmb_btn_pwd_look=0x7f020110;
		public static final int mmb_btn_pwd_un_look=0x7f020111;
		public static final int mmb_btn_search_filter_delete=0x7f020112;
		public static final int mmb_btn_search_normal=0x7f020113;
		public static final int mmb_btn_search_pressed=0x7f020114;
		public static final int mmb_btn_shake_login_normal=0x7f020115;
		public static final int mmb_btn_shake_login_pressed=0x7f020116;
		public static final int mmb_btn_shake_move2_left=0x7f020117;
		public static final int mmb_btn_shake_move2_right=0x7f020118;
		public static final int mmb_btn_totop=0x7f020119;
		public static final int mmb_btn_wish_n=0x7f02011a;
		public static final int mmb_btn_wish_s=0x7f02011b;
		public static final int mmb_cancelorders=0x7f02011c;
		public static final int mmb_category_normal=0x7f02011d;
		public static final int mmb_category_press=0x7f02011e;
		public static final int mmb_changephone=0x7f02011f;
		public static final int mmb_changepwd=0x7f020120;
		public static final int mmb_check_un=0x7f020121;
		public static final int mmb_checked=0x7f020122;
		public static final int mmb_circle_toast_bg=0x7f020123;
		public static final int mmb_clipboard_icon=0x7f020124;
		public static final int mmb_collect_cancle=0x7f020125;
		public static final int mmb_collect_edit_normal=0x7f020126;
		public static final int mmb_collect_edit_selected=0x7f020127;
		public static final int mmb_collect_grey_icon=0x7f020128;
		public static final int mmb_collected_icon=0x7f020129;
		public static final int mmb_connectsetting=0x7f02012a;
		public static final int mmb_connnectclose=0x7f02012b;
		public static final int mmb_connnectopen=0x7f02012c;
		public static final int mmb_default_home_page_bg=0x7f02012d;
		public static final int mmb_default_ptr_flip=0x7f02012e;
		public static final int mmb_del_comment_del=0x7f02012f;
		public static final int mmb_delete_btn=0x7f020130;
		public static final int mmb_discovery_normal=0x7f020131;
		public static final int mmb_discovery_press=0x7f020132;
		public static final int mmb_down_icon=0x7f020133;
		public static final int mmb_edit_finish=0x7f020134;
		public static final int mmb_ensure_icon=0x7f020135;
		public static final int mmb_excprice_icon2=0x7f020136;
		public static final int mmb_footprint=0x7f020137;
		public static final int mmb_footprintselected=0x7f020138;
		public static final int mmb_goods_detail_back_btn=0x7f020139;
		public static final int mmb_guide=0x7f02013a;
		public static final int mmb_hassendgoods=0x7f02013b;
		public static final int mmb_hassendselected=0x7f02013c;
		public static final int mmb_headlines=0x7f02013d;
		public static final int mmb_home_normal=0x7f02013e;
		public static final int mmb_home_press=0x7f02013f;
		/**
		 * The mmb_ic_ names (0x140 to 0x15a) come before mmb_ichat_nav (0x15b) because after
		 * "mmb_ic" the '_' (0x5f) is lower than 'h' (0x68). mmb_ic_2_chat_arrow leads them because
		 * '2' < 'a'.
		 */
		public static final int mmb_ic_2_chat_arrow=0x7f020140;
		public static final int mmb_ic_address_edit=0x7f020141;
		public static final int mmb_ic_black_arrow_down=0x7f020142;
		public static final int mmb_ic_buy_history_normal=0x7f020143;
		public static final int mmb_ic_confirm_pwd_right=0x7f020144;
		public static final int mmb_ic_coupon_logo=0x7f020145;
		public static final int mmb_ic_feed_back_delete=0x7f020146;
		/**
		 * mmb_ic_level1 to mmb_ic_level6 sit at 0x147 to 0x14c (327 to 332), so level n is
		 * 0x7f020146 + n; level 4, for example, gives 0x7f02014a, as in the field below.
		 */
		public static final int mmb_ic_level1=0x7f020147;
		public static final int mmb_ic_level2=0x7f020148;
		public static final int mmb_ic_level3=0x7f020149;
		public static final int mmb_ic_level4=0x7f02014a;
		public static final int mmb_ic_level5=0x7f02014b;
		public static final int mmb_ic_level6=0x7f02014c;
		public static final int mmb_ic_no_address=0x7f02014d;
		public static final int mmb_ic_no_search_history=0x7f02014e;
		public static final int mmb_ic_orange_arrow_down=0x7f02014f;
		public static final int mmb_ic_orange_arrow_up=0x7f020150;
		public static final int mmb_ic_qq_login=0x7f020151;
		public static final int mmb_ic_search_no_match_goods=0x7f020152;
		public static final int mmb_ic_shake_back=0x7f020153;
		public static final int mmb_ic_shake_close=0x7f020154;
		public static final int mmb_ic_shake_handle_shake=0x7f020155;
		public static final int mmb_ic_shake_share=0x7f020156;
		public static final int mmb_ic_shake_word=0x7f020157;
		public static final int mmb_ic_spinner_arrow=0x7f020158;
		public static final int mmb_ic_user_cover=0x7f020159;
		public static final int mmb_ic_weixin_login=0x7f02015a;
		public static final int mmb_ichat_nav=0x7f02015b;
		public static final int mmb_ichat_service_default_icon=0x7f02015c;
		public static final int mmb_icon_back_normal=0x7f02015d;
		public static final int mmb_icon_close_normal=0x7f02015e;
		public static final int mmb_icon_collect_del=0x7f02015f;
		public static final int mmb_icon_collect_edit=0x7f020160;
		public static final int mmb_icon_delete_new_normal=0x7f020161;
		public static final int mmb_icon_empty_cart_warn=0x7f020162;
		public static final int mmb_icon_filter_dialog_checked=0x7f020163;
		public static final int mmb_icon_filter_dialog_normal=0x7f020164;
		public static final int mmb_icon_home=0x7f020165;
		public static final int mmb_icon_load_failed_warn=0x7f020166;
		public static final int mmb_icon_mmb_domain=0x7f020167;
		public static final int mmb_icon_msg_ad=0x7f020168;
		public static final int mmb_icon_msg_chat=0x7f020169;
		public static final int mmb_icon_msg_notify=0x7f02016a;
		public static final int mmb_icon_nav_mine_selected=0x7f02016b;
		public static final int mmb_icon_order_cancel=0x7f02016c;
		public static final int mmb_img_addcomment_success=0x7f02016d;
		public static final int mmb_img_error=0x7f02016e;
		public static final int mmb_img_searchorder=0x7f02016f;
		public static final int mmb_indicator_arrow=0x7f020170;
		public static final int mmb_insert_wishlists=0x7f020171;
		public static final int mmb_insert_wishlists_has=0x7f020172;
		/**
		 * mmb_list_img_1 to mmb_list_img_4 use 0x173 to 0x176. Right after them, mmb_loading_1 to
		 * mmb_loading_8 use 0x177 to 0x17e, so loading frame n is 0x7f020176 + n. Under the same
		 * ordering, a mmb_loading_9 would take 0x17f and move mmb_logo and every later name up by
		 * one.
		 */
		public static final int mmb_list_img_1=0x7f020173;
		public static final int mmb_list_img_2=0x7f020174;
		public static final int mmb_list_img_3=0x7f020175;
		public static final int mmb_list_img_4=0x7f020176;
		public static final int mmb_loading_1=0x7f020177;
		public static final int mmb_loading_2=0x7f020178;
		public static final int mmb_loading_3=0x7f020179;
		public static final int mmb_loading_4=0x7f02017a;
		public static final int mmb_loading_5=0x7f02017b;
		public static final int mmb_loading_6=0x7f02017c;
		public static final int mmb_loading_7=0x7f02017d;
		public static final int mmb_loading_8=0x7f02017e;
		public static final int mmb_logo=0x7f02017f;
		public static final int mmb_m_close=0x7f020180;
		public static final int mmb_m_give_mark=0x7f020181;
		public static final int mmb_m_open=0x7f020182;
		public static final int mmb_m_quit=0x7f020183;
		public static final int mmb_menu=0x7f020184;
		public static final int mmb_more=0x7f020185;
		public static final int mmb_msg=0x7f020186;
		public static final int mmb_msgselected=0x7f020187;
		public static final int mmb_myaddress=0x7f020188;
		public static final int mmb_mycollection=0x7f020189;
		public static final int mmb_mycollectionselected=0x7f02018a;
		public static final int mmb_myinfos=0x7f02018b;
		public static final int mmb_mypoints=0x7f02018c;
		public static final int mmb_mypurse=0x7f02018d;
		public static final int mmb_myvoucher=0x7f02018e;
		public static final int mmb_net=0x7f02018f;
		/**
		 * In both families, the base name holds the index just before frame 1, so frame n is base
		 * + n. mmb_net (0x18f) precedes mmb_netconnect1 to 3 (0x190 to 0x192), and mmb_wifi
		 * (0x1d1) precedes mmb_wificonnect1 to 4. For example, wificonnect3 is 0x1d1 + 3 = 0x1d4.
		 */
		public static final int mmb_netconnect1=0x7f020190;
		public static final int mmb_netconnect2=0x7f020191;
		public static final int mmb_netconnect3=0x7f020192;
		public static final int mmb_nopay=0x7f020193;
		public static final int mmb_nopayselected=0x7f020194;
		public static final int mmb_office_waitingbar_indicator=0x7f020195;
		public static final int mmb_office_waitingbar_indicator_sel=0x7f020196;
		public static final int mmb_online_normal=0x7f020197;
		public static final int mmb_password_icon=0x7f020198;
		public static final int mmb_phone=0x7f020199;
		public static final int mmb_pink_tag_hoz=0x7f02019a;
		public static final int mmb_pink_tag_ver=0x7f02019b;
		public static final int mmb_point_hascolor=0x7f02019c;
		public static final int mmb_price_grey_default=0x7f02019d;
		public static final int mmb_price_red_down=0x7f02019e;
		public static final int mmb_price_red_up=0x7f02019f;
		public static final int mmb_pull_img=0x7f0201a0;
		public static final int mmb_pwd=0x7f0201a1;
		/**
		 * mmb_radio_btn_checked (0x1a2) comes before mmb_radio_btn_normal (0x1a3) by letter order
		 * alone, so the pair's ids say nothing about which state is the default.
		 */
		public static final int mmb_radio_btn_checked=0x7f0201a2;
		public static final int mmb_radio_btn_normal=0x7f0201a3;
		public static final int mmb_round_selected=0x7f0201a4;
		public static final int mmb_round_unselected=0x7f0201a5;
		public static final int mmb_sc_normal=0x7f0201a6;
		public static final int mmb_sc_press=0x7f0201a7;
		public static final int mmb_searchorder=0x7f0201a8;
		public static final int mmb_searchorderselected=0x7f0201a9;
		public static final int mmb_selected=0x7f0201aa;
		public static final int mmb_settings=0x7f0201ab;
		public static final int mmb_settingsselected=0x7f0201ac;
		public static final int mmb_shape_voice_anim=0x7f0201ad;
		public static final int mmb_shape_voice_ripple=0x7f0201ae;
		public static final int mmb_shape_voice_ripple_2=0x7f0201af;
		public static final int mmb_shape_voice_ripple_3=0x7f0201b0;
		public static final int mmb_share_btn=0x7f0201b1;
		public static final int mmb_share_btn_pressed=0x7f0201b2;
		public static final int mmb_shopping_cart_cancle_btn=0x7f0201b3;
		public static final int mmb_shopping_cart_cancle_normal=0x7f0201b4;
		public static final int mmb_shopping_cart_cancle_pressed=0x7f0201b5;
		public static final int mmb_shoppingcart_icon=0x7f0201b6;
		public static final int mmb_shoppingcart_icon2=0x7f0201b7;
		public static final int mmb_shoppingcart_icon_normal=0x7f0201b8;
		public static final int mmb_shoppingcart_icon_pressed=0x7f0201b9;
		/**
		 * mmb_splash_loading_1 to mmb_splash_loading_5 at 0x1ba to 0x1be (442 to 446) form a run
		 * apart from mmb_loading_1 to 8. Their first frames are 0x43 (67) indices apart.
		 */
		public static final int mmb_splash_loading_1=0x7f0201ba;
		public static final int mmb_splash_loading_2=0x7f0201bb;
		public static final int mmb_splash_loading_3=0x7f0201bc;
		public static final int mmb_splash_loading_4=0x7f0201bd;
		public static final int mmb_splash_loading_5=0x7f0201be;
		public static final int mmb_split_line_shake_rmd_item=0x7f0201bf;
		public static final int mmb_star_comment_1=0x7f0201c0;
		public static final int mmb_star_comment_2=0x7f0201c1;
		public static final int mmb_telphone=0x7f0201c2;
		public static final int mmb_triangle=0x7f0201c3;
		public static final int mmb_unselect=0x7f0201c4;
		public static final int mmb_up_icon=0x7f0201c5;
		public static final int mmb_user=0x7f0201c6;
		public static final int mmb_user_center_has_msg=0x7f0201c7;
		public static final int mmb_user_center_light_red_bg=0x7f0201c8;
		public static final int mmb_user_normal=0x7f0201c9;
		public static final int mmb_user_press=0x7f0201ca;
		/**
		 * mmb_voice_1 to mmb_voice_4 sit at 0x1cb to 0x1ce. mmb_voice_close and
		 * mmb_voice_microphone follow at 0x1cf and 0x1d0 because after "voice_" the letters sort
		 * above the digits.
		 */
		public static final int mmb_voice_1=0x7f0201cb;
		public static final int mmb_voice_2=0x7f0201cc;
		public static final int mmb_voice_3=0x7f0201cd;
		public static final int mmb_voice_4=0x7f0201ce;
		public static final int mmb_voice_close=0x7f0201cf;
		public static final int mmb_voice_microphone=0x7f0201d0;
		public static final int mmb_wifi=0x7f0201d1;
		public static final int mmb_wificonnect1=0x7f0201d2;
		public static final int mmb_wificonnect2=0x7f0201d3;
		public static final int mmb_wificonnect3=0x7f0201d4;
		public static final int mmb_wificonnect4=0x7f0201d5;
		public static final int order_gomain_textcolor=0x7f0201d6;
		public static final int popup_bg=0x7f0201d7;
		public static final int progress_dialog=0x7f0201d8;
		public static final int progress_dialog_new=0x7f0201d9;
		public static final int progressbar_webview=0x7f0201da;
		public static final int ratingbar_drawable=0x7f0201db;
		/**
		 * round_corner3 to round_corner5 occupy 0x1dc to 0x1de, so round_cornerN is 0x7f0201d9 +
		 * N; round_corner4, for example, is 0x7f0201dd.
		 */
		public static final int round_corner3=0x7f0201dc;
		public static final int round_corner4=0x7f0201dd;
		public static final int round_corner5=0x7f0201de;
		public static final int sc_sub_goods_nogoods_bg=0x7f0201df;
		public static final int sc_sub_goods_normal_bg=0x7f0201e0;
		public static final int sc_sub_goods_selected_bg=0x7f0201e1;
		/**
		 * The selector_ names run from 0x1e2 (482) to 0x209 (521), 40 entries. The three
		 * sc_sub_goods_ entries come just before them because "sc" sorts before "se".
		 */
		public static final int selector_ad_and_push_item=0x7f0201e2;
		public static final int selector_advan_tab_txselecter=0x7f0201e3;
		public static final int selector_cancel_comment=0x7f0201e4;
		public static final int selector_collect_result_item=0x7f0201e5;
		public static final int selector_deletehistory=0x7f0201e6;
		public static final int selector_deletehistory_bg=0x7f0201e7;
		public static final int selector_dialog_ensure_btn=0x7f0201e8;
		public static final int selector_fallwall=0x7f0201e9;
		public static final int selector_fallwallfunc=0x7f0201ea;
		public static final int selector_insert_to_sc=0x7f0201eb;
		public static final int selector_insert_to_sc_corner=0x7f0201ec;
		public static final int selector_menu=0x7f0201ed;
		/**
		 * The 14 selector_of_ names (0x1ee to 0x1fb) sit between selector_menu and
		 * selector_order_common, because "of" sorts before "or".
		 */
		public static final int selector_of_add_shopping_cart=0x7f0201ee;
		public static final int selector_of_alert_dialog=0x7f0201ef;
		public static final int selector_of_alert_dialog_text=0x7f0201f0;
		public static final int selector_of_buy_now=0x7f0201f1;
		public static final int selector_of_clip_left_dialog=0x7f0201f2;
		public static final int selector_of_clip_mid_dialog=0x7f0201f3;
		public static final int selector_of_clip_right_dialog=0x7f0201f4;
		public static final int selector_of_filter_delete_btn=0x7f0201f5;
		public static final int selector_of_filter_delete_text=0x7f0201f6;
		public static final int selector_of_login_left=0x7f0201f7;
		public static final int selector_of_nav_text_color=0x7f0201f8;
		public static final int selector_of_notifiybtn=0x7f0201f9;
		public static final int selector_of_radio_button=0x7f0201fa;
		public static final int selector_of_setting_item=0x7f0201fb;
		public static final int selector_order_common=0x7f0201fc;
		public static final int selector_quick_buy=0x7f0201fd;
		public static final int selector_quick_buy_corner=0x7f0201fe;
		public static final int selector_red_retang=0x7f0201ff;
		public static final int selector_register_has_account=0x7f020200;
		public static final int selector_sc_sure=0x7f020201;
		public static final int selector_search_history_item=0x7f020202;
		public static final int selector_search_result_item=0x7f020203;
		public static final int selector_shake_top=0x7f020204;
		public static final int selector_spalash_enter_bg=0x7f020205;
		public static final int selector_spalash_enter_text=0x7f020206;
		public static final int selector_splash_text=0x7f020207;
		public static final int selector_title_bar=0x7f020208;
		public static final int selector_txt_yellow_gray=0x7f020209;
		/**
		 * After the selector_ run come shape_custommultiple_textv (0x20a) and smallcircle (0x20b),
		 * since "sh" < "sm" < "sp". The splash_ names then precede split_line_of_shake_adapter
		 * (0x20f) because "spla" sorts before "spli".
		 */
		public static final int shape_custommultiple_textv=0x7f02020a;
		public static final int smallcircle=0x7f02020b;
		public static final int splash_loading=0x7f02020c;
		public static final int splash_text_normal=0x7f02020d;
		public static final int splash_text_seleted=0x7f02020e;
		public static final int split_line_of_shake_adapter=0x7f02020f;
		public static final int text_color_home=0x7f020210;
		public static final int text_menu=0x7f020211;
		/**
		 * title_bar_normal and title_bar_seleted at 0x212 and 0x213 are unrelated to
		 * bg_title_bar_tab_normal (0x58) and ichat_title_bar_normal (0xd9). The leading prefix
		 * decides the block, so the same suffix under different prefixes yields far-apart ids.
		 */
		public static final int title_bar_normal=0x7f020212;
		public static final int title_bar_seleted=0x7f020213;
		public static final int user_center_header_bg=0x7f020214;
		public static final int user_center_nav_bg1=0x7f020215;
		/**
		 * white_bg, at index 534 (0x216), has the highest value. With indices starting at 0, the
		 * class holds 535 constants. Every value lies between 0x7f020000 and 0x7f020216, so all
		 * are positive as signed ints and none is 0.
		 */
		public static final int white_bg=0x7f020216;
}

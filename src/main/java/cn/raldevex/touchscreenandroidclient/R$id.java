/*
 * Holds integer constants and nothing else, with no methods, no instance state and no order in
 * which anything must be called. Each field pairs a name with a fixed int literal, and the
 * literals sit close together: disabled holds 2131296256 and action_settings holds 2131297671,
 * which is 1415 higher. The declarations follow the names roughly alphabetically, not by value.
 * Constants that are numeric neighbours therefore often appear far apart in the listing, and a
 * shared name prefix does not mark a contiguous range. The runs and fixed offsets traced below
 * hold only because of the literals written here.
 */
package cn.raldevex.touchscreenandroidclient;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry no data because every field is static. Each field is static final and set
 * from an int literal, which makes it a compile-time constant. Other classes copy the literal into
 * their own compiled code, so a changed value here does not reach them until they are recompiled
 * as well. The same property lets these names serve as switch case labels.
 */
public final class R$id
{
    /**
     * FILL and STROKE come first only because upper-case letters sort before lower-case ones. By
     * value STROKE (2131296271) is one less than FILL (2131296272), so reading the declarations
     * top to bottom does not give ascending values.
     */
    public static final int FILL = 2131296272;
    public static final int STROKE = 2131296271;
    /**
     * Sorting by name puts action_settings near the top, yet its value 2131297671 comes right
     * after xlistview_header_hint_textview (2131297670) at the far end of the listing. Where a
     * name appears tells nothing about the size of its value.
     */
    public static final int action_settings = 2131297671;
    /**
     * activity_im and activity_tv are consecutive, 2131296632 and 2131296633. This is one of the
     * few spots where neighbouring declarations are also neighbouring numbers.
     */
    public static final int activity_im = 2131296632;
    public static final int activity_tv = 2131296633;

    /**
     * The address_edit_ prefix does not own an unbroken span. address_edit_ll_root is 2131296752
     * and address_edit_btn_save is 2131296757. The four values between them, 2131296753 to
     * 2131296756, belong to edit_view_name, edit_view_phone, item_view_address and
     * edit_view_address_expand, which are declared much further down.
     */
    public static final int address_edit_btn_save = 2131296757;
    public static final int address_edit_ll_root = 2131296752;
    public static final int address_info_btn_add = 2131296760;
    /**
     * address_info_rl_root through address_info_lv_container run from 2131296758 to 2131296761.
     * The no_address_ group then fills 2131296762 to 2131296765, and address_info_network_wrong
     * follows at 2131296766. Code that treated the address_info_ values as one closed range would
     * also take in the no_address_ values.
     */
    public static final int address_info_lv_container = 2131296761;
    public static final int address_info_network_wrong = 2131296766;
    public static final int address_info_rl_add = 2131296759;
    public static final int address_info_rl_root = 2131296758;
    /**
     * The address_item_ constants lie between 2131297394 and 2131297405, but view_middle_dash_line
     * holds 2131297399 in the middle of them. Counting forward by position from
     * address_item_tv_name would therefore go wrong after address_item_tv_address (2131297398).
     */
    public static final int address_item_btn_delete = 2131297396;
    public static final int address_item_edit = 2131297404;
    public static final int address_item_rl_delete = 2131297395;
    public static final int address_item_rl_edit = 2131297403;
    public static final int address_item_rl_setting = 2131297400;
    public static final int address_item_setting = 2131297401;
    public static final int address_item_tv_address = 2131297398;
    public static final int address_item_tv_edit = 2131297405;
    public static final int address_item_tv_name = 2131297394;
    public static final int address_item_tv_phone = 2131297397;
    public static final int address_item_tv_setting = 2131297402;
    /**
     * address_list_rl_title to address_list_lv_container span 2131296567 to 2131296573. The
     * occupation_list_ constants repeat four of these names at an offset of 8: rl_title moves from
     * 2131296567 to 2131296575, rl_back from 2131296568 to 2131296576, ib_back from 2131296569 to
     * 2131296577 and tv_title from 2131296570 to 2131296578. lv_container moves by only 6, from
     * 2131296573 to 2131296579, so no single offset links the two groups.
     */
    public static final int address_list_ib_back = 2131296569;
    public static final int address_list_lv_container = 2131296573;
    public static final int address_list_rl_back = 2131296568;
    public static final int address_list_rl_root = 2131296571;
    public static final int address_list_rl_title = 2131296567;
    public static final int address_list_tv_detail = 2131296572;
    public static final int address_list_tv_title = 2131296570;

    /**
     * advance_grab_mid_rl_id, advance_grab_nav_hs_id, advance_navigation_bar, advance_grab_line_id
     * and advance_grab_viewpager_id form the run 2131296692 to 2131296696. They are listed in a
     * different order here because advance_navigation_bar sorts after the advance_grab_ names.
     * id_advance_grab_dialog_view (2131296697) and id_advance_grab_wrong (2131296698) continue the
     * same run.
     */
    public static final int advance_grab_line_id = 2131296695;
    public static final int advance_grab_mid_rl_id = 2131296692;
    public static final int advance_grab_nav_hs_id = 2131296693;
    public static final int advance_grab_viewpager_id = 2131296696;
    public static final int advance_navigation_bar = 2131296694;
    /**
     * adversParent (2131296653) and adversLine (2131296654) are followed by value by
     * mainAdversImg, mainAdversImgDelLine and mainAdversImgDel at 2131296655 to 2131296657, even
     * though those three are declared hundreds of lines later.
     */
    public static final int adversLine = 2131296654;
    public static final int adversParent = 2131296653;
    /**
     * The fourteen advlimit_ constants fill 2131296399 to 2131296412 with no value skipped and no
     * other name inside. advlimit_root holds the lowest value and advlimit_grab_verline the
     * highest, and cat_header_root comes next at 2131296413.
     */
    public static final int advlimit_grab_act_title = 2131296407;
    public static final int advlimit_grab_btn = 2131296404;
    public static final int advlimit_grab_img_id = 2131296401;
    public static final int advlimit_grab_mmb_price = 2131296406;
    public static final int advlimit_grab_per_ll = 2131296408;
    public static final int advlimit_grab_progress = 2131296411;
    public static final int advlimit_grab_progress_ll = 2131296410;
    public static final int advlimit_grab_sale_per = 2131296409;
    public static final int advlimit_grab_time = 2131296405;
    public static final int advlimit_grab_title = 2131296403;
    public static final int advlimit_grab_up_1 = 2131296402;
    public static final int advlimit_grab_up_id = 2131296400;
    public static final int advlimit_grab_verline = 2131296412;
    public static final int advlimit_root = 2131296399;
    /**
     * beforeDescendants, afterDescendants and blocksDescendants hold 2131296310, 2131296311 and
     * 2131296312 in that order, which differs from the alphabetical order here. They close a run
     * that begins at disabled (2131296256). In that run every value up to 2131296312 is taken by a
     * short lower-case name such as normal, none, both, gone, ltr or yes, giving 57 entries in
     * all.
     */
    public static final int afterDescendants = 2131296311;

    /**
     * agreeLinear, agreeImg and agreeText run from 2131296960 to 2131296962. registerLinear,
     * register, tologinlinear and toLogin continue the same sequence from 2131296963 to
     * 2131296966.
     */
    public static final int agreeImg = 2131296961;
    public static final int agreeLinear = 2131296960;
    public static final int agreeText = 2131296962;

    /**
     * The ai-prefixed row follows the value order of the ll_btm_root group, but the gap between
     * the two changes. aill_btm_root and aibtn_send are 113 above ll_btm_root and btn_send
     * (2131297195 to 2131297308, 2131297197 to 2131297310). aiet_sendmessage is 112 above
     * et_sendmessage, and aiet_base is 111 above et_base. The difference arises because btn_rcd
     * and btn_speak sit inside the plain row and have no ai counterpart.
     */
    public static final int aibtn_send = 2131297310;
    public static final int aiet_base = 2131297312;
    public static final int aiet_sendmessage = 2131297311;
    /**
     * aiheader (2131297293) is not next to the other ai constants, which begin at aitips
     * (2131297307). The values in between hold the show_rad_ and ichat_ names.
     */
    public static final int aiheader = 2131297293;
    public static final int ailist = 2131297313;
    public static final int aill_btm_root = 2131297308;
    public static final int airl_btm = 2131297309;
    public static final int aitips = 2131297307;

    /**
     * alarmImgrel, alarmImgsubrel, alarmImg, alarmDelLine and alarmDel take 2131296341 to
     * 2131296345 in that order by value, right after iv_finger (2131296340).
     */
    public static final int alarmDel = 2131296345;
    public static final int alarmDelLine = 2131296344;
    public static final int alarmImg = 2131296343;
    public static final int alarmImgrel = 2131296341;
    public static final int alarmImgsubrel = 2131296342;

    /**
     * all (2131296309) belongs to the unbroken block of short names near the bottom of the range.
     * all_id (2131296777) sits beside id_browse_history_lv_container (2131296778), so similar
     * names do not imply nearby values.
     */
    public static final int all = 2131296309;
    public static final int all_id = 2131296777;

    /**
     * always, ifContentScrolls and never hold 2131296285 to 2131296287. auto, low and high come
     * just before them at 2131296282 to 2131296284.
     */
    public static final int always = 2131296285;
    /**
     * disabled, normal and alwaysScroll are the first three values of the short-name block,
     * 2131296256 to 2131296258, and none follows at 2131296259.
     */
    public static final int alwaysScroll = 2131296258;
    public static final int animation = 2131296307;
    /**
     * firstStrong (2131296297) and anyRtl (2131296298) sit after ltr, rtl, inherit and locale
     * (2131296293 to 2131296296). They come before gravity, textStart, textEnd, center, viewStart
     * and viewEnd (2131296299 to 2131296304).
     */
    public static final int anyRtl = 2131296298;
    /**
     * For the eight _above names in this goods-detail set, each value is its plain counterpart
     * plus 25. appraise_list_id 2131297118 becomes appraise_list_id_above 2131297143, and
     * goods_details_goods_detail_item_id 2131297111 becomes
     * goods_details_goods_detail_item_id_above 2131297136. threeTabLayout (2131297110) and
     * threeTabLayout1 (2131297135) keep the same gap of 25.
     */
    public static final int appraise_list_id = 2131297118;
    public static final int appraise_list_id_above = 2131297143;
    /**
     * atom_view_bottom_line (2131297166) sits directly before catgoryline4 (2131297167) and is not
     * near any other atom_ or bottom_line name.
     */
    public static final int atom_view_bottom_line = 2131297166;
    public static final int auto = 2131296282;

    /**
     * back_filter_ib (2131296619) lies inside the sixteen-value filter run from main_filter_ll
     * (2131296616) to id_input_bt_clear (2131296631). The id_filter_, id_input_, grid_ll,
     * condition_gridView, item_view_root and name_tv names are interleaved across that run without
     * a gap.
     */
    public static final int back_filter_ib = 2131296619;
    public static final int bar = 2131296993;
    public static final int beforeDescendants = 2131296310;
    public static final int big_img_id = 2131297240;
    /**
     * bind_root (2131296767) through bind_btn_submit (2131296776) are contiguous. The rebind_
     * group repeats the check-code and warning rows at an offset of 75, for example
     * bind_rl_check_code 2131296769 becomes rebind_phone_rl_check_code 2131296844 and bind_tv_warn
     * 2131296775 becomes rebind_tv_warn 2131296850. The two roots differ by only 74 (2131296767
     * and 2131296841): rebind places two values, rebind_rl_top and tv_bind_phone, before its
     * check-code row, where bind places one, bind_ev_phone.
     */
    public static final int bind_btn_submit = 2131296776;
    public static final int bind_ev_checkcode = 2131296771;
    public static final int bind_ev_phone = 2131296768;
    public static final int bind_rl_check_code = 2131296769;
    public static final int bind_rl_warn = 2131296773;
    public static final int bind_root = 2131296767;
    public static final int bind_tv_checkcode = 2131296770;
    public static final int bind_tv_round_warn = 2131296774;
    public static final int bind_tv_warn = 2131296775;

    /**
     * blankView (2131297500) separates ll_qq_login (2131297499) from siv_qq_login and tv_qq_login
     * (2131297501, 2131297502). The weixin row therefore sits 4 above the qq row for ll_
     * (2131297503) but only 3 above it for siv_ and tv_ (2131297504, 2131297505).
     */
    public static final int blankView = 2131297500;
    public static final int blocksDescendants = 2131296312;
    public static final int blv_trans = 2131296949;
    public static final int botTxt = 2131297519;
    public static final int both = 2131296265;
    public static final int bottom_btn_layout = 2131296519;
    public static final int bottom_line = 2131297193;
    /**
     * btn_action1 and btn_action2 are 2131296665 and 2131296666. They come directly after
     * tv_ad_content (2131296663) and ll_ad_action (2131296664).
     */
    public static final int btn_action1 = 2131296665;
    public static final int btn_action2 = 2131296666;
    /**
     * btn_emo (2131297202) begins an unbroken run through rl_fun, emo_btm, share_btm,
     * btn_img_local and btn_img_camera to btn_order (2131297208). The run continues straight on
     * from et_base at 2131297201.
     */
    public static final int btn_emo = 2131297202;
    public static final int btn_func_cdkcommit = 2131296995;
    public static final int btn_has_account = 2131296871;
    public static final int btn_img_camera = 2131297207;
    public static final int btn_img_local = 2131297206;
    public static final int btn_ll = 2131297646;
    public static final int btn_order = 2131297208;
    public static final int btn_rcd = 2131297198;
    public static final int btn_reset_filter = 2131297540;
    public static final int btn_send = 2131297197;
    public static final int btn_speak = 2131297200;
    public static final int btn_submit = 2131296398;
    public static final int btn_submit_filter = 2131297541;
    /**
     * btn_to_register (2131296870) is one below btn_has_account (2131296871) even though it is
     * declared after it. register_page_partner_login takes the next value, 2131296872.
     */
    public static final int btn_to_register = 2131296870;
    public static final int btn_validate_next = 2131296783;
    public static final int btn_validate_phone = 2131296851;
    /**
     * button1, button2 and textView1 occupy 2131296540 to 2131296542. net_dialog_root starts the
     * following run at 2131296543.
     */
    public static final int button1 = 2131296540;
    public static final int button2 = 2131296541;
    /**
     * The buy_his_ and buy_history_ names form two distant runs. buy_his_tv_warn,
     * buy_his_rl_bottom and buy_his_gv_content sit at 2131296781 to 2131296785, with
     * btn_validate_next and tv_other_validate_way (2131296783, 2131296784) between them.
     * buy_history_rl through buy_history_iv_state sit at 2131297174 to 2131297178.
     */
    public static final int buy_his_gv_content = 2131296785;
    public static final int buy_his_rl_bottom = 2131296782;
    public static final int buy_his_tv_warn = 2131296781;
    public static final int buy_history_iv_state = 2131297178;
    public static final int buy_history_rl = 2131297174;
    public static final int call_phone_btn = 2131297262;
    /**
     * cancle_btn_id (2131296501) lies inside the 27-value run from custom_sc_relativite_root
     * (2131296497) to shoppingcart_iv_id (2131296523). That run mixes the show_shopping_cart_,
     * shoppingcart_, cdk_, num_ and show_num_ names without a gap.
     */
    public static final int cancle_btn_id = 2131296501;
    public static final int cart_anim_icon = 2131297144;
    public static final int cat_header_root = 2131296413;
    public static final int category1_networkwrong = 2131296678;
    public static final int category1_networkwrong2 = 2131296676;
    public static final int categorysub_networkwrong = 2131296681;
    /**
     * The first three category slots step by three. catgoryline1, goodscategory_img1 and
     * goodscategory_text1 are 2131297149 to 2131297151, slot 2 adds 3 (2131297152 to 2131297154)
     * and slot 3 adds 6 (2131297155 to 2131297157). Slot 4 breaks the pattern: catgoryline4 is
     * 2131297167, because grid-item and list names took 2131297158 to 2131297166.
     */
    public static final int catgoryline1 = 2131297149;
    public static final int catgoryline2 = 2131297152;
    public static final int catgoryline3 = 2131297155;
    public static final int catgoryline4 = 2131297167;
    public static final int cdk_et = 2131296509;
    public static final int cdk_notice_tv = 2131296510;
    public static final int cdk_tv = 2131296508;
    public static final int center = 2131296302;
    /**
     * change_viewpager, small_change_iv, small_save_bm_ll_out, save_bm_tv, line_1,
     * save_bm_cancle_tv and iv run without a gap from 2131297039 to 2131297045.
     */
    public static final int change_viewpager = 2131297039;
    public static final int changepwdagree = 2131296954;
    public static final int chat_id = 2131296649;
    /**
     * chat_img_ll_id (2131296477), chat_img_id (2131296478) and chat_img_point_id (2131296479)
     * follow rl_chat (2131296476). The _ll_ value comes first, one below the image it shares a
     * stem with.
     */
    public static final int chat_img_id = 2131296478;
    public static final int chat_img_ll_id = 2131296477;
    public static final int chat_img_point_id = 2131296479;
    /**
     * chat_left_fragmentlayout (2131297213) and chat_right_fragmentlayout (2131297215) are two
     * apart because right_rl takes 2131297214. ichat_parent_rl, slidingLayout_id,
     * slidingLayout_ll_id, left_rl and chat_main then fill 2131297216 to 2131297220.
     */
    public static final int chat_left_fragmentlayout = 2131297213;
    public static final int chat_main = 2131297220;
    /**
     * chat_right_nav_heard_ll (2131297245) comes before chat_right_history_nav_tv (2131297246) and
     * chat_right_collect_nav_tv (2131297247). So by value history precedes collect, the reverse of
     * their order in this listing.
     */
    public static final int chat_right_collect_nav_tv = 2131297247;
    public static final int chat_right_fragmentlayout = 2131297215;
    public static final int chat_right_history_nav_tv = 2131297246;
    public static final int chat_right_nav_heard_ll = 2131297245;
    public static final int chat_view_top = 2131297449;
    public static final int checkCode = 2131296605;
    public static final int chooseLine = 2131297103;
    /**
     * For N from 1 to 5, rl_scoreN equals 2131297473 + 2N and civ_scoreN is one more. N=1 gives
     * 2131297475 and 2131297476, and N=5 gives 2131297483 and 2131297484. ll_goodsscore
     * (2131297473) and tv_goodsscore_header (2131297474) come just before, and tv_score_display
     * (2131297485) just after.
     */
    public static final int civ_score1 = 2131297476;
    public static final int civ_score2 = 2131297478;
    public static final int civ_score3 = 2131297480;
    public static final int civ_score4 = 2131297482;
    public static final int civ_score5 = 2131297484;
    /**
     * In service row 1, rl_service_1_scoreN equals 2131296371 + 2N and civ_service_1_scoreN is one
     * higher, so N=3 gives 2131296377 and 2131296378. Row 2 is row 1 plus 13 throughout:
     * ll_service_1 2131296371 becomes ll_service_2 2131296384, and tv_score_display_1 2131296383
     * becomes tv_score_display_2 2131296396.
     */
    public static final int civ_service_1_score1 = 2131296374;
    public static final int civ_service_1_score2 = 2131296376;
    public static final int civ_service_1_score3 = 2131296378;
    public static final int civ_service_1_score4 = 2131296380;
    public static final int civ_service_1_score5 = 2131296382;
    public static final int civ_service_2_score1 = 2131296387;
    public static final int civ_service_2_score2 = 2131296389;
    public static final int civ_service_2_score3 = 2131296391;
    public static final int civ_service_2_score4 = 2131296393;
    public static final int civ_service_2_score5 = 2131296395;
    /**
     * Each collect_ name with a _1 suffix is its unsuffixed counterpart plus 30, from
     * collect_left_id 2131296420 and collect_left_id_1 2131296450 up to collect_activity_id
     * 2131296430 and collect_activity_id_1 2131296460. All eleven pairs were checked.
     * collect_img_ll and collect_img (2131296418, 2131296419) have no _1 partner.
     */
    public static final int collect_activity_id = 2131296430;
    public static final int collect_activity_id_1 = 2131296460;
    public static final int collect_activity_out_id = 2131296426;
    public static final int collect_activity_out_id_1 = 2131296456;
    public static final int collect_btn = 2131296444;
    public static final int collect_checkbox_id = 2131296428;
    public static final int collect_checkbox_id_1 = 2131296458;
    public static final int collect_checkbox_out_id = 2131296427;
    public static final int collect_checkbox_out_id_1 = 2131296457;
    public static final int collect_dowm_price_id = 2131296429;
    public static final int collect_dowm_price_id_1 = 2131296459;
    /**
     * collect_edit_all_id (2131296431) to collect_edit_null_tv_id (2131296439) are consecutive.
     * Each _ll_ value is one below the name that shares its stem: del_ll 2131296433 and del
     * 2131296434, finish_ll 2131296435 and finish 2131296436, null_ll 2131296438 and null_tv
     * 2131296439.
     */
    public static final int collect_edit_all_id = 2131296431;
    public static final int collect_edit_del_id = 2131296434;
    public static final int collect_edit_del_ll_id = 2131296433;
    public static final int collect_edit_finish_id = 2131296436;
    public static final int collect_edit_finish_ll_id = 2131296435;
    public static final int collect_edit_null_ll_id = 2131296438;
    public static final int collect_edit_null_tv_id = 2131296439;
    public static final int collect_edit_rl_id = 2131296432;
    public static final int collect_edit_title_id = 2131296437;
    public static final int collect_history_viewpager = 2131297248;
    public static final int collect_im = 2131297314;
    public static final int collect_img = 2131296419;
    public static final int collect_img_id = 2131296422;
    public static final int collect_img_id_1 = 2131296452;
    public static final int collect_img_ll = 2131296418;
    public static final int collect_left_id = 2131296420;
    public static final int collect_left_id_1 = 2131296450;
    public static final int collect_list_id = 2131297249;
    /**
     * collect_listview (2131296440) is followed by private_title_bar and private_navigtion_bar
     * (2131296441, 2131296442), then by collect_notice_rl_empty, collect_btn and collect_notice up
     * to 2131296445. id_dialog_view_collect closes this stretch at 2131296446.
     */
    public static final int collect_listview = 2131296440;
    public static final int collect_notice = 2131296445;
    public static final int collect_notice_rl_empty = 2131296443;
    public static final int collect_pic_id = 2131296425;
    public static final int collect_pic_id_1 = 2131296455;
    public static final int collect_price_id = 2131296424;
    public static final int collect_price_id_1 = 2131296454;
    public static final int collect_rl_id = 2131296421;
    public static final int collect_rl_id_1 = 2131296451;
    public static final int collect_root_id = 2131297224;
    public static final int collect_title_id = 2131296423;
    public static final int collect_title_id_1 = 2131296453;
    public static final int collect_tv = 2131297315;
    /**
     * The comment_imgdel_ constants span 2131296461 to 2131296470. iv_comment takes 2131296469,
     * between comment_imgdel_main_ll_id (2131296468) and comment_imgdel_main_vp_id (2131296470).
     */
    public static final int comment_imgdel_all_id = 2131296461;
    public static final int comment_imgdel_back_id = 2131296466;
    public static final int comment_imgdel_back_ll_id = 2131296465;
    public static final int comment_imgdel_del_id = 2131296464;
    public static final int comment_imgdel_del_ll_id = 2131296463;
    public static final int comment_imgdel_main_ll_id = 2131296468;
    public static final int comment_imgdel_main_vp_id = 2131296470;
    public static final int comment_imgdel_rl_id = 2131296462;
    public static final int comment_imgdel_title_id = 2131296467;
    public static final int condition_gridView = 2131296625;
    public static final int content = 2131296332;

    /**
     * coupon_lv_container (2131296786) is the lowest of the four coupon_ values, which end at
     * coupon_top_content (2131296789). feed_back_sv_root continues the sequence at 2131296790.
     */
    public static final int coupon_empty = 2131296787;
    public static final int coupon_lv_container = 2131296786;
    public static final int coupon_network_wrong = 2131296788;
    public static final int coupon_top_content = 2131296789;

    public static final int crl_root = 2131297241;
    /**
     * The draw-line run goes from custom_draw_line_rl (2131296480) to highest_text (2131296490).
     * lowest_num and highest_num are adjacent at 2131296485 and 2131296486, but lowest_text and
     * highest_text are 2131296488 and 2131296490 because time holds 2131296489 between them.
     */
    public static final int custom_draw_line_rl = 2131296480;
    /**
     * The custom_relative_item_ values follow the order img, line_topid, title, comment, line from
     * 2131296491 to 2131296495. sc_expand2_inflater_ll_id (2131296496) and
     * custom_sc_relativite_root (2131296497) come next.
     */
    public static final int custom_relative_item_comment_id = 2131296494;
    public static final int custom_relative_item_img_id = 2131296491;
    public static final int custom_relative_item_line_id = 2131296495;
    public static final int custom_relative_item_line_topid = 2131296492;
    public static final int custom_relative_item_title_id = 2131296493;

    /**
     * custom_sc_relativelayout_id (2131297128) sits among the goods_detail_ constants
     * (goods_detail_topbar_ll_id is 2131297129). It is not near custom_sc_relativite_root
     * (2131296497) or custom_sc_scrollView (2131296505).
     */
    public static final int custom_sc_relativelayout_id = 2131297128;
    public static final int custom_sc_relativite_root = 2131296497;
    public static final int custom_sc_scrollView = 2131296505;
    /**
     * datepicker (2131296471) is followed by id_common_rank_tv_type, id_common_rank_iv_type_down
     * and id_common_rank_iv_checked at 2131296472 to 2131296474. The other id_common_rank_ lines,
     * above_line and under_line, are at 2131297374 and 2131297376, with id_rank_tab at 2131297375
     * between them.
     */
    public static final int datepicker = 2131296471;
    public static final int defaultPosition = 2131296288;
    public static final int delImg = 2131296602;
    public static final int deleteall = 2131297189;
    public static final int disabled = 2131296256;
    public static final int dlv = 2131297492;
    public static final int dotted_line_right = 2131297229;
    public static final int draw_line = 2131296482;
    public static final int draw_line_rl = 2131296481;
    public static final int draw_point = 2131296483;
    /**
     * dsv_orderaddcomment (2131296914) and ll_orderaddcomment (2131296915) lead into rl_uploadimg
     * at 2131296916. The order-comment upload row follows directly from them.
     */
    public static final int dsv_orderaddcomment = 2131296914;
    public static final int editContent = 2131296601;
    public static final int editImg = 2131296600;
    public static final int editLinear = 2131296959;
    public static final int editViewRel = 2131296598;
    /**
     * In the edit_data screen the item_view_ and edit_view_email values are the matching
     * show_view_ values plus 16. show_view_birthday 2131296818 becomes item_view_birthday
     * 2131296834, and show_view_email 2131296823 becomes edit_view_email 2131296839. The same gap
     * was checked for occupation, income, marriage_state and culture.
     */
    public static final int edit_data_btn_save = 2131296840;
    public static final int edit_data_rg_container = 2131296830;
    public static final int edit_data_rl_gender = 2131296828;
    public static final int edit_data_sv_root = 2131296826;
    public static final int edit_data_tv_gender = 2131296829;
    public static final int edit_view_address_expand = 2131296756;
    public static final int edit_view_email = 2131296839;
    public static final int edit_view_name = 2131296753;
    public static final int edit_view_nickname = 2131296827;
    public static final int edit_view_phone = 2131296754;
    public static final int edtx_line = 2131296604;
    public static final int emo_btm = 2131297204;
    /**
     * exitapp_dialog_root and exitapp_txt (2131296559, 2131296560) are followed by ensure,
     * ll_dialog_two, iv_dialog_loading, tv_dialog_tip and id_rl_dialog_view up to 2131296565.
     */
    public static final int ensure = 2131296561;
    /**
     * enter_search_view_root (2131296606) comes first by value, then rl_search, iv_search and
     * tv_hotwords up to 2131296609. feed_back_dialog_root follows at 2131296610.
     */
    public static final int enter_search_iv_search = 2131296608;
    public static final int enter_search_rl_search = 2131296607;
    public static final int enter_search_tv_hotwords = 2131296609;
    public static final int enter_search_view_root = 2131296606;
    public static final int et_addcomment = 2131297487;
    public static final int et_base = 2131297201;
    public static final int et_func_cdkcode = 2131296996;
    public static final int et_phone = 2131296747;
    public static final int et_qq = 2131296397;
    public static final int et_sendmessage = 2131297199;
    /**
     * et_username (2131296741) and et_phone (2131296747) differ by 6. The same gap holds for
     * ll_username and ll_phone (2131296739, 2131296745) and for iv_del_username and iv_del_phone
     * (2131296742, 2131296748). It comes from the four-value username row plus ll_middle_line and
     * v_manualorder_line lying between the two rows.
     */
    public static final int et_username = 2131296741;
    /**
     * ev_account (2131296729) opens the login run through login_rl_pwd, rl_pwd_state,
     * siv_login_pwd_state, ev_pwd and login_split_line1 (2131296734). The four login_page_ entries
     * follow from 2131296735 to 2131296738.
     */
    public static final int ev_account = 2131296729;
    public static final int ev_confirm_pwd = 2131296862;
    public static final int ev_pwd = 2131296733;
    /**
     * The evaluate_ constants run user_name, info, img, img_iv, time, line from 2131297055 to
     * 2131297060. ratingBar (2131297054) sits directly before them.
     */
    public static final int evaluate_img_id = 2131297057;
    public static final int evaluate_img_iv_id = 2131297058;
    public static final int evaluate_info_id = 2131297056;
    public static final int evaluate_line_id = 2131297060;
    public static final int evaluate_time_id = 2131297059;
    public static final int evaluate_user_name_id = 2131297055;


    public static final int exitapp_dialog_root = 2131296559;
    public static final int exitapp_txt = 2131296560;


    /**
     * feed_back_sv_root (2131296790) opens a run of 23 values ending at feedback_tv_cancel
     * (2131296812). multi_view_phone, multi_view_qqnum and multi_view_check_code (2131296800,
     * 2131296801, 2131296804) are embedded in it rather than grouped with multi_view_root
     * (2131296592).
     */
    public static final int feed_back_bottom_line = 2131296806;
    public static final int feed_back_cv_code = 2131296803;
    public static final int feed_back_dialog_root = 2131296610;
    public static final int feed_back_edit_box = 2131296795;
    public static final int feed_back_et_bottom_line = 2131296796;
    public static final int feed_back_et_top_line = 2131296794;
    public static final int feed_back_ll_middle = 2131296798;
    public static final int feed_back_ll_pic = 2131296805;
    public static final int feed_back_rb_ok = 2131296612;
    public static final int feed_back_rl_check_code = 2131296802;
    public static final int feed_back_rl_top_edit = 2131296793;
    public static final int feed_back_root = 2131296791;
    public static final int feed_back_submit_btn = 2131296807;
    public static final int feed_back_sv_root = 2131296790;
    public static final int feed_back_title = 2131296611;
    public static final int feed_back_top_img = 2131296792;
    public static final int feed_back_top_line = 2131296799;
    public static final int feed_back_tv_left_words = 2131296797;



    /**
     * The feedback upload row maps onto the order-comment upload row at an offset of 108.
     * feedback_rl_uploadimg 2131296808 becomes rl_uploadimg 2131296916, and feedback_tv_cancel
     * 2131296812 becomes tv_cancel 2131296920. The ll_, camera and photo entries in between keep
     * the same gap.
     */
    public static final int feedback_ll_uploadimg = 2131296809;
    public static final int feedback_rl_uploadimg = 2131296808;


    public static final int feedback_tv_camera = 2131296810;
    public static final int feedback_tv_cancel = 2131296812;
    public static final int feedback_tv_photo = 2131296811;
    public static final int firstStrong = 2131296297;
    /**
     * pull_to_refresh_text (2131297524) and pull_to_refresh_sub_text (2131297529) bracket
     * pull_to_refresh_progress, fl_inner, pull_to_refresh_image and fl_left. Those four fill
     * 2131297525 to 2131297528.
     */
    public static final int fl_inner = 2131297526;
    public static final int fl_left = 2131297528;
    public static final int fl_popup_window = 2131296448;
    /**
     * The three popup-window _listview names are their plain counterparts plus 522, for example
     * rl_popup_window 2131296447 becomes rl_popup_window_listview 2131296969. The ll_menu and
     * menu_button _listview names use a different offset, 626, so no single gap maps every
     * _listview constant.
     */
    public static final int fl_popup_window_listview = 2131296970;
    public static final int flip = 2131296270;
    public static final int float_menu_id = 2131296648;
    /**
     * from_search_rank_root (2131297386) begins a run through from_search_rl_scroll_container,
     * from_search_filter_sv, from_search_filter_ll_root and from_search_ll_submit to
     * from_search_btn_submit (2131297391). from_search_filter_root is far away at 2131297532.
     */
    public static final int from_search_btn_submit = 2131297391;
    public static final int from_search_filter_ll_root = 2131297389;
    public static final int from_search_filter_root = 2131297532;
    public static final int from_search_filter_sv = 2131297388;
    public static final int from_search_ll_submit = 2131297390;
    public static final int from_search_rank_root = 2131297386;
    public static final int from_search_rl_scroll_container = 2131297387;
    /**
     * funcCDKLayout (2131296994) through funCom_view (2131297003) run without a gap, crossing from
     * 2131296999 (funcComToLayout) to 2131297000 (tv_funComscore). Leading digits therefore mark
     * no group boundary either.
     */
    public static final int funCom_view = 2131297003;
    public static final int fun_col_activityll = 2131296313;
    public static final int fun_col_btnview = 2131296314;
    public static final int fun_col_goodsgapview = 2131296315;
    public static final int fun_col_goodsiv = 2131296316;
    public static final int fun_col_goodsname = 2131296317;
    public static final int fun_col_marketprice = 2131296318;
    public static final int fun_col_price = 2131296319;

    public static final int funcCDKLayout = 2131296994;
    public static final int funcComToLayout = 2131296999;
    public static final int func_cdk_line = 2131296998;
    /**
     * The func_coupon_ run from func_coupon_root (2131297022) to func_coupon_tv_desc (2131297034)
     * includes item_coupon_tv_line1 and item_coupon_tv_line2 at 2131297028 and 2131297029. By
     * value those two belong here, not with the other item_coupon_ names near 2131297272.
     */
    public static final int func_coupon_iv = 2131297030;
    public static final int func_coupon_rl_bottom = 2131297031;
    public static final int func_coupon_rl_left = 2131297025;
    public static final int func_coupon_rl_right = 2131297023;
    public static final int func_coupon_root = 2131297022;
    public static final int func_coupon_tv_desc = 2131297034;
    public static final int func_coupon_tv_left_counts = 2131297032;
    public static final int func_coupon_tv_left_time = 2131297033;
    public static final int func_coupon_tv_middle = 2131297027;
    public static final int func_coupon_tv_state = 2131297024;
    public static final int func_coupon_tv_title = 2131297026;
    /**
     * func_goods_ll_left (2131297036) and func_goods_ll_right (2131297037) sit between
     * tv_expand_des (2131297035) and parent_id (2131297038).
     */
    public static final int func_goods_ll_left = 2131297036;
    public static final int func_goods_ll_right = 2131297037;
    /**
     * The func_lim_ run maps onto the limit_grab_ run at an offset of 346 for thirteen names, from
     * func_lim_root 2131297004 to limit_root 2131297350 up to func_lim_grab_line2 2131297016 to
     * limit_grab_line2 2131297362. For sale_count, time and verline the offset becomes 347, for
     * example func_lim_grab_time 2131297020 to limit_grab_time 2131297367. The change comes from
     * limit_grab_notice_ll, limit_grab_iv and limit_grab_tv taking 2131297363 to 2131297365.
     */
    public static final int func_lim_func_lim_rl = 2131297009;
    public static final int func_lim_grab_discount = 2131297015;
    public static final int func_lim_grab_img_id = 2131297006;
    public static final int func_lim_grab_limit = 2131297010;
    public static final int func_lim_grab_line1 = 2131297014;
    public static final int func_lim_grab_line2 = 2131297016;
    public static final int func_lim_grab_ll = 2131297012;
    public static final int func_lim_grab_market_price = 2131297018;
    public static final int func_lim_grab_mmb_price = 2131297013;
    public static final int func_lim_grab_post = 2131297011;
    public static final int func_lim_grab_sale_count = 2131297019;
    public static final int func_lim_grab_time = 2131297020;
    public static final int func_lim_grab_title = 2131297008;
    public static final int func_lim_grab_up_1 = 2131297007;
    public static final int func_lim_grab_up_id = 2131297005;
    public static final int func_lim_grab_verline = 2131297021;
    public static final int func_lim_root = 2131297004;
    /**
     * gap_top_line_5e (2131297392) and split_line_top (2131297393) sit just below the
     * address_item_ run. split_line_bottom (2131297406) and gap_bottom_line_5e (2131297407) sit
     * just above it, in mirror order.
     */
    public static final int gap_bottom_line_5e = 2131297407;
    public static final int gap_top_line_5e = 2131297392;
    public static final int gender_split_line = 2131296833;
    public static final int getCode = 2131296603;
    public static final int gone = 2131296275;
    /**
     * goods_detail_3btn (2131297099) starts a run through goods_detail_th, goods_detail_zpbz,
     * goods_detail_hdfk, chooseLine, goods_details_choose_sizecolor_item_id and
     * goods_details_pull_tip_ll_id to 2131297105.
     */
    public static final int goods_detail_3btn = 2131297099;
    public static final int goods_detail_child_imv = 2131297148;
    public static final int goods_detail_child_imv_layout = 2131297147;
    public static final int goods_detail_dync_rl_id = 2131297146;
    public static final int goods_detail_goods_parameter_child_imv_layout = 2131297062;
    public static final int goods_detail_goods_parameter_child_layout = 2131297061;
    public static final int goods_detail_hdfk = 2131297102;
    public static final int goods_detail_th = 2131297100;
    public static final int goods_detail_topbar_ll_id = 2131297129;
    public static final int goods_detail_wish_chat_ll_id = 2131297132;
    public static final int goods_detail_zpbz = 2131297101;
    public static final int goods_details_SaleCount_id = 2131297087;
    public static final int goods_details_activity_first_id = 2131296328;
    public static final int goods_details_activity_introduce_id = 2131297097;
    public static final int goods_details_activity_introduce_inner_id = 2131297098;
    public static final int goods_details_activity_name_id = 2131296330;
    public static final int goods_details_activity_second_id = 2131296329;
    public static final int goods_details_activity_verline_id = 2131296327;
    public static final int goods_details_appraise_introduce_id = 2131297122;
    public static final int goods_details_appraise_item_id = 2131297117;
    public static final int goods_details_appraise_item_id_above = 2131297142;
    public static final int goods_details_back_btn_id = 2131297131;
    public static final int goods_details_back_btn_ll_id = 2131297130;
    /**
     * goods_details_cartLayout (2131297067) through goods_details_cart_button (2131297072) run
     * without a gap. The collect and quick-buy entries (2131297070, 2131297071) sit between
     * cart_num (2131297069) and cart_button.
     */
    public static final int goods_details_cartLayout = 2131297067;
    public static final int goods_details_cart_button = 2131297072;
    public static final int goods_details_cart_num = 2131297069;
    public static final int goods_details_cart_num_imgview = 2131297068;
    public static final int goods_details_check = 2131297107;
    public static final int goods_details_choose_sizecolor_item_id = 2131297104;
    public static final int goods_details_collect_id = 2131297070;
    public static final int goods_details_cpu_id = 2131297091;
    public static final int goods_details_end_tip = 2131297126;
    public static final int goods_details_end_tip_ll = 2131297124;
    public static final int goods_details_front_header_id = 2131297093;
    public static final int goods_details_front_header_id2 = 2131297096;
    public static final int goods_details_goods_detail_hide_id = 2131297088;
    public static final int goods_details_goods_detail_introduce_id = 2131297119;
    public static final int goods_details_goods_detail_item_id = 2131297111;
    public static final int goods_details_goods_detail_item_id_above = 2131297136;
    public static final int goods_details_goods_param_introduce_id = 2131297121;
    public static final int goods_details_goods_param_item_id = 2131297113;
    public static final int goods_details_goods_param_item_id_above = 2131297138;
    public static final int goods_details_id = 2131297112;
    public static final int goods_details_id_above = 2131297137;
    /**
     * goods_details_price_ll_id (2131297081) is followed by price_up, mmbprice, price_down and
     * marketprice in that order up to 2131297085. popularity and SaleCount follow at 2131297086
     * and 2131297087.
     */
    public static final int goods_details_marketprice_id = 2131297085;
    public static final int goods_details_mmbprice_id = 2131297083;
    public static final int goods_details_navigater_rl_id = 2131297076;
    public static final int goods_details_pic_detail_introduce_id = 2131297120;
    public static final int goods_details_pic_detail_item_id = 2131297115;
    public static final int goods_details_pic_detail_item_id_above = 2131297140;
    public static final int goods_details_popularity_id = 2131297086;
    public static final int goods_details_price_down_id = 2131297084;
    public static final int goods_details_price_ll_id = 2131297081;
    public static final int goods_details_price_up_id = 2131297082;
    public static final int goods_details_pull_tip_ll = 2131297105;
    public static final int goods_details_quick_buy_btn_id = 2131297071;
    public static final int goods_details_rmdcontent_id = 2131297123;
    public static final int goods_details_scrollview = 2131297109;
    public static final int goods_details_share_id = 2131297080;
    public static final int goods_details_size_id = 2131297090;
    /**
     * goods_details_system_id_out, goods_details_system_id_1 and goods_details_system_id are
     * 2131297092, 2131297094 and 2131297095. goods_details_front_header_id takes 2131297093
     * between the first two, and goods_details_front_header_id2 follows at 2131297096.
     */
    public static final int goods_details_system_id = 2131297095;
    public static final int goods_details_system_id_1 = 2131297094;
    public static final int goods_details_system_id_out = 2131297092;
    public static final int goods_details_tag_ll_id = 2131297065;
    public static final int goods_details_tag_title_id = 2131297064;
    public static final int goods_details_title_id = 2131297078;
    public static final int goods_details_total_id = 2131297074;
    public static final int goods_details_wishlists_id = 2131297134;
    public static final int goods_details_wishlists_ll_id = 2131297133;
    public static final int goods_param_id = 2131297114;
    public static final int goods_param_id_above = 2131297139;
    public static final int goods_pic_dync_rl_id = 2131297063;
    public static final int goodscategory_grid = 2131296679;
    public static final int goodscategory_gridsub = 2131296675;
    public static final int goodscategory_img1 = 2131297150;
    public static final int goodscategory_img2 = 2131297153;
    public static final int goodscategory_img3 = 2131297156;
    public static final int goodscategory_img4 = 2131297168;
    /**
     * goodscategory_listfirst (2131296672) opens a run through scrollLine, goodscategory_view,
     * gridsub, the two category networkwrong names and id_dialog_view2 to categorysub_networkwrong
     * (2131296681). goodscategory_grid holds 2131296679 inside it.
     */
    public static final int goodscategory_listfirst = 2131296672;
    public static final int goodscategory_scrollLine = 2131296673;
    public static final int goodscategory_text1 = 2131297151;
    public static final int goodscategory_text2 = 2131297154;
    public static final int goodscategory_text3 = 2131297157;
    public static final int goodscategory_text4 = 2131297169;
    public static final int goodscategory_view = 2131296674;
    public static final int gravity = 2131296299;
    /**
     * gray_layout_id (2131297223) starts a run to sendbutton3 (2131297244) that mixes
     * collect_root_id, the _right names, the order heard-nav items, id_alert_dialog_tv_content and
     * big_img_id. The digits in serbutton1, orderbutton2 and sendbutton3 match their value order,
     * 2131297242 to 2131297244.
     */
    public static final int gray_layout_id = 2131297223;
    public static final int grid_item_header = 2131297158;
    public static final int grid_ll = 2131296624;
    public static final int griditem_iv = 2131297162;
    public static final int griditem_tv = 2131297163;
    public static final int gridview = 2131296320;
    public static final int hardware = 2131296292;
    public static final int header = 2131297212;
    public static final int header_view_from_search_root = 2131297385;
    public static final int header_view_from_subject_root = 2131297383;
    public static final int header_view_nav_option = 2131297187;
    public static final int header_view_user_info = 2131297186;
    public static final int high = 2131296284;
    public static final int highest_num = 2131296486;
    public static final int highest_text = 2131296490;
    public static final int history_list_id = 2131297250;
    /**
     * rl_home_all (2131296682), homeScrollView, home_linear, networkwrong and home_float_menu_id
     * fill 2131296682 to 2131296686, just before id_limit_grab_ing_ptr (2131296687).
     */
    public static final int homeScrollView = 2131296683;
    public static final int home_float_menu_id = 2131296686;
    public static final int home_linear = 2131296684;
    public static final int home_page_img_bg = 2131296358;
    public static final int home_viewpager = 2131296360;
    public static final int horizental_line = 2131297542;

    /**
     * horizental_split_line (2131297188) sits among the user-center header names, after
     * header_view_nav_option (2131297187) and before deleteall (2131297189). It is not with
     * id_nav_horizental_split_line (2131297436).
     */
    public static final int horizental_split_line = 2131297188;

    public static final int horizonMenu = 2131297599;
    public static final int horizonTab = 2131296945;
    public static final int horizontal = 2131296276;
    public static final int hozline = 2131297079;
    public static final int ib_delete = 2131297328;
    public static final int ib_register_pwd_state = 2131296857;
    public static final int ib_voice_state = 2131296369;
    /**
     * ichat_back_rl (2131297296) and ichat_back_iv (2131297297) open the ichat_open_red_pag_ run,
     * which ends at rule_content (2131297306). line_view_id1 holds 2131297303 between store
     * (2131297302) and rule_ll (2131297304).
     */
    public static final int ichat_back_iv = 2131297297;
    public static final int ichat_back_rl = 2131297296;
    public static final int ichat_fragment_serintroduce = 2131297253;
    public static final int ichat_open_red_pag_img = 2131297299;
    public static final int ichat_open_red_pag_price = 2131297301;
    public static final int ichat_open_red_pag_rule_content = 2131297306;
    public static final int ichat_open_red_pag_rule_ll = 2131297304;
    public static final int ichat_open_red_pag_rule_title = 2131297305;
    public static final int ichat_open_red_pag_store = 2131297302;
    public static final int ichat_open_red_pag_title = 2131297298;
    public static final int ichat_open_red_pag_txt = 2131297300;
    public static final int ichat_parent_rl = 2131297216;
    public static final int id_aboveimg = 2131297373;
    public static final int id_action_ll_root = 2131297465;
    public static final int id_ad_push_lv = 2131296634;
    public static final int id_ad_push_networkwrong = 2131296635;
    public static final int id_addcomment_networkwrong = 2131296921;
    public static final int id_addcomment_view = 2131296922;
    public static final int id_advan_grab_ll_middle = 2131296638;
    public static final int id_advan_grab_rl_top_root = 2131296637;
    public static final int id_advan_grab_wrong = 2131296644;
    public static final int id_advance_grab_dialog_view = 2131296697;
    public static final int id_advance_grab_wrong = 2131296698;
    /**
     * id_alert_dialog_title, split_line, rg, rb_cancle and rb_ok fill 2131296526 to 2131296530,
     * then rl_dialog_1 to rl_dialog_3 fill 2131296531 to 2131296533. id_alert_dialog_tv_content is
     * far away at 2131297239.
     */
    public static final int id_alert_dialog_rb_cancle = 2131296529;
    public static final int id_alert_dialog_rb_ok = 2131296530;
    public static final int id_alert_dialog_rg = 2131296528;
    public static final int id_alert_dialog_split_line = 2131296527;
    public static final int id_alert_dialog_title = 2131296526;
    public static final int id_alert_dialog_tv_content = 2131297239;
    public static final int id_below_ll = 2131297258;
    public static final int id_browse_history_lv_container = 2131296778;
    public static final int id_change_ser_btn = 2131297259;
    public static final int id_checked_item_split_line = 2131297381;
    public static final int id_classes_gv_root = 2131297384;
    public static final int id_common_rank_above_line = 2131297374;
    public static final int id_common_rank_iv_checked = 2131296474;
    public static final int id_common_rank_iv_type_down = 2131296473;
    public static final int id_common_rank_tv_type = 2131296472;
    public static final int id_common_rank_under_line = 2131297376;
    public static final int id_content_filter_gl_items = 2131297659;
    public static final int id_content_filter_iv_title = 2131297657;
    public static final int id_content_filter_rl_content = 2131297658;
    public static final int id_content_filter_rl_title = 2131297655;
    public static final int id_content_filter_tv_title = 2131297656;
    public static final int id_delete_btn_rl = 2131297546;
    public static final int id_dialog_chose_addr_root = 2131296566;
    public static final int id_dialog_view = 2131296574;
    public static final int id_dialog_view2 = 2131296677;
    public static final int id_dialog_view_cdk = 2131296524;
    public static final int id_dialog_view_collect = 2131296446;
    public static final int id_dialog_view_comment = 2131297047;
    public static final int id_dialog_view_detail = 2131297145;
    public static final int id_empty_cart_go_shopping = 2131296670;
    public static final int id_empty_cart_no_goods = 2131296671;
    public static final int id_empty_cart_see_second_kill = 2131296669;
    public static final int id_exist_goods_cb = 2131296613;
    public static final int id_exist_goods_split_lines = 2131296615;
    public static final int id_exist_goods_tv_des = 2131296614;
    public static final int id_filter_close_rl = 2131296618;
    public static final int id_filter_horizental_line = 2131296629;
    public static final int id_filter_ll_root = 2131296620;
    public static final int id_filter_title_bar = 2131296617;
    /**
     * id_fragment_advan_grab (2131296643) and id_advan_grab_wrong (2131296644) follow
     * v_bottom_line_common and v_bottom_line (2131296641, 2131296642). These close the
     * id_advan_grab_ run that begins at 2131296637.
     */
    public static final int id_fragment_advan_grab = 2131296643;
    public static final int id_fragment_limit_grab = 2131296707;
    public static final int id_fragment_shake_root = 2131296903;
    public static final int id_goods_img = 2131296535;
    public static final int id_grab_limit_above_line = 2131296709;
    public static final int id_grab_limit_under_line = 2131296711;
    public static final int id_grab_ll_root = 2131296710;
    public static final int id_grab_will_dialog_view = 2131296720;
    public static final int id_grabing_dialog_view = 2131296716;
    public static final int id_input_bt_clear = 2131296631;
    public static final int id_input_et_price_end = 2131296630;
    public static final int id_input_et_price_start = 2131296628;
    public static final int id_input_filter_btn_commit = 2131296623;
    public static final int id_input_ll_filter_price = 2131296622;
    public static final int id_item_split = 2131297339;
    public static final int id_iv_circle = 2131297257;
    public static final int id_iv_close = 2131297612;
    public static final int id_iv_collect_edit = 2131297610;
    public static final int id_iv_goods = 2131297336;
    public static final int id_iv_right_state = 2131297345;
    /**
     * The four id_limit_filter_ and id_limit_grab_ing_filter_gv values map onto the
     * id_list_header_ values at an offset of 665. remember_root 2131296712 becomes 2131297377,
     * delete_rl 2131296713 becomes 2131297378, delete_btn 2131296714 becomes 2131297379, and the
     * filter grid 2131296715 becomes id_list_header_last_filter_gv 2131297380.
     */
    public static final int id_limit_filter_delete_btn = 2131296714;
    public static final int id_limit_filter_delete_rl = 2131296713;
    public static final int id_limit_filter_remember_root = 2131296712;
    public static final int id_limit_grab_empty_tv1_des = 2131297348;
    public static final int id_limit_grab_empty_tv2_des = 2131297349;
    public static final int id_limit_grab_ing_filter_gv = 2131296715;
    /**
     * id_limit_grab_ing_ptr, wrong and tv_no_goods (2131296687 to 2131296689) reappear as the
     * will_ versions 30 higher (2131296717 to 2131296719). id_tomor_grab_ uses the same ptr,
     * wrong, no_goods order at 2131296987 to 2131296989. id_showorder_ differs: ptr 2131296983,
     * dialog_view 2131296984, wrong 2131296985, no_order 2131296986.
     */
    public static final int id_limit_grab_ing_ptr = 2131296687;
    public static final int id_limit_grab_ing_tv_no_goods = 2131296689;
    public static final int id_limit_grab_ing_wrong = 2131296688;
    public static final int id_limit_grab_iv_close = 2131296706;
    public static final int id_limit_grab_ll_middle = 2131296702;
    public static final int id_limit_grab_rl_back = 2131296700;
    public static final int id_limit_grab_rl_close = 2131296705;
    public static final int id_limit_grab_rl_top_back = 2131296701;
    public static final int id_limit_grab_rl_top_root = 2131296699;
    public static final int id_limit_grab_will_ptr = 2131296717;
    public static final int id_limit_grab_will_tv_no_goods = 2131296719;
    public static final int id_limit_grab_will_wrong = 2131296718;
    public static final int id_limit_grab_wrong = 2131296708;
    public static final int id_list_header_delete_btn = 2131297379;
    public static final int id_list_header_delete_rl = 2131297378;
    public static final int id_list_header_last_filter_gv = 2131297380;
    public static final int id_list_header_remember_root = 2131297377;
    public static final int id_list_item_of_split_line = 2131297421;
    /**
     * Within the loading-fail trio the text comes first by value (id_loading_fail_tv_warn
     * 2131297446), then the button (2131297447), then the icon (id_loading_fail_iv_warn
     * 2131297448).
     */
    public static final int id_loading_fail_btn_reload = 2131297447;
    public static final int id_loading_fail_iv_warn = 2131297448;
    public static final int id_loading_fail_tv_warn = 2131297446;
    public static final int id_msg_dialog_view = 2131296636;
    /**
     * id_msg_item_msg_type (2131297423) and id_msg_item_see, content and time (2131297425 to
     * 2131297427) have msg_warning at 2131297424 between them. msg_rl_left (2131297422) begins the
     * run.
     */
    public static final int id_msg_item_content = 2131297426;
    public static final int id_msg_item_msg_type = 2131297423;
    public static final int id_msg_item_see = 2131297425;
    public static final int id_msg_item_time = 2131297427;
    public static final int id_nav_horizental_split_line = 2131297436;
    /**
     * root_layout (2131297437) and id_navigation_bar_root (2131297438) are followed by the bar's
     * rl_top, iv_msg, iv_goods_num and tv_des at 2131297439 to 2131297442. The net_change_ trio
     * continues at 2131297443.
     */
    public static final int id_navigation_bar_iv_goods_num = 2131297441;
    public static final int id_navigation_bar_iv_msg = 2131297440;
    public static final int id_navigation_bar_rl_top = 2131297439;
    public static final int id_navigation_bar_root = 2131297438;
    public static final int id_navigation_bar_tv_des = 2131297442;
    public static final int id_net_wrong = 2131296538;
    public static final int id_no_history_go_shopping = 2131296779;
    /**
     * id_notify_action1 to id_notify_action3 are consecutive, 2131297466 to 2131297468, directly
     * after id_action_ll_root (2131297465). id_notify_iv_content (2131297469) follows them.
     */
    public static final int id_notify_action1 = 2131297466;
    public static final int id_notify_action2 = 2131297467;
    public static final int id_notify_action3 = 2131297468;
    public static final int id_notify_iv_content = 2131297469;
    public static final int id_notify_rl_top = 2131297460;
    public static final int id_notify_root = 2131297459;
    public static final int id_notify_time = 2131297462;
    public static final int id_notify_title = 2131297463;
    public static final int id_notify_top_content = 2131297464;
    public static final int id_notify_top_icon = 2131297461;
    public static final int id_orderdetail_dialog_view = 2131296944;
    public static final int id_orderdetail_wrong = 2131296943;
    public static final int id_orderheard_nav_img_item = 2131297230;
    public static final int id_orderheard_nav_tv_item = 2131297231;
    public static final int id_ordertrans_networkwrong = 2131296950;
    public static final int id_ordertrans_view = 2131296951;
    /**
     * id_passwd_loading (2131296534) and id_passwd_dialog_title (2131296536) have id_goods_img
     * (2131296535) between them. id_passwd_dialog_price (2131296537) follows the title.
     */
    public static final int id_passwd_dialog_price = 2131296537;
    public static final int id_passwd_dialog_title = 2131296536;
    public static final int id_passwd_loading = 2131296534;
    public static final int id_progress_left_rl = 2131297606;
    /**
     * The id_pull_item_ names are split. id_pull_item_tv_sales_num is 2131297323, among siv_cover,
     * tv_title and tv_price, while the rest of that prefix sits at 2131297330 to 2131297334.
     */
    public static final int id_pull_item_iv_cover = 2131297330;
    public static final int id_pull_item_iv_cover_anim = 2131297331;
    public static final int id_pull_item_ll_act = 2131297333;
    public static final int id_pull_item_tv_description = 2131297332;
    public static final int id_pull_item_tv_price = 2131297334;
    public static final int id_pull_item_tv_sales_num = 2131297323;
    public static final int id_pull_refresh_lv = 2131297046;
    public static final int id_pull_refresh_search_result = 2131296722;
    public static final int id_rank_tab = 2131297375;
    public static final int id_result_ll_activity = 2131297420;
    public static final int id_rl_circle = 2131297256;
    public static final int id_rl_close = 2131297611;
    public static final int id_rl_dialog_view = 2131296565;
    public static final int id_rl_goods = 2131297335;
    public static final int id_search_result_dialog_view = 2131296724;
    /**
     * id_search_result_rl_root (2131297411) through id_search_result_tv_saled_num (2131297419) run
     * without a gap, with rl_img at 2131297412. id_result_ll_activity and
     * id_list_item_of_split_line follow at 2131297420 and 2131297421.
     */
    public static final int id_search_result_iv_cover = 2131297413;
    public static final int id_search_result_iv_cover_anim = 2131297414;
    public static final int id_search_result_list_lv_container = 2131296982;
    public static final int id_search_result_list_pb = 2131296981;
    public static final int id_search_result_ll_root = 2131296721;
    public static final int id_search_result_rl_right = 2131297415;
    public static final int id_search_result_rl_root = 2131297411;
    public static final int id_search_result_tv_description = 2131297416;
    public static final int id_search_result_tv_human_qi = 2131297418;
    public static final int id_search_result_tv_mmb_price = 2131297417;
    public static final int id_search_result_tv_saled_num = 2131297419;
    public static final int id_search_view_delete = 2131297547;
    /**
     * The id_setting_ page values run sv_root, ll_root, push_msg_state, net_state, share_app,
     * feedback, about_us, hot_line, version_update, clean_cache from 2131296892 to 2131296901.
     * setting_btn_exit comes next at 2131296902.
     */
    public static final int id_setting_about_us = 2131296898;
    public static final int id_setting_clean_cache = 2131296901;
    public static final int id_setting_feedback = 2131296897;
    public static final int id_setting_fragment_share_app = 2131297556;
    public static final int id_setting_hot_line = 2131296899;
    public static final int id_setting_item_root = 2131297343;
    public static final int id_setting_net_state = 2131296895;
    public static final int id_setting_page_ll_root = 2131296893;
    public static final int id_setting_page_sv_root = 2131296892;
    public static final int id_setting_push_msg_state = 2131296894;
    public static final int id_setting_share_app = 2131296896;
    public static final int id_setting_version_update = 2131296900;
    /**
     * id_shake_dialog_root (2131296580) through id_shake_bottom_iv_right (2131296591) are
     * consecutive. Each rl_ container is one below the item it shares a stem with, such as
     * rl_close 2131296581 and ib_close 2131296582.
     */
    public static final int id_shake_bottom_iv_left = 2131296590;
    public static final int id_shake_bottom_iv_right = 2131296591;
    public static final int id_shake_btn_login = 2131296911;
    public static final int id_shake_dialog_btn_see = 2131296586;
    public static final int id_shake_dialog_hlv = 2131296588;
    public static final int id_shake_dialog_hlv_ll = 2131296589;
    public static final int id_shake_dialog_ib_close = 2131296582;
    public static final int id_shake_dialog_iv_shake_result = 2131296585;
    public static final int id_shake_dialog_rl_bottom = 2131296587;
    public static final int id_shake_dialog_rl_close = 2131296581;
    public static final int id_shake_dialog_rl_shake_result = 2131296584;
    public static final int id_shake_dialog_root = 2131296580;
    public static final int id_shake_dialog_tv_title = 2131296583;
    /**
     * The shake page pairs each rl_ container with the next value. rl_back 2131296904 pairs with
     * ib_back 2131296905, rl_share 2131296906 with ib_share 2131296907, and rl_scroll 2131296909
     * with iv_scroll 2131296910. id_shake_iv_word (2131296908) sits between the share and scroll
     * pairs.
     */
    public static final int id_shake_ib_back = 2131296905;
    public static final int id_shake_ib_share = 2131296907;
    public static final int id_shake_iv_scroll = 2131296910;
    public static final int id_shake_iv_word = 2131296908;
    public static final int id_shake_rl_back = 2131296904;
    public static final int id_shake_rl_scroll = 2131296909;
    public static final int id_shake_rl_share = 2131296906;
    public static final int id_shake_tv_left_times = 2131296913;
    public static final int id_shake_tv_luck_words = 2131296912;
    public static final int id_showorder_dialog_view = 2131296984;
    public static final int id_showorder_ptr = 2131296983;
    public static final int id_showorder_tv_no_order = 2131296986;
    public static final int id_showorder_wrong = 2131296985;
    /**
     * id_title_bar_left (2131297602) through title_bar_enter_search (2131297619) are consecutive
     * and include the collect-edit, close, coupon-rule, search-filter and exit-findorder pairs.
     * id_title_bar_middle lies elsewhere at 2131296878.
     */
    public static final int id_title_bar_back = 2131297605;
    public static final int id_title_bar_left = 2131297602;
    public static final int id_title_bar_middle = 2131296878;
    public static final int id_title_bar_right = 2131297608;
    public static final int id_title_bar_rl_back = 2131297604;
    public static final int id_title_bar_rl_collect_edit = 2131297609;
    public static final int id_title_progressbar = 2131297607;
    public static final int id_tomor_grab_dialog_view = 2131296990;
    public static final int id_tomor_grab_ptr = 2131296987;
    public static final int id_tomor_grab_tv_no_goods = 2131296989;
    public static final int id_tomor_grab_wrong = 2131296988;
    public static final int id_tp594_content_link = 2131297591;

    /**
     * id_tp594_rl_root (2131297588), title, hot_link_iv and content_link run to 2131297591, and
     * tp594_horizental_split_line follows at 2131297592. The listing order differs because
     * content_link sorts first.
     */
    public static final int id_tp594_hot_link_iv = 2131297590;
    public static final int id_tp594_rl_root = 2131297588;
    public static final int id_tp594_title = 2131297589;



    /**
     * The limit versions sit 64 above the advan versions: id_tv_advan_grab_ing 2131296639 becomes
     * id_tv_limit_grab_ing 2131296703, and id_tv_advan_grab_will 2131296640 becomes
     * id_tv_limit_grab_will 2131296704.
     */
    public static final int id_tv_advan_grab_ing = 2131296639;
    public static final int id_tv_advan_grab_will = 2131296640;
    public static final int id_tv_content = 2131297346;
    public static final int id_tv_history_empty_warning = 2131296780;
    public static final int id_tv_left_word = 2131297344;
    public static final int id_tv_limit_grab_ing = 2131296703;
    public static final int id_tv_limit_grab_will = 2131296704;
    public static final int id_tv_price = 2131297338;
    public static final int id_tv_title = 2131297337;
    public static final int id_up_ll = 2131297255;
    public static final int id_view_line = 2131297347;
    public static final int ifContentScrolls = 2131296286;
    public static final int imageview = 2131297316;
    public static final int img_right = 2131297225;
    public static final int info_wv = 2131297663;
    public static final int inherit = 2131296295;
    public static final int insert_chat_right = 2131297227;
    public static final int insideInset = 2131296279;
    public static final int insideOverlay = 2131296278;
    public static final int invisible = 2131296274;
    /**
     * item_coupon_root (2131297272) through item_coupon_tv_action (2131297280) are consecutive.
     * item_coupon_rl_right, item_coupon_rl_left and item_coupon_tv_code are far off at 2131297408
     * to 2131297410, with right before left.
     */
    public static final int item_coupon_logo = 2131297273;
    public static final int item_coupon_rl_left = 2131297409;
    public static final int item_coupon_rl_right = 2131297408;
    public static final int item_coupon_root = 2131297272;
    public static final int item_coupon_tv_action = 2131297280;
    public static final int item_coupon_tv_applycate = 2131297274;
    public static final int item_coupon_tv_code = 2131297410;
    public static final int item_coupon_tv_left = 2131297275;
    public static final int item_coupon_tv_line1 = 2131297028;
    public static final int item_coupon_tv_line2 = 2131297029;
    public static final int item_coupon_tv_price = 2131297278;
    public static final int item_coupon_tv_status = 2131297277;
    public static final int item_coupon_tv_user_price = 2131297279;
    public static final int item_coupon_tv_validate = 2131297276;

    public static final int item_split_line = 2131297641;
    public static final int item_view_address = 2131296755;
    public static final int item_view_birthday = 2131296834;
    public static final int item_view_culture = 2131296838;
    public static final int item_view_income = 2131296836;
    public static final int item_view_marriage_state = 2131296837;
    public static final int item_view_occupation = 2131296835;
    public static final int item_view_root = 2131296626;




    /**
     * iv (2131297045) closes the save_bm run that starts at change_viewpager. id_pull_refresh_lv
     * follows at 2131297046.
     */
    public static final int iv = 2131297045;
    public static final int iv_ad_close = 2131296661;
    public static final int iv_anim_content = 2131297177;
    public static final int iv_cat_head_view_top = 2131296414;
    public static final int iv_center_dialog = 2131296539;
    public static final int iv_chat_view_arrow = 2131297451;
    public static final int iv_chat_view_cover = 2131297450;
    public static final int iv_comment = 2131296469;
    public static final int iv_comment_success = 2131296667;
    public static final int iv_confirm_pwd_state = 2131296861;
    public static final int iv_content = 2131297176;
    public static final int iv_cover_anim = 2131297319;
    public static final int iv_del_phone = 2131296748;
    public static final int iv_del_username = 2131296742;
    public static final int iv_dialog_loading = 2131296563;
    public static final int iv_finger = 2131296340;
    public static final int iv_goodsimg = 2131297471;
    public static final int iv_guide = 2131296652;
    public static final int iv_more = 2131297661;
    public static final int iv_no_result_logo = 2131297370;
    public static final int iv_record = 2131296334;
    public static final int iv_splash_loading = 2131296363;
    public static final int iv_to_top = 2131296691;
    public static final int iv_transport_arrow = 2131296939;
    public static final int iv_view_menu = 2131297432;
    public static final int last_search_root = 2131297326;
    public static final int left = 2131296289;
    public static final int left_line = 2131297497;
    public static final int left_rl = 2131297219;
    public static final int lefttext = 2131296599;
    public static final int lefttv_id = 2131297232;
    public static final int limit_grab_discount = 2131297361;
    /**
     * limit_grab_excprice holds 2131297017. That places it inside the func_lim_grab_ run, between
     * func_lim_grab_line2 (2131297016) and func_lim_grab_market_price (2131297018), not among the
     * other limit_grab_ values from 2131297350 upward.
     */
    public static final int limit_grab_excprice = 2131297017;
    public static final int limit_grab_img_id = 2131297352;
    public static final int limit_grab_iv = 2131297364;
    public static final int limit_grab_limit = 2131297356;
    public static final int limit_grab_line1 = 2131297360;
    public static final int limit_grab_line2 = 2131297362;
    public static final int limit_grab_ll = 2131297358;
    public static final int limit_grab_mmb_price = 2131297359;
    public static final int limit_grab_notice_ll = 2131297363;
    public static final int limit_grab_post = 2131297357;
    public static final int limit_grab_sale_count = 2131297366;
    public static final int limit_grab_time = 2131297367;
    public static final int limit_grab_title = 2131297354;
    public static final int limit_grab_tv = 2131297365;
    public static final int limit_grab_up_1 = 2131297353;
    public static final int limit_grab_up_id = 2131297351;
    public static final int limit_grab_verline = 2131297368;
    public static final int limit_limit_rl = 2131297355;
    public static final int limit_root = 2131297350;
    /**
     * The end_ line names are the plain ones plus 19. lineView_left 2131297106 becomes
     * lineView_end_left 2131297125, and lineView_right 2131297108 becomes lineView_end_right
     * 2131297127. The values between them match as well: goods_details_check 2131297107 and
     * goods_details_end_tip 2131297126.
     */
    public static final int lineView_end_left = 2131297125;
    public static final int lineView_end_right = 2131297127;
    public static final int lineView_left = 2131297106;
    public static final int lineView_right = 2131297108;
    public static final int line_1 = 2131297043;
    public static final int line_view_id = 2131297238;
    public static final int line_view_id1 = 2131297303;
    public static final int lineview_id = 2131296884;
    public static final int list = 2131297210;
    public static final int list_page_view_cover = 2131296728;
    public static final int listfirst_tv = 2131297164;
    public static final int listfirst_viewR = 2131297165;
    public static final int listview_footer = 2131297430;
    public static final int ll_activity_root = 2131297321;
    public static final int ll_ad_action = 2131296664;
    public static final int ll_addimg = 2131297488;
    public static final int ll_all = 2131297052;
    public static final int ll_btm_root = 2131297195;
    public static final int ll_chat_view_middle = 2131297452;
    public static final int ll_columnlistgapline = 2131297649;
    public static final int ll_content = 2131297570;
    public static final int ll_content_root = 2131296880;
    public static final int ll_delivery_content = 2131296930;
    public static final int ll_dialog_two = 2131296562;
    public static final int ll_give_a_mark = 2131296351;
    public static final int ll_give_a_mark_listview = 2131296977;
    public static final int ll_goodsinfo = 2131296934;
    public static final int ll_goodsscore = 2131297473;
    public static final int ll_history_content = 2131296889;
    public static final int ll_hot_content = 2131296882;
    public static final int ll_left = 2131297577;
    public static final int ll_left_trans = 2131297621;
    /**
     * ll_menu, ll_menu_menu and ll_menu_01 (2131296346 to 2131296348) continue through
     * ll_z_push_message and the menu_button_ entries to menu_button_quit (2131296354). Each of
     * these nine gains 626 in its _listview form, for example ll_menu_listview 2131296972.
     */
    public static final int ll_menu = 2131296346;
    public static final int ll_menu_01 = 2131296348;
    public static final int ll_menu_01_listview = 2131296974;
    public static final int ll_menu_listview = 2131296972;
    public static final int ll_menu_menu = 2131296347;
    public static final int ll_menu_menu_listview = 2131296973;
    public static final int ll_middle_line = 2131296743;
    public static final int ll_order_addcomment_itemview = 2131297470;
    public static final int ll_order_items = 2131297493;
    public static final int ll_orderaddcomment = 2131296915;
    public static final int ll_orderdetail = 2131296925;
    public static final int ll_phone = 2131296745;
    public static final int ll_popup_window = 2131296449;
    public static final int ll_popup_window_listview = 2131296971;
    /**
     * ll_qq_login (2131297499) and ll_weixin_login (2131297503) are four apart, as worked out
     * above. tv_qq_login and tv_weixin_login are three apart.
     */
    public static final int ll_qq_login = 2131297499;
    public static final int ll_right = 2131297578;
    public static final int ll_right_trans = 2131297625;
    public static final int ll_service_1 = 2131296371;
    public static final int ll_service_2 = 2131296384;
    public static final int ll_tabs = 2131296947;
    public static final int ll_transport_bg = 2131296333;
    public static final int ll_transport_item_root = 2131297620;
    public static final int ll_uploadimg = 2131296917;
    public static final int ll_username = 2131296739;
    public static final int ll_view_container = 2131297539;
    public static final int ll_view_menu_button = 2131297431;
    public static final int ll_weixin_login = 2131297503;
    public static final int ll_z_push_message = 2131296349;
    public static final int ll_z_push_message_listview = 2131296975;
    public static final int ll_z_quit = 2131296353;
    public static final int ll_z_quit_listview = 2131296979;
    public static final int locale = 2131296296;
    public static final int login_page_find_pwd = 2131296737;
    public static final int login_page_partner_login = 2131296738;
    public static final int login_page_to_login = 2131296735;
    public static final int login_page_to_register = 2131296736;
    public static final int login_rl_pwd = 2131296730;
    public static final int login_split_line1 = 2131296734;
    public static final int low = 2131296283;
    public static final int lowest_num = 2131296485;
    public static final int lowest_text = 2131296488;
    public static final int ltr = 2131296293;
    /**
     * lv_fallwall (2131296646) is one above srf_root (2131296645). rl_float_menu (2131296647) and
     * float_menu_id (2131296648) follow, with the rl_ container one below its child.
     */
    public static final int lv_fallwall = 2131296646;
    public static final int mainAdversImg = 2131296655;
    public static final int mainAdversImgDel = 2131296657;
    public static final int mainAdversImgDelLine = 2131296656;
    /**
     * mainNetChangeView (2131296355) and voicesearchview (2131296356) sit right after
     * menu_button_quit. searchNetChangeView is far off at 2131296727, after
     * rl_float_menu_search_result (2131296726).
     */
    public static final int mainNetChangeView = 2131296355;
    public static final int main_filter_ll = 2131296616;
    public static final int manualOnly = 2131296266;
    public static final int menu_button_give_a_mark = 2131296352;
    public static final int menu_button_give_a_mark_listview = 2131296978;
    public static final int menu_button_push_message = 2131296350;
    public static final int menu_button_push_message_listview = 2131296976;
    public static final int menu_button_quit = 2131296354;
    public static final int menu_button_quit_listview = 2131296980;
    public static final int more = 2131297579;
    public static final int msgNum = 2131297183;
    public static final int msg_line = 2131296956;
    public static final int msg_rl_left = 2131297422;
    public static final int msg_warning = 2131297424;
    public static final int msg_wrap = 2131297181;
    public static final int msglsit_networkwrong = 2131296958;
    /**
     * multi_view_root (2131296592) to multi_view_bottom_line (2131296597) are consecutive, with
     * rl_delete one below iv_delete (2131296594, 2131296595). editViewRel through checkCode then
     * continue the run from 2131296598 to 2131296605.
     */
    public static final int multi_view_bottom_line = 2131296597;
    public static final int multi_view_check_code = 2131296804;
    public static final int multi_view_et_input = 2131296596;
    public static final int multi_view_iv_delete = 2131296595;
    public static final int multi_view_phone = 2131296800;
    public static final int multi_view_qqnum = 2131296801;
    public static final int multi_view_rl_delete = 2131296594;
    public static final int multi_view_root = 2131296592;
    public static final int multi_view_tv_left = 2131296593;
    public static final int multipleChoice = 2131296261;
    public static final int multipleChoiceModal = 2131296262;
    public static final int name_tv = 2131296627;
    public static final int nav_state = 2131297192;
    public static final int nav_text = 2131297191;
    public static final int navigation_bar = 2131297600;
    public static final int navigtion_bar_listview = 2131296968;
    public static final int net_change_btn = 2131297445;
    public static final int net_change_root = 2131297443;
    public static final int net_change_txt = 2131297444;
    /**
     * The net row repeats the wifi row five values higher. net_dialog_wifiline 2131296549 becomes
     * net_dialog_netline 2131296554, and net_dialog_wifi, wifi_check and wifi_tv (2131296550 to
     * 2131296552) become net_dialog_net, net_check and net_tv (2131296555 to 2131296557).
     * net_dialog_divide takes 2131296553 between the rows.
     */
    public static final int net_dialog_centertv = 2131296547;
    public static final int net_dialog_close = 2131296558;
    public static final int net_dialog_divide = 2131296553;
    public static final int net_dialog_net = 2131296555;
    public static final int net_dialog_net_check = 2131296556;
    public static final int net_dialog_net_tv = 2131296557;
    public static final int net_dialog_netline = 2131296554;
    public static final int net_dialog_open_line = 2131296548;
    public static final int net_dialog_root = 2131296543;
    public static final int net_dialog_title = 2131296546;
    public static final int net_dialog_title_iv = 2131296545;
    public static final int net_dialog_title_line = 2131296544;
    public static final int net_dialog_wifi = 2131296550;
    public static final int net_dialog_wifi_check = 2131296551;
    public static final int net_dialog_wifi_tv = 2131296552;
    public static final int net_dialog_wifiline = 2131296549;
    public static final int networkwrong = 2131296685;
    public static final int never = 2131296287;
    public static final int no = 2131296306;
    /**
     * no_address_rl_root, no_address_iv, no_address_tv and no_address_btn_add follow the value
     * order 2131296762 to 2131296765, inside the address_info_ range as traced earlier.
     */
    public static final int no_address_btn_add = 2131296765;
    public static final int no_address_iv = 2131296763;
    public static final int no_address_rl_root = 2131296762;
    public static final int no_address_tv = 2131296764;
    public static final int no_result_2_chat = 2131297372;
    public static final int none = 2131296259;
    public static final int normal = 2131296257;
    /**
     * num_dec_btn_id (2131296516) and num_asc_btn_id (2131296518) sit on either side of
     * show_num_tv2_id (2131296517). show_num_tv1_id (2131296514) and shoppingcart_ascdesc_id
     * (2131296515) come just before them.
     */
    public static final int num_asc_btn_id = 2131296518;
    public static final int num_dec_btn_id = 2131296516;
    public static final int num_id_tv = 2131296513;
    public static final int num_rl = 2131296484;
    public static final int occupation_list_ib_back = 2131296577;
    public static final int occupation_list_lv_container = 2131296579;
    public static final int occupation_list_rl_back = 2131296576;

    public static final int occupation_list_rl_title = 2131296575;

    public static final int occupation_list_tv_title = 2131296578;
    /**
     * order_black_ll (2131297281) through order_black_v5 (2131297292) are consecutive. The
     * v-numbered names interleave with order_up_rl, order_num_id, order_time_id, order_mid_ll,
     * order_below_rl, order_price_id and order_insert_chat_id.
     */
    public static final int order_below_rl = 2131297289;
    public static final int order_black_ll = 2131297281;
    public static final int order_black_v1 = 2131297282;
    public static final int order_black_v3 = 2131297286;
    public static final int order_black_v4 = 2131297288;
    public static final int order_black_v5 = 2131297292;
    public static final int order_heard_nav_id = 2131297251;
    public static final int order_insert_chat_id = 2131297291;
    public static final int order_list_id = 2131297252;
    public static final int order_mid_ll = 2131297287;
    public static final int order_num_id = 2131297284;
    public static final int order_price_id = 2131297290;
    public static final int order_time_id = 2131297285;
    public static final int order_up_rl = 2131297283;
    public static final int orderbutton2 = 2131297243;
    public static final int ordernum = 2131297518;
    public static final int outsideInset = 2131296281;
    public static final int outsideOverlay = 2131296280;
    /**
     * param_inflater_tv_id1, param_line1, param_inflater_ll_id2 and param_line2 alternate from
     * 2131297170 to 2131297173. rl_buy_history_content no, buy_history_rl follows at 2131297174.
     */
    public static final int param_inflater_ll_id2 = 2131297172;
    public static final int param_inflater_tv_id1 = 2131297170;
    public static final int param_line1 = 2131297171;
    public static final int param_line2 = 2131297173;
    public static final int parent431 = 2131297582;
    public static final int parent_id = 2131297038;
    public static final int partner_login_rl_top = 2131297495;
    public static final int partner_login_tv_des = 2131297496;
    public static final int phone_nub_tv = 2131297261;
    public static final int phonenext = 2131296955;
    public static final int pic_details_id = 2131297116;
    public static final int pic_details_id_above = 2131297141;
    /**
     * pick_time_root (2131297506) through pick_time_btn_sure (2131297515) are consecutive.
     * wheel_view_year, wheel_view_month and wheel_view_day hold 2131297509 to 2131297511 inside
     * that run, in year, month, day order.
     */
    public static final int pick_time_btn_cancel = 2131297514;
    public static final int pick_time_btn_sure = 2131297515;
    public static final int pick_time_ll_btn_root = 2131297513;
    public static final int pick_time_ll_chose_time = 2131297508;
    public static final int pick_time_root = 2131297506;
    public static final int pick_time_split_line = 2131297512;
    public static final int pick_time_title = 2131297507;
    public static final int point_ll_id = 2131296417;
    public static final int price_right = 2131297228;
    public static final int private_navigtion_bar = 2131296442;
    public static final int private_title_bar = 2131296441;
    /**
     * pt_img and pt_txtL1 to pt_txtL3 (2131297520 to 2131297523) reappear in the tp467_ group at
     * uneven offsets. tp467_img is 63 higher (2131297583), but tp467_txtL1 to L3 are 64 higher
     * (2131297585 to 2131297587) because tp467_linear takes 2131297584.
     */
    public static final int pt_img = 2131297520;
    public static final int pt_txtL1 = 2131297521;
    public static final int pt_txtL2 = 2131297522;
    public static final int pt_txtL3 = 2131297523;
    /**
     * pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop and pullUpFromBottom are
     * consecutive from 2131296263 to 2131296268. rotate and flip follow at 2131296269 and
     * 2131296270.
     */
    public static final int pullDownFromTop = 2131296267;
    public static final int pullFromEnd = 2131296264;
    public static final int pullFromStart = 2131296263;
    public static final int pullUpFromBottom = 2131296268;
    public static final int pull_to_refresh_image = 2131297527;
    public static final int pull_to_refresh_progress = 2131297525;
    public static final int pull_to_refresh_sub_text = 2131297529;
    public static final int pull_to_refresh_text = 2131297524;
    public static final int pushMsg_list = 2131296957;
    public static final int rat_funComscore = 2131297001;
    public static final int ratingBar = 2131297054;
    public static final int rating_totalscore = 2131297531;
    public static final int rebind_phone_ev_checkcode = 2131296846;
    public static final int rebind_phone_rl_check_code = 2131296844;
    public static final int rebind_phone_root = 2131296841;
    public static final int rebind_phone_tv_checkcode = 2131296845;
    public static final int rebind_rl_top = 2131296842;
    public static final int rebind_rl_warn = 2131296848;
    public static final int rebind_tv_round_warn = 2131296849;
    public static final int rebind_tv_warn = 2131296850;
    public static final int record = 2131297211;
    /**
     * The second reg_ warning row is the first plus 3. reg_rl_warn1 2131296864 becomes
     * reg_rl_warn2 2131296867, reg_tv_round_warn becomes reg_tv_round_warn2 (2131296865 to
     * 2131296868), and reg_tv_warn becomes reg_tv_warn2 (2131296866 to 2131296869).
     */
    public static final int reg_rl_warn1 = 2131296864;
    public static final int reg_rl_warn2 = 2131296867;
    public static final int reg_tv_round_warn = 2131296865;
    public static final int reg_tv_round_warn2 = 2131296868;
    public static final int reg_tv_warn = 2131296866;
    public static final int reg_tv_warn2 = 2131296869;

    public static final int register = 2131296964;
    public static final int registerLinear = 2131296963;

    /**
     * The register check-code row is the bind row plus 83. bind_rl_check_code 2131296769 becomes
     * register_rl_check_code 2131296852, bind_tv_checkcode 2131296770 becomes
     * register_tv_checkcode 2131296853, and bind_ev_checkcode 2131296771 becomes
     * register_ev_checkcode 2131296854.
     */
    public static final int register_ev_checkcode = 2131296854;
    public static final int register_page_partner_login = 2131296872;
    public static final int register_pwd_underline = 2131296858;
    public static final int register_rl_check_code = 2131296852;
    public static final int register_rl_confirm_pwd = 2131296859;
    public static final int register_rl_pwd = 2131296856;
    public static final int register_split_line1 = 2131296863;
    public static final int register_tv_checkcode = 2131296853;
    public static final int right = 2131296290;
    public static final int right_QR_code = 2131297237;
    public static final int right_line = 2131297498;
    public static final int right_mike_id = 2131297236;
    public static final int right_rl = 2131297214;
    public static final int right_voicetv_id = 2131297235;
    public static final int rightrl_id = 2131297234;
    public static final int righttv_id = 2131297233;
    /**
     * rl_ad_text_root (2131296658) and rl_ad_child_root (2131296659) are followed by rl_ad_close
     * and iv_ad_close (2131296660, 2131296661), then tv_ad_tittle and tv_ad_content (2131296662,
     * 2131296663).
     */
    public static final int rl_ad_child_root = 2131296659;
    public static final int rl_ad_close = 2131296660;
    public static final int rl_ad_text_root = 2131296658;
    public static final int rl_belowbtns = 2131296923;
    public static final int rl_btm = 2131297196;
    public static final int rl_buy_history_content = 2131297175;
    public static final int rl_chat = 2131296476;
    public static final int rl_chat_view_bottom = 2131297455;
    public static final int rl_comment_top = 2131297053;
    public static final int rl_confirm_pwd_state = 2131296860;
    public static final int rl_cupon_rules = 2131297613;
    public static final int rl_delete = 2131297327;
    public static final int rl_dialog_1 = 2131296531;
    public static final int rl_dialog_2 = 2131296532;
    public static final int rl_dialog_3 = 2131296533;
    public static final int rl_dialog_delete = 2131296525;
    public static final int rl_exit_findorder = 2131297617;
    public static final int rl_float_menu = 2131296647;
    public static final int rl_float_menu_search_result = 2131296726;
    public static final int rl_fun = 2131297203;
    public static final int rl_go2_main = 2131296365;
    public static final int rl_goods_detail_title = 2131297077;
    public static final int rl_history_title = 2131296885;
    public static final int rl_home_all = 2131296682;
    public static final int rl_img = 2131297412;
    public static final int rl_left = 2131297567;
    public static final int rl_no_result_top = 2131297369;
    public static final int rl_orderitem_header = 2131297489;
    public static final int rl_popup_window = 2131296447;
    public static final int rl_popup_window_listview = 2131296969;
    public static final int rl_pulltorefresh_header = 2131296723;
    public static final int rl_pwd_state = 2131296731;
    public static final int rl_recognizer = 2131296337;
    public static final int rl_score1 = 2131297475;
    public static final int rl_score2 = 2131297477;
    public static final int rl_score3 = 2131297479;
    public static final int rl_score4 = 2131297481;
    public static final int rl_score5 = 2131297483;
    public static final int rl_search_filter = 2131297615;
    public static final int rl_service_1_score1 = 2131296373;
    public static final int rl_service_1_score2 = 2131296375;
    public static final int rl_service_1_score3 = 2131296377;
    public static final int rl_service_1_score4 = 2131296379;
    public static final int rl_service_1_score5 = 2131296381;
    public static final int rl_service_2_score1 = 2131296386;
    public static final int rl_service_2_score2 = 2131296388;
    public static final int rl_service_2_score3 = 2131296390;
    public static final int rl_service_2_score4 = 2131296392;
    public static final int rl_service_2_score5 = 2131296394;
    public static final int rl_tabroot = 2131296946;
    public static final int rl_toTop = 2131296650;
    public static final int rl_to_top = 2131296690;
    public static final int rl_transport_content = 2131296937;
    public static final int rl_uploadimg = 2131296916;
    public static final int rl_voice_state = 2131296368;
    /**
     * rool_fallwater (2131297317) sits right after collect_tv (2131297315) and imageview
     * (2131297316), and just before siv_cover (2131297318).
     */
    public static final int rool_fallwater = 2131297317;
    public static final int root = 2131296331;
    public static final int root_layout = 2131297437;
    public static final int rotate = 2131296269;
    public static final int rtl = 2131296294;
    public static final int rv_left_trans = 2131297623;
    /**
     * save_bm_tv (2131297042) and save_bm_cancle_tv (2131297044) have line_1 (2131297043) between
     * them.
     */
    public static final int save_bm_cancle_tv = 2131297044;
    public static final int save_bm_tv = 2131297042;
    public static final int sc_expand2_inflater_ll_id = 2131296496;
    public static final int sc_ll_layout = 2131296502;
    public static final int screensplashbg = 2131296357;
    public static final int scrollToTop = 2131296651;
    public static final int scrollView1 = 2131297254;
    public static final int scrollView_filter_ll = 2131296621;
    public static final int scrolling = 2131296308;
    public static final int scrollview = 2131296321;
    public static final int scrollviewContainer = 2131297073;
    public static final int searchNetChangeView = 2131296727;
    public static final int searchText = 2131297548;
    /**
     * search_root_id, search_count and search_name are 2131297340 to 2131297342.
     * id_setting_item_root and the id_tv_left_word, id_iv_right_state, id_tv_content and
     * id_view_line names continue to 2131297347.
     */
    public static final int search_count = 2131297341;
    public static final int search_filter_last_filter = 2131297382;
    public static final int search_filter_main_ll = 2131297533;
    public static final int search_filter_rl_close = 2131297536;
    public static final int search_filter_rl_root = 2131297537;
    public static final int search_filter_sv_root = 2131297538;
    public static final int search_filter_title_bar = 2131297534;
    public static final int search_filter_tv_title = 2131297535;
    public static final int search_history_name = 2131297428;
    public static final int search_name = 2131297342;
    /**
     * In the search page the history names sit above the hot names at uneven gaps. tv_hot_word
     * 2131296881 becomes tv_history_word 2131296886 (plus 5), while ll_hot_content 2131296882
     * becomes ll_history_content 2131296889 (plus 7). The difference comes from
     * search_page_rl_delete and search_page_ib_delete taking 2131296887 and 2131296888.
     */
    public static final int search_page_ib_delete = 2131296888;
    public static final int search_page_ib_left = 2131296875;
    public static final int search_page_iv_right = 2131296877;
    public static final int search_page_lv_root = 2131296891;
    public static final int search_page_rl_delete = 2131296887;
    public static final int search_page_rl_left = 2131296874;
    public static final int search_page_rl_right = 2131296876;
    public static final int search_page_search_view = 2131296879;
    public static final int search_page_top_root = 2131296873;
    public static final int search_result_wrong = 2131296725;
    public static final int search_root_id = 2131297340;
    public static final int searchhead = 2131297190;
    public static final int searchimg = 2131297550;
    public static final int searchimgRel = 2131297549;
    /**
     * setpLinear (2131296952) comes one below secondsetpLinear (2131296953). changepwdagree,
     * phonenext, msg_line, pushMsg_list and msglsit_networkwrong continue up to 2131296958.
     */
    public static final int secondsetpLinear = 2131296953;
    public static final int send = 2131297664;
    public static final int sendbutton3 = 2131297244;
    public static final int serbutton1 = 2131297242;
    public static final int setpLinear = 2131296952;
    public static final int setting_btn_exit = 2131296902;
    /**
     * Among the setting_fragment_ names, setting_fragment_layout3_id (2131297561) falls between
     * layout2_item4 (2131297560) and layout2_item5 (2131297562). id_setting_fragment_share_app
     * (2131297556) falls between layout2_id and layout2_item1.
     */
    public static final int setting_fragment_layout1_button_id = 2131297553;
    public static final int setting_fragment_layout1_id = 2131297551;
    public static final int setting_fragment_layout1_rl_id = 2131297552;
    public static final int setting_fragment_layout1_text_id = 2131297554;
    public static final int setting_fragment_layout2_id = 2131297555;
    public static final int setting_fragment_layout2_item1_id = 2131297557;
    public static final int setting_fragment_layout2_item2_id = 2131297558;
    public static final int setting_fragment_layout2_item3_id = 2131297559;
    public static final int setting_fragment_layout2_item4_id = 2131297560;
    public static final int setting_fragment_layout2_item5_id = 2131297562;
    public static final int setting_fragment_layout2_item6_id = 2131297563;
    public static final int setting_fragment_layout3_id = 2131297561;
    public static final int setting_rl = 2131297660;
    public static final int setting_view = 2131297662;
    public static final int settings_wrap = 2131297184;
    public static final int share_btm = 2131297205;
    public static final int shopping_cart__bottom_llid = 2131297066;
    public static final int shoppingcart_ascdesc_id = 2131296515;
    public static final int shoppingcart_cdk_ll_id = 2131296506;
    public static final int shoppingcart_iv_id = 2131296523;
    public static final int shoppingcart_notsure_id = 2131296521;
    public static final int shoppingcart_num_id = 2131296512;
    public static final int shoppingcart_price_id = 2131296504;
    public static final int shoppingcart_sub_ll_id = 2131296511;
    public static final int shoppingcart_sure_id = 2131296520;
    public static final int shoppingcart_title_id = 2131296503;
    public static final int shopppcart_iv_ll_layout = 2131296522;
    public static final int show_num_tv1_id = 2131296514;
    public static final int show_num_tv2_id = 2131296517;
    public static final int show_rad_title_rl = 2131297295;
    public static final int show_rad_top_ll = 2131297294;
    public static final int show_shopping_cart_layout_id = 2131296499;
    public static final int show_shopping_cart_layout_inner_id = 2131296500;
    public static final int show_shopping_cart_uplayout_id = 2131296498;

    public static final int show_view_address = 2131296824;
    public static final int show_view_birthday = 2131296818;
    public static final int show_view_bottom_line = 2131297566;
    public static final int show_view_culture = 2131296822;
    public static final int show_view_email = 2131296823;
    public static final int show_view_gender = 2131296817;
    public static final int show_view_income = 2131296820;
    public static final int show_view_marriage_state = 2131296821;
    public static final int show_view_name = 2131296815;
    public static final int show_view_nickname = 2131296816;
    public static final int show_view_occupation = 2131296819;
    public static final int show_view_tv_content = 2131297565;
    public static final int show_view_tv_left = 2131297564;
    public static final int show_view_username = 2131296814;

    /**
     * singleChoice, multipleChoice and multipleChoiceModal are 2131296260 to 2131296262, directly
     * after none (2131296259).
     */
    public static final int singleChoice = 2131296260;
    public static final int siv_cover = 2131297318;
    public static final int siv_login_pwd_state = 2131296732;
    public static final int siv_qq_login = 2131297501;
    public static final int siv_weixin_login = 2131297504;
    public static final int slidingLayout_id = 2131297217;
    public static final int slidingLayout_ll_id = 2131297218;
    public static final int small_change_iv = 2131297040;
    public static final int small_save_bm_ll_out = 2131297041;
    public static final int software = 2131296291;
    /**
     * The splash and home background names run from screensplashbg (2131296357) through
     * home_page_img_bg, splash_sv, home_viewpager, splash_vptips, tv_version, iv_splash_loading,
     * tv_reconnect, rl_go2_main and tv_jump_in to tv_left_enter_time (2131296367).
     */
    public static final int splash_sv = 2131296359;
    public static final int splash_vptips = 2131296361;
    public static final int split_line = 2131297429;
    public static final int split_line1 = 2131296772;
    public static final int split_line2 = 2131296847;
    public static final int split_line_bottom = 2131297406;
    public static final int split_line_checkcode = 2131296855;
    public static final int split_line_top = 2131297393;
    /**
     * srb_gender_male (2131296831) is one below srb_gender_female (2131296832).
     * edit_data_rg_container (2131296830) sits directly before both.
     */
    public static final int srb_gender_female = 2131296832;
    public static final int srb_gender_male = 2131296831;
    public static final int srf_root = 2131296645;
    public static final int srl = 2131297209;
    /**
     * Several rl_ containers here are one below their child. top_back_button_rl 2131297263 pairs
     * with top_back_button 2131297264, title_text_rl 2131297265 with title_text 2131297266, and
     * top_right_icon_rl_id 2131297269 with top_right_icon_id 2131297270. state_id (2131297268)
     * sits between the last two pairs.
     */
    public static final int state_id = 2131297268;
    public static final int state_iv_id = 2131297271;
    public static final int subParent = 2131296680;
    public static final int sv_orderdetail = 2131296924;
    public static final int sv_update = 2131297644;
    /**
     * templateview646_iv, templateview646_line, templateview646_content and temp646_view run
     * 2131297595 to 2131297598. horizonMenu and navigation_bar follow at 2131297599 and
     * 2131297600.
     */
    public static final int temp646_view = 2131297598;
    public static final int templateview646_content = 2131297597;
    public static final int templateview646_iv = 2131297595;
    public static final int templateview646_line = 2131297596;
    public static final int textEnd = 2131296301;
    public static final int textStart = 2131296300;
    public static final int textView1 = 2131296542;
    public static final int text_rl = 2131296487;
    public static final int threeTabLayout = 2131297110;
    public static final int threeTabLayout1 = 2131297135;
    public static final int time = 2131296489;
    public static final int tips = 2131297194;
    public static final int title_bar_domain_name = 2131297603;
    public static final int title_bar_enter_search = 2131297619;
    public static final int title_bar_listview = 2131296967;
    public static final int title_bar_root = 2131297601;
    public static final int title_right = 2131297226;

    public static final int title_text = 2131297266;
    public static final int title_text_img = 2131297267;
    public static final int title_text_rl = 2131297265;
    public static final int toLogin = 2131296966;
    public static final int tmplateview393_root = 2131297580;
    public static final int toast_layout_root = 2131297434;
    public static final int tologinlinear = 2131296965;
    /**
     * topImgline (2131297516) is one below topImg (2131297517). ordernum and botTxt follow at
     * 2131297518 and 2131297519, right before pt_img.
     */
    public static final int topImg = 2131297517;
    public static final int topImgline = 2131297516;
    public static final int topMsg = 2131297180;
    public static final int topScrollView_ll_id = 2131297075;
    public static final int top_back_button = 2131297264;
    public static final int top_back_button_rl = 2131297263;
    public static final int top_gray_layout = 2131297221;
    public static final int top_right_icon_id = 2131297270;
    public static final int top_right_icon_rl_id = 2131297269;
    public static final int top_title_selector_spinner = 2131297222;

    /**
     * tp307_tvLine, tp307_line, tp307_tv and tp307_underline run 2131297571 to 2131297574. tp_iv
     * (2131297575) sits between them and tp308_underline (2131297576).
     */
    public static final int tp307_line = 2131297572;
    public static final int tp307_tv = 2131297573;
    public static final int tp307_tvLine = 2131297571;
    public static final int tp307_underline = 2131297574;
    public static final int tp308_underline = 2131297576;
    public static final int tp393_view = 2131297581;
    public static final int tp467_img = 2131297583;
    public static final int tp467_linear = 2131297584;
    public static final int tp467_txtL1 = 2131297585;
    public static final int tp467_txtL2 = 2131297586;
    public static final int tp467_txtL3 = 2131297587;
    public static final int tp594_horizental_split_line = 2131297592;

    public static final int tp_iv = 2131297575;
    public static final int tp_parent = 2131296415;
    public static final int tv = 2131297569;
    public static final int tvForToast = 2131297435;
    public static final int tv_ad_content = 2131296663;
    public static final int tv_ad_tittle = 2131296662;
    public static final int tv_bind_phone = 2131296843;
    public static final int tv_body_title = 2131297543;
    public static final int tv_camera = 2131296918;
    public static final int tv_cancel = 2131296920;
    public static final int tv_cateall = 2131297160;
    public static final int tv_catename = 2131297159;
    public static final int tv_chat_id = 2131296475;
    public static final int tv_chat_view_name = 2131297453;
    public static final int tv_chat_view_word = 2131297454;
    public static final int tv_check_more_comments = 2131297049;
    public static final int tv_checkcode_btn = 2131296750;
    public static final int tv_comment_success = 2131296668;
    public static final int tv_commentcontent_header = 2131297486;
    public static final int tv_comments_total = 2131297051;
    public static final int tv_coupon_rules = 2131297614;
    /**
     * The order-detail header rows step by uneven amounts. tv_delivery_header is 2131296927,
     * tv_transport_header is 2131296935 (plus 8, with their _line partners also 8 apart), and
     * tv_sumprice_header is 2131296940. Each _header_line value is one above its header, and each
     * row's content value follows it.
     */
    public static final int tv_delivery_content = 2131296929;
    public static final int tv_delivery_header = 2131296927;
    public static final int tv_delivery_header_line = 2131296928;
    public static final int tv_dialog_tip = 2131296564;
    public static final int tv_ensure_btn = 2131296749;
    public static final int tv_exit_findorder = 2131297618;
    public static final int tv_expand_des = 2131297035;
    public static final int tv_funComnum = 2131297002;
    public static final int tv_funComscore = 2131297000;
    public static final int tv_func_tip = 2131296997;
    public static final int tv_goodsinfo_header = 2131296933;
    public static final int tv_goodsname = 2131297472;
    public static final int tv_goodsscore_header = 2131297474;
    public static final int tv_his_word_warn = 2131296890;
    public static final int tv_history_word = 2131296886;
    public static final int tv_hot_word = 2131296881;
    public static final int tv_hot_word_warn = 2131296883;
    public static final int tv_jump_in = 2131296366;
    public static final int tv_left_enter_time = 2131296367;
    public static final int tv_ll_delivery_content_1 = 2131296931;
    public static final int tv_ll_delivery_content_2 = 2131296932;
    public static final int tv_middle = 2131297652;
    public static final int tv_no_result_desc = 2131297371;
    public static final int tv_no_result_line_left = 2131297456;
    public static final int tv_no_result_line_right = 2131297458;
    public static final int tv_no_result_rmd = 2131297457;
    public static final int tv_orderbaseinfo = 2131296926;
    public static final int tv_orderstatus = 2131297491;
    public static final int tv_ordertime = 2131297490;
    public static final int tv_other_validate_way = 2131296784;
    public static final int tv_phone = 2131296746;
    public static final int tv_photo = 2131296919;
    public static final int tv_price = 2131297322;
    public static final int tv_price_title = 2131297544;
    public static final int tv_qq_login = 2131297502;
    public static final int tv_recog = 2131296338;
    public static final int tv_reconnect = 2131296364;
    public static final int tv_right_trans = 2131297627;
    public static final int tv_score_display = 2131297485;
    public static final int tv_score_display_1 = 2131296383;
    public static final int tv_score_display_2 = 2131296396;
    public static final int tv_search_filter = 2131297616;
    public static final int tv_search_name = 2131297329;
    public static final int tv_service_1_header = 2131296372;
    public static final int tv_service_2_header = 2131296385;
    public static final int tv_service_totalheader = 2131296370;
    public static final int tv_sumprice_content = 2131296942;
    public static final int tv_sumprice_header = 2131296940;
    public static final int tv_sumprice_header_line = 2131296941;
    public static final int tv_tip = 2131296751;
    public static final int tv_title = 2131297320;
    public static final int tv_totalscore = 2131297530;
    public static final int tv_transport_content = 2131296938;
    public static final int tv_transport_header = 2131296935;
    public static final int tv_transport_header_line = 2131296936;
    public static final int tv_type = 2131297324;
    public static final int tv_type_description = 2131297325;
    public static final int tv_update = 2131297645;
    public static final int tv_username = 2131296740;
    public static final int tv_version = 2131296362;
    public static final int tv_view_menu = 2131297433;
    public static final int tv_voicetip1 = 2131296335;
    public static final int tv_voicetip2 = 2131296336;
    public static final int tv_warning = 2131297545;
    public static final int tv_weixin_login = 2131297505;
    /**
     * updatenow (2131297647) is one below updatelater (2131297648), and btn_ll (2131297646) comes
     * just before both.
     */
    public static final int updatelater = 2131297648;
    public static final int updatenow = 2131297647;
    public static final int use_cdk_btn = 2131296507;
    public static final int user_center_list_gap_line = 2131297642;
    public static final int user_detail_btn_bottom = 2131296825;
    public static final int user_detail_ll_root = 2131296813;
    /**
     * The user_info_ names run from 2131297629 to 2131297636 in the order nick_name, rl_cover,
     * iv_user_cover, iv_login, user_level_progress, rl_level_des, user_iv_level, user_tv_des.
     */
    public static final int user_info_iv_login = 2131297632;
    public static final int user_info_iv_user_cover = 2131297631;
    public static final int user_info_nick_name = 2131297629;
    public static final int user_info_rl_cover = 2131297630;
    public static final int user_info_rl_level_des = 2131297634;
    public static final int user_info_user_iv_level = 2131297635;
    public static final int user_info_user_level_progress = 2131297633;
    public static final int user_info_user_tv_des = 2131297636;
    public static final int usercenter_msg = 2131297182;
    public static final int usercenter_pulltorefresh_list = 2131296991;
    public static final int usercenter_settings = 2131297185;
    public static final int usercenterbgLinear = 2131297179;
    public static final int usercenterlist_ImgRight = 2131297640;
    public static final int usercenterlist_img = 2131297638;
    public static final int usercenterlist_text = 2131297639;
    public static final int usercenterlist_topRel = 2131297637;
    public static final int v_bottom_line = 2131296642;
    public static final int v_bottom_line_common = 2131296641;
    public static final int v_bottommargin = 2131297494;
    /**
     * v_left, v_line_left, tv_middle, v_line_right and v_right are consecutive from 2131297650 to
     * 2131297654, so tv_middle sits two values from each outer end.
     */
    public static final int v_left = 2131297650;
    public static final int v_line_left = 2131297651;
    public static final int v_line_right = 2131297653;
    public static final int v_manualorder_line = 2131296744;
    public static final int v_right = 2131297654;
    public static final int v_right_line = 2131297628;
    public static final int v_right_triangle = 2131297626;
    public static final int v_rv = 2131297624;
    public static final int v_rv_above = 2131297622;
    public static final int versionupdate_dialog_root = 2131297643;
    /**
     * horizontal (2131296276) and vertical (2131296277) are adjacent. insideOverlay, insideInset,
     * outsideOverlay and outsideInset follow at 2131296278 to 2131296281, with overlay before
     * inset in each pair.
     */
    public static final int vertical = 2131296277;
    public static final int vg_orders = 2131296948;
    public static final int view = 2131297568;
    public static final int view3c_topline = 2131297089;
    public static final int viewEnd = 2131296304;
    public static final int viewPager = 2131297593;
    public static final int viewStart = 2131296303;
    public static final int view_cateline = 2131297161;
    public static final int view_line = 2131297048;
    public static final int view_line_divider = 2131297050;
    public static final int view_middle_dash_line = 2131297399;
    public static final int viewpager = 2131296416;
    /**
     * visible, invisible and gone are consecutive at 2131296273 to 2131296275, directly after
     * FILL.
     */
    public static final int visible = 2131296273;
    public static final int voicesearch_back = 2131296322;
    public static final int voicesearch_tips_1 = 2131296323;
    public static final int voicesearch_tv2 = 2131296324;
    public static final int voicesearch_tv3 = 2131296325;
    public static final int voicesearchview = 2131296356;
    public static final int vptips = 2131297594;
    public static final int waitingBar = 2131296339;
    public static final int warn_title = 2131297260;
    public static final int webview = 2131296326;
    public static final int webview_root = 2131296992;
    public static final int wheel_view_day = 2131297511;
    public static final int wheel_view_month = 2131297510;
    public static final int wheel_view_year = 2131297509;
    /**
     * The xlistview_header_ values are the footer ones plus 3. footer_content 2131297665 becomes
     * header_content 2131297668, footer_iv 2131297666 becomes header_iv 2131297669, and
     * footer_hint_textview 2131297667 becomes header_hint_textview 2131297670.
     */
    public static final int xlistview_footer_content = 2131297665;
    public static final int xlistview_footer_hint_textview = 2131297667;
    public static final int xlistview_footer_iv = 2131297666;
    public static final int xlistview_header_content = 2131297668;
    public static final int xlistview_header_hint_textview = 2131297670;
    public static final int xlistview_header_iv = 2131297669;
    /**
     * yes (2131296305) is one below no (2131296306). animation, scrolling and all continue the
     * short-name block at 2131296307 to 2131296309.
     */
    public static final int yes = 2131296305;
}

/*
 * Holds the integer resource ids for the app's mipmap images as compile-time constants, one per
 * image name, so code refers to an image by a checked field instead of a raw number. Every value
 * shares the high half 0x7f0e, and the low half runs from 0x0000 to 0x0165 with no gaps. It rises
 * by one per field, in the ASCII order of the field names, so the 358 fields map onto 358
 * consecutive ids. There is no behaviour and no state: callers read a field and pass the int to
 * Android resource APIs, such as those that load a drawable.
 */
package com.lansabex.zdoaandroid;

/**
 * The class is final, has a private constructor and holds only static members, so it acts purely
 * as a namespace that nothing can subclass or instantiate. Every field is a static final int set
 * from a constant expression, so the Java compiler copies the value into each class that reads it.
 * A changed value here therefore reaches callers only after they are recompiled too.
 */
public final class R$mipmap {
    /**
     * First id in the sequence, with low half 0x0000. Its place matches the ASCII ordering that
     * holds throughout: "bg_face_round" sorts before "dialog_loading_img" and before every "down_"
     * name.
     */
    public static final int bg_face_round = 0x7f0e0000;
    public static final int dialog_loading_img = 0x7f0e0001;
    /**
     * down_00 through down_31 form a block of 32 numbered names with consecutive ids 0x7f0e0002 to
     * 0x7f0e0021, so any member can be reached by offset from down_00. For example, down_05 is
     * 0x7f0e0002 + 5 = 0x7f0e0007, and down_31 is 0x7f0e0002 + 31 = 0x7f0e0021. The zero-padded
     * two-digit suffix keeps text order equal to numeric order, so down_10 follows down_09
     * directly.
     */
    public static final int down_00 = 0x7f0e0002;
    public static final int down_01 = 0x7f0e0003;
    public static final int down_02 = 0x7f0e0004;
    public static final int down_03 = 0x7f0e0005;
    public static final int down_04 = 0x7f0e0006;
    public static final int down_05 = 0x7f0e0007;
    public static final int down_06 = 0x7f0e0008;
    public static final int down_07 = 0x7f0e0009;
    public static final int down_08 = 0x7f0e000a;
    public static final int down_09 = 0x7f0e000b;
    public static final int down_10 = 0x7f0e000c;
    public static final int down_11 = 0x7f0e000d;
    public static final int down_12 = 0x7f0e000e;
    public static final int down_13 = 0x7f0e000f;
    public static final int down_14 = 0x7f0e0010;
    public static final int down_15 = 0x7f0e0011;
    public static final int down_16 = 0x7f0e0012;
    public static final int down_17 = 0x7f0e0013;
    public static final int down_18 = 0x7f0e0014;
    public static final int down_19 = 0x7f0e0015;
    public static final int down_20 = 0x7f0e0016;
    public static final int down_21 = 0x7f0e0017;
    public static final int down_22 = 0x7f0e0018;
    public static final int down_23 = 0x7f0e0019;
    public static final int down_24 = 0x7f0e001a;
    public static final int down_25 = 0x7f0e001b;
    public static final int down_26 = 0x7f0e001c;
    public static final int down_27 = 0x7f0e001d;
    public static final int down_28 = 0x7f0e001e;
    public static final int down_29 = 0x7f0e001f;
    public static final int down_30 = 0x7f0e0020;
    public static final int down_31 = 0x7f0e0021;
    /**
     * eye_00 to eye_19 is a shorter block: 20 ids from 0x7f0e0022 to 0x7f0e0035 (0x35 - 0x22 + 1 =
     * 20). Code stepping through it by offset must stop at 19, not at the 31 used by the down,
     * left, right and up blocks.
     */
    public static final int eye_00 = 0x7f0e0022;
    public static final int eye_01 = 0x7f0e0023;
    public static final int eye_02 = 0x7f0e0024;
    public static final int eye_03 = 0x7f0e0025;
    public static final int eye_04 = 0x7f0e0026;
    public static final int eye_05 = 0x7f0e0027;
    public static final int eye_06 = 0x7f0e0028;
    public static final int eye_07 = 0x7f0e0029;
    public static final int eye_08 = 0x7f0e002a;
    public static final int eye_09 = 0x7f0e002b;
    public static final int eye_10 = 0x7f0e002c;
    public static final int eye_11 = 0x7f0e002d;
    public static final int eye_12 = 0x7f0e002e;
    public static final int eye_13 = 0x7f0e002f;
    public static final int eye_14 = 0x7f0e0030;
    public static final int eye_15 = 0x7f0e0031;
    public static final int eye_16 = 0x7f0e0032;
    public static final int eye_17 = 0x7f0e0033;
    public static final int eye_18 = 0x7f0e0034;
    public static final int eye_19 = 0x7f0e0035;
    /**
     * Names beginning "ic_" come before every "icon_" name because '_' (0x5F) is lower than 'o' in
     * ASCII. That is why this group of 16 ids, 0x7f0e0036 to 0x7f0e0045, sits between the eye
     * block and the icon block.
     */
    public static final int ic_close = 0x7f0e0036;
    public static final int ic_close_ext = 0x7f0e0037;
    public static final int ic_controller_easy_photos = 0x7f0e0038;
    public static final int ic_delete_easy_photos = 0x7f0e0039;
    public static final int ic_disable_sound = 0x7f0e003a;
    public static final int ic_disable_sound_ext = 0x7f0e003b;
    public static final int ic_editor_easy_photos = 0x7f0e003c;
    public static final int ic_enable_sound = 0x7f0e003d;
    public static final int ic_enable_sound_ext = 0x7f0e003e;
    /**
     * ic_launcher, ic_launcher_round and ic_launcher_vivo are three separate ids: 0x7f0e003f,
     * 0x7f0e0040 and 0x7f0e0041. Nothing here links them, so choosing one at run time means
     * reading a different field.
     */
    public static final int ic_launcher = 0x7f0e003f;
    public static final int ic_launcher_round = 0x7f0e0040;
    public static final int ic_launcher_vivo = 0x7f0e0041;
    public static final int ic_mirror_easy_photos = 0x7f0e0042;
    public static final int ic_rotate_easy_photos = 0x7f0e0043;
    public static final int ic_success = 0x7f0e0044;
    public static final int ic_warning = 0x7f0e0045;
    /**
     * The icon_ group is the largest block: 166 ids from 0x7f0e0046 to 0x7f0e00eb (0xeb - 0x46 + 1
     * = 166), ordered by full name. Related images therefore sit next to each other only when
     * their names share a prefix.
     */
    public static final int icon_add_log = 0x7f0e0046;
    public static final int icon_add_receiver = 0x7f0e0047;
    public static final int icon_agree_approve = 0x7f0e0048;
    public static final int icon_agree_privacy = 0x7f0e0049;
    public static final int icon_all = 0x7f0e004a;
    public static final int icon_already_into_face = 0x7f0e004b;
    public static final int icon_approve_down = 0x7f0e004c;
    public static final int icon_approve_msg = 0x7f0e004d;
    public static final int icon_approve_to = 0x7f0e004e;
    public static final int icon_back = 0x7f0e004f;
    public static final int icon_back_white = 0x7f0e0050;
    public static final int icon_blue_approve = 0x7f0e0051;
    public static final int icon_blue_bg = 0x7f0e0052;
    public static final int icon_blue_dot_splash = 0x7f0e0053;
    /**
     * Each _s/_uns pair differs only in its suffix, so the two have adjacent ids; for example,
     * icon_bottom_approve_s is 0x7f0e0054 and icon_bottom_approve_uns is 0x7f0e0055. The pairs for
     * approve, contacts, home and me fill 0x0054 to 0x005b.
     */
    public static final int icon_bottom_approve_s = 0x7f0e0054;
    public static final int icon_bottom_approve_uns = 0x7f0e0055;
    public static final int icon_bottom_contacts_s = 0x7f0e0056;
    public static final int icon_bottom_contacts_uns = 0x7f0e0057;
    public static final int icon_bottom_home_s = 0x7f0e0058;
    public static final int icon_bottom_home_uns = 0x7f0e0059;
    public static final int icon_bottom_me_s = 0x7f0e005a;
    public static final int icon_bottom_me_uns = 0x7f0e005b;
    public static final int icon_btn_less_normal = 0x7f0e005c;
    public static final int icon_btn_less_p = 0x7f0e005d;
    public static final int icon_btn_main_normal = 0x7f0e005e;
    public static final int icon_btn_main_p = 0x7f0e005f;
    public static final int icon_cancle_bg = 0x7f0e0060;
    public static final int icon_card_late = 0x7f0e0061;
    public static final int icon_card_leak = 0x7f0e0062;
    public static final int icon_card_leave = 0x7f0e0063;
    public static final int icon_card_leave_early = 0x7f0e0064;
    public static final int icon_card_nomal = 0x7f0e0065;
    public static final int icon_card_overtime = 0x7f0e0066;
    public static final int icon_card_unable = 0x7f0e0067;
    public static final int icon_checkbox_false = 0x7f0e0068;
    public static final int icon_checkbox_true = 0x7f0e0069;
    public static final int icon_checking_in = 0x7f0e006a;
    public static final int icon_clickin_month = 0x7f0e006b;
    public static final int icon_clickin_month_white = 0x7f0e006c;
    public static final int icon_clock_record = 0x7f0e006d;
    public static final int icon_clock_record_location = 0x7f0e006e;
    public static final int icon_clock_rule = 0x7f0e006f;
    public static final int icon_clock_rule_location = 0x7f0e0070;
    public static final int icon_clockin_agree = 0x7f0e0071;
    public static final int icon_clockin_refuse = 0x7f0e0072;
    public static final int icon_clockin_repeal = 0x7f0e0073;
    public static final int icon_clockin_review = 0x7f0e0074;
    public static final int icon_clockin_title_right = 0x7f0e0075;
    public static final int icon_close_approve = 0x7f0e0076;
    public static final int icon_close_dialog = 0x7f0e0077;
    public static final int icon_close_login = 0x7f0e0078;
    public static final int icon_close_pic = 0x7f0e0079;
    public static final int icon_code_register = 0x7f0e007a;
    public static final int icon_collect_bottom = 0x7f0e007b;
    public static final int icon_commossion_bg = 0x7f0e007c;
    public static final int icon_commossion_repeal_bg = 0x7f0e007d;
    public static final int icon_dail_staff_detail = 0x7f0e007e;
    public static final int icon_decrease_grey = 0x7f0e007f;
    public static final int icon_decrease_normal = 0x7f0e0080;
    public static final int icon_decrease_press = 0x7f0e0081;
    public static final int icon_default_banner = 0x7f0e0082;
    public static final int icon_default_header = 0x7f0e0083;
    public static final int icon_default_header_contacts = 0x7f0e0084;
    public static final int icon_default_load_pic = 0x7f0e0085;
    public static final int icon_default_logo = 0x7f0e0086;
    public static final int icon_default_pic = 0x7f0e0087;
    public static final int icon_down = 0x7f0e0088;
    public static final int icon_empty_clockin = 0x7f0e0089;
    public static final int icon_end_overtime = 0x7f0e008a;
    /**
     * icon_face_1 to icon_face_5 use single-digit, unpadded suffixes, unlike the two-digit series
     * elsewhere. With only five members, text order still matches numeric order, giving ids
     * 0x7f0e008b to 0x7f0e008f. A member named icon_face_10 would sort between _1 and _2.
     */
    public static final int icon_face_1 = 0x7f0e008b;
    public static final int icon_face_2 = 0x7f0e008c;
    public static final int icon_face_3 = 0x7f0e008d;
    public static final int icon_face_4 = 0x7f0e008e;
    public static final int icon_face_5 = 0x7f0e008f;
    public static final int icon_face_discern = 0x7f0e0090;
    public static final int icon_face_into_success = 0x7f0e0091;
    public static final int icon_file_add = 0x7f0e0092;
    public static final int icon_finish_approve = 0x7f0e0093;
    public static final int icon_green_approve = 0x7f0e0094;
    public static final int icon_green_bg = 0x7f0e0095;
    public static final int icon_grey_approve = 0x7f0e0096;
    public static final int icon_grey_dot_splash = 0x7f0e0097;
    public static final int icon_help_center = 0x7f0e0098;
    /**
     * The double underscore is part of the field name. It makes icon_home__titlebar_setting sort
     * ahead of icon_home_guide_handset, because the second '_' (0x5F) is lower than 'g'.
     */
    public static final int icon_home__titlebar_setting = 0x7f0e0099;
    public static final int icon_home_guide_handset = 0x7f0e009a;
    public static final int icon_home_guide_ischeck_no = 0x7f0e009b;
    public static final int icon_home_guide_ischeck_yes = 0x7f0e009c;
    public static final int icon_home_guide_light = 0x7f0e009d;
    public static final int icon_home_guide_mask = 0x7f0e009e;
    public static final int icon_home_image_agreement = 0x7f0e009f;
    public static final int icon_home_image_guide = 0x7f0e00a0;
    public static final int icon_home_notice = 0x7f0e00a1;
    public static final int icon_home_titlebar_back_agreement_return = 0x7f0e00a2;
    public static final int icon_hui_indicator = 0x7f0e00a3;
    public static final int icon_increase_grey = 0x7f0e00a4;
    public static final int icon_increase_normal = 0x7f0e00a5;
    public static final int icon_increase_press = 0x7f0e00a6;
    public static final int icon_line_me = 0x7f0e00a7;
    public static final int icon_location = 0x7f0e00a8;
    public static final int icon_location_clockin = 0x7f0e00a9;
    public static final int icon_location_work_out = 0x7f0e00aa;
    public static final int icon_log_msg = 0x7f0e00ab;
    public static final int icon_login_bg = 0x7f0e00ac;
    public static final int icon_logo_about = 0x7f0e00ad;
    public static final int icon_mail_staff_detail = 0x7f0e00ae;
    public static final int icon_marker = 0x7f0e00af;
    public static final int icon_mask_success = 0x7f0e00b0;
    public static final int icon_message_list = 0x7f0e00b1;
    public static final int icon_message_staff_detail = 0x7f0e00b2;
    public static final int icon_mobile_about = 0x7f0e00b3;
    public static final int icon_more_grey = 0x7f0e00b4;
    public static final int icon_more_grey_2 = 0x7f0e00b5;
    public static final int icon_more_me = 0x7f0e00b6;
    public static final int icon_more_white = 0x7f0e00b7;
    public static final int icon_my_log = 0x7f0e00b8;
    public static final int icon_my_performance = 0x7f0e00b9;
    public static final int icon_my_receive_approve = 0x7f0e00ba;
    public static final int icon_my_salary = 0x7f0e00bb;
    public static final int icon_my_send_approve = 0x7f0e00bc;
    public static final int icon_my_todo = 0x7f0e00bd;
    public static final int icon_net_error = 0x7f0e00be;
    public static final int icon_not_agree_privacy = 0x7f0e00bf;
    public static final int icon_notice_msg = 0x7f0e00c0;
    public static final int icon_notification_home = 0x7f0e00c1;
    public static final int icon_num_bg_help_center = 0x7f0e00c2;
    public static final int icon_orange_approve = 0x7f0e00c3;
    public static final int icon_over_time = 0x7f0e00c4;
    public static final int icon_overtime_card = 0x7f0e00c5;
    public static final int icon_perf_msg = 0x7f0e00c6;
    public static final int icon_person_me = 0x7f0e00c7;
    public static final int icon_phone_login = 0x7f0e00c8;
    public static final int icon_phone_staff_detail = 0x7f0e00c9;
    /**
     * icon_pwd_gone, icon_pwd_login and icon_pwd_visibile have consecutive ids 0x7f0e00ca to
     * 0x7f0e00cc. The login entry sits between the other two purely by spelling.
     */
    public static final int icon_pwd_gone = 0x7f0e00ca;
    public static final int icon_pwd_login = 0x7f0e00cb;
    public static final int icon_pwd_visibile = 0x7f0e00cc;
    public static final int icon_radio_off = 0x7f0e00cd;
    public static final int icon_radio_on = 0x7f0e00ce;
    public static final int icon_receive_my_log = 0x7f0e00cf;
    public static final int icon_red_approve = 0x7f0e00d0;
    public static final int icon_red_bg = 0x7f0e00d1;
    public static final int icon_register_bg = 0x7f0e00d2;
    public static final int icon_s_dot_home = 0x7f0e00d3;
    public static final int icon_salary = 0x7f0e00d4;
    public static final int icon_salary_msg = 0x7f0e00d5;
    public static final int icon_search_approve = 0x7f0e00d6;
    public static final int icon_section_approve = 0x7f0e00d7;
    public static final int icon_send_my_log = 0x7f0e00d8;
    public static final int icon_setting_me = 0x7f0e00d9;
    public static final int icon_setting_quality_enter = 0x7f0e00da;
    public static final int icon_start_overtime = 0x7f0e00db;
    /**
     * icon_success (0x7f0e00dc) and ic_success (0x7f0e0044) are different fields with different
     * ids despite their similar names, so a caller must use the exact name it means.
     */
    public static final int icon_success = 0x7f0e00dc;
    public static final int icon_success_star = 0x7f0e00dd;
    public static final int icon_sure_bg = 0x7f0e00de;
    public static final int icon_time_work_out = 0x7f0e00df;
    public static final int icon_titlebar_back_p = 0x7f0e00e0;
    public static final int icon_titlebar_close = 0x7f0e00e1;
    public static final int icon_titlebar_close_p = 0x7f0e00e2;
    public static final int icon_titlebar_voice1 = 0x7f0e00e3;
    public static final int icon_titlebar_voice2 = 0x7f0e00e4;
    public static final int icon_titlebar_voice_close = 0x7f0e00e5;
    public static final int icon_titlebar_voice_close_p = 0x7f0e00e6;
    public static final int icon_unable_clockin = 0x7f0e00e7;
    public static final int icon_underway_approve = 0x7f0e00e8;
    public static final int icon_uns_dot_home = 0x7f0e00e9;
    public static final int icon_update_bg = 0x7f0e00ea;
    public static final int icon_white_indicator = 0x7f0e00eb;
    /**
     * left_00 to left_31 is a block of 32 ids from 0x7f0e00ec to 0x7f0e010b. As with down, left_k
     * equals 0x7f0e00ec + k; for example, left_20 is 0x7f0e00ec + 20 = 0x7f0e0100, where the low
     * half crosses from 0x00ff to 0x0100 with no gap.
     */
    public static final int left_00 = 0x7f0e00ec;
    public static final int left_01 = 0x7f0e00ed;
    public static final int left_02 = 0x7f0e00ee;
    public static final int left_03 = 0x7f0e00ef;
    public static final int left_04 = 0x7f0e00f0;
    public static final int left_05 = 0x7f0e00f1;
    public static final int left_06 = 0x7f0e00f2;
    public static final int left_07 = 0x7f0e00f3;
    public static final int left_08 = 0x7f0e00f4;
    public static final int left_09 = 0x7f0e00f5;
    public static final int left_10 = 0x7f0e00f6;
    public static final int left_11 = 0x7f0e00f7;
    public static final int left_12 = 0x7f0e00f8;
    public static final int left_13 = 0x7f0e00f9;
    public static final int left_14 = 0x7f0e00fa;
    public static final int left_15 = 0x7f0e00fb;
    public static final int left_16 = 0x7f0e00fc;
    public static final int left_17 = 0x7f0e00fd;
    public static final int left_18 = 0x7f0e00fe;
    public static final int left_19 = 0x7f0e00ff;
    public static final int left_20 = 0x7f0e0100;
    public static final int left_21 = 0x7f0e0101;
    public static final int left_22 = 0x7f0e0102;
    public static final int left_23 = 0x7f0e0103;
    public static final int left_24 = 0x7f0e0104;
    public static final int left_25 = 0x7f0e0105;
    public static final int left_26 = 0x7f0e0106;
    public static final int left_27 = 0x7f0e0107;
    public static final int left_28 = 0x7f0e0108;
    public static final int left_29 = 0x7f0e0109;
    public static final int left_30 = 0x7f0e010a;
    public static final int left_31 = 0x7f0e010b;
    /**
     * mouth_00 to mouth_23 holds 24 ids, 0x7f0e010c to 0x7f0e0123 (0x123 - 0x10c + 1 = 24). Its
     * last valid offset is therefore 23, fewer than the 31 of the directional blocks.
     */
    public static final int mouth_00 = 0x7f0e010c;
    public static final int mouth_01 = 0x7f0e010d;
    public static final int mouth_02 = 0x7f0e010e;
    public static final int mouth_03 = 0x7f0e010f;
    public static final int mouth_04 = 0x7f0e0110;
    public static final int mouth_05 = 0x7f0e0111;
    public static final int mouth_06 = 0x7f0e0112;
    public static final int mouth_07 = 0x7f0e0113;
    public static final int mouth_08 = 0x7f0e0114;
    public static final int mouth_09 = 0x7f0e0115;
    public static final int mouth_10 = 0x7f0e0116;
    public static final int mouth_11 = 0x7f0e0117;
    public static final int mouth_12 = 0x7f0e0118;
    public static final int mouth_13 = 0x7f0e0119;
    public static final int mouth_14 = 0x7f0e011a;
    public static final int mouth_15 = 0x7f0e011b;
    public static final int mouth_16 = 0x7f0e011c;
    public static final int mouth_17 = 0x7f0e011d;
    public static final int mouth_18 = 0x7f0e011e;
    public static final int mouth_19 = 0x7f0e011f;
    public static final int mouth_20 = 0x7f0e0120;
    public static final int mouth_21 = 0x7f0e0121;
    public static final int mouth_22 = 0x7f0e0122;
    public static final int mouth_23 = 0x7f0e0123;
    /**
     * oa_loading_000 and oa_loading_111 are two adjacent ids, 0x7f0e0124 and 0x7f0e0125. Their
     * suffixes are not a counted series, and no other id lies between them.
     */
    public static final int oa_loading_000 = 0x7f0e0124;
    public static final int oa_loading_111 = 0x7f0e0125;
    /**
     * right_00 to right_31 matches left in size: 32 ids from 0x7f0e0126 to 0x7f0e0145, so right_k
     * is 0x7f0e0126 + k. The same offset k used on left and on right gives ids 0x3a apart (0x126 -
     * 0xec).
     */
    public static final int right_00 = 0x7f0e0126;
    public static final int right_01 = 0x7f0e0127;
    public static final int right_02 = 0x7f0e0128;
    public static final int right_03 = 0x7f0e0129;
    public static final int right_04 = 0x7f0e012a;
    public static final int right_05 = 0x7f0e012b;
    public static final int right_06 = 0x7f0e012c;
    public static final int right_07 = 0x7f0e012d;
    public static final int right_08 = 0x7f0e012e;
    public static final int right_09 = 0x7f0e012f;
    public static final int right_10 = 0x7f0e0130;
    public static final int right_11 = 0x7f0e0131;
    public static final int right_12 = 0x7f0e0132;
    public static final int right_13 = 0x7f0e0133;
    public static final int right_14 = 0x7f0e0134;
    public static final int right_15 = 0x7f0e0135;
    public static final int right_16 = 0x7f0e0136;
    public static final int right_17 = 0x7f0e0137;
    public static final int right_18 = 0x7f0e0138;
    public static final int right_19 = 0x7f0e0139;
    public static final int right_20 = 0x7f0e013a;
    public static final int right_21 = 0x7f0e013b;
    public static final int right_22 = 0x7f0e013c;
    public static final int right_23 = 0x7f0e013d;
    public static final int right_24 = 0x7f0e013e;
    public static final int right_25 = 0x7f0e013f;
    public static final int right_26 = 0x7f0e0140;
    public static final int right_27 = 0x7f0e0141;
    public static final int right_28 = 0x7f0e0142;
    public static final int right_29 = 0x7f0e0143;
    public static final int right_30 = 0x7f0e0144;
    public static final int right_31 = 0x7f0e0145;
    /**
     * up_00 to up_31 is the last block: 32 ids from 0x7f0e0146 to 0x7f0e0165. up_31 ends the
     * sequence at low half 0x0165, which is 357, one less than the 358 fields in the class.
     */
    public static final int up_00 = 0x7f0e0146;
    public static final int up_01 = 0x7f0e0147;
    public static final int up_02 = 0x7f0e0148;
    public static final int up_03 = 0x7f0e0149;
    public static final int up_04 = 0x7f0e014a;
    public static final int up_05 = 0x7f0e014b;
    public static final int up_06 = 0x7f0e014c;
    public static final int up_07 = 0x7f0e014d;
    public static final int up_08 = 0x7f0e014e;
    public static final int up_09 = 0x7f0e014f;
    public static final int up_10 = 0x7f0e0150;
    public static final int up_11 = 0x7f0e0151;
    public static final int up_12 = 0x7f0e0152;
    public static final int up_13 = 0x7f0e0153;
    public static final int up_14 = 0x7f0e0154;
    public static final int up_15 = 0x7f0e0155;
    public static final int up_16 = 0x7f0e0156;
    public static final int up_17 = 0x7f0e0157;
    public static final int up_18 = 0x7f0e0158;
    public static final int up_19 = 0x7f0e0159;
    public static final int up_20 = 0x7f0e015a;
    public static final int up_21 = 0x7f0e015b;
    public static final int up_22 = 0x7f0e015c;
    public static final int up_23 = 0x7f0e015d;
    public static final int up_24 = 0x7f0e015e;
    public static final int up_25 = 0x7f0e015f;
    public static final int up_26 = 0x7f0e0160;
    public static final int up_27 = 0x7f0e0161;
    public static final int up_28 = 0x7f0e0162;
    public static final int up_29 = 0x7f0e0163;
    public static final int up_30 = 0x7f0e0164;
    public static final int up_31 = 0x7f0e0165;

    /**
     * Nothing in the class calls the private constructor; it only stops other code from creating
     * an instance, since all access goes through the static fields.
     */
    private R$mipmap() {
    }
}

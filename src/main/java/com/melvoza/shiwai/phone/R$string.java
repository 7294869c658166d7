package com.melvoza.shiwai.phone;

/**
 * Resource ids for every string in this package, one int per name. Each field is a compile-time
 * constant, so Java copies the number into every class that reads it. After strings are added or
 * removed, recompile each referencing class together with this one, or it will look up an old slot
 * and show the wrong text. Ids are not stable between builds when the resource set changes, so
 * never store or hard-code the raw number.
 */
public final class R$string {
    /**
     * Each id reads as 0xPPTTEEEE. 0x7f is the package byte for an app's own resources, 0x08 is
     * the type slot this table uses for strings, and the low 16 bits are the entry index. accept
     * is entry 0x0000. No field is zero, and 0 is the value Android treats as no resource, so
     * callers can keep 0 as a not-set marker beside these ids.
     */
    public static final int accept = 0x7f080000;
    /**
     * Fields are listed by name, not by id. account_xueduoduo (0x197) and account_weixin (0x198)
     * sit below account_qq (0x199) in the table, so a neighbour's id says nothing about a field's
     * own id.
     */
    public static final int account_qq = 0x7f080199;
    public static final int account_sinawb = 0x7f08019a;
    public static final int account_tianyi = 0x7f08019b;
    public static final int account_unbind = 0x7f08019c;
    public static final int account_weixin = 0x7f080198;
    public static final int account_xueduoduo = 0x7f080197;
    public static final int action_settings = 0x7f0801b4;
    public static final int add_shedule = 0x7f0800ad;
    public static final int add_shedule_item_button = 0x7f0800ae;
    public static final int all_product_course = 0x7f080093;
    /**
     * app_name is entry 0x0001, directly after accept. Entry indices run from 0x0000 to 0x01ca,
     * which is 459 slots, the same count as the fields in this class.
     */
    public static final int app_name = 0x7f080001;
    public static final int app_select_task = 0x7f0800bd;
    public static final int audio_pause = 0x7f080117;
    public static final int audio_play = 0x7f080116;
    public static final int audio_play_title = 0x7f08012c;
    public static final int audio_record_title = 0x7f08012b;
    public static final int audio_replay = 0x7f08011c;
    public static final int audio_text = 0x7f0800e3;
    public static final int audio_time = 0x7f08011d;
    public static final int audio_title = 0x7f08011e;
    public static final int audio_try_play = 0x7f08011b;
    public static final int bind = 0x7f0800f9;
    public static final int bind_child = 0x7f0800f7;
    public static final int bind_parent = 0x7f0800f8;
    public static final int bind_user_hint = 0x7f0801a0;
    public static final int boutique_name = 0x7f080173;
    public static final int buy_product = 0x7f080069;
    public static final int calendarview_signin = 0x7f080134;
    /**
     * calendarview_week1 to week7 are consecutive, 0x12d through 0x133, with calendarview_signin
     * at 0x134. So week1 + (n - 1) for n = 1..7 lands on week1 through week7, but only while that
     * run stays unbroken. n = 8 already reaches calendarview_signin.
     */
    public static final int calendarview_week1 = 0x7f08012d;
    public static final int calendarview_week2 = 0x7f08012e;
    public static final int calendarview_week3 = 0x7f08012f;
    public static final int calendarview_week4 = 0x7f080130;
    public static final int calendarview_week5 = 0x7f080131;
    public static final int calendarview_week6 = 0x7f080132;
    public static final int calendarview_week7 = 0x7f080133;
    public static final int cancel = 0x7f080002;
    public static final int cannot_open_buffer = 0x7f080003;
    public static final int cannot_open_document = 0x7f080004;
    /**
     * Resource names are case-sensitive. cannot_open_document_Reason and its capital letter must
     * be matched exactly by any lookup by name.
     */
    public static final int cannot_open_document_Reason = 0x7f080005;
    public static final int cannot_open_file_Path = 0x7f080006;
    public static final int check_homework = 0x7f0800cf;
    public static final int childer_account = 0x7f0800fd;
    public static final int childer_password = 0x7f0800fe;
    public static final int chinese_english_mode = 0x7f080180;
    public static final int chinese_mode = 0x7f08017f;
    public static final int choose_value = 0x7f080007;
    public static final int chooserole_hint = 0x7f080169;
    public static final int chooserole_parent = 0x7f080168;
    public static final int chooserole_student = 0x7f080167;
    public static final int chooserole_teacher = 0x7f080166;
    public static final int clicking_and_speaking = 0x7f08014c;
    public static final int comment = 0x7f080147;
    public static final int commit_accesscode = 0x7f0800ed;
    public static final int commit_edit = 0x7f080057;
    public static final int confirm = 0x7f080107;
    public static final int copied_to_clipboard = 0x7f080008;
    public static final int copy = 0x7f080009;
    public static final int copy_text = 0x7f08000a;
    public static final int copy_text_to_the_clipboard = 0x7f08000b;
    public static final int delete = 0x7f08000c;
    public static final int delete_file = 0x7f0800db;
    public static final int delete_search_records = 0x7f08015e;
    public static final int dialog_select_type = 0x7f080126;
    public static final int dialog_type_audio = 0x7f080128;
    public static final int dialog_type_image = 0x7f08012a;
    public static final int dialog_type_text = 0x7f080127;
    public static final int dialog_type_video = 0x7f080129;
    public static final int dismiss = 0x7f08000d;
    public static final int document_has_changes_save_them_ = 0x7f08000e;
    public static final int download_delete = 0x7f080190;
    public static final int downloading = 0x7f080121;
    public static final int draw_annotation = 0x7f08000f;
    public static final int edit_annotations = 0x7f080010;
    public static final int edit_user_account = 0x7f080042;
    public static final int edit_user_bind_relation = 0x7f080056;
    public static final int edit_user_class = 0x7f080050;
    public static final int edit_user_confirm = 0x7f080054;
    public static final int edit_user_email = 0x7f080052;
    public static final int edit_user_grade = 0x7f08004f;
    /**
     * The edit_user ids do not follow name order. photo is 0x41, account 0x42, name 0x43, nickname
     * 0x44, signature 0x45 and sex 0x46. sex_man (0x47) and sex_women (0x4a) have title (0x48) and
     * growup_title (0x49) between them, so the two options are not adjacent ids.
     */
    public static final int edit_user_growup_title = 0x7f080049;
    public static final int edit_user_learn_code = 0x7f08004c;
    public static final int edit_user_name = 0x7f080043;
    public static final int edit_user_nickname = 0x7f080044;
    public static final int edit_user_password = 0x7f080055;
    public static final int edit_user_phone = 0x7f080053;
    public static final int edit_user_photo = 0x7f080041;
    public static final int edit_user_qq = 0x7f080051;
    public static final int edit_user_school = 0x7f08004b;
    public static final int edit_user_sex = 0x7f080046;
    public static final int edit_user_sex_man = 0x7f080047;
    public static final int edit_user_sex_women = 0x7f08004a;
    public static final int edit_user_signature = 0x7f080045;
    public static final int edit_user_title = 0x7f080048;
    public static final int edit_user_work_code = 0x7f08004d;
    public static final int edit_user_xueke = 0x7f08004e;
    public static final int english_mode = 0x7f08017e;
    public static final int enter_password = 0x7f080011;
    public static final int entering_reflow_mode = 0x7f080012;
    public static final int error_click_hint = 0x7f080111;
    public static final int error_code_1 = 0x7f080110;
    public static final int feedback_commit = 0x7f0801c0;
    public static final int feedback_content_hint = 0x7f0801c1;
    /**
     * feedback_content_hit (0x0c3) and feedback_content_hint (0x1c1) are separate entries.
     * Choosing one for the other gives different text with no error.
     */
    public static final int feedback_content_hit = 0x7f0800c3;
    public static final int feedback_link_info_hint = 0x7f0801c2;
    public static final int feedback_phone = 0x7f0801bf;
    public static final int feedback_title = 0x7f0801be;
    public static final int fill_out_text_field = 0x7f080013;
    public static final int fine = 0x7f080146;
    public static final int font_big = 0x7f080171;
    public static final int font_small = 0x7f080172;
    public static final int format_currently_not_supported = 0x7f080014;
    public static final int friendscircle_class = 0x7f080142;
    public static final int friendscircle_content_hint = 0x7f08013b;
    public static final int friendscircle_name = 0x7f080143;
    public static final int friendscircle_publish_new_blog = 0x7f08014a;
    public static final int friendscircle_replay_hint = 0x7f08013c;
    public static final int friendscircle_school = 0x7f080141;
    public static final int friendscircle_title = 0x7f080138;
    public static final int friendscircle_unreplay = 0x7f08013a;
    public static final int generic_error = 0x7f08019f;
    public static final int generic_server_down = 0x7f08019e;
    public static final int get_accesscode = 0x7f0800ee;
    public static final int get_password_by_email_hit = 0x7f0800ef;
    public static final int get_password_by_phone_accesscode_hit = 0x7f0800f4;
    public static final int get_password_by_phone_hit = 0x7f0800f2;
    public static final int get_password_smscode_hit = 0x7f0800f3;
    public static final int get_webdata_timeout = 0x7f080124;
    public static final int good = 0x7f080144;
    public static final int goodsName = 0x7f08016a;
    public static final int goodsPrice = 0x7f08016b;
    public static final int hello_world = 0x7f0801b3;
    public static final int highlight = 0x7f080015;
    public static final int holding_and_speaking = 0x7f08014b;
    public static final int holding_paste = 0x7f08014e;
    public static final int holding_take_photo = 0x7f08014d;
    public static final int home = 0x7f080104;
    public static final int home_my_course = 0x7f080092;
    public static final int home_my_sapce = 0x7f080090;
    public static final int home_notifi = 0x7f08008f;
    public static final int homework_assignment_cancel = 0x7f0800cc;
    public static final int homework_assignment_content = 0x7f0800d0;
    public static final int homework_assignment_ok = 0x7f0800cd;
    public static final int homework_assignment_title = 0x7f0800be;
    public static final int homework_assignment_title_hit = 0x7f0800d1;
    public static final int homework_assignment_work_content = 0x7f0800bf;
    public static final int homework_cancel_share = 0x7f0800c5;
    public static final int homework_classname_hint = 0x7f08010d;
    public static final int homework_content_text = 0x7f0800c9;
    public static final int homework_delete_task = 0x7f0800d4;
    public static final int homework_detail = 0x7f0800e5;
    public static final int homework_ding_student_homework = 0x7f0800d9;
    public static final int homework_need_replay = 0x7f0800c6;
    public static final int homework_new_task = 0x7f0800dc;
    public static final int homework_pass_student_homework = 0x7f0800da;
    public static final int homework_post_assignment = 0x7f0800d3;
    public static final int homework_replay = 0x7f0800c2;
    public static final int homework_score_number = 0x7f0800ce;
    public static final int homework_share_title = 0x7f0800c4;
    public static final int homework_sharecontent_hit = 0x7f0800b9;
    public static final int homework_student_dingzheng = 0x7f0800c7;
    public static final int homework_student_work = 0x7f0800d6;
    public static final int homework_student_work_content = 0x7f0800c0;
    public static final int homework_task_draft = 0x7f0800dd;
    public static final int homework_teacher_content = 0x7f0800d7;
    public static final int homework_teacher_replay = 0x7f0800d8;
    public static final int homework_teacher_work_content = 0x7f0800c1;
    public static final int homework_title_text = 0x7f0800c8;
    public static final int homework_type = 0x7f0800d2;
    public static final int homework_withdraw_task = 0x7f0800d5;
    public static final int homework_work_title = 0x7f0800e6;
    public static final int homewrok = 0x7f0800b4;
    public static final int homewrok_lable_title = 0x7f0800b6;
    public static final int homewrok_lable_title1 = 0x7f0800b7;
    public static final int homewrok_lable_title2 = 0x7f0800b8;
    public static final int homewrok_new = 0x7f0800b5;
    public static final int httpError = 0x7f08010e;
    public static final int httpisNull = 0x7f08010f;
    public static final int ink = 0x7f080016;
    public static final int install_receieve_intentfilter = 0x7f080125;
    public static final int job_statistics_homework = 0x7f08010c;
    public static final int lanting_txt_font_style = 0x7f080170;
    public static final int leaving_reflow_mode = 0x7f080017;
    public static final int liaison = 0x7f0801c8;
    public static final int light_quick = 0x7f0801c7;
    public static final int light_slow = 0x7f0801c6;
    public static final int login_account = 0x7f08003c;
    public static final int login_account_hit = 0x7f080059;
    public static final int login_autio = 0x7f08005f;
    public static final int login_button = 0x7f080060;
    public static final int login_cancel = 0x7f08003a;
    public static final int login_forget_password = 0x7f08005e;
    public static final int login_log_off = 0x7f080062;
    public static final int login_log_off_account = 0x7f080063;
    public static final int login_log_off_title = 0x7f080068;
    public static final int login_new_password1 = 0x7f08003f;
    public static final int login_new_password2 = 0x7f080040;
    public static final int login_new_password_hit1 = 0x7f08005c;
    public static final int login_new_password_hit2 = 0x7f08005d;
    public static final int login_old_password = 0x7f08003e;
    public static final int login_old_password_hit = 0x7f08005b;
    public static final int login_or = 0x7f08003b;
    public static final int login_password = 0x7f08003d;
    public static final int login_password_hit = 0x7f08005a;
    public static final int login_qq = 0x7f080065;
    public static final int login_regist = 0x7f080061;
    public static final int login_sinawb = 0x7f080066;
    public static final int login_tianyi = 0x7f080067;
    public static final int login_title = 0x7f080058;
    public static final int login_weixin = 0x7f080064;
    /**
     * main_home_product_type1 to type7 are consecutive, 0x88 through 0x8e, right after
     * main_home_title at 0x87. type1 + 6 = 0x8e is type7, and type1 + 7 already reaches
     * home_notifi at 0x8f.
     */
    public static final int main_home_product_type1 = 0x7f080088;
    public static final int main_home_product_type2 = 0x7f080089;
    public static final int main_home_product_type3 = 0x7f08008a;
    public static final int main_home_product_type4 = 0x7f08008b;
    public static final int main_home_product_type5 = 0x7f08008c;
    public static final int main_home_product_type6 = 0x7f08008d;
    public static final int main_home_product_type7 = 0x7f08008e;
    public static final int main_home_title = 0x7f080087;
    /**
     * microvideo_type1 to type3 occupy 0x163 to 0x165. type1 + 3 is 0x166, which is
     * chooserole_teacher, so any index into this run must stay within 0..2.
     */
    public static final int microvideo_type1 = 0x7f080163;
    public static final int microvideo_type2 = 0x7f080164;
    public static final int microvideo_type3 = 0x7f080165;
    public static final int mine_diary = 0x7f0801b8;
    public static final int mine_evaluation = 0x7f0801b9;
    public static final int mine_notification = 0x7f0801b5;
    public static final int mine_notification_input_box = 0x7f0801bd;
    public static final int mine_product = 0x7f0801b7;
    public static final int mine_receive_box = 0x7f0801bb;
    public static final int mine_send_box = 0x7f0801bc;
    public static final int mine_tabletime = 0x7f0801ba;
    public static final int mine_user_center = 0x7f0801b6;
    public static final int more = 0x7f080018;
    public static final int more_text = 0x7f080174;
    public static final int network_is_not_available = 0x7f080123;
    public static final int new_blog = 0x7f080139;
    public static final int new_evaluating_homework = 0x7f0800e2;
    public static final int new_objective_homework = 0x7f0800e1;
    public static final int new_product = 0x7f080175;
    public static final int new_verbal_homework = 0x7f0800df;
    public static final int new_written_homework = 0x7f0800e0;
    public static final int nickname = 0x7f08013f;
    public static final int no = 0x7f080019;
    public static final int no_further_occurrences_found = 0x7f08001a;
    public static final int no_internet = 0x7f08019d;
    public static final int no_media_hint = 0x7f08001b;
    public static final int no_media_warning = 0x7f08001c;
    public static final int no_text_selected = 0x7f08001d;
    public static final int not_supported = 0x7f08001e;
    public static final int nothing_to_save = 0x7f08001f;
    public static final int notification_add_annex = 0x7f08009d;
    public static final int notification_annex = 0x7f08009b;
    public static final int notification_content = 0x7f08009c;
    public static final int notification_content_hit = 0x7f08009f;
    public static final int notification_new = 0x7f080095;
    public static final int notification_receieve_box = 0x7f080098;
    public static final int notification_receiever = 0x7f080096;
    public static final int notification_recording = 0x7f080112;
    public static final int notification_send_box = 0x7f080097;
    public static final int notification_sender = 0x7f08009a;
    public static final int notification_stopped = 0x7f080113;
    public static final int notification_title = 0x7f080099;
    public static final int notification_title_hit = 0x7f08009e;
    public static final int notification_warning = 0x7f080114;
    public static final int okay = 0x7f080020;
    public static final int open_failed = 0x7f080161;
    public static final int outline_title = 0x7f080021;
    public static final int parent_account = 0x7f0800fa;
    public static final int parent_appellation = 0x7f080100;
    public static final int parent_directory = 0x7f080022;
    public static final int parent_email = 0x7f080102;
    /**
     * The title1/title2 pairs are adjacent, with title2 = title1 + 1: student 0xe7/0xe8, teacher
     * 0xe9/0xea and parent 0xeb/0xec. The three pairs together form one run from 0xe7 to 0xec.
     */
    public static final int parent_homework_title1 = 0x7f0800eb;
    public static final int parent_homework_title2 = 0x7f0800ec;
    public static final int parent_name = 0x7f0800ff;
    public static final int parent_password = 0x7f0800fb;
    public static final int parent_phone = 0x7f080101;
    public static final int paste = 0x7f080157;
    public static final int payMoneyType = 0x7f08016c;
    public static final int pdf_catalog = 0x7f08015f;
    public static final int pdf_search_hit = 0x7f080160;
    /**
     * permission_downLoad holds the highest index, 0x1ca (458). Its mixed case must be kept
     * exactly in lookups by name.
     */
    public static final int permission_downLoad = 0x7f0801ca;
    public static final int picker_title_App_Ver_Dir = 0x7f080023;
    public static final int picture_text = 0x7f0800e4;
    public static final int play_record_list = 0x7f08015b;
    public static final int popular_records = 0x7f08015d;
    public static final int print = 0x7f080024;
    public static final int print_failed = 0x7f080025;
    public static final int product_about = 0x7f08006c;
    public static final int product_add_comments = 0x7f080072;
    public static final int product_attachment = 0x7f08006d;
    public static final int product_brief_content = 0x7f080074;
    public static final int product_collect = 0x7f08006e;
    public static final int product_comments = 0x7f08006b;
    public static final int product_comments_dialog_cancel = 0x7f080075;
    public static final int product_comments_dialog_commit = 0x7f080076;
    public static final int product_comments_hint = 0x7f080071;
    public static final int product_detail = 0x7f08006a;
    public static final int product_directory = 0x7f080073;
    public static final int product_free = 0x7f080070;
    public static final int product_share = 0x7f08006f;
    public static final int publish_homework_content_hit = 0x7f0800bc;
    public static final int publish_homework_rename_file_hit = 0x7f0800ba;
    public static final int publish_homework_title_hit = 0x7f0800bb;
    /**
     * The id order of the pull_to_refresh labels is pull 0x34, loadmore 0x35, refreshing 0x36.
     * This differs from the alphabetical listing here, so stepping through them by id visits pull
     * first.
     */
    public static final int pull_to_refresh_loadmore_label = 0x7f080035;
    public static final int pull_to_refresh_pull_label = 0x7f080034;
    public static final int pull_to_refresh_refreshing_label = 0x7f080036;
    public static final int question_answer_add_data = 0x7f0801a3;
    public static final int question_answer_add_description = 0x7f0801a2;
    public static final int question_answer_add_receiever = 0x7f0801a5;
    public static final int question_answer_title_hint = 0x7f0801a1;
    public static final int question_answer_topic_hint = 0x7f0801a6;
    public static final int question_answer_topic_number = 0x7f0801a7;
    public static final int question_answer_topic_option_hint = 0x7f0801a9;
    public static final int question_answer_topic_title_hint = 0x7f0801a8;
    public static final int question_start_answer = 0x7f0801a4;
    public static final int qusetionnaire_vote_history_button_text = 0x7f0801b1;
    public static final int reading_contents = 0x7f0801c3;
    public static final int recommend = 0x7f080105;
    public static final int recording_audio = 0x7f080118;
    public static final int recording_audio_again = 0x7f080119;
    public static final int recording_audio_finish = 0x7f08011a;
    public static final int regist = 0x7f080077;
    public static final int regist_account = 0x7f08007b;
    public static final int regist_cancel = 0x7f080085;
    public static final int regist_choose_role = 0x7f080081;
    public static final int regist_complete = 0x7f08007a;
    public static final int regist_confirm_password = 0x7f080080;
    public static final int regist_get_sms_code = 0x7f080084;
    public static final int regist_next_step = 0x7f080079;
    public static final int regist_password = 0x7f08007d;
    public static final int regist_phone = 0x7f080082;
    public static final int regist_previous_step = 0x7f080086;
    /**
     * regist_registration_protocol1 (0x7e) and protocol2 (0x7f) are adjacent, so protocol2 =
     * protocol1 + 1.
     */
    public static final int regist_registration_protocol1 = 0x7f08007e;
    public static final int regist_registration_protocol2 = 0x7f08007f;
    public static final int regist_sms_code = 0x7f080083;
    public static final int regist_username = 0x7f08007c;
    public static final int regist_without_space = 0x7f080078;
    public static final int relation = 0x7f0800fc;
    public static final int remote_call_failed = 0x7f08016e;
    public static final int repeat_read = 0x7f0801c9;
    public static final int replay = 0x7f08013d;
    public static final int replay_close = 0x7f08013e;
    public static final int reply_cancel = 0x7f080148;
    public static final int reply_send = 0x7f080149;
    public static final int resource_empty = 0x7f080103;
    public static final int right_topic = 0x7f08010a;
    public static final int save = 0x7f080026;
    public static final int sd_card_available = 0x7f080120;
    public static final int sd_card_not_available = 0x7f080115;
    public static final int sd_card_size = 0x7f08011f;
    public static final int search = 0x7f080027;
    public static final int search_backwards = 0x7f080028;
    public static final int search_document = 0x7f080029;
    public static final int search_forwards = 0x7f08002a;
    public static final int search_records = 0x7f08015c;
    public static final int search_view_edit_hit = 0x7f080122;
    public static final int searching = 0x7f080162;
    /**
     * searching_ (0x02b) and searching (0x162) differ only by the trailing underscore and are
     * unrelated entries.
     */
    public static final int searching_ = 0x7f08002b;
    public static final int select = 0x7f08002c;
    public static final int select_all = 0x7f08018f;
    public static final int select_file_audio = 0x7f0800a3;
    public static final int select_file_finish = 0x7f0800a0;
    public static final int select_file_picture = 0x7f0800a1;
    public static final int select_file_video = 0x7f0800a2;
    public static final int select_text = 0x7f08002d;
    public static final int selectlogin_experience = 0x7f080039;
    public static final int selectlogin_login = 0x7f080037;
    public static final int selectlogin_regist = 0x7f080038;
    public static final int send_email = 0x7f0800f0;
    public static final int send_notification = 0x7f080094;
    public static final int setting = 0x7f080106;
    public static final int setting_aboutus = 0x7f08018b;
    public static final int setting_account = 0x7f080182;
    public static final int setting_clearcache = 0x7f080189;
    public static final int setting_download = 0x7f08018a;
    public static final int setting_feedback = 0x7f080188;
    public static final int setting_mark = 0x7f08018d;
    public static final int setting_notification = 0x7f080183;
    public static final int setting_notification_sound = 0x7f080185;
    public static final int setting_notification_sound_choose = 0x7f080186;
    public static final int setting_notification_switch = 0x7f080184;
    public static final int setting_notification_vibrate = 0x7f080187;
    public static final int setting_share = 0x7f08018c;
    public static final int setting_update = 0x7f08018e;
    public static final int share = 0x7f080137;
    public static final int share_message = 0x7f080196;
    public static final int share_qq = 0x7f080191;
    public static final int share_qzone = 0x7f080192;
    public static final int share_sinawb = 0x7f080195;
    public static final int share_wechat = 0x7f080193;
    public static final int share_wxcircle = 0x7f080194;
    /**
     * 0xab to 0xb0 form a run of six shedule ids: shedule_shangwu, shedule_xiawu, add_shedule,
     * add_shedule_item_button, shedule_shang, shedule_xia. The add_shedule names sit inside the
     * run, not after it.
     */
    public static final int shedule_shang = 0x7f0800af;
    public static final int shedule_shangwu = 0x7f0800ab;
    public static final int shedule_xia = 0x7f0800b0;
    public static final int shedule_xiawu = 0x7f0800ac;
    /**
     * sign_in (0x136) and sign_ind (0x135) are different entries one apart. Swapping them compiles
     * and runs but shows the other text.
     */
    public static final int sign_in = 0x7f080136;
    /**
     * calendarview_signin (0x134) is a third, separate entry just below sign_ind.
     */
    public static final int sign_ind = 0x7f080135;
    public static final int signature = 0x7f080140;
    public static final int speaking_light = 0x7f0801c4;
    public static final int speaking_speed = 0x7f0801c5;
    public static final int speech_change_mode_title = 0x7f08017d;
    public static final int speech_homework = 0x7f080109;
    public static final int speechevaluation_chapter = 0x7f08017a;
    public static final int speechevaluation_rank = 0x7f080179;
    public static final int speechevaluation_rank_all = 0x7f080178;
    public static final int speechevaluation_rank_class = 0x7f080177;
    public static final int speechevaluation_rank_grade = 0x7f080176;
    public static final int speechevaluation_share = 0x7f08017c;
    public static final int speechevaluation_share_title = 0x7f08017b;
    public static final int start_do_homework = 0x7f080108;
    public static final int strike_out = 0x7f08002e;
    public static final int student_homework_content_text = 0x7f0800ca;
    public static final int student_homework_title1 = 0x7f0800e7;
    public static final int student_homework_title2 = 0x7f0800e8;
    public static final int teacher_homework_book = 0x7f0800b2;
    public static final int teacher_homework_chapter = 0x7f0800b3;
    public static final int teacher_homework_content_text = 0x7f0800cb;
    public static final int teacher_homework_discipline = 0x7f0800b1;
    public static final int teacher_homework_title1 = 0x7f0800e9;
    public static final int teacher_homework_title2 = 0x7f0800ea;
    public static final int teacher_look_student_sgin = 0x7f080181;
    public static final int text_not_found = 0x7f08002f;
    public static final int textbook_brief = 0x7f080159;
    public static final int textbook_chapter = 0x7f08015a;
    public static final int title_activity_new_notification = 0x7f0801b2;
    public static final int toggle_links = 0x7f080030;
    public static final int toggle_reflow_mode = 0x7f080033;
    public static final int tool_camera_shooting = 0x7f080151;
    public static final int tool_edit = 0x7f080158;
    public static final int tool_flord = 0x7f080152;
    public static final int tool_notebook = 0x7f080153;
    public static final int tool_picture_title = 0x7f080154;
    public static final int tool_recordsound_title = 0x7f080155;
    public static final int tool_shootingcamera_title = 0x7f080156;
    public static final int tool_sound_recording = 0x7f080150;
    public static final int tool_take_picture = 0x7f08014f;
    public static final int top = 0x7f080145;
    public static final int txt_font_default_style = 0x7f08016f;
    public static final int unbind_child = 0x7f0800f5;
    public static final int unbind_parent = 0x7f0800f6;
    public static final int unbind_phone = 0x7f0800f1;
    public static final int underline = 0x7f080031;
    public static final int upload_again_file = 0x7f0800de;
    public static final int user_signature = 0x7f080091;
    public static final int vote_add_data = 0x7f0801ac;
    public static final int vote_add_description = 0x7f0801ae;
    public static final int vote_add_receiever = 0x7f0801ad;
    public static final int vote_title_hint = 0x7f0801aa;
    public static final int vote_topic_option_hint = 0x7f0801ab;
    public static final int vote_topic_selection_mode = 0x7f0801b0;
    public static final int vote_topic_type = 0x7f0801af;
    /**
     * week_first to week_seven occupy 0xa4 to 0xaa in the order first, second, three, four, five,
     * sex, seven. So week_first + (n - 1) for n = 1..7 walks them, and n = 8 gives 0xab,
     * shedule_shangwu.
     */
    public static final int week_first = 0x7f0800a4;
    public static final int week_five = 0x7f0800a8;
    public static final int week_four = 0x7f0800a7;
    public static final int week_second = 0x7f0800a5;
    public static final int week_seven = 0x7f0800aa;
    public static final int week_sex = 0x7f0800a9;
    public static final int week_three = 0x7f0800a6;
    public static final int wrong_topic = 0x7f08010b;
    public static final int yes = 0x7f080032;
    public static final int zhifubao = 0x7f08016d;
}

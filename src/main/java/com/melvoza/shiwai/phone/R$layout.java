package com.melvoza.shiwai.phone;

/**
 * Maps each layout resource name to the integer ID that the Android resource system uses to find
 * it, as passed to setContentView or LayoutInflater.inflate. Each constant name is the layout file
 * name without its extension, so renaming one means renaming the other. The class holds only
 * static constants, has no state and cannot be subclassed.
 */
public final class R$layout {
    /**
     * An ID packs three fields into 32 bits. The top byte is the package, 0x7f for the app's own
     * resources. The next byte is the resource type, 0x03 for every entry in this class. The low
     * 16 bits are the entry index, which starts at zero here. Because these are static final int
     * constants, javac copies each value into every class that reads it. Changing a value here
     * without rebuilding those readers leaves them holding the old number.
     */
    public static final int activity_check_class_home_work = 0x7f030000;
    public static final int activity_check_student_home_work = 0x7f030001;
    public static final int activity_discovery_oral_evaluation = 0x7f030002;
    public static final int activity_friendscircle_description_detail = 0x7f030003;
    public static final int activity_homework_detail = 0x7f030004;
    public static final int activity_homework_need_correct = 0x7f030005;
    public static final int activity_mupdf = 0x7f030006;
    public static final int activity_new_notification = 0x7f030007;
    public static final int activity_notification_box_control = 0x7f030008;
    public static final int activity_post_home_work = 0x7f030009;
    /**
     * The indices are hexadecimal, so 0x7f03000a is entry 10, the eleventh layout. The values rise
     * by exactly one per line with no gaps.
     */
    public static final int activity_reading_book = 0x7f03000a;
    public static final int activity_receive_notification_reply = 0x7f03000b;
    public static final int activity_setting = 0x7f03000c;
    public static final int activity_toolbar_new_web = 0x7f03000d;
    public static final int activity_zxing_capture = 0x7f03000e;
    /**
     * The values follow the same order as the names, compared by character code. "ac" sorts before
     * "ad", so the last activity_ entry is 0x0e and the first adapter_ entry is 0x0f.
     */
    public static final int adapter_app_textbook_list_item_layout = 0x7f03000f;
    public static final int adapter_bind_list_item = 0x7f030010;
    public static final int adapter_calendar_item = 0x7f030011;
    public static final int adapter_classstudent_zone_grid_item_layout = 0x7f030012;
    public static final int adapter_collection_offline_grid_item = 0x7f030013;
    public static final int adapter_collection_product_list_item = 0x7f030014;
    public static final int adapter_common_dialog_item = 0x7f030015;
    public static final int adapter_disciplinelist_item = 0x7f030016;
    public static final int adapter_discovery_grid_item = 0x7f030017;
    public static final int adapter_download_child_item = 0x7f030018;
    public static final int adapter_edituserinfo_list_item = 0x7f030019;
    public static final int adapter_file_grid_item = 0x7f03001a;
    public static final int adapter_file_video_list_item = 0x7f03001b;
    public static final int adapter_friendscircle_all_child_item = 0x7f03001c;
    public static final int adapter_friendscircle_all_parent_item = 0x7f03001d;
    public static final int adapter_friendscircle_detail_list_content_item = 0x7f03001e;
    public static final int adapter_friendscircle_detail_list_item = 0x7f03001f;
    public static final int adapter_friendscircle_detail_share_item = 0x7f030020;
    public static final int adapter_friendscircle_list_content_item = 0x7f030021;
    public static final int adapter_friendscircle_list_item = 0x7f030022;
    public static final int adapter_friendscircle_list_item_bottom = 0x7f030023;
    public static final int adapter_friendscircle_list_replay_item = 0x7f030024;
    public static final int adapter_friendscircle_list_share_content = 0x7f030025;
    public static final int adapter_friendscircle_list_share_item = 0x7f030026;
    public static final int adapter_friendscircle_top_gird_item = 0x7f030027;
    public static final int adapter_friendscircle_unread_replay_list_item = 0x7f030028;
    public static final int adapter_friendscircle_usercenter_list_item = 0x7f030029;
    public static final int adapter_grade_list_item = 0x7f03002a;
    public static final int adapter_homework_attachment_grid_item = 0x7f03002b;
    public static final int adapter_homework_class_grid_item = 0x7f03002c;
    public static final int adapter_homework_class_item = 0x7f03002d;
    public static final int adapter_homework_class_student_grid_item = 0x7f03002e;
    /**
     * A name that only extends another sorts directly after the shorter one. Here the "2" suffix
     * comes straight after its base name.
     */
    public static final int adapter_homework_class_student_grid_item2 = 0x7f03002f;
    /**
     * The comparison goes character by character. "classstudent" sorts after
     * "class_student_grid_item2" because the underscore (0x5F) is lower than the letter s.
     */
    public static final int adapter_homework_classstudent_grid_item_layout = 0x7f030030;
    public static final int adapter_homework_condition_list_item_layout = 0x7f030031;
    public static final int adapter_homework_grid_item = 0x7f030032;
    public static final int adapter_homework_student_task_list_item = 0x7f030033;
    public static final int adapter_homework_teacher_task_list_item = 0x7f030034;
    public static final int adapter_listpopupwindow_item = 0x7f030035;
    public static final int adapter_microvideo_attach_list_item = 0x7f030036;
    public static final int adapter_microvideo_list_item = 0x7f030037;
    public static final int adapter_mine_list_item = 0x7f030038;
    public static final int adapter_notification_accept_list_item = 0x7f030039;
    public static final int adapter_notification_mine_list_item = 0x7f03003a;
    public static final int adapter_notification_other_list_item = 0x7f03003b;
    public static final int adapter_notification_send_list_item = 0x7f03003c;
    public static final int adapter_order_list_item = 0x7f03003d;
    public static final int adapter_pdf_mark_list_item = 0x7f03003e;
    public static final int adapter_pdf_outline_list_item = 0x7f03003f;
    public static final int adapter_popup_list_driver_item = 0x7f030040;
    public static final int adapter_popup_list_item = 0x7f030041;
    public static final int adapter_product_collection_list_item = 0x7f030042;
    public static final int adapter_product_comment_list_item = 0x7f030043;
    public static final int adapter_product_drama_list_item = 0x7f030044;
    public static final int adapter_product_grid_item = 0x7f030045;
    public static final int adapter_product_microvideo_list_item = 0x7f030046;
    public static final int adapter_product_quality_list_item = 0x7f030047;
    public static final int adapter_product_recomment_list_item = 0x7f030048;
    public static final int adapter_publish_task_list_item = 0x7f030049;
    public static final int adapter_question_answer_topic_item = 0x7f03004a;
    public static final int adapter_question_answer_topic_option_item = 0x7f03004b;
    public static final int adapter_readingbook_unit_list_item = 0x7f03004c;
    public static final int adapter_receiever_list_item = 0x7f03004d;
    public static final int adapter_record_list_item = 0x7f03004e;
    public static final int adapter_schedule_item = 0x7f03004f;
    public static final int adapter_setting_item_layout = 0x7f030050;
    public static final int adapter_sgin_in_item = 0x7f030051;
    public static final int adapter_sharecircle_grid_item = 0x7f030052;
    public static final int adapter_shedule_discipline_list_item = 0x7f030053;
    public static final int adapter_song_list_tem = 0x7f030054;
    public static final int adapter_speechevaluation_list_item = 0x7f030055;
    public static final int adapter_speechevaluation_rank_list_item = 0x7f030056;
    public static final int adapter_switch_account_list_item = 0x7f030057;
    public static final int adapter_teacher_class_item_layout = 0x7f030058;
    public static final int adapter_textbook_expand_list_item = 0x7f030059;
    public static final int adapter_textbook_list_item = 0x7f03005a;
    public static final int adapter_textbook_quality_grid_item = 0x7f03005b;
    public static final int adapter_through_grid_item = 0x7f03005c;
    public static final int adapter_tool_file_grid_item = 0x7f03005d;
    public static final int adapter_vote_topic_do_item = 0x7f03005e;
    public static final int adapter_vote_topic_result_item = 0x7f03005f;
    public static final int attach_buttons_layout = 0x7f030060;
    public static final int attachment_layout = 0x7f030061;
    public static final int audiorecord = 0x7f030062;
    public static final int browse_image_file = 0x7f030063;
    public static final int buttons = 0x7f030064;
    public static final int changepassword_layout = 0x7f030065;
    public static final int class_shedule_table = 0x7f030066;
    public static final int comm_upgrade = 0x7f030067;
    public static final int compressimage = 0x7f030068;
    public static final int cropimage = 0x7f030069;
    public static final int date_picker_dialog = 0x7f03006a;
    public static final int dialog_common = 0x7f03006b;
    public static final int dialog_list_comm = 0x7f03006c;
    public static final int dialog_progress_common = 0x7f03006d;
    public static final int dialog_upgradeapp_common = 0x7f03006e;
    public static final int downloader_layout = 0x7f03006f;
    /**
     * This name's place comes from its exact spelling. Since "frage" sorts before "fragm", it
     * lands ahead of every fragment_ entry at index 0x70. Respelling it would move it and shift
     * the indices of the entries around it.
     */
    public static final int fragemnt_send_notification_main = 0x7f030070;
    public static final int fragment_app_list = 0x7f030071;
    public static final int fragment_apps_grid = 0x7f030072;
    public static final int fragment_apps_list = 0x7f030073;
    public static final int fragment_attendlessons_list = 0x7f030074;
    public static final int fragment_bind_email = 0x7f030075;
    public static final int fragment_bind_phone = 0x7f030076;
    public static final int fragment_bind_relation = 0x7f030077;
    public static final int fragment_bookmark_outline = 0x7f030078;
    public static final int fragment_category_expend_textbook_content = 0x7f030079;
    public static final int fragment_category_list = 0x7f03007a;
    public static final int fragment_category_textbook_content = 0x7f03007b;
    public static final int fragment_change_passwrod = 0x7f03007c;
    public static final int fragment_choose_platform = 0x7f03007d;
    public static final int fragment_chooserole = 0x7f03007e;
    public static final int fragment_class_schedule = 0x7f03007f;
    public static final int fragment_class_student_homework = 0x7f030080;
    public static final int fragment_discipline_list = 0x7f030081;
    public static final int fragment_discovery_home = 0x7f030082;
    public static final int fragment_do_topic = 0x7f030083;
    public static final int fragment_download = 0x7f030084;
    public static final int fragment_ebook_list = 0x7f030085;
    public static final int fragment_edit_text = 0x7f030086;
    public static final int fragment_feedback = 0x7f030087;
    public static final int fragment_fileexplorer_grid = 0x7f030088;
    public static final int fragment_friendscircle_brief_list = 0x7f030089;
    public static final int fragment_friendscircle_brieflist_top = 0x7f03008a;
    public static final int fragment_friendscircle_list = 0x7f03008b;
    public static final int fragment_friendscircle_list_top = 0x7f03008c;
    public static final int fragment_friendscircle_replay = 0x7f03008d;
    public static final int fragment_get_password_by_email = 0x7f03008e;
    public static final int fragment_get_password_by_phone = 0x7f03008f;
    public static final int fragment_homework_teacher_replay = 0x7f030090;
    public static final int fragment_hot_record = 0x7f030091;
    public static final int fragment_iflytek_speechevaluation = 0x7f030092;
    public static final int fragment_iflytek_speechevaluation_rank = 0x7f030093;
    public static final int fragment_job_content = 0x7f030094;
    public static final int fragment_local_product_list = 0x7f030095;
    public static final int fragment_login_layout = 0x7f030096;
    public static final int fragment_media_controller = 0x7f030097;
    public static final int fragment_microvideo_category = 0x7f030098;
    public static final int fragment_no_login = 0x7f030099;
    public static final int fragment_notification_box = 0x7f03009a;
    public static final int fragment_notification_chat_list = 0x7f03009b;
    public static final int fragment_order_list = 0x7f03009c;
    public static final int fragment_parent_work_list = 0x7f03009d;
    public static final int fragment_photo_view = 0x7f03009e;
    /**
     * The underscore sorts below lowercase letters, so both fragment_play_ names come before
     * fragment_playaudiorecord at 0xa1. The two names differ only by that underscore and are
     * separate resources with separate IDs.
     */
    public static final int fragment_play_audiorecord = 0x7f03009f;
    public static final int fragment_play_microvideo = 0x7f0300a0;
    public static final int fragment_playaudiorecord = 0x7f0300a1;
    public static final int fragment_populistview_single = 0x7f0300a2;
    public static final int fragment_post_assignment_condition = 0x7f0300a3;
    public static final int fragment_post_assignment_content = 0x7f0300a4;
    public static final int fragment_product_classify_list = 0x7f0300a5;
    public static final int fragment_product_collection_grid = 0x7f0300a6;
    public static final int fragment_product_collection_offline = 0x7f0300a7;
    public static final int fragment_product_comment_list = 0x7f0300a8;
    public static final int fragment_product_condition = 0x7f0300a9;
    public static final int fragment_product_drama_list = 0x7f0300aa;
    public static final int fragment_product_evaluation_grid = 0x7f0300ab;
    public static final int fragment_product_home = 0x7f0300ac;
    public static final int fragment_product_introduction = 0x7f0300ad;
    public static final int fragment_product_more_grid = 0x7f0300ae;
    public static final int fragment_product_playlist = 0x7f0300af;
    public static final int fragment_product_recomment_list = 0x7f0300b0;
    public static final int fragment_product_search_grid = 0x7f0300b1;
    public static final int fragment_product_search_list = 0x7f0300b2;
    public static final int fragment_publish_blog = 0x7f0300b3;
    public static final int fragment_questionnaire_topic = 0x7f0300b4;
    /**
     * Adding a layout whose name sorts into the middle of this sequence moves every later index up
     * by one. For example, a name inserted here would make this entry 0xb6 instead of 0xb5. Any ID
     * saved from an earlier build, such as a persisted number, would then point at a different
     * layout.
     */
    public static final int fragment_reading_book_unit_list_item = 0x7f0300b5;
    public static final int fragment_receiever_select = 0x7f0300b6;
    public static final int fragment_recordaudio = 0x7f0300b7;
    public static final int fragment_reset_passwrod = 0x7f0300b8;
    public static final int fragment_search_notification = 0x7f0300b9;
    public static final int fragment_send_notification = 0x7f0300ba;
    public static final int fragment_settings = 0x7f0300bb;
    public static final int fragment_settings_new = 0x7f0300bc;
    public static final int fragment_settings_notification = 0x7f0300bd;
    public static final int fragment_settings_notification_sound = 0x7f0300be;
    public static final int fragment_share_circle = 0x7f0300bf;
    public static final int fragment_share_circle_content = 0x7f0300c0;
    public static final int fragment_sign_in = 0x7f0300c1;
    public static final int fragment_speech_chapter_list = 0x7f0300c2;
    public static final int fragment_speechevaluation_chapter_rank = 0x7f0300c3;
    public static final int fragment_statistical_result = 0x7f0300c4;
    public static final int fragment_student_homework = 0x7f0300c5;
    public static final int fragment_student_work_list = 0x7f0300c6;
    public static final int fragment_teacher_class = 0x7f0300c7;
    public static final int fragment_teacher_homework = 0x7f0300c8;
    public static final int fragment_teacher_publish_homework_list = 0x7f0300c9;
    public static final int fragment_textbook_chapterlist_layout = 0x7f0300ca;
    public static final int fragment_user_info = 0x7f0300cb;
    public static final int fragment_video = 0x7f0300cc;
    public static final int fragment_web = 0x7f0300cd;
    public static final int friendscircle_all_child_item_detail = 0x7f0300ce;
    public static final int friendscircle_attach_buttons_layout = 0x7f0300cf;
    public static final int friendscircle_detail = 0x7f0300d0;
    public static final int friendscircle_first_child_item_detail = 0x7f0300d1;
    public static final int friendscircle_list = 0x7f0300d2;
    public static final int friendscircle_publish_blog = 0x7f0300d3;
    public static final int friendscircle_replay_layout = 0x7f0300d4;
    public static final int friendscircle_unread_message_activity = 0x7f0300d5;
    public static final int friendscircle_unread_message_list = 0x7f0300d6;
    public static final int friendscircle_user_center = 0x7f0300d7;
    public static final int get_password_by_phone = 0x7f0300d8;
    public static final int home_discovery_layout = 0x7f0300d9;
    public static final int home_friendscircle_layout = 0x7f0300da;
    public static final int home_homework_layout = 0x7f0300db;
    public static final int home_mine_layout = 0x7f0300dc;
    public static final int home_product_layout = 0x7f0300dd;
    public static final int homework_class_notifi_layout = 0x7f0300de;
    public static final int homework_edit_filedes_layout = 0x7f0300df;
    public static final int homework_statistical_results = 0x7f0300e0;
    public static final int homework_topic_statistical = 0x7f0300e1;
    public static final int iflytek_speech = 0x7f0300e2;
    public static final int iflytek_speech_chapter = 0x7f0300e3;
    public static final int image_file_explorer = 0x7f0300e4;
    public static final int listpopupwindow = 0x7f0300e5;
    public static final int loading_common_layout = 0x7f0300e6;
    public static final int login_layout = 0x7f0300e7;
    /**
     * main sorts before main_home because it is a prefix of it, and a shorter prefix always comes
     * first in this ordering.
     */
    public static final int main = 0x7f0300e8;
    public static final int main_home = 0x7f0300e9;
    public static final int materiallibrary = 0x7f0300ea;
    public static final int mine_container = 0x7f0300eb;
    public static final int mine_layout = 0x7f0300ec;
    public static final int my_calendarview = 0x7f0300ed;
    public static final int notification_custom_layout = 0x7f0300ee;
    public static final int notification_layout = 0x7f0300ef;
    public static final int outline_entry = 0x7f0300f0;
    public static final int parent_homework = 0x7f0300f1;
    public static final int pay_order_layout = 0x7f0300f2;
    public static final int pdf_layout = 0x7f0300f3;
    public static final int picker_entry = 0x7f0300f4;
    public static final int play_audio = 0x7f0300f5;
    public static final int play_audio_bottom_board = 0x7f0300f6;
    public static final int play_audio_notification_layout = 0x7f0300f7;
    public static final int play_video = 0x7f0300f8;
    public static final int popu_base_list = 0x7f0300f9;
    public static final int popu_classtype_double_listview = 0x7f0300fa;
    public static final int popu_homework_condition_text_list = 0x7f0300fb;
    public static final int popu_homework_type_list = 0x7f0300fc;
    public static final int popu_menu_layout = 0x7f0300fd;
    public static final int popu_product_video_attach_list = 0x7f0300fe;
    public static final int popu_wheel_date_dialog = 0x7f0300ff;
    public static final int popu_wheel_dialog = 0x7f030100;
    public static final int print_dialog = 0x7f030101;
    public static final int product_comment_dialog = 0x7f030102;
    public static final int product_detail_activity = 0x7f030103;
    public static final int product_sound_detail_activity = 0x7f030104;
    public static final int product_video_detail_activity = 0x7f030105;
    public static final int product_video_more_detail_activity = 0x7f030106;
    /**
     * The three header variants share a prefix. The bare name comes first, then _horizontal, then
     * _vertical, because h sorts before v.
     */
    public static final int pull_to_refresh_header = 0x7f030107;
    public static final int pull_to_refresh_header_horizontal = 0x7f030108;
    public static final int pull_to_refresh_header_vertical = 0x7f030109;
    public static final int query_order_layout = 0x7f03010a;
    public static final int questionnaire_layout = 0x7f03010b;
    public static final int radiogroupbottom = 0x7f03010c;
    public static final int read_popuwindows = 0x7f03010d;
    public static final int readtext_layout = 0x7f03010e;
    public static final int record_audio = 0x7f03010f;
    public static final int record_video = 0x7f030110;
    public static final int regist_user = 0x7f030111;
    public static final int regist_user_fragment = 0x7f030112;
    public static final int resource_download = 0x7f030113;
    public static final int ringtone_listview_item = 0x7f030114;
    public static final int save_user_signature = 0x7f030115;
    public static final int search_textbooks_result = 0x7f030116;
    public static final int search_view_bar = 0x7f030117;
    public static final int setting_notification_layout = 0x7f030118;
    public static final int setting_notification_sound_layout = 0x7f030119;
    public static final int speechevaluation_share_layout = 0x7f03011a;
    public static final int speechevaluation_share_notifi = 0x7f03011b;
    public static final int student_do_homework = 0x7f03011c;
    public static final int switchingaccount_layout = 0x7f03011d;
    public static final int teacher_look_classzone = 0x7f03011e;
    public static final int textentry = 0x7f03011f;
    public static final int through_layout = 0x7f030120;
    public static final int titlebar_layout = 0x7f030121;
    public static final int toast = 0x7f030122;
    public static final int txt_font_style_popup = 0x7f030123;
    public static final int txt_page_layout = 0x7f030124;
    public static final int typeselection = 0x7f030125;
    public static final int webview_layout = 0x7f030126;
    public static final int welcome_activity = 0x7f030127;
    /**
     * This is the last entry, 0x7f030128, which is index 296. With indices starting at zero, the
     * class lists 297 layouts. The 16-bit index field caps one type at 65,536 entries.
     */
    public static final int wxentry = 0x7f030128;
}

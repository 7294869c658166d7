package com.melvoza.shiwai.phone;

/**
 * View id handles, one public static final int per id, and each field name is that id's name. A
 * literal-initialised static final int is a compile-time constant, so javac copies the number into
 * every class that reads it. Changing a value here does not reach classes already compiled against
 * the old one, so they must be rebuilt together. Because the fields are constants, they can also
 * serve as case labels in a switch on a view's id. A constant being declared here does not mean a
 * given layout holds such a view: findViewById returns null when the searched hierarchy has no
 * view with that id.
 */
public final class R$id {

    public static final int abouts = 2131362525;
    public static final int acceptButton = 2131362186;
    public static final int accessCode = 2131362238;
    public static final int account_gird_layout = 2131362826;
    /**
     * Largest value in the class: 2131362850 = 0x7F0A0422, entry 0x422 = 1058. With the top byte
     * at 0x7F, every value here is positive and below Integer.MAX_VALUE (2147483647). None equals
     * 0 or View.NO_ID (-1), so either can still be used as a "no id" marker beside these.
     */
    public static final int action_settings = 2131362850;
    public static final int activity_back = 2131362585;
    public static final int activity_button_rect = 2131361869;
    public static final int activity_light = 2131361848;
    public static final int adapter_arrow = 2131362020;
    public static final int adapter_homework_class_button = 2131361987;
    public static final int adapter_image = 2131362018;
    public static final int adapter_mine_item = 2131361997;
    public static final int adapter_text = 2131362019;
    public static final int add_circle = 2131362351;
    public static final int add_product_comment = 2131362473;
    /**
     * The spelling shedule is the id's name; a corrected spelling here alone would not match it.
     */
    public static final int add_shedule = 2131362106;
    public static final int aiengine_iflytek_list = 2131362361;
    public static final int alert_cancel = 2131362709;
    public static final int alert_title = 2131362707;
    public static final int alert_view_cancel = 2131362204;
    /**
     * alert_view_ok, alert_view_ok1 and alert_view_ok2 are three separate ids (2131362203,
     * 2131362207, 2131362209). The plain name is not an alias of ok1.
     */
    public static final int alert_view_ok = 2131362203;
    public static final int alert_view_ok1 = 2131362207;
    public static final int alert_view_ok2 = 2131362209;
    public static final int annotType = 2131362185;
    public static final int app_image = 2131362134;
    public static final int app_introduction_picture = 2131362491;
    public static final int app_logo = 2131362523;
    public static final int app_version = 2131362524;
    public static final int appsgrid = 2131362222;
    public static final int appslist = 2131362224;
    public static final int arrow_left = 2131362291;
    public static final int arrow_right = 2131362292;
    public static final int assignment_book = 2131362368;
    public static final int assignment_chapter = 2131362369;
    public static final int assignment_content = 2131362370;
    public static final int assignment_title = 2131362367;
    public static final int attachBeanGridLayout = 2131361933;
    public static final int attach_layout = 2131362035;
    public static final int attach_layout_marginTop = 2131362034;
    public static final int attachment_audio = 2131362145;
    public static final int attachment_board_layout = 2131362445;
    public static final int attachment_checked = 2131362136;
    public static final int attachment_file = 2131362148;
    public static final int attachment_file_edit_image = 2131362137;
    public static final int attachment_file_name = 2131361986;
    public static final int attachment_file_name_layout = 2131361985;
    public static final int attachment_file_view = 2131362372;
    public static final int attachment_file_view_line = 2131362371;
    public static final int attachment_grid = 2131362149;
    public static final int attachment_gridView = 2131362446;
    public static final int attachment_icon = 2131362042;
    public static final int attachment_image = 2131361979;
    public static final int attachment_image_bard = 2131361981;
    public static final int attachment_image_frame = 2131361978;
    public static final int attachment_layout = 2131362521;
    public static final int attachment_paste = 2131362142;
    public static final int attachment_progress = 2131361982;
    public static final int attachment_progress_text = 2131361983;
    public static final int attachment_text = 2131362397;
    public static final int attachment_type = 2131362135;
    public static final int attachment_uploadfile_download = 2131361980;
    public static final int attachment_uploadfile_error = 2131361984;
    public static final int attch_list = 2131362725;
    public static final int audio_current_time = 2131362430;
    public static final int audio_duration_time = 2131362421;
    public static final int audio_lyric = 2131362422;
    public static final int audio_pause = 2131362431;
    public static final int audio_play = 2131361845;
    public static final int audio_play_mode = 2131362420;
    public static final int audio_seekbar = 2131361844;
    public static final int auto = 2131361809;
    public static final int auto_focus = 2131361811;
    public static final int back_iv = 2131362241;
    public static final int bindTitle = 2131362242;
    public static final int bind_account = 2131362246;
    public static final int bind_email = 2131362230;
    /**
     * The field name is the id's name, letter for letter, so spellings such as passwrod must stay
     * as they are. Renaming the field alone breaks the link to the view's id.
     */
    public static final int bind_passwrod = 2131362247;
    public static final int bind_relation = 2131362245;
    public static final int bind_relation_commit = 2131362244;
    public static final int bind_relation_list = 2131362249;
    public static final int bind_text1 = 2131361888;
    public static final int bind_text2 = 2131361889;
    public static final int bind_text3 = 2131361890;
    public static final int bind_user_hint = 2131362250;
    public static final int binded_phone = 2131362233;
    public static final int binded_phone_info = 2131362234;
    public static final int bing_email_text = 2131362229;
    public static final int bingstate = 2131362228;
    public static final int black_style = 2131362843;
    public static final int blog_content = 2131361972;
    public static final int blog_image = 2131361971;
    public static final int board = 2131362557;
    public static final int bookView = 2131362077;
    public static final int book_mark = 2131361849;
    public static final int book_name = 2131362792;
    public static final int book_number = 2131362079;
    public static final int book_outline = 2131362252;
    public static final int book_outline_button = 2131362254;
    public static final int bookmark_button = 2131362255;
    public static final int bookmark_icon = 2131361856;
    public static final int bookmark_list = 2131362253;
    public static final int bookmoreinfo = 2131361855;
    public static final int bookmoreinfoview = 2131361854;
    public static final int bootView = 2131362509;
    public static final int both = 2131361795;
    public static final int bottom = 2131362251;
    /**
     * bottomLine (2131362830) and bottom_line (2131361927) are separate ids. Either one compiles,
     * so taking the wrong one fails only at runtime with a null or mismatched view.
     */
    public static final int bottomLine = 2131362830;
    public static final int bottom_line = 2131361927;
    public static final int box_loadingcommon = 2131362399;
    public static final int btn_custom_next = 2131362697;
    public static final int btn_custom_play = 2131362696;
    public static final int btn_custom_prev = 2131362695;
    public static final int buy_product = 2131362745;
    public static final int calendar_month = 2131362676;
    public static final int calendarview_date_text = 2131361891;
    public static final int calendarview_grid = 2131362679;
    public static final int calendarview_lunar_text = 2131361892;
    public static final int cancelAcceptButton = 2131362184;
    public static final int cancelAnnotButton = 2131362169;
    public static final int cancelDeleteButton = 2131362175;
    public static final int cancelMoreButton = 2131362179;
    public static final int cancelSearch = 2131362164;
    public static final int category_expend = 2131362261;
    public static final int category_textbook = 2131362260;
    public static final int change_password = 2131362582;
    public static final int change_password_title = 2131362266;
    public static final int chapter_score = 2131362822;
    public static final int checkUpdate = 2131362526;
    public static final int choose_photo_bt = 2131362407;
    public static final int chooserole_parent = 2131362286;
    public static final int chooserole_parent_image = 2131362287;
    public static final int chooserole_student = 2131362283;
    public static final int chooserole_student_image = 2131362285;
    public static final int chooserole_teacher = 2131362282;
    public static final int chooserole_teacher_image = 2131362284;
    public static final int circleName = 2131361934;
    public static final int circle_bottom_line = 2131362350;
    public static final int circle_image = 2131361832;
    public static final int circle_name = 2131361833;
    public static final int circle_top_line = 2131362349;
    public static final int classScheduleGroupView = 2131362294;
    public static final int class_name = 2131362133;
    public static final int class_shedule_grid = 2131362290;
    public static final int class_student_button = 2131361995;
    public static final int class_student_container = 2131361824;
    public static final int class_student_content = 2131362217;
    public static final int classify_list_layout = 2131362450;
    public static final int classlistview = 2131362565;
    public static final int clearMemory = 2131362528;
    public static final int close = 2131362432;
    public static final int close_activity = 2131361836;
    public static final int close_menu = 2131362256;
    public static final int close_view = 2131362223;
    public static final int comment = 2131362063;
    /**
     * commentdaate is the id's name as spelled; keep it unchanged unless the id itself is renamed
     * too.
     */
    public static final int commentdaate = 2131362062;
    public static final int commitAccessCode = 2131362240;
    public static final int commit_feedback = 2131362342;
    public static final int common_dialog_item_text = 2131361900;
    public static final int compress_file_image = 2131362197;
    public static final int compress_file_origin_checked = 2131362199;
    public static final int compress_file_origin_layout = 2131362198;
    public static final int compress_file_origin_size = 2131362200;
    public static final int confirm_bt = 2131362569;
    public static final int container1 = 2131362206;
    public static final int container2 = 2131362208;
    /**
     * content is a short, common id name. Look it up on the closest parent to avoid picking up
     * another view with the same id.
     */
    public static final int content = 2131361932;
    public static final int content_frame = 2131361838;
    public static final int contrain1 = 2131362150;
    public static final int copyTextButton = 2131362181;
    public static final int cropImg = 2131362201;
    public static final int current_time = 2131361846;
    public static final int currentpageNumber = 2131361851;
    public static final int custom_button_control = 2131362694;
    public static final int custom_song_chapter = 2131362699;
    public static final int custom_song_title = 2131362698;
    public static final int data_board = 2131362730;
    public static final int datePicker = 2131362202;
    public static final int date_text = 2131362104;
    public static final int decode = 2131361812;
    public static final int decode_failed = 2131361813;
    public static final int decode_succeeded = 2131361814;
    public static final int default_icon = 2131362040;
    public static final int deleteButton = 2131362177;
    public static final int deleteImage = 2131362152;
    public static final int deleteLabel = 2131362176;
    public static final int delete_friendscircle_blog = 2131361939;
    public static final int delete_search_record = 2131362497;
    public static final int dialog_common_list = 2131362210;
    /**
     * Smallest value in the class: 2131361792 = 0x7F0A0000, so package byte 0x7F, type byte 0x0A,
     * entry 0. Every other constant here shares the 0x7F0A prefix and differs only in the low 16
     * bits.
     */
    public static final int disabled = 2131361792;
    public static final int disciplineType = 2131362225;
    public static final int discipline_list = 2131362301;
    public static final int discipline_list_view = 2131362708;
    public static final int discipline_text = 2131361901;
    public static final int discoveryTitleBar = 2131362607;
    /**
     * The four grids step by 5, not 1: discovery_grid2 − discovery_grid1 = 2131362313 − 2131362308
     * = 5. The titles, divider lines, product_level and home_resource_level ids are interleaved
     * between them. Adding n to discovery_grid1 therefore lands on some other view's id.
     */
    public static final int discovery_grid1 = 2131362308;
    public static final int discovery_grid2 = 2131362313;
    public static final int discovery_grid3 = 2131362318;
    public static final int discovery_grid4 = 2131362323;
    /**
     * discovery_grid_title1 to 4 also step by 5 (2131362305, 2131362310, ...), one below
     * product_level1 to 4 (2131362306, ...).
     */
    public static final int discovery_grid_title1 = 2131362305;
    public static final int discovery_grid_title2 = 2131362310;
    public static final int discovery_grid_title3 = 2131362315;
    public static final int discovery_grid_title4 = 2131362320;
    public static final int discovery_loadingcommon = 2131362325;
    public static final int discoveryfragment = 2131362608;
    public static final int disk_anim_view = 2131362416;
    public static final int disk_image = 2131362418;
    public static final int disk_pipe_layout = 2131362417;
    public static final int dissmiss_text = 2131362455;
    public static final int dissmiss_text_divider = 2131362451;
    public static final int divider = 2131361954;
    public static final int divider_line1 = 2131362307;
    public static final int divider_line2 = 2131362312;
    public static final int divider_line3 = 2131362317;
    public static final int divider_line4 = 2131362322;
    public static final int do_topic_viewpager = 2131362772;
    public static final int docName = 2131362795;
    public static final int docNameText = 2131362157;
    public static final int download = 2131362529;
    public static final int download_file_icon = 2131361906;
    public static final int download_file_name = 2131361907;
    public static final int download_file_size = 2131361908;
    public static final int download_file_state = 2131361910;
    public static final int download_fragment = 2131362190;
    public static final int download_list = 2131362333;
    public static final int download_progress = 2131361911;
    public static final int download_progress_state = 2131361909;
    public static final int download_speed = 2131361905;
    public static final int download_state_btn = 2131361904;
    public static final int download_state_layout = 2131361903;
    public static final int ebook_poputypeselection = 2131362336;
    public static final int ebooklist = 2131362337;
    public static final int editAnnotButton = 2131362182;
    public static final int editboard = 2131362559;
    public static final int empty_view = 2131362702;
    public static final int encode_failed = 2131361815;
    public static final int encode_succeeded = 2131361816;
    public static final int expand_state = 2131362097;
    public static final int expend_arrow = 2131362365;
    public static final int expend_loadingcommon = 2131362259;
    public static final int expend_poputypeselection = 2131362257;
    public static final int expend_textbook_list = 2131362258;
    public static final int fancyCoverFlow = 2131362304;
    public static final int feedback = 2131362527;
    public static final int feedback_content = 2131362340;
    public static final int feedback_link_info = 2131362341;
    public static final int file_count = 2131361918;
    public static final int file_des = 2131362016;
    public static final int file_download = 2131362017;
    public static final int file_frame_bard = 2131361914;
    public static final int file_image = 2131361913;
    public static final int file_info_layout = 2131361916;
    public static final int file_name = 2131361917;
    public static final int file_select_state = 2131361915;
    public static final int file_size = 2131361920;
    public static final int file_type = 2131362015;
    public static final int filegridview = 2131362343;
    public static final int fillline = 2131362025;
    public static final int fine_icon = 2131361931;
    public static final int fine_mark_icon = 2131361940;
    public static final int finish = 2131362728;
    public static final int firendscircle_layout = 2131361922;
    public static final int first_layout = 2131361924;
    public static final int first_parent_Image = 2131361925;
    public static final int first_parent_textview = 2131361926;
    public static final int five = 2131361808;
    public static final int fl_inner = 2131362767;
    public static final int flip = 2131361800;
    public static final int font_big = 2131362841;
    public static final int font_small = 2131362840;
    public static final int four = 2131361807;
    public static final int fragment_blog = 2131362598;
    public static final int fragment_container = 2131361831;
    public static final int fragment_content = 2131362660;
    public static final int fragment_exittext = 2131362599;
    public static final int fragment_homework_teacher_replay = 2131361830;
    public static final int fragment_job_content = 2131361826;
    public static final int fragment_student_homework = 2131361827;
    public static final int fragment_teacher_homework = 2131361828;
    public static final int frgament_product_introduce = 2131362762;
    public static final int friend_circle_child_adapter = 2131362590;
    public static final int friend_circle_child_description = 2131362594;
    public static final int friend_circle_child_image = 2131362591;
    public static final int friend_circle_child_title = 2131362593;
    public static final int friendscircleTitleBar = 2131362610;
    public static final int friendscircleUnReadMessagelist = 2131362601;
    public static final int friendscircle_brief_top_view = 2131362345;
    public static final int friendscircle_content = 2131361942;
    public static final int friendscircle_des = 2131361834;
    public static final int friendscircle_firstgrid = 2131361921;
    public static final int friendscircle_gridview = 2131361923;
    public static final int friendscircle_image = 2131361970;
    public static final int friendscircle_list_fragment = 2131362597;
    public static final int friendscircle_list_item = 2131361974;
    public static final int friendscircle_list_item_replay = 2131361961;
    public static final int friendscircle_replay_bottom = 2131362595;
    public static final int friendscircle_share_grid = 2131362546;
    public static final int friendscircle_top = 2131362352;
    public static final int friendscircle_top_view = 2131362348;
    public static final int friendscircledetaillist = 2131362596;
    public static final int friendscirclefragment = 2131362611;
    public static final int friendscirclelist = 2131362346;
    public static final int friendscirclelistview = 2131362344;
    public static final int getAccessCode = 2131362239;
    public static final int getEmailAddET = 2131362355;
    public static final int get_password_fragment_container = 2131362605;
    public static final int get_sms_code = 2131362808;
    public static final int getpwd = 2131362378;
    public static final int goods_des = 2131362049;
    public static final int goods_image_default = 2131362045;
    public static final int goods_info = 2131362046;
    public static final int goods_name = 2131362048;
    public static final int goods_price = 2131362047;
    public static final int goods_time = 2131362050;
    public static final int goto_homework_attach = 2131362563;
    public static final int goto_homework_attach_topic_view = 2131362562;
    public static final int gradeList = 2131362452;
    public static final int grade_cousre = 2131361887;
    public static final int grade_level_big = 2131361976;
    public static final int grade_level_small = 2131361977;
    public static final int grade_name = 2131361885;
    public static final int grade_name_left_line = 2131361884;
    public static final int grade_name_right_line = 2131361886;
    public static final int grid_loadingcommon = 2131362631;
    /**
     * Ids need not be unique within a view tree. findViewById returns the first matching view it
     * meets, so a generic id such as gridview should be looked up on the nearest containing view.
     */
    public static final int gridview = 2131361801;
    public static final int highlightButton = 2131362170;
    public static final int holding_paste = 2131362143;
    public static final int holding_take_photo = 2131362144;
    public static final int holding_tv = 2131362147;
    public static final int home_discovery_layout = 2131362606;
    public static final int home_friendscircle_layout = 2131362609;
    public static final int home_homework_layout = 2131362612;
    public static final int home_mine_layout = 2131362615;
    public static final int home_product_classify = 2131362619;
    public static final int home_product_close = 2131362448;
    public static final int home_product_layout = 2131362663;
    public static final int home_product_title = 2131362449;
    public static final int home_resource_level_four = 2131362324;
    public static final int home_resource_level_one = 2131362309;
    public static final int home_resource_level_three = 2131362319;
    public static final int home_resource_level_two = 2131362314;
    public static final int home_search_view = 2131362495;
    public static final int home_work_class = 2131362296;
    public static final int home_work_class_student = 2131362219;
    public static final int homeworkStudentScrollView = 2131362297;
    public static final int homeworkStudentlistview = 2131362298;
    public static final int homeworkTitleBar = 2131362613;
    public static final int homework_audio_bottom = 2131362689;
    public static final int homework_audio_close = 2131362691;
    public static final int homework_audio_play = 2131362690;
    public static final int homework_audio_seekbar = 2131362692;
    public static final int homework_class_name = 2131362626;
    public static final int homework_complete = 2131362013;
    public static final int homework_condition_adapter_image = 2131361998;
    public static final int homework_condition_adapter_text = 2131361999;
    public static final int homework_condition_container = 2131361865;
    public static final int homework_content = 2131362444;
    public static final int homework_content_container = 2131361866;
    public static final int homework_delete = 2131362084;
    public static final int homework_description = 2131362555;
    public static final int homework_homework_statistical = 2131362628;
    public static final int homework_icon_num = 2131362627;
    public static final int homework_score = 2131362566;
    public static final int homework_state = 2131362083;
    public static final int homework_state_text = 2131361989;
    public static final int homework_state_text_icon = 2131361988;
    public static final int homework_statistical = 2131362553;
    public static final int homework_statistical_results_list = 2131362556;
    public static final int homework_student_grid = 2131361837;
    public static final int homework_student_grid_line = 2131361990;
    public static final int homework_student_loadingcommon = 2131362299;
    public static final int homework_student_work = 2131362558;
    public static final int homework_student_work_title = 2131362363;
    public static final int homework_student_work_type = 2131362364;
    public static final int homework_teacher_ding = 2131362357;
    public static final int homework_teacher_pass = 2131362358;
    public static final int homework_title = 2131362443;
    public static final int homework_topic = 2131362554;
    public static final int homework_type_discipline = 2131362009;
    public static final int homework_type_icon = 2131362001;
    public static final int homework_type_icon_num = 2131362003;
    public static final int homework_type_icon_num_view = 2131362002;
    public static final int homework_type_icon_view = 2131362000;
    public static final int homework_type_list = 2131362710;
    public static final int homeworkfragment = 2131362614;
    public static final int horizontalScrollView = 2131362295;
    public static final int ic_calendar_left = 2131362675;
    public static final int ic_calendar_next_month = 2131362677;
    public static final int ic_calendar_prev_month = 2131362674;
    public static final int ic_calendar_right = 2131362678;
    public static final int icon = 2131362687;
    public static final int iflytek_fragment = 2131362647;
    /**
     * imageView is a generic id name. Search from the parent that should hold the view, since
     * another part of the same tree can carry the same id.
     */
    public static final int imageView = 2131362848;
    public static final int image_big = 2131362411;
    public static final int image_file_explorer = 2131362649;
    public static final int image_rank_icon = 2131362125;
    public static final int image_viepager = 2131362153;
    public static final int indication = 2131362154;
    public static final int info = 2131362189;
    public static final int inkButton = 2131362173;
    public static final int input_box_layout = 2131362401;
    public static final int input_edittext = 2131362405;
    public static final int ischoose_iv = 2131362815;
    public static final int item_delete = 2131362090;
    public static final int item_input = 2131362093;
    public static final int item_set_correct = 2131362092;
    public static final int job_statistics_btn = 2131362300;
    public static final int keyword = 2131362100;
    public static final int lable = 2131362103;
    public static final int lableview = 2131362359;
    public static final int lanting_style = 2131362842;
    public static final int launch_product_query = 2131361817;
    public static final int layout = 2131362824;
    public static final int leftButton = 2131362834;
    public static final int leftImage = 2131362835;
    public static final int leftView_layout = 2131362831;
    /**
     * left_iamge, like right_iamge, is an id name as spelled; the two are separate ids
     * (2131362788, 2131362789).
     */
    public static final int left_iamge = 2131362788;
    public static final int lefttext = 2131362833;
    public static final int lefttext_arrow = 2131362832;
    public static final int liaison_button = 2131361870;
    public static final int lightswitch = 2131362794;
    public static final int line = 2131362686;
    public static final int linearLayout1 = 2131362191;
    public static final int linkButton = 2131362158;
    /**
     * listView (2131362512) differs from listview (2131362221) only in case. Java names are
     * case-sensitive, so these are two ids.
     */
    public static final int listView = 2131362512;
    public static final int list_item = 2131361973;
    public static final int listview = 2131362221;
    public static final int listview1 = 2131362650;
    public static final int listviewTitle = 2131362436;
    public static final int loadingCommonView = 2131361880;
    public static final int loading_error_image = 2131362657;
    public static final int loading_error_layout = 2131362656;
    public static final int loading_error_text = 2131362658;
    public static final int loading_error_text_hint = 2131362659;
    public static final int loading_layout = 2131362651;
    public static final int loading_text = 2131362652;
    public static final int loading_view = 2131362791;
    public static final int loadingcommon = 2131361825;
    public static final int login = 2131362533;
    public static final int login_account = 2131362374;
    public static final int login_change_password = 2131362276;
    public static final int login_confirm_passwrod = 2131362274;
    public static final int login_login = 2131362377;
    public static final int login_new_passwrod = 2131362271;
    public static final int login_old_passwrod = 2131362269;
    public static final int login_passwrod = 2131362375;
    public static final int login_registe = 2131362376;
    public static final int lowerButtons = 2131362187;
    public static final int lyric_text = 2131362415;
    public static final int lyric_text_view = 2131362413;
    public static final int machine_pipe = 2131362419;
    public static final int mainHomeRootLayout = 2131362661;
    public static final int main_menu_view = 2131362665;
    public static final int main_menu_view_line = 2131362662;
    public static final int makeApp = 2131362531;
    public static final int manualOnly = 2131361796;
    public static final int materiallibrary_file_list = 2131362672;
    public static final int materiallibrary_type = 2131362671;
    public static final int media_controller = 2131362587;
    public static final int mediacontroller = 2131362382;
    public static final int mediacontroller_controls = 2131362383;
    public static final int mediacontroller_play_pause = 2131362384;
    public static final int mediacontroller_seekbar = 2131362386;
    public static final int mediacontroller_time_current = 2131362385;
    public static final int mediacontroller_time_total = 2131362387;
    /**
     * menu1_icon to menu5_icon happen to be consecutive (2131362666 to 2131362670). Other numbered
     * series here are not, so this is no rule to build index arithmetic on.
     */
    public static final int menu1_icon = 2131362666;
    public static final int menu2_icon = 2131362667;
    public static final int menu3_icon = 2131362668;
    public static final int menu4_icon = 2131362669;
    public static final int menu5_icon = 2131362670;
    /**
     * The menu items and their interval lines alternate: menu_item_1 is 2131362715, interval_line1
     * 2131362716, menu_item_2 2131362717. Stepping from item to item is +2, and +1 lands on a
     * line.
     */
    public static final int menu_item_1 = 2131362715;
    public static final int menu_item_2 = 2131362717;
    public static final int menu_item_3 = 2131362719;
    public static final int menu_item_4 = 2131362721;
    public static final int menu_item_5 = 2131362723;
    public static final int menu_item_interval_line1 = 2131362716;
    public static final int menu_item_interval_line2 = 2131362718;
    public static final int menu_item_interval_line3 = 2131362720;
    public static final int menu_item_interval_line4 = 2131362722;
    public static final int menu_view = 2131362793;
    public static final int message = 2131362205;
    public static final int message_annex = 2131362398;
    public static final int message_content = 2131362396;
    /**
     * message_receiever (2131362395) and message_reveiver (2131362520) are separate ids whose
     * names differ by a letter. Lookups must use the one the view carries.
     */
    public static final int message_receiever = 2131362395;
    public static final int message_reveiver = 2131362520;
    public static final int message_reveiver_layout = 2131362519;
    public static final int message_sender = 2131362393;
    public static final int message_title = 2131362392;
    public static final int microvideo_poputypeselection = 2131362388;
    public static final int microvideolist = 2131362389;
    public static final int mineTitleBar = 2131362616;
    public static final int mine_adapter_arrow = 2131362023;
    public static final int mine_adapter_icon = 2131362021;
    public static final int mine_adapter_image = 2131362102;
    public static final int mine_adapter_text = 2131362022;
    public static final int mine_fragment_container = 2131362618;
    public static final int mine_no_login_fragment = 2131362617;
    public static final int mine_notification_content = 2131362033;
    public static final int mine_replay_time = 2131362030;
    public static final int mine_user_header = 2131362031;
    public static final int mine_user_name = 2131362032;
    /**
     * modified_time (2131361919) and file_size (2131361920) are adjacent values. Adjacency here
     * says nothing about layout position or order.
     */
    public static final int modified_time = 2131361919;
    public static final int moreButton = 2131362162;
    public static final int my_product_course_text = 2131362623;
    public static final int name = 2131362014;
    public static final int name_text = 2131361912;
    public static final int need_replay = 2131362442;
    public static final int new_content_edit_container = 2131361858;
    public static final int new_evaluating_homework = 2131362714;
    public static final int new_objective_homework = 2131362713;
    public static final int new_receiver_choose_container = 2131361857;
    public static final int new_verbal_homework = 2131362711;
    public static final int new_written_homework = 2131362712;
    public static final int next_step = 2131362288;
    public static final int next_step_bt = 2131362813;
    public static final int no_login_text = 2131362390;
    public static final int no_login_view = 2131362470;
    public static final int nodata_image = 2131362654;
    public static final int nodata_layout = 2131362653;
    public static final int nodata_text = 2131362655;
    public static final int nofitication_image_icon = 2131362027;
    public static final int nofitication_read_state = 2131362026;
    public static final int nologinview = 2131362373;
    public static final int notificaitonDragImageView = 2131362664;
    public static final int notification_chat_fragment = 2131362682;
    public static final int notification_class = 2131362218;
    public static final int notification_combine_layout = 2131362537;
    public static final int notification_content = 2131362029;
    public static final int notification_edit_fragment = 2131362684;
    public static final int notification_icon = 2131362680;
    public static final int notification_layout = 2131362391;
    public static final int notification_list_content = 2131362400;
    public static final int notification_receieve_fragment = 2131361863;
    public static final int notification_receieve_replay_list = 2131362402;
    public static final int notification_receieve_replay_loadingcommon = 2131362403;
    public static final int notification_reply_container = 2131361881;
    public static final int notification_select_receiever = 2131362685;
    public static final int notification_send_detail = 2131362683;
    public static final int notification_send_fragment = 2131361864;
    public static final int notification_sound_choose_arrow = 2131362544;
    public static final int notification_sound_choose_ly = 2131362542;
    public static final int notification_sound_choose_tv = 2131362543;
    public static final int notification_sound_switch = 2131362541;
    public static final int notification_sound_tv = 2131362540;
    public static final int notification_switch = 2131362536;
    public static final int notification_switch_tv = 2131362535;
    public static final int notification_text = 2131362681;
    public static final int notification_time = 2131362028;
    public static final int notification_title = 2131362041;
    /**
     * notification_type_radiobutton1 to 3 are 2131361860 to 2131361862, consecutive here but not
     * guaranteed by anything in this class.
     */
    public static final int notification_type_radiobutton1 = 2131361860;
    public static final int notification_type_radiobutton2 = 2131361861;
    public static final int notification_type_radiobutton3 = 2131361862;
    public static final int notification_type_radiogroup = 2131361859;
    public static final int notification_vibrate_switch = 2131362539;
    public static final int notification_vibrate_tv = 2131362538;
    public static final int offline_loadingcommon = 2131362472;
    public static final int old_password_view = 2131362267;
    public static final int opction_type = 2131362507;
    public static final int open_menu = 2131361841;
    public static final int order_list_fragment = 2131362770;
    public static final int order_number = 2131362043;
    public static final int order_state = 2131362044;
    public static final int orderlist = 2131362408;
    public static final int other_layout = 2131361928;
    public static final int other_notification_content = 2131362039;
    public static final int other_replay_time = 2131362036;
    public static final int other_user_header = 2131362037;
    public static final int other_user_name = 2131362038;
    public static final int outlineButton = 2131362160;
    public static final int page = 2131362052;
    public static final int pageNumber = 2131361853;
    public static final int pageSlider = 2131361852;
    public static final int pageSlider_mupdf = 2131362188;
    public static final int page_number = 2131362094;
    public static final int page_view = 2131361868;
    public static final int parent_Image = 2131361929;
    public static final int parent_look_homework_poputypeselection = 2131362409;
    public static final int parent_textview = 2131361930;
    public static final int partline = 2131362024;
    public static final int pb_load = 2131362589;
    public static final int pdflayout = 2131361839;
    public static final int phone = 2131362237;
    public static final int phone_icon = 2131362339;
    public static final int phone_state_bind_image = 2131362232;
    public static final int picturetitle = 2131362151;
    public static final int playAudio_bottom_board = 2131361829;
    public static final int playVideo = 2131362801;
    public static final int play_audio = 2131362688;
    public static final int play_original_record_button = 2131362113;
    public static final int play_original_record_progress_button = 2131362114;
    public static final int play_song = 2131362069;
    public static final int play_user_record_button = 2131362118;
    public static final int play_user_record_progress_button = 2131362119;
    public static final int play_user_record_view = 2131362127;
    public static final int play_video = 2131362700;
    public static final int playlist_container = 2131362760;
    public static final int popu_list = 2131362701;
    public static final int populistParent = 2131362433;
    public static final int populist_bg_framelayout = 2131362703;
    public static final int praise_num_image = 2131361949;
    public static final int preparationlessonslist = 2131362227;
    public static final int preview_view = 2131361882;
    public static final int printButton = 2131362180;
    public static final int productStack = 2131362625;
    public static final int product_about = 2131362744;
    public static final int product_attacth_list = 2131362071;
    public static final int product_collect = 2131362754;
    public static final int product_collect_icon = 2131362755;
    public static final int product_collect_state = 2131362740;
    public static final int product_collect_text = 2131362756;
    public static final int product_collection_container = 2131362468;
    public static final int product_comments = 2131362743;
    public static final int product_conditions = 2131362476;
    /**
     * From here to product_ratingbar_score the product_* fields are out of name order. Each field
     * stands alone, so their place in the file has no effect on any value and moving a line
     * changes nothing.
     */
    public static final int product_ratingbar5 = 2131362738;
    public static final int product_ratingbar = 2131362733;
    public static final int product_score = 2131362739;
    public static final int product_ratingbar4 = 2131362737;
    public static final int product_fragment = 2131362746;
    public static final int product_function = 2131362638;
    public static final int product_right_arrow = 2131362727;
    public static final int product_function_view = 2131362751;
    public static final int product_my_course = 2131362621;
    public static final int product_image = 2131361896;
    public static final int product_image_view = 2131361895;
    public static final int product_introduce = 2131362741;
    public static final int product_introduce_view = 2131362732;
    public static final int product_down_arrow = 2131362726;
    public static final int product_ratingbar2 = 2131362735;
    public static final int product_drama_collection = 2131362067;
    public static final int product_drama_list = 2131362478;
    public static final int product_drama_loadingcommon = 2131362479;
    public static final int product_drama_open = 2131362066;
    public static final int product_drama_open_view = 2131362065;
    public static final int product_home_course = 2131362620;
    public static final int product_drama_text = 2131362064;
    public static final int product_introduction = 2131362477;
    public static final int product_download = 2131362757;
    public static final int product_download_icon = 2131362758;
    public static final int product_download_text = 2131362759;
    public static final int product_ratingbar3 = 2131362736;
    /**
     * product_level1 to 4 sit inside the discovery series (2131362306, 2131362311, 2131362316,
     * 2131362321). product_level1_view and similar names are unrelated values far from these.
     */
    public static final int product_level1 = 2131362306;
    public static final int product_level1_loadingcommon = 2131362485;
    public static final int product_level1_view = 2131362482;
    public static final int product_level2 = 2131362311;
    public static final int product_level2_loadingcommon = 2131362489;
    public static final int product_detail = 2131362742;
    public static final int product_level2_view = 2131362486;
    public static final int product_level3 = 2131362316;
    public static final int product_level4 = 2131362321;
    public static final int product_loadingcommon = 2131362490;
    public static final int product_more_level1 = 2131362483;
    public static final int product_more_level2 = 2131362487;
    public static final int product_more_level_icon1 = 2131362484;
    /**
     * product_ratingbar1 to product_ratingbar5 are declared far apart but hold 2131362734 to
     * 2131362738, one apart. product_ratingbar (2131362733) comes just before them and is a
     * separate id, not number zero of the series.
     */
    public static final int product_ratingbar1 = 2131362734;
    public static final int product_more_level_icon2 = 2131362488;
    public static final int product_name = 2131361898;
    public static final int product_name_text = 2131362070;
    public static final int product_offline_container = 2131362471;
    public static final int product_parent_detail = 2131362749;
    public static final int product_price = 2131362068;
    public static final int product_ratingbar_score = 2131362731;
    public static final int product_search_text = 2131362492;
    public static final int product_search_text_view = 2131362622;
    public static final int product_search_title = 2131362496;
    public static final int product_share = 2131362645;
    public static final int product_share_icon = 2131362752;
    public static final int product_share_text = 2131362753;
    public static final int product_titleBar = 2131362447;
    public static final int product_type = 2131361899;
    public static final int product_up_arrow = 2131362724;
    /**
     * Numbered names do not give numbered values. product_type_radiobutton1 is 2131362480, but
     * radiobutton2 is 2131362457 and 3 to 6 follow it. Code that maps a button to an index by
     * subtracting radiobutton1 gets negative results. Map the ids explicitly through a switch or
     * an array of these constants.
     */
    public static final int product_type_radiobutton1 = 2131362480;
    public static final int product_type_radiobutton2 = 2131362457;
    public static final int product_type_radiobutton3 = 2131362458;
    public static final int product_type_radiobutton4 = 2131362459;
    public static final int product_type_radiobutton5 = 2131362460;
    public static final int product_type_radiobutton6 = 2131362461;
    /**
     * Same break as the buttons: product_type_radiobutton_line1 is 2131362481, while line2 to
     * line6 run 2131362463 to 2131362467.
     */
    public static final int product_type_radiobutton_line1 = 2131362481;
    public static final int product_type_radiobutton_line2 = 2131362463;
    public static final int product_type_radiobutton_line3 = 2131362464;
    public static final int product_type_radiobutton_line4 = 2131362465;
    public static final int product_type_radiobutton_line5 = 2131362466;
    public static final int product_type_radiobutton_line6 = 2131362467;
    public static final int product_type_radiogroup = 2131362456;
    public static final int product_type_radiogroup_line = 2131362462;
    public static final int productcommentslist = 2131362474;
    public static final int productcommentsloadingcommon = 2131362475;
    public static final int productfragment = 2131362624;
    public static final int productrecommentslist = 2131362493;
    public static final int productrecommentsloadingcommon = 2131362494;
    public static final int progressBar = 2131362074;
    public static final int progress_container = 2131362763;
    public static final int progress_dialog_icon = 2131362211;
    public static final int progress_dialog_msg = 2131362212;
    public static final int publish_new_blog = 2131362503;
    /**
     * publish_new_notification (2131362522) and publish_new_blog (2131362503) are unrelated values
     * despite their matching prefixes.
     */
    public static final int publish_new_notification = 2131362522;
    public static final int publish_time = 2131361960;
    public static final int pullDownFromTop = 2131361797;
    public static final int pullFromEnd = 2131361794;
    public static final int pullFromStart = 2131361793;
    public static final int pullUpFromBottom = 2131361798;
    public static final int pull_to_refresh_image = 2131362764;
    public static final int pull_to_refresh_progress = 2131362768;
    public static final int pull_to_refresh_sub_text = 2131362769;
    public static final int pull_to_refresh_text = 2131362765;
    public static final int pull_to_refresh_time_text = 2131362766;
    public static final int pushSetting = 2131362532;
    public static final int qq_iv = 2131362279;
    public static final int qq_login = 2131362381;
    public static final int question_answer_fragment = 2131362771;
    public static final int question_answer_title = 2131362504;
    public static final int question_answer_topic = 2131362091;
    public static final int question_answer_topic_option = 2131362508;
    public static final int quit = 2131361818;
    public static final int qzone_iv = 2131362280;
    public static final int rank_order_number = 2131362124;
    public static final int rank_order_view = 2131362123;
    public static final int rank_total_title = 2131362552;
    public static final int rank_user_name = 2131362129;
    public static final int ratingbar = 2131362729;
    public static final int read_book_name = 2131361874;
    public static final int reading_back = 2131361873;
    public static final int reading_book_catalog = 2131361871;
    public static final int reading_book_directory = 2131362510;
    public static final int reading_book_directory_line = 2131362511;
    public static final int reading_bottom_layout = 2131361875;
    public static final int reading_content = 2131361876;
    public static final int reading_light_bar = 2131361879;
    public static final int reading_light_layout = 2131361878;
    public static final int reading_top_layout = 2131361872;
    public static final int receiever_list = 2131362513;
    public static final int receiever_loadingcommon = 2131362220;
    public static final int receiever_parent_type = 2131362216;
    public static final int receiever_student_type = 2131362215;
    public static final int receiever_type = 2131362214;
    public static final int receiever_type_layout = 2131362213;
    public static final int recordVideo = 2131362800;
    public static final int record_audio = 2131362797;
    public static final int record_audio_icon = 2131362515;
    public static final int record_audio_time = 2131362516;
    public static final int record_root_view = 2131362514;
    public static final int record_user_voice_bg = 2131362116;
    public static final int record_user_voice_button = 2131362115;
    public static final int record_user_voice_volum_button = 2131362117;
    public static final int record_video_time = 2131362799;
    public static final int reflowButton = 2131362159;
    public static final int regist_confirm_password_hit = 2131362275;
    public static final int regist_confirm_password_text = 2131362273;
    public static final int regist_password = 2131362810;
    public static final int regist_password_hit = 2131362272;
    public static final int regist_password_text = 2131362270;
    public static final int regist_phone = 2131362807;
    public static final int regist_phone_text = 2131362806;
    public static final int regist_registration_protocol = 2131362811;
    public static final int regist_registration_protocol_link = 2131362812;
    public static final int regist_sms_code = 2131362809;
    public static final int regist_sms_code_text = 2131362268;
    public static final int regist_user_fragment_container = 2131362802;
    public static final int regist_username = 2131362805;
    public static final int regist_username_text = 2131362804;
    public static final int relation_layout = 2131362243;
    public static final int replay = 2131362354;
    public static final int replay_attachBeanGridLayout = 2131361967;
    public static final int replay_close = 2131362353;
    public static final int replay_content = 2131361966;
    public static final int replay_time = 2131361968;
    public static final int replay_user_name = 2131361964;
    public static final int replay_user_photo = 2131361963;
    public static final int replay_user_sex = 2131361965;
    public static final int replay_view = 2131361969;
    public static final int restart_preview = 2131361819;
    public static final int return_iv = 2131362265;
    public static final int return_scan_result = 2131361820;
    public static final int rightButton = 2131362838;
    public static final int rightImage = 2131362839;
    public static final int rightView_layout = 2131362836;
    public static final int right_iamge = 2131362789;
    public static final int right_topic = 2131362634;
    public static final int right_topic_info = 2131362331;
    public static final int rightarrow = 2131362053;
    public static final int righttext = 2131362837;
    public static final int ringtone_choose_lv = 2131362545;
    public static final int ringtone_name = 2131362814;
    public static final int roll_call = 2131362747;
    /**
     * rootView (2131362846) and root_view (2131362748) are distinct ids.
     */
    public static final int rootView = 2131362846;
    public static final int root_view = 2131362748;
    public static final int root_visiable_view = 2131362302;
    public static final int rotate = 2131361799;
    public static final int schedule_button = 2131362101;
    public static final int scrollview = 2131361803;
    public static final int sd_card_available = 2131362335;
    public static final int sd_card_capacity = 2131362334;
    public static final int sdcard_state = 2131362332;
    public static final int searchBack = 2131362166;
    public static final int searchButton = 2131362161;
    public static final int searchContent = 2131362517;
    public static final int searchForward = 2131362167;
    public static final int searchText = 2131362165;
    public static final int search_book_contents_failed = 2131361821;
    public static final int search_book_contents_succeeded = 2131361822;
    public static final int search_hot_List = 2131362501;
    public static final int search_hot_loadingcommon = 2131362502;
    public static final int search_icon = 2131362818;
    public static final int search_message_list = 2131362518;
    public static final int search_object_List = 2131362499;
    public static final int search_object_loadingcommon = 2131362500;
    public static final int search_product_loadingcommon = 2131362360;
    public static final int search_record_title = 2131362498;
    public static final int search_view_bar = 2131362226;
    public static final int search_view_cancel = 2131362817;
    public static final int search_view_delete = 2131362820;
    public static final int search_view_edit = 2131362819;
    public static final int searchbar_view = 2131362816;
    public static final int select_state = 2131361902;
    public static final int selected_view = 2131361810;
    public static final int sendEmailBT = 2131362356;
    public static final int sentence_of_chinese_text = 2131362111;
    public static final int sentence_of_english_text = 2131362110;
    public static final int sentence_of_word_result = 2131362120;
    public static final int sentence_of_word_result_icon = 2131362121;
    public static final int sentence_of_word_socre = 2131362122;
    public static final int setting_list = 2131362534;
    public static final int shareApp = 2131362530;
    public static final int share_content = 2131361959;
    public static final int share_homework = 2131361975;
    public static final int share_image = 2131361957;
    public static final int share_image_board = 2131361956;
    public static final int share_layout = 2131361955;
    public static final int share_result = 2131362823;
    public static final int share_system_title = 2131361941;
    public static final int share_title = 2131361958;
    public static final int shedule_text = 2131362105;
    public static final int show_message_receiever = 2131362394;
    public static final int show_relation_layout = 2131362248;
    public static final int show_top_bottom = 2131361840;
    public static final int sign_in = 2131362550;
    public static final int sign_in_calendar = 2131362549;
    public static final int sign_in_grid = 2131362551;
    public static final int sign_in_title = 2131362548;
    public static final int single = 2131361804;
    public static final int singlelistview = 2131362704;
    public static final int sms_iv = 2131362281;
    public static final int song_download = 2131362109;
    public static final int song_download_view = 2131362108;
    public static final int song_icon = 2131362693;
    public static final int song_name = 2131362107;
    public static final int sound_container = 2131362750;
    public static final int sound_control = 2131362412;
    public static final int sound_record_bt = 2131362404;
    public static final int sound_record_wave = 2131362146;
    public static final int speaking_light = 2131361877;
    public static final int speech_chapter_list = 2131362648;
    public static final int speech_finish = 2131362646;
    public static final int speech_goto_chapter = 2131362441;
    public static final int speech_praise = 2131362131;
    public static final int speech_praise_num = 2131362132;
    public static final int speeche_state = 2131362636;
    public static final int speeche_state_view = 2131362635;
    public static final int speechevaluation_chapter = 2131362639;
    public static final int speechevaluation_rank = 2131362640;
    public static final int speechevaluation_rank_all = 2131362642;
    public static final int speechevaluation_rank_class = 2131362644;
    public static final int speechevaluation_rank_grade = 2131362643;
    public static final int speechevaluation_rank_layout = 2131362641;
    public static final int speechevaluation_rank_list = 2131362362;
    public static final int speechevaluation_share_notifi = 2131362821;
    public static final int speechevaluation_state = 2131362637;
    public static final int speechevalution_score = 2131362128;
    public static final int speeck_function = 2131362112;
    public static final int strikeOutButton = 2131362172;
    public static final int studentName = 2131362098;
    public static final int studentNameLeft = 2131362096;
    public static final int studentNum = 2131362099;
    public static final int student_assignment_content = 2131362560;
    public static final int student_assignment_content_text = 2131362561;
    public static final int student_grid = 2131362828;
    public static final int student_head_image = 2131361893;
    public static final int student_head_image_layout = 2131361996;
    public static final int student_name = 2131361894;
    public static final int subjectList = 2131362453;
    public static final int surfaceView = 2131362798;
    public static final int switch_lyric_icon = 2131362414;
    public static final int switchaccount = 2131362827;
    public static final int switchaccounttitle = 2131362825;
    public static final int switcher = 2131362155;
    public static final int table_bottom = 2131362289;
    public static final int tack_content_view = 2131362366;
    public static final int take_photo_bt = 2131362406;
    public static final int taskName = 2131362088;
    public static final int taskState1 = 2131362005;
    public static final int taskState2 = 2131362012;
    public static final int taskTitle = 2131362006;
    public static final int taskTitleAttachement = 2131362007;
    public static final int taskTitleLayout = 2131362085;
    public static final int taskTitle_view = 2131362004;
    public static final int task_from_user = 2131362010;
    public static final int task_publish_date = 2131362011;
    public static final int task_type = 2131362008;
    public static final int taskdetail = 2131362089;
    public static final int tasklist = 2131362564;
    public static final int tasktime = 2131362086;
    public static final int teacher_assignment_content = 2131362567;
    public static final int teacher_assignment_content_text = 2131362568;
    public static final int teacher_homework_book = 2131362438;
    public static final int teacher_homework_chapter = 2131362439;
    public static final int teacher_homework_discipline = 2131362437;
    public static final int teacher_homework_end_time = 2131362440;
    public static final int teacher_homwwork_number = 2131362087;
    public static final int textbook_brief = 2131362081;
    public static final int textbook_delete = 2131361897;
    public static final int textbook_grid = 2131362469;
    public static final int textbook_image = 2131362078;
    /**
     * textbook_image1 to 3 and textbook_text1 to 3 alternate: 2131362055, 2131362056, 2131362057
     * and so on.
     */
    public static final int textbook_image1 = 2131362055;
    public static final int textbook_image2 = 2131362057;
    public static final int textbook_image3 = 2131362059;
    public static final int textbook_list = 2131362263;
    public static final int textbook_loadingcommon = 2131362264;
    public static final int textbook_name = 2131362080;
    public static final int textbook_poputypeselection = 2131362262;
    public static final int textbook_text1 = 2131362056;
    public static final int textbook_text2 = 2131362058;
    public static final int textbook_text3 = 2131362060;
    public static final int textbook_type = 2131362082;
    public static final int textbook_view = 2131362054;
    public static final int textnumber = 2131362338;
    public static final int three = 2131361806;
    public static final int through_fragment = 2131362829;
    public static final int tianyi_login = 2131362380;
    public static final int timetable_class = 2131362293;
    public static final int title = 2131361835;
    /**
     * titleBar (2131361823), title_bar (2131361842) and titlebar (2131362584) are three distinct
     * ids. Match the exact spelling used on the view.
     */
    public static final int titleBar = 2131361823;
    public static final int titleBarView = 2131362347;
    public static final int titleBottom = 2131361850;
    public static final int titleName = 2131362586;
    public static final int title_back = 2131361843;
    public static final int title_bar = 2131361842;
    public static final int title_layout = 2131362592;
    public static final int title_more = 2131362076;
    public static final int title_name = 2131362075;
    public static final int titlebar = 2131362584;
    public static final int to_paymoney = 2131362051;
    public static final int to_share = 2131362547;
    /**
     * The topBar ids are numbered 0 to 5 but the gaps are uneven: 2131362156, 2131362163,
     * 2131362168, 2131362174, 2131362178, 2131362183. The digit in the name cannot be recovered
     * from the value.
     */
    public static final int topBar0Main = 2131362156;
    public static final int topBar1Search = 2131362163;
    public static final int topBar2Annot = 2131362168;
    public static final int topBar3Delete = 2131362174;
    public static final int topBar4More = 2131362178;
    public static final int topBar5Accept = 2131362183;
    public static final int top_image = 2131361947;
    public static final int topic = 2131362326;
    public static final int topic_bottom = 2131362774;
    public static final int topic_mode = 2131362327;
    public static final int topic_selection_mode_view = 2131362505;
    public static final int topic_list = 2131362328;
    public static final int topic_next = 2131362777;
    public static final int topic_number = 2131362776;
    public static final int topic_option = 2131362139;
    public static final int topic_option_check_state = 2131362138;
    public static final int topic_option_progress_bg = 2131362140;
    public static final int topic_option_progress_text = 2131362141;
    public static final int topic_pre = 2131362775;
    public static final int topic_result = 2131362330;
    public static final int topic_result_info = 2131362329;
    public static final int topic_selection_mode = 2131362506;
    public static final int topic_user = 2131362630;
    public static final int topic_viewpager = 2131362773;
    public static final int total = 2131362095;
    public static final int total_time = 2131361847;
    public static final int touch_view = 2131361867;
    public static final int two = 2131361805;
    public static final int twolistview = 2131362706;
    public static final int twolistviewTitle = 2131362705;
    public static final int twolistviewtitleView = 2131362435;
    public static final int twopopulistayout = 2131362434;
    public static final int txt_font = 2131362796;
    public static final int txt_read_view = 2131362790;
    public static final int txtview = 2131362844;
    /**
     * type1 to type5 and typetext1 to typetext5 alternate the same way: type1 2131362778,
     * typetext1 2131362779, type2 2131362780. The step between types is 2.
     */
    public static final int type1 = 2131362778;
    public static final int type2 = 2131362780;
    public static final int type3 = 2131362782;
    public static final int type4 = 2131362784;
    public static final int type5 = 2131362786;
    public static final int type_topic = 2131362632;
    public static final int type_topic_line = 2131362629;
    public static final int typeselection = 2131362845;
    public static final int typetext1 = 2131362779;
    public static final int typetext2 = 2131362781;
    public static final int typetext3 = 2131362783;
    public static final int typetext4 = 2131362785;
    public static final int typetext5 = 2131362787;
    public static final int unbind_phone = 2131362235;
    public static final int underlineButton = 2131362171;
    public static final int unread_fragment_container = 2131362600;
    public static final int upgradeBtn = 2131362196;
    public static final int upgrade_info = 2131362193;
    public static final int upgrade_pb = 2131362194;
    public static final int upgrade_percent = 2131362195;
    public static final int upgrade_title = 2131362192;
    public static final int user = 2131361962;
    /**
     * userName (2131362061) and user_name (2131361937) are distinct ids.
     */
    public static final int userName = 2131362061;
    public static final int user_account = 2131362571;
    public static final int user_bind_info = 2131362583;
    public static final int user_bind_phone = 2131362236;
    public static final int user_binded_phone = 2131362231;
    public static final int user_blog_time = 2131361943;
    public static final int user_board = 2131361991;
    public static final int user_grade = 2131362578;
    public static final int user_header = 2131361993;
    public static final int user_header_board = 2131361992;
    public static final int user_header_checked = 2131361994;
    public static final int user_info_list = 2131362673;
    public static final int user_info_layout = 2131362803;
    public static final int user_level = 2131362602;
    public static final int user_name = 2131361937;
    public static final int user_name_layout = 2131362603;
    public static final int user_nickname = 2131362579;
    public static final int user_phone = 2131362581;
    public static final int user_photo = 2131361936;
    public static final int user_photo_board = 2131362126;
    public static final int user_photo_bound = 2131361935;
    public static final int user_photo_layout = 2131362570;
    public static final int user_praise_num = 2131361951;
    public static final int user_praise_num_more = 2131361950;
    public static final int user_replay_num = 2131361953;
    public static final int user_replay_num_more = 2131361952;
    public static final int user_school = 2131362577;
    public static final int user_school_info = 2131362604;
    public static final int user_sex = 2131361938;
    public static final int user_sex_man = 2131362574;
    public static final int user_sex_man_bg = 2131362573;
    public static final int user_sex_select_state = 2131362572;
    public static final int user_sex_woman = 2131362576;
    public static final int user_sex_woman_bg = 2131362575;
    public static final int user_signature = 2131362580;
    public static final int userschool = 2131362130;
    public static final int version = 2131362849;
    public static final int versionList = 2131362454;
    public static final int video = 2131362423;
    public static final int video_container = 2131362761;
    public static final int video_control = 2131362425;
    public static final int video_download = 2131362073;
    public static final int video_download_view = 2131362072;
    public static final int video_full_screen = 2131362429;
    public static final int video_play = 2131362426;
    public static final int video_seekbar = 2131362427;
    public static final int video_thumbnail_image = 2131362424;
    public static final int video_time = 2131362428;
    public static final int view_user_fine = 2131361944;
    public static final int view_user_praise_num = 2131361946;
    public static final int view_user_replay_num = 2131361948;
    public static final int view_user_top = 2131361945;
    public static final int viewfinder_view = 2131361883;
    public static final int vp_banner_parent = 2131362303;
    /**
     * webview is a plain, reusable id name; resolve it on the view that holds the intended
     * WebView.
     */
    public static final int webview = 2131361802;
    public static final int webview_progress_load = 2131362847;
    public static final int weixin_iv = 2131362277;
    public static final int weixin_login = 2131362379;
    public static final int worklist = 2131362410;
    public static final int wrong_topic = 2131362633;
    public static final int wv_comm = 2131362588;
    /**
     * Last line in name order, not the largest value; action_settings holds the largest.
     */
    public static final int wxcircle_iv = 2131362278;
}

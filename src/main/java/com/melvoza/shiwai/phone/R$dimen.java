package com.melvoza.shiwai.phone;

/**
 * Dimension IDs of type 0x0b, some written in decimal and some in hex. Both forms follow the same
 * 0x7f0bNNNN layout. Subtract 2131427328 (0x7f0b0000) from a decimal value to get its entry:
 * 2131427475 − 2131427328 = 147 = 0x93.
 */
public final class R$dimen {
	/**时间表格标题栏**/
	public static final int class_shedule_title_text_size=2131427475;
    /**
     * marginLeft (2131427480 = 0x98) is listed before marginTop (2131427479 = 0x97), so order in
     * this file carries no meaning.
     */
    public static final int activity_back_view_marginLeft=2131427480;
    public static final int activity_back_view_marginTop=2131427479;
    public static final int activity_horizontal_margin=2131427512;
    public static final int activity_vertical_margin=2131427513;
    public static final int adapter_product_child_marginBottom=2131427495;
    public static final int adapter_product_child_marginTop=2131427494;
    public static final int adapter_product_child_text_size=2131427490;
    public static final int adapter_product_parent_marginBottom=2131427493;
    public static final int adapter_product_parent_marginTop=2131427492;
    public static final int adapter_product_parent_text_size=2131427491;
    public static final int app_introduction_picture_cross_screen_height=2131427441;
    public static final int app_introduction_picture_cross_screen_width=2131427442;
    public static final int app_introduction_picture_vertical_screen_height=2131427443;
    public static final int app_introduction_picture_vertical_screen_width=2131427444;
    public static final int attach_grid_margin=2131427409;
    public static final int attach_grid_size=2131427453;
    public static final int attach_grid_text_size=2131427452;
    public static final int attach_small_grid_height=2131427408;
    public static final int attach_small_grid_width=2131427407;
    public static final int class_shedule_content_text_size=2131427476;
    public static final int collection_column_width=2131427334;
    public static final int course_top_grade_layout_height=2131427509;
    public static final int course_top_grade_select_height=2131427510;
    public static final int cpb_stroke_width=2131427488;
    public static final int dialog_button_height=2131427511;
    public static final int dialog_common_item_height=2131427518;
    public static final int dialog_common_item_text_size=2131427517;
    public static final int discovery_home_product_level_height=2131427367;
    /**
     * The number in a dp_ name is only a name. dp_18 is entry 0x87 and dp_16 is 0x88, so
     * neighbouring IDs do not follow that number.
     */
    public static final int dp_10=0x7f0b0081;
    public static final int dp_100=0x7f0b0090;
    public static final int dp_11=0x7f0b0082;
    public static final int dp_12=0x7f0b0083;
    public static final int dp_13=0x7f0b0084;
    public static final int dp_14=0x7f0b0085;
    public static final int dp_15=0x7f0b0086;
    public static final int dp_16=0x7f0b0088;
    public static final int dp_17=0x7f0b0089;
    public static final int dp_18=0x7f0b0087;
    public static final int dp_20=0x7f0b008a;
    public static final int dp_21=0x7f0b008b;
    public static final int dp_22=0x7f0b008c;
    public static final int dp_24=0x7f0b008d;
    public static final int dp_45=0x7f0b008e;
    public static final int dp_5=0x7f0b007e;
    public static final int dp_6=0x7f0b007f;
    public static final int dp_65=0x7f0b008f;
    public static final int dp_8=0x7f0b0080;
    /**
     * dp_headerphoto (0xaf), group_student_height (2131427504 = 0xb0), grade_list_width (0xb1) and
     * grade_list_small_width (2131427506 = 0xb2) are consecutive entries despite the mixed
     * notation.
     */
    public static final int dp_headerphoto=0x7f0b00af;
    public static final int fragment_back_height=0x7f0b009c;
    public static final int fragment_back_marginLeft=0x7f0b009f;
    public static final int fragment_back_view_marginBottom=0x7f0b009a;
    public static final int fragment_back_view_marginTop=0x7f0b0099;
    public static final int fragment_back_width=0x7f0b009b;
    /**
     * 2131427486 is entry 0x9e and width below is 0x9d. Both sit between fragment_back_height
     * (0x9c) and fragment_back_marginLeft (0x9f).
     */
    public static final int fragment_sound_menu_height=2131427486;
    public static final int fragment_sound_menu_width=2131427485;
    public static final int friendsallcircle_adapter_item_text_size=2131427477;
    public static final int friendsallcircle_lable_text_size=2131427478;
    public static final int friendscircle_blog_bottom_height=2131427402;
    /**
     * Hex and decimal neighbours interleave in this group. 0x48 here and
     * friendscircle_blog_share_text_size (2131427399 = 0x47) are adjacent entries.
     */
    public static final int friendscircle_blog_content_text_size=0x7f0b0048;
    public static final int friendscircle_blog_fine_width=0x7f0b0045;
    public static final int friendscircle_blog_share_des_text_size=2131427406;
    public static final int friendscircle_blog_share_image_height=2131427404;
    public static final int friendscircle_blog_share_image_width=2131427403;
    public static final int friendscircle_blog_share_text_size=2131427399;
    public static final int friendscircle_blog_share_title_text_size=2131427405;
    public static final int friendscircle_blog_time_text_size=0x7f0b0049;
    public static final int friendscircle_blog_user_name_text_size=0x7f0b0046;
    public static final int friendscircle_blog_user_photo_size=0x7f0b0044;
    public static final int friendscircle_brief_add_attention=0x7f0b003b;
    public static final int friendscircle_brief_des_size=0x7f0b003a;
    public static final int friendscircle_brief_icon=0x7f0b003c;
    public static final int friendscircle_brief_item=0x7f0b0035;
    public static final int friendscircle_brief_item_height=0x7f0b0034;
    public static final int friendscircle_brief_lable=0x7f0b0036;
    public static final int friendscircle_brief_lable_arrow=0x7f0b0038;
    public static final int friendscircle_brief_lable_text=0x7f0b0037;
    public static final int friendscircle_brief_name_size=0x7f0b0039;
    public static final int friendscircle_brief_text_description_size=2131427390;
    public static final int friendscircle_brief_text_size=2131427389;
    public static final int friendscircle_top_grid_height=2131427391;
    public static final int friendscircle_top_grid_image_height=2131427392;
    public static final int friendscircle_user_brief_height=2131427395;
    public static final int friendscircle_usercenter_height=2131427394;
    public static final int friendscircle_usercenter_width=2131427393;
    public static final int grade_list_small_width=2131427506;
    public static final int grade_list_width=0x7f0b00b1;
    public static final int grade_margin_left=2131427507;
    public static final int group_student_height=2131427504;
    public static final int half_product_delete_size=2131427338;
    public static final int header_footer_left_right_padding=2131427331;
    public static final int header_footer_top_bottom_padding=2131427332;
    public static final int home_page_margin=2131427497;
    public static final int home_product_name_size=2131427346;
    public static final int home_product_radio_check_text_size=2131427343;
    public static final int home_product_radio_text_size=2131427344;
    public static final int home_product_title_size=2131427345;
    public static final int home_product_type_radio_group_height=2131427413;
    public static final int home_product_type_radio_height=2131427411;
    public static final int home_product_type_size=2131427347;
    public static final int home_product_type_text_height=2131427348;
    public static final int home_product_type_text_height_half=2131427349;
    public static final int home_product_type_text_min_width=2131427350;
    public static final int home_work_class_check_size=2131427423;
    public static final int home_work_class_size=2131427421;
    public static final int homework_attach_grid_item_width=0x7f0b0079;
    public static final int homework_audio_board_size=0x7f0b005c;
    public static final int homework_condition_button_height=0x7f0b0066;
    public static final int homework_record_close_size=0x7f0b0061;
    public static final int homework_record_image_size=0x7f0b0060;
    public static final int homework_record_time_text_size=0x7f0b0062;
    
    /**第一张的底部灰线**/
	public static final int firendscircle_firstgrid_bottom_grey_line=2131427450;
    
    /**
     * indicator_right_padding below is entry 0 (2131427328). The indicator, header_footer and
     * collection widths together fill 0x00 to 0x06.
     */
    public static final int indicator_corner_radius=2131427329;
    public static final int indicator_internal_padding=2131427330;
    public static final int indicator_right_padding=2131427328;
    public static final int login_regiest_width=2131427373;
    public static final int lsns_right_width=2131427474;
    public static final int main_menu_item_notif_size=2131427371;
    public static final int main_menu_item_notif_text_size=2131427372;
    public static final int main_menu_item_size=2131427369;
    public static final int main_menu_item_text_size=2131427370;
    public static final int main_menu_size=2131427368;
    public static final int material_top_image_width=2131427473;
    public static final int mian_home_product_level_height=2131427335;
    public static final int mine_radio_button_width=2131427412;
    public static final int my_collection_column_width=2131427333;
    public static final int notification_new_button_size=2131427440;
    public static final int notification_select_receiver_radio_height=2131427439;
    public static final int popu_menu_item_height=2131427429;
    public static final int popu_menu_item_text_size=2131427427;
    public static final int popu_menu_item_width=2131427428;
    public static final int product_delete_size=2131427340;
    public static final int product_delete_size_margin=2131427339;
    public static final int product_detail_colloect_size=2131427364;
    public static final int product_detail_image_height=2131427357;
    public static final int product_detail_image_margin_right=2131427352;
    public static final int product_detail_image_margin_top=2131427353;
    public static final int product_detail_image_width=2131427356;
    public static final int product_detail_level_function_image_size=2131427435;
    public static final int product_detail_level_height=2131427436;
    public static final int product_detail_level_image_height=2131427434;
    public static final int product_detail_level_image_width=2131427433;
    public static final int product_detail_level_name_text_size=2131427431;
    public static final int product_detail_level_type_text_size=2131427432;
    public static final int product_detail_name_text_size=2131427358;
    public static final int product_detail_operate_height=2131427366;
    public static final int product_detail_operate_width=2131427365;
    public static final int product_detail_padding=2131427351;
    public static final int product_detail_price_text_size=2131427359;
    public static final int product_detail_radiogroup_height=2131427362;
    public static final int product_detail_radiogroup_width=2131427361;
    public static final int product_detail_ratingbar_size=2131427354;
    public static final int product_detail_score_text_size=2131427360;
    public static final int product_detail_share_size=2131427363;
    public static final int product_detail_small_ratingbar_size=2131427355;
    public static final int product_drama_list_item_height=2131427437;
    public static final int product_drama_list_item_text_size=2131427438;
    public static final int product_heo=2131427496;
    /**
     * 2131427520 − 2131427328 = 192 = 0xc0, the highest dimension entry in this class.
     */
    public static final int product_image_board_height=2131427520;
    public static final int product_image_height=2131427337;
    public static final int product_image_shadow_height=2131427500;
    public static final int product_image_shadow_width=2131427499;
    public static final int product_image_width=2131427336;
    public static final int product_recomment_image_height=2131427342;
    public static final int product_recomment_image_width=2131427341;
    public static final int product_sound_audio_text_icon_size=2131427446;
    public static final int product_sound_play_audio_control_height=2131427445;
    public static final int product_sound_play_audio_marginLeft=2131427448;
    public static final int product_sound_switch_lyric_icon=2131427447;
    public static final int radiogroupbottom_text_size=2131427489;
    public static final int reading_scrollbar_width=2131427451;
    public static final int schedule_item_width=2131427422;
    public static final int search_icon_size=2131427374;
    public static final int search_view_bar_width=2131427508;
    public static final int search_view_delete_size=2131427379;
    public static final int shadow_width=2131427502;
    public static final int slidingmenu_offset=2131427501;
    public static final int small_attach_grid_size=2131427410;
    public static final int speech_mode_text_size=2131427516;
    public static final int speech_title_two_width=2131427515;
    public static final int speech_title_width=2131427514;
    public static final int teacher_task_arrow_size=2131427519;
    public static final int teacher_task_margin=2131427415;
    public static final int teacher_task_other_text_size=2131427417;
    public static final int teacher_task_state_text_size=2131427418;
    public static final int teacher_task_state_width=2131427419;
    public static final int teacher_task_title_size=2131427414;
    public static final int teacher_task_type_icon_size=2131427416;
    public static final int titlebar_child_height=2131427376;
    public static final int titlebar_child_text_size=2131427377;
    public static final int titlebar_height=2131427375;
    public static final int titlebar_name_size=2131427378;
    public static final int toolbar_size=2131427498;
}

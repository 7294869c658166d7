package com.melvoza.shiwai.phone;

/**
 * Each constant is a color resource ID under type 0x07, not an ARGB value. Passing it straight to
 * setColor or setTextColor(int) paints whatever its bits read as, so resolve it through Resources
 * first. The 45 entries cover 0x00 to 0x2c with none repeated.
 */
public final class R$color {
    public static final int activity_background = 0x7f070015;
    public static final int audio_text_bg = 0x7f070024;
    public static final int bar = 0x7f07000d;
    public static final int black = 0x7f070013;
    public static final int blue_text_bg = 0x7f070025;
    public static final int busy_indicator = 0x7f070003;
    public static final int button_normal = 0x7f070004;
    public static final int button_pressed = 0x7f070005;
    /**
     * canvas is entry 0.
     */
    public static final int canvas = 0x7f070000;
    public static final int cpb_blue = 0x7f07001d;
    public static final int cpb_blue_dark = 0x7f07001e;
    public static final int cpb_complete_state_selector = 0x7f070026;
    public static final int cpb_error_state_selector = 0x7f070027;
    public static final int cpb_green = 0x7f070021;
    public static final int cpb_green_dark = 0x7f070022;
    public static final int cpb_grey = 0x7f07001c;
    public static final int cpb_idle_state_selector = 0x7f070028;
    public static final int cpb_red = 0x7f07001f;
    public static final int cpb_red_dark = 0x7f070020;
    public static final int cpb_white = 0x7f070023;
    public static final int gray = 0x7f070012;
    public static final int page_indicator = 0x7f070002;
    public static final int possible_result_points = 0x7f07001a;
    public static final int product_detail_radio_text_bg = 0x7f070029;
    public static final int product_radio_text_bg = 0x7f07002a;
    public static final int pullToRefreshListView_grey = 0x7f070016;
    public static final int radio_text_bg = 0x7f07002b;
    public static final int result_view = 0x7f07001b;
    public static final int seek_progress = 0x7f07000c;
    public static final int seek_thumb = 0x7f07000b;
    public static final int textColor = 0x7f07000e;
    public static final int text_border_focused = 0x7f07000a;
    public static final int text_border_normal = 0x7f070008;
    public static final int text_border_pressed = 0x7f070009;
    public static final int text_normal = 0x7f070006;
    public static final int text_pressed = 0x7f070007;
    public static final int title_bg = 0x7f070011;
    public static final int tool_radio_text_bg = 0x7f07002c;
    public static final int toolbar = 0x7f070001;
    public static final int transparent = 0x7f07000f;
    public static final int transparent_75 = 0x7f070010;
    public static final int viewfinder_frame = 0x7f070018;
    public static final int viewfinder_laser = 0x7f070017;
    public static final int viewfinder_mask = 0x7f070019;
    public static final int white = 0x7f070014;
}

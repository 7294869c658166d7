package com.artifex.mupdfdem;

/**
 * Colour resource ids. As compile-time constants they are inlined into callers, so any change
 * needs every caller rebuilt. Names may repeat in other resource types with different values.
 */
public final class R$color
{

    public static final int busy_indicator = 0x7f070003;
    public static final int button_normal = 0x7f070004;
    public static final int button_pressed = 0x7f070005;
    public static final int canvas = 0x7f070000;
    public static final int page_indicator = 0x7f070002;
    public static final int seek_progress = 0x7f07000c;
    public static final int seek_thumb = 0x7f07000b;
    public static final int text_border_focused = 0x7f07000a;
    public static final int text_border_normal = 0x7f070008;
    public static final int text_border_pressed = 0x7f070009;
    public static final int text_normal = 0x7f070006;
    public static final int text_pressed = 0x7f070007;
    public static final int toolbar = 0x7f070001;

    public R$color()
    {
    }
}

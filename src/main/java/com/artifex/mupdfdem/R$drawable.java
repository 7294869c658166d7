package com.artifex.mupdfdem;

/**
 * Drawable resource ids, used wherever an image or background is set by id. A name may appear in
 * several resource classes with unrelated values. For example, seek_progress is 0x7f0201d6 here
 * but 0x7f07000c in R$color, and icon also exists in R$id.
 */
public final class R$drawable
{

    public static final int busy = 0x7f020030;
    public static final int button = 0x7f020031;
    public static final int darkdenim3 = 0x7f02004f;
    public static final int ic_annot = 0x7f0200b4;
    public static final int ic_annotation = 0x7f0200b5;
    public static final int ic_arrow_left = 0x7f0200b6;
    public static final int ic_arrow_right = 0x7f0200b7;
    public static final int ic_arrow_up = 0x7f0200b8;
    public static final int ic_cancel = 0x7f0200bb;
    public static final int ic_check = 0x7f0200bc;
    public static final int ic_clipboard = 0x7f0200bd;
    public static final int ic_dir = 0x7f0200be;
    public static final int ic_doc = 0x7f0200bf;
    public static final int ic_highlight = 0x7f0200c0;
    public static final int ic_link = 0x7f0200c4;
    public static final int ic_list = 0x7f0200c5;
    public static final int ic_magnifying_glass = 0x7f0200c6;
    public static final int ic_more = 0x7f0200c7;
    public static final int ic_pen = 0x7f0200c8;
    public static final int ic_print = 0x7f0200c9;
    public static final int ic_reflow = 0x7f0200ca;
    public static final int ic_select = 0x7f0200cb;
    public static final int ic_share = 0x7f0200cc;
    public static final int ic_strike = 0x7f0200cd;
    public static final int ic_trash = 0x7f0200ce;
    public static final int ic_underline = 0x7f0200cf;
    public static final int ic_updir = 0x7f0200d0;
    public static final int icon = 0x7f0200d1;
    public static final int page_num = 0x7f02013f;
    public static final int search = 0x7f0201d1;
    /**
     * This is not the same as R$color.seek_progress; the type of resource decides which constant
     * applies.
     */
    public static final int seek_progress = 0x7f0201d6;
    public static final int seek_thumb = 0x7f0201d7;
    public static final int tiled_background = 0x7f02020f;

    public R$drawable()
    {
    }
}

package com.artifex.mupdfdem;

/**
 * Layout ids passed to inflate. These are inlined at compile time, so callers need rebuilding if a
 * value changes.
 */
public final class R$layout
{

    public static final int buttons = 0x7f030064;
    public static final int main = 0x7f0300e8;
    public static final int outline_entry = 0x7f0300f0;
    public static final int picker_entry = 0x7f0300f4;
    public static final int print_dialog = 0x7f030101;
    public static final int textentry = 0x7f03011f;

    public R$layout()
    {
    }
}

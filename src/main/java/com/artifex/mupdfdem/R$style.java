package com.artifex.mupdfdem;

/**
 * Theme id used when applying a style. It is inlined into callers like the other constants.
 */
public final class R$style
{

    public static final int AppTheme = 0x7f090000;

    public R$style()
    {
    }
}

package com.artifex.mupdfdem;

/**
 * A static final int is copied into each caller at compile time, so callers must be rebuilt after
 * a change.
 */
public final class R$animator
{

    public static final int info = 0x7f05000c;

    public R$animator()
    {
    }
}

package com.melvoza.shiwai.phone;

/**
 * This is the only raw resource. Its type byte is 0x06 and its index is 0. The name leaves out the
 * file extension.
 */
public final class R$raw {
    public static final int beep = 0x7f060000;
}

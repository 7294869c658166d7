package com.melvoza.shiwai.phone;

/**
 * This is the only menu resource. Its type byte is 0x0e and its entry index is 0.
 */
public final class R$menu {
    public static final int receive_notification_reply = 0x7f0e0000;
}

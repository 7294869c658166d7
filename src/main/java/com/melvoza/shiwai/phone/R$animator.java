package com.melvoza.shiwai.phone;

/**
 * Animator IDs use type 0x05 and run from entry 0x00 (card_flip_horizontal_left_in) to 0x16
 * (slide_out_right) with no gaps. These static final ints are copied into every class that reads
 * them, so a changed value only takes effect once those classes are recompiled.
 */
public final class R$animator {
	 public static final int card_flip_horizontal_left_in=0x7f050000;
     public static final int card_flip_horizontal_left_out=0x7f050001;
     public static final int card_flip_horizontal_right_in=0x7f050002;
     public static final int card_flip_horizontal_right_out=0x7f050003;
     public static final int card_flip_vertical_left_in=0x7f050004;
     public static final int card_flip_vertical_left_out=0x7f050005;
     public static final int card_flip_vertical_right_in=0x7f050006;
     public static final int card_flip_vertical_right_out=0x7f050007;
     public static final int homework_condition_up_in=0x7f050008;
     public static final int homework_condition_up_out=0x7f050009;
     public static final int homework_play_audio_down_in=0x7f05000a;
     public static final int homework_play_audio_down_out=0x7f05000b;
     public static final int info=0x7f05000c;
     public static final int scalex_enter=0x7f05000d;
     public static final int scalex_exit=0x7f05000e;
     public static final int scalexy_enter=0x7f05000f;
     public static final int scalexy_exit=0x7f050010;
     public static final int scaley_enter=0x7f050011;
     public static final int scaley_exit=0x7f050012;
     public static final int slide_in_left=0x7f050013;
     public static final int slide_in_right=0x7f050014;
     public static final int slide_out_left=0x7f050015;
     public static final int slide_out_right=0x7f050016;
}

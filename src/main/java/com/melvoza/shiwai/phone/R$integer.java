package com.melvoza.shiwai.phone;

/**
 * Values are IDs. Read the durations with Resources.getInteger, never use the constant itself as
 * milliseconds.
 */
public final class R$integer {
	//动画显示时间
	public static final int card_flip_time_full=0x7f0d0000;
    public static final int card_flip_time_half=0x7f0d0001;
    //滑动条动画持续时间
    public static final int half_slide_up_down_duration=0x7f0d0003;
    public static final int slide_up_down_duration=0x7f0d0002;
    public static final int slide_up_down_final_value=0x7f0d0004;
}

package com.melvoza.shiwai.phone;

/**
 * Animation IDs: 0x7f is the app package, 0x04 the anim type, and the low 16 bits the entry index,
 * here 0x00 to 0x0a.
 */
public final class R$anim {

	public static final int audio_disk_card_rotate=0x7f040000;
    public static final int huiyun_list_refush_animal=0x7f040001;
    public static final int layout_wave_scale=0x7f040002;
    public static final int list_refush_animal=0x7f040003;
	public static final int list_sideslip_anim=0x7f040004;
	public static final int sideslip_anim=0x7f040005;
    public static final int slide_in_from_bottom=0x7f040006;
    public static final int slide_in_from_top=0x7f040007;
    public static final int slide_out_to_bottom=0x7f040008;
    public static final int slide_out_to_top=0x7f040009;
    public static final int wave_scale=0x7f04000a;
}

package com.melvoza.shiwai.phone;

/**
 * Attribute IDs (type 0x01) are listed by name, not by value. ptrRefreshableViewBackground is
 * entry 0 and hollowCircleRadiusPaintWidth is the highest, 0x31. Each name needs its own entry, or
 * two attributes would read the same slot.
 */
public final class R$attr {
    /**
     * The cpb_ attributes fill 0x13 to 0x20 with no gaps. This range starts right after the ptr
     * group.
     */
    public static final int cpb_colorIndicator=0x7f01001b;
    public static final int cpb_colorIndicatorBackground=0x7f01001c;
    public static final int cpb_colorProgress=0x7f01001a;
    public static final int cpb_cornerRadius=0x7f01001f;
    public static final int cpb_iconComplete=0x7f01001e;
    public static final int cpb_iconError=0x7f01001d;
    public static final int cpb_paddingProgress=0x7f010020;
    public static final int cpb_selectorComplete=0x7f010014;
    public static final int cpb_selectorError=0x7f010015;
    public static final int cpb_selectorIdle=0x7f010013;
    public static final int cpb_textComplete=0x7f010016;
    public static final int cpb_textError=0x7f010018;
    public static final int cpb_textIdle=0x7f010017;
    public static final int cpb_textProgress=0x7f010019;
    public static final int dividerWidth=0x7f010028;
    public static final int hollowCircleColor=0x7f01002f;
    public static final int hollowCircleRadiusPadding=0x7f010030;
    public static final int hollowCircleRadiusPaintWidth=0x7f010031;
    public static final int ImageLoadingErrorSize=0x7f010023;
    public static final int ImageLoadingHeight=0x7f010021;
    public static final int ImageLoadingTextSize=0x7f010024;
    public static final int ImageLoadingWidth=0x7f010022;
    
    public static final int RadioNum=0x7f010027;
    public static final int actionDistance=0x7f01002e;
    public static final int maxRotation=0x7f01002c;
    public static final int scaleDownGravity=0x7f01002d;
    /**
     * The ptr attributes take 0x00 to 0x12, below every other attribute here.
     */
    public static final int ptrAdapterViewBackground=0x7f010010;
    public static final int ptrAnimationStyle=0x7f01000c;
    public static final int ptrDrawable=0x7f010006;
    public static final int ptrDrawableBottom=0x7f010012;
    public static final int ptrDrawableEnd=0x7f010008;
    public static final int ptrDrawableStart=0x7f010007;
    public static final int ptrDrawableTop=0x7f010011;
    public static final int ptrHeaderBackground=0x7f010001;
    public static final int ptrHeaderSubTextColor=0x7f010003;
    public static final int ptrHeaderTextAppearance=0x7f01000a;
    public static final int ptrHeaderTextColor=0x7f010002;
    public static final int ptrListViewExtrasEnabled=0x7f01000e;
    public static final int ptrMode=0x7f010004;
    public static final int ptrOverScroll=0x7f010009;
    public static final int ptrRefreshableViewBackground=0x7f010000;
    public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
    public static final int ptrShowIndicator=0x7f010005;
    public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    
    public static final int showImageDes=0x7f010026;
    
    public static final int typeNum=0x7f010025;
    public static final int unselectedAlpha=0x7f010029;
    public static final int unselectedSaturation=0x7f01002a;
    public static final int unselectedScale=0x7f01002b;
}

package com.melvoza.shiwai.phone;

/**
 * Style ids are written in decimal. 2131296256 is 0x7f090000, so styles use type slot 0x09, with
 * entries 0 to 13 across these 14 fields.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131296257;
    public static final int AppTheme = 2131296256;
    public static final int Dialog = 2131296261;
    public static final int InformationTextStyle = 2131296260;
    public static final int NotificationContent = 2131296266;
    public static final int NotificationTitle = 2131296267;
    public static final int SwitchStyle = 2131296264;
    public static final int activityTranslucentTheme = 2131296258;
    public static final int btn_custom_style = 2131296268;
    public static final int ratingbar = 2131296265;
    public static final int read_seekbar_style = 2131296263;
    public static final int seekbar_style = 2131296262;
    public static final int tab_button = 2131296259;
    public static final int upAnimation = 2131296269;
}

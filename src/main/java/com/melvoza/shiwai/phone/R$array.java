package com.melvoza.shiwai.phone;

/**
 * Source order is not ID order: gradelevels is entry 0 but is listed last.
 */
public final class R$array {
	public static final int Attach_copyDelete=0x7f0c0002;
    public static final int Attach_copyDeleteRename=0x7f0c0003;
    public static final int Attach_onlyCopy=0x7f0c0001;
    public static final int MaterialLibrary_Delete=0x7f0c0004;
    public static final int ScheduleTableData=0x7f0c0005;
    
	public static final int gradelevels=0x7f0c0000;
}

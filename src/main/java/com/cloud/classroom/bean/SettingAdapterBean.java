/*
 * One row of the settings list: an icon resource id, label text, a position, a flag for a category
 * heading (lable), an arrow flag and a bottom-line flag. The four constructors differ in which
 * flags they set. Any field a constructor skips keeps its Java default or initializer.
 */
package com.cloud.classroom.bean;

/**
 * <p>设置界面展示信息</p>
 */
public class SettingAdapterBean {
	// 代表的图片
	private int icon;
	// 代表的文本
	private String name;
	//记录每个item的位置
	private int position;
	// 标识是不是要加分类的标题，
	private boolean lable;
	//箭头标识
	private boolean arrow;
	//标志是否需要底端填充
	private boolean hasBottomLine = false;

	/**
	 * Always shows the arrow; hasBottomLine stays false.
	 */
	public SettingAdapterBean(String name, int icon, boolean lable, int position) {
		this.icon = icon;
		this.name = name;
		this.lable = lable;
		this.arrow = true;
		this.position = position;
	}

	/**
	 * Does not set arrow, so it stays false, unlike in the first constructor.
	 */
	public SettingAdapterBean(String name, int icon, boolean lable, int position, boolean hasBottomLine) {
		this.name = name;
		this.icon = icon;
		this.lable = lable;
		this.position = position;
		this.hasBottomLine = hasBottomLine;
	}

	/**
	 * position is not set and stays 0, so rows built this way all report position 0 unless
	 * setPosition is called.
	 */
	public SettingAdapterBean(String name, int icon, boolean lable, boolean arrow) {
		this.icon = icon;
		this.name = name;
		this.lable = lable;
		this.arrow = arrow;
	}

	public SettingAdapterBean(String name, int icon, boolean lable, boolean arrow, int position) {
		this.icon = icon;
		this.name = name;
		this.lable = lable;
		this.arrow = arrow;
		this.position = position;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public boolean isArrow() {
		return arrow;
	}

	public boolean isHasBottomLine() {
		return hasBottomLine;
	}

	public boolean isLable() {
		return lable;
	}

	public void setArrow(boolean arrow) {
		this.arrow = arrow;
	}

	public void setHasBottomLine(boolean hasBottomLine) {
		this.hasBottomLine = hasBottomLine;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLable(boolean lable) {
		this.lable = lable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}

package com.cloud.classroom.ui;

public interface RadioGroupBottom$RadioGroupBottomItemClick
{
	/**
	 * Called with the tapped item's index and its text.
	 */
	public abstract void OnItemClick(int paramInt, String paramString);
}

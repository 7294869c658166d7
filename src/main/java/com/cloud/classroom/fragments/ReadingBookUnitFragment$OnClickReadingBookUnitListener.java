package com.cloud.classroom.fragments;

import com.cloud.classroom.bean.ReadingUnitBean;

/**
 * Implemented by the host activity. It receives the unit the user tapped.
 */
public interface ReadingBookUnitFragment$OnClickReadingBookUnitListener {

 	public void OnClickUnit(ReadingUnitBean bean);
 	
}

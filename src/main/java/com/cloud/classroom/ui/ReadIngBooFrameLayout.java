/*
 * Watches touches on a reading page before its children see them. A touch on a page section
 * becomes a section callback, and a short tap elsewhere becomes a page callback. setPageParams
 * supplies the page and the resolution converter used to find the section under a touch; until the
 * page is set, every touch passes through unchanged.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.bean.ReadingPageSectionBean;
import com.cloud.classroom.utils.ReadBookResolutionTransfor;

public class ReadIngBooFrameLayout extends FrameLayout{

	private ReadingPageBean pageBean;
	private ReadBookResolutionTransfor resolutionTransfor;
	private ReadIngBooFrameLayout.OnTouchDownReadingPageSectionListener listener;
	/**
	 * Position of the last ACTION_DOWN, compared with ACTION_UP to tell a tap from a move.
	 */
	private float downX = -1, downY = -1;
	/**
	 * Set afresh on every ACTION_DOWN, so a section from an earlier gesture does not block a later
	 * page click.
	 */
	private ReadingPageSectionBean selectedSection;

	public ReadIngBooFrameLayout(Context context) {
		super(context);
	}

	public ReadIngBooFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReadIngBooFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		super.onInterceptTouchEvent(event);
		
		if(pageBean == null){
			return super.onInterceptTouchEvent(event);
		}else{
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				if(pageBean != null){
					selectedSection = pageBean.getReadingPageSectionBean(downX, downY, resolutionTransfor);
					if(selectedSection != null && listener != null){
						// Returning true takes over the gesture, so its later events go to this
						// view's onTouchEvent instead of passing through here.
						listener.onReadingPageSectionClick(selectedSection);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// a short tap outside any section counts as a page click
				float upX = event.getX();
				float upY = event.getY();
				// Example: down at (100, 200) and up at (105, 208) moves 5 and 8 px, under 10 on
				// both axes, so it counts as a page click; up at (100, 215) does not.
				float upDownY = Math.abs(upY - downY);
				float upDownX = Math.abs(upX - downX);
				if(upDownY < 10 && upDownX < 10 && selectedSection == null){
					if(listener != null)
						listener.onPageClick();
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setOnTouchDownReadingPageSectionListener(
			ReadIngBooFrameLayout.OnTouchDownReadingPageSectionListener listener) {
		this.listener = listener;
	}

	public void setPageParams(ReadingPageBean pageBean,
			ReadBookResolutionTransfor resolutionTransfor) {
		this.pageBean = pageBean;
		this.resolutionTransfor = resolutionTransfor;
	}

	public interface OnTouchDownReadingPageSectionListener {
		void onReadingPageSectionClick(ReadingPageSectionBean sectionBean);
		void onPageClick();
	}
}

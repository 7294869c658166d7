/*
 * A horizontal RadioGroup that rebuilds one tab button per ClassGroupBean, each labelled with the
 * group name. Each button gets its position as id and tag, plus its own ClassGroupCheckedListener
 * bound to its bean. The registered OnTabPageIndicatorListener is exposed through a static
 * accessor and is null until set.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ClassGroupBean;

import java.util.List;

import unnamed.ClassGroupCheckedListener;

public class TabPageIndicator extends RadioGroup{
	private Context context;
	private OnTabPageIndicatorListener listener;
	
	public TabPageIndicator(Context context) {
		super(context);
		this.context=context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public TabPageIndicator(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context=context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public static OnTabPageIndicatorListener getListener(
			TabPageIndicator tabPageIndicator) {
		return tabPageIndicator.listener;
	}

	/**
	 * 动态生成RadioButton
	 */
	public void addItems(List<ClassGroupBean> itemList){
		// Clears earlier buttons, so repeated calls replace the tabs rather than append to them;
		// an empty list leaves the group empty.
		this.removeAllViews();
		int index=0;
		for(ClassGroupBean classGroup:itemList){
			RadioButton radioButton=new RadioButton(context);
			LayoutParams layoutParams=new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			layoutParams.gravity=Gravity.CENTER_VERTICAL;
			radioButton.setPadding(20, 0, 20, 0);
			radioButton.setLayoutParams(layoutParams);
			// An empty BitmapDrawable replaces the radio circle, so only the text and the border
			// background show.
			radioButton.setButtonDrawable(new BitmapDrawable());
			radioButton.setText(classGroup.getGroupName());
			radioButton.setGravity(Gravity.CENTER_VERTICAL);
			radioButton.setTextSize(17.f);
			radioButton.setBackgroundResource(R.drawable.home_classgroup_border_bg);
			// Ids and tags run from 0 to n-1 in list order, matching the child indexes that
			// setChecked uses.
			radioButton.setId(index);
			radioButton.setTag(index);
			radioButton.setOnCheckedChangeListener(new ClassGroupCheckedListener(this,classGroup));
			
			this.addView(radioButton);
			index++;
		}
	}
	
	/**
	 * 移除所有RadioButton
	 */
	public void removeItems(){
		this.removeAllViews();
	}
	
	/**
	 * 设置RadioButton选中状态
	 * @param index
	 * @param state
	 */
	public void setChecked(int index,boolean state){
		// index must be a valid child position from the last addItems; otherwise getChildAt
		// returns null.
		RadioButton radioButton=(RadioButton)this.getChildAt(index);
		radioButton.setChecked(state);
	}
	
	/**
	 * 设置RadioButton选中之后的事件
	 * @param listener
	 */
	public void setOnTabPageIndicatorListener(OnTabPageIndicatorListener listener){
		this.listener=listener;
	}

	public interface OnTabPageIndicatorListener {
		public void OnTabPageItem(ClassGroupBean tag,int position);
	}
}

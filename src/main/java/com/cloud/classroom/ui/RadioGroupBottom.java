/*
 * A bottom bar of up to five item slots inflated into this LinearLayout; it shows the first
 * itemCount slots, a count read from an XML attribute. setShowData supplies the item texts and the
 * selected background, then selects the first item. A click highlights its slot through
 * updateSelection and reports its index and text to the listener. The highlight changes only when
 * setShowData was given a background resource other than -1. onClick reads from items, so
 * setShowData must be called before a slot is clicked while a listener is set.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvoza.shiwai.phone.R;

public class RadioGroupBottom extends LinearLayout implements View.OnClickListener{
	private LinearLayout rootView;
	private LayoutInflater inflater;
	private TextView[] textViews;
	private RelativeLayout[] itemLayouts;
	/**
	 * Background resource for the selected slot; -1 means no highlight is applied.
	 */
	private int selectedBg = -1;
	private String[] items;
	private int itemCount = 0;
	private int checkIndex = 0;
	private RadioGroupBottom.RadioGroupBottomItemClick listener;
	
	public RadioGroupBottom(Context context) {
		super(context);
		initView(context);
	}
	
	public RadioGroupBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.RadioGroupBottom);
		// index 0: number of items to show
		if (a.hasValue(0)) {
			itemCount = a.getInteger(0, 1);
        }
		a.recycle();	
		// With no attribute itemCount stays 0 and no slot is made visible.
		for(int i=0;i<itemCount;i++){
			itemLayouts[i].setVisibility(View.VISIBLE);
		}
	}

	private void updateSelection(int index) {
		// Example: with itemCount 3 and index 1, slot 1 gets the selected background, slots 0 and
		// 2 are cleared, and slots 3 and 4 are left untouched.
		for(int i=0;i<itemCount;i++){
			if(index == i){
				if(selectedBg != -1)
					itemLayouts[i].setBackgroundResource(selectedBg);
			}else{
				if(selectedBg != -1)
					itemLayouts[i].setBackgroundColor(Color.parseColor("#00000000"));
			}
		}
	}
	
	private void initView(Context context){
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout)inflater.inflate(R.layout.view_radio_group_bottom, null);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		textViews = new TextView[5];
		itemLayouts = new RelativeLayout[5];
		textViews[0] = (TextView)findViewById(R.id.tv_search_first_type_text);
		textViews[1] = (TextView)findViewById(R.id.tv_search_second_type_text);
		textViews[2] = (TextView)findViewById(R.id.tv_search_three_type_text);
		textViews[3] = (TextView)findViewById(R.id.tv_search_four_type_text);
		textViews[4] = (TextView)findViewById(R.id.tv_search_five_type_text);
		
		itemLayouts[0] = (RelativeLayout)findViewById(R.id.rl_search_first_type_layout);
		itemLayouts[1] = (RelativeLayout)findViewById(R.id.rl_search_second_type_layout);
		itemLayouts[2] = (RelativeLayout)findViewById(R.id.rl_search_three_type_layout);
		itemLayouts[3] = (RelativeLayout)findViewById(R.id.rl_search_four_type_layout);
		itemLayouts[4] = (RelativeLayout)findViewById(R.id.rl_search_five_type_layout);
		// All five slots get this listener, shown or not.
		for(RelativeLayout layout : itemLayouts){
			layout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Each slot id maps to its index, which both selects the slot and picks the matching entry
		// of items.
		switch (v.getId()) {
		case R.id.rl_search_first_type_layout:
			updateSelection(0);
			if(listener != null) listener.OnItemClick(0, items[0]);
			break;
		case R.id.rl_search_second_type_layout:
			updateSelection(1);
			if(listener != null) listener.OnItemClick(1, items[1]);
			break;
		case R.id.rl_search_three_type_layout:
			updateSelection(2);
			if(listener != null) listener.OnItemClick(2, items[2]);
			break;
		case R.id.rl_search_four_type_layout:
			updateSelection(3);
			if(listener != null) listener.OnItemClick(3, items[3]);
			break;
		case R.id.rl_search_five_type_layout:
			updateSelection(4);
			if(listener != null) listener.OnItemClick(4, items[4]);
			break;
		default:
			break;
		}
	}

	public void setListener(RadioGroupBottom.RadioGroupBottomItemClick listener) {
		this.listener = listener;
	}

	public void setRadioCheckIndex(int index) {
		checkIndex = index;
		// The highlight updates only when index is not above itemCount; the value is stored either
		// way.
		if(checkIndex <= itemCount)
			updateSelection(index);
	}

	public void setShowData(String[] items, int bg) {
		this.selectedBg = bg;
		this.items = items;
		// items must hold at least itemCount entries, and only the first itemCount are shown.
		for(int i=0;i<itemCount;i++){
			if(bg != -1)
				itemLayouts[i].setBackgroundResource(Color.parseColor("#00000000"));
			textViews[i].setText(this.items[i]);
		}
		// Each new data set starts with the first item selected, without calling the listener.
		setRadioCheckIndex(0);
	}

	public interface RadioGroupBottomItemClick
	{
		public abstract void OnItemClick(int paramInt, String paramString);
	}
}

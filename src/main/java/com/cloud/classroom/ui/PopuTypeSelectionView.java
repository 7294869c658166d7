/*
 * Shows up to three selectable type slots, each a layout with a text view, inflated into this
 * LinearLayout. A slot becomes visible through showTypeLayouts. That call is driven either by a
 * count from an XML attribute at inflation or by the length of the array given to setConditions.
 * The text setters write only into visible slots, so a slot must be shown before its text is set,
 * and showTypeLayouts only ever shows slots, so a later, shorter count leaves earlier slots
 * showing. Each slot's click handler is an object built from this view, and the static getters
 * give any holder of the view its slots, texts and listener.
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

import unnamed.TypeSelectionFirstClickListener;
import unnamed.TypeSelectionSecondClickListener;
import unnamed.TypeSelectionThirdClickListener;

public class PopuTypeSelectionView extends LinearLayout {
	private LinearLayout rootView;
	private LayoutInflater inflater;
	private RelativeLayout firstTypeLayout;
	private RelativeLayout secondTypeLayout;
	private RelativeLayout threeTypeLayout;
	
	private TextView firstTypeText;
	private TextView secondTypeText;
	private TextView threeTypeText;
	/**
	 * Callback returned by getListener; it stays null until setListener is called.
	 */
	private PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick listener;
	/**
	 * Slot count read from the XML attribute; stays 0 when the attribute is absent.
	 */
	private int typeCount = 0;
	/**
	 * Last array passed to setConditions, kept as given.
	 */
	private String[] conditions;
	
	public PopuTypeSelectionView(Context context) {
		super(context);
		initView(context);
	}
	
	public PopuTypeSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.PopuTypeSelectionView);
		// index 0: number of type items to show
		if (a.hasValue(0)) {
			typeCount = a.getInteger(0, 1);
        }
		a.recycle();
		// With no attribute typeCount is still 0, which falls to the default branch, so no slot is
		// made visible here.
		showTypeLayouts(typeCount);
	}
	
	private void initView(Context context){
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root gets its layout params from the addView call below
		// rather than from the XML.
		rootView = (LinearLayout)inflater.inflate(R.layout.view_popu_search_selection, null);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// These lookups run on this view and find the slots only because rootView was added as a
		// child just above.
		firstTypeLayout = (RelativeLayout)findViewById(R.id.rl_search_first_type_layout);
		firstTypeText = (TextView)findViewById(R.id.tv_search_first_type_text);
		
		secondTypeLayout = (RelativeLayout)findViewById(R.id.rl_search_second_type_layout);
		secondTypeText = (TextView)findViewById(R.id.tv_search_second_type_text);
		
		threeTypeLayout = (RelativeLayout)findViewById(R.id.rl_search_three_type_layout);
		threeTypeText = (TextView)findViewById(R.id.tv_search_three_type_text);
		
		// Each slot gets its own listener object constructed with this view.
		firstTypeLayout.setOnClickListener(new TypeSelectionFirstClickListener(this));
		secondTypeLayout.setOnClickListener(new TypeSelectionSecondClickListener(this));
		threeTypeLayout.setOnClickListener(new TypeSelectionThirdClickListener(this));
	}

	public static RelativeLayout getFirstTypeLayout(PopuTypeSelectionView view) {
		return view.firstTypeLayout;
	}

	public static RelativeLayout getSecondTypeLayout(PopuTypeSelectionView view) {
		return view.secondTypeLayout;
	}

	public static RelativeLayout getThreeTypeLayout(PopuTypeSelectionView view) {
		return view.threeTypeLayout;
	}

	public static TextView getFirstTypeText(PopuTypeSelectionView view) {
		return view.firstTypeText;
	}

	public static PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick getListener(PopuTypeSelectionView view) {
		return view.listener;
	}

	public static TextView getSecondTypeText(PopuTypeSelectionView view) {
		return view.secondTypeText;
	}

	public static TextView getThreeTypeText(PopuTypeSelectionView view) {
		return view.threeTypeText;
	}

	public void setConditions(String[] conditions) {
		this.conditions = conditions;
		// A null array throws here. Example: {"A","B"} shows slots one and two and writes A and B
		// into them. With four entries the count hits the default branch, nothing new is shown,
		// and the first three texts land only in slots that were already visible.
		showTypeLayouts(conditions.length);
		
		if(conditions.length > 0)
			setFirstTypeText(conditions[0]);
		
		if(conditions.length > 1)
			setSecondTypeText(conditions[1]);
		
		if(conditions.length > 2)
			setThreeTypeText(conditions[2]);
		
	}

	public void setFirstTypeText(String text) {
		// Text for a hidden slot is dropped, not stored for later.
		if(firstTypeLayout.getVisibility() == View.VISIBLE)
			firstTypeText.setText(text);
	}

	public void setListener(PopuTypeSelectionView.OnPopuTypeSelectionViewItemClick listener) {
		this.listener = listener;
	}
	
	public void setSecondTypeText(String text) {
		if(secondTypeLayout.getVisibility() == View.VISIBLE)
			secondTypeText.setText(text);
	}

	/**
	 * Resets all three slot texts to white, whether visible or not.
	 */
	public void setTextNormal() {
		firstTypeText.setTextColor(Color.parseColor("#ffffff"));
		secondTypeText.setTextColor(Color.parseColor("#ffffff"));
		threeTypeText.setTextColor(Color.parseColor("#ffffff"));
	}
	
	public void setThreeTypeText(String text) {
		if(threeTypeLayout.getVisibility() == View.VISIBLE)
		threeTypeText.setText(text);
		
	}
	
	/**
	 * Only 1, 2 or 3 act, each showing the first count slots; 0, negative or larger counts change
	 * nothing, and no slot is ever hidden here.
	 */
	private void showTypeLayouts(int count){
		switch (count) {
		case 1:
			firstTypeLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			firstTypeLayout.setVisibility(View.VISIBLE);
			secondTypeLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			firstTypeLayout.setVisibility(View.VISIBLE);
			secondTypeLayout.setVisibility(View.VISIBLE);
			threeTypeLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Item-click callback carrying the clicked view, the slot index and its text.
	 */
	public interface OnPopuTypeSelectionViewItemClick{
		void OnItemClick(View view, int index, String text);
	}
}

/*
 * Shows subjects for timetable editing as buttons in a list or grid. Each button's tag holds its
 * DictionaryBean, and every button shares one touch listener, so the listener can read which
 * subject was pressed from the view it receives. The row view's tag holds the button, and the
 * button's own tag holds the subject, which are two separate tags. The listener arrives through
 * setOnLongClickListener, which takes a touch listener and refreshes so that visible buttons get
 * it.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表编辑时可拖动的科目：每项一个按钮，按钮的tag是该科目，按下时交给触摸监听开始拖动
 */
public class ScheduleDisciplineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty. It is replaced only by a non-null list from the constructor or from
	 * setDataList.
	 */
	private List<DictionaryBean> disciplines = new ArrayList<DictionaryBean>();
	/** 科目按钮的触摸监听 */
	private View.OnTouchListener touchListener;

	public ScheduleDisciplineAdapter(Context context, List<DictionaryBean> disciplines) {
		this.inflater = LayoutInflater.from(context);
		// A null list keeps the empty default, so no buttons are shown.
		if (disciplines != null) {
			this.disciplines = disciplines;
		}
	}

	@Override
	public int getCount() {
		return disciplines.size();
	}

	@Override
	public DictionaryBean getItem(int position) {
		return disciplines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button nameButton;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_schedule_item, parent, false);
			nameButton = (Button) convertView.findViewById(R.id.discipline_item_name);
			// The row's tag caches the button, so reused rows skip findViewById.
			convertView.setTag(nameButton);
		} else {
			nameButton = (Button) convertView.getTag();
		}
		DictionaryBean discipline = disciplines.get(position);
		nameButton.setText(discipline.getDicName());
		// Reset on every bind, so a recycled button reports the subject it now shows, not its
		// previous one.
		nameButton.setTag(discipline);
		// Stays null until a listener is set, and buttons bound while it is null have no touch
		// handler.
		nameButton.setOnTouchListener(touchListener);
		return convertView;
	}

	public void setDataList(List<DictionaryBean> list) {
		// A null list is ignored, leaving the current subjects and skipping the refresh.
		if (list != null) {
			this.disciplines = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置科目按钮的触摸监听（按下即开始拖动）
	 */
	public void setOnLongClickListener(View.OnTouchListener listener) {
		// The refresh rebinds visible rows, so buttons already on screen pick up the new listener.
		this.touchListener = listener;
		notifyDataSetChanged();
	}
}

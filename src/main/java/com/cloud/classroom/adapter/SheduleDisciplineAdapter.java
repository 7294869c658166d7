/*
 * Lists discipline names, each with an add button. Each button carries its DictionaryBean as its
 * tag, and all buttons share the one click listener from setListener, so that listener can read
 * the tag to tell which discipline was clicked. Rows are recycled through a holder kept in the
 * view tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

public class SheduleDisciplineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DictionaryBean> disciplines = new ArrayList<DictionaryBean>();
	private View.OnClickListener clickListener;

	public SheduleDisciplineAdapter(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder viewHolder = null;

		DictionaryBean discipline = disciplines.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shedule_add_item, null);
			viewHolder = new ViewHolder();
			viewHolder.shedule_text = (TextView) convertView
					.findViewById(R.id.shedule_text);
			viewHolder.add_shedule = (Button) convertView
					.findViewById(R.id.add_shedule);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String disciplineName = discipline.getDicName();

		viewHolder.shedule_text.setText(disciplineName);
		// The tag is reset on every bind because a recycled row may now show a different
		// discipline.
		viewHolder.add_shedule.setTag(discipline);
		// The listener is read at bind time, so a listener set after rows are drawn reaches them
		// only once they are bound again. Until setListener is called this passes null.
		viewHolder.add_shedule.setOnClickListener(clickListener);
		return convertView;
	}

	public void setDataList(List<DictionaryBean> b) {
		// A null list is ignored and the previous disciplines stay shown.
		if (b != null) {
			this.disciplines = b;
			notifyDataSetChanged();
		}
	}
	

	public class ViewHolder {
		public TextView shedule_text;
		public Button add_shedule;
		
	}

	public void setListener(View.OnClickListener listener) {

		clickListener = listener;
	}

}

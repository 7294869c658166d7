/*
 * Lists ringtone names and shows a mark image on each row whose name equals chosenSoundName,
 * ignoring case. The constructor and setRingtoneList fall back to the first ringtone's name when
 * no chosen name is given. setChoseSoundName swaps the name and redraws so the mark moves. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.RingtoneUtil.RingtoneBean;

import java.util.ArrayList;

public class RingtoneChooseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<RingtoneBean> ringtones = new ArrayList<RingtoneBean>();
	private String chosenSoundName ;

	public RingtoneChooseAdapter(Context context,ArrayList<RingtoneBean> ringtones,String chosenSoundName) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ringtones = ringtones;
		// When chosenSoundName is null, the list must be non-null and non-empty, since its first
		// entry's name is read.
		this.chosenSoundName = chosenSoundName==null?this.ringtones.get(0).getName():chosenSoundName;
	}

	@Override
	public int getCount() {
		return ringtones.size();
	}

	@Override
	public RingtoneBean getItem(int position) {
		return ringtones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row reuses its holder, so every bind below must reset both the name and the
		// mark visibility.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listitem_choose_ringtone, null);
			viewHolder = new ViewHolder();
			viewHolder.isChoose = (ImageView) convertView
					.findViewById(R.id.choose_ringtone_image);
			viewHolder.mRingtoneName = (TextView) convertView
					.findViewById(R.id.ringtone_name); // 铃声名称
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RingtoneBean item = ringtones.get(position);
		viewHolder.mRingtoneName.setText(item.getName());
		// chosenSoundName must be non-null here. setChoseSoundName stores
		// whatever it is given, including null.
		if (chosenSoundName.equalsIgnoreCase(item.getName())){
			viewHolder.isChoose.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the image's space in the row.
			viewHolder.isChoose.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void setRingtoneList(ArrayList<RingtoneBean> b,String chosenSoundName) {
		// A null or empty list is ignored, and the previous list and chosen name are kept.
		if (b != null && b.size()!=0) {
			this.ringtones = b;
			this.chosenSoundName = chosenSoundName==null?b.get(0).getName():chosenSoundName;
			notifyDataSetChanged();
		}
	}

	public void setChoseSoundName(String ChoseSoundName) {
		this.chosenSoundName = ChoseSoundName;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		/**
		 * 是否被选择
		 */
		public ImageView isChoose;
		/**
		 * 声音名字
		 */
		public TextView mRingtoneName;
	}

}

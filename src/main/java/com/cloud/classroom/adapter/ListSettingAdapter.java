/*
 * Builds a settings list in which each SettingAdapterBean is either a section label or a normal
 * row. getView reuses one layout for both kinds: label rows show only the subtitle text, and other
 * rows show the full layout with a title, an optional icon and an optional arrow. isEnabled makes
 * label rows non-clickable. The first position gets a top-frame background, and every other
 * position is set to white.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.SettingAdapterBean;

import java.util.ArrayList;

import unnamed.ListSettingViewHolder;

public class ListSettingAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private ArrayList<SettingAdapterBean> settingBeans = new ArrayList<SettingAdapterBean>();
	public CompoundButton.OnCheckedChangeListener listener;

	
	public final static  String Lable = "Lable";
	public final static String Name = "Name";
	public final static String ImageRes = "ImageRes";
	

	public ListSettingAdapter(Context context,ArrayList<SettingAdapterBean> settiTiems) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The given list is held by reference, so rows change when the caller edits this list and
		// then calls notifyDataSetChanged.
		this.settingBeans = settiTiems;
	}
	
	@Override
	public int getCount() {
		return settingBeans.size();
	}

	@Override
	public SettingAdapterBean getItem(int position) {
		return settingBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Label rows return false so the list does not treat them as selectable items; other rows
		// fall back to BaseAdapter's default.
		if (settingBeans.get(position).isLable()) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListSettingViewHolder mViewHolder;
		
		SettingAdapterBean bean = settingBeans.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.setting_item_layout, null);
			mViewHolder = new ListSettingViewHolder(this, null);
			mViewHolder.subtitle = (TextView) convertView
					.findViewById(R.id.sub_title);
			ListSettingViewHolder.setLayout(mViewHolder, (RelativeLayout) convertView.findViewById(R.id.full_layout));
			
			mViewHolder.avatar = (ImageView) convertView.findViewById(2131362102);
			mViewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow_icon);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ListSettingViewHolder) convertView.getTag();
		}
		// 如果是标题栏
		if (bean.isLable()) {
			ListSettingViewHolder.getLayout(mViewHolder).setVisibility(View.GONE);
			mViewHolder.subtitle.setVisibility(View.VISIBLE);
			mViewHolder.subtitle.setText(bean.getName());
		} else {
			// 如果不是
			mViewHolder.subtitle.setVisibility(View.GONE);
			ListSettingViewHolder.getLayout(mViewHolder).setVisibility(View.VISIBLE);
			mViewHolder.title.setText(bean.getName());
			// An icon of -1 means no image; GONE hides the avatar so it takes no space in the row.
			if(bean.getIcon()==-1){
				mViewHolder.avatar.setVisibility(View.GONE);
			}else{
				mViewHolder.avatar.setVisibility(View.VISIBLE);
				mViewHolder.avatar.setImageResource(bean.getIcon());
			}
		}
		
        // The arrow is decided separately from the label check, so label rows can show an arrow
        // too if their bean asks for one.
        if (bean.isArrow()) {
        	mViewHolder.arrow.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.arrow.setVisibility(View.GONE);
		}
		// The background is set on every bind, not only at inflation, because a recycled top view
		// would otherwise keep the top frame at a later position.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.skin_top_frame);
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
	
	public void setListener(CompoundButton.OnCheckedChangeListener listener) {
		this.listener = listener;
	}
	
}

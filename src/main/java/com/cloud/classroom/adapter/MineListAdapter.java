/*
 * Supplies rows for the mine list. Each SettingAdapterBean gives an icon resource and a name, and
 * getView recycles mine_item views through MineListViewHolder. On every bind it sets the icon,
 * title, white background and bottom divider. There are no label rows here, so every row keeps
 * BaseAdapter's default enabled state.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.SettingAdapterBean;

import java.util.ArrayList;

import unnamed.MineListViewHolder;

public class MineListAdapter extends BaseAdapter  {
	
	private LayoutInflater mInflater;
	private ArrayList<SettingAdapterBean> settingBeans = new ArrayList<SettingAdapterBean>();
	

	

	public MineListAdapter(Context context,ArrayList<SettingAdapterBean> settiTiems) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is held by reference, and getCount and getItem read it directly.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		MineListViewHolder mViewHolder;
		
		SettingAdapterBean bean = settingBeans.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mine_item, null);
			mViewHolder = new MineListViewHolder(this, null);
			mViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
			mViewHolder.divider = convertView.findViewById(R.id.divider_v);
			mViewHolder.bottomLine = convertView.findViewById(R.id.divider);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MineListViewHolder) convertView.getTag();
		}
		
		// An icon of -1 hides the image with INVISIBLE, which keeps its space in the layout,
		// unlike the GONE used for the settings list avatar.
		if(bean.getIcon()!=-1){
			mViewHolder.icon.setVisibility(View.VISIBLE);
			mViewHolder.icon.setImageResource(bean.getIcon());
		}else{
			mViewHolder.icon.setVisibility(View.INVISIBLE);
		}
		
		mViewHolder.title.setText(bean.getName());
		
		// The background is reset on each bind so a recycled view keeps nothing from earlier use.
		convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		
		// The bottom divider is toggled per row from the bean, and both branches are set because
		// views are recycled.
		if(bean.isHasBottomLine()){
			mViewHolder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.bottomLine.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	

	

}

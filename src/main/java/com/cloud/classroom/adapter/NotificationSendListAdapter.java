/*
 * Shows sent notifications as rows with a title, a publish time and an attachment icon, and
 * highlights the row at checkedPosition, which starts at 0 so the first row is marked before any
 * selection. Rows are recycled through a ViewHolder kept in the view's tag. setCheckedPosition and
 * setDataList change state and call notifyDataSetChanged so the visible rows bind again.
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
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSendListAdapter  extends BaseAdapter {
	/** 数据集合 */
	private List<SendNotificationBean> dataList = new ArrayList<SendNotificationBean>();
	/** 索引 */
	private int checkedPosition = 0;
    private LayoutInflater inflater;
    
    public NotificationSendListAdapter(Context context) {
    	this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
	}
    @Override
    public int getCount() {
	return dataList.size();
    }
    @Override
    public Object getItem(int position) {
    	// Returns the position, boxed, rather than the bean.
    	return position;
    }
    
    @Override
    public long getItemId(int position) {
    	return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	SendNotificationBean bean = dataList.get(position);
    	NotificationSendListAdapter.ViewHolder holder;
    	// Child views are looked up only when a row is inflated; recycled rows get them back from
    	// the tag.
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.list_item_notification_send, null);
    		holder = new NotificationSendListAdapter.ViewHolder(this);
    		holder.mNotifiationContent = (TextView) convertView.findViewById(R.id.notification_send_item_content);
    		holder.mShowTime = (TextView) convertView.findViewById(R.id.notification_send_show_time_tv);
    		holder.defaultAttachmentIcon = (ImageView) convertView.findViewById(R.id.notification_item_attachment_icon);
    		convertView.setTag(holder);
    	} else {
    		holder = (NotificationSendListAdapter.ViewHolder) convertView.getTag();
    	}
    	
    	holder.mNotifiationContent.setText(CommonUtils.nullToString(bean.getTitle()));
    	holder.mShowTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean.getPubTime())));
    	
    	List<AttachBean> attachBeanList = bean.getAttachBeanList();
    	// The icon is shown only for a non-null, non-empty attachment list. Both branches set
    	// visibility so a recycled row never keeps the previous state.
    	if (attachBeanList != null && attachBeanList.size() > 0) {
    		holder.defaultAttachmentIcon.setVisibility(View.VISIBLE);
    	} else {
    		holder.defaultAttachmentIcon.setVisibility(View.GONE);
    	}
    	
    	// Both branches set a color because a recycled view may have been the highlighted row. For
    	// example, after moving the selection from 2 to 5, the view bound to row 2 is reset on its
    	// next bind.
    	if (checkedPosition == position) {
    		convertView.setBackgroundColor(Color.parseColor("#e0e0e0"));
    	} else {
    		convertView.setBackgroundColor(Color.parseColor("#00000000"));
    	}
    	
    	return convertView;
    }
    /**
	 * checkedPosition
	 * 
	 * @param checkedPosition
	 *            the checkedPosition to set
	 */
	public void setCheckedPosition(int checkedPosition) {
		// No range check is made; a value outside 0..count-1 leaves every row unhighlighted.
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}
	/**
	 * 设置数据
	 * 
	 * @param dataList
	 */
	public void setDataList(List<SendNotificationBean> dataList) {
		// A null list is ignored. Otherwise the list is kept by reference, not copied.
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}
	

	public static class ViewHolder {
			public TextView mNotifiationContent;  
			public TextView mShowTime;
			public ImageView defaultAttachmentIcon;
			final NotificationSendListAdapter adapter;
		
			public ViewHolder(NotificationSendListAdapter adapter) {
				this.adapter = adapter;
			}
		}
}

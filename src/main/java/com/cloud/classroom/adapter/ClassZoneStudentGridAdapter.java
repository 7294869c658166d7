/*
 * Shows class students in a grid, each cell loading the avatar from the student's logo URL, with a
 * default account picture as placeholder, and showing the user name. The list starts empty and is
 * only replaced through setDataList, which ignores null. getClassStudent gives typed access to a
 * student by position, alongside the untyped getItem.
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
import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassZoneStudentViewHolder;

public class ClassZoneStudentGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ClassStudentBean> studentList = new ArrayList<ClassStudentBean>();
	
    public ClassZoneStudentGridAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CommonUtils.dip2px(context, 80.0F);
	}

    @Override
    public int getCount() {
        return studentList.size();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public ClassStudentBean getClassStudent(int position){
    	if(studentList != null){
    		return studentList.get(position);
    	}
    	return null;
    }
    
    @Override
    public Object getItem(int position) {
        return studentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ClassStudentBean bean = studentList.get(position);
    	ClassZoneStudentViewHolder holder;
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.list_class_zone_student_item, null);
    		holder = new ClassZoneStudentViewHolder(this, null);
    		holder.iconView = (ImageView) convertView.findViewById(R.id.class_zone_student_logo);
    		holder.nameView = (TextView) convertView.findViewById(R.id.class_zone_student_name);
    		convertView.setTag(holder);
    	}else{
    		holder = (ClassZoneStudentViewHolder) convertView.getTag();
    	}
    	 
    	// The image is loaded on every bind so a recycled cell switches to the current student's
    	// avatar.
    	UrlImageViewHelper.setUrlDrawable(holder.iconView, bean.getLogoUrl(), R.drawable.default_account_man, 2);	
    	holder.nameView.setText(CommonUtils.nullToString(bean.getUserName()));
        return convertView;
    }
    
    /**
     * A null list is ignored and the previous list stays shown.
     */
    public void setDataList(List<ClassStudentBean> studentList){
    	if(studentList != null){
    		this.studentList = studentList;
	    	this.notifyDataSetChanged();
    	}
    }
}

/*
 * Lists discipline groups by name and marks one selected row with a light background while every
 * other row gets white. The selected index lives in the field position, starts at 0, returns to 0
 * whenever setDataList accepts a new list, and changes through setPosition. Both setters redraw
 * the list.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;

import java.util.ArrayList;
import java.util.List;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;

public class DisciplineGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineList = new ArrayList<DisciplineCodeGroupBean.DisciplineCodeGroupData>();
	/**
	 * Index of the highlighted row; a value outside the list highlights no row.
	 */
	private int position = 0;
	
    public DisciplineGroupAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    @Override
    public int getCount() {
        return disciplineList.size();
    }
    
    @Override
    public DisciplineCodeGroupBean.DisciplineCodeGroupData getItem(int position) {
        return disciplineList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DisciplineGroupAdapter.ViewHolder holder;
    	DisciplineCodeGroupBean.DisciplineCodeGroupData recordBean = disciplineList.get(position);
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.dialog_choose_class_item, null);
    		holder = new DisciplineGroupAdapter.ViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.class_name);
    		convertView.setTag(holder);
    	}else{
    		holder = (DisciplineGroupAdapter.ViewHolder) convertView.getTag();
    	}
    	
    	String disciplineName = recordBean.getDisciplineName();
    	holder.text.setText(disciplineName);
    	// The parameter shadows the field, so this.position is the selection; both colors are set
    	// every time because a recycled row keeps its last background.
    	if(position == this.position){
    		convertView.setBackgroundColor(Color.parseColor("#f0f0f8"));
    	}else{
    		convertView.setBackgroundColor(Color.parseColor("#ffffff"));
    	}
        return convertView;
    }
    
    public void setDataList(List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineList){
    	if(disciplineList != null){
    		// A new list always starts with its first row selected.
    		this.position = 0;
    		this.disciplineList = disciplineList;
    		notifyDataSetChanged();
    	}
    }
    
    /**
     * No bounds check is made; an out-of-range value just leaves every row white.
     */
    public void setPosition(int position){
    	this.position = position;
    	notifyDataSetChanged();
    }

	public static class ViewHolder
	{
	  public TextView text;
	  final DisciplineGroupAdapter adapter;

	  public ViewHolder(DisciplineGroupAdapter adapter)
	  {
	    this.adapter = adapter;
	  }
	}
}

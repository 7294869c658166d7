/*
 * Lists the accounts bound to the current user and which side is shown depends on userType: when
 * it equals UserBeanFactory.Student the rows come from parentsInfoList, when it equals
 * UserBeanFactory.Parent they come from studentInfoList, and otherwise the list is empty. Each row
 * shows relationship, user name and user code, and gets a long-click listener built for that
 * entry. Both setters store a list together with userType, so the userType from the last setter
 * called decides which list is shown.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule.ParentsInfo;
import com.cloud.classroom.bean.UserModule.StudentsInfo;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindListParentsLongClickListener;
import unnamed.BindListStudentsLongClickListener;
import com.cloud.classroom.bean.UserModule;

public class BindListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UserModule.StudentsInfo> studentInfoList = new ArrayList<UserModule.StudentsInfo>();
	private List<UserModule.ParentsInfo> parentsInfoList = new ArrayList<UserModule.ParentsInfo>();
	/**
	 * An empty type makes getCount return 0, so getView is never asked for a row.
	 */
	private String userType = "";
	private BindListAdapter.OnBindUserListItemListener listener;
	
    public BindListAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    // Lets the row long-click listeners reach the registered item listener
    public static BindListAdapter.OnBindUserListItemListener getBindUserListItemListener(BindListAdapter adapter) {
    	return adapter.listener;
    }
    
    @Override
    public int getCount() {
    	// Example: userType Student with 3 parents and 5 students stored gives 3; an unknown type
    	// gives 0.
    	int count = 0;
    	if(!TextUtils.isEmpty(userType)){
    		if(userType.equals(UserBeanFactory.Student)){
    			count = parentsInfoList.size();
    		}else if(userType.equals(UserBeanFactory.Parent)){
    			count = studentInfoList.size();
    		}
    	}
        return count;
    }

    @Override
    public Integer getItem(int position) {
        // The position itself stands in as the item because rows come from two lists of different
        // types.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	BindListAdapter.ViewHolder holder;
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.dialog_unbindlist_item, null);
    		holder = new BindListAdapter.ViewHolder(this);
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
    		convertView.setTag(holder);
    	}else{
    		holder = (BindListAdapter.ViewHolder) convertView.getTag();
    	}
    	
    	// Same branch rule as getCount, so the index always falls within the list that was
    	// counted.
    	if(userType.equals(UserBeanFactory.Student)){
        	UserModule.ParentsInfo info = parentsInfoList.get(position);
        	holder.text1.setText(CommonUtils.nullToString(info.getRelationShip()));
        	holder.text2.setText(CommonUtils.nullToString(info.getUserName()));
            holder.text3.setText(CommonUtils.nullToString(info.getUserCode()));
            // The long-click listener is replaced on every bind so a recycled row acts on the
            // entry it now shows.
            convertView.setOnLongClickListener(new BindListParentsLongClickListener(this, info));
        }else if(userType.equals(UserBeanFactory.Parent)){
        	UserModule.StudentsInfo info = studentInfoList.get(position);
        	holder.text1.setText(CommonUtils.nullToString(info.getRelationShip()));
        	holder.text2.setText(CommonUtils.nullToString(info.getUserName()));
            holder.text3.setText(CommonUtils.nullToString(info.getUserCode()));
            convertView.setOnLongClickListener(new BindListStudentsLongClickListener(this, info));
        }
        return convertView;
    }
    
    /**
     * Stores both values; the list shown still follows userType, so passing Student here shows
     * parentsInfoList rather than this list.
     */
    public void setStudentInfoList(List<UserModule.StudentsInfo> studentInfoList, String userType){
    	this.studentInfoList = studentInfoList;
    	this.userType = userType;
    	notifyDataSetChanged();
    }
    
    /**
     * Stores both values; passing Parent here shows studentInfoList rather than this list.
     */
    public void setParentsInfoList(List<UserModule.ParentsInfo> parentsInfoList, String userType){
    	this.parentsInfoList = parentsInfoList;
    	this.userType = userType;
    	notifyDataSetChanged();
    }
    
    public void setOnBindUserListItemListener(BindListAdapter.OnBindUserListItemListener listener){
    	this.listener = listener;
    }

	public interface OnBindUserListItemListener
	{
	  void OnBindUserListItemClick(String relation);
	}

	/**
	 * Holds the three text views found once per inflated row.
	 */
	public static class ViewHolder
	{
	  public TextView text1;
	  public TextView text2;
	  public TextView text3;
	  final BindListAdapter adapter;

	  public ViewHolder(BindListAdapter adapter)
	  {
	    this.adapter = adapter;
	  }
	}
}

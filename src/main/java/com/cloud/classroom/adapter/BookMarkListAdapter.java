/*
 * Shows a list of BookMarkBean entries, each row with the bookmark value as its title and its
 * insert time in the second text view. Row views are reused through a BookMarkViewHolder kept as
 * the view tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkViewHolder;

public class BookMarkListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BookMarkBean> bookMarks = new ArrayList<BookMarkBean>();
	
    public BookMarkListAdapter(Context context, List<BookMarkBean> bookMarks) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bookMarks = bookMarks;
	}

    @Override
    public int getCount() {
        return bookMarks.size();
    }

    @Override
    public BookMarkBean getItem(int position) {
        return bookMarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	BookMarkViewHolder holder;
    	BookMarkBean bean = bookMarks.get(position);
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.dialog_recent_item, null);
    		holder = new BookMarkViewHolder(this, null);
    		// Both text views are looked up by numeric ids rather than R constants, so those ids
    		// must exist in dialog_recent_item or the setText calls below fail.
    		holder.titleView = (TextView) convertView.findViewById(2131361835);
    		holder.pageView = (TextView) convertView.findViewById(2131362052);
    		convertView.setTag(holder);
    	}else{
    		holder = (BookMarkViewHolder) convertView.getTag();
    	}
    	// The insert time goes into pageView and the bookmark into titleView.
    	holder.pageView.setText(CommonUtils.nullToString(bean.getInsertTime()));
    	// String concatenation never yields null, so nullToString always receives text here.
    	holder.titleView.setText(CommonUtils.nullToString(""+bean.getBookMark()));
    	return convertView;
    }
}
